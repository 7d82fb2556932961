/*
 * Carries the inputs for a payment flow: amount, description, method, installments, print flag,
 * taxes and sub-merchant data. Equality and hashing use amount, description, method, installments
 * and taxes. They ignore the print flag and the sub-merchant data.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data

import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.base.PaymentFlowBase

class PaymentFlowRequestData(
    val amount: Double,
    override val description: String? = "",
    val paymentMethod: PaymentMethod? = null,
    private var installments: Int? = null,
    override val printOnTerminal: Boolean = true,
    val taxes: List<Tax>? = null,
    val subMerchantData: SubMerchantData? = null
) : PaymentFlowBase {

    /**
     * Returns the stored value unchanged. A value passed to the constructor is kept for any
     * method, because only the setter checks the method.
     */
    val installmentsForCreditCard: Int?
        get() = installments

    // Installments only apply to credit card payments
    fun setInstallmentsForCreditCard(installments: Int) {
        // For any other method, including null, the call is ignored and the earlier value stays.
        if (paymentMethod == PaymentMethod.CREDIT_CARD) {
            this.installments = installments
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentFlowRequestData) return false

        return amount == other.amount &&
                description == other.description &&
                paymentMethod == other.paymentMethod &&
                installments == other.installments &&
                taxes == other.taxes
    }

    /**
     * Uses the same five fields as equals, so equal requests always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)
        result = 31 * result + (installments?.hashCode() ?: 0)
        result = 31 * result + (taxes?.hashCode() ?: 0)
        return result
    }
}
