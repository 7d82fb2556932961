/*
 * Turns a result Bundle from the camera scanner into a callback to the caller and a monitoring
 * event. onNotify unwraps the nested result bundle, handleScannerResult picks a status from
 * whichever outcome key is present, and notifyScannerResultByStatus sends it to the success or
 * error callback and reports it through ScannerMonitoringDataSource. The callbacks must be set
 * beforehand through setCallback and setCallbackError; while one is null, results of that kind
 * reach no caller, but the monitoring event is still sent.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.camera

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.camera.exceptions.CameraScannerException
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.entities.CameraScannerResponse
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.entities.CameraScannerStatus
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType

internal class CameraScannerSubscriberImpl(private val scannerMonitoringHandler: ScannerMonitoringDataSource) :
    CameraScannerSubscriber {

    private var cameraScannerCallback: ((response: CameraScannerResponse) -> Unit)? = null
    private var cameraScannerExceptionCallback: ((excepion: CameraScannerException) -> Unit)? = null

    /**
     * A missing nested bundle under KEY_CAMERA_SCANNER_RESULT is treated as an error with
     * MESSAGE_ERROR_CAMERA_SCANNER_RESULT_NULL, so the error callback fires rather than nothing
     * happening.
     */
    override fun onNotify(bundle: Bundle) {
        (bundle.getBundle(KEY_CAMERA_SCANNER_RESULT)?.let {
            handleScannerResult(it)
        } ?: notifyScannerResultByStatus(CameraScannerStatus.Error, MESSAGE_ERROR_CAMERA_SCANNER_RESULT_NULL))
    }

    /**
     * The outer result key plus the three outcome keys that handleScannerResult reads inside the
     * nested bundle.
     */
    override fun getKeysExpected(): List<String> {
        return listOf(
            KEY_CAMERA_SCANNER_RESULT_CANCELED,
            KEY_CAMERA_SCANNER_RESULT_EMPTY,
            KEY_CAMERA_SCANNER_RESULT_SUCCESS,
            KEY_CAMERA_SCANNER_RESULT
        )
    }

    private fun handleScannerResult(bundle: Bundle) {
        // Keys are checked in the order canceled, empty, success, so a bundle holding both
        // canceled and success is reported as canceled; a bundle with none of them becomes an
        // error with the generic message.
        when {
            bundle.containsKey(KEY_CAMERA_SCANNER_RESULT_CANCELED) -> {
                val messageFromResult = bundle.getString(KEY_CAMERA_SCANNER_RESULT_CANCELED)
                // A cancel is reported with status Unknown, which notifyScannerResultByStatus
                // sends to the success callback and a SUCCESS event, not to the error path.
                notifyScannerResultByStatus(
                    CameraScannerStatus.Unknown, messageFromResult
                )
            }

            bundle.containsKey(KEY_CAMERA_SCANNER_RESULT_EMPTY) -> {
                val messageFromResult = bundle.getString(KEY_CAMERA_SCANNER_RESULT_EMPTY)
                notifyScannerResultByStatus(
                    CameraScannerStatus.Error, messageFromResult
                )
            }

            bundle.containsKey(KEY_CAMERA_SCANNER_RESULT_SUCCESS) -> {
                val messageFromResult = bundle.getString(KEY_CAMERA_SCANNER_RESULT_SUCCESS)
                notifyScannerResultByStatus(
                    CameraScannerStatus.Ok,
                    messageFromResult
                )
            }

            else -> notifyScannerResultByStatus(CameraScannerStatus.Error, MESSAGE_ERROR_CAMERA_SCANNER)
        }
    }

    /**
     * Ok and Unknown go to the success callback and a SUCCESS event; every other status, including
     * Error, goes to the exception callback and an ERROR event. Monitoring receives the raw
     * message, which may be null.
     */
    private fun notifyScannerResultByStatus(cameraScannerStatus: CameraScannerStatus, message: String?) {
        when (cameraScannerStatus) {
            CameraScannerStatus.Ok, CameraScannerStatus.Unknown -> {
                notifyScannerSuccessResult(message, cameraScannerStatus)
                sendMonitoryEvent(EventMonitoryType.SUCCESS, message)
            }

            else -> {
                notifyScannerErrorResult(message)
                sendMonitoryEvent(EventMonitoryType.ERROR, message)
            }
        }
    }

    private fun notifyScannerSuccessResult(message: String?, cameraStatus: CameraScannerStatus) {
        this.cameraScannerCallback?.invoke(
            CameraScannerResponse(
                status = cameraStatus,
                message = message
            )
        )
    }

    /**
     * A null message falls back to MESSAGE_ERROR_CAMERA_SCANNER, so an empty-result key stored
     * without a string still yields an exception with text.
     */
    private fun notifyScannerErrorResult(message: String?) {
        this.cameraScannerExceptionCallback?.invoke(
            CameraScannerException(
                message = message ?: MESSAGE_ERROR_CAMERA_SCANNER
            )
        )
    }

    /**
     * Replaces any earlier callback, so only the most recently set one is invoked.
     */
    override fun setCallback(callback: (CameraScannerResponse) -> Unit) {
        cameraScannerCallback = callback
    }

    override fun setCallbackError(callback: (CameraScannerException) -> Unit) {
        cameraScannerExceptionCallback = callback
    }

    private fun sendMonitoryEvent(eventMonitoryType: EventMonitoryType, message: String?) {
        scannerMonitoringHandler.sendCameraResponseEvent(eventMonitoryType, message)
    }

    companion object {
        const val KEY_CAMERA_SCANNER_RESULT: String = "camera_scanner_result"
        const val KEY_CAMERA_SCANNER_RESULT_CANCELED: String = "camera_scanner_result_canceled"
        const val KEY_CAMERA_SCANNER_RESULT_EMPTY: String = "camera_scanner_result_empty"
        const val KEY_CAMERA_SCANNER_RESULT_SUCCESS: String = "camera_scanner_result_success"
        const val MESSAGE_ERROR_CAMERA_SCANNER = "Error on camera scanner response"
        const val MESSAGE_ERROR_CAMERA_SCANNER_RESULT_NULL = "Error on camera scanner response, result is null"
    }
}
