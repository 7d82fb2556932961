package com.rallenix.posberry.database

/**
 * Data class para almacenar los resultados de ingresos diarios
 */
data class DailyRevenueResult(
    val dateStr: String?,
    val revenue: Double
)
