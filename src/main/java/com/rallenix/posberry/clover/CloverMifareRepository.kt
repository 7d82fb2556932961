package com.rallenix.posberry.clover

import android.content.Context
import android.util.Log
import com.calvotro.sdk.v3.mifare.connector.IMifareCardReaderClient
import com.calvotro.sdk.v3.mifare.connector.MifareCardReaderClient
import com.calvotro.sdk.v3.mifare.listener.IMifareCardReaderClientListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * CloverMifareRepository - Manejo del MifareCardReaderClient con hardware compartido
 *
 * Usa un Mutex para evitar múltiples connect() simultáneos
 */
object CloverMifareRepository {

    private const val TAG = "CloverMifareRepo"

    private var mifareClient: IMifareCardReaderClient? = null
    private var contextRef: WeakReference<Context>? = null

    /**
     * Listener activo wrapeado (reenvía los callbacks al listener original)
     */
    private var activeListener: IMifareCardReaderClientListener? = null

    /**
     * Estados de conexión
     */
    private var isServiceConnected = false
    private var isConnecting = false

    /**
     * Mutex para evitar múltiples connect() simultáneos
     */
    private val mutex = Mutex()

    /**
     * Job de auto-dispose
     */
    private var autoDisposeJob: Job? = null

    /**
     * Scope dedicado para operaciones del repositorio
     */
    private val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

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
    private fun disconnectInternal() {
        repositoryScope.launch {
            CloverNfcHardwareCoordinator.releaseFromMifare("disconnect")
        }
    }

}
