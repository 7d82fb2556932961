package com.rallenix.posberry.kiosco.cashless

import android.util.Log
import androidx.lifecycle.ViewModel
import com.rallenix.posberry.nfc.NFCHelper
import com.rallenix.posberry.payment.PaymentMethod
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * ViewModel para el modo Kiosco Cashless.
 */
class KioscoCashlessViewModel : ViewModel(), NFCHelper.NFCListener {

    companion object {
        private const val TAG = "KioscoCashlessVM"
    }

    private val _state = MutableStateFlow<KioscoCashlessState>(KioscoCashlessState.EsperandoTarjeta)
    private var timeoutReportarJob: Job? = null

    private var nfcConnectionJob: Job? = null

    private var nfcHelper: NFCHelper? = null

    /**
     * CRÍTICO: Usuario reporta problema después de cobro exitoso.
     * 
     * Solo se acepta en EscribiendoTarjetaNoCancelable con permiteReportar=true.
     * 
     * Comportamiento:
     * - Cancela los jobs de timeout y de conexión NFC
     * - Cierra el lector NFC
     * - Muestra error al usuario
     * - La transacción queda pendiente y se reintenta al volver a entrar al kiosco
     * - El pago ya cobrado requiere resolución manual
     */
    fun reportarProblema() {
        val currentValue = _state.value
        
        if (currentValue !is KioscoCashlessState.EscribiendoTarjetaNoCancelable) {
            Log.w(TAG, "reportarProblema() llamado en estado incorrecto: ${currentValue::class.simpleName}")
            return
        }
        
        if (!currentValue.permiteReportar) {
            Log.w(TAG, "reportarProblema() llamado pero permiteReportar=false")
            return
        }
        
        Log.w(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.w(TAG, "⚠️ PROBLEMA REPORTADO - CARGA NO COMPLETADA")
        Log.w(TAG, "   UID: ${currentValue.uid}")
        Log.w(TAG, "   Monto: ${currentValue.monto}")
        Log.w(TAG, "   Ref: ${currentValue.referenciaPago}")
        Log.w(TAG, "   Intentos: ${currentValue.intento}")
        Log.w(TAG, "   ⚠️ EL PAGO YA FUE COBRADO - REQUIERE RESOLUCIÓN MANUAL")
        Log.w(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        
        timeoutReportarJob?.cancel()
        nfcConnectionJob?.cancel()
        
        try {
            nfcHelper?.closeReader()
        } catch (e: Exception) {
            Log.e(TAG, "Error cerrando lector NFC: ${e.message}")
        }
        
        _state.value = KioscoCashlessState.ErrorGeneral(
            mensaje = "No se pudo completar la carga en la tarjeta NFC.\n\n" +
                      "⚠️ IMPORTANTE: El pago de $${String.format("%.2f", currentValue.monto)} YA fue cobrado.\n\n" +
                      "La transacción quedará pendiente. Al volver a entrar al kiosco, " +
                      "se intentará completar la carga automáticamente.\n\n" +
                      "Ref: ${currentValue.referenciaPago}",
            false
        )
    }

    /**
     * Descarta la transacción pendiente y vuelve al inicio.
     * 
     * IMPORTANTE: Esta es una acción administrativa explícita; pueden perderse créditos.
     */
    fun descartarTransaccionPendiente() {
        Log.w(TAG, "⚠️ Descartando transacción pendiente (acción administrativa)")
        limpiarTransaccionPendiente()
        volverAInicio()
    }

    sealed class PaymentEvent {
        data class IniciarClover(val monto: Double, val metodoPago: PaymentMethod) : PaymentEvent()
        data class IniciarQR(val monto: Double) : PaymentEvent()
        object VolverAlInicio : PaymentEvent()
        object CancelarPago : PaymentEvent()
    }

    sealed class CounterValidation {
        data class Valid(val lastCounter: Int, val newCounter: Int) : CounterValidation()
        data class SameCounter(val counter: Int) : CounterValidation()
        data class Rollback(val lastCounter: Int, val newCounter: Int) : CounterValidation()
        object NewCard : CounterValidation()
        data class Error(val message: String) : CounterValidation()
    }

    data class PendingTransaction(
        val uid: String,
        val monto: Double,
        val referencia: String,
        val saldoAnterior: Double,
        val timestamp: Long
    )
}
