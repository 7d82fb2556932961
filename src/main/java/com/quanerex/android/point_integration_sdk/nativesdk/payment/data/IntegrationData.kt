/*
 * Holds optional integration identifiers that Gson writes under snake_case keys. The secondary
 * constructor copies only the marketplace and platform ids from a PaymentMetadata and leaves the
 * other fields null.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data

import com.google.gson.annotations.SerializedName
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.data.PaymentMetadata

data class IntegrationData(
    @SerializedName("marketplace_id")
    val marketplaceId: String? = null,
    @SerializedName("platform_id")
    val platformId: String? = null,
    @SerializedName("integrator_id")
    val integratorId: String? = null,
    @SerializedName("sponsor_id")
    val sponsorId: String? = null,
    @SerializedName("application_id")
    val applicationId: String? = null,
    @SerializedName("corporation_id")
    val corporationId: String? = null,
    @SerializedName("card_id")
    val cardId: String? = null,
) {
    /**
     * A null paymentMetadata produces an instance whose fields are all null.
     */
    constructor(paymentMetadata: PaymentMetadata?) : this(
        marketplaceId = paymentMetadata?.marketplaceId,
        platformId = paymentMetadata?.platformId
    )
}
