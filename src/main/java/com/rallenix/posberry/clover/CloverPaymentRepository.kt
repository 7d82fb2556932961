package com.rallenix.posberry.clover

import android.app.Activity
import android.app.Application
import android.util.Log
import com.clover.connector.sdk.v3.PaymentConnector
import com.clover.sdk.util.CloverAccount
import com.clover.sdk.v3.connector.IPaymentConnectorListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Repositorio único responsable de orquestar el ciclo de vida del [PaymentConnector]
 * de Clover. Garantiza conexión y desconexión sincronizadas, múltiples inicializaciones
 * protegidas por lock y la liberación del hardware NFC sin dejar listeners activos.
 */
object CloverPaymentRepository {

    /**
     * 120_000 ms is two minutes.
     */
    private const val AUTO_DISPOSE_TIMEOUT_MS = 120_000L

    internal const val TAG = "CloverPaymentRepo"

    internal val mutex = Mutex()
    @Volatile
    internal var paymentConnector: PaymentConnector? = null
    internal var activeListener: IPaymentConnectorListener? = null
    internal var autoDisposeJob: Job? = null
    private var pendingRelease: Job? = null
    internal var isInitialized = false
    /**
     * The WeakReference does not keep the Application alive through this singleton.
     */
    internal var applicationRef: WeakReference<Application>? = null
    internal var remoteApplicationId: String? = null

    /**
     * SupervisorJob keeps one failed background release from cancelling the scope for later
     * launches.
     */
    internal val repositoryScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Inicializa el repositorio con la aplicación y el RAID configurado para Clover.
     */
    fun initialize(application: Application, raid: String) {
        // Blocks the calling thread until the mutex is free, so a call made while another holder
        // is inside the lock waits for it to finish.
        runBlocking {
            mutex.withLock {
                // Only the first call takes effect, and a raid passed in later calls is ignored
                // until reset() clears isInitialized.
                if (isInitialized) {
                    Log.d(TAG, "Repositorio ya inicializado, ignorando nueva llamada")
                    return@withLock
                }

                applicationRef = WeakReference(application)
                remoteApplicationId = raid
                isInitialized = true

                Log.d(TAG, "PaymentRepository inicializado (sin hardware aún)")
                // NOTA: Hardware se adquiere solo cuando se necesita (en connectForPayment)
            }
        }
    }

    /**
     * Registra un PaymentConnector que ya fue conectado externamente, sin adquirir el hardware.
     */
    suspend fun registerExistingConnector(
        connector: PaymentConnector,
        requesterId: String = "legacy"
    ) {
        Log.d(TAG, "═══════════════════════════════════════════════")
        Log.d(TAG, "🟢 REGISTRAR CONNECTOR EXISTENTE")
        Log.d(TAG, "   Requester: $requesterId")

        mutex.withLock {
            if (!isInitialized) {
                Log.e(TAG, "❌ PaymentRepository NO inicializado - llama initialize() primero")
                Log.d(TAG, "═══════════════════════════════════════════════")
                return@withLock
            }

            if (paymentConnector != null) {
                Log.w(TAG, "⚠️ Ya existe un PaymentConnector - disposing del anterior...")
                withContext(Dispatchers.Main) {
                    // Calls disconnectInternal directly because the coroutine Mutex is not
                    // reentrant, so going through disconnect() here would suspend forever.
                    disconnectInternal()
                }
            }

            // ✅ CRÍTICO: NO adquirir hardware aquí - se hará cuando se necesite el servicio
            Log.d(TAG, "ℹ️ Registrando connector sin adquirir hardware")
            Log.d(TAG, "   El hardware se adquirirá en connectForPayment() cuando sea necesario")

            withContext(Dispatchers.Main) {
                paymentConnector = connector
                Log.d(TAG, "✅ Connector registrado")
            }
        }
    }

    /**
     * Adquiere el hardware NFC, crea el PaymentConnector y registra el listener proporcionado.
     * Garantiza sincronización y limpieza de recursos anteriores.
     */
    suspend fun connectForPayment(
        context: Activity,
        listener: IPaymentConnectorListener,
        requesterId: String = context::class.java.simpleName
    ): Boolean {
        Log.d(TAG, "═══════════════════════════════════════════════")
        Log.d(TAG, "🔵 CONNECT FOR PAYMENT")
        Log.d(TAG, "   Requester: $requesterId")
        Log.d(TAG, "   Context: ${context::class.java.simpleName}")

        mutex.withLock {
            if (!isInitialized) {
                Log.e(TAG, "❌ PaymentRepository NO inicializado - llama initialize() primero")
                Log.d(TAG, "═══════════════════════════════════════════════")
                // This return leaves the inline withLock block, which still releases the mutex.
                return false
            }

            if (paymentConnector != null) {
                Log.w(TAG, "⚠️ PaymentConnector ya existe - haciendo dispose...")
                withContext(Dispatchers.Main) {
                    disconnectInternal()
                }
            }

            // ✅ Adquirir hardware SOLO cuando vamos a crear el connector
            pendingRelease?.join()
            Log.d(TAG, "⏳ Adquiriendo hardware NFC...")
            // The previous connector is already disposed at this point, so a failed acquire leaves
            // no connector registered.
            val acquired = withContext(Dispatchers.IO) {
                CloverNfcHardwareCoordinator.acquireForPayment(requesterId)
            }

            if (!acquired) {
                Log.e(TAG, "❌ No se pudo adquirir hardware NFC")
                Log.e(TAG, "   Estado actual: ${CloverNfcHardwareCoordinator.getCurrentState()}")
                Log.d(TAG, "═══════════════════════════════════════════════")
                return false
            }

            Log.d(TAG, "✅ Hardware NFC adquirido")

            // Ahora registrar el connector
            return withContext(Dispatchers.Main) {
                // The connector is built on the Main dispatcher with the application id stored by
                // initialize().
                val connector = PaymentConnector(
                    context,
                    CloverAccount.getAccount(context),
                    listener,
                    remoteApplicationId
                )
                connector.initializeConnection()
                paymentConnector = connector
                activeListener = listener
                Log.d(TAG, "✅ PaymentConnector creado para $requesterId")
                true
            }
        }
    }

    /**
     * Desconecta y libera el PaymentConnector actual.
     */
    suspend fun disconnect(reason: String = "manual") {
        Log.d(TAG, "═══════════════════════════════════════════════")
        Log.d(TAG, "🔴 DISCONNECT")
        Log.d(TAG, "   Razón: $reason")

        mutex.withLock {
            disconnectInternal()
        }
        Log.d(TAG, "═══════════════════════════════════════════════")
    }

    /**
     * Cancela el auto-dispose y libera el PaymentConnector actual, si existe.
     */
    internal fun disconnectInternal() {
        // The auto-dispose job is cancelled first, so it cannot fire on a connector that is being
        // disposed.
        autoDisposeJob?.cancel()
        autoDisposeJob = null

        val connector = paymentConnector
        if (connector != null) {
            try {
                Log.d(TAG, "🗑️ Disposing PaymentConnector...")
                connector.dispose()
                Log.d(TAG, "✅ PaymentConnector disposed")
            } catch (disposeError: Exception) {
                Log.e(TAG, "⚠️ Error en dispose(): ${disposeError.message}", disposeError)
            } finally {
                // Fields are cleared even when dispose() throws, so the next connect does not try
                // to dispose the same connector again.
                paymentConnector = null
                activeListener = null
                
                // ✅ Resetear estado de conexión
                Clover.resetPaymentServiceConnectionState()
            }

            // The release is launched and not awaited, so it may finish after this method returns
            // and after the mutex is released.
            pendingRelease = repositoryScope.launch {
                CloverNfcHardwareCoordinator.forceRelease("PaymentRepository.disconnect")
            }
        } else {
            // No release is launched here, so it runs only when a connector was present.
            Log.d(TAG, "ℹ️ PaymentConnector ya es null - nada que dispose")
        }
    }

    /**
     * Obtiene el conector actual (o null si no está disponible).
     */
    fun getConnector(): PaymentConnector? {
        // This reads the field without taking the mutex, and the value returned may already be
        // stale.
        return paymentConnector
    }

    /**
     * Indica si hay un PaymentConnector registrado.
     */
    fun isConnected(): Boolean {
        return paymentConnector != null
    }

    /**
     * Auto-dispose deshabilitado: solo registra la llamada.
     */
    fun extendAutoDisposeTimeout() {
        Log.d(TAG, "⏰ extendAutoDisposeTimeout: Auto-dispose deshabilitado, ignorando")
    }

    /**
     * Fuerza la liberación del PaymentConnector actual.
     */
    fun forceDisconnect(reason: String): Int {
        // The returned Int is the result of the final Log.d call, not a status code.
        return runBlocking {
            Log.w(TAG, "⚠️ FORCE DISCONNECT - Razón: $reason")
            mutex.withLock {
                disconnectInternal()
            }
            Log.d(TAG, "═══════════════════════════════════════════════")
        }
    }

    /**
     * Libera el connector y vuelve el repositorio al estado no inicializado.
     */
    fun reset(): Int {
        // The returned Int is the value of the last Log.d inside the lock.
        return runBlocking {
            mutex.withLock {
                disconnectInternal()
                // After this, initialize() accepts a new application and raid.
                isInitialized = false
                applicationRef = null
                remoteApplicationId = null
                Log.d(TAG, "🔄 PaymentRepository reseteado")
            }
        }
    }

    /**
     * Escribe en el log el estado actual del repositorio.
     */
    fun logCurrentState(): Int {
        return runBlocking {
            mutex.withLock {
                Log.d(TAG, "   Inicializado: $isInitialized")
                Log.d(TAG, "   Connector: ${paymentConnector != null}")
                Log.d(TAG, "   Listener: ${activeListener != null}")
            }
        }
    }

}
