/*
 * Picks payment-flow parameters by asking the app-type detector whether the host is the main app.
 * It returns one fixed constant set for the main app and another for every other type. Each getter
 * calls the detector again on every read, so nothing is cached and the three values are worked out
 * independently.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.provider.impl

import com.quanerex.android.point_integration_sdk.nativesdk.framework.model.SmartAppType
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.SmartAppTypeDetector
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.provider.PaymentParameterProvider

internal class PaymentParameterProviderImpl(
    private val smartAppTypeDetector: SmartAppTypeDetector
) : PaymentParameterProvider {
    /**
     * Every detected type other than MAIN_APP, including any added later, falls through to the
     * mini-app constants.
     */
    override val source: String
        get() = if (isMainApp()) {
            MAIN_APP_SOURCE
        } else {
            MINI_APP_SOURCE
        }

    override val type: String
        get() = if (isMainApp()) {
            MAIN_APP_INTEGRATOR_TYPE
        } else {
            MINI_APP_INTEGRATOR_TYPE
        }

    override val deepLink: String
        get() = if (isMainApp()) {
            MAIN_APP_DEEP_LINK_PAYMENT_FLOW
        } else {
            MINI_APP_DEEP_LINK_PAYMENT_FLOW
        }

    /**
     * Only the type field of the detection result is compared.
     */
    private fun isMainApp() = smartAppTypeDetector.detectAppType().type == SmartAppType.MAIN_APP

    companion object {
        const val MAIN_APP_SOURCE = "5"
        const val MAIN_APP_INTEGRATOR_TYPE = "main_app"
        const val MAIN_APP_DEEP_LINK_PAYMENT_FLOW = "mercadopago://smart_initialization"
        const val MINI_APP_SOURCE = "4"
        const val MINI_APP_INTEGRATOR_TYPE = "istanbul"
        const val MINI_APP_DEEP_LINK_PAYMENT_FLOW = "mercadopago_fcu://integrators_new_payment"
    }
}
