// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): bluetooth states
package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states


import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.entities.BluetoothDeviceModel

enum class BluetoothBondState(val bondId: Int) {
    NONE(10),
    BONDING(11),
    BONDED(12)
}

enum class BluetoothConnectionState { CONNECTED, DISCONNECTED, UNDEFINED }

enum class BluetoothPrinterResult {
    SUCCESS,
    ERROR_DATA_TO_PRINT_NULL,
    NEED_SELECTION_DEVICE,
    ERROR_UNDEFINED,
    ERROR_PRINTER_NOT_FOUND,
    CONNECTION_FAILED
}

sealed class BluetoothDiscoveryState {
    object Started : BluetoothDiscoveryState()
    object Ended : BluetoothDiscoveryState()
    class DeviceFound(val device: BluetoothDeviceModel) : BluetoothDiscoveryState()
    class DeviceChange(val device: BluetoothDeviceModel) : BluetoothDiscoveryState()

    companion object {
        fun started(): BluetoothDiscoveryState = Started
        fun deviceFound(device: BluetoothDeviceModel): BluetoothDiscoveryState = DeviceFound(device)
        fun deviceChange(device: BluetoothDeviceModel): BluetoothDiscoveryState = DeviceChange(device)
        fun ended(): BluetoothDiscoveryState = Ended
    }
}
