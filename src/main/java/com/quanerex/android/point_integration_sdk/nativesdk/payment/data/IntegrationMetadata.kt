/*
 * Bundles integration data and sub-merchant data into one object, which Gson turns into JSON and
 * then into a single-line Base64 string.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.data.PaymentMetadata

data class IntegrationMetadata(
    @SerializedName("integration")
    val integration: IntegrationData?,
    @SerializedName("sub_merchant")
    val subMerchant: SubMerchantData?,
) {
    constructor(
        paymentMetadata: PaymentMetadata?,
        subMerchant: SubMerchantData?
    ) : this(
        integration = IntegrationData(paymentMetadata),
        subMerchant = subMerchant
    )

    /**
     * Returns null when Gson writes an empty object; Gson omits null fields by default, so this
     * happens only when both parts are null.
     */
    internal fun toBase64(): String? = Gson()
        .toJson(this)
        .takeIf { it != "{}" }
        ?.toByteArray()
        ?.let {
            // NO_WRAP keeps line breaks out of the encoded text.
            Base64.encodeToString(it, Base64.NO_WRAP)
        }
}
