/*
 * Turns the shared NFC hardware state held by CloverNfcHardwareCoordinator into a simpler UI
 * state, and answers whether a payment or a MIFARE read may start. The init block collects the
 * coordinator's flow and writes each mapped value into uiState. The query methods read the
 * coordinator's current value directly instead of uiState. forceReset and logFullState send the
 * same call to the coordinator and both repositories.
 */
package com.rallenix.posberry.clover

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// ViewModel para monitorear el estado del hardware NFC
class CloverNfcHardwareViewModel : ViewModel() {

    /**
     * Captured once at construction from the coordinator, so every check below reads that flow's
     * current value.
     */
    val hardwareState = CloverNfcHardwareCoordinator.hardwareState

    // Estados de la UI basados en el hardware
    private val _uiState = MutableStateFlow(UiState.READY)
    /**
     * Holds READY until the collector's first emission, which follows soon after init because a
     * StateFlow gives new collectors its current value.
     */
    val uiState: StateFlow<UiState> = _uiState

    enum class UiState {
        READY,
        PAYMENT_BUSY,
        MIFARE_BUSY,
        TRANSITIONING,
        ERROR
    }

    init {
        // Observar cambios en el hardware para actualizar la UI
        viewModelScope.launch {
            // Runs until viewModelScope is cancelled; the else branch covers the ACQUIRING and
            // RELEASING states, so PAYMENT_RELEASING shows as TRANSITIONING.
            hardwareState.collect { state ->
                _uiState.value = when (state) {
                    CloverNfcHardwareCoordinator.NfcHardwareState.IDLE -> UiState.READY
                    CloverNfcHardwareCoordinator.NfcHardwareState.PAYMENT_ACTIVE -> UiState.PAYMENT_BUSY
                    CloverNfcHardwareCoordinator.NfcHardwareState.MIFARE_ACTIVE -> UiState.MIFARE_BUSY
                    CloverNfcHardwareCoordinator.NfcHardwareState.ERROR -> UiState.ERROR
                    else -> UiState.TRANSITIONING
                }
            }
        }
    }

    // Funciones de utilidad para la UI
    fun canStartPayment(): Boolean {
        // Both checks require IDLE, so transitioning or ERROR blocks either operation.
        return hardwareState.value == CloverNfcHardwareCoordinator.NfcHardwareState.IDLE
    }

    fun canUseMifare(): Boolean {
        return hardwareState.value == CloverNfcHardwareCoordinator.NfcHardwareState.IDLE
    }

    fun getStateMessage(): String {
        // Used as an expression without else, so a new enum state breaks compilation here until it
        // gets a message.
        return when (hardwareState.value) {
            CloverNfcHardwareCoordinator.NfcHardwareState.IDLE -> "Hardware NFC disponible"
            CloverNfcHardwareCoordinator.NfcHardwareState.PAYMENT_ACTIVE -> "Procesando pago"
            CloverNfcHardwareCoordinator.NfcHardwareState.PAYMENT_ACQUIRING -> "Preparando pago..."
            CloverNfcHardwareCoordinator.NfcHardwareState.PAYMENT_RELEASING -> "Finalizando pago..."
            CloverNfcHardwareCoordinator.NfcHardwareState.MIFARE_ACTIVE -> "Lector NFC activo"
            CloverNfcHardwareCoordinator.NfcHardwareState.MIFARE_ACQUIRING -> "Activando lector NFC..."
            CloverNfcHardwareCoordinator.NfcHardwareState.MIFARE_RELEASING -> "Liberando lector NFC..."
            CloverNfcHardwareCoordinator.NfcHardwareState.ERROR -> "Error en hardware NFC"
        }
    }

    // Función para forzar reset en caso de error
    fun forceReset() {
        // Performs no state check, so it runs from any state, including mid-payment.
        CloverNfcHardwareCoordinator.reset()
        CloverPaymentRepository.reset()
        CloverMifareRepository.reset()
    }

    // Función para logging de estado completo
    fun logFullState() {
        CloverNfcHardwareCoordinator.logCurrentState()
        CloverPaymentRepository.logCurrentState()
        CloverMifareRepository.logCurrentState()
    }
}
