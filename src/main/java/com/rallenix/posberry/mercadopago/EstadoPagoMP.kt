package com.rallenix.posberry.mercadopago

/**
 * Estados posibles de un pago en MercadoPago
 */
enum class EstadoPagoMP {
    PENDIENTE,
    APROBADO,
    VISTO,         // Usuario ya vio el resultado
    /**
     * Unlike EstadoMercadoPagoItem, this also covers rejected and failed payments.
     */
    RECHAZADO,
    ERROR
}
