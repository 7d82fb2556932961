/*
 * Reprints the latest sale of the current point of sale: it fetches the sale through the
 * activity's DAO, then on the UI thread reads the printer and prompt preferences and prints,
 * asking first about the change ticket when that preference is on. Both methods follow the same
 * steps; ejecutar handles the dialog answer with an inline lambda, run with an
 * ImprimirTicketCambioConfirmacion object.
 */
package com.rallenix.posberry.ventastablet

import android.widget.Toast
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R

class ImprimirUltimaVentaCoroutine (private val activity: VentasTabletActivity) {
    suspend fun ejecutar() {
        // Suspends for the DAO query; a null result means no sale is stored for this idPV.
        val v = activity.ventasDao.traerUltimaVenta(LocalPOS.getLocalPOS().idPV)
        if (v != null) {
            activity.runOnUiThread {
                val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
                // A missing printer preference falls back to an empty string, which is passed to
                // imprimir as is.
                val impresora = preferences.getString("print", "")
                LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio =
                    preferences.getBoolean("preguntar_ticket_de_cambio", false)
                // Reset to true on every call so an earlier "no" does not carry over to this
                // reprint.
                LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio =
                    true

                if (LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio) {
                    Globales.showDialog(
                        activity,
                        activity.getString(R.string.desea_imprimir_ticket_de_cambio),
                        activity.getString(R.string.info_al_usuario)
                    ) { dialogResult: Boolean ->
                        LocalPOS
                            .getLocalPOS().eligioImprimirTicketDeCambio = dialogResult
                        // Printing waits for the dialog, so it uses the answer stored just above.
                        activity.imprimir(impresora, v.id)
                    }
                } else {
                    activity.imprimir(impresora, v.id)
                }
            }
        } else {
            // The toast is posted to the UI thread because this suspend function may run off it.
            activity.runOnUiThread {
                Toast.makeText(
                    activity,
                    "No hay ventas registradas para este punto de venta", Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    suspend fun run() {
        val dao = activity.ventasDao
        val ventas = dao.traerUltimaVenta(LocalPOS.getLocalPOS().idPV)
        if (ventas != null) {
            activity.runOnUiThread {
                val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
                val imp = prefs.getString("print", "")
                LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio =
                    prefs.getBoolean("preguntar_ticket_de_cambio", false)
                LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = true
                if (LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio) {
                    Globales.showDialog(
                        activity,
                        activity.getString(R.string.desea_imprimir_ticket_de_cambio),
                        activity.getString(R.string.info_al_usuario),
                        ImprimirTicketCambioConfirmacion(activity, imp, ventas)
                    )
                } else {
                    activity.imprimir(imp, ventas.id)
                }
            }
        } else {
            activity.runOnUiThread {
                Toast.makeText(
                    activity,
                    "No hay ventas registradas para este punto de venta",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
