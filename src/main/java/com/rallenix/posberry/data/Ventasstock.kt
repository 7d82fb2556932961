/*
 * Records a stock quantity for one sale line, keyed by sale, company and line number, with
 * nullable product, quantity, audit and timestamp String fields.
 */
package com.rallenix.posberry.data

class Ventasstock (
    var id: String,
    var idventa: String,
    var idempresa: String,
    var idnumlinea: Int,
    var idproducto: String? = null,
    var rcantidad: Double? = null,
    var soperadorcreacion: String? = null,
    var fcreacion: String? = null,
    var soperadormodificacion: String? = null,
    var fmodificacion: String? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null
)
