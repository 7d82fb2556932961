/*
 * Builds monitoring payloads for camera scanner events and sends them under the path open_camera.
 * Init events carry a source of qr or barcode taken from the scan type, while response events
 * carry response_handler plus the optional message; both pass the deprecate flag to
 * addDataToMonitorDeprecateMethod. Sending runs through runScope on the injected dispatcher,
 * Dispatchers.IO by default, and exceptions from the send are logged rather than thrown.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.camera

import com.quanerex.android.point_integration_sdk.nativesdk.camera.domain.ScanType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.extension.addDataToMonitorDeprecateMethod
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.extension.sendMonitoringEventByType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model.MonitoringRequestEvent
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ScannerMonitoringDataSourceImpl(
    private val monitoringEventDataSource: MonitoringEventDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ScannerMonitoringDataSource {

    override fun sendCameraResponseEvent(
        eventMonitoryType: EventMonitoryType,
        messageResponse: String?,
        isDeprecate: Boolean
    ) {
        // No source argument is passed here, so every response event gets source response_handler.
        sendCameraMonitoringEvent(eventMonitoryType, createResponseData(messageResponse, isDeprecate = isDeprecate))
    }

    override fun sendInitEvent(
        eventMonitoryType: EventMonitoryType,
        scanType: ScanType,
        isDeprecate: Boolean
    ) {
        sendCameraMonitoringEvent(
            eventMonitoryType,
            createInitData(scanType, isDeprecate)
        )
    }

    private fun createInitData(
        scanType: ScanType,
        isDeprecate: Boolean = false
    ): HashMap<String, Any> = HashMap<String, Any>().apply {
        put(KEY_MONITORING_SOURCE, getSourceByScanType(scanType))
        addDataToMonitorDeprecateMethod(isDeprecate, this)
    }

    /**
     * The when has no else branch, so it must cover every ScanType case; a new case needs a
     * mapping here before this compiles.
     */
    private fun getSourceByScanType(scanType: ScanType): String {
        return when (scanType) {
            ScanType.CAMERA_SCANNER_QR -> SOURCE_QR
            ScanType.CAMERA_SCANNER_BARCODE -> SOURCE_BARCODE
        }
    }

    private fun createResponseData(
        messageResponse: String?,
        source: String? = null,
        isDeprecate: Boolean = false
    ): HashMap<String, Any> = HashMap<String, Any>().apply {
        // A null message leaves KEY_MESSAGE_RESULT out, since the map holds only non-null values.
        // Example: message "ok" gives source=response_handler and message_result=ok, plus whatever
        // addDataToMonitorDeprecateMethod adds.
        put(KEY_MONITORING_SOURCE, source ?: SOURCE_RESPONSE_HANDLER)
        messageResponse?.let {
            put(KEY_MESSAGE_RESULT, it)
        }
        addDataToMonitorDeprecateMethod(isDeprecate, this)
    }

    private fun sendCameraMonitoringEvent(
        eventMonitoryType: EventMonitoryType,
        data: HashMap<String, Any>
    ) {
        // The dispatcher is injected so callers can replace the Dispatchers.IO default, for
        // example with a test dispatcher.
        runScope(dispatcher) {
            try {
                sendMonitoringEventByType(
                    monitoringEventDataSource,
                    eventMonitoryType,
                    MonitoringRequestEvent(path = PATH_CAMERA, data = data)
                )
            } catch (exception: Exception) {
                // Any Exception from the send is caught and logged through Beat with this
                // instance, using ERROR_SENDING_EVENT when the exception carries no message.
                Beat.e(this@ScannerMonitoringDataSourceImpl, exception.message ?: ERROR_SENDING_EVENT)
            }
        }
    }

    companion object {
        const val PATH_CAMERA = "open_camera"

        const val KEY_MESSAGE_RESULT = "message_result"

        const val KEY_MONITORING_SOURCE = "source"

        const val SOURCE_BARCODE = "barcode"
        const val SOURCE_QR = "qr"
        const val SOURCE_RESPONSE_HANDLER = "response_handler"

        const val ERROR_SENDING_EVENT = "Error sending monitoring event"
    }
}
