// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): lists the payment methods the smart POS app offers
package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain


import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model.MonitoringRequestEvent
import com.quanerex.android.point_integration_sdk.nativesdk.domain.BaseProvider
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentMethod
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase.GetPaymentMethodsUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentMethodsTools
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope
import kotlinx.coroutines.Dispatchers

internal class PaymentMethodsToolsImpl(
    private val userValidation: UserValidation,
    private val getPaymentMethodsUseCase: GetPaymentMethodsUseCase,
    private val monitoringEventDataSource: MonitoringEventDataSource
) : BaseProvider(Dispatchers.Main, Dispatchers.IO), PaymentMethodsTools {
    override fun getPaymentMethods(callback: (MPResponse<List<PaymentMethod>>) -> Unit) {
        monitoringEventDataSource.sendMonitoringRequestEvent(EventMonitoryType.IN_PROGRESS, MonitoringRequestEvent(PATH))
        Dispatchers.IO.runScope {
            try {
                if (!userValidation.isValidLogin()) return@runScope
                invokeSuccessCallback(getPaymentMethodsUseCase(), callback)
            } catch (e: Exception) {
                invokeErrorCallback(e, callback)
            }
        }
    }

    private companion object {
        const val PATH = "get_payment_methods"
    }
}
