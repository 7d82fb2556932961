/*
 * Runs a one-tap cash checkout on the tablet sales screen, on the UI thread. cobrarEfectivoRapido
 * checks that the sale has lines and stays within the ticket limit, then builds one cash entry and
 * passes it to ejecutarEfectivo. ejecutarEfectivo fills the cash totals, applies any cash
 * discount, stores the entry, and then either prints or asks first. Paths without the dialog
 * re-enable buttonEfectivo2 and clear isCobroRapidoEnProceso; the dialog path does not reset them
 * here.
 */
package com.rallenix.posberry.ventastablet

import android.content.Context
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import kotlin.math.abs

fun VentasTabletActivity.cobrarEfectivoRapido() {
    runOnUiThread {
        if (ventaViewModel.renglones.isNotEmpty()) {

            // Limpiar estados de MP y Clover antes de procesar
            ventaViewModel.mercadoPago = false
            ventaViewModel.cloverPayment = false

            // Superamos el monto maximo por TIcket
            if (ventaViewModel.superaMontoMaximoTicket(this)) {
                // Early exits restore the button and the in-progress flag so another charge can
                // start.
                buttonEfectivo2?.isEnabled = true
                isCobroRapidoEnProceso = false
                return@runOnUiThread
            }

            // Emptying the list makes the size check in ejecutarEfectivo pass, so the cash
            // discount can apply.
            ventaViewModel.tarjetas.clear()
            val aTarjeta = Tarjetas()
            aTarjeta.total = ventaViewModel.totales.total
            ejecutarEfectivo(aTarjeta, this)
        } else {
            buttonEfectivo2?.isEnabled = true
            isCobroRapidoEnProceso = false
        }
    }
}

private fun ejecutarEfectivo(aTarjeta: Tarjetas, activity: VentasTabletActivity) {
    aTarjeta.totalConCoeficiente = aTarjeta.total
    aTarjeta.tipo = "efectivo"
    aTarjeta.nombre = "Efectivo"
    aTarjeta.codigo = "EFE"
    aTarjeta.coeficiente = 1.0

    activity.ventaViewModel.totales.totalEfectivo = activity.ventaViewModel.totales.total
    activity.ventaViewModel.totales.totalVuelto = 0.0
    activity.ventaViewModel.totales.totalCredito = 0.0
    activity.ventaViewModel.totales.totalClover = 0.0

    if (activity.ventaViewModel.tarjetas.size == 0) {
        if (activity.ventaViewModel.totales.rBonifEfectivo != 0.0) {
            // With rBonifEfectivo 10 and total 200, the coefficient is 0.9 and the cash total
            // becomes 180.
            aTarjeta.coeficiente = abs(1.0 - activity.ventaViewModel.totales.rBonifEfectivo / 100)
            aTarjeta.totalConCoeficiente = aTarjeta.total * aTarjeta.coeficiente
            activity.ventaViewModel.totales.totalEfectivo = aTarjeta.totalConCoeficiente
        }
    }
    activity.ventaViewModel.tarjetas.add(aTarjeta)

    val context: Context = activity
    val pref = PreferenceManager.getDefaultSharedPreferences(context)
    val impresora = pref.getString("print", "")
    LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio =
        pref.getBoolean("preguntar_ticket_de_cambio", false)
    // This defaults to true, so printing goes ahead unless the dialog handler changes it.
    LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = true
    if (LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio) {
        val mensaje = activity.getString(R.string.desea_reimprimir_el_ticket)
        Globales.showDialog(
            context,
            mensaje,
            activity.getString(R.string.info_al_usuario),
            EjecutarEfectivoLambda(activity, impresora ?: "")
        )
    } else {
        activity.imprimir(impresora)
        activity.buttonEfectivo2?.isEnabled = true
        activity.isCobroRapidoEnProceso = false
    }
}
