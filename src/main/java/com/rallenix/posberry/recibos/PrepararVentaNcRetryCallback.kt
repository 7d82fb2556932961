/*
 * Handles the user's answer on whether to issue a credit note after a refund error. Accepting
 * shows the invoice animation and prepares the sale on the IO dispatcher. On success it waits a
 * second, then replaces the animation with an alert telling the user to check the payment app. On
 * failure it replaces the animation with a toast. Declining only dismisses the animation.
 */
package com.rallenix.posberry.recibos

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Movcaja
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PrepararVentaNcRetryCallback(
    private val activity: ReembolsarActivity,
    private val idCondVenta: String,
    private val movimientos: List<Movcaja>
) : (Boolean) -> Unit {

    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            Log.d("MP_POINT_REFUND", "Usuario ACEPTÓ generar NC a pesar del error")
            // The animation is started here on the calling thread, so every later branch must
            // dismiss it.
            Globales.showAnimacion(activity, "invoice", true)
            activity.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    Log.d("MP_POINT_REFUND", "Generando NC a pesar del error...")
                    activity.ventaViewModel.prepararVenta(
                        idCondVenta, activity, true, true,
                        activity.reembolsarViewModel.venta!!.idpv,
                        activity.reembolsarViewModel.venta!!.idnumdoc,
                        activity.reembolsarViewModel.venta!!.idtipodoc,
                        movimientos
                    )
                    Log.d("MP_POINT_REFUND", "NC generada - mostrando advertencia")

                    // The main-looper handler moves the result UI off the IO thread and holds it
                    // back 1000 ms after the sale is prepared.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        activity.runOnUiThread {
                            Globales.dismissAnimacion()
                            val title = activity.getString(R.string.mp_point_refund_check_app_title)
                            val message = activity.getString(R.string.mp_point_refund_check_app_message)
                            // Title and message are joined with a blank line into one dialog text.
                            Globales.showAlertDialog(activity, "$title\n\n$message")
                        }
                    }, 1000)
                } catch (e: Exception) {
                    Log.e("MP_POINT_REFUND", "ERROR al generar NC: ${e.message}", e)
                    // Any exception from prepararVenta, including a null sale hit by venta!!, ends
                    // here, and the UI work is posted back to the main thread.
                    activity.runOnUiThread {
                        Globales.dismissAnimacion()
                        Toast.makeText(activity, "Error al generar nota de crédito: ${e.message}", Toast.LENGTH_LONG).show()
                    }
                }
            }
        } else {
            Log.d("MP_POINT_REFUND", "Usuario CANCELÓ generación de NC")
            // Declining still dismisses any animation that may be on screen.
            Globales.dismissAnimacion()
        }
    }
}
