/*
 * Immutable point that holds one revenue value along with a display label and a date, both kept as
 * plain strings.
 */
package com.rallenix.posberry.analytics.models

data class RevenueTrend(
    val dayLabel: String,
    val date: String,
    val revenue: Double
)
