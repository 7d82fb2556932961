package com.rallenix.posberry.kiosco.cashless.ui.components

import androidx.compose.ui.graphics.Color

/**
 * Colores del indicador de posición del lector NFC.
 */
object NFCIndicatorColors {
    val primary = Color(0xFF1E88E5)
    val background = Color(0xF2FFFFFF)
    val onSurface = Color(0xFF212121)
}
