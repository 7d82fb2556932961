/*
 * Wraps its content in a MaterialTheme whose light colour scheme takes the primary, background,
 * surface, surface-variant and error colours from RecargaColors, with white on primary and error.
 * Material components inside follow that palette, and any slot not set here keeps the
 * lightColorScheme default.
 */
package com.rallenix.posberry.kiosco.cashless.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.rallenix.posberry.kiosco.cashless.ui.RecargaColors

/**
 * Tema de la pantalla cashless del kiosco: siempre claro, con la paleta de RecargaColors.
 */
@Composable
fun KioscoCashlessTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = RecargaColors.Primary,
            onPrimary = Color.White,
            background = RecargaColors.Background,
            onBackground = RecargaColors.TextPrimary,
            surface = RecargaColors.Surface,
            onSurface = RecargaColors.TextPrimary,
            surfaceVariant = RecargaColors.SurfaceVariant,
            error = RecargaColors.Error,
            onError = Color.White
        ),
        content = content
    )
}
