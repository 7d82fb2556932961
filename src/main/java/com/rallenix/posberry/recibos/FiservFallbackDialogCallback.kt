package com.rallenix.posberry.recibos

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.data.Movcaja
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Respuesta al aviso de devolución Fiserv fallida: aceptar genera la nota de crédito sin la
 * devolución en Fiserv; rechazar cierra la pantalla sin nota de crédito.
 */
class FiservFallbackDialogCallback(
    private val activity: ReembolsarActivity,
    private val idCondVenta: String,
    private val movimientos: List<Movcaja>
) : (Boolean) -> Unit {

    override fun invoke(generarNC: Boolean) {
        if (generarNC) {
            Log.d("FISERV_REFUND", "Generando NC sin devolución en Fiserv")
            Globales.showAnimacion(activity, "invoice", true)
            activity.lifecycleScope.launch(Dispatchers.IO) {
                activity.prepararVentaSinReembolsoMp(idCondVenta, movimientos)
            }
        } else {
            activity.finish()
        }
    }
}
