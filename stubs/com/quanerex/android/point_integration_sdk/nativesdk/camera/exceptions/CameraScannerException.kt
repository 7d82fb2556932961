// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): camera scanner error
package com.quanerex.android.point_integration_sdk.nativesdk.camera.exceptions

class CameraScannerException(message: String) : Exception(message)
