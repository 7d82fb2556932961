/*
 * Scanner error callback that shows the error text in a long Toast on CobrarGenericoActivity.
 */
package com.rallenix.posberry.ventastablet

import android.widget.Toast

class QrBarcodeError(private val activity: CobrarGenericoActivity) : ((String) -> Unit) {
    override fun invoke(error: String) {
        Toast.makeText(activity, "Error escaneando QR: $error", Toast.LENGTH_LONG).show()
    }
}
