// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): fills monitoring data from a payment
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.util


import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentFlowRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse

fun addDataByFlowRequestData(data: HashMap<String, Any>, paymentFlowRequestData: PaymentFlowRequestData) {
    data["amount"] = paymentFlowRequestData.amount
    paymentFlowRequestData.description?.let { data["description"] = it }
    paymentFlowRequestData.paymentMethod?.let { data["payment_method"] = it.name }
    paymentFlowRequestData.installmentsForCreditCard?.let { data["installments"] = it }
    data["print_on_terminal"] = paymentFlowRequestData.printOnTerminal
}

fun addDataByPaymentResponse(data: HashMap<String, Any>, paymentResponse: PaymentResponse) {
    paymentResponse.paymentReference?.let { data["payment_reference"] = it }
    paymentResponse.paymentAmount?.let { data["payment_amount"] = it }
    paymentResponse.paymentBrandName?.let { data["payment_brand_name"] = it }
    paymentResponse.paymentInstallments?.let { data["payment_installments"] = it }
}
