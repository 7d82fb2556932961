// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): camera scanner contracts
package com.quanerex.android.point_integration_sdk.nativesdk.data.camera


import com.quanerex.android.point_integration_sdk.nativesdk.camera.domain.ScanType
import com.quanerex.android.point_integration_sdk.nativesdk.camera.exceptions.CameraScannerException
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.entities.CameraScannerResponse
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType

interface CameraScannerSubscriber : MessageSubscriber {
    fun setCallback(callback: (CameraScannerResponse) -> Unit)
    fun setCallbackError(callback: (CameraScannerException) -> Unit)
}

interface ScannerMonitoringDataSource {
    fun sendCameraResponseEvent(eventMonitoryType: EventMonitoryType, messageResponse: String?, isDeprecate: Boolean = false)
    fun sendInitEvent(eventMonitoryType: EventMonitoryType, scanType: ScanType, isDeprecate: Boolean = false)
}
