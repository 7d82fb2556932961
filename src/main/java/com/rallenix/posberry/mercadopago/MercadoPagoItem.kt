package com.rallenix.posberry.mercadopago

/**
 * sEstado and sPaymentID are kept as properties so they can be read and updated.
 */
class MercadoPagoItem(
    var iMesa: Int,
    var rTotal: Double,
    var sReferencia: String,
    var sEstado: EstadoMercadoPagoItem,
    var sPaymentID: String
)
