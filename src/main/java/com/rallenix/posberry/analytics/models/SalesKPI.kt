/*
 * Immutable bundle of four sales figures, each paired with a change value; every field defaults to
 * zero, so SalesKPI() builds an all-zero instance.
 */
package com.rallenix.posberry.analytics.models

data class SalesKPI(
    val totalRevenue: Double = 0.0,
    val totalRevenueChange: Double = 0.0,
    val totalOrders: Int = 0,
    val totalOrdersChange: Double = 0.0,
    val totalCustomers: Int = 0,
    val totalCustomersChange: Double = 0.0,
    val avgOrderValue: Double = 0.0,
    val avgOrderValueChange: Double = 0.0
)
