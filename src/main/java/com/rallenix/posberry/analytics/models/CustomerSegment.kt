/*
 * Holds one customer segment's count, revenue and share of the customer base.
 */
package com.rallenix.posberry.analytics.models

data class CustomerSegment(
    val segmentName: String, // "Frecuente", "Ocasional", "Único"
    val count: Int,
    val totalRevenue: Double,
    val percentageOfBase: Double
)
