// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): payment provider contracts
package com.quanerex.android.point_integration_sdk.nativesdk.payment.provider


import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.InstallmentAmount
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentFlowRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentMethod
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse

interface PaymentFlow {
    fun launchPaymentFlow(paymentFlowRequestData: PaymentFlowRequestData, callback: (MPResponse<PaymentResponse>) -> Unit)
}

interface PaymentStatus {
    fun getPaymentStatus(paymentReference: String, callback: (MPResponse<PaymentResponse>) -> Unit)
}

interface PaymentMethodsTools {
    fun getPaymentMethods(callback: (MPResponse<List<PaymentMethod>>) -> Unit)
}

interface PaymentInstallmentTools {
    fun getInstallmentAmount(amount: Double, callback: (MPResponse<List<InstallmentAmount>>) -> Unit)
}
