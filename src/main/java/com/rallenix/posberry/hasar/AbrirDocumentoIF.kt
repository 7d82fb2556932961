/*
 * Wraps the AbrirDocumento object of a response and reads its NumeroComprobante field as an Int.
 */
package com.rallenix.posberry.hasar

import com.google.gson.JsonObject

class AbrirDocumentoIF(json: JsonObject) : BaseIF(json, "AbrirDocumento") {
    fun getNumeroComprobante(): Int =
        basePath["NumeroComprobante"].asInt
}
