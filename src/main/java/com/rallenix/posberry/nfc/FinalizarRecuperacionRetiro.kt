/*
 * Clears top-up, withdrawal and temporary withdrawal fields after a recovered withdrawal. It then
 * re-enables amount entry and closes the reader, clearing the amount.
 */
package com.rallenix.posberry.nfc

import android.util.Log

/**
 * Limpia UI al completar retiro desde recuperación.
 */
internal fun StandardCashlessActivity.finalizarRecuperacionRetiro() {
    modoCarga = false
    cargaEfectivo = false
    modoRetiro = false
    montoCargaAprobado = 0.0
    tempEsRetiro = false
    tempRetiroUid = null
    tempRetiroMonto = 0.0
    tempRetiroSaldoRestante = 0.0
    limpiarEstadoRetiroSingleTap()
    etMonto.isEnabled = true
    tilMonto.isEnabled = true
    cerrarLector(limpiarMonto = true)
    Log.d("Cashless", "✅ Retiro completado (recuperado) - Egreso de caja registrado")
}
