/*
 * Wraps content in a Material 3 theme. In light mode the theme uses a caller-chosen primary and
 * on-primary color; in dark mode it uses one fixed scheme. The same two colors are also published
 * through LocalPOSBerryThemeColors. Descendants can therefore read them even in dark mode, where
 * MaterialTheme's primary ignores them.
 */
package com.rallenix.posberry.analytics.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

internal val DefaultPrimaryColor = Color(0xFF1976D2)
private val SecondaryColor = Color(0xFF2196F3)
private val SurfaceColor = Color(0xFFF8FAFC)
private val BackgroundColor = Color(0xFFF1F5F9)
internal val SuccessColor = Color(0xFF22C55E)
internal val ErrorColor = Color(0xFFEF4444)

/**
 * This is a static local, so changing the provided value recomposes the whole provided subtree.
 * Readers outside any AnalyticsTheme get the default colors.
 */
val LocalPOSBerryThemeColors = staticCompositionLocalOf { POSBerryThemeColors() }

// The dark scheme is fixed and ignores the custom primary colors
private val DarkColorScheme = darkColorScheme(
    primary = Color(0xFF90CAF9),
    onPrimary = Color(0xFF003258),
    secondary = Color(0xFF90CAF9),
    onSecondary = Color(0xFF003258),
    background = Color(0xFF0F172A),
    onBackground = Color(0xFFE2E8F0),
    surface = Color(0xFF1E293B),
    onSurface = Color(0xFFE2E8F0),
    surfaceVariant = Color(0xFF334155),
    onSurfaceVariant = Color(0xFF94A3B8),
    error = Color(0xFFFFB4AB),
    onError = Color(0xFF690005)
)

/**
 * Only primary and onPrimary vary here. Every other slot is fixed, so a custom primary still sits
 * on the same light background and surface.
 */
private fun createLightColorScheme(primaryColor: Color, onPrimaryColor: Color): ColorScheme = lightColorScheme(
    primary = primaryColor,
    onPrimary = onPrimaryColor,
    secondary = SecondaryColor,
    onSecondary = Color.White,
    background = BackgroundColor,
    onBackground = Color(0xFF0F172A),
    surface = SurfaceColor,
    onSurface = Color(0xFF334155),
    surfaceVariant = Color.White,
    onSurfaceVariant = Color(0xFF64748B),
    error = ErrorColor,
    onError = Color.White
)

@Composable
fun AnalyticsTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    primaryColor: Color = DefaultPrimaryColor,
    onPrimaryColor: Color = Color.White,
    content: @Composable () -> Unit
) {
    // The light scheme is rebuilt on every recomposition of this function. The dark branch reuses
    // the one shared scheme.
    val colorScheme = if (darkTheme) DarkColorScheme else createLightColorScheme(primaryColor, onPrimaryColor)

    // This is provided whether or not darkTheme is set. The local therefore always holds the
    // caller's colors, not the dark scheme's.
    CompositionLocalProvider(
        LocalPOSBerryThemeColors provides POSBerryThemeColors(primaryColor, onPrimaryColor)
    ) {
        MaterialTheme(
            colorScheme = colorScheme,
            content = content
        )
    }
}
