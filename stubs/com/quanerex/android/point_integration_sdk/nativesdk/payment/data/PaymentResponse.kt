// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): payment result and installment data
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data


data class PaymentResponse(
    val paymentReference: String? = null,
    val paymentAmount: Double? = null,
    val paymentBrandName: String? = null,
    val paymentLastFourDigits: String? = null,
    val paymentInstallments: String? = null
)

data class InstallmentAmount(
    val installments: Int,
    val amount: Double,
    val financeAmount: Double
)
