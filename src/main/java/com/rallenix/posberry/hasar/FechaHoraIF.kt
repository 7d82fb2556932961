/*
 * Wraps the ConsultarFechaHora object, returning its Fecha and Hora fields as unparsed strings.
 */
package com.rallenix.posberry.hasar

import com.google.gson.JsonObject

class FechaHoraIF(json: JsonObject) : BaseIF(json, "ConsultarFechaHora") {
    val fecha: String
        get() = basePath["Fecha"].asString
    val hora: String
        get() = basePath["Hora"].asString
}
