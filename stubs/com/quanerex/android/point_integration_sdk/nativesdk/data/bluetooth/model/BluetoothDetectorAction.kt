// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): bluetooth request actions
package com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.model


enum class BluetoothDetectorAction(val value: Int) {
    GET_PAIRED_DEVICES(0),
    START_DISCOVERY(1),
    STOP_DISCOVERY(2)
}

enum class BluetoothPairingAction(val value: Int) {
    PAIR(0),
    UNPAIR(1)
}
