/*
 * Wraps the ConsultarDatosInicializacion object, reading a sequence number as an Int and the
 * identity and registration fields as raw strings.
 */
package com.rallenix.posberry.hasar

import com.google.gson.JsonObject

class DatosInicializacionIF(json: JsonObject) : BaseIF(json, "ConsultarDatosInicializacion") {
    val secuencia: Int
        get() = basePath["Secuencia"].asInt
    /**
     * Read as a string, so the value keeps whatever formatting the JSON had, including any leading
     * zeros or separators.
     */
    val cuit: String
        get() = basePath["CUIT"].asString
    val razonSocial: String
        get() = basePath["RazonSocial"].asString
    val registro: String
        get() = basePath["Registro"].asString
    val numeroPos: String
        get() = basePath["NumeroPos"].asString
    val fechaInicioActividades: String
        get() = basePath["FechaInicioActividades"].asString
    val ingBrutos: String
        get() = basePath["IngBrutos"].asString
    val responsabilidadIVA: String
        get() = basePath["ResponsabilidadIVA"].asString
}
