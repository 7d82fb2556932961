/*
 * Checks that the payer-condition id of every requested tax is among the ids the taxes resolver
 * reports as available.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase

import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.Tax
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.payment.taxes.TaxesContentResolver

internal class ValidateTaxesUseCase(
    private val taxesContentResolver: TaxesContentResolver
) {
    suspend operator fun invoke(taxes: List<Tax>): Boolean {
        // An empty tax list always passes, because containsAll on an empty collection is true.
        // Repeated ids need only one matching entry.
        return taxesContentResolver.getTaxesAvailable().containsAll(taxes.map { it.payerCondition.id })
    }
}
