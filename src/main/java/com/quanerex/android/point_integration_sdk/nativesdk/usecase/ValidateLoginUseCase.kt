/*
 * Asks the login validator whether the login is valid and, if it is not, tries to open an external
 * activity through a deep link. invoke returns true only for a valid login. Otherwise it returns
 * false, whether or not the launch worked.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.usecase

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.login.LoginValidatorContentResolver

class ValidateLoginUseCase(
    private val loginValidatorContentResolver: LoginValidatorContentResolver,
) {

    suspend operator fun invoke(context: Context): Boolean {
        return if (loginValidatorContentResolver.isLoginValid()) {
            true
        } else {
            try {
                Beat.i(this, MESSAGE_LAUNCH_SMART_APP)
                context.startActivity(getIntent())
            } catch (e: Throwable) {
                Beat.e(this, MESSAGE_LAUNCH_SMART_APP_ERROR)
            }
            false
        }
    }

    private fun getIntent(): Intent {
        return Intent(Intent.ACTION_VIEW).apply {
            // Required because the context may not be an Activity, for example the Application.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            data = Uri.parse(DEEP_LINK_PAYMENT_FLOW)
        }
    }

    companion object {
        const val DEEP_LINK_PAYMENT_FLOW = "mercadopago://smart_initialization"
        const val MESSAGE_LAUNCH_SMART_APP = "launch SmartApp activity"
        const val MESSAGE_LAUNCH_SMART_APP_ERROR = "launch SmartApp error"
    }
}
