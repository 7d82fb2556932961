/*
 * Carries one Pedidosxproveedor record as a mutable class with no behavior. Only id, idempresa and
 * idsucursal are required, and every other field starts as null.
 */
package com.rallenix.posberry.data

/**
 * This is not a data class, so instances compare by reference and get no generated copy. Dates and
 * the banulado flag stay raw strings, and the totals are nullable Doubles.
 */
class Pedidosxproveedor(
    var id: String,
    var idempresa: String,
    var idsucursal: Int,
    var srazonsocial: String? = null,
    var idproveedor: String? = null,
    var rtotneto: Double? = null,
    var rtotdescuento: Double? = null,
    var rtotimpuestos: Double? = null,
    var rtotbruto: Double? = null,
    var scondventa: String? = null,
    var scondpago: String? = null,
    var sestado: String? = null,
    var banulado: String? = null,
    var soperadorcreacion: String? = null,
    var soperadormodificacion: String? = null,
    var soperadoranulacion: String? = null,
    var fcreacion: String? = null,
    var fmodificacion: String? = null,
    var fanulacion: String? = null,
    var fpedido: String? = null,
    var fpreparacion: String? = null,
    var fenvio: String? = null,
    var fentrega: String? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null
) {}
