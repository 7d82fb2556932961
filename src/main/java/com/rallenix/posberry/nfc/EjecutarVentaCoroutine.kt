package com.rallenix.posberry.nfc

import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Ejecuta una venta: lee el saldo de la tarjeta y descuenta el monto.
 * Devuelve true solo si la escritura del nuevo saldo tuvo éxito.
 */
class EjecutarVentaCoroutine(
    private val activity: NFCStressTestActivity,
    private val montoVenta: Int,
    private val ciclo: Int,
    private val numVenta: Int
) {
    suspend operator fun invoke(): Boolean {
        try {
            // The start time is taken before the read, so the elapsed time covers both the read
            // and the write. elapsedRealtime is monotonic, so clock changes do not skew it.
            val startTime = SystemClock.elapsedRealtime()
            
            // PASO 1: Leer saldo actual
            val readResult = if (activity.isCloverDevice) {
                activity.cloverNfcHelper?.readTag(NFCHelper.NFCProtocol.M1_CLASSIC, null)
            } else {
                activity.androidNfcHelper?.readTag(NFCHelper.NFCProtocol.M1_CLASSIC, null)
            }
            
            // A null result means either no tag was read or there is no helper for this device
            // type. The sale then fails without touching saldoActual.
            if (readResult == null) {
                withContext(Dispatchers.Main) {
                    activity.logErrorLectura(ciclo, numVenta)
                }
                return false
            }
            
            activity.saldoActual = readResult.saldo
            
            // Verificar saldo suficiente
            if (activity.saldoActual < montoVenta) {
                withContext(Dispatchers.Main) {
                    activity.logSaldoInsuficiente(ciclo, numVenta, montoVenta)
                }
                // No retornamos false aquí porque seguimos intentando la venta
            }
            
            // PASO 2: Descontar el monto de venta
            val nuevoSaldo = activity.saldoActual - montoVenta
            
            // A missing helper counts as a failed write through ?: false. Success reflects only the
            // write call (no read-back).
            val writeSuccess = if (activity.isCloverDevice) {
                activity.cloverNfcHelper?.writeTag(
                    protocol = NFCHelper.NFCProtocol.M1_CLASSIC,
                    nuevoSaldoCentavos = nuevoSaldo,
                    customKey = null,
                    cambiarClave = false
                ) ?: false
            } else {
                activity.androidNfcHelper?.writeTag(
                    protocol = NFCHelper.NFCProtocol.M1_CLASSIC,
                    nuevoSaldoCentavos = nuevoSaldo,
                    customKey = null,
                    cambiarClave = false
                ) ?: false
            }
            
            val elapsed = SystemClock.elapsedRealtime() - startTime
            
            // Stats, the local balance and the write counter change only on a successful write.
            // After a failed write, saldoActual keeps the value that was read.
            if (writeSuccess) {
                activity.tiemposVenta.add(elapsed)
                activity.ventasExitosas++
                activity.saldoActual = nuevoSaldo  // Actualizar saldo local
                activity.writeCounterActual++  // Incrementar contador de escrituras
                
                withContext(Dispatchers.Main) {
                    activity.logVentaExitosa(ciclo, numVenta, montoVenta, nuevoSaldo, elapsed)
                }
            } else {
                withContext(Dispatchers.Main) {
                    activity.logEscrituraFallida(ciclo, numVenta)
                }
            }
            
            return writeSuccess
            
        } catch (e: Exception) {
            // Any exception from the read or the write is reported on Main and gives false. This
            // includes CancellationException, which is an Exception subtype.
            withContext(Dispatchers.Main) {
                activity.logErrorVenta(ciclo, numVenta, e)
            }
            return false
        }
    }
}
