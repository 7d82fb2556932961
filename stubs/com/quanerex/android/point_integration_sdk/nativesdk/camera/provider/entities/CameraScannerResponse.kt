// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): camera scanner result
package com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.entities


enum class CameraScannerStatus { Ok, Unknown, Error }

data class CameraScannerResponse(val status: CameraScannerStatus, val message: String?)
