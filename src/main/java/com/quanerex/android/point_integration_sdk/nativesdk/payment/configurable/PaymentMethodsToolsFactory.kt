/*
 * Builds the payment methods tools by passing user validation, the payment methods use case and
 * the monitoring event data source straight to PaymentMethodsToolsImpl, returned behind its
 * interface.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.configurable

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.PaymentMethodsToolsImpl
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase.GetPaymentMethodsUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentMethodsTools
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation

object PaymentMethodsToolsFactory {

    fun make(
        userValidation: UserValidation,
        getPaymentMethodsUseCase: GetPaymentMethodsUseCase,
        monitoringEventDataSource: MonitoringEventDataSource
    ): PaymentMethodsTools {
        // No state is kept here, so each call creates a fresh instance from the collaborators it
        // is given.
        return PaymentMethodsToolsImpl(
            userValidation,
            getPaymentMethodsUseCase,
            monitoringEventDataSource
        )
    }
}
