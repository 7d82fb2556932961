/*
 * Maps payment methods to lower-case names. Gson uses the SerializedName value when writing and
 * also accepts the alternate names when reading. fromString parses free text by trimming and
 * lowercasing it, looking it up in a map built from the same constants, then trying the enum name.
 * It falls back to UNDEFINED, so it never returns null.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data

import com.google.gson.annotations.SerializedName

@Suppress("ktlint:standard:enum-entry-name-case")
enum class PaymentMethod {

    @SerializedName(value = POINT_VALUE)
    POINT,

    /**
     * Gson writes "credit_card" for this constant and reads either "credit_card" or "credit" back
     * into it.
     */
    @SerializedName(CREDIT_CARD_VALUE, alternate = [CREDIT_CARD_ALTERNATE_VALUE])
    CREDIT_CARD,

    @SerializedName(DEBIT_CARD_VALUE, alternate = [DEBIT_CARD_ALTERNATE_VALUE])
    DEBIT_CARD,

    @SerializedName(PREPAID_CARD_VALUE, alternate = [PREPAID_CARD_ALTERNATE_VALUE])
    PREPAID_CARD,

    @SerializedName(value = QR_VALUE)
    QR,

    /**
     * With two alternates, three different strings are read back as VOUCHER_CARD.
     */
    @SerializedName(
        VOUCHER_CARD_VALUE,
        alternate = [VOUCHER_CARD_ALTERNATE_VALUE, VOUCHER_PAYMENT_ALTERNATE_VALUE],
    )
    VOUCHER_CARD,

    @SerializedName(LINK_VALUE, alternate = [LINK_ALTERNATE_VALUE])
    LINK,

    @SerializedName(CASH_VALUE, alternate = [CASH_ALTERNATE_VALUE])
    CASH,

    @SerializedName(value = UNDEFINED_VALUE)
    UNDEFINED,

    @SerializedName(
        FEEDING_VOUCHER_LIST_VALUE,
        alternate = [FEEDING_VOUCHER_ALTERNATE_VALUE]
    )
    FEEDING_VOUCHER_LIST;

    companion object {
        /**
         * Example: " Debit " becomes "debit" and is found in the map as DEBIT_CARD. "feeding
         * voucher" is neither a map key nor an enum name, so the result is UNDEFINED.
         */
        fun fromString(value: String): PaymentMethod {
            val normalized = value.trim().lowercase()
            return getPaymentMethodsMap()[normalized]
                ?: findByEnumName(normalized)
                ?: UNDEFINED
        }

        /**
         * valueOf throws for an unknown name, and runCatching turns that into null so the
         * UNDEFINED fallback applies.
         */
        private fun findByEnumName(value: String): PaymentMethod? = runCatching { valueOf(value.uppercase()) }.getOrNull()

        /**
         * A new map is built on each call. Its keys are the same constants used in the
         * SerializedName annotations.
         */
        private fun getPaymentMethodsMap(): Map<String, PaymentMethod> = mutableMapOf<String, PaymentMethod>().apply {
            listOf(POINT_VALUE).forEach { this[it] = POINT }
            listOf(CREDIT_CARD_VALUE, CREDIT_CARD_ALTERNATE_VALUE).forEach { this[it] = CREDIT_CARD }
            listOf(DEBIT_CARD_VALUE, DEBIT_CARD_ALTERNATE_VALUE).forEach { this[it] = DEBIT_CARD }
            listOf(PREPAID_CARD_VALUE, PREPAID_CARD_ALTERNATE_VALUE).forEach { this[it] = PREPAID_CARD }
            listOf(QR_VALUE).forEach { this[it] = QR }
            listOf(
                VOUCHER_CARD_VALUE,
                VOUCHER_CARD_ALTERNATE_VALUE,
                VOUCHER_PAYMENT_ALTERNATE_VALUE,
            ).forEach { this[it] = VOUCHER_CARD }
            listOf(LINK_VALUE, LINK_ALTERNATE_VALUE).forEach { this[it] = LINK }
            listOf(CASH_VALUE, CASH_ALTERNATE_VALUE).forEach { this[it] = CASH }
            listOf(UNDEFINED_VALUE).forEach { this[it] = UNDEFINED }
            listOf(FEEDING_VOUCHER_LIST_VALUE, FEEDING_VOUCHER_ALTERNATE_VALUE).forEach { this[it] = FEEDING_VOUCHER_LIST }
        }

        /**
         * Every value is lower case, matching the normalized input that fromString looks up.
         */
        const val POINT_VALUE = "point"
        const val CREDIT_CARD_VALUE = "credit_card"
        const val CREDIT_CARD_ALTERNATE_VALUE = "credit"
        const val DEBIT_CARD_VALUE = "debit_card"
        const val DEBIT_CARD_ALTERNATE_VALUE = "debit"
        const val PREPAID_CARD_VALUE = "prepaid_card"
        const val PREPAID_CARD_ALTERNATE_VALUE = "prepaid"
        const val QR_VALUE = "qr"
        const val VOUCHER_CARD_VALUE = "voucher_card"
        const val VOUCHER_CARD_ALTERNATE_VALUE = "voucher"
        const val VOUCHER_PAYMENT_ALTERNATE_VALUE = "voucher_payment"
        const val LINK_VALUE = "link"
        const val LINK_ALTERNATE_VALUE = "link_payment"
        const val CASH_VALUE = "cash"
        const val CASH_ALTERNATE_VALUE = "cash_payment"
        const val UNDEFINED_VALUE = "undefined"
        const val FEEDING_VOUCHER_LIST_VALUE = "feeding_voucher_list"
        const val FEEDING_VOUCHER_ALTERNATE_VALUE = "feeding_voucher"
    }
}
