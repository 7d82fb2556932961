/*
 * Carries the inputs for a response monitoring event. A non-null description or amount becomes a
 * map entry, the payment response feeds only the success map, and isFeatureDeprecated defaults to
 * false.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse

private const val DEFAULT_IS_FEATURE_DEPRECATED = false

data class ResponseMonitoringEventData(
    val eventMonitoryType: EventMonitoryType,
    val description: String?,
    val paymentResponse: PaymentResponse? = null,
    val amount: String? = null,
    val isFeatureDeprecated: Boolean = DEFAULT_IS_FEATURE_DEPRECATED,
)
