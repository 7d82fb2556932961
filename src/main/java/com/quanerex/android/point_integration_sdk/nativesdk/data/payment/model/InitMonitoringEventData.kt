/*
 * Carries the inputs for a flow-start monitoring event: the event type, the payment request,
 * optional error and validation messages, and a deprecation flag. The flag defaults to false,
 * which the builder records as RELEASED.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentFlowRequestData

private const val DEFAULT_IS_FEATURE_DEPRECATED = false

data class InitMonitoringEventData(
    val eventMonitoryType: EventMonitoryType,
    val paymentFlowRequestData: PaymentFlowRequestData,
    val isFeatureDeprecated: Boolean = DEFAULT_IS_FEATURE_DEPRECATED,
    val errorMessage: String? = null,
    val validationMessage: String? = null,
)
