/*
 * Reads the summary under CerrarJornadaFiscal as a single date plus DF and NC totals. Each total
 * is split into gravado, no gravado and exento parts, alongside IVA, tributos, and emitted and
 * cancelled counts. CierreXIF reads the same key, so the same response can feed either wrapper.
 * Each getter parses its field when called.
 */
package com.rallenix.posberry.hasar

import com.google.gson.JsonObject

class CierreZIF(json: JsonObject) : BaseIF(json, "CerrarJornadaFiscal") {
    val numero: Int
        get() = basePath["Numero"].asInt
    /**
     * Kept as the raw string from the JSON, and no date parsing happens here.
     */
    val fechaStr: String
        get() = basePath["Fecha"].asString
    val DF_Total: Double
        get() = basePath["DF_Total"].asDouble
    /**
     * Each total is parsed as a Double on every call and throws if its field is absent or not
     * numeric.
     */
    val DF_TotalGravado: Double
        get() = basePath["DF_TotalGravado"].asDouble
    val DF_TotalNoGravado: Double
        get() = basePath["DF_TotalNoGravado"].asDouble
    val DF_TotalExento: Double
        get() = basePath["DF_TotalExento"].asDouble
    val DF_TotalIVA: Double
        get() = basePath["DF_TotalIVA"].asDouble
    val DF_TotalTributos: Double
        get() = basePath["DF_TotalTributos"].asDouble
    val DF_CantidadEmitidos: Int
        get() = basePath["DF_CantidadEmitidos"].asInt
    val DF_CantidadCancelados: Int
        get() = basePath["DF_CantidadCancelados"].asInt
    val NC_Total: Double
        get() = basePath["NC_Total"].asDouble
    val NC_TotalGravado: Double
        get() = basePath["NC_TotalGravado"].asDouble
    val NC_TotalNoGravado: Double
        get() = basePath["NC_TotalNoGravado"].asDouble
    val NC_TotalExento: Double
        get() = basePath["NC_TotalExento"].asDouble
    val NC_TotalIVA: Double
        get() = basePath["NC_TotalIVA"].asDouble
    val NC_TotalTributos: Double
        get() = basePath["NC_TotalTributos"].asDouble
    val NC_CantidadEmitidos: Int
        get() = basePath["NC_CantidadEmitidos"].asInt
    val NC_CantidadCancelados: Int
        get() = basePath["NC_CantidadCancelados"].asInt
    /**
     * Reads the DNFH_CantidadTotal key, not DNFH_Total, and parses it as a Double.
     */
    val DNFH_Total: Double
        get() = basePath["DNFH_CantidadTotal"].asDouble
    val DNFH_CantidadEmitidos: Int
        get() = basePath["DNFH_CantidadEmitidos"].asInt
}
