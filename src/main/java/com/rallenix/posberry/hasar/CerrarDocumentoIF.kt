/*
 * Wraps the CerrarDocumento object, reading its NumeroComprobante and CantidadDePaginas fields as
 * Ints on each call.
 */
package com.rallenix.posberry.hasar

import com.google.gson.JsonObject

class CerrarDocumentoIF(json: JsonObject) : BaseIF(json, "CerrarDocumento") {
    val numeroComprobante: Int
        get() = basePath["NumeroComprobante"].asInt
    val cantidadDePaginas: Int
        get() = basePath["CantidadDePaginas"].asInt
}
