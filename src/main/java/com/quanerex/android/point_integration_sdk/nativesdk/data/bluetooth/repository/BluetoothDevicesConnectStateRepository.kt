/*
 * Turns connection-result bundles into a device and BluetoothConnectionState pair for a single
 * callback. The repository registers itself with the MessageDataSource when it is built.
 * sendConnectStateRequest sends a request to the bluetoothConnect manager. onNotify reads the
 * nested device bundle, checks its address, maps the result string and invokes the callback. A
 * missing nested bundle, an empty address or an unset callback each goes to Beat.e instead.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states.BluetoothConnectionState
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.entities.BluetoothDeviceModel
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.framework.ext.getDeviceModelFromBundle
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat

class BluetoothDevicesConnectStateRepository(
    private val messageDataSource: MessageDataSource
) : MessageSubscriber {

    /**
     * Registration happens during construction, so the data source holds this instance before any
     * callback can be set.
     */
    init {
        messageDataSource.addSubscriber(this)
    }

    companion object {
        const val MANAGER_DEVICES_CONNECT_STATE = "bluetoothConnect"
        const val KEY_CONNECT_DEVICE = "connect_devices_result"
        const val KEY_CONNECT_RESULT = "connect_result"
        const val MESSAGE_MISSING_KEY_CONNECT_DEVICE_PARAM =
            "The bundle not contains $KEY_CONNECT_DEVICE key."
        const val MESSAGE_DEVICES_CONNECT_STATE_CALLBACK =
            "The callback to devices connect state does not assigned."
        const val MESSAGE_WRONG_DEVICE_INFO = "Device information is invalid."
    }

    internal var devicesConnectStateCallback:
        ((Pair<BluetoothDeviceModel, BluetoothConnectionState>) -> Unit)? = null

    fun setDevicesConnectStateCallback(
        callback: (Pair<BluetoothDeviceModel, BluetoothConnectionState>) -> Unit
    ) {
        devicesConnectStateCallback = callback
    }

    /**
     * Declares only KEY_CONNECT_RESULT. The nested device bundle that onNotify reads arrives under
     * KEY_CONNECT_DEVICE in the same bundle.
     */
    override fun getKeysExpected(): List<String> = listOf(KEY_CONNECT_RESULT)

    override fun onNotify(bundle: Bundle) {
        // A missing value under KEY_CONNECT_DEVICE, or one that is not a Bundle, gives null. That
        // falls to the elvis branch and logs the missing-key message.
        val deviceConnectBundle = bundle.getBundle(KEY_CONNECT_DEVICE)
        deviceConnectBundle?.let { bundleConnect ->
            val device = bundleConnect.getDeviceModelFromBundle()
            validateDeviceConnectionState(device, bundle)
        } ?: registerErrorBeatMessage(MESSAGE_MISSING_KEY_CONNECT_DEVICE_PARAM)
    }

    /**
     * The request leaves action at its default -1 and paramsBundle null, so only the request type
     * and the manager name identify it.
     */
    suspend fun sendConnectStateRequest() {
        val requestData = MessageRequestData(
            requestType = MessageRequestType.MESSENGER_BLUETOOTH_REQUEST,
            manager = MANAGER_DEVICES_CONNECT_STATE
        )
        messageDataSource.sendMessage(requestData)
    }

    private fun validateDeviceConnectionState(
        bluetoothDeviceModel: BluetoothDeviceModel,
        bundle: Bundle
    ) {
        if (bluetoothDeviceModel.address.isNotEmpty()) {
            val bluetoothConnectionState = getStateConnection(bundle.getString(KEY_CONNECT_RESULT))
            invokeStateConnectionCallback(bluetoothDeviceModel, bluetoothConnectionState)
        } else {
            registerErrorBeatMessage(MESSAGE_WRONG_DEVICE_INFO)
        }
    }

    private fun getStateConnection(connectResult: String?): BluetoothConnectionState {
        // Matching is exact and case-sensitive. "CONNECTED" and "DISCONNECTED" map to their
        // states, while null, "connected" or any other text becomes UNDEFINED.
        return if (connectResult == "CONNECTED") {
            BluetoothConnectionState.CONNECTED
        } else if (connectResult == "DISCONNECTED") {
            BluetoothConnectionState.DISCONNECTED
        } else {
            BluetoothConnectionState.UNDEFINED
        }
    }

    private fun invokeStateConnectionCallback(
        bluetoothDeviceModel: BluetoothDeviceModel,
        bluetoothConnectionState: BluetoothConnectionState
    ) {
        // invoke returns Unit, which is never null, so the elvis branch runs only when no callback
        // has been set.
        devicesConnectStateCallback?.invoke(Pair(bluetoothDeviceModel, bluetoothConnectionState))
            ?: registerErrorBeatMessage(MESSAGE_DEVICES_CONNECT_STATE_CALLBACK)
    }

    private fun registerErrorBeatMessage(connectErrorMessage: String) {
        Beat.e(this, connectErrorMessage)
    }
}
