/*
 * Runs one charge cycle on an M1_CLASSIC tag: reads the balance with the Clover or Android helper,
 * adds montoCarga and writes the sum back. Only a confirmed write updates the activity's shared
 * timings, counters and balance. Every failure is logged on the main thread and returns false.
 */
package com.rallenix.posberry.nfc

import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Ciclo de CARGA: lee saldo, suma montoCarga y escribe el nuevo saldo.
 * @return true si la escritura fue exitosa.
 */
internal suspend fun NFCStressTestActivity.ejecutarCargaCiclo(
    montoCarga: Int, ciclo: Int
): Boolean {
    try {
        val readStart = SystemClock.elapsedRealtime()
        // A missing helper also gives null here, which counts as a read failure.
        val readResult = if (isCloverDevice)
            cloverNfcHelper?.readTag(NFCHelper.NFCProtocol.M1_CLASSIC, null) else androidNfcHelper?.readTag(NFCHelper.NFCProtocol.M1_CLASSIC, null)
        if (readResult == null) {
            withContext(Dispatchers.Main) { log("[$ciclo] CARGA ERROR: No se pudo leer tarjeta", LogTipo.ERROR) }
            return false
        }
        saldoActual = readResult.saldo
        val nuevoSaldo = saldoActual + montoCarga
        val writeResult = if (isCloverDevice)
            cloverNfcHelper?.writeTag(NFCHelper.NFCProtocol.M1_CLASSIC, nuevoSaldo, null, false) else androidNfcHelper?.writeTag(NFCHelper.NFCProtocol.M1_CLASSIC, nuevoSaldo, null, false)
        // The timer starts before the read, so writeMs covers both the read and the write.
        val writeMs = SystemClock.elapsedRealtime() - readStart
        if (writeResult == true) {
            tiemposCarga.add(writeMs); cargasExitosas++; saldoActual = nuevoSaldo; writeCounterActual++
            withContext(Dispatchers.Main) { log("[$ciclo] CARGA +$${montoCarga / 100} → Saldo: $${nuevoSaldo / 100.0} (${writeMs}ms)", LogTipo.CHARGE) }
            return true
        } else {
            withContext(Dispatchers.Main) { log("[$ciclo] CARGA FAIL: escritura fallida", LogTipo.ERROR) }
        }
    } catch (e: Exception) { withContext(Dispatchers.Main) { log("[$ciclo] CARGA ERROR: ${e.message}", LogTipo.ERROR) } }
    // Reached after a failed write or a caught exception.
    return false
}
