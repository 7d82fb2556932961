/*
 * Wraps the ConsultarSubtotal object and parses its item count and monetary fields as Doubles each
 * time one is read.
 */
package com.rallenix.posberry.hasar

import com.google.gson.JsonObject

class ConsultarSubtotalIF(json: JsonObject) : BaseIF(json, "ConsultarSubtotal") {
    /**
     * The item count is read as a Double, so a fractional quantity such as 1.5 comes through
     * untruncated.
     */
    val cantidadItems: Double
        get() = basePath["CantidadItems"].asDouble
    val subtotal: Double
        get() = basePath["Subtotal"].asDouble
    val montoIVA: Double
        get() = basePath["MontoIVA"].asDouble
    val montoPagado: Double
        get() = basePath["MontoPagado"].asDouble
    val montoOtrosTributos: Double
        get() = basePath["MontoOtrosTributos"].asDouble
    val montoImpInternos: Double
        get() = basePath["MontoImpInternos"].asDouble
    val montoBase: Double
        get() = basePath["MontoBase"].asDouble
}
