/*
 * Lists two payer conditions, each carrying an id string.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data

enum class PayerCondition(internal val id: String) {
    PAYMENT_EXEMPT_IVA(id = "BOLETA_EX"),
    PAYMENT_TAXABLE_IVA(id = "BOLETA_AF");

    companion object {
        /**
         * Matches the constant's name, not its id, ignoring case, and returns null if no name
         * matches.
         */
        fun fromString(value: String): PayerCondition? = values().find {
            it.name.equals(
                other = value,
                ignoreCase = true
            )
        }
    }
}
