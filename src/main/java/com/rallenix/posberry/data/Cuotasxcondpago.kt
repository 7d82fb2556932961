/*
 * Holds one record as a plain mutable class with required string keys, an Int icuota and a Double
 * rcoeficiente; the seven trailing strings default to null.
 */
package com.rallenix.posberry.data

class Cuotasxcondpago(
    var id:String,
    var idempresa: String,
    var scondpago: String,
    var icuota: Int,
    var rcoeficiente: Double,
    var soperadorcreacion: String ?=null,
    var fcreacion: String ?=null,
    var soperadormodificacion: String ?=null,
    var fmodificacion: String ?=null,
    var insertedon: String ?=null,
    var updatedon: String ?=null,
    var deletedon: String ?=null
)
