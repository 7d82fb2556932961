/*
 * Wraps a JSON response for the ImprimirOtrosTributos command in BaseIF, adding no members.
 */
package com.rallenix.posberry.hasar

import com.google.gson.JsonObject

class ImprimirOtrosTributosIF (json : JsonObject) : BaseIF(json, "ImprimirOtrosTributos") {}
