package com.rallenix.posberry.analytics.models

/**
 * Ventas totales de un producto
 */
data class AllProductSales(
    val productCode: String,
    val productName: String,
    val quantitySold: Double,
    val totalRevenue: Double
)
