/*
 * Arbitrates one NFC reader between card payments and MIFARE reads through a single state machine
 * held in a StateFlow, with currentOwner recording who holds the reader. Payment callers pair
 * acquireForPayment with releaseFromPayment. MIFARE callers use requestMifareAccess, which answers
 * at once, or acquireForMifare, which waits up to five seconds, and then call releaseFromMifare,
 * which reaches IDLE only through a delayed background job. State changes in the acquire and
 * release paths happen under one non-reentrant Mutex, while isAvailable, isPaymentActive,
 * isMifareActive and getCurrentState read the flow without it. forceRelease and reset return
 * everything to IDLE and cancel any pending delayed release.
 */
package com.rallenix.posberry.clover

import android.util.Log
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Coordinador centralizado de hardware NFC para Clover
 * Evita conflictos entre pagos con cards y lectura de datos NFC
 *
 * - Timeout en releaseFromMifare()
 * - Mutex para prevenir race conditions
 * - Validación de estados consistente
 * - Logging con emoji para fácil identificación
 */
object CloverNfcHardwareCoordinator {

    private const val LOG_TAG = "CloverNfcCoordinator"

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

    /**
     * Writable only from this object and code in the same module; outside collectors see it
     * through hardwareState. Reads of .value are unlocked snapshots.
     */
    internal val _hardwareState = MutableStateFlow(NfcHardwareState.IDLE)
    val hardwareState: StateFlow<NfcHardwareState> = _hardwareState

    /**
     * SupervisorJob keeps one failed or cancelled release job from cancelling the scope, so later
     * releases can still be launched on the IO dispatcher.
     */
    private val coordinatorScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // Control de concurrencia
    private val isTransitioning = AtomicBoolean(false)
    /**
     * Holds the pending delayed release from releaseFromMifare. It is cancelled before a new one
     * is launched, when requestMifareAccess grants access, and by forceRelease and reset, so a
     * stale job cannot set IDLE under a new owner.
     */
    private var transitionJob: Job? = null

    // Mutex para operaciones críticas
    internal val mutex = Mutex()

    // Owner actual (payment o mifare)
    internal var currentOwner: String? = null

    /**
     * Same text as LOG_TAG; the payment, acquire and reset paths log with this one.
     */
    private const val TAG = "CloverNfcCoordinator"
    /**
     * Bounds acquireForMifare as a whole: the polling wait, the mutex wait and its internal 100 ms
     * step.
     */
    private const val ACQUISITION_TIMEOUT_MS = 5000L // 5 segundos
    /**
     * Leaves 1500 ms after TRANSITION_DELAY_MS for the release job to obtain the mutex before the
     * forced-IDLE path takes over.
     */
    private const val RELEASE_TIMEOUT_MS = 3000L // 3 segundos
    /**
     * Grace period in MIFARE_RELEASING during which the same requester can reclaim the reader
     * through requestMifareAccess.
     */
    private const val TRANSITION_DELAY_MS = 1500L // 1.5 segundos

    /**
     * Intenta solicitar acceso exclusivo al hardware para lectura Mifare
     */
    suspend fun requestMifareAccess(requesterId: String): Boolean {
        Log.d(LOG_TAG, "═══════════════════════════════════════════════════")
        Log.d(LOG_TAG, "🔵 SOLICITANDO ACCESO MIFARE")
        Log.d(LOG_TAG, "   Solicitante: $requesterId")
        Log.d(LOG_TAG, "   Estado actual: ${_hardwareState.value}")
        Log.d(LOG_TAG, "   Owner actual: $currentOwner")

        // Held for the whole decision, so state, owner and transitionJob are read and written as
        // one step; isTransitioning is a second guard reset in the finally block.
        mutex.withLock {
            // Paso 1: Prevenir transiciones concurrentes
            if (!isTransitioning.compareAndSet(false, true)) {
                Log.w(LOG_TAG, "❌ Coordinador ocupado - Transición ya en curso")
                // The flag was not set by this call, so nothing needs resetting; withLock still
                // releases the mutex on this non-local return.
                return false
            }

            try {
                // Paso 2: Cancelar la transición previa solo si se va a otorgar acceso
                if (_hardwareState.value == NfcHardwareState.IDLE || currentOwner == requesterId) {
                    // Stops a pending release from later setting IDLE and clearing the owner about
                    // to be granted. Example: owner "reader1" releases and the state becomes
                    // MIFARE_RELEASING; if "reader1" requests again within 1500 ms, the job is
                    // cancelled and the state returns to MIFARE_ACTIVE below.
                    transitionJob?.cancel()
                    transitionJob = null
                }

                when (_hardwareState.value) {
                    NfcHardwareState.IDLE -> {
                        // ✅ Hardware libre - otorgar acceso
                        _hardwareState.value = NfcHardwareState.MIFARE_ACTIVE
                        // Stored as the bare requesterId, unlike acquireForMifare which prefixes
                        // "MIFARE:"; the same-owner check below compares against exactly this
                        // string.
                        currentOwner = requesterId

                        Log.d(LOG_TAG, "✅ ACCESO OTORGADO - Estado: MIFARE_ACTIVE")
                        Log.d(LOG_TAG, "═══════════════════════════════════════════════════")
                        return true
                    }

                    // ERROR is grouped with the payment states, so MIFARE requests are refused
                    // until something sets IDLE, such as forceRelease, reset or the inconsistency
                    // branch of releaseFromMifare.
                    NfcHardwareState.PAYMENT_ACTIVE,
                    NfcHardwareState.PAYMENT_ACQUIRING,
                    NfcHardwareState.PAYMENT_RELEASING,
                    NfcHardwareState.ERROR -> {
                        // ❌ Pagos activos con cards detectados - rechazar Mifare
                        Log.w(LOG_TAG, "❌ RECHAZADO - Pagos activos con cards detectados")
                        Log.w(LOG_TAG, "   Cancela los pagos activos antes de usar Mifare")
                        return false
                    }

                    NfcHardwareState.MIFARE_ACTIVE,
                    NfcHardwareState.MIFARE_ACQUIRING,
                    NfcHardwareState.MIFARE_RELEASING -> {
                        // Si ya está en Mifare o liberando, verificar owner
                        Log.w(LOG_TAG, "⚠️ Hardware ya en uso por: $currentOwner")

                        // Ownership alone decides here; which MIFARE sub-state is current does not
                        // matter.
                        val allowed = currentOwner == requesterId

                        if (allowed) {
                            Log.d(LOG_TAG, "✅ Mismo solicitante - acceso permitido")
                            // Also turns MIFARE_RELEASING back into MIFARE_ACTIVE; the release job
                            // was already cancelled in step 2, so the reader stays held.
                            _hardwareState.value = NfcHardwareState.MIFARE_ACTIVE
                            return true
                        } else {
                            Log.w(LOG_TAG, "❌ RECHAZADO - Otro solicitante activo")
                            Log.w(LOG_TAG, "   Espera a que '$currentOwner' libere")
                            Log.d(LOG_TAG, "═══════════════════════════════════════════════════")
                            return false
                        }
                    }
                }

            } finally {
                // Runs on every return path inside the try, so the guard is cleared after any call
                // that passed the compareAndSet.
                isTransitioning.set(false)
            }
        }
    }

    /**
     * Libera el hardware de Mifare
     * Con timeout de seguridad para evitar deadlock
     */
    suspend fun releaseFromMifare(requesterId: String) {
        coroutineScope {
            Log.d(LOG_TAG, "═══════════════════════════════════════")
            Log.d(LOG_TAG, "🟡 RELEASE FROM MIFARE")
            Log.d(LOG_TAG, "   Solicitante: $requesterId")
            Log.d(LOG_TAG, "   Estado actual: ${_hardwareState.value}")
            Log.d(LOG_TAG, "   Owner actual: $currentOwner")

            // Only the state check and the launch happen under the lock; the wait for IDLE runs in
            // the background, so the caller returns at once and the mutex is free meanwhile.
            mutex.withLock {
                if (_hardwareState.value == NfcHardwareState.MIFARE_ACTIVE) {
                    Log.d(LOG_TAG, "✅ Liberando hardware de MIFARE...")
                    _hardwareState.value = NfcHardwareState.MIFARE_RELEASING

                    // Replacing the job instead of stacking it means only the newest delayed
                    // release can reach its IDLE step.
                    transitionJob?.cancel()
                    transitionJob = coordinatorScope.launch {
                        try {
                            // Budget of 3000 ms: 1500 ms of delay, then up to 1500 ms waiting for
                            // the mutex if another caller holds it.
                            withTimeout(RELEASE_TIMEOUT_MS) {
                                delay(TRANSITION_DELAY_MS) // Espera antes de marcar el hardware como libre

                                // Relocking the same mutex works only because this runs in the
                                // launched coroutine after the outer withLock has returned.
                                mutex.withLock {
                                    _hardwareState.value = NfcHardwareState.IDLE
                                    currentOwner = null
                                    Log.d(LOG_TAG, "✅ Hardware LIBERADO - Estado: IDLE")
                                }
                            }
                        } catch (e: TimeoutCancellationException) {
                            // TimeoutCancellationException is a subclass of CancellationException,
                            // so this catch must stay before the general one, or timeouts would be
                            // treated as plain cancellation and IDLE would not be forced.
                            Log.e(LOG_TAG, "❌ TIMEOUT liberando hardware - Forzando IDLE")
                            // Forzar estado IDLE
                            mutex.withLock {
                                _hardwareState.value = NfcHardwareState.IDLE
                                currentOwner = null
                            }
                        } catch (e: CancellationException) {
                            // Reached when transitionJob is cancelled by a later release,
                            // requestMifareAccess, forceRelease or reset; the state is left as
                            // that caller set it.
                            Log.d(LOG_TAG, "⚠️ Liberación cancelada (nueva transición)")
                        }
                    }
                } else {
                    Log.w(LOG_TAG, "⚠️ Release llamado pero estado no es MIFARE_ACTIVE: ${_hardwareState.value}")

                    // Si el estado no es consistente, forzar IDLE
                    if (_hardwareState.value !in listOf(
                            NfcHardwareState.IDLE,
                            NfcHardwareState.PAYMENT_ACTIVE
                        )
                    ) {
                        // Any state other than IDLE and PAYMENT_ACTIVE lands here, including ERROR
                        // and MIFARE_RELEASING; in the latter case IDLE is set now and the pending
                        // job sets IDLE again when it fires, unless it is cancelled first.
                        Log.w(LOG_TAG, "⚠️ Forzando estado a IDLE por inconsistencia")
                        _hardwareState.value = NfcHardwareState.IDLE
                        currentOwner = null
                    }
                }
            }

            Log.d(LOG_TAG, "═══════════════════════════════════════")
        }
    }

    /**
     * Verifica si el hardware está disponible para Mifare
     */
    /**
     * ¿Está libre el hardware?
     */
    fun isAvailable(): Boolean = runBlocking {
        // runBlocking blocks the calling thread until the IO dispatcher returns the read; no mutex
        // is taken, so the answer can change right after.
        withContext(Dispatchers.IO) {
            return@withContext _hardwareState.value == NfcHardwareState.IDLE
        }
    }

    /**
     * Verifica si hay pagos activos
     */
    /**
     * ¿Está ocupado por pago?
     */
    fun isPaymentActive(): Boolean = runBlocking {
        withContext(Dispatchers.IO) {
            // Same blocking, unlocked read as isAvailable; PAYMENT_ACQUIRING and PAYMENT_RELEASING
            // count as not active.
            return@withContext _hardwareState.value == NfcHardwareState.PAYMENT_ACTIVE
        }
    }

    /**
     * Verifica si hay lectura Mifare activa
     */
    /**
     * ¿Está ocupado por MIFARE?
     */
    fun isMifareActive(): Boolean = runBlocking {
        withContext(Dispatchers.IO) {
            // Only MIFARE_ACTIVE counts, so during the 1500 ms MIFARE_RELEASING grace period this
            // yields false.
            return@withContext _hardwareState.value == NfcHardwareState.MIFARE_ACTIVE
        }
    }

    /**
     * Log del estado actual (debugging)
     */
    fun logCurrentState() {
        // Blocks the caller while waiting for the mutex; calling it from a coroutine that already
        // holds mutex would never return, since Mutex is not reentrant.
        runBlocking {
            mutex.withLock {
                Log.d(LOG_TAG, "═══════════════════════════════════════")
                Log.d(LOG_TAG, "📊 ESTADO ACTUAL DEL COORDINADOR")
                Log.d(LOG_TAG, "   Estado: ${_hardwareState.value}")
                Log.d(LOG_TAG, "   Owner: ${currentOwner ?: "ninguno"}")
                Log.d(LOG_TAG, "   En transición: ${isTransitioning.get()}")
                // isAvailable takes no lock, so calling it while mutex is held here does not
                // deadlock.
                Log.d(LOG_TAG, "   Disponible: ${isAvailable()}")
                Log.d(LOG_TAG, "═══════════════════════════════════════")
            }
        }
    }

    /**
     * Intenta adquirir el hardware NFC para un pago
     */
    suspend fun acquireForPayment(requesterId: String = "unknown"): Boolean = withContext(Dispatchers.Default) {
        // The lock is held through PAYMENT_ACQUIRING and its 100 ms delay, so no other locked path
        // observes that state.
        mutex.withLock {
            if (_hardwareState.value != NfcHardwareState.IDLE) {
                Log.w(TAG, "NFC Hardware not in idle state: ${_hardwareState.value}. Cannot acquire for payment.")
                return@withLock false
            }

            _hardwareState.value = NfcHardwareState.PAYMENT_ACQUIRING
            Log.d(TAG, "Acquiring NFC Hardware for PAYMENT by: $requesterId")
            // releaseFromPayment rebuilds this "PAYMENT:" prefix for its owner check, so both
            // calls need the same requesterId; with defaults both use "unknown".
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
            // Polls every 100 ms without the lock. Example: a payment ending after 2 s lets the
            // loop exit after about 20 checks; if neither IDLE nor ERROR appears within 5000 ms,
            // the timeout yields null and the result is false.
            while (_hardwareState.value !in listOf(NfcHardwareState.IDLE, NfcHardwareState.ERROR)) {
                delay(100L)
            }
            mutex.withLock {
            // Rechecked under the lock because another caller may take the reader between the last
            // poll and obtaining mutex; ERROR also falls to the false branch.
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
            }
        } ?: false

        if (acquired) {
            withContext(Dispatchers.Default) {
                delay(100L)
                // Runs after the lock is released, so after 100 ms it writes MIFARE_ACTIVE again
                // without holding mutex.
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
        // The Int result is whatever the executed Log call returns, for refusal and success alike;
        // callers see the outcome through hardwareState.
        mutex.withLock {
            if (_hardwareState.value != NfcHardwareState.PAYMENT_ACTIVE) {
                return@withLock Log.w(TAG, "NFC Hardware not in payment active state: ${_hardwareState.value}")
            }

            // Compared with the prefixed owner set by acquireForPayment.
            if (currentOwner != "PAYMENT:$requesterId") {
                return@withLock Log.w(TAG, "Payment release requested by wrong owner. Current: $currentOwner, Requester: $requesterId")
            }

            // Both transitions happen under the lock, so other locked callers see IDLE only after
            // the 100 ms release delay.
            _hardwareState.value = NfcHardwareState.PAYMENT_RELEASING

            // Tiempo transición release
            delay(100L)

            _hardwareState.value = NfcHardwareState.IDLE
            currentOwner = null
            Log.d(TAG, "Releasing NFC Hardware from PAYMENT by: $requesterId")
        }
    }

    /**
     * Fuerza liberación en caso de error crítico
     */
    fun forceRelease(reason: String): Int = runBlocking {
        withContext(Dispatchers.IO) {
            // Waits for the mutex like other writers, so it takes effect only after an in-progress
            // locked section such as acquireForPayment's 100 ms step; because runBlocking blocks,
            // it must not be called while holding mutex.
            mutex.withLock {
                val previousState = _hardwareState.value
                _hardwareState.value = NfcHardwareState.IDLE
                currentOwner = null
                // A pending MIFARE release exits through its CancellationException catch without
                // touching state.
                transitionJob?.cancel()
                // Clears the guard used by requestMifareAccess.
                isTransitioning.set(false)
                Log.w(TAG, "Force releasing NFC Hardware due to: $reason. Previous state: $previousState")
            }
        }
    }

    /**
     * Obtener estado actual
     */
    fun getCurrentState(): NfcHardwareState = runBlocking {
        withContext(Dispatchers.IO) {
            // Unlocked snapshot, the same as hardwareState.value, obtained by blocking the caller.
            return@withContext _hardwareState.value
        }
    }

    /**
     * Reset completo
     */
    fun reset(): Int = runBlocking {
        withContext(Dispatchers.IO) {
            // Same steps as forceRelease, logged at debug level; both return the Int of their Log
            // call.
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
}
