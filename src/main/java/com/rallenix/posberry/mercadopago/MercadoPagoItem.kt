package com.rallenix.posberry.mercadopago

/**
 * sEstado and sPaymentID are constructor parameters only and are not kept as properties.
 */
class MercadoPagoItem(
    var iMesa: Int,
    var rTotal: Double,
    var sReferencia: String,
    sEstado: EstadoMercadoPagoItem,
    sPaymentID: String
)
