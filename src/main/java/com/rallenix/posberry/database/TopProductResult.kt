package com.rallenix.posberry.database

/**
 * Data class para productos más vendidos
 */
data class TopProductResult(
    val productId: String?,
    val productName: String?,
    val quantitySold: Double,
    val totalRevenue: Double
)
