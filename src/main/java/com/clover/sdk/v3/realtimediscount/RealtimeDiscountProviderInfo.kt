package com.clover.sdk.v3.realtimediscount

/**
 * Metadata about a real-time discount provider.
 *
 * @property packageName The package name of the discount provider application.
 * @property serviceName The name of the discount provider's service.
 * @property displayName The user-visible name of the discount provider. Optional.
 * @property priority The priority of the discount provider. Optional, defaults to 0.
 */
data class RealtimeDiscountProviderInfo(
    val packageName: String,
    val serviceName: String,
    val displayName: String? = null,
    val priority: Int = 0
)
