/*
 * Records a card top-up as a cash movement, then on the main thread resets the load and courtesy
 * flags, re-enables amount entry and closes the reader.
 */
package com.rallenix.posberry.nfc

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Registra el movimiento de caja y finaliza el flujo de carga exitosamente
 */
private suspend fun StandardCashlessActivity.registrarMovimientoYFinalizarCarga(
    saldoActual: Double,
    nuevoSaldo: Double,
    tagData: NFCHelper.NFCTagData
) {
    registrarMovimientoCaja(saldoActual, nuevoSaldo, tagData.uid, tagData.writeCounter)
    // State is reset only after the cash movement is recorded, and this runs on the main thread
    // because it changes views.
    withContext(Dispatchers.Main) {
        // Limpiar estado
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
}
