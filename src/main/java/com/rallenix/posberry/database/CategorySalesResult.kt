/*
 * Pairs a nullable category name with its total sales amount.
 */
package com.rallenix.posberry.database

data class CategorySalesResult(
    val categoryName: String?,
    val totalSales: Double
)
