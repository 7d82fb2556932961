package com.rallenix.posberry.kiosco.cashless.ui

import androidx.compose.ui.graphics.Color

/**
* Paleta de colores para la pantalla de recarga.
*/
object RecargaColors {
    // ═══════════════════════════════════════════════════════════════════════
    // Colores base
    // ═══════════════════════════════════════════════════════════════════════

    /** Verde de aceptar/continuar */
    val AcceptGreen = Color(0xFF43A047)

    /** Verde oscuro de aceptar */
    val AcceptGreenDark = Color(0xFF2E7D32)

    /** Rojo de cancelar */
    val CancelRed = Color(0xFFE53935)

    /** Rojo claro de cancelar */
    val CancelRedLight = Color(0xFFEF5350)


    // ═══════════════════════════════════════════════════════════════════════
    // Colores de tipo de tarjeta
    // ═══════════════════════════════════════════════════════════════════════

    /** Azul para tarjeta NFC Cashless */
    val NFCBlue = Color(0xFF1E88E5)

    // ═══════════════════════════════════════════════════════════════════════
    // Colores de saldo
    // ═══════════════════════════════════════════════════════════════════════

    /** Fondo del card de saldo */
    val SaldoBackground = Color(0xFFE3F2FD)

    /** Color de acento del saldo */
    val SaldoAccent = Color(0xFF1976D2)

    /** Color de texto del saldo actual */
    val SaldoText = Color(0xFF0D47A1)

    // ═══════════════════════════════════════════════════════════════════════
    // Colores de recarga
    // ═══════════════════════════════════════════════════════════════════════

    val RecargaBackground = Color(0xFFE8F5E9)
    val RecargaBorder = Color(0xFF4CAF50)
    /**
     * RecargaAccent repeats the value of AcceptGreenDark as a separate constant; changing one
     * leaves the other as it is.
     */
    val RecargaAccent = Color(0xFF2E7D32)
    val RecargaText = Color(0xFF1B5E20)

    // ═══════════════════════════════════════════════════════════════════════
    // Colores de estado
    // ═══════════════════════════════════════════════════════════════════════

    /** Verde de éxito/válido */
    val Success = Color(0xFF43A047)

    /** Rojo de error/inválido */
    val Error = Color(0xFFE53935)

    /** Naranja de advertencia - primera carga */
    val Warning = Color(0xFFFB8C00)

    /** Púrpura para cortesía */
    val Cortesia = Color(0xFF9C27B0)

    // ═══════════════════════════════════════════════════════════════════════
    // Texto
    // ═══════════════════════════════════════════════════════════════════════

    val TextPrimary = Color(0xFF1A1A1A)
    val TextSecondary = Color(0xFF5F6368)
    /**
     * TextOnGreen and TextOnRed are both plain white, kept as two names so either can change
     * alone.
     */
    val TextOnGreen = Color.White
    val TextOnRed = Color.White
    val Divider = Color(0xFFE0E0E0)

    // ═══════════════════════════════════════════════════════════════════════
    // Keypad
    // ═══════════════════════════════════════════════════════════════════════

    val KeypadButton = Color(0xFFE3E8EE)
    /**
     * KeypadButtonText copies the value of TextPrimary rather than referring to it, so keypad
     * digits keep their color if TextPrimary changes.
     */
    val KeypadButtonText = Color(0xFF1A1A1A)
    val KeypadDeleteBg = Color(0xFFFFEBEE)

    // ══════════════════════════════════════════════════════════════════════
    // Fondos
    // ══════════════════════════════════════════════════════════════════════

    val Background = Color(0xFFF5F5F5) // Fondo principal de la app
    /**
     * Surface is opaque white. Every color here has alpha FF, so none of them blends with what
     * lies beneath.
     */
    val Surface = Color(0xFFFFFFFF)
    val SurfaceVariant = Color(0xFFE8EAF6)

    // ═══════════════════════════════════════════════════════════════════════
    // Primary
    // ═══════════════════════════════════════════════════════════════════════

    val Primary = Color(0xFF1E88E5)
    /**
     * Primary holds the same value as NFCBlue. Each is an independent constant, so keeping them
     * matched means editing both.
     */
    val PrimaryDark = Color(0xFF1565C0)
}
