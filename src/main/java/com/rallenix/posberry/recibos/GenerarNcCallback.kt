/*
 * Acts on a yes/no answer about issuing a credit note without an NFC refund. Yes rebuilds it from
 * the sale's movements on an IO coroutine, and no closes the activity.
 */
package com.rallenix.posberry.recibos

import android.util.Log
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GenerarNcCallback(
    private val activity: ReembolsarActivity
) : (Boolean) -> Unit {
    override fun invoke(generarNC: Boolean) {
        if (generarNC) {
            // Usuario quiere generar NC sin reembolso NFC
            Log.d("Reembolsar", "Usuario aceptó generar NC sin reembolso NFC")
            activity.lifecycleScope.launch(Dispatchers.IO) { generarNcSinReembolsoNfc(activity) }
        } else {
            // Usuario canceló
            Log.d("Reembolsar", "Usuario canceló generación de NC")
            activity.finish()
        }
    }
}
