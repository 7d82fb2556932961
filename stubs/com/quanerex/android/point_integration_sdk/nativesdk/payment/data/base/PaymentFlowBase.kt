// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): base of payment flow data
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.base


interface PaymentFlowBase {
    val description: String?
    val printOnTerminal: Boolean
}
