/*
 * Decides whether sub-merchant data may be used by pairing it with the enabled flag from the use
 * case. It logs a monitoring warning when data was supplied but the flag is off. resolvePermission
 * builds the permission wrapper. auditSubMerchantPermissionIfNeeded applies it to a request and
 * passes the request on for logging only when the data is filtered. The log sends an in-progress
 * init event through runScope on the secondary dispatcher.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.service

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource.PaymentFlowMonitoringDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model.InitMonitoringEventData
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.IsSubMerchantEnabledUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentFlowRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.SubMerchantData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.model.SubMerchantPermissionData
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class SubMerchantPermissionResolver(
    private val isSubMerchantEnabledUseCase: IsSubMerchantEnabledUseCase,
    private val paymentFlowMonitoringDataSource: PaymentFlowMonitoringDataSource,
    private val secondaryDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Only reports and returns nothing; it leaves the request unchanged. Callers that need the
     * usable data must still read permittedData from resolvePermission.
     */
    fun auditSubMerchantPermissionIfNeeded(requestData: PaymentFlowRequestData) {
        if (resolvePermission(requestData.subMerchantData).isFilteredByPermission()) {
            logFilteredSubMerchant(requestData)
        }
    }

    /**
     * Calls the use case on each invocation, so the flag is read fresh every time. For example,
     * null input with the flag off gives data null and hasPermission false, which is not filtered.
     */
    fun resolvePermission(subMerchantData: SubMerchantData?): SubMerchantPermissionData =
        SubMerchantPermissionData(
            data = subMerchantData,
            hasPermission = isSubMerchantEnabledUseCase(),
        )

    /**
     * Passes the send to runScope with secondaryDispatcher, which is Dispatchers.IO unless the
     * constructor is given another dispatcher.
     */
    private fun logFilteredSubMerchant(requestData: PaymentFlowRequestData) {
        runScope(
            dispatcher = secondaryDispatcher,
        ) {
            paymentFlowMonitoringDataSource.sendInitEvent(
                buildInProgressValidationEvent(
                    paymentFlowRequestData = requestData,
                    message = MESSAGE_ERROR_SUB_MERCHANT_DATA,
                ),
            )
        }
    }

    /**
     * Marks the event IN_PROGRESS and attaches the full request along with the warning text as its
     * validation message.
     */
    private fun buildInProgressValidationEvent(
        paymentFlowRequestData: PaymentFlowRequestData,
        message: String,
    ): InitMonitoringEventData = InitMonitoringEventData(
        eventMonitoryType = EventMonitoryType.IN_PROGRESS,
        paymentFlowRequestData = paymentFlowRequestData,
        validationMessage = message,
    )

    companion object {
        const val MESSAGE_ERROR_SUB_MERCHANT_DATA = "Warning: SubMerchant was set but is not enabled"
    }
}
