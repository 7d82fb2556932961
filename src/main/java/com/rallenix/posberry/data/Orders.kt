package com.rallenix.posberry.data

/**
 * Entidad para almacenar órdenes
 */

class Orders(
    var id: String,
    var idempresa: String,
    var snombre: String,
    var sdocumento: String,
    var smail: String,
    var sdomicilio: String? = null,
    var stelefono: String,
    var iestado: Int,
    var imodoenvio: Int,
    var idsucursal: Int,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null,
    var rdistanciagps: Double? = null,
    var itipopago: Int? = null,
    var rmontopago: Double? = null,
    var sobservacion: String? = null
)
