// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): makes the printer, which sends the bitmap or text to the smart POS app
package com.quanerex.android.point_integration_sdk.nativesdk.printerclient.configurable


import android.graphics.Bitmap
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.printer.BitmapPrinterRepository
import com.quanerex.android.point_integration_sdk.nativesdk.domain.BaseProvider
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.printerclient.provider.BitmapPrinter
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope
import kotlinx.coroutines.Dispatchers
import java.io.ByteArrayOutputStream

object BitmapPrinterConfigFactory {
    private const val PART_SIZE = 100 * 1024

    fun make(bitmapPrinterRepository: BitmapPrinterRepository, monitoringEventDataSource: MonitoringEventDataSource): BitmapPrinter =
        object : BaseProvider(Dispatchers.Main, Dispatchers.IO), BitmapPrinter {
            override fun print(bitmap: Bitmap, callback: (MPResponse<String>) -> Unit) {
                bitmapPrinterRepository.setCallback { invokeSuccessCallback(it, callback) }
                val out = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                val bytes = out.toByteArray()
                val parts = (bytes.indices step PART_SIZE).map { bytes.copyOfRange(it, minOf(it + PART_SIZE, bytes.size)) }
                Dispatchers.IO.runScope {
                    try {
                        bitmapPrinterRepository.sendPrintRequest(parts)
                    } catch (e: Exception) {
                        invokeErrorCallback(e, callback)
                    }
                }
            }

            override fun print(content: String?, paymentMethodName: String?, printPdf417InBoleta: Boolean?, callback: (MPResponse<String>) -> Unit) {
                bitmapPrinterRepository.setCallback { invokeSuccessCallback(it, callback) }
                Dispatchers.IO.runScope {
                    try {
                        bitmapPrinterRepository.sendPrintRequest(content, paymentMethodName, printPdf417InBoleta ?: false)
                    } catch (e: Exception) {
                        invokeErrorCallback(e, callback)
                    }
                }
            }
        }
}
