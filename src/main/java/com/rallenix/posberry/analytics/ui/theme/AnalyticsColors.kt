/*
 * Holds fixed colors for analytics charts, KPI tiles and change indicators. Success, Error and
 * ChartPrimary reuse the theme's base values rather than defining new ones.
 */
package com.rallenix.posberry.analytics.ui.theme

import androidx.compose.ui.graphics.Color

object AnalyticsColors {
    val Success = SuccessColor
    val Error = ErrorColor
    val PositiveChange = Color(0xFF22C55E)
    val NegativeChange = Color(0xFFEF4444)
    /**
     * This stays the default blue. A primaryColor passed to AnalyticsTheme does not change it.
     */
    val ChartPrimary = DefaultPrimaryColor
    val ChartSecondary = Color(0xFF60A5FA)
    val ChartTertiary = Color(0xFFA78BFA)
    val ChartQuaternary = Color(0xFFFBBF24)
    val ChartQuinary = Color(0xFFF472B6)
    val KPIRevenue = Color(0xFF22C55E)
    val KPIOrders = Color(0xFF3B82F6)
    val KPICustomers = Color(0xFFA855F7)
    val KPIAvgOrder = Color(0xFFF59E0B)
}
