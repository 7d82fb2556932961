/*
 * Translates bundles from the bluetooth_detector manager into paired-device lists and
 * discovery-state events for three separately set callbacks. The repository registers itself with
 * the MessageDataSource on construction. sendDetectorRequest sends a Bluetooth request carrying a
 * BluetoothDetectorAction value. Every bundle passed to onNotify goes through both the paired-list
 * check and the discovery-state check, so one bundle can trigger two callbacks. When a needed
 * callback is unset, the event is dropped and a message goes to Beat.e.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states.BluetoothDiscoveryState
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.entities.BluetoothDeviceModel
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.model.BluetoothDetectorAction
import com.quanerex.android.point_integration_sdk.nativesdk.framework.ext.getDeviceModelFromBundle
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat

class BluetoothDevicesRepository(
    private val messageDataSource: MessageDataSource
) : MessageSubscriber {

    /**
     * Registration runs in the constructor, before any callback can be set. Any bundle handled
     * before they are set produces only Beat.e messages.
     */
    init {
        messageDataSource.addSubscriber(this)
    }

    companion object {
        const val MANAGER_BLUETOOTH_DETECTOR = "bluetooth_detector"
        const val KEY_DEVICES_PAIR_LIST = "DevicesPair"
        const val KEY_DEVICES_PRINTER_PAIR_LIST = "PrinterDevicesPair"
        const val KEY_STARTED = "Started"
        const val KEY_DEVICE_FOUND = "DeviceFound"
        const val KEY_DEVICE_CHANGE = "DeviceChange"
        const val KEY_END = "END"
        const val MESSAGE_PAIRED_DEVICES_CALLBACK =
            "The callback to paired devices does not assigned"
        const val MESSAGE_PAIRED_PRINTERS_CALLBACK =
            "The callback to paired printers does not assigned"
        const val MESSAGE_DISCOVERY_STATE_CALLBACK =
            "The callback to discovery state does not assigned"
    }

    internal var pairedDevicesCallback: ((List<BluetoothDeviceModel>) -> Unit)? = null
    internal var pairedPrintersCallback: ((List<BluetoothDeviceModel>) -> Unit)? = null
    internal var discoveryStateCallback: ((BluetoothDiscoveryState) -> Unit)? = null

    fun setPairedDevicesCallback(callback: (List<BluetoothDeviceModel>) -> Unit) {
        pairedDevicesCallback = callback
    }

    fun setPairedPrintersCallback(callback: (List<BluetoothDeviceModel>) -> Unit) {
        pairedPrintersCallback = callback
    }

    fun setDiscoveryStateCallback(callback: (BluetoothDiscoveryState) -> Unit) {
        discoveryStateCallback = callback
    }

    override fun getKeysExpected(): List<String> {
        return listOf(
            KEY_DEVICE_CHANGE,
            KEY_DEVICE_FOUND,
            KEY_DEVICES_PAIR_LIST,
            KEY_DEVICES_PRINTER_PAIR_LIST,
            KEY_STARTED,
            KEY_END
        )
    }

    /**
     * Both checks run on every bundle in this order. A bundle holding a paired list and a
     * discovery key fires the list callback first, then the discovery callback.
     */
    override fun onNotify(bundle: Bundle) {
        validatePairedDevicesResult(bundle)
        validateDiscoveryState(bundle)
    }

    suspend fun sendDetectorRequest(devicesAction: BluetoothDetectorAction) {
        val devicesRequest = MessageRequestData(
            requestType = MessageRequestType.MESSENGER_BLUETOOTH_REQUEST,
            manager = MANAGER_BLUETOOTH_DETECTOR,
            action = devicesAction.value
        )
        messageDataSource.sendMessage(devicesRequest)
    }

    private fun validatePairedDevicesResult(bundle: Bundle) {
        // The two list keys are exclusive through else-if. A bundle with both DevicesPair and
        // PrinterDevicesPair reports only the devices list and ignores the printer list.
        if (bundle.containsKey(KEY_DEVICES_PAIR_LIST)) {
            val pairedList = bundle.getPairedDevicesFromBundle(KEY_DEVICES_PAIR_LIST)
            pairedDevicesCallback?.invoke(pairedList) ?: registerBeatMessage(
                MESSAGE_PAIRED_DEVICES_CALLBACK
            )
        } else if (bundle.containsKey(KEY_DEVICES_PRINTER_PAIR_LIST)) {
            val printersList = bundle.getPairedDevicesFromBundle(KEY_DEVICES_PRINTER_PAIR_LIST)
            pairedPrintersCallback?.invoke(printersList) ?: registerBeatMessage(
                MESSAGE_PAIRED_PRINTERS_CALLBACK
            )
        }
    }

    private fun validateDiscoveryState(bundle: Bundle) {
        // The first matching key wins, in the order Started, DeviceFound, DeviceChange, END. A
        // bundle with both Started and END yields only started().
        val discoveryState: BluetoothDiscoveryState? = when {
            bundle.containsKey(KEY_STARTED) -> BluetoothDiscoveryState.started()
            bundle.containsKey(KEY_DEVICE_FOUND) -> {
                // If the key exists but holds no Bundle, this branch gives null. The event is then
                // dropped with no Beat.e message, unlike the case of a missing callback.
                bundle.getBundle(KEY_DEVICE_FOUND)?.let {
                    val device = it.getDeviceModelFromBundle()
                    BluetoothDiscoveryState.deviceFound(device)
                }
            }
            bundle.containsKey(KEY_DEVICE_CHANGE) -> {
                bundle.getBundle(KEY_DEVICE_CHANGE)?.let {
                    val device = it.getDeviceModelFromBundle()
                    BluetoothDiscoveryState.deviceChange(device)
                }
            }
            bundle.containsKey(KEY_END) -> BluetoothDiscoveryState.ended()
            else -> null
        }
        // A null state ends here silently. The elvis branch fires only when the callback itself is
        // null.
        discoveryState?.let { state ->
            discoveryStateCallback?.invoke(state) ?: registerBeatMessage(
                MESSAGE_DISCOVERY_STATE_CALLBACK
            )
        }
    }

    /**
     * A null value under the key yields an empty list, so the callback still runs and receives no
     * devices. Each element is read as a nested device Bundle.
     */
    private fun Bundle.getPairedDevicesFromBundle(bundleKey: String): List<BluetoothDeviceModel> {
        return getParcelableArrayList<Bundle>(bundleKey)?.map {
            it.getDeviceModelFromBundle()
        } ?: emptyList()
    }

    private fun registerBeatMessage(message: String) =
        Beat.e(this, message)
}
