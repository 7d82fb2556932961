package com.rallenix.posberry.data

/**
 * pedidosstock
 * Movimientos de stock asociados a los pedidos.
 */
class Pedidosstock(
    var id: String,
    var idpedido: String,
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
    var deletedon: String? = null,
)
