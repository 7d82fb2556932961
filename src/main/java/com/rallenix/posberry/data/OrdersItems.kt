package com.rallenix.posberry.data

/**
 * Entidad para almacenar ítems de órdenes
 */

class OrdersItems(
    var id: String,
    var idempresa: String,
    var idorders: String,
    var idproducto: String? = null,
    var rcantidad: Double? = null,
    var idsucursal: Int,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null,
    var sopcionales: String? = null
)
