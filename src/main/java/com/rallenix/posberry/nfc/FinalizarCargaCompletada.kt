package com.rallenix.posberry.nfc

import android.util.Log

/**
 * Limpia el estado y cierra el lector cuando la carga fue procesada
 */
internal fun StandardCashlessActivity.finalizarCargaCompletada() {
    // Same reset as after recording a load movement, but no cash movement is recorded here.
    modoCarga = false
    cargaEfectivo = false
    modoCortesia = false
    cargaCortesia = false
    montoCargaAprobado = 0.0
    lastPaymentResult = null
    cargaEnProceso = false
    etMonto.isEnabled = true
    tilMonto.isEnabled = true
    actualizarEstadoPagoPendiente()
    cerrarLector(true)
    Log.d("Cashless", "✅ Carga completada exitosamente - Mov. caja registrado - Estado limpiado")
}
