package com.rallenix.posberry.kiosco.cashless

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.nfc.AndroidNFCHelper
import com.rallenix.posberry.nfc.CloverNFCHelper
import com.rallenix.posberry.nfc.NFCHelper
import com.rallenix.posberry.payment.PaymentMethod
import com.rallenix.posberry.payment.PaymentMethodManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel del kiosco cashless
 * Maneja la comunicación NFC y la máquina de estados del kiosco cashless
 */
class KioscoCashlessViewModel : ViewModel(), NFCHelper.NFCListener {

    companion object {
        private const val TAG = "KioscoCashlessVM"
        private const val DELAY_REINTENTO_LECTURA_MS = 1500L
        private const val DELAY_VERIFICACION_NFC_MS = 3000L
        private const val MAX_REINTENTOS_CARGA = 5
        private const val MAX_REINTENTOS_LECTURA = 10
        private const val MAX_VERIFICACION_NFC_INTENTOS = 10
        private const val NFC_POST_PAYMENT_DELAY_MS = 3000L
        private const val NFC_TIMEOUT_SECONDS = 60
        // Keys para SharedPreferences (persistir transacción pendiente)
        private const val PREF_PENDING_TX_UID = "cashless_pending_tx_uid"
        private const val PREF_PENDING_TX_MONTO = "cashless_pending_tx_monto"
        private const val PREF_PENDING_TX_SALDO_ANTERIOR = "cashless_pending_tx_saldo_anterior"
        private const val PREF_PENDING_TX_TIMESTAMP = "cashless_pending_tx_timestamp"
        private const val PREF_PENDING_TX_REFERENCIA = "cashless_pending_tx_referencia"
        // Timeout para reportar problema
        private const val TIMEOUT_REPORTAR_PROBLEMA_MS = 300_000L  // 5 minutos (300 segundos)
        // Tiempo máximo que puede permanecer una transacción incompleta (24 horas)
        private const val PENDING_TX_MAX_AGE_MS = 24L * 60 * 60 * 1000  // 24 horas
    }

    // Contexto de la aplicación
    private var appContext: Context? = null

    // Estado de la UI
    private val _state = MutableStateFlow<KioscoCashlessState>(KioscoCashlessState.EsperandoTarjeta)
    val state: StateFlow<KioscoCashlessState> = _state.asStateFlow()

    // Configuraciones
    var montoMinimo: Int = 10
        private set
    var montoMaximo: Int = 50000
        private set
    var timeoutSegundos: Int = 180
        private set
    var costoTarjeta: Int = 0  // Costo de la tarjeta
        private set
    var montoBonificacion: Int = 0  // Monto de bonificación por recarga
        private set
    // Método de pago seleccionado
    private var metodoPagoSeleccionado: PaymentMethod? = null
    // Manager de métodos de pago (se inicializa en configurar)
    private var paymentMethodManager: PaymentMethodManager? = null

    // Eventos de pago
    private val _paymentEvents = MutableSharedFlow<PaymentEvent>()
    /**
     * With no replay and no buffer, an event emitted while nothing is collecting is lost.
     */
    val paymentEvents: SharedFlow<PaymentEvent> = _paymentEvents.asSharedFlow()

    // NFC Helper
    private var nfcHelper: NFCHelper? = null
    private var nfcInitialized = false

    // Referencia del pago pendiente
    private var referenciaPagoPendiente: String? = null

    // Estado temporal
    private var montoPendiente: Double = 0.0
    private var uidTarjetaActual: String? = null
    private var balanceDataActual: NFCHelper.NFCBalanceData? = null
    private var ultimoTagData: NFCHelper.NFCTagData? = null
    private var nuevoBalanceCalculado: NFCHelper.NFCBalanceData? = null
    private var escribiendoBalance = false
    private var saldoInicialTarjeta: Double = 0.0  // Saldo inicial de la tarjeta al cargarla
    private var historialTarjetaActual: List<MovimientoNFC> = emptyList()  // Historial de la tarjeta
    private var paginaActualHistorial: Int = 0  // Página actual del historial (0-indexed)
    private val ITEMS_POR_PAGINA = 10  // Items por página en el historial
    private var tipoCargaPendiente: TipoCarga = TipoCarga.NORMAL  // Tipo de carga seleccionado por el cliente
    private var tarjetaBonificadaEnOperacion = false  // true = la carga actual ya incluye bonificación

    // Estado de conexión NFC
    private var nfcConnectionAttempts = 0
    private val MAX_NFC_CONNECTION_ATTEMPTS = 10
    private val NFC_RETRY_DELAY_MS = 2000L
    private var nfcConnectionJob: Job? = null
    @Volatile private var isNFCConnectionInProgress = false
    private var reintentosLecturaInicial = 0
    private var pagoEnProceso: Job? = null  // Job del pago en curso
    private var tiempoInicioNoCancelable: Long = 0L
    private var timeoutReportarJob: Job? = null

    /**
     * Configura el ViewModel con los parámetros necesarios
     */
    fun configurar(
        context: Context,
        montoMinimo: Int,
        montoMaximo: Int,
        timeoutSegundos: Int,
        costoTarjeta: Int = 0,
        montoBonificacion: Int = 0,
    ) {
        // Only the application context is kept, because the ViewModel can outlive the Activity
        // that configured it.
        this.appContext = context.applicationContext
        this.montoMinimo = montoMinimo
        this.montoMaximo = montoMaximo
        this.timeoutSegundos = timeoutSegundos
        this.costoTarjeta = costoTarjeta
        this.montoBonificacion = montoBonificacion
        paymentMethodManager = PaymentMethodManager.getInstance(context)
        Log.d(TAG, "Configurado: montoMin=$montoMinimo, montoMax=$montoMaximo, costoTarjeta=$costoTarjeta, montoBonificacion=$montoBonificacion")
    }

    /**
     * Inicializa el helper NFC
     */
    fun inicializarNFC(context: Context) {
        Log.d(TAG, "═══════════════════════════════════════════════════")
        Log.d(TAG, "   INICIALIZANDO NFC PARA KIOSCO RECARGA")
        Log.d(TAG, "═══════════════════════════════════════════════════")
        try {
            // Crear el helper según el dispositivo
            nfcHelper = when {
                Globales.esClover() -> {
                    Log.d(TAG, "🔧 Usando Clover SDK para NFC")
                    CloverNFCHelper(context)
                }
                Globales.esNewland() -> {
                    try {
                        Log.d(TAG, "🔧 Intentando Newland SDK para NFC")
                        // The helper is loaded by name, so a build without that class still
                        // compiles and runs. Only ClassNotFoundException falls back to the Android
                        // API. A missing constructor or a failing one reaches the outer catch,
                        // which leaves NFC uninitialized.
                        val clazz = Class.forName("com.rallenix.posberry.nfc.NewlandNFCHelper")
                        val ctor = clazz.getConstructor(Context::class.java)
                        ctor.newInstance(context) as NFCHelper
                    } catch (e: ClassNotFoundException) {
                        Log.w(TAG, "NewlandNFCHelper no disponible, usando Android NFC API")
                        AndroidNFCHelper(context)
                    }
                }
                else -> {
                    Log.d(TAG, "🔧 Usando Android NFC API nativo")
                    AndroidNFCHelper(context)
                }
            }
            nfcHelper?.initialize()
            // This becomes true even when the device has no NFC support or NFC is switched off.
            // Those cases are only logged below, and habilitarNFC will still try to open the
            // reader.
            nfcInitialized = true
            Log.d(TAG, "✅ NFC inicializado correctamente (${nfcHelper?.javaClass?.simpleName})")
            // Verificar que NFC está disponible
            if (nfcHelper?.hasNFCSupport() == true && nfcHelper?.isNFCEnabled() != true) {
                Log.w(TAG, "⚠️ NFC está deshabilitado en el dispositivo")
            } else if (nfcHelper?.hasNFCSupport() != true) {
                Log.w(TAG, "⚠️ Este dispositivo no tiene soporte NFC")
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error inicializando NFC", e)
            nfcInitialized = false
        }
    }

    /**
     * Habilita el lector NFC según el estado actual
     * Maneja tanto conexión inicial (apertura inmediata) como re-conexión (con reintentos)
     */
    fun habilitarNFC() {
        // Until inicializarNFC succeeds, this call does nothing.
        if (!nfcInitialized) {
            Log.w(TAG, "No se puede habilitar NFC: no está inicializado")
            return
        }

        val estadoActual = _state.value
        // Only these three states use the reader. Any other state returns without touching the
        // reader or the retry job.
        val estadoPermiteNFC = estadoActual is KioscoCashlessState.EsperandoTarjeta ||
                               estadoActual is KioscoCashlessState.CargandoEnTarjeta ||
                               estadoActual is KioscoCashlessState.EscribiendoTarjetaNoCancelable

        if (!estadoPermiteNFC) {
            Log.d(TAG, "Estado ${estadoActual::class.simpleName} no requiere NFC")
            return
        }

        // Estado NO CANCELABLE: abrir el lector directamente
        if (estadoActual is KioscoCashlessState.EscribiendoTarjetaNoCancelable) {
            // This branch returns before nfcConnectionJob is cancelled and the attempt counter is
            // reset, so a retry job that is already running keeps going.
            Log.d(TAG, "🔒 Estado NO CANCELABLE: abriendo lector NFC (reintentos infinitos activos)")
            abrirLectorDirecto()
            return
        }

        // Cancelar cualquier conexión en progreso
        nfcConnectionJob?.cancel()
        nfcConnectionAttempts = 0

        // Decidir estrategia según el estado:
        // - CargandoEnTarjeta: usar reintentos
        // - EsperandoTarjeta: conexión inicial, apertura directa sin reintentos
        if (estadoActual is KioscoCashlessState.CargandoEnTarjeta) {
            Log.d(TAG, "🔄 Modo recuperación post-pago: usando reintentos")
            iniciarConexionNFCConReintentos()
        } else {
            Log.d(TAG, "📡 Conexión inicial: abriendo lector directamente")
            abrirLectorDirecto()
        }
    }

    /**
     * Abre el lector NFC directamente, sin reintentos
     */
    private fun abrirLectorDirecto() {
        // The reader opens inside a coroutine, so habilitarNFC returns before the reader is
        // actually open.
        viewModelScope.launch {
            try {
                // Cerrar cualquier lector previo antes de abrir uno nuevo
                nfcHelper?.closeReader()
                kotlinx.coroutines.delay(200)  // Pequeña pausa
                val protocolo = NFCHelper.NFCProtocol.M1_CLASSIC
                Log.d(TAG, "Abriendo lector NFC directamente...")
                // The protocol is always M1_CLASSIC, and with uid null no particular card is
                // requested. Each open waits up to NFC_TIMEOUT_SECONDS (60 s), and read results
                // come back to this ViewModel through NFCListener.
                nfcHelper?.openReader(
                    protocol = protocolo,
                    timeoutSeconds = NFC_TIMEOUT_SECONDS,
                    listener = this@KioscoCashlessViewModel,
                    uid = null
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error abriendo lector NFC", e)
            }
        }
    }

}
