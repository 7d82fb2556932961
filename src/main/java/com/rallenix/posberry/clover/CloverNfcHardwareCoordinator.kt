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

    enum class NfcHardwareState {
        IDLE,              // Hardware disponible
        PAYMENT_ACTIVE,    // Leyendo pagos con cards
        MIFARE_ACTIVE,     // Leyendo datos del usuario (puntos/dinero)
        MIFARE_RELEASING   // Liberando hardware (con timeout)
    }

    private val _hardwareState = MutableStateFlow(NfcHardwareState.IDLE)
    val hardwareState: StateFlow<NfcHardwareState> = _hardwareState

    /**
     * SupervisorJob keeps one failed release job from cancelling the scope and later releases.
     */
    private val coordinatorScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // Control de concurrencia
    private val isTransitioning = AtomicBoolean(false)
    private var transitionJob: Job? = null

    // Mutex para operaciones críticas
    private val mutex = Mutex()

    // Owner actual (payment o mifare)
    private var currentOwner: String? = null

    /**
     * Intenta solicitar acceso exclusivo al hardware para lectura Mifare
     */
    suspend fun requestMifareAccess(requesterId: String): Boolean {
        Log.d(LOG_TAG, "═══════════════════════════════════════════════════")
        Log.d(LOG_TAG, "🔵 SOLICITANDO ACCESO MIFARE")
        Log.d(LOG_TAG, "   Solicitante: $requesterId")
        Log.d(LOG_TAG, "   Estado actual: ${_hardwareState.value}")
        Log.d(LOG_TAG, "   Owner actual: $currentOwner")

        mutex.withLock {
            // Paso 1: Prevenir transiciones concurrentes
            if (!isTransitioning.compareAndSet(false, true)) {
                Log.w(LOG_TAG, "❌ Coordinador ocupado - Transición ya en curso")
                return false
            }

            try {
                // Paso 2: Cancelar cualquier transición previa
                transitionJob?.cancel()
                transitionJob = null

                when (_hardwareState.value) {
                    NfcHardwareState.IDLE -> {
                        // ✅ Hardware libre - otorgar acceso
                        _hardwareState.value = NfcHardwareState.MIFARE_ACTIVE
                        currentOwner = requesterId

                        Log.d(LOG_TAG, "✅ ACCESO OTORGADO - Estado: MIFARE_ACTIVE")
                        Log.d(LOG_TAG, "═══════════════════════════════════════════════════")
                        return true
                    }

                    NfcHardwareState.PAYMENT_ACTIVE -> {
                        // ❌ Pagos activos con cards detectados - rechazar Mifare
                        Log.w(LOG_TAG, "❌ RECHAZADO - Pagos activos con cards detectados")
                        Log.w(LOG_TAG, "   Cancela los pagos activos antes de usar Mifare")
                        return false
                    }

                    NfcHardwareState.MIFARE_ACTIVE,
                    NfcHardwareState.MIFARE_RELEASING -> {
                        // Si ya está en Mifare o liberando, verificar owner
                        Log.w(LOG_TAG, "⚠️ Hardware ya en uso por: $currentOwner")

                        // Only the current owner may take the hardware back, even while releasing.
                        // Any other requester waits until IDLE clears currentOwner.
                        val allowed = currentOwner == requesterId

                        if (allowed) {
                            Log.d(LOG_TAG, "✅ Mismo solicitante - acceso permitido")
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
                isTransitioning.set(false)
            }
        }
    }

    /**
     * Libera el hardware de Mifare
     * Con timeout de seguridad para evitar deadlock
     */
    suspend fun releaseFromMifare(requesterId: String) {
        // currentOwner stays set through MIFARE_RELEASING and is cleared only when IDLE is
        // reached.
        coroutineScope {
            Log.d(LOG_TAG, "═══════════════════════════════════════")
            Log.d(LOG_TAG, "🟡 RELEASE FROM MIFARE")
            Log.d(LOG_TAG, "   Solicitante: $requesterId")
            Log.d(LOG_TAG, "   Estado actual: ${_hardwareState.value}")
            Log.d(LOG_TAG, "   Owner actual: $currentOwner")

            mutex.withLock {
                // requesterId is only logged here, so any caller can start the release of the
                // current owner's access.
                if (_hardwareState.value == NfcHardwareState.MIFARE_ACTIVE) {
                    Log.d(LOG_TAG, "✅ Liberando hardware de MIFARE...")
                    _hardwareState.value = NfcHardwareState.MIFARE_RELEASING

                    transitionJob?.cancel()
                    // The job runs in coordinatorScope rather than the caller's scope, so
                    // releaseFromMifare returns at once and IDLE is set about 1500 ms later in the
                    // background.
                    transitionJob = coordinatorScope.launch {
                        try {
                            // The 3000 ms limit covers the 1500 ms delay plus the wait for the
                            // mutex. If the lock is still held 1500 ms after the delay ends, the
                            // timeout branch forces IDLE instead.
                            withTimeout(3000) {
                                delay(1500) // Espera antes de marcar el hardware como libre

                                // The mutex is not reentrant. This works only because the job runs
                                // after the outer withLock has returned. A requestMifareAccess
                                // that cancels this job while it waits here makes withLock throw,
                                // so IDLE is never written over a new grant.
                                mutex.withLock {
                                    _hardwareState.value = NfcHardwareState.IDLE
                                    currentOwner = null
                                    Log.d(LOG_TAG, "✅ Hardware LIBERADO - Estado: IDLE")
                                }
                            }
                        } catch (e: TimeoutCancellationException) {
                            Log.e(LOG_TAG, "❌ TIMEOUT liberando hardware - Forzando IDLE")
                            // Forzar estado IDLE
                            mutex.withLock {
                                _hardwareState.value = NfcHardwareState.IDLE
                                currentOwner = null
                            }
                        } catch (e: CancellationException) {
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
    fun isAvailable(): Boolean {
        // This reads the StateFlow without the mutex, so the result can change right after it
        // returns.
        return _hardwareState.value == NfcHardwareState.IDLE
    }

    /**
     * Verifica si hay pagos activos
     */
    fun isPaymentActive(): Boolean {
        // This blocks the calling thread until the mutex is free. Calling it from inside a
        // withLock block on this mutex would hang, because the lock is not reentrant.
        return runBlocking {
            mutex.withLock {
                _hardwareState.value == NfcHardwareState.PAYMENT_ACTIVE
            }
        }
    }

    /**
     * Verifica si hay lectura Mifare activa
     */
    fun isMifareActive(): Boolean {
        return runBlocking {
            mutex.withLock {
                _hardwareState.value == NfcHardwareState.MIFARE_ACTIVE
            }
        }
    }

    /**
     * Log del estado actual (debugging)
     */
    fun logCurrentState() {
        runBlocking {
            mutex.withLock {
                Log.d(LOG_TAG, "═══════════════════════════════════════")
                Log.d(LOG_TAG, "📊 ESTADO ACTUAL DEL COORDINADOR")
                Log.d(LOG_TAG, "   Estado: ${_hardwareState.value}")
                Log.d(LOG_TAG, "   Owner: ${currentOwner ?: "ninguno"}")
                Log.d(LOG_TAG, "   En transición: ${isTransitioning.get()}")
                // isAvailable() does not take the mutex, which is why it can be called while the
                // lock is held here.
                Log.d(LOG_TAG, "   Disponible: ${isAvailable()}")
                Log.d(LOG_TAG, "═══════════════════════════════════════")
            }
        }
    }
}
