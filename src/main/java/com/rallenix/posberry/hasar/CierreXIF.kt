/*
 * Reads the summary under CerrarJornadaFiscal: a closing number, start and close dates and times,
 * and DF, NC and DNFH totals and counts. CierreZIF reads the same key with a different set of
 * fields, so either wrapper can be built over one response. Every getter reads on demand and
 * throws when its field is missing.
 */
package com.rallenix.posberry.hasar

import com.google.gson.JsonObject

class CierreXIF(json: JsonObject) : BaseIF(json, "CerrarJornadaFiscal") {
    val numero: Int
        get() = basePath["Numero"].asInt
    /**
     * Dates and times come back as the raw strings from the JSON, with no parsing or format check.
     */
    val fechaInicioStr: String
        get() = basePath["FechaInicio"].asString
    val horaInicioStr: String
        get() = basePath["HoraInicio"].asString
    val fechaCierreStr: String
        get() = basePath["FechaCierre"].asString
    val horaCierreStr: String
        get() = basePath["HoraCierre"].asString
    /**
     * Amounts are parsed as Double on each access, and a non-numeric value throws.
     */
    val DF_Total: Double
        get() = basePath["DF_Total"].asDouble
    val DF_TotalIVA: Double
        get() = basePath["DF_TotalIVA"].asDouble
    val DF_TotalTributos: Double
        get() = basePath["DF_TotalTributos"].asDouble
    val DF_CantidadEmitidos: Int
        get() = basePath["DF_CantidadEmitidos"].asInt
    val NC_Total: Double
        get() = basePath["NC_Total"].asDouble
    val NC_TotalIVA: Double
        get() = basePath["NC_TotalIVA"].asDouble
    val NC_TotalTributos: Double
        get() = basePath["NC_TotalTributos"].asDouble
    val NC_CantidadEmitidos: Int
        get() = basePath["NC_CantidadEmitidos"].asInt
    val DNFH_CantidadEmitidos: Int
        get() = basePath["DNFH_CantidadEmitidos"].asInt
}
