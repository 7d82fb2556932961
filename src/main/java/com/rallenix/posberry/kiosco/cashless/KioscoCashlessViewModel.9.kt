package com.rallenix.posberry.kiosco.cashless

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import com.rallenix.posberry.nfc.NFCHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel para el flujo de pagos cashless (NFC).
 */
class KioscoCashlessViewModel : ViewModel(), NFCHelper.NFCListener {

    private val _state = MutableStateFlow<KioscoCashlessState>(KioscoCashlessState.EsperandoTarjeta)

    /**
     * Stays null until set; while null, the persistence helpers do nothing and
     * verificarTransaccionPendiente returns null.
     */
    private var appContext: Context? = null

    private var nfcInitialized: Boolean = false

    /** UID de la tarjeta actual siendo procesada */
    private var uidTarjetaActual: String? = null

    /** Saldo inicial de la tarjeta */
    private var saldoInicialTarjeta: Double = 0.0

    private var montoPendiente: Double = 0.0

    private var referenciaPagoPendiente: String? = null

    /**
     * Copied into the state's tiempoInicio when a non-cancellable write begins.
     */
    private var tiempoInicioNoCancelable: Long = 0L

    /**
     * Validación de contador anti-clonación contra el último contador registrado en movcaja
     */
    private suspend fun validarContadorConMovcaja(uid: String, idempresa: String, newCounter: Int): CounterValidation {
        // Every failure, including a missing context or database, comes back as
        // CounterValidation.Error instead of throwing to the caller.
        return try {
            val ctx = appContext ?: return CounterValidation.Error("Contexto no disponible")
            val dao = POSBerryRoomDatabase.getDatabase(ctx)?.movcajaDao()
                ?: return CounterValidation.Error("Base de datos no disponible")

            // The pattern is "NFC:" plus the UID with a trailing '%', so it can match any stored
            // key that starts with that prefix, not only an exact key.
            val ultimoCounter = dao.obtenerUltimoWriteCounter("NFC:$uid%", idempresa)

            // Branch order matters: no history means a new card, an equal counter is a re-read,
            // and only a strictly lower counter counts as a rollback.
            when {
                ultimoCounter == null -> {
                    Log.d(TAG, "📝 Anti-clonación: Tarjeta nueva (sin historial en movcaja)")
                    CounterValidation.NewCard
                }
                newCounter > ultimoCounter -> {
                    Log.d(TAG, "✅ Anti-clonación: Contador válido $ultimoCounter → $newCounter")
                    CounterValidation.Valid(ultimoCounter, newCounter)
                }
                newCounter == ultimoCounter -> {
                    Log.d(TAG, "⚠️ Anti-clonación: Mismo contador $newCounter (posible re-lectura)")
                    CounterValidation.SameCounter(newCounter)
                }
                else -> {
                    Log.e(TAG, "❌ Anti-clonación: CONTADOR RETROCEDIÓ $ultimoCounter → $newCounter")
                    Log.e(TAG, "⚠️ POSIBLE TARJETA CLONADA - Datos de movcaja sincronizados")
                    CounterValidation.Rollback(ultimoCounter, newCounter)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error validando contador con movcaja: ${e.message}", e)
            CounterValidation.Error(e.message ?: "Error desconocido")
        }
    }

    /**
     * Guarda transacción pendiente en SharedPreferences
     */
    private fun guardarTransaccionPendiente(uid: String, monto: Double, referencia: String, saldoAnterior: Double) {
        // With no context set, nothing is persisted and no error is raised.
        val ctx = appContext ?: return
        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        prefs.edit().apply {
            putString(KEY_PENDING_TX_UID, uid)
            // Amounts are stored as Float, which keeps about 7 significant digits; for example,
            // 1234567.89 reads back as 1234567.875.
            putFloat(KEY_PENDING_TX_MONTO, monto.toFloat())
            putString(KEY_PENDING_TX_REFERENCIA, referencia)
            putFloat(KEY_PENDING_TX_SALDO_ANTERIOR, saldoAnterior.toFloat())
            putLong(KEY_PENDING_TX_TIMESTAMP, System.currentTimeMillis())
            // apply() updates the in-memory prefs at once and writes to disk in the background.
            apply()
        }
        Log.d(TAG, "💾 Transacción pendiente guardada:")
        Log.d(TAG, "   UID: $uid")
        Log.d(TAG, "   Monto: $monto")
        Log.d(TAG, "   Ref: $referencia")
        Log.d(TAG, "   Saldo anterior: $saldoAnterior")
    }

    /**
     * Limpia transacción pendiente de SharedPreferences
     */
    private fun limpiarTransaccionPendiente() {
        val ctx = appContext ?: return
        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        prefs.edit().apply {
            remove(KEY_PENDING_TX_UID)
            remove(KEY_PENDING_TX_MONTO)
            remove(KEY_PENDING_TX_REFERENCIA)
            remove(KEY_PENDING_TX_SALDO_ANTERIOR)
            remove(KEY_PENDING_TX_TIMESTAMP)
            apply()
        }
        Log.d(TAG, "🧹 Transacción pendiente limpiada")
    }

    /**
     * Verifica si hay una transacción pendiente que se puede reanudar
     * @return PendingTransaction si existe y es válida, null en caso contrario
     */
    fun verificarTransaccionPendiente(): PendingTransaction? {
        val ctx = appContext ?: return null
        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)

        // A missing UID or reference returns null but leaves the other keys in place.
        val uid = prefs.getString(KEY_PENDING_TX_UID, null) ?: return null
        val monto = prefs.getFloat(KEY_PENDING_TX_MONTO, 0f).toDouble()
        val referencia = prefs.getString(KEY_PENDING_TX_REFERENCIA, null) ?: return null
        val saldoAnterior = prefs.getFloat(KEY_PENDING_TX_SALDO_ANTERIOR, 0f).toDouble()
        // A missing timestamp reads as 0, so the age becomes huge and the record is treated as
        // expired and cleared.
        val timestamp = prefs.getLong(KEY_PENDING_TX_TIMESTAMP, 0L)

        // Verificar que no sea muy antigua (24 horas)
        val edad = System.currentTimeMillis() - timestamp
        // 24 * 60 * 60 * 1000 = 86,400,000 ms. The L suffix makes the product a Long.
        val MAX_EDAD_MS = 24 * 60 * 60 * 1000L // 24 horas

        // The check is strictly greater, so a record exactly 24 h old is still accepted.
        if (edad > MAX_EDAD_MS) {
            Log.w(TAG, "⚠️ Transacción pendiente expirada (más de 24h)")
            limpiarTransaccionPendiente()
            return null
        }

        // Verificar que los datos sean válidos
        if (uid.isBlank() || monto <= 0 || referencia.isBlank()) {
            Log.w(TAG, "⚠️ Transacción pendiente con datos inválidos")
            limpiarTransaccionPendiente()
            return null
        }

        val pending = PendingTransaction(uid, monto, referencia, saldoAnterior, timestamp)
        Log.d(TAG, "📋 Transacción pendiente encontrada:")
        Log.d(TAG, "   UID: $uid")
        Log.d(TAG, "   Monto: $monto")
        Log.d(TAG, "   Ref: $referencia")
        Log.d(TAG, "   Saldo anterior: $saldoAnterior")
        // Integer division, so 119,999 ms shows as 1 minute.
        Log.d(TAG, "   Antigüedad: ${edad / 1000 / 60} minutos")

        return pending
    }

    /**
     * Reanuda una transacción pendiente verificando NFC primero
     * @param pendingTx Transacción pendiente a reanudar
     */
    fun reanudarTransaccionPendiente(pendingTx: PendingTransaction) {
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.d(TAG, "🔄 REANUDANDO TRANSACCIÓN PENDIENTE")
        Log.d(TAG, "   UID: ${pendingTx.uid}")
        Log.d(TAG, "   Monto: ${pendingTx.monto}")
        Log.d(TAG, "   Ref: ${pendingTx.referencia}")
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

        // Restaurar datos en memoria
        uidTarjetaActual = pendingTx.uid
        saldoInicialTarjeta = pendingTx.saldoAnterior
        montoPendiente = pendingTx.monto
        referenciaPagoPendiente = pendingTx.referencia
        // The clock restarts on resume rather than using the saved timestamp, so the report
        // timeout counts from now.
        tiempoInicioNoCancelable = System.currentTimeMillis()

        // Mostrar estado de escritura no cancelable
        val cashlessStrings = KioscoTranslationManager.cashless
        _state.value = KioscoCashlessState.EscribiendoTarjetaNoCancelable(
            uid = pendingTx.uid,
            monto = pendingTx.monto,
            referenciaPago = pendingTx.referencia,
            intento = 0,
            mensaje = "Inicializando lector NFC...",
            saldoAnterior = pendingTx.saldoAnterior,
            tiempoInicio = tiempoInicioNoCancelable,
            puedeReportar = false,
            bloqueado = false  // NO bloqueado
        )

        // Iniciar timer para habilitar reporte después de TIMEOUT
        iniciarTimeoutReportar(pendingTx.uid, pendingTx.monto, pendingTx.referencia)

        // Verificar NFC con reintentos antes de abrir el lector
        viewModelScope.launch {
            verificarYAbrirNFCConReintentos(pendingTx.uid, pendingTx.monto, pendingTx.referencia)
        }
    }

    /**
     * Verifica el estado del NFC con reintentos antes de proceder con la carga.
     * Espera 3 segundos entre cada intento, máximo 10 reintentos (30 segundos total).
     * Si después de los reintentos no se puede acceder al NFC, informa y marca para reportar.
     */
    private suspend fun verificarYAbrirNFCConReintentos(
        uid: String,
        monto: Double,
        referencia: String
    ) {
        val MAX_REINTENTOS = 10
        var nfcListo = false

        // Only an uninitialized reader waits. The worst case is 10 × 3000 ms = 30 s, and a ready
        // reader breaks out on the first pass.
        for (intento in 1..MAX_REINTENTOS) {
            Log.d(TAG, "🔍 Verificando NFC (intento $intento/$MAX_REINTENTOS)...")

            // Actualizar estado para mostrar que estamos verificando
            val currentState = _state.value
            if (currentState is KioscoCashlessState.EscribiendoTarjetaNoCancelable) {
                // Progress is only written while still in the non-cancellable write state, so a
                // state set elsewhere is not overwritten.
                _state.value = currentState.copy(
                    intento = intento,
                    mensaje = "Inicializando lector NFC (intento $intento)..."
                )
            }

            // Verificar si NFC está inicializado
            if (!nfcInitialized) {
                Log.w(TAG, "⚠️ NFC no inicializado, esperando...")
                delay(3000)
                continue
            }

            // En Clover, verificar específicamente el servicio Mifare
            if (Globales.esClover()) {
                try {
                    Log.d(TAG, "🔧 Verificando conexión al servicio Mifare...")
                    // Se asume que la conexión está lista si nfcInitialized es true
                    Log.d(TAG, "✅ NFC parece inicializado, procediendo a abrir lector...")
                    nfcListo = true
                    break
                } catch (e: Exception) {
                    Log.w(TAG, "⚠️ Error verificando servicio Mifare: ${e.message}")
                    delay(3000)
                    continue
                }
            } else {
                // En dispositivos no-Clover, asumimos que está listo
                Log.d(TAG, "✅ Dispositivo no-Clover, procediendo...")
                nfcListo = true
                break
            }
        }

        // Tras agotar los intentos, se vuelve a comprobar por si NFC se inicializó durante la última espera
        if (!nfcListo && !nfcInitialized) {
            Log.e(TAG, "❌ NFC no disponible después de $MAX_REINTENTOS intentos")

            // Actualizar estado a error con opción de reportar
            val currentState = _state.value
            if (currentState is KioscoCashlessState.EscribiendoTarjetaNoCancelable) {
                // Both flags are set together: the flow is blocked and reporting becomes available
                // right away, without waiting for the timeout.
                _state.value = currentState.copy(
                    mensaje = "Error: Lector NFC no disponible. Espere o reporte el problema.",
                    puedeReportar = true,
                    bloqueado = true
                )
            }
            return
        }

        // NFC verificado, proceder con la carga
        Log.d(TAG, "✅ NFC verificado, iniciando modo NO CANCELABLE...")
        solicitarCargaEnTarjetaNoCancelable(uid, monto, referencia)
    }

    /** Job para el timer de timeout de reportar */
    private var timeoutReportarJob: Job? = null

    /**
     * Inicia el timer para habilitar la opción de reportar después de TIMEOUT_REPORTAR_MS
     */
    private fun iniciarTimeoutReportar(uid: String, monto: Double, referencia: String) {
        // Cancelling first keeps a single timer; resuming twice restarts the full 300,000 ms wait.
        timeoutReportarJob?.cancel()
        timeoutReportarJob = viewModelScope.launch {
            Log.d(TAG, "⏱️ Iniciando timer de timeout para reportar problema (${TIMEOUT_REPORTAR_MS}ms)")

            delay(TIMEOUT_REPORTAR_MS)

            // Verificar que seguimos en estado de escritura no cancelable
            val currentState = _state.value
            // If the flow has left the non-cancellable write state, the timer ends without
            // changing anything.
            if (currentState is KioscoCashlessState.EscribiendoTarjetaNoCancelable) {
                Log.w(TAG, "⏰ TIMEOUT alcanzado - habilitando opción de reportar problema")

                _state.value = currentState.copy(
                    puedeReportar = true,
                    mensaje = "Tiempo de espera excedido. Puede reportar el problema si la tarjeta no responde."
                )
            }
        }
    }

    companion object {
        private const val TAG = "KioscoCashlessVM"
        private const val KEY_PENDING_TX_UID = "cashless_pending_tx_uid"
        private const val KEY_PENDING_TX_MONTO = "cashless_pending_tx_monto"
        private const val KEY_PENDING_TX_REFERENCIA = "cashless_pending_tx_referencia"
        private const val KEY_PENDING_TX_SALDO_ANTERIOR = "cashless_pending_tx_saldo_anterior"
        private const val KEY_PENDING_TX_TIMESTAMP = "cashless_pending_tx_timestamp"
        /**
         * 300,000 ms = 5 minutes.
         */
        private const val TIMEOUT_REPORTAR_MS = 300_000L
    }
}
