package com.rallenix.posberry.kiosco.asistente

/**
 * Enum que define los métodos de pago disponibles en el kiosco de asistente de voz.
 */
enum class MetodoPago(val valor: String, val descripcion: String) {
    /**
     * valor holds a lowercase code separate from the enum name, so renaming an entry leaves valor
     * unchanged.
     */
    EFECTIVO("cash", "Efectivo"),
    QR("qr", "QR (Mercado Pago)"),
    TARJETA("card", "Tarjeta débito/crédito"),
    MERCADOPAGO_POINT("mercadopago_point", "Terminal Mercado Pago");
}
