/*
 * Default UserValidationFactory that wires the login check by hand. The application's
 * ContentResolver feeds a LoginValidatorContentResolver aimed at a fixed provider authority. That
 * validator backs a ValidateLoginUseCase, which is wrapped together with the application in
 * UserValidationImp. The object holds no state, and each make call builds a fresh chain.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.security.configurable.impl

import android.app.Application
import android.content.ContentResolver
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.login.LoginValidatorContentResolver
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.impl.UserValidationImp
import com.quanerex.android.point_integration_sdk.nativesdk.usecase.ValidateLoginUseCase

/**
 * Shares its simple name with the interface it implements, so the supertype must be written fully
 * qualified.
 */
internal object UserValidationFactory :
    com.quanerex.android.point_integration_sdk.nativesdk.security.configurable.UserValidationFactory {
    override fun make(applicationContext: Application): UserValidation {
        return createUserValidation(
            applicationContext,
            createValidateLoginUseCase(createLoginValidator(createContentResolver(applicationContext)))
        )
    }

    private fun createContentResolver(applicationContext: Application): ContentResolver =
        applicationContext.contentResolver

    /**
     * The authority is fixed here rather than passed in, so every validator from this factory
     * queries the same provider.
     */
    private fun createLoginValidator(contentResolver: ContentResolver): LoginValidatorContentResolver {
        return LoginValidatorContentResolver(
            contentResolver,
            "content://com.mercadopago.smartpos.provider.integration"
        )
    }

    private fun createValidateLoginUseCase(validator: LoginValidatorContentResolver): ValidateLoginUseCase {
        return ValidateLoginUseCase(validator)
    }

    private fun createUserValidation(
        applicationContext: Application,
        useCase: ValidateLoginUseCase
    ): UserValidation {
        return UserValidationImp(applicationContext, useCase)
    }
}
