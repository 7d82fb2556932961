package com.quanerex.android.point_integration_sdk.nativesdk.payment.data

import com.google.gson.annotations.SerializedName

/**
 * Sub merchant data of the checkout.
 *
 * @property subMerchantId: The sub merchant id.
 * @property mcc: The MCC from Sub Merchant.
 * @property country: The country from Sub Merchant.
 * @property addressDoorNumber: The address door number.
 * @property zip: The zip code.
 * @property documentNumber: The document of the SubMerchant.
 * @property city: The city.
 * @property addressStreet: The address street.
 * @property legalName: The legal name form SubMerchant.
 * @property regionCodeIso: The region code ISO.
 * @property regionCode: The region code.
 * @property documentType: The document type.
 * @property fiscalCondition: The fiscal condition of the SubMerchant.
 * @property phone: The phone number.
 * @property url: The site URL.
 */
data class SubMerchantData(
    @SerializedName("sub_merchant_id")
    val subMerchantId: Long,
    @SerializedName("mcc")
    val mcc: String,
    @SerializedName("country")
    val country: String,
    @SerializedName("address_door_number")
    val addressDoorNumber: Int,
    @SerializedName("zip")
    val zip: String,
    @SerializedName("document_number")
    val documentNumber: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("address_street")
    val addressStreet: String,
    @SerializedName("legal_name")
    val legalName: String,
    @SerializedName("region_code_iso")
    val regionCodeIso: String,
    @SerializedName("region_code")
    val regionCode: String,
    @SerializedName("document_type")
    val documentType: String,
    @SerializedName("fiscal_condition")
    val fiscalCondition: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("url")
    val url: String
)
