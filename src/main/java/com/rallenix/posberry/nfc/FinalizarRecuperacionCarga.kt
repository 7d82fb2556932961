/*
 * Resets top-up state after a recovered top-up, re-enables amount entry and closes the reader,
 * clearing the amount.
 */
package com.rallenix.posberry.nfc

import android.util.Log

/**
 * Limpia UI al completar carga desde recuperación.
 */
internal fun StandardCashlessActivity.finalizarRecuperacionCarga() {
    modoCarga = false
    cargaEfectivo = false
    montoCargaAprobado = 0.0
    lastPaymentResult = null
    cargaEnProceso = false
    etMonto.isEnabled = true
    tilMonto.isEnabled = true
    // Runs after the flags are cleared, so it sees the reset values.
    actualizarEstadoPagoPendiente()
    cerrarLector(limpiarMonto = true)
    Log.d("Cashless", "✅ Carga completada (recuperada) - Mov. caja registrado")
}
