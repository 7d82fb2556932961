/*
 * Holds optional marketplace and platform identifiers, either of which may be null.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.data

data class PaymentMetadata(
    val marketplaceId: String?,
    val platformId: String?,
)
