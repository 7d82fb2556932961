/*
 * Closes a finished cash withdrawal from an NFC card. It resets the activity's load, withdrawal
 * and temporary withdrawal fields, re-enables the amount input, shows the remaining balance and
 * closes the reader. It then opens a success dialog telling the operator how much cash to hand
 * over. The caller passes the remaining balance, optional new multi-balance data, whether the
 * whole balance was withdrawn, and the amount to deliver.
 */
package com.rallenix.posberry.nfc

import android.util.Log
import com.rallenix.posberry.ui.AlertaMejoradaDialog

internal fun finalizarRetiro(
    activity: StandardCashlessActivity,
    saldoRestante: Double,
    nuevoBalanceData: NFCHelper.NFCBalanceData?,
    esRetiroTotal: Boolean,
    montoAEntregar: Double
) {
    // Every mode flag and temporary withdrawal field goes back to its idle value before the reader
    // is closed and the dialog is shown.
    activity.modoCarga = false
    activity.cargaEfectivo = false
    activity.modoRetiro = false
    activity.montoCargaAprobado = 0.0
    activity.lastPaymentResult = null
    activity.tempEsRetiro = false
    activity.tempRetiroUid = null
    activity.tempRetiroMonto = 0.0
    activity.tempRetiroSaldoRestante = 0.0
    activity.limpiarEstadoRetiroSingleTap()
    activity.etMonto.isEnabled = true
    activity.tilMonto.isEnabled = true

    activity.tvSaldoActual.text = activity.formatearSaldo(saldoRestante)

    // Actualizar desglose multi-saldo si está disponible
    nuevoBalanceData?.let { activity.actualizarDesgloseMultiSaldo(it) }

    // The reader is closed only after the balance views are updated from the values passed in.
    activity.cerrarLector(true)

    // Mensaje de confirmación
    val mensaje =
        buildString {
            append("\uD83D\uDCB5 ENTREGAR AL CLIENTE:\n\n")
            append("\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n")
            append("   ${activity.formatearSaldo(montoAEntregar)}\n")
            append("\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n\n")

            // A total withdrawal reports the card as formatted instead of a remaining balance,
            // though saldoRestante is still written to tvSaldoActual above.
            if (esRetiroTotal) {
                append("\uD83D\uDCCB La tarjeta fue FORMATEADA\n")
                append("(lista para reutilizar)")
            } else {
                append("Saldo restante en tarjeta:\n${activity.formatearSaldo(saldoRestante)}")
            }
        }

    AlertaMejoradaDialog.exito(
        context = activity,
        titulo = if (esRetiroTotal) "\u2713 Retiro Total Exitoso" else "\u2713 Retiro Exitoso",
        mensaje = mensaje,
        textoAceptar = "ENTENDIDO"
    )

    Log.d("Cashless", "\u2705 Retiro completado exitosamente - Egreso de caja registrado")
}
