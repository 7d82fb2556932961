/*
 * Converts Android Bundles into plain Kotlin values: a recursive map of their non-null entries,
 * and a BluetoothDeviceModel read using the key constants declared below.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.ext

import android.os.Bundle

import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.entities.BluetoothDeviceModel

/**
 * Nested Bundles become nested maps and null values are dropped, so {a=1, b={c="x"}, d=null}
 * yields {a=1, b={c="x"}}.
 */
fun Bundle.toMap(): MutableMap<String, Any> {
    val map: MutableMap<String, Any> = mutableMapOf()

    keySet().forEach { key ->
        get(key)?.apply {
            val value = if (this is Bundle) toMap() else this
            map[key] = value
        }
    }
    return map
}

/**
 * Absent keys fall back to an empty string, 0 or false.
 */
fun Bundle.getDeviceModelFromBundle(): BluetoothDeviceModel = with(this) {
    return BluetoothDeviceModel(
        id = getString(ID) ?: "",
        boundState = getInt(BOUND_STATE),
        name = getString(NAME) ?: "",
        address = getString(ADDRESS) ?: "",
        isConnected = getBoolean(IS_CONNECT)
    )
}

internal const val ID = "id"
internal const val BOUND_STATE = "boundState"
internal const val NAME = "name"
internal const val ADDRESS = "address"
internal const val IS_CONNECT = "isConnect"
