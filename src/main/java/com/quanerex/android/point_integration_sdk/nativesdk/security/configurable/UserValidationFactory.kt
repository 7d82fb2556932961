/*
 * Builds a UserValidation from the running Application; as a fun interface, a lambda can supply
 * it.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.security.configurable

import android.app.Application
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation

fun interface UserValidationFactory {
    fun make(applicationContext: Application): UserValidation
}
