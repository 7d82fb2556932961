/*
 * Holds one category's sales total and its share of all sales.
 */
package com.rallenix.posberry.analytics.models

data class CategorySales(
    val categoryName: String,
    val totalSales: Double,
    val percentageOfTotal: Double
)
