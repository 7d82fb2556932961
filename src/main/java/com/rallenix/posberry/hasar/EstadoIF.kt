/*
 * Wraps the ConsultarState object, exposing counters and each coded field twice: as its raw string
 * and as an enum parsed from that string on every access.
 */
package com.rallenix.posberry.hasar

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class EstadoIF(json: JsonObject) : BaseIF(json, "ConsultarEstado") {
    val secuencia: Int
        get() = basePath["Secuencia"].asInt
    val estadoAuxiliar: JsonArray
        get() = basePath["EstadoAuxiliar"].asJsonArray
    val estadoInternoStr: String
        get() = basePath["EstadoInterno"].asString
    /**
     * valueOf needs an exact, case-sensitive constant name and throws IllegalArgumentException for
     * any other string, so estadoInternoStr is the way to read unknown values.
     */
    val estadoInterno: EstadosFiscales
        get() = EstadosFiscales.valueOf(estadoInternoStr)
    val comprobanteEnCursoStr: String
        get() = basePath["ComprobanteEnCurso"].asString
    /**
     * Parsed with TiposComprobante.valueOf, which throws IllegalArgumentException for a name that
     * is not one of its constants.
     */
    val comprobanteEnCurso: TiposComprobante
        get() = TiposComprobante.valueOf(comprobanteEnCursoStr)
    val codigoComprobanteStr: String
        get() = basePath["CodigoComprobante"].asString
    val codigoComprobante: TiposComprobante
        get() = TiposComprobante.valueOf(codigoComprobanteStr)
    val numeroUltimoComprobante: Int
        get() = basePath["NumeroUltimoComprobante"].asInt
    val cantidadEmitidos: Int
        get() = basePath["CantidadEmitidos"].asInt
    val cantidadCancelados: Int
        get() = basePath["CantidadCancelados"].asInt
}
