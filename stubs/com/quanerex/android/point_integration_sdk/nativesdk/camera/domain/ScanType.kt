// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): scan types of the camera scanner
package com.quanerex.android.point_integration_sdk.nativesdk.camera.domain

enum class ScanType { CAMERA_SCANNER_QR, CAMERA_SCANNER_BARCODE }
