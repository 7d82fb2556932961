/*
 * Serves device-information requests: getInformation reports the request to monitoring, then runs
 * the use case on dispatcher (Main by default) and hands the result or the failure to the caller's
 * callback. Each request emits an IN_PROGRESS event under the get_device_info path, followed by
 * SUCCESS or ERROR unless the login check stops it. Login is checked before the use case runs.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.info.domain

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model.MonitoringRequestEvent
import com.quanerex.android.point_integration_sdk.nativesdk.domain.BaseProvider
import com.quanerex.android.point_integration_sdk.nativesdk.info.data.SmartInformation
import com.quanerex.android.point_integration_sdk.nativesdk.info.domain.usecase.GetSmartInformationUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.info.provider.SmartInformationTools
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The concrete implementation of the [SmartInformationTools] interface.
 */
internal class SmartInformationToolsImpl(
    private val getSmartInformationUseCase: GetSmartInformationUseCase,
    private val monitoringEventDataSource: MonitoringEventDataSource,
    private val userValidation: UserValidation,
    secondaryDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : BaseProvider(dispatcher, secondaryDispatcher), SmartInformationTools {

    companion object {
        /**
         * Key under which the ERROR event carries the exception message.
         */
        const val ERROR_MESSAGE: String = "error_message"
        const val PATH_SMART_INFO: String = "get_device_info"
    }

    override fun getInformation(callback: (MPResponse<SmartInformation>) -> Unit) {
        // Sent synchronously, before the coroutine starts, so it is recorded even when the login
        // check later ends the request.
        monitoringEventDataSource.sendMonitoringRequestEvent(
            EventMonitoryType.IN_PROGRESS,
            MonitoringRequestEvent(PATH_SMART_INFO)
        )
        runScope(dispatcher) {
            try {
                // An invalid login ends the block silently: the callback is never invoked and no
                // SUCCESS or ERROR event follows.
                if (!userValidation.isValidLogin()) return@runScope
                invokeSuccessCallback(getSmartInformationUseCase.invoke(), callback)
                // Sent after the success callback; an exception from the use case or
                // invokeSuccessCallback skips it and goes to the catch.
                monitoringEventDataSource.sendMonitoringRequestEvent(
                    EventMonitoryType.SUCCESS,
                    MonitoringRequestEvent(PATH_SMART_INFO)
                )
            } catch (e: Exception) {
                Beat.e(this, e.message.orEmpty())
                invokeErrorCallback(e, callback)
                // A null message becomes an empty string here and in the log line.
                monitoringEventDataSource.sendMonitoringRequestEvent(
                    EventMonitoryType.ERROR,
                    MonitoringRequestEvent(PATH_SMART_INFO, hashMapOf(ERROR_MESSAGE to e.message.orEmpty()))
                )
            }
        }
    }
}
