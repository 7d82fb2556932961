// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): payment errors
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.exception


class PaymentFlowException(message: String) : Exception(message)

class PaymentStatusException(message: String) : Exception(message)
