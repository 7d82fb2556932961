// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): bluetooth settings screen contract
package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase


interface BluetoothUiSettings {
    fun launchBluetoothSettings()
}
