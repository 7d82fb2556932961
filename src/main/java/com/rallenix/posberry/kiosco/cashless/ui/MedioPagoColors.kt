package com.rallenix.posberry.kiosco.cashless.ui

import androidx.compose.ui.graphics.Color

/**
 * Paleta para medios de pago.
 */
object MedioPagoColors {
    // ═══════════════════════════════════════════════════════════════════════
    // Colores por tipo de medio de pago
    // ═══════════════════════════════════════════════════════════════════════

    /** Azul para tarjeta de crédito/débito */
    val Tarjeta = Color(0xFF1976D2)

    /** Verde para QR */
    val QR = Color(0xFF43A047)

    /** Celeste para Mercado Pago Point */
    val MPPoint = Color(0xFF00A1E4)

    /** Verde azulado para Clover */
    val Clover = Color(0xFF26A69A)

    /** Índigo por defecto */
    val Default = Color(0xFF5C6BC0)
}
