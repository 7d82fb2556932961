package com.rallenix.posberry.clover

import android.content.Context
import android.util.Log
import com.calvotro.sdk.v3.mifare.connector.IMifareCardReaderClient
import com.calvotro.sdk.v3.mifare.listener.IMifareCardReaderClientListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
 * CloverMifareRepository - Singleton ADAPTATIVO
 * ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
 *
 * COMPORTAMIENTO:
 * - Operación MIFARE → Repository se conecta bajo demanda
 * - Tras un periodo de inactividad se desconecta automáticamente (auto-dispose)
 */
object CloverMifareRepository {

    private const val TAG = "CloverMifareRepo"
    private const val AUTO_DISPOSE_TIMEOUT_MS = 60_000L // 1 minuto
    private const val CONNECTION_TIMEOUT_MS = 10_000L // 10 segundos

    // Estado del singleton
    private var mifareClient: IMifareCardReaderClient? = null
    private var activeListener: IMifareCardReaderClientListener? = null
    private var contextRef: WeakReference<Context>? = null

    // Auto-dispose
    private var autoDisposeJob: Job? = null
    private val repositoryScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    // Estado de conexión
    private var isServiceConnected = false
    private var isConnecting = false

    // Mutex para thread-safety
    private val mutex = Mutex()

    // ========================================
    // API PÚBLICA
    // ========================================

    /**
     * Conecta el MifareClient para una operación de NFC.
     *
     * GUARDARRAIL: NO supone que MIFARE puede desconectar / rebindear.
     * Usa CloverNfcHardwareCoordinator.ensureReleasedForMifare() para:
     * 1. Desconectar NFC y MSR
     * 2. Esperar hasta que coordinadores estén idle
     * 3. ENTONCES intentar conectar MIFARE
     *
     * @param context Context de la aplicación/actividad
     * @param listener Listener para callbacks de MIFARE
     * @param requesterId ID de quien solicita (para tracking de owner)
     * @return true si la conexión fue exitosa
     */
    suspend fun connectForOperation(
        context: Context,
        listener: IMifareCardReaderClientListener,
        requesterId: String = "unknown"
    ): Boolean = withContext(Dispatchers.Main) {
        // The mutex stays held through the 200 ms pause and the connection wait, so disconnect,
        // cancelOperation and the status getters wait until this call returns.
        mutex.withLock {
            Log.d(TAG, "═════════════════════════════════════════")
            Log.d(TAG, "🔵 CONNECT FOR OPERATION (NFC/MIFARE)")
            Log.d(TAG, "   requesterId=$requesterId")

            // Registrar próximo owner
            CloverNfcHardwareCoordinator.setNextOwner(
                CloverNfcHardwareCoordinator.Owner.MIFARE,
                requesterId
            )

            // Asegurar que NFC y MSR están desconectados y coordinadores están idle
            CloverNfcHardwareCoordinator.ensureReleasedForMifare()

            // Pequeña pausa para completar desconexiones
            delay(200)

            // Envuelve el listener del llamador para seguir el estado del servicio
            val wrappedListener = object : IMifareCardReaderClientListener by listener {
                override fun onConnected() {
                    Log.d(TAG, "✅ ========== SERVICE CONNECTED (MIFARE) ==========")
                    isServiceConnected = true
                    listener.onConnected()
                    autoDisposeJob?.cancel()
                    // Timer for 60 s of inactivity. A successful connect then restarts it, so it
                    // counts from whichever of the two ran last.
                    autoDisposeJob = repositoryScope.launch {
                        delay(AUTO_DISPOSE_TIMEOUT_MS)
                        Log.w(TAG, "⏰ AUTO-DISPOSE timeout alcanzado (${AUTO_DISPOSE_TIMEOUT_MS}ms)")
                        disconnect("auto-dispose-timeout")
                    }
                }

                override fun onDisconnect() {
                    Log.w(TAG, "⚠️ ========== SERVICE DISCONNECTED (MIFARE) ==========")
                    isServiceConnected = false
                    listener.onDisconnect()
                    // After 500 ms this tears down the client and notifies the coordinator.
                    // disconnect takes the mutex, so it runs only after any connect in progress
                    // has returned.
                    repositoryScope.launch {
                        delay(500)
                        disconnect("service-disconnected")
                    }
                }
            }

            // Si ya está conectado, solo actualizar listener
            if (isServiceConnected && mifareClient != null) {
                Log.d(TAG, "✅ MifareClient YA conectado, actualizando listener")
                activeListener = listener
                mifareClient?.setMifareCardReaderClientListener(wrappedListener)
                refreshAutoDisposeInternal()
                return@withContext true
            }

            // Evitar conexiones simultáneas
            if (isConnecting) {
                // A second caller gets false at once instead of waiting, so callers must retry.
                Log.w(TAG, "⚠️ Conexión ya en progreso, esperando...")
                return@withContext false
            }

            isConnecting = true
            Log.d(TAG, "🔌 Conectando MifareClient como OWNER...")

            // Guardar referencias
            activeListener = listener
            contextRef = WeakReference(context)

            return@withContext try {
                // Reset estado previo
                if (mifareClient != null) {
                    try {
                        mifareClient?.disconnect()
                        delay(100)
                    } catch (e: Exception) {
                        Log.w(TAG, "⚠️ Error desconectando cliente previo: ${e.message}")
                    }
                }
                // Cleared even if disconnecting the previous client threw, so a failed old client
                // is never reused.
                mifareClient = null
                isServiceConnected = false

                // Crear y conectar nuevo cliente
                val client = com.calvotro.sdk.v3.mifare.connector.MifareCardReaderConnector
                    .getClient(context)

                mifareClient = client
                client.setMifareCardReaderClientListener(wrappedListener)
                client.connect()

                // Esperar certificación de conexión
                var attempts = 0
                // Up to 20 polls of 500 ms, about 10 s, the same length as CONNECTION_TIMEOUT_MS.
                // Only the wrapped listener's onConnected sets this flag, and delay suspends
                // between checks so the callback can run meanwhile.
                while (!isServiceConnected && attempts < 20) {
                    delay(500)
                    attempts++
                }

                if (isServiceConnected) {
                    Log.d(TAG, "✅ MifareClient conectado exitosamente")
                    refreshAutoDisposeInternal()
                    true
                } else {
                    Log.e(TAG, "❌ Timeout esperando certificación de conexión")
                    // On timeout or exception the client is torn down and the coordinator release
                    // is launched without waiting. The caller sees false before the release
                    // completes.
                    disconnectInternal()
                    repositoryScope.launch {
                        CloverNfcHardwareCoordinator.releaseFromMifare(requesterId)
                    }
                    false
                }
            } catch (e: Exception) {
                Log.e(TAG, "❌ Error conectando MifareClient: ${e.message}", e)
                disconnectInternal()
                repositoryScope.launch {
                    CloverNfcHardwareCoordinator.releaseFromMifare(requesterId)
                }
                false
            } finally {
                isConnecting = false
            }
        }
    }

    /**
     * Desconecta el MifareClient.
     * IMPORTANTE: Llama markMifareEnd() para notificar al coordinator.
     */
    suspend fun disconnect(reason: String = "manual") {
        Log.d(TAG, "═══════════════════════════════════════")
        Log.d(TAG, "🟡 DISCONNECT MIFARE")
        Log.d(TAG, "   Razón: $reason")
        withContext(Dispatchers.Main) {
            mutex.withLock {
                disconnectInternal()
            }
        }
        Log.d(TAG, "═══════════════════════════════════════")
    }

    /**
     * Libera el cliente y limpia el estado. Debe llamarse con el mutex tomado.
     */
    private fun disconnectInternal() {
        // Cancelar auto-dispose timer
        autoDisposeJob?.cancel()
        // Cancelled first so a pending timeout cannot fire a second disconnect after teardown.
        autoDisposeJob = null

        // The coordinator is told MIFARE ended only when a client existed. With a null client this
        // is a logged no-op.
        if (mifareClient != null) {
            try {
                Log.d(TAG, "🗑️ Disconnecting MifareClient...")
                mifareClient?.disconnect()
                Log.d(TAG, "✅ MifareClient disconnected")
            } catch (e: Exception) {
                Log.e(TAG, "⚠️ Error en disconnect(): ${e.message}", e)
            } finally {
                // Runs even if the client's disconnect throws, so state is always reset.
                mifareClient = null
                activeListener = null
                isServiceConnected = false
                isConnecting = false
                contextRef = null
            }

            // NOTIFICAR AL COORDINATOR: MIFARE terminó
            // Pequeña pausa para que el coordinator se actualice
            repositoryScope.launch {
                // Launched in repositoryScope, so it runs 300 ms later after the mutex is
                // released, independent of the caller.
                delay(300)
                CloverNfcHardwareCoordinator.markMifareEnd()
            }
        } else {
            Log.d(TAG, "ℹ️ MifareClient ya es null - nada que disconnect")
        }
    }

    /**
     * Cancela una operación de MIFARE en progreso.
     */
    fun cancelOperation() {
        // Blocks the calling thread until the mutex is free, which can take as long as a full
        // connection attempt.
        runBlocking {
            mutex.withLock {
                // Does nothing unless the service has confirmed the connection.
                if (mifareClient != null && isServiceConnected) {
                    try {
                        Log.d(TAG, "❌ Cancelando operación MIFARE en progreso...")
                        mifareClient?.cancel()
                        Log.d(TAG, "✅ Operación cancelada")
                    } catch (e: Exception) {
                        Log.e(TAG, "⚠️ Error cancelando operación: ${e.message}", e)
                    }
                }
            }
        }
    }

    /**
     * Obtiene el cliente MIFARE actual (si está conectado).
     */
    fun getClient(): IMifareCardReaderClient? = runBlocking {
        mutex.withLock {
            mifareClient
        }
    }

    /**
     * Refresca el timer de auto-dispose.
     */
    fun refreshAutoDispose() {
        runBlocking {
            mutex.withLock {
                refreshAutoDisposeInternal()
            }
        }
    }

    /**
     * Reinicia el timer de auto-dispose. Debe llamarse con el mutex tomado.
     */
    private fun refreshAutoDisposeInternal() {
        autoDisposeJob?.cancel()
        autoDisposeJob = repositoryScope.launch {
            delay(AUTO_DISPOSE_TIMEOUT_MS)
            Log.w(TAG, "⏰ AUTO-DISPOSE timeout alcanzado (${AUTO_DISPOSE_TIMEOUT_MS}ms)")
            disconnect("auto-dispose-timeout")
        }
    }

    /**
     * Verifica si el cliente está conectado.
     */
    fun isConnected(): Boolean = runBlocking {
        mutex.withLock {
            mifareClient != null && isServiceConnected
        }
    }

    /**
     * Verifica si está en proceso de conexión.
     */
    fun isConnecting(): Boolean = runBlocking {
        mutex.withLock {
            isConnecting
        }
    }

    // ========================================
    // MÉTODOS DE EMERGENCIA (NO USAR EN FLUJO NORMAL)
    // ========================================

    /**
     * Fuerza desconexión (emergencia).
     */
    fun forceDisconnect(reason: String): Int = runBlocking {
        // Runs without the mutex. Unlike disconnectInternal, it never calls markMifareEnd on the
        // coordinator. The Int returned is the result of the last Log call.
        Log.w(TAG, "💥 FORCE DISCONNECT MIFARE: $reason")
        try {
            mifareClient?.disconnect()
        } catch (e: Exception) {
            Log.e(TAG, "💥 Error en forceDisconnect: ${e.message}")
        }
        mifareClient = null
        activeListener = null
        isServiceConnected = false
        isConnecting = false
        contextRef = null
        autoDisposeJob?.cancel()
        Log.w(TAG, "💥 FORCE DISCONNECT MIFARE completado")
    }

    /**
     * Resetea el estado (emergencia).
     */
    fun reset(): Int = runBlocking {
        forceDisconnect("manual-reset")
    }

    /**
     * Log del estado actual.
     */
    fun logCurrentState(): Int = runBlocking {
        mutex.withLock {
            // The Int returned is Log.d's result.
            Log.d(TAG, "mifareClient=$mifareClient isServiceConnected=$isServiceConnected")
        }
    }
}
