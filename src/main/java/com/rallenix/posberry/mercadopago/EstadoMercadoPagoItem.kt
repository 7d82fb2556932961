package com.rallenix.posberry.mercadopago

/**
 * Estados posibles de un item de MercadoPago
 */
enum class EstadoMercadoPagoItem {

    /**
     * No result yet; the payment is neither approved nor seen on screen.
     */
    PENDIENTE,

    /**
     * Pago aprobado por MercadoPago
     */
    APROBADO,

    /**
     * Usuario vio el resultado en pantalla
     */
    VISTO
}
