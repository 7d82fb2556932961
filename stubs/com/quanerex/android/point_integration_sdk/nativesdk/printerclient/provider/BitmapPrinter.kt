// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): printer of the smart POS app
package com.quanerex.android.point_integration_sdk.nativesdk.printerclient.provider


import android.graphics.Bitmap
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse

interface BitmapPrinter {
    fun print(bitmap: Bitmap, callback: (MPResponse<String>) -> Unit)
    fun print(content: String?, paymentMethodName: String?, printPdf417InBoleta: Boolean?, callback: (MPResponse<String>) -> Unit)
}
