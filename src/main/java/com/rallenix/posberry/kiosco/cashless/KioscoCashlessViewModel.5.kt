package com.rallenix.posberry.kiosco.cashless

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rallenix.posberry.nfc.NFCHelper
import com.rallenix.posberry.nfc.NFCPermissionManager
import com.rallenix.posberry.payment.PaymentMethodManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class KioscoCashlessViewModel : ViewModel(), NFCHelper.NFCListener {

    companion object {
        private const val TAG = "KioscoCashlessVM"
    }

    // Estado
    private val _state = MutableStateFlow<KioscoCashlessState>(KioscoCashlessState.EsperandoTarjeta)

    // Contexto
    private var uidTarjetaActual: String? = null
    private var saldoInicialTarjeta: Double = 0.0
    private var paymentMethodManager: PaymentMethodManager? = null

    // Config de tarjeta
    private var costoTarjeta: Int = 0
    private var tipoCargaPendiente: TipoCarga = TipoCarga.NORMAL
    private var montoPendiente: Double = 0.0
    private var balanceDataActual: NFCHelper.NFCBalanceData? = null

    // Config de bonificación
    private var montoBonificacion: Int = 0
    private var tarjetaBonificadaEnOperacion: Boolean = false

    // Configuración
    private var montoMinimo: Int = 10
    private var montoMaximo: Int = 50000

    // Jobs de escritura NFC
    private var nfcConnectionJob: Job? = null
    private var timeoutReportarJob: Job? = null

    private var tiempoInicioNoCancelable: Long = 0L

    /** Calcula el nuevo balance según el tipo de carga */
    private fun calcularNuevoBalance(
        balanceActual: NFCHelper.NFCBalanceData,
        montoCarga: Int,
        tipoCarga: TipoCarga,
        costoTarjetaConfig: Int
    ): NFCHelper.NFCBalanceData {
        Log.d(TAG, "Calculando nuevo balance:")
        Log.d(TAG, "  Actual: $balanceActual")
        Log.d(TAG, "  Carga: $montoCarga centavos, tipo: $tipoCarga")

        return when (tipoCarga) {
            TipoCarga.PRIMERA_CARGA -> {
                // V2: montoCarga se agrega completo a saldoNormal
                // V2: costoTarjeta se guarda en campo dedicado
                balanceActual.copy(
                    saldoNormal = balanceActual.saldoNormal + montoCarga,
                    costoTarjeta = costoTarjetaConfig,
                    tieneDatosTarjeta = true,
                    esBonificada = false
                ).also {
                    Log.d(TAG, "  Primera carga V2: montoCarga=$montoCarga, costoTarjeta=$costoTarjetaConfig (reservado)")
                    Log.d(TAG, "  Disponible = ${it.saldoDisponible} (saldoNormal=$montoCarga - costoTarjeta=$costoTarjetaConfig)")
                    Log.d(TAG, "  Resultado: $it")
                }
            }

            TipoCarga.PRIMERA_CARGA_BONIFICADA -> {
                // Primera carga bonificada: todo el monto va a saldoNormal, sin costo de tarjeta
                balanceActual.copy(
                    saldoNormal = balanceActual.saldoNormal + montoCarga,
                    costoTarjeta = 0,
                    tieneDatosTarjeta = true,
                    esBonificada = true
                ).also {
                    Log.d(TAG, "  Primera carga BONIFICADA: todo a saldo ($montoCarga)")
                    Log.d(TAG, "  Resultado: $it")
                }
            }

            TipoCarga.CORTESIA -> {
                balanceActual.copy(
                    saldoCortesia = balanceActual.saldoCortesia + montoCarga
                ).also {
                    Log.d(TAG, "  Carga CORTESIA: +$montoCarga a saldoCortesia")
                    Log.d(TAG, "  Resultado: $it")
                }
            }

            TipoCarga.NORMAL -> {
                balanceActual.copy(
                    saldoNormal = balanceActual.saldoNormal + montoCarga
                ).also {
                    Log.d(TAG, "  Carga NORMAL: +$montoCarga a saldoNormal")
                    Log.d(TAG, "  Resultado: $it")
                }
            }
        }
    }

    /** Procesa el éxito de la escritura */
    private fun procesarEscrituraExitosa() {
        val stateActual = _state.value

        val (uid, monto, referenciaPago) = when (stateActual) {
            is KioscoCashlessState.CargandoEnTarjeta ->
                Triple(stateActual.uid, stateActual.monto, stateActual.referenciaPago)
            is KioscoCashlessState.EscribiendoTarjetaNoCancelable ->
                Triple(stateActual.uid, stateActual.monto, stateActual.referenciaPago)
            else -> {
                Log.w(TAG, "⚠️ procesarEscrituraExitosa llamado en estado inesperado: ${stateActual::class.simpleName}")
                return
            }
        }

        limpiarTransaccionPendiente()

        val balanceActualizado = balanceDataActual
        val nuevoSaldo = if (balanceActualizado != null) {
            balanceActualizado.saldoDisponible / 100.0
        } else {
            saldoInicialTarjeta + monto
        }

        // Costo de tarjeta a reportar (solo en primera carga no bonificada)
        val montoCostoTarjeta = when (tipoCargaPendiente) {
            TipoCarga.PRIMERA_CARGA -> costoTarjeta / 100.0
            else -> 0.0
        }

        nfcConnectionJob?.cancel()
        timeoutReportarJob?.cancel()
        tiempoInicioNoCancelable = 0L

        viewModelScope.launch {
            registrarMovimientoCaja(uid, monto, saldoInicialTarjeta, nuevoSaldo, referenciaPago, tipoCargaPendiente)

            _state.value = KioscoCashlessState.CargaExitosa(
                uid = uid,
                saldoAnterior = saldoInicialTarjeta,
                saldoNuevo = nuevoSaldo,
                montoCargado = monto,
                balanceData = balanceActualizado,
                tipoCarga = tipoCargaPendiente,
                costoTarjeta = montoCostoTarjeta
            )
            Log.d(TAG, "✅ Carga exitosa: Monto=$monto, Saldo nuevo=$nuevoSaldo")

            balanceActualizado?.let {
                Log.d(TAG, "  Desglose: normal=${it.saldoNormal/100.0}, cortesia=${it.saldoCortesia/100.0}")
            }

            // Log de costoTarjeta si aplica
            if (montoCostoTarjeta > 0) {
                Log.d(TAG, "  Costo tarjeta cobrado: $montoCostoTarjeta")
            }
        }

        // Limpiar referencia local de operación
        limpiarOperacion()
        deshabilitarNFC()
    }

    /** Procesa errores de escritura */
    private fun procesarErrorEscritura(mensaje: String) {
        val stateActual = _state.value

        if (stateActual is KioscoCashlessState.CargandoEnTarjeta) {
            viewModelScope.launch {
                _state.value = KioscoCashlessState.ErrorCargaTarjeta(
                    uid = stateActual.uid,
                    monto = stateActual.monto,
                    referenciaPago = stateActual.referenciaPago,
                    mensajeError = mensaje,
                    intento = stateActual.intento
                )
            }
        }

    }

    fun leerTarjeta() {
        _state.value = KioscoCashlessState.EsperandoTarjeta
        habilitarNFC()
        Log.d(TAG, "Esperando tarjeta NFC...")
    }

    fun iniciarRecarga(uid: String, saldoActual: Double) {
        uidTarjetaActual = uid
        saldoInicialTarjeta = saldoActual
        _state.value = KioscoCashlessState.IngresandoMonto(uid, saldoActual, "")
    }

    fun actualizarMonto(digito: String) {
        val stateActual = _state.value
        if (stateActual is KioscoCashlessState.IngresandoMonto) {
            val nuevoMonto = stateActual.montoIngresado + digito
            if (nuevoMonto.length <= 8) {
                _state.value = stateActual.copy(montoIngresado = nuevoMonto)
            }
        }
    }

    fun borrarDigito() {
        val stateActual = _state.value
        if (stateActual is KioscoCashlessState.IngresandoMonto) {
            val nuevoMonto = stateActual.montoIngresado.dropLast(1)
            _state.value = stateActual.copy(montoIngresado = nuevoMonto)
        }
    }

    fun mostrarMediosPago() {
        val stateActual = _state.value
        if (stateActual is KioscoCashlessState.IngresandoMonto) {
            val monto = stateActual.montoIngresado.toDoubleOrNull() ?: 0.0

            if (monto < montoMinimo) {
                _state.value = KioscoCashlessState.ErrorGeneral("El monto mínimo es $montoMinimo", true)
                return
            }

            if (monto > montoMaximo) {
                _state.value = KioscoCashlessState.ErrorGeneral("El monto máximo es $montoMaximo", true)
                return
            }

            montoPendiente = monto
            val mediosPago = paymentMethodManager?.getAutomaticPaymentMethods() ?: emptyList()

            if (mediosPago.isEmpty()) {
                _state.value = KioscoCashlessState.ErrorGeneral("No hay medios de pago disponibles", false)
            } else {
                _state.value = KioscoCashlessState.SeleccionandoMedioPago(stateActual.uid, monto, mediosPago)
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // CARGAS ESPECIALES (desde Home)
    // ═══════════════════════════════════════════════════════════════

    fun confirmarMontoDirecto(
        uid: String,
        saldoActual: Double,
        monto: Int,
        esPrimeraCarga: Boolean = false,
        bonificar: Boolean = false
    ) {
        val montoDouble = monto.toDouble()
        val costoTarjetaCentavos = costoTarjeta / 100

        // ═══════════════════════════════════════════════════════════
        // DETERMINAR TIPO DE CARGA
        // ═══════════════════════════════════════════════════════════

        val bonificarPorMontoBonificacion = esPrimeraCarga && montoBonificacion > 0 && monto >= montoBonificacion

        // Bonificar si monto NO cubre costoTarjeta
        val bonificarPorMontoInsuficiente = esPrimeraCarga && costoTarjeta > 0 && monto < costoTarjetaCentavos

        val bonificarAuto = bonificarPorMontoBonificacion || bonificarPorMontoInsuficiente
        val bonificarFinal = bonificar || bonificarAuto

        Log.d(TAG, "confirmarMontoDirecto: monto=$monto, esPrimeraCarga=$esPrimeraCarga")
        Log.d(TAG, "  bonificar(param)=$bonificar, bonificarAuto=$bonificarAuto (montoBonif=$montoBonificacion)")
        Log.d(TAG, "  bonificarPorMontoBonificacion=$bonificarPorMontoBonificacion")
        Log.d(TAG, "  bonificarPorMontoInsuficiente=$bonificarPorMontoInsuficiente (monto=$monto < costoTarjeta=$costoTarjetaCentavos)")
        Log.d(TAG, "  bonificarFinal=$bonificarFinal")

        tipoCargaPendiente = when {
            esPrimeraCarga && bonificarFinal -> TipoCarga.PRIMERA_CARGA_BONIFICADA
            esPrimeraCarga && costoTarjeta > 0 -> TipoCarga.PRIMERA_CARGA
            else -> TipoCarga.NORMAL
        }

        // Guardar si la tarjeta está bonificada para esta operación
        tarjetaBonificadaEnOperacion = bonificarFinal

        Log.d(TAG, "  tipoCarga=$tipoCargaPendiente, costoTarjeta=$costoTarjeta")

        if (montoDouble < montoMinimo) {
            _state.value = KioscoCashlessState.ErrorGeneral("El monto mínimo es $$montoMinimo", true)
            return
        }
        if (montoDouble > montoMaximo) {
            _state.value = KioscoCashlessState.ErrorGeneral("El monto máximo es $montoMaximo", true)
            return
        }

        uidTarjetaActual = uid
        saldoInicialTarjeta = saldoActual
        montoPendiente = montoDouble
        val mediosPago = paymentMethodManager?.getAutomaticPaymentMethods() ?: emptyList()

        if (mediosPago.isEmpty()) {
            _state.value = KioscoCashlessState.ErrorGeneral("No hay medios de pago disponibles", false)
        }  else if (mediosPago.size == 1) {
            // Si solo hay 1 método automático, saltar selección
            Log.d(TAG, "📌 Solo hay 1 medio de pago disponible, saltando selección: ${mediosPago.first().name}")
            iniciarPago(montoDouble, mediosPago.first())
        } else {
            _state.value = KioscoCashlessState.SeleccionandoMedioPago(uid, montoDouble, mediosPago)
        }
    }

    fun iniciarCargaCortesia(
        context: Context,
        uid: String,
        saldoActual: Double,
        monto: Int,
        callback: (Boolean) -> Unit
    ) {
        Log.d(TAG, "Iniciando carga de cortesía: monto=$monto")

        NFCPermissionManager.verificarYAutorizar(
            context = context,
            constantKey = "Carga_Cortersia_Cashless",
            titulo = "Autorizar carga de cortesía"
        ) { autorizado ->
            if (autorizado) {
                Log.d(TAG, "✅ Carga de cortesía autorizada")
                tipoCargaPendiente = TipoCarga.CORTESIA
                uidTarjetaActual = uid
                saldoInicialTarjeta = saldoActual
                montoPendiente = monto.toDouble()

                val mediosPago = paymentMethodManager?.getAutomaticPaymentMethods() ?: emptyList()
                if (mediosPago.isNotEmpty()) {
                    _state.value = KioscoCashlessState.SeleccionandoMedioPago(uid, monto.toDouble(), mediosPago)
                }
                callback(true)
            } else {
                Log.d(TAG, "❌ Carga de cortesía denegada")
                callback(false)
            }
        }
    }
}
