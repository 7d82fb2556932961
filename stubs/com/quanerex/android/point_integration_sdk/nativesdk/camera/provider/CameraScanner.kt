// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): camera scanner of the smart POS app
package com.quanerex.android.point_integration_sdk.nativesdk.camera.provider


import com.quanerex.android.point_integration_sdk.nativesdk.camera.domain.ScanType
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.entities.CameraScannerResponse
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse

interface CameraScanner {
    fun launchScanner(scanType: ScanType, callback: (MPResponse<CameraScannerResponse>) -> Unit)
}
