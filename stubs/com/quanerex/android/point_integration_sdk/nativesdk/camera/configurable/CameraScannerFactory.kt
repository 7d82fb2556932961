// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): makes the camera scanner, which asks the smart POS app to scan
package com.quanerex.android.point_integration_sdk.nativesdk.camera.configurable


import androidx.core.os.bundleOf
import com.quanerex.android.point_integration_sdk.nativesdk.camera.domain.ScanType
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.CameraScanner
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.entities.CameraScannerResponse
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType
import com.quanerex.android.point_integration_sdk.nativesdk.data.camera.CameraScannerSubscriberImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.camera.ScannerMonitoringDataSourceImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.domain.BaseProvider
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope
import kotlinx.coroutines.Dispatchers

object CameraScannerFactory {
    fun make(monitoringEventDataSource: MonitoringEventDataSource, messageDataSource: MessageDataSource): CameraScanner =
        CameraScannerImpl(monitoringEventDataSource, messageDataSource)

    private class CameraScannerImpl(
        monitoringEventDataSource: MonitoringEventDataSource,
        private val messageDataSource: MessageDataSource
    ) : BaseProvider(Dispatchers.Main, Dispatchers.IO), CameraScanner {
        private val monitoring = ScannerMonitoringDataSourceImpl(monitoringEventDataSource)
        private val subscriber = CameraScannerSubscriberImpl(monitoring).also { messageDataSource.addSubscriber(it) }

        override fun launchScanner(scanType: ScanType, callback: (MPResponse<CameraScannerResponse>) -> Unit) {
            subscriber.setCallback { invokeSuccessCallback(it, callback) }
            subscriber.setCallbackError { invokeErrorCallback(it, callback) }
            monitoring.sendInitEvent(EventMonitoryType.IN_PROGRESS, scanType)
            Dispatchers.IO.runScope {
                try {
                    messageDataSource.sendMessage(
                        MessageRequestData(
                            requestType = MessageRequestType.MESSENGER_LANDING_REQUEST,
                            manager = MANAGER_CAMERA_SCANNER,
                            paramsBundle = bundleOf(KEY_SCAN_TYPE to scanType.name)
                        )
                    )
                } catch (e: Exception) {
                    invokeErrorCallback(e, callback)
                }
            }
        }
    }

    private const val MANAGER_CAMERA_SCANNER = "camera_scanner"
    private const val KEY_SCAN_TYPE = "scan_type"
}
