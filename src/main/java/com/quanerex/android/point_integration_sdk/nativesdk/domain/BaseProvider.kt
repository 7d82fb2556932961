/*
 * Base for providers that report results through callbacks. The success and error helpers wrap the
 * outcome in an `MPResponse` with its status and run the callback through `runScope` on the main
 * dispatcher. Monitoring events use the optional secondary dispatcher instead and are not sent
 * when none was given.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.domain

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model.MonitoringRequestEvent
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.ResponseStatus
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope
import kotlinx.coroutines.CoroutineDispatcher

open class BaseProvider(
    private val mainDispatcher: CoroutineDispatcher,
    private val secondaryDispatcher: CoroutineDispatcher? = null
) {
    protected fun <T> invokeSuccessCallback(data: T, callback: (MPResponse<T>) -> Unit) {
        runScope(mainDispatcher) {
            callback(MPResponse(ResponseStatus.SUCCESS, data))
        }
    }

    protected fun <T> invokeErrorCallback(exception: Exception, callback: (MPResponse<T>) -> Unit) {
        runScope(mainDispatcher) {
            // An error response carries null data together with the exception.
            callback(MPResponse(ResponseStatus.ERROR, null, exception))
        }
    }

    /**
     * Returns null and sends nothing when `secondaryDispatcher` is null, so monitoring works only
     * for providers built with one.
     */
    fun MonitoringEventDataSource.sendMonitoringRequestEvent(
        monitoryType: EventMonitoryType,
        monitoringRequestEvent: MonitoringRequestEvent
    ): Unit? =
        secondaryDispatcher?.let {
            runScope(it) {
                // The labelled `this` points to the extension receiver, the data source, not to
                // the lambda's scope.
                this@sendMonitoringRequestEvent.sendEvent(monitoryType, monitoringRequestEvent)
            }
        }

    private companion object {
        const val ERROR_SENDING_MONITORING_EVENT = "Error sending monitoring event"
    }
}
