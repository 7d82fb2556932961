// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): login check through the smart POS app
package com.quanerex.android.point_integration_sdk.nativesdk.security.validation.impl


import android.app.Application
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation
import com.quanerex.android.point_integration_sdk.nativesdk.usecase.ValidateLoginUseCase

class UserValidationImp(
    private val application: Application,
    private val validateLoginUseCase: ValidateLoginUseCase
) : UserValidation {
    override suspend fun isValidLogin(): Boolean = validateLoginUseCase(application.applicationContext)
}
