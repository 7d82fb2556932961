package com.rallenix.posberry.clover

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Coordinador de hardware NFC exclusivo para dispositivos Clover
 *
 * Coordina la adquisición y liberación del hardware NFC entre:
 * - Pagos sin contacto
 * - Lectura MIFARE
 *
 * Evita conflictos cuando múltiples procesos intentan usar el NFC simultáneamente
 */
object CloverNfcHardwareCoordinator {

    private const val TAG = "CloverNfcCoordinator"
    private const val ACQUISITION_TIMEOUT_MS = 5000L // 5 segundos
    private const val RELEASE_TIMEOUT_MS = 3000L // 3 segundos
    private const val TRANSITION_DELAY_MS = 1500L // 1.5 segundos

    // ESTADOS CLAROS DEL HARDWARE
    enum class NfcHardwareState {
        IDLE,           // Hardware libre - LISTO para uso
        PAYMENT_ACQUIRING, // Adquiriendo para pago
        PAYMENT_ACTIVE,    // Hardware ocupado por pago
        PAYMENT_RELEASING, // Liberando de pago
        MIFARE_ACQUIRING,  // Adquiriendo para MIFARE
        MIFARE_ACTIVE,     // Hardware ocupado por MIFARE
        MIFARE_RELEASING,  // Liberando de MIFARE
        ERROR             // Estado de error
    }

    // Mutex para proteger el hardware NFC
    private val mutex = Mutex()
    /**
     * Holds "PAYMENT:<id>" or "MIFARE:<id>" while acquired, and null once released or reset.
     */
    private var currentOwner: String? = null
    private var transitionJob: Job? = null

    // ✅ ESTADO VISIBLE
    private val _hardwareState = MutableStateFlow(NfcHardwareState.IDLE)
    val hardwareState: StateFlow<NfcHardwareState> = _hardwareState

    // ✅ CONTROL DE TRANSICIONES
    private val isTransitioning = AtomicBoolean(false)

    // Scope para operaciones de corrutina interna
    private val coordinatorScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Intenta adquirir el hardware NFC para un pago
     */
    suspend fun acquireForPayment(requesterId: String = "unknown"): Boolean = withContext(Dispatchers.Default) {
        mutex.withLock {
            // Payment does not wait for the hardware: any state other than IDLE, including ERROR,
            // returns false at once. Only forceRelease or reset clears ERROR.
            if (_hardwareState.value != NfcHardwareState.IDLE) {
                Log.w(TAG, "NFC Hardware not in idle state: ${_hardwareState.value}. Cannot acquire for payment.")
                return@withLock false
            }

            _hardwareState.value = NfcHardwareState.PAYMENT_ACQUIRING
            Log.d(TAG, "Acquiring NFC Hardware for PAYMENT by: $requesterId")
            // The owner tag is "PAYMENT:<id>" and must match exactly on release. A caller using
            // the default "unknown" can only be released by another "unknown" call.
            currentOwner = "PAYMENT:$requesterId"

            // Simular tiempo de adquisición
            delay(100L)

            _hardwareState.value = NfcHardwareState.PAYMENT_ACTIVE
            return@withLock true
        }
    }

    /**
     * Intenta adquirir el hardware NFC para lectura MIFARE
     */
    suspend fun acquireForMifare(requesterId: String = "unknown"): Boolean = withContext(Dispatchers.Default) {
        // Espera a que el hardware quede libre (o en error) y lo reserva para MIFARE
        val acquired = withTimeoutOrNull(ACQUISITION_TIMEOUT_MS) {
            // Waits in 100 ms steps for up to 5000 ms. ERROR also ends the wait, so the call
            // returns false at once instead of running out the timeout.
            while (_hardwareState.value !in listOf(NfcHardwareState.IDLE, NfcHardwareState.ERROR)) {
                delay(100L)
            }
            // Reached with ERROR only when ERROR ended the wait, so the hardware is left
            // untouched.
            if (_hardwareState.value == NfcHardwareState.IDLE) {
                _hardwareState.value = NfcHardwareState.MIFARE_ACQUIRING
                currentOwner = "MIFARE:$requesterId"

                // Simular tiempo de adquisición
                delay(100L)

                _hardwareState.value = NfcHardwareState.MIFARE_ACTIVE
                true
            } else {
                false
            }
        } ?: false

        // The state is already MIFARE_ACTIVE here. This sets it again after another 100 ms, so a
        // successful call takes at least 200 ms.
        if (acquired) {
            withContext(Dispatchers.Default) {
                delay(100L)
                _hardwareState.value = NfcHardwareState.MIFARE_ACTIVE
                Log.d(TAG, "✅ MIFARE ACTIVO - Hardware adquirido")
            }
        } else {
            Log.w(TAG, "⚠️ No se puede adquirir MIFARE. Estado actual: ${_hardwareState.value}")
        }
        acquired
    }

    /**
     * Libera el hardware desde pago
     */
    suspend fun releaseFromPayment(requesterId: String = "unknown"): Int = withContext(Dispatchers.Default) {
        mutex.withLock {
            if (_hardwareState.value != NfcHardwareState.PAYMENT_ACTIVE) {
                // The Int returned is whatever Log.w or Log.d returns, not a status code. Callers
                // cannot tell from it whether the release happened.
                return@withLock Log.w(TAG, "NFC Hardware not in payment active state: ${_hardwareState.value}")
            }

            // The owner check runs only after the state check, so a wrong owner with the wrong
            // state logs only the state warning.
            if (currentOwner != "PAYMENT:$requesterId") {
                return@withLock Log.w(TAG, "Payment release requested by wrong owner. Current: $currentOwner, Requester: $requesterId")
            }

            _hardwareState.value = NfcHardwareState.PAYMENT_RELEASING

            // Tiempo transición release
            delay(100L)

            _hardwareState.value = NfcHardwareState.IDLE
            currentOwner = null
            Log.d(TAG, "Releasing NFC Hardware from PAYMENT by: $requesterId")
        }
    }

    /**
     * Libera el hardware desde MIFARE
     */
    suspend fun releaseFromMifare(requesterId: String = "unknown"): Int = withContext(Dispatchers.Default) {
        mutex.withLock {
            if (_hardwareState.value != NfcHardwareState.MIFARE_ACTIVE) {
                return@withLock Log.w(TAG, "NFC Hardware not in MIFARE active state: ${_hardwareState.value}")
            }

            // The owner must be exactly "MIFARE:<id>" as set in acquireForMifare.
            if (currentOwner != "MIFARE:$requesterId") {
                return@withLock Log.w(TAG, "MIFARE release requested by wrong owner. Current: $currentOwner, Requester: $requesterId")
            }

            _hardwareState.value = NfcHardwareState.MIFARE_RELEASING

            // Tiempo transición release
            delay(100L)

            _hardwareState.value = NfcHardwareState.IDLE
            currentOwner = null
            Log.d(TAG, "Releasing NFC Hardware from MIFARE by: $requesterId")
        }
    }

    /**
     * Fuerza liberación en caso de error crítico
     */
    fun forceRelease(reason: String): Int = runBlocking {
        withContext(Dispatchers.IO) {
            // Waits for any locked acquire or release to finish, then forces IDLE whatever the
            // owner. runBlocking holds the calling thread meanwhile.
            mutex.withLock {
                val previousState = _hardwareState.value
                _hardwareState.value = NfcHardwareState.IDLE
                currentOwner = null
                transitionJob?.cancel()
                isTransitioning.set(false)
                Log.w(TAG, "Force releasing NFC Hardware due to: $reason. Previous state: $previousState")
            }
        }
    }

    /**
     * Obtener estado actual
     */
    fun getCurrentState(): NfcHardwareState = runBlocking {
        // Reads the current value through runBlocking, which blocks the calling thread until the
        // read returns.
        withContext(Dispatchers.IO) {
            return@withContext _hardwareState.value
        }
    }

    /**
     * ¿Está libre el hardware?
     */
    fun isAvailable(): Boolean = runBlocking {
        withContext(Dispatchers.IO) {
            return@withContext _hardwareState.value == NfcHardwareState.IDLE
        }
    }

    /**
     * ¿Está ocupado por pago?
     */
    fun isPaymentActive(): Boolean = runBlocking {
        withContext(Dispatchers.IO) {
            return@withContext _hardwareState.value == NfcHardwareState.PAYMENT_ACTIVE
        }
    }

    /**
     * ¿Está ocupado por MIFARE?
     */
    fun isMifareActive(): Boolean = runBlocking {
        withContext(Dispatchers.IO) {
            return@withContext _hardwareState.value == NfcHardwareState.MIFARE_ACTIVE
        }
    }

    /**
     * Reset completo
     */
    fun reset(): Int = runBlocking {
        withContext(Dispatchers.IO) {
            // Does the same as forceRelease except that it logs at debug level.
            mutex.withLock {
                val previousState = _hardwareState.value
                _hardwareState.value = NfcHardwareState.IDLE
                currentOwner = null
                transitionJob?.cancel()
                isTransitioning.set(false)
                Log.d(TAG, "Resetting NFC Coordinator completely. Previous state: $previousState")
            }
        }
    }

    /**
     * Log del estado actual
     */
    fun logCurrentState(): Int = runBlocking {
        withContext(Dispatchers.IO) {
            Log.d(TAG, "CURRENT NFC HARDWARE STATE: ${_hardwareState.value}, Owner: $currentOwner")
        }
    }
}
