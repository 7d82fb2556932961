/*
 * Builds the string-keyed maps sent as payment flow monitoring events: one for flow start, one for
 * a successful response and one for a cancelled response. Each build creates a fresh HashMap and
 * fills it in place. The init map combines request fields from addDataByFlowRequestData with
 * flow_type, optional messages and feature_status. Both response maps get flow_type, description
 * and amount through addCommonData, and only the success map adds payment response fields.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryFlowType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.extension.addDataToMonitorDeprecateMethod
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model.InitMonitoringEventData
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model.ResponseMonitoringEventData
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.util.addDataByFlowRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.util.addDataByPaymentResponse

internal class PaymentFlowEventBuilderImpl : PaymentFlowEventDataBuilder {

    override fun buildInitFlowData(initMonitoringEventData: InitMonitoringEventData): HashMap<String, Any> =
        hashMapOf<String, Any>().apply {
            addDataByFlowRequestData(this, initMonitoringEventData.paymentFlowRequestData)
            put("flow_type", EventMonitoryFlowType.INIT.value)
            // Null messages are skipped, so their keys are absent rather than stored with empty
            // values.
            initMonitoringEventData.errorMessage?.let { put("error_message", it) }
            initMonitoringEventData.validationMessage?.let { put("validation_message", it) }
            // This runs last, so its feature_status entry wins over any same-named key added
            // earlier in this map.
            addDataToMonitorDeprecateMethod(initMonitoringEventData.isFeatureDeprecated, this)
        }

    override fun buildSuccessResponseFlowData(responseMonitoringEventData: ResponseMonitoringEventData): HashMap<String, Any> =
        hashMapOf<String, Any>().apply {
            addCommonData(this, EventMonitoryFlowType.CONGRATS, responseMonitoringEventData)
            // Without a payment response, the success map carries only the common entries.
            responseMonitoringEventData.paymentResponse?.let { paymentResponse ->
                addDataByPaymentResponse(this, paymentResponse)
            }
        }

    override fun buildCanceledResponseFlowData(responseMonitoringEventData: ResponseMonitoringEventData): HashMap<String, Any> =
        hashMapOf<String, Any>().apply {
            addCommonData(this, EventMonitoryFlowType.CANCELLED, responseMonitoringEventData)
        }

    /**
     * Puts flow_type always, but description and amount only when they are non-null.
     */
    private fun addCommonData(
        dataMap: HashMap<String, Any>,
        flowType: EventMonitoryFlowType,
        responseMonitoringEventData: ResponseMonitoringEventData,
    ) {
        dataMap.put("flow_type", flowType.value)
        responseMonitoringEventData.description?.let { dataMap.put("description", it) }
        responseMonitoringEventData.amount?.let { dataMap.put("amount", it) }
    }
}
