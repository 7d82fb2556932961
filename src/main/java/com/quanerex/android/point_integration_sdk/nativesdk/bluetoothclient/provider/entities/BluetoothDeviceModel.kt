/*
 * Immutable Bluetooth device description; every field defaults, so callers may pass only some.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.entities

data class BluetoothDeviceModel(
    val id: String = "",
    val boundState: Int = -1,
    val name: String = "",
    val address: String = "",
    val isConnected: Boolean = false,
)
