package com.rallenix.posberry.nfc

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.data.Movcaja
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StandardCashlessActivity : BaseActivity() {

    companion object {
    }

    // Componentes principales
    private lateinit var nfcHelper: NFCHelper

    // UI Components
    private lateinit var tvSaldoActual: TextView

    private val mainHandler = Handler(Looper.getMainLooper())

    private var modoCarga = false
    private var tempRetiroUid: String? = null
    private var tempRetiroMonto: Double = 0.0
    private var tempRetiroEsTotal: Boolean = false
    private var tempEsRetiro: Boolean = false  // Para saber qué tipo de operación se está leyendo
    private var nfcTimer: CountDownTimer? = null
    private var atomicWriteData: NFCHelper.AtomicWriteData? = null
    private var enModoRecuperacion = false
    private var recoveryRetryCount = 0
    private var saldoOriginalCentavos: Int = 0
    private var saldoEsperadoCentavos: Int = 0

    // UID del último Tag leído, usado como respaldo cuando no hay atomicWriteData
    private var ultimoUidLeido: String? = null

    // Enum para tipo de feedback
    enum class FeedbackTipo {
        SUCCESS,
        ERROR,
        WARNING
    }

    /**
     * Reached once the card holds the expected balance. Recharges register a cash movement,
     * withdrawals register a cash outflow, and any other operation closes the reader after a
     * delay.
     */
    private fun finalizarRecuperacionExitosa(saldoFinalCentavos: Int) {
        Log.d("Cashless", "✓✓✓ RECUPERACIÓN COMPLETADA CON ÉXITO ✓✓✓")

        // ✅ Salir del modo recuperación
        salirModoRecuperacion()
        atomicWriteData = null

        // Actualizar display a saldo final
        val nuevoSaldoPesos = saldoFinalCentavos / 100.0
        val formattedBalance = formatearSaldo(nuevoSaldoPesos)

        // UI thread
        runOnUiThread {
            tvSaldoActual.text = formattedBalance

            actualizarEstadoNFC("✓ Operación completada")
            mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)

            Toast.makeText(
                this,
                "✓ Operación recuperada exitosamente\nNuevo saldo: $formattedBalance",
                Toast.LENGTH_LONG
            ).show()

        }

        //REGISTRAR MOVIMIENTO DE CARGA (si era una recarga)
        if (modoCarga && !tempEsRetiro) {
            val saldoAnteriorPesos = saldoOriginalCentavos / 100.0

            //  Obtener UID desde atomicWriteData, con fallback al UID cacheado
            val uid = atomicWriteData?.uid ?: ultimoUidLeido ?: "unknown"
            // This scope has no parent job, so the registration is not cancelled if the activity
            // is destroyed meanwhile.
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                // Registrar movimiento de caja
                registrarMovimientoCaja(saldoAnteriorPesos, nuevoSaldoPesos, uid)


                withContext(Dispatchers.Main) {
                    sincronizarSaldoEnMain(this@StandardCashlessActivity)
                }
            }
        } else if (tempEsRetiro) {
            // Auto-registrar retiro completado exitosamente
            val esRetiroTotal = tempRetiroEsTotal
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                // The outflow is registered only when a UID is known, but the withdrawal sync on
                // Main runs either way.
                if (tempRetiroUid != null) {
                    registrarEgresoCaja(tempRetiroMonto, tempRetiroUid!!, esRetiroTotal)
                }
                withContext(Dispatchers.Main) {
                    sincronizarRetiroEnMain(this@StandardCashlessActivity)
                }
            }
        } else {
            // Auto-cerrar tras éxito con delay de 2 segundos
            runOnUiThread {
                // The 2000 ms delay leaves the success feedback on screen before the reader closes
                // and the amount is cleared.
                mainHandler.postDelayed({
                    cerrarLector(limpiarMonto = true)
                }, 2000)
            }
        }
    }

    private fun salirModoRecuperacion() {
        enModoRecuperacion = false
        recoveryRetryCount = 0
        saldoEsperadoCentavos = 0
        saldoOriginalCentavos = 0
        Log.d("Cashless", "Saliendo de modo recuperación")
    }

    private fun mostrarDetalleVenta(mov: Movcaja, idVenta: String) {
        // Obtener tanto la venta como sus detalles
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val db = com.rallenix.posberry.database.POSBerryRoomDatabase.getDatabase(this@StandardCashlessActivity)
                // A null database gives empty details and a null sale instead of an error.
                val detalles = db?.ventasDao()?.traerDetalleParaRecibos(idVenta) ?: emptyList()
                // Obtener la venta
                val venta = db?.ventasDao()?.traerVenta(idVenta)

                withContext(Dispatchers.Main) {
                    mostrarDetalleVentaEnMain(this@StandardCashlessActivity, mov, venta, detalles)
                }
            } catch (e: Exception) {
                Log.e("Cashless", "Error cargando detalle de compra", e)
                withContext(Dispatchers.Main) {
                    mostrarErrorDetalleVenta(this@StandardCashlessActivity)
                }
            }
        }
    }

    /**
     * Returns "" for null or blank input. Input is read as UTC and shown in the device time zone
     * as dd/MM/yyyy HH:mm. If both patterns fail to parse, the first 16 characters are returned
     * as-is.
     */
    private fun formatearFechaParaDetalle(fechaStr: String?): String {
        if (fechaStr.isNullOrBlank()) return ""
        return try {
            // Soporta formatos: yyyy-MM-dd'T'HH:mm:ss y yyyy-MM-dd HH:mm:ss
            val sdfIn = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US)
            sdfIn.timeZone = java.util.TimeZone.getTimeZone("UTC")
            val sdfIn2 = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
            sdfIn2.timeZone = java.util.TimeZone.getTimeZone("UTC")
            val sdfOut = java.text.SimpleDateFormat("dd/MM/yyyy HH:mm", java.util.Locale.getDefault())
            sdfOut.timeZone = java.util.TimeZone.getDefault()
            
            val date = try {
                // Fractional seconds and a trailing Z are cut off so the ISO form matches the
                // first pattern. Space-separated values fail here and fall through to the second
                // pattern.
                sdfIn.parse(fechaStr.substringBefore(".").substringBefore("Z"))
            } catch (e: Exception) {
                sdfIn2.parse(fechaStr)
            }
            date?.let { sdfOut.format(it) } ?: fechaStr.take(16)
        } catch (e: Exception) {
            fechaStr.take(16)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Limpiar timers y recursos
        nfcTimer?.cancel()
        // nfcHelper is lateinit, so this throws if the activity is destroyed before it was
        // assigned.
        nfcHelper.release()

        // Limpiar VentaViewModel para evitar conflicto con VentasTabletActivity
        try {
            // The view model is shared through the application, so leftover cards are cleared here
            // before another screen reads them.
            val ventaViewModel = com.rallenix.posberry.ventas.VentaViewModel.getVentaViewModel(application)
            if (ventaViewModel.tarjetas.isNotEmpty()) {
                Log.d("Cashless", "🧹 Limpiando ${ventaViewModel.tarjetas.size} tarjetas residuales del VentaViewModel")
                ventaViewModel.tarjetas.clear()
                ventaViewModel.totales.totalClover = 0.0
                Log.d("Cashless", "✅ VentaViewModel limpiado - listo para VentasTabletActivity")
            }
        } catch (e: Exception) {
            Log.e("Cashless", "Error limpiando VentaViewModel", e)
        }
    }

    // Data class for multi-balance consumption result
    data class ConsumoMultiSaldo(
        val usadoNormal: Int,
        val usadoCortesia: Int,
        val nuevoBalance: NFCHelper.NFCBalanceData,
        val nuevoSaldoTotal: Int
    )
}
