/*
 * Shows a long toast saying credit was loaded but recording it in the cash register failed, and
 * appends the exception's message.
 */
package com.rallenix.posberry.nfc

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

class MovimientoCajaErrorToast(val activity: StandardCashlessActivity, val e : Exception) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(
            activity,
            "⚠️ Crédito cargado pero error al registrar en caja: ${e.message}",
            Toast.LENGTH_LONG
        ).show()
    }
}
