/*
 * Base for the response wrappers: a subclass names one top-level key, and every getter reads
 * lazily from the object under that key, walking the JSON again on each call with nothing cached.
 */
package com.rallenix.posberry.hasar

import com.google.gson.JsonArray
import com.google.gson.JsonObject

open class BaseIF(var json: JsonObject, var path: String) {
    /**
     * Throws when the key is absent, so check estaAsignado before reading anything else.
     */
    protected val basePath: JsonObject
        get() = json[path].asJsonObject
    val estaAsignado: Boolean
        get() =  json.has(path)

    /**
     * The && skips reading Estado when the key is missing, so this yields false instead of
     * throwing.
     */
    val estadoImpresoraEstaOK: Boolean
        get() = estaAsignado && resumenDeEstado.sinError

    val estadoFiscal: JsonArray
        get() = basePath["Estado"].asJsonObject["Fiscal"].asJsonArray

    val estadoImpresora: JsonArray
        get() = basePath["Estado"].asJsonObject["Impresora"].asJsonArray

    val resumenDeEstado: ResumenDeEstado
        get() = estadoImpresoraToResumenDeEstado(estadoImpresora)
}
