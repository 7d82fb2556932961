/*
 * Sends print jobs to a host through a message data source and hands the printing results back to
 * one callback. Each instance subscribes itself when it is built, so `onNotify` receives incoming
 * bundles. It reads the success and failure keys and passes any string it finds to the current
 * callback. One `sendPrintRequest` overload sends bitmap parts as separate messages tagged with
 * their position. The other sends text content, a payment method and a barcode flag to the custom
 * printer manager in a single message.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.printer

import android.os.Bundle
import androidx.core.os.bundleOf
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageSubscriber

class BitmapPrinterRepository(private val messageDataSource: MessageDataSource) :
    MessageSubscriber {

    /**
     * Starts as a no-op, so results that arrive before `setCallback` is called are dropped.
     */
    internal var bitmapPrinterCallback: ((String) -> Unit) = { }

    init {
        // Subscribing in `init` means the repository gets notifications without any separate
        // registration call.
        messageDataSource.addSubscriber(this)
    }

    override fun onNotify(bundle: Bundle) {
        // Both keys are checked in order, so a bundle that carries both would call the callback
        // twice, success first. The callback gets only the string, not the key it came from.
        getKeysExpected().forEach { key ->
            val data = bundle.getString(key)
            data?.let { bitmapPrinterCallback.invoke(it) }
        }
    }

    override fun getKeysExpected() =
        listOf(KEY_BITMAP_PRINTER_RESULT_SUCCESS, KEY_BITMAP_PRINTER_RESULT_FAILURE)

    fun setCallback(callback: (String) -> Unit) {
        bitmapPrinterCallback = callback
    }

    suspend fun sendPrintRequest(bitmapParts: List<ByteArray>) {
        // For example, the third of four parts is sent under key `data_bitmap_printer_2` with
        // index 2 and size 4, so the receiver can put the parts back together. An empty list sends
        // nothing.
        bitmapParts.forEachIndexed { index, byteArray ->
            val data = bundleOf(
                "data_bitmap_printer_$index" to byteArray,
                INDEX_BYTE_ARRAY to index,
                SIZE_ARRAY_BYTE to bitmapParts.size
            )
            messageDataSource.sendMessage(
                MessageRequestData(
                    requestType = MessageRequestType.MESSENGER_BITMAP_PRINTER_REQUEST,
                    manager = BITMAP_PRINTER_MANAGER,
                    paramsBundle = data
                )
            )
        }
    }

    /**
     * Null content or a null payment method is put in the bundle as a null value rather than being
     * left out.
     */
    suspend fun sendPrintRequest(content: String?, paymentMethodName: String?, printPdf417InBoleta: Boolean) {
        val data = bundleOf(
            DATA_CUSTOM_PRINTER to content,
            DATA_CUSTOM_PRINTER_PAYMENT_METHOD to paymentMethodName,
            DATA_CUSTOM_PRINTER_PRINT_BARCODE_BOLETA to printPdf417InBoleta
        )

        messageDataSource.sendMessage(
            MessageRequestData(
                requestType = MessageRequestType.MESSENGER_BITMAP_PRINTER_REQUEST,
                manager = CUSTOM_PRINTER_MANAGER,
                paramsBundle = data
            )
        )
    }

    companion object {
        const val BITMAP_PRINTER_MANAGER = "bitmap_printer"
        const val CUSTOM_PRINTER_MANAGER = "custom_printer"
        /**
         * This holds the same string as `DATA_BITMAP_PRINTER`.
         */
        const val DATA_CUSTOM_PRINTER = "data_bitmap_printer"
        const val DATA_BITMAP_PRINTER = "data_bitmap_printer"
        const val DATA_CUSTOM_PRINTER_PAYMENT_METHOD = "custom_tag_payment_method"
        const val DATA_CUSTOM_PRINTER_PRINT_BARCODE_BOLETA = "data_custom_printer_print_barcode_boleta"
        const val KEY_BITMAP_PRINTER_RESULT_SUCCESS = "bitmap_printer_result"
        const val KEY_BITMAP_PRINTER_RESULT_FAILURE = "bitmap_printer_result_failure"
        const val INDEX_BYTE_ARRAY = "index_byte_array"
        const val SIZE_ARRAY_BYTE = "size_array_byte"
    }
}
