/*
 * Carries the caller's primary and on-primary colors for LocalPOSBerryThemeColors readers.
 */
package com.rallenix.posberry.analytics.ui.theme

import androidx.compose.ui.graphics.Color

data class POSBerryThemeColors(
    val primaryColor: Color = DefaultPrimaryColor,
    val onPrimaryColor: Color = Color.White
)
