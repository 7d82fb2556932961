/*
 * Sends print jobs as printer_manager messages through MessageDataSource and maps the string
 * result from later notifications to a BluetoothPrinterResult for a single callback. It subscribes
 * in its constructor, so results that arrive before setResultCallback is called are only logged
 * through Beat. A job carries the text and, when given, a target device address.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository

import android.os.Bundle
import androidx.core.os.bundleOf
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states.BluetoothPrinterResult
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat

internal class BluetoothPrinterRepository(private val messageDataSource: MessageDataSource) :
    MessageSubscriber {

    init {
        messageDataSource.addSubscriber(this)
    }

    internal var bluetoothPrinterCallback: ((BluetoothPrinterResult) -> Unit)? = null

    /**
     * A missing result string still reaches the callback, as SUCCESS; only an unset callback leads
     * to the logged message.
     */
    override fun onNotify(bundle: Bundle) {
        val printerResponse = bundle.getString(KEY_PRINTER_RESULT)
        bluetoothPrinterCallback?.invoke(getPrinterResult(printerResponse))
            ?: registerBeatErrorMessage(MESSAGE_PARAMETER_BUNDLE_NOT_FOUND)
    }

    override fun getKeysExpected(): List<String> {
        return listOf(KEY_PRINTER_RESULT)
    }

    private fun registerBeatErrorMessage(message: String) {
        Beat.e(this, message)
    }

    fun setResultCallback(callback: (BluetoothPrinterResult) -> Unit) {
        bluetoothPrinterCallback = callback
    }

    /**
     * No action is set on this request, unlike the pairing request; the outcome arrives through
     * onNotify.
     */
    suspend fun sendBluetoothPrinterRequest(dataToPrint: String?, address: String? = null) {
        val bundle = createPrintDataBundle(dataToPrint, address)
        messageDataSource.sendMessage(
            MessageRequestData(
                requestType = MessageRequestType.MESSENGER_BLUETOOTH_REQUEST,
                manager = MANAGER_BLUETOOTH_PRINTER,
                paramsBundle = bundle
            )
        )
    }

    /**
     * With an address the bundle holds both keys; without one it holds only the data key. A null
     * dataToPrint is stored as a null value either way.
     */
    private fun createPrintDataBundle(dataToPrint: String?, address: String?): Bundle {
        return if (address != null) {
            bundleOf(Pair(KEY_DEVICES_ADDRESS, address))
                .apply {
                    putString(KEY_DATA_TO_PRINTER, dataToPrint)
                }
        } else {
            bundleOf(Pair(KEY_DATA_TO_PRINTER, dataToPrint))
        }
    }

    /**
     * Five known strings map to their error or selection results. Any other text, and a null
     * response, yield SUCCESS. For example, "CONNECTION_FAILED" gives CONNECTION_FAILED, while
     * "OK" or an empty string gives SUCCESS.
     */
    private fun getPrinterResult(dataResponse: String?): BluetoothPrinterResult {
        dataResponse?.let {
            return when (it) {
                "ERROR_DATA_TO_PRINT_NULL" -> BluetoothPrinterResult.ERROR_DATA_TO_PRINT_NULL
                "NEED_SELECTION_DEVICE" -> BluetoothPrinterResult.NEED_SELECTION_DEVICE
                "ERROR_UNDEFINED" -> BluetoothPrinterResult.ERROR_UNDEFINED
                "ERROR_PRINTER_NOT_FOUND" -> BluetoothPrinterResult.ERROR_PRINTER_NOT_FOUND
                "CONNECTION_FAILED" -> BluetoothPrinterResult.CONNECTION_FAILED
                else -> BluetoothPrinterResult.SUCCESS
            }
        }
        return BluetoothPrinterResult.SUCCESS
    }

    private companion object {
        const val MESSAGE_PARAMETER_BUNDLE_NOT_FOUND = "The bundle not contains DeviceBond key."
        const val MANAGER_BLUETOOTH_PRINTER = "printer_manager"
        /**
         * This is the same key string the pairing request uses for its address.
         */
        const val KEY_DEVICES_ADDRESS = "bluetoothPairParams"
        const val KEY_DATA_TO_PRINTER = "DATA_TO_PRINTER"
        const val KEY_PRINTER_RESULT = "PRINTER_RESULT"
    }
}
