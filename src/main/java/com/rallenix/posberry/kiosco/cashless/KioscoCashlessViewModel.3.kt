package com.rallenix.posberry.kiosco.cashless

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rallenix.posberry.nfc.CloverNFCHelper
import com.rallenix.posberry.nfc.NFCHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * NFC listener that drives the kiosk state flow. Retry rules differ by state: waiting for a card
 * is capped, loading onto the card is capped, and the non-cancellable write always reopens the
 * reader.
 */
class KioscoCashlessViewModel : ViewModel(), NFCHelper.NFCListener {

    private var escribiendoBalance = false

    /**
     * Marked volatile because NFC callbacks can arrive on other threads. While it is true, errors
     * and timeouts are dropped and left to the connection retry job.
     */
    @Volatile
    private var isNFCConnectionInProgress = false

    private var nfcHelper: NFCHelper? = null

    private var nuevoBalanceCalculado: NFCHelper.NFCBalanceData? = null

    private var reintentosLecturaInicial = 0

    private val _state = MutableStateFlow<KioscoCashlessState>(KioscoCashlessState.EsperandoTarjeta)

    private val _paymentEvents = MutableSharedFlow<PaymentEvent>()

    override fun onError(error: String, exception: Exception?) {
        Log.e("KioscoCashlessVM", "❌ Error NFC: $error", exception)
        // Mientras se reintenta la conexión, el job de reintentos se encarga del error
        if (isNFCConnectionInProgress) {
            Log.d("KioscoCashlessVM", "⚠️ Error NFC durante reintentos de conexión - ignorando (el job reintentará)")
            return
        }
        // The state is read and changed inside the coroutine. Each branch then acts on the state
        // it sees at that moment.
        viewModelScope.launch {
            when (val estado = _state.value) {
                is KioscoCashlessState.EscribiendoTarjetaNoCancelable -> {
                    Log.d("KioscoCashlessVM", "🔒 Error NFC en estado NO CANCELABLE (intento ${estado.intento}) - reabriendo lector...")
                    // There is no cap here. The write must finish, so every error bumps the
                    // attempt count and reopens the reader after one second.
                    _state.value = estado.copy(intento = estado.intento + 1)
                    delay(1000)
                    iniciarReintentoInfinitoNFC()
                }
                is KioscoCashlessState.CargandoEnTarjeta -> {
                    Log.d("KioscoCashlessVM", "🔄 Error durante carga (intento ${estado.intento}) - intentando reset del lector...")
                    // This stops after attempt 5. The computed balance and the writing flag are
                    // cleared so that a later read cannot write a stale balance.
                    if (estado.intento < 5) {
                        _state.value = estado.copy(
                            intento = estado.intento + 1,
                            mensaje = "Reintentando lectura de tarjeta..."
                        )
                        intentarResetYReintento()
                    } else {
                        nuevoBalanceCalculado = null
                        escribiendoBalance = false
                        _state.value = KioscoCashlessState.ErrorCargaTarjeta(
                            estado.uid,
                            estado.monto,
                            estado.referenciaPago,
                            "Error al cargar en tarjeta después de ${estado.intento} intentos. $error",
                            estado.intento
                        )
                    }
                }
                is KioscoCashlessState.EsperandoTarjeta -> {
                    reintentarLecturaAutomatica("Error: $error")
                }
                else -> {
                    _state.value = KioscoCashlessState.ErrorGeneral(error, true)
                }
            }
        }
    }

    override fun onTimeout() {
        Log.w("KioscoCashlessVM", "⏱️ Timeout NFC")
        if (isNFCConnectionInProgress) {
            Log.d("KioscoCashlessVM", "⚠️ Timeout NFC durante reintentos de conexión - ignorando")
            return
        }
        when (val estado = _state.value) {
            is KioscoCashlessState.EsperandoTarjeta -> {
                viewModelScope.launch {
                    reintentarLecturaAutomatica("Timeout")
                }
            }
            is KioscoCashlessState.CargandoEnTarjeta -> {
                Log.d("KioscoCashlessVM", "🔄 Timeout durante carga, reintentando NFC...")
                // Timeouts here re-enable the reader without raising the attempt count, so they
                // never reach the cap of 5.
                habilitarNFC()
            }
            is KioscoCashlessState.EscribiendoTarjetaNoCancelable -> {
                Log.d("KioscoCashlessVM", "🔒 Timeout en estado NO CANCELABLE - reabriendo lector NFC...")
                _state.value = estado.copy(intento = estado.intento + 1)
                viewModelScope.launch {
                    delay(500)
                    iniciarReintentoInfinitoNFC()
                }
            }
            else -> {}
        }
    }

    private fun reintentarLecturaAutomatica(razon: String) {
        // The counter is incremented before the check. Calls 1 to 9 retry, and call 10 resets the
        // counter to 0 and goes back to the start.
        reintentosLecturaInicial++
        if (reintentosLecturaInicial < 10) {
            Log.d("KioscoCashlessVM", "🔄 Reintento automático de lectura NFC ($reintentosLecturaInicial/10) - $razon")
            viewModelScope.launch {
                delay(1500)
                // The state is checked again after the delay, because a card may have been read in
                // the meantime.
                if (_state.value is KioscoCashlessState.EsperandoTarjeta) {
                    habilitarNFC()
                }
            }
        } else {
            Log.w("KioscoCashlessVM", "⚠️ Máximo de reintentos de lectura NFC alcanzado (10) - volviendo al inicio")
            reintentosLecturaInicial = 0
            viewModelScope.launch {
                // The reader is closed before leaving the screen.
                nfcHelper?.closeReader()
                _paymentEvents.emit(PaymentEvent.VolverAlInicio)
            }
        }
    }

    /**
     * Only logged. A cancellation does not change the state.
     */
    override fun onCancelled() {
        Log.d("KioscoCashlessVM", "🚫 Operación NFC cancelada")
    }

    private fun intentarResetYReintento() {
        viewModelScope.launch {
            Log.d("KioscoCashlessVM", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            Log.d("KioscoCashlessVM", "   🔄 INICIANDO RESET Y REINTENTO DE NFC")
            Log.d("KioscoCashlessVM", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            val helper = nfcHelper
            if (helper is CloverNFCHelper) {
                Log.d("KioscoCashlessVM", "🔧 Usando CloverNFCHelper - haciendo reset completo...")
                // Tras el reset, el lector se vuelve a habilitar
                helper.resetReader(
                    NFCHelper.NFCProtocol.M1_CLASSIC,
                    60,
                    this@KioscoCashlessViewModel,
                    null
                ) { _ ->
                    habilitarNFC()
                }
            } else {
                Log.d("KioscoCashlessVM", "🔧 Usando NFC genérico - reiniciando lector...")
                delay(2000)
                habilitarNFC()
            }
        }
    }
}
