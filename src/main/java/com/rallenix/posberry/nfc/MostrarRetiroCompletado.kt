/*
 * Ends a card withdrawal on screen: resets load and withdrawal state, re-enables amount entry,
 * shows the remaining balance, closes the reader and shows the operator the cash to hand over.
 */
package com.rallenix.posberry.nfc

import android.util.Log
import com.rallenix.posberry.ui.AlertaMejoradaDialog

/**
 * Limpia el estado, cierra el lector y muestra el diálogo tras un retiro completado
 */
internal fun StandardCashlessActivity.mostrarRetiroCompletado(
    saldoRestante: Double,
    nuevoBalanceData: NFCHelper.NFCBalanceData?,
    esRetiroTotal: Boolean,
    montoAEntregar: Double
) {
    modoCarga = false
    cargaEfectivo = false
    modoRetiro = false
    montoCargaAprobado = 0.0
    lastPaymentResult = null
    // Clears every temporary withdrawal field, so no UID, amount or balance from this withdrawal
    // is left for the next operation.
    tempEsRetiro = false
    tempRetiroUid = null
    tempRetiroMonto = 0.0
    tempRetiroSaldoRestante = 0.0
    tempRetiroEsTotal = false
    tempRetiroNuevoBalanceData = null
    limpiarEstadoRetiroSingleTap()
    etMonto.isEnabled = true
    tilMonto.isEnabled = true
    tvSaldoActual.text = formatearSaldo(saldoRestante)
    // The multi-balance breakdown is refreshed only when new balance data is given; with null, the
    // previous breakdown stays.
    nuevoBalanceData?.let { actualizarDesgloseMultiSaldo(it) }

    cerrarLector(true)

    val detalleMensaje = buildString {
        append("💵 ENTREGAR AL CLIENTE:\n\n")
        append("═══════════════════════════\n")
        append("   ${formatearSaldo(montoAEntregar)}\n")
        append("═══════════════════════════\n\n")
        // A total withdrawal reports the card as formatted instead of showing a remaining balance,
        // and also selects the dialog title.
        if (esRetiroTotal) {
            append("📋 La tarjeta fue FORMATEADA\n(lista para reutilizar)")
        } else {
            append("Saldo restante en tarjeta:\n${formatearSaldo(saldoRestante)}")
        }
    }

    AlertaMejoradaDialog.exito(
        context = this,
        titulo = if (esRetiroTotal) "✓ Retiro Total Exitoso" else "✓ Retiro Exitoso",
        mensaje = detalleMensaje,
        textoAceptar = "ENTENDIDO"
    )

    Log.d("Cashless", "✅ Retiro completado exitosamente - Egreso de caja registrado")
}
