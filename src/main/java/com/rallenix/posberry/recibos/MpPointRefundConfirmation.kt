/*
 * Receives the user's answer to an MP Point refund prompt. True builds the credit note without an
 * MP refund on an IO coroutine, and false finishes the activity.
 */
package com.rallenix.posberry.recibos

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.data.Movcaja
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MpPointRefundConfirmation(
    private val activity: ReembolsarActivity,
    private val idCondVenta: String,
    private val movimientos: List<Movcaja>
) : (Boolean) -> Unit {

    override fun invoke(generarNC: Boolean) {
        if (generarNC) {
            Log.d("MP_POINT_REFUND", "⚠️ Generando NC sin reembolso de MP")
            // Tying the work to lifecycleScope cancels the preparation if the activity is
            // destroyed first.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                activity.prepararVentaSinReembolsoMp(idCondVenta, movimientos)
            }
        } else {
            Log.d("MP_POINT_REFUND", "❌ Usuario canceló el proceso")
            activity.finish()
        }
    }
}
