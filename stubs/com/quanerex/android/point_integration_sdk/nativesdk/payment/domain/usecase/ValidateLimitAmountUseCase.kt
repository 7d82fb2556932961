// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): payment use cases
package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase


import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.InstallmentAmount
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.payment.installment.InstallmentAmountContentResolver
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount.AmountValidatorContentResolver

class ValidateLimitAmountUseCase(
    private val amountValidatorContentResolver: AmountValidatorContentResolver
) {
    suspend operator fun invoke(amount: Double): Boolean = amountValidatorContentResolver.isValidAmount(amount)
}

class GetInstallmentAmountUseCase(
    private val installmentAmountContentResolver: InstallmentAmountContentResolver
) {
    suspend operator fun invoke(amount: Double): List<InstallmentAmount> =
        installmentAmountContentResolver.getInstallmentsAmount(amount.toString())
}
