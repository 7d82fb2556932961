/*
 * Checks whether the current user has the "actReimprimirTicket" permission. If so, it reprints the
 * receipt on the UI thread with the printer saved in the default preferences. Otherwise it shows a
 * short toast.
 */
package com.rallenix.posberry.recibos

import android.content.Context
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS

internal suspend fun DetalleReciboFragment.verificarReimpresion() {
    val permitido: Boolean
    val usr = LocalPOS.getLocalPOS().usuario
    val contexto: Context = requireActivity()

    permitido =
        Globales.verificarPermiso(
            contexto, "",
            "", "actReimprimirTicket", usr
        )
    if (permitido) {
        ThreadUtils.runOnUiThread {
            val sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireActivity())
            // An empty string is used when the "print" preference is unset, and it is passed to
            // imprimir unchanged.
            val impresora = sharedPreferences.getString("print", "")
            LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio =
                sharedPreferences.getBoolean(
                    "preguntar_ticket_de_cambio",
                    false
                )
            // Set to true so that a change ticket is wanted when no question is asked. When the
            // dialog is shown, its answer replaces this value.
            LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = true
            if (LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio) {
                Globales.showDialog(
                    requireActivity(),
                    "¿Desea imprimir ticket de cambio?"
                ) { eligio ->
                    LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio =
                        eligio
                    // imprimir runs after any answer, so the receipt reprints either way. Only the
                    // change-ticket choice differs.
                    imprimir(impresora)
                }
            } else {
                imprimir(impresora)
            }

            // This runs right away and does not wait for the dialog answer.
            cambiarColorTitulo()
        }
    } else {
        ThreadUtils.runOnUiThread {
            Toast.makeText(
                requireActivity(),
                "No tiene permisos para reimprimir",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
