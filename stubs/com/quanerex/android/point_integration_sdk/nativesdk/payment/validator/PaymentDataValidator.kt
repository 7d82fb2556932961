// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): payment data validator contract
package com.quanerex.android.point_integration_sdk.nativesdk.payment.validator


import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.base.PaymentFlowBase
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation

interface PaymentDataValidator {
    suspend fun validate(paymentFlowData: PaymentFlowBase)
    suspend fun userValidation(userValidation: UserValidation): Boolean
}
