/*
 * Shows a long toast warning that no cash register is open, so the completed withdrawal was not
 * recorded there.
 */
package com.rallenix.posberry.nfc

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

class EgresoNoCajaToast(val activity: StandardCashlessActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(
            activity,
            "⚠️ No hay caja abierta. Retiro completado pero NO registrado en caja.",
            Toast.LENGTH_LONG
        ).show()
    }
}
