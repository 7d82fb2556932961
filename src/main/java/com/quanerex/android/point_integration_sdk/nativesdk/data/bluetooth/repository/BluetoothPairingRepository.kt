/*
 * Turns Bluetooth bonding notifications from MessageDataSource into a (BluetoothBondState,
 * BluetoothDeviceModel) pair for a single callback, and sends pairing requests back through the
 * same source. The constructor subscribes at once, so bundles can reach onNotify before
 * setPairingResultCallback is called. Those bundles are logged through Beat and dropped. A request
 * is a bluetoothPair message whose action is the BluetoothPairingAction value.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository

import android.os.Bundle
import androidx.core.os.bundleOf
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states.BluetoothBondState
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.entities.BluetoothDeviceModel
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.model.BluetoothPairingAction
import com.quanerex.android.point_integration_sdk.nativesdk.framework.ext.getDeviceModelFromBundle
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat

internal class BluetoothPairingRepository(private val messageDataSource: MessageDataSource) :
    MessageSubscriber {

    init {
        messageDataSource.addSubscriber(this)
    }

    /**
     * Only one callback is held; a later set replaces the earlier one.
     */
    internal var pairingResultCallback: ((Pair<BluetoothBondState, BluetoothDeviceModel>) -> Unit)? =
        null

    fun setPairingResultCallback(callback: (Pair<BluetoothBondState, BluetoothDeviceModel>) -> Unit) {
        pairingResultCallback = callback
    }

    /**
     * Reads the bond state first, then needs the nested DeviceBond bundle and, inside it,
     * DeviceBondParams turned into a device model. A missing DeviceBond logs the missing-param
     * message. A missing or unconvertible params bundle logs the conversion message instead. The
     * outer elvis fires only when DeviceBond is absent, since the inner branch always yields Unit.
     */
    override fun onNotify(bundle: Bundle) {
        // A missing key reads as 0 from Bundle.getInt, which then maps to NONE unless 0 equals a
        // bondId checked below.
        val pairingDeviceState = bundle.getInt(KEY_PAIRING_DEVICE_STATE)
        bundle.getBundle(KEY_DEVICE_BOND)
            ?.let {
                it.getBundle(KEY_DEVICE_BOND_PARAMS)
                    ?.getDeviceModelFromBundle()
                    ?.let { device ->
                        invokePairingCallback(device, pairingDeviceState)
                    } ?: registerBeatErrorMessage(MESSAGE_DEVICE_CANNOT_CONVERTED)
            } ?: registerBeatErrorMessage(MESSAGE_MISSING_MAIN_PARAM)
    }

    private fun invokePairingCallback(
        bluetoothDeviceModel: BluetoothDeviceModel,
        pairingDeviceState: Int
    ) {
        // The bond state is resolved before the callback check, so an unset callback still costs
        // this mapping.
        val device = getDevicePairingStatus(pairingDeviceState)
        // invoke returns Unit when a callback is set; null here means none is assigned, and the
        // event is only logged.
        pairingResultCallback?.invoke(Pair(device, bluetoothDeviceModel))
            ?: registerBeatErrorMessage(MESSAGE_PAIRING_DEVICES_CALLBACK)
    }

    /**
     * Only exact bondId matches give BONDED or BONDING; every other integer falls back to NONE.
     */
    private fun getDevicePairingStatus(pairingDeviceState: Int): BluetoothBondState {
        return when {
            pairingDeviceState == BluetoothBondState.BONDED.bondId -> BluetoothBondState.BONDED
            pairingDeviceState == BluetoothBondState.BONDING.bondId -> BluetoothBondState.BONDING
            else -> BluetoothBondState.NONE
        }
    }

    /**
     * Declares only the state key; DeviceBond and its params are checked in onNotify rather than
     * here.
     */
    override fun getKeysExpected(): List<String> {
        return listOf(KEY_PAIRING_DEVICE_STATE)
    }

    private fun registerBeatErrorMessage(message: String) {
        Beat.e(this, message)
    }

    suspend fun sendPairingRequest(pairingAction: BluetoothPairingAction, deviceAddress: String?) {
        // A null address is still stored under the key as a null value.
        val bundleToRequestPairing = bundleOf(Pair(KEY_BLUETOOTH_PAIR_PARAMS, deviceAddress))
        messageDataSource.sendMessage(
            MessageRequestData(
                requestType = MessageRequestType.MESSENGER_BLUETOOTH_REQUEST,
                manager = MANAGER_BLUETOOTH_PAIR,
                action = pairingAction.value,
                paramsBundle = bundleToRequestPairing
            )
        )
    }

    internal companion object {
        const val KEY_PAIRING_DEVICE_STATE = "DeviceBondState"
        const val KEY_DEVICE_BOND = "DeviceBond"
        const val KEY_DEVICE_BOND_PARAMS = "DeviceBondParams"
        const val MANAGER_BLUETOOTH_PAIR = "bluetoothPair"
        const val KEY_BLUETOOTH_PAIR_PARAMS = "bluetoothPairParams"
        const val MESSAGE_MISSING_MAIN_PARAM = "The bundle not contains DeviceBond key."
        const val MESSAGE_DEVICE_CANNOT_CONVERTED =
            "It was not possible to convert the bundle to the bluetooth device model."
        const val MESSAGE_PAIRING_DEVICES_CALLBACK =
            "The callback to pairing devices state does not assigned."
    }

}
