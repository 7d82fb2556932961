/*
 * Describes one chart: its description, URL, label field and one required named dataset, plus an
 * optional second dataset, combo fields, parameters, type and audit timestamps.
 */
package com.rallenix.posberry.data

/**
 * Plain class rather than data class, so it has no generated equals, copy or destructuring, and
 * every property is mutable.
 */
class Graficos(
    var id: String,
    var sdescripcion: String,
    var surl: String,
    var scampocombo: String? = null,
    var sdescripcioncombo: String? = null,
    var sparametros: String? = null,
    var stipo: String? = null,
    var scampolabel: String,
    var dataset1: String,
    var snombredataset1: String,
    var dataset2: String? = null,
    var snombredataset2: String? = null,
    var besparasucursales: String? =null,
    var insertedon: String? =null,
    var updatedon: String? =null,
    var deletedon: String? =null
)
