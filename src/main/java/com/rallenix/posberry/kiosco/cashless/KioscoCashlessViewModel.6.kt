package com.rallenix.posberry.kiosco.cashless

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import com.rallenix.posberry.nfc.NFCHelper
import com.rallenix.posberry.nfc.NFCPermissionManager
import com.rallenix.posberry.payment.PaymentMethod
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The flow is card detection, then payment, then approval, then a non-cancellable write to the
 * card. NFCListener callbacks drive the card side.
 */
class KioscoCashlessViewModel : ViewModel(), NFCHelper.NFCListener {

    companion object {
        private const val TAG = "KioscoCashlessVM"
    }

// ========== Estados del Flujo ==========

    private val _state = MutableStateFlow<KioscoCashlessState>(KioscoCashlessState.EsperandoTarjeta)

    // ========== Variables de Estado Privadas ==========

    /** UID actual de la tarjeta detectada. */
    private var uidTarjetaActual: String? = null

    /** Método de pago seleccionado. */
    private var metodoPagoSeleccionado: PaymentMethod? = null

    /** Monto pendiente a cargar. */
    private var montoPendiente: Double = 0.0

    /** Referencia del pago pendiente. */
    private var referenciaPagoPendiente: String? = null

    /** Job del timeout para reportar la carga. */
    private var timeoutReportarJob: Job? = null

    /** Saldo inicial de la tarjeta antes de la carga. */
    private var saldoInicialTarjeta: Double = 0.0

    /** Timestamp cuando inició el estado no cancelable (para timeout de 5 min). */
    private var tiempoInicioNoCancelable: Long = 0

    /** Job que espera y vuelve a abrir el lector NFC. */
    private var nfcConnectionJob: Job? = null

    /** Intentos de conexión NFC realizados. */
    private var nfcConnectionAttempts: Int = 0

    /** Indica si hay una conexión NFC en curso. */
    @Volatile
    private var isNFCConnectionInProgress: Boolean = false


    // ========== Gestión de Permisos ==========

    /**
     * Verifica el permiso para bonificar y luego ejecuta el callback.
     */
    fun verificarPermisoBonificar(context: Context, callback: (Boolean) -> Unit) {
        NFCPermissionManager.verificarYAutorizar(
            context = context,
            permisoRequerido = "BONIFICAR_TARJETA_NFC",
            titulo = "Autorizar bonificación de tarjeta",
            callback = { autorizado -> callback(autorizado) }
        )
    }


    // ========== Pago Cashless ==========

    /**
     * Inicia el proceso de pago.
     */
    fun iniciarPago(monto: Double, metodoPago: PaymentMethod) {
        Log.d(TAG, "═══════════════════════════════════════════════")
        Log.d(TAG, "📤 INICIAR PAGO")
        Log.d(TAG, "   Monto: $monto")
        Log.d(TAG, "   Método: ${metodoPago.name}")
        Log.d(TAG, "   uidTarjetaActual: $uidTarjetaActual")
        Log.d(TAG, "   Estado actual: ${_state.value::class.simpleName}")
        Log.d(TAG, "═══════════════════════════════════════════════")

        // Without a detected card, the state stays unchanged and no payment starts.
        val uid = uidTarjetaActual
        if (uid == null) {
            Log.e(TAG, "❌ ERROR: uidTarjetaActual es NULL - no se puede iniciar pago")
            Log.e(TAG, "   El estado NO cambiará a EsperandoPago")
            return
        }

        // These values are stored before the payment starts because onPagoAprobado and
        // onPagoRechazado read them later.
        metodoPagoSeleccionado = metodoPago
        montoPendiente = monto

        Log.d(TAG, "🔒 Deshabilitando NFC antes de iniciar pago...")
        // NFC is turned off so the card reader is free for the payment.
        deshabilitarNFC()

        // Cambiar a estado de espera de pago
        val cashless = KioscoTranslationManager.cashless
        val mensajeInicial = when {
            // An id containing both "qr" and "clover" takes the QR message, because that check
            // comes first.
            metodoPago.id.contains("qr", ignoreCase = true) -> "Escanee el código QR"
            metodoPago.id.contains("clover", ignoreCase = true) -> cashless.paseOAcerqueTarjeta
            else -> cashless.procesandoPago
        }

        _state.value = KioscoCashlessState.EsperandoPago(
            uid = uid,
            monto = monto,
            metodoPago = metodoPago,
            mensaje = mensajeInicial
        )

        // Launching in viewModelScope cancels the payment coroutine when the ViewModel is cleared.
        viewModelScope.launch {
            iniciarPagoEnCurso(metodoPago, monto, this@KioscoCashlessViewModel)
        }
    }

    /**
     * Actualiza el estado con el QR generado.
     */
    fun onQRReady(qrBitmap: Bitmap?) {
        // A QR that arrives after the flow has left EsperandoPago is ignored.
        val currentState = _state.value
        if (currentState is KioscoCashlessState.EsperandoPago) {
            _state.value = currentState.copy(
                qrBitmap = qrBitmap,
                mensaje = "Escanee el código QR con Mercado Pago"
            )
        }
    }

    /**
     * Se llama cuando el pago fue aprobado.
     * Dispara automáticamente la carga en la tarjeta NFC.
     */
    fun onPagoAprobado(referencia: String) {
        Log.d(TAG, "═══════════════════════════════════════════════")
        Log.d(TAG, "💳 ON PAGO APROBADO")
        Log.d(TAG, "   Referencia: $referencia")
        Log.d(TAG, "   uidTarjetaActual: $uidTarjetaActual")
        Log.d(TAG, "   montoPendiente: $montoPendiente")
        Log.d(TAG, "   Estado actual: ${_state.value::class.simpleName}")
        Log.d(TAG, "═══════════════════════════════════════════════")

        // The card UID is read once so the null check and the later uses see the same value.
        val uid = uidTarjetaActual
        if (uid == null) {
            Log.e(TAG, "❌ ERROR CRÍTICO: uidTarjetaActual es NULL en onPagoAprobado")
            Log.e(TAG, "   El pago fue aprobado pero NO se puede cargar en tarjeta!")
            Log.e(TAG, "   Esto debería NUNCA pasar - hay un bug en el flujo")
            return
        }

        val monto = montoPendiente
        Log.d(TAG, "✅ Pago aprobado: ref=$referencia, monto=$monto")
        referenciaPagoPendiente = referencia

        // Guardar backup antes de iniciar la carga
        guardarTransaccionPendiente(
            uid = uid,
            monto = monto,
            referencia = referencia,
            saldoAnterior = saldoInicialTarjeta
        )

        // Disparar carga en la tarjeta automáticamente (NO CANCELABLE)
        solicitarCargaEnTarjetaNoCancelable(uid, monto, referencia)
    }

    /**
     * Se llama cuando el pago fue rechazado (error de Clover/tarjeta).
     */
    fun onPagoRechazado(mensaje: String) {
        Log.e(TAG, "❌ Pago rechazado: $mensaje")

        // Traducir el mensaje de error de Clover a algo más amigable
        val mensajeTraducido = traducirMensajeClover(mensaje)

        // Preservar los datos para poder reintentar
        val metodo = metodoPagoSeleccionado
        val monto = montoPendiente
        val uid = uidTarjetaActual

        // Si tenemos todos los datos, mostrar estado de reintento
        if (metodo != null && monto > 0 && uid != null) {
            _state.value = KioscoCashlessState.ErrorPago(
                uid = uid,
                monto = monto,
                metodoPago = metodo,
                mensaje = mensajeTraducido
            )
            // NO limpiar datos - están en el estado ErrorPago
        } else {
            // Error sin contexto, volver a inicio
            _state.value = KioscoCashlessState.ErrorGeneral(
                mensaje = mensajeTraducido,
                recuperable = true
            )
            // The card UID is kept so a new payment can start without detecting the card again.
            metodoPagoSeleccionado = null
            montoPendiente = 0.0
        }
    }

    /**
     * Traduce los mensajes de error de Clover a texto amigable para el usuario.
     */
    private fun traducirMensajeClover(mensaje: String): String {
        val lower = mensaje.lowercase()
        // The first matching substring wins, so the order of these checks decides the message.
        return when {
            lower.contains("cancel") -> "Pago cancelado"
            lower.contains("declined") -> "Pago rechazado por el banco"
            lower.contains("timeout") -> "Tiempo de espera agotado"
            lower.contains("fail") -> "Error al procesar el pago"
            lower.contains("invalid") -> "Tarjeta inválida"
            lower.contains("insufficient") -> "Fondos insuficientes"
            lower.contains("expired") -> "Tarjeta vencida"
            lower.contains("user_cancel") -> "Pago cancelado por el usuario"
            lower.contains("reject") -> "Pago rechazado"
            else -> mensaje // Si no reconocemos el error, mostrar el mensaje original
        }
    }

    /**
     * Reintenta el pago con los mismos datos del pago anterior.
     * Se usa cuando el usuario quiere volver a intentar después de un error de Clover.
     */
    fun reintentarPago() {
        val currentState = _state.value
        if (currentState is KioscoCashlessState.ErrorPago) {
            Log.d(TAG, "🔄 Reintentando pago: ${currentState.metodoPago.name} por ${currentState.monto}")
            // Usar la función centralizada de inicio de pago (él se encarga de pausar NFC)
            iniciarPago(currentState.monto, currentState.metodoPago)
        } else {
            Log.w(TAG, "reintentarPago llamado en estado incorrecto: ${currentState::class.simpleName}")
            // A retry outside ErrorPago has no data to reuse, so the flow goes back to the start.
            volverAInicio()
        }
    }

    /**
     * Se llama cuando el pago agotó el tiempo.
     */
    fun onPagoTimeout() {
        Log.w(TAG, "⏱️ Timeout de pago")
        _state.value = KioscoCashlessState.ErrorGeneral(
            mensaje = "Tiempo de espera agotado",
            recuperable = true
        )
        // The card UID is kept while the method and amount are cleared.
        metodoPagoSeleccionado = null
        montoPendiente = 0.0
    }


    // ========== Carga en Tarjeta ==========

    /**
     * Solicita la carga del monto en la tarjeta NFC.
     */
    private fun solicitarCargaEnTarjeta(uid: String, monto: Double, referencia: String) {
        Log.d(TAG, "═══════════════════════════════════════════════")
        Log.d(TAG, "   🔄 INICIANDO CARGA EN TARJETA")
        Log.d(TAG, "   UID: $uid")
        Log.d(TAG, "   Monto: $monto")
        Log.d(TAG, "   Ref: $referencia")
        Log.d(TAG, "═══════════════════════════════════════════════")

        // CANCELAR cualquier intento previo
        nfcConnectionJob?.cancel()
        nfcConnectionAttempts = 0
        isNFCConnectionInProgress = false

        _state.value = KioscoCashlessState.CargandoEnTarjeta(
            uid = uid,
            monto = monto,
            referencia = referencia,
            intentoActual = 1,
            mensaje = KioscoTranslationManager.cashless.preparandoLector
        )

        // DELAY + REAPERTURA del lector NFC
        viewModelScope.launch {
            Log.d(TAG, "⏳ Esperando 3000ms para que Clover libere el NFC...")
            delay(3000)

            // The reader is not reopened if the flow left CargandoEnTarjeta during the delay.
            if (_state.value is KioscoCashlessState.CargandoEnTarjeta) {
                Log.d(TAG, "🔓 Delay completado, intentando abrir lector NFC...")
                habilitarNFC()
            } else {
                Log.d(TAG, "⚠️ Estado cambió durante el delay, no abriendo NFC")
            }
        }
    }

    /**
     * Solicita la carga del monto en la tarjeta NFC (VERSIÓN NO CANCELABLE).
     *
     * Cuando el estado expira (timeout >= 5 min) sigue en EscribiendoTarjetaNoCancelable,
     * marcado como expirado.
     * Esto es crítico porque el pago YA fue aprobado y cobrado.
     */
    private fun solicitarCargaEnTarjetaNoCancelable(uid: String, monto: Double, referencia: String) {
        Log.d(TAG, "═══════════════════════════════════════════════")
        Log.d(TAG, "   🔒 INICIANDO CARGA EN TARJETA - NO CANCELABLE")
        Log.d(TAG, "   UID: $uid")
        Log.d(TAG, "   Monto: $monto")
        Log.d(TAG, "   Ref: $referencia")
        Log.d(TAG, "   ⚠️ El pago ya fue cobrado - NO se puede cancelar")
        Log.d(TAG, "═══════════════════════════════════════════════")

        // CANCELAR cualquier intento previo
        nfcConnectionJob?.cancel()
        nfcConnectionAttempts = 0
        isNFCConnectionInProgress = false

        // Inicializar el tiempo de inicio si es el primer inicio
        val ahora = System.currentTimeMillis()
        // Only the first entry sets the start time, so later re-entries keep it and the 5-minute
        // limit runs from the first attempt, not the latest one. Nothing shown resets it to 0.
        if (tiempoInicioNoCancelable == 0L) {
            tiempoInicioNoCancelable = ahora
        }

        // Verificar si es timeout total (5 minutos)
        val estaExpirado = (ahora - tiempoInicioNoCancelable) >= 300_000L

        // estadoExpiradoNoCancelable is true once 300_000 ms (5 min) have passed since
        // tiempoInicioNoCancelable. For example, a re-entry 301_000 ms after the first one is
        // expired, and one at 299_000 ms is not. The state stays non-cancellable either way
        // because the payment was already charged.
        _state.value = KioscoCashlessState.EscribiendoTarjetaNoCancelable(
            uid = uid,
            monto = monto,
            referencia = referencia,
            intentoActual = 1,
            mensaje = KioscoTranslationManager.cashless.preparandoLector,
            saldoInicial = saldoInicialTarjeta,
            tiempoInicio = tiempoInicioNoCancelable,
            estadoExpiradoNoCancelable = estaExpirado,
            false
        )

        // Iniciar job de timeout para reportar la carga si no hay uno activo y no expiró
        if (timeoutReportarJob?.isActive != true && !estaExpirado) {
            // At most one report timeout runs at a time, and none is started once the state has
            // expired.
            iniciarTimeoutReportar(uid, monto, referencia)
        }

        // DELAY + REAPERTURA del lector NFC
        nfcConnectionJob?.cancel()
        // The job is kept in nfcConnectionJob so the next call can cancel a reopen that is still
        // waiting.
        nfcConnectionJob = viewModelScope.launch {
            Log.d(TAG, "⏳ Esperando 3000ms para que Clover libere el NFC...")
            // The wait gives Clover time to release the NFC reader before it is opened again.
            delay(3000)

            // The state may change during the 3-second wait, so the reader is only reopened if
            // this write is still the current step.
            if (_state.value is KioscoCashlessState.EscribiendoTarjetaNoCancelable) {
                Log.d(TAG, "🔓 Delay completado, intentando abrir lector NFC...")
                iniciarReintentoInfinitoNFC()
            } else {
                Log.d(TAG, "⚠️ Estado cambió durante el delay, no abriendo NFC")
            }
        }
    }

}
