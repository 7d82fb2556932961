/*
 * Fixed Compose colour palette grouped into backgrounds and surfaces, primary colours, status
 * colours, text colours, and a dark log panel with its own status colours.
 */
package com.rallenix.posberry.nfc

import androidx.compose.ui.graphics.Color

object StressTestColors {
    // Fondos y Superficies
    val Background = Color(0xFFF5F5F5)
    val Surface = Color.White
    val SurfaceVariant = Color(0xFFF8F9FA)
    
    // Colores Principales
    val Primary = Color(0xFF1976D2)
    val PrimaryDark = Color(0xFF1565C0)
    
    // Estados
    val Success = Color(0xFF43A047)
    val Error = Color(0xFFE53935)
    val Warning = Color(0xFFFB8C00)
    /**
     * Charge has the same value as Success, and LogCharge has the same value as LogSuccess, so
     * charge entries and success entries look the same.
     */
    val Charge = Color(0xFF43A047)
    val Sale = Color(0xFFE91E63) // Rosa para ventas
    
    // Texto
    val TextPrimary = Color(0xFF1A1A1A)
    val TextSecondary = Color(0xFF5F6368)
    val TextOnPrimary = Color.White
    
    // Log / Estado del Sistema
    val LogBackground = Color(0xFF263238)
    val LogText = Color(0xFFE0E0E0)
    val LogSuccess = Color(0xFF81C784)
    val LogError = Color(0xFFE57373)
    val LogWarning = Color(0xFFFFB74D)
    val LogCharge = Color(0xFF81C784)
    val LogSale = Color(0xFFF48FB1) // Rosa claro para ventas
}
