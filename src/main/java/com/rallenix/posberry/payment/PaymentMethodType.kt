package com.rallenix.posberry.payment

/**
 * PaymentLauncher never reads this type and branches on the method id instead.
 */
enum class PaymentMethodType {
    INTEGRATED,   // Integrados
    MANUAL,       // Medios manuales
    WALLET        // Billeteras virtuales
}
