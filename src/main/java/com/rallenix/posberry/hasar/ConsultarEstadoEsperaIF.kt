/*
 * Tells whether a response carries either the ConsultarEstadoEspera key or the ControladorOcupado
 * key, without extending BaseIF.
 */
package com.rallenix.posberry.hasar

import com.google.gson.JsonObject

class ConsultarEstadoEsperaIF(
    var json: JsonObject
) {
    val estaAsignado: Boolean
        get() = json.has("ConsultarEstadoEspera") || json.has("ControladorOcupado")
}
