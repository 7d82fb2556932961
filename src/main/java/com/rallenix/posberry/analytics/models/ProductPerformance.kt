/*
 * Immutable row for one product: its rank, the quantity sold, its revenue, a percentage change and
 * its share of the total.
 */
package com.rallenix.posberry.analytics.models

data class ProductPerformance(
    val rank: Int,
    val productId: String,
    val productName: String,
    val quantitySold: Double,
    val totalRevenue: Double,
    val percentageChange: Double,
    val percentageOfTotal: Double
)
