/*
 * Exposes the fields of a ConsultarVersion response as typed read-only properties over BaseIF's
 * basePath. Each getter reads the JSON again on every access, so nothing is cached, and a problem
 * with a field shows up only when that property is read.
 */
package com.rallenix.posberry.hasar

import com.google.gson.JsonObject

class VersionIF(json : JsonObject) : BaseIF(json, "ConsultarVersion") {

    val secuencia : Int get() = basePath.get("Secuencia").asInt
    val version : String get() = basePath.get("Version").asString
    val marca : String get() = basePath.get("Marca").asString
    val nombreProducto : String get() = basePath.get("NombreProducto").asString
    val versionMotor : String get() = basePath.get("VersionMotor").asString
    val fechaFirmware : String get() = basePath.get("FechaFirmware").asString
    val versionProtocolo : Int get() = basePath.get("VersionProtocolo").asInt
}
