package com.quanerex.android.point_integration_sdk.nativesdk.payment.data

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * The tax configuration of the transaction.
 *
 * @property payerCondition The tax condition of the payer.
 */
data class Tax(val payerCondition: PayerCondition) {
    /**
     * Stores only the payer condition's id under "payer_condition", not the object itself.
     */
    internal fun toBundle(): Bundle {
        return bundleOf(
            "payer_condition" to payerCondition.id
        )
    }
}
