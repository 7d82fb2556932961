package com.rallenix.posberry.clover

import android.content.Context
import android.util.Log
import com.clover.sdk.v3.mifare.connector.IMifareCardReaderClient
import com.clover.sdk.v3.mifare.connector.MifareCardReaderClient
import com.clover.sdk.v3.mifare.listener.IMifareCardReaderClientListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * CloverMifareRepository - Manejo del MifareCardReaderClient con hardware compartido
 *
 * Usa un Mutex para evitar múltiples connect() simultáneos
 */
object CloverMifareRepository {

    private const val TAG = "CloverMifareRepo"

    internal var mifareClient: IMifareCardReaderClient? = null
    internal var contextRef: WeakReference<Context>? = null

    /**
     * Listener activo wrapeado (reenvía los callbacks al listener original)
     */
    internal var activeListener: IMifareCardReaderClientListener? = null

    /**
     * Estados de conexión
     */
    internal var isServiceConnected = false
    internal var isConnecting = false

    /**
     * Mutex para evitar múltiples connect() simultáneos
     */
    internal val mutex = Mutex()

    /**
     * Job de auto-dispose
     */
    private var autoDisposeJob: Job? = null

    /**
     * Scope dedicado para operaciones del repositorio
     */
    private val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private const val AUTO_DISPOSE_TIMEOUT_MS = 60_000L // 1 minuto
    private const val CONNECTION_TIMEOUT_MS = 10_000L // 10 segundos

    /**
     * Conecta el MifareCardReaderClient para una operación
     *
     * IMPORTANTE:
     * 1. Adquiere hardware NFC
     * 2. Crea MifareClient
     * 3. Conecta y espera onConnected()
     *
     * @return true si conectó exitosamente, false si falló
     */
    suspend fun connectForOperation(
        requesterId: String,
        context: Context,
        listener: IMifareCardReaderClientListener
    ): Boolean = mutex.withLock {
        Log.d(TAG, "═══════════════════════════════════════")
        Log.d(TAG, "🟢 CONNECT FOR MIFARE OPERATION")
        Log.d(TAG, "   Requester: $requesterId")
        Log.d(TAG, "   Context: ${context.javaClass.simpleName}")

        // PASO 0: Verificar si ya hay un client activo
        if (mifareClient != null) {
            Log.w(TAG, "⚠️ MifareClient ya existe - haciendo disconnect...")
            disconnectInternal()

            // Esperar a que el hardware se libere completamente
            Log.d(TAG, "⏳ Esperando 2 segundos para que el hardware se libere completamente...")
            // The mutex stays held through this pause, so a second caller queues for at least
            // these 2 s.
            kotlinx.coroutines.delay(2000)

            Log.d(TAG, "✅ Hardware debería estar liberado ahora")
        }

        // PASO 1: Adquirir hardware NFC
        Log.d(TAG, "⏳ Adquiriendo hardware NFC...")
        if (!CloverNfcHardwareCoordinator.acquireForMifare(requesterId)) {
            Log.e(TAG, "❌ No se pudo adquirir hardware NFC")
            Log.e(TAG, "   Estado actual: ${CloverNfcHardwareCoordinator.getCurrentState()}")
            Log.d(TAG, "═══════════════════════════════════════")
            // Nothing has been created yet, so there is nothing to release.
            return@withLock false
        }

        Log.d(TAG, "✅ Hardware NFC adquirido")

        try {
            // PASO 2: Crear MifareCardReaderClient
            contextRef = WeakReference(context)

            Log.d(TAG, "🔨 Creando MifareCardReaderClient...")
            // The client is built from the application context. Only a weak reference to the
            // passed context is kept, so an Activity can still be collected.
            mifareClient = MifareCardReaderClient.getInstance(context.applicationContext)

            if (mifareClient == null) {
                Log.e(TAG, "❌ MifareCardReaderClient.getInstance() retornó null")
                // The release is launched on the main scope and not awaited, so false is returned
                // before the hardware is handed back.
                repositoryScope.launch {
                    CloverNfcHardwareCoordinator.releaseFromMifare(requesterId)
                }
                Log.d(TAG, "═══════════════════════════════════════")
                return@withLock false
            }

            Log.d(TAG, "✅ MifareClient creado")

            // PASO 3: Crear wrapper del listener que preserva callbacks
            val wrappedListener = object : IMifareCardReaderClientListener {

                override fun onConnected() {
                    Log.d(TAG, "✅ MifareClient CONECTADO")

                    isServiceConnected = true
                    isConnecting = false

                    // Cancela un auto-dispose anterior y programa uno nuevo
                    autoDisposeJob?.cancel()

                    // Each onConnected restarts a 30 s window. Cancelling the previous job first
                    // keeps only one timer alive, so a reconnect at 25 s pushes disposal out to 55
                    // s.
                    autoDisposeJob = repositoryScope.launch {
                        delay(30_000L)
                        // disconnect() takes the mutex, so a timer that fires during a connect
                        // waits for that connect to finish.
                        disconnect()
                    }

                    // The timer is scheduled before forwarding, so work the caller starts in its
                    // own onConnected already counts against the 30 s.
                    listener.onConnected()
                }

                override fun onDisconnect() {
                    Log.d(TAG, "🔌 MifareClient DESCONECTADO")

                    isServiceConnected = false
                    isConnecting = false

                    listener.onDisconnect()

                    repositoryScope.launch {
                        // This release is tagged "onDisconnect" instead of the requester id,
                        // because the callback can fire long after the request that opened it.
                        CloverNfcHardwareCoordinator.releaseFromMifare("onDisconnect")
                    }
                }
            }

            activeListener = wrappedListener

            // PASO 4: Conectar al servicio
            Log.d(TAG, "🔌 Conectando al servicio MIFARE...")
            isConnecting = true
            mifareClient?.connect(wrappedListener)

            // PASO 5: Esperar onConnected()
            Log.d(TAG, "⏳ Esperando onConnected()...")

            val startTime = System.currentTimeMillis()
            // Polls every 50 ms for at most 10 s, which is about 200 checks, while still holding
            // the mutex. The flag is set from the onConnected callback, so other callers wait out
            // this whole window.
            while (!isServiceConnected && (System.currentTimeMillis() - startTime) < 10_000L) {
                kotlinx.coroutines.delay(50)
            }

            return@withLock if (isServiceConnected) {
                Log.d(TAG, "✅ Servicio MIFARE conectado después de ${System.currentTimeMillis() - startTime}ms")
                Log.d(TAG, "═══════════════════════════════════════")
                true
            } else {
                Log.e(TAG, "❌ TIMEOUT esperando onConnected() después de ${System.currentTimeMillis() - startTime}ms")
                disconnectInternal()
                Log.d(TAG, "═══════════════════════════════════════")
                false
            }

        } catch (e: Exception) {
            Log.e(TAG, "❌ ERROR en connectForOperation: ${e.message}", e)
            repositoryScope.launch {
                CloverNfcHardwareCoordinator.releaseFromMifare(requesterId)
            }
            // State is reset here so the next call does not find a half-built client.
            mifareClient = null
            activeListener = null
            isServiceConnected = false
            isConnecting = false
            Log.d(TAG, "═══════════════════════════════════════")
            return@withLock false
        }
    }

    /**
     * Desconecta el MifareCardReaderClient
     */
    suspend fun disconnect() {
        mutex.withLock {
            disconnectInternal()
        }
    }

    /**
     * This takes no lock. Callers inside withLock rely on that, because Mutex is not reentrant.
     */
    /**
     * Libera el cliente y limpia el estado. Debe llamarse con el mutex tomado.
     */
    internal fun disconnectInternal() {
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
                CloverNfcHardwareCoordinator.releaseFromMifare("markMifareEnd")
            }
        } else {
            Log.d(TAG, "ℹ️ MifareClient ya es null - nada que disconnect")
        }
    }

    /**
     * Conecta el MifareClient para una operación de NFC.
     *
     * GUARDARRAIL: NO supone que MIFARE puede desconectar / rebindear.
     * Usa CloverNfcHardwareCoordinator.acquireForMifare() para:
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
        // The mutex stays held through the 200 ms pause and the connection wait, so disconnect and
        // isConnecting wait until this call returns, and cancelOperation runs only after it.
        mutex.withLock {
            Log.d(TAG, "═════════════════════════════════════════")
            Log.d(TAG, "🔵 CONNECT FOR OPERATION (NFC/MIFARE)")
            Log.d(TAG, "   requesterId=$requesterId")

            // Asegurar que NFC y MSR están desconectados y coordinadores están idle, y registrar el owner MIFARE.
            // Only a payment holding the hardware refuses the connection; a hardware state still
            // held by MIFARE itself (for example after forceDisconnect) lets it connect as before.
            if (!CloverNfcHardwareCoordinator.acquireForMifare(requesterId) &&
                CloverNfcHardwareCoordinator.isPaymentActive()) {
                Log.e(TAG, "❌ No se pudo adquirir hardware NFC")
                Log.e(TAG, "   Estado actual: ${CloverNfcHardwareCoordinator.getCurrentState()}")
                return@withContext false
            }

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
                (mifareClient as? com.clover.sdk.v3.mifare.connector.MifareCardReaderConnector)?.setMifareCardReaderClientListener(wrappedListener)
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
                val client = com.clover.sdk.v3.mifare.connector.MifareCardReaderConnector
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
     * IMPORTANTE: Llama releaseFromMifare() para notificar al coordinator.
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
     * Cancela una operación de MIFARE en progreso.
     */
    fun cancelOperation() {
        // Runs on the repository scope once the mutex is free, which can take as long as a full
        // connection attempt.
        repositoryScope.launch {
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
    fun getClient(): IMifareCardReaderClient? = mifareClient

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
    fun isConnected(): Boolean = mifareClient != null && isServiceConnected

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
        // Runs without the mutex. Unlike disconnectInternal, it never calls releaseFromMifare on the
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
