/*
 * Holds one product's sales totals. Code and name may be null, but quantity and revenue cannot.
 */
package com.rallenix.posberry.database

data class AllProductResult(
    val productCode: String?,
    val productName: String?,
    val quantitySold: Double,
    val totalRevenue: Double
)
