/*
 * Scanner success callback that shows the scanned code in a long Toast on CobrarGenericoActivity.
 */
package com.rallenix.posberry.ventastablet

import android.widget.Toast

class QrBarcodeSuccess(private val activity: CobrarGenericoActivity) : ((String) -> Unit) {
    override fun invoke(barcode: String) {
        Toast.makeText(activity, "QR escaneado: $barcode", Toast.LENGTH_LONG).show()
    }
}
