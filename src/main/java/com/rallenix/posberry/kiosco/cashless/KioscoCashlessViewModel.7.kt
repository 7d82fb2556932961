package com.rallenix.posberry.kiosco.cashless

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rallenix.posberry.nfc.NFCHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class KioscoCashlessViewModel : ViewModel(), NFCHelper.NFCListener {

    // Estado
    private val _state = MutableStateFlow<KioscoCashlessState>(KioscoCashlessState.EsperandoTarjeta)

    // Helpers
    private var nfcHelper: NFCHelper? = null

    // Datos de operación actual
    private var uidTarjetaActual: String? = null
    private var saldoInicialTarjeta: Double = 0.0
    private var montoPendiente: Double = 0.0
    private var referenciaPagoPendiente: String? = null
    private var pagoEnProceso: Job? = null
    private var nfcConnectionJob: Job? = null
    private var timeoutReportarJob: Job? = null

    // Estado de la conexión NFC
    @Volatile
    private var isNFCConnectionInProgress: Boolean = false
    private var nfcConnectionAttempts: Int = 0
    private var tiempoInicioNoCancelable: Long = 0L

    // Datos para operación NFC
    private var ultimoTagData: NFCHelper.NFCTagData? = null
    private var reintentosLecturaInicial: Int = 0

    // Datos del balance de la tarjeta (M1 Classic)
    private var balanceDataActual: NFCHelper.NFCBalanceData? = null
    private var nuevoBalanceCalculado: NFCHelper.NFCBalanceData? = null
    private var escribiendoBalance: Boolean = false

    private var tipoCargaPendiente: TipoCarga
    private var tarjetaBonificadaEnOperacion: Boolean = false

    private var historialTarjetaActual: List<MovimientoNFC> = emptyList()
    private var paginaActualHistorial: Int = 0
    private val ITEMS_POR_PAGINA: Int


    /**
     * Abre el lector NFC en modo no cancelable y, si falla, vuelve a intentarlo
     * mientras el estado siga siendo EscribiendoTarjetaNoCancelable.
     */
    private fun iniciarReintentoInfinitoNFC() {
        // Only one connection job may drive the reader, so any earlier one is cancelled before
        // launching.
        nfcConnectionJob?.cancel()
        nfcConnectionJob = viewModelScope.launch {
            val protocol = NFCHelper.NFCProtocol.M1_CLASSIC
            Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            Log.d(TAG, "   🔒 INICIANDO MODO NFC NO CANCELABLE")
            Log.d(TAG, "   Estado: EscribiendoTarjetaNoCancelable")
            Log.d(TAG, "   El lector permanecerá abierto hasta escritura exitosa")
            Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

            // Reiniciar el mensaje del estado EscribiendoTarjetaNoCancelable
            val currentState = _state.value
            if (currentState is KioscoCashlessState.EscribiendoTarjetaNoCancelable) {

                _state.value = currentState.copy(
                    mensaje = ""
                )
            }
            try {
                // A failure while closing is only logged, so a reader that is already closed does
                // not block the reopen.
                try {
                    nfcHelper?.closeReader()
                } catch (e: Exception) {
                    Log.w(TAG, "⚠️ Error cerrando lector NFC: ${e.message}")
                }
                // Waits 500 ms between closing and reopening the reader.
                delay(500)

                // Abrir lector en modo no cancelable
                Log.d(TAG, "🔒 Abriendo lector NFC (modo no cancelable)...")
                nfcHelper?.openReader(
                    protocol,
                    60,
                    this@KioscoCashlessViewModel,
                    null
                )

                Log.d(TAG, "🔒 Lector NFC abierto - esperando tarjeta...")

            } catch (e: Exception) {
                // A failed open waits 3 s and starts a fresh attempt only while the state is still
                // EscribiendoTarjetaNoCancelable, so leaving that state ends the loop.
                Log.e(TAG, "❌ Error abriendo lector NFC: ${e.message}")
                // Si falla abrir, reintentar después de un delay
                delay(3000)
                // Si seguimos en no cancelable, reintentar
                if (_state.value is KioscoCashlessState.EscribiendoTarjetaNoCancelable) {
                    iniciarReintentoInfinitoNFC()
                }
            }
        }
    }

    /**
     * Reintentar la carga en la tarjeta
     */
    fun reintentarCarga() {

        // Retrying only makes sense from ErrorCargaTarjeta; any other state is left untouched.
        when (val currentState = _state.value) {
            is KioscoCashlessState.ErrorCargaTarjeta -> {
                // Allows retries while intento is below 5, e.g. from 4 it moves to attempt 5. At 5
                // it stays in ErrorCargaTarjeta with the same count and a refund message.
                if (currentState.intento < 5) {
                    _state.value = KioscoCashlessState.CargandoEnTarjeta(
                        uid = currentState.uid,
                        montoPendiente = currentState.monto,
                        referenciaPago = currentState.referenciaPago,
                        intento = currentState.intento + 1,
                        mensaje = "Acerque su tarjeta (intento ${currentState.intento + 1})"
                    )
                    // Habilitar NFC para reintentar
                    habilitarNFC()
                } else {
                    _state.value = KioscoCashlessState.ErrorCargaTarjeta(
                        uid = currentState.uid,
                        monto = currentState.monto,
                        referenciaPago = currentState.referenciaPago,
                        mensaje = "Máximo de intentos alcanzado. Solicite devolución.",
                        intento = currentState.intento
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Cancelar y procesar la devolución del monto pendiente
     */
    fun cancelarConDevolucion() {
        // Takes a copy of the amount first, because limpiarOperacion zeroes montoPendiente before
        // the refund screen goes away.
        val monto = montoPendiente
        // A refund needs both a positive amount and a payment reference; otherwise nothing is owed
        // and the kiosk just resets.
        if (monto > 0 && referenciaPagoPendiente != null) {
            _state.value = KioscoCashlessState.Devolucion(
                monto = monto,
                estado = DevolucionEstado.PROCESANDO
            )

            viewModelScope.launch {
                procesarDevolucion(monto)
            }
        } else {
            volverAInicio()
        }
    }

    private suspend fun procesarDevolucion(monto: Double) {
        try {
            delay(2000)

            _state.value = KioscoCashlessState.Devolucion(
                monto = monto,
                estado = DevolucionEstado.EXITOSA
            )
            // Clears pending amount and reference once the refund succeeds; the 5 s wait keeps the
            // success screen visible before resetting.
            limpiarOperacion()
            // Volver a inicio después de mostrar éxito
            delay(5000)
            volverAInicio()

        } catch (e: Exception) {
            Log.e(TAG, "Error en devolución", e)
            _state.value = KioscoCashlessState.Devolucion(
                monto = monto,
                estado = DevolucionEstado.FALLIDA
            )
        }
    }

    /**
     * Volver al estado inicial
     */
    fun volverAInicio() {
        pagoEnProceso?.cancel()
        nfcConnectionJob?.cancel()
        timeoutReportarJob?.cancel()
        // Resetear flags de conexión NFC
        isNFCConnectionInProgress = false
        nfcConnectionAttempts = 0
        tiempoInicioNoCancelable = 0L

        // NFC is disabled before the data is cleared, and re-enabled only after the state is
        // EsperandoTarjeta. A card read in between is therefore handled as a new card.
        deshabilitarNFC()
        limpiarOperacion()
        _state.value = KioscoCashlessState.EsperandoTarjeta
        habilitarNFC()
    }

    /**
     * Volver a la pantalla de tarjeta leída
     */
    fun volverATarjetaLeida() {
        // Keeps the card's uid, starting balance and history and only drops the pending amount;
        // with no card on record it resets fully.
        val uidGuardado = uidTarjetaActual
        if (uidGuardado != null) {
            pagoEnProceso?.cancel()
            montoPendiente = 0.0
            _state.value = KioscoCashlessState.TarjetaLeida(
                uid = uidGuardado,
                saldo = saldoInicialTarjeta,
                historial = historialTarjetaActual
            )
        } else {
            volverAInicio()
        }
    }

    /**
     * Ir a la siguiente página del historial de movimientos
     */
    fun historialPaginaSiguiente() {
        val currentState = _state.value
        if (currentState is KioscoCashlessState.TarjetaLeida) {
            val total = historialTarjetaActual.size
            // Ceiling division with a floor of 1. For example, 12 items at 5 per page give (12 +
            // 4) / 5 = 3 pages, and an empty history still counts as 1 page.
            val totalPaginas = maxOf(1, (total + ITEMS_POR_PAGINA - 1) / ITEMS_POR_PAGINA)
            val nuevaPagina = paginaActualHistorial + 1

            // Does nothing on the last page.
            if (nuevaPagina < totalPaginas) {
                paginaActualHistorial = nuevaPagina
                // Page n shows items n·ITEMS_POR_PAGINA onward; page 2 at 5 per page shows items
                // 10–14.
                val historialPaginado = historialTarjetaActual
                    .drop(paginaActualHistorial * ITEMS_POR_PAGINA)
                    .take(ITEMS_POR_PAGINA)

                _state.value = currentState.copy(
                    historial = historialPaginado,
                    paginaActualHistorial = paginaActualHistorial,
                    totalPaginasHistorial = totalPaginas
                )
            }
        }
    }

    /**
     * Ir a la página anterior del historial de movimientos
     */
    fun historialPaginaAnterior() {
        val currentState = _state.value
        if (currentState is KioscoCashlessState.TarjetaLeida) {
            // Does nothing on the first page.
            if (paginaActualHistorial > 0) {
                paginaActualHistorial--
                val historialPaginado = historialTarjetaActual
                    .drop(paginaActualHistorial * ITEMS_POR_PAGINA)
                    .take(ITEMS_POR_PAGINA)

                val total = historialTarjetaActual.size
                val totalPaginas = maxOf(1, (total + ITEMS_POR_PAGINA - 1) / ITEMS_POR_PAGINA)

                _state.value = currentState.copy(
                    historial = historialPaginado,
                    paginaActualHistorial = paginaActualHistorial,
                    totalPaginasHistorial = totalPaginas
                )
            }
        }
    }

    /**
     * Limpiar datos de la operación actual
     */
    private fun limpiarOperacion() {
        // Resets only per-card data; jobs, NFC flags and the exposed state are left to the
        // callers.
        uidTarjetaActual = null
        saldoInicialTarjeta = 0.0
        montoPendiente = 0.0
        referenciaPagoPendiente = null
        ultimoTagData = null
        reintentosLecturaInicial = 0
        balanceDataActual = null
        tipoCargaPendiente = TipoCarga.NORMAL
        tarjetaBonificadaEnOperacion = false
        nuevoBalanceCalculado = null
        escribiendoBalance = false
        // Limpiar historial de movimientos
        historialTarjetaActual = emptyList()
        paginaActualHistorial = 0
    }

    /**
     * Cancelar trabajos, liberar el lector NFC y limpiar la operación
     */
    fun limpiar() {
        // Unlike volverAInicio, this releases the helper and neither re-enables NFC nor changes
        // the state.
        pagoEnProceso?.cancel()
        nfcConnectionJob?.cancel()
        // Resetear flags de conexión NFC
        isNFCConnectionInProgress = false
        nfcConnectionAttempts = 0
        deshabilitarNFC()
        nfcHelper?.release()
        limpiarOperacion()
    }

    companion object {
        private const val TAG = "KioscoCashlessVM"
    }
}
