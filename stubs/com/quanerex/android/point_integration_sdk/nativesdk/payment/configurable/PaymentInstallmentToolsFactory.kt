// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): makes the installment tools
package com.quanerex.android.point_integration_sdk.nativesdk.payment.configurable


import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.domain.BaseProvider
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.InstallmentAmount
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase.GetInstallmentAmountUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentInstallmentTools
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope
import kotlinx.coroutines.Dispatchers

object PaymentInstallmentToolsFactory {
    fun make(
        userValidation: UserValidation,
        getInstallmentAmountUseCase: GetInstallmentAmountUseCase,
        monitoringEventDataSource: MonitoringEventDataSource
    ): PaymentInstallmentTools = object : BaseProvider(Dispatchers.Main, Dispatchers.IO), PaymentInstallmentTools {
        override fun getInstallmentAmount(amount: Double, callback: (MPResponse<List<InstallmentAmount>>) -> Unit) {
            Dispatchers.IO.runScope {
                try {
                    if (!userValidation.isValidLogin()) return@runScope
                    invokeSuccessCallback(getInstallmentAmountUseCase(amount), callback)
                } catch (e: Exception) {
                    invokeErrorCallback(e, callback)
                }
            }
        }
    }
}
