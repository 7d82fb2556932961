/*
 * Reads the Saldo value of an ImprimirPago response as a Double from BaseIF's basePath.
 */
package com.rallenix.posberry.hasar

import com.google.gson.JsonObject

class ImprimirPagoIF(json: JsonObject) : BaseIF(json, "ImprimirPago") {

    val saldo : Double get() = basePath.get("Saldo").asDouble

}
