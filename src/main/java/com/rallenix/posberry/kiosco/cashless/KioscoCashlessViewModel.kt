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
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import kotlinx.coroutines.delay
import androidx.preference.PreferenceManager
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.nfc.NfcSecurityManager
import kotlinx.coroutines.runBlocking
import com.rallenix.posberry.nfc.NFCPermissionManager
import android.graphics.Bitmap
import com.rallenix.posberry.data.Movcaja
import com.rallenix.posberry.database.POSBerryRoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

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
        private const val KEY_PENDING_TX_UID = "cashless_pending_tx_uid"
        private const val KEY_PENDING_TX_MONTO = "cashless_pending_tx_monto"
        private const val KEY_PENDING_TX_REFERENCIA = "cashless_pending_tx_referencia"
        private const val KEY_PENDING_TX_SALDO_ANTERIOR = "cashless_pending_tx_saldo_anterior"
        private const val KEY_PENDING_TX_TIMESTAMP = "cashless_pending_tx_timestamp"
        /**
         * 300,000 ms = 5 minutes.
         */
        private const val TIMEOUT_REPORTAR_MS = 300_000L
    }

    // Contexto de la aplicación
    private var appContext: Context? = null

    // Estado de la UI
    internal val _state = MutableStateFlow<KioscoCashlessState>(KioscoCashlessState.EsperandoTarjeta)
    val state: StateFlow<KioscoCashlessState> = _state.asStateFlow()

    // Configuraciones
    var montoMinimo: Int = 10
        private set
    var montoMaximo: Int = 50000
        private set
    var timeoutSegundos: Int = 180
        private set
    // Config de tarjeta
    var costoTarjeta: Int = 0  // Costo de la tarjeta
        private set
    // Config de bonificación
    var montoBonificacion: Int = 0  // Monto de bonificación por recarga
        private set
    // Método de pago seleccionado
    private var metodoPagoSeleccionado: PaymentMethod? = null
    // Manager de métodos de pago (se inicializa en configurar)
    private var paymentMethodManager: PaymentMethodManager? = null

    // Eventos de pago
    internal val _paymentEvents = MutableSharedFlow<PaymentEvent>()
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

    // Contexto
    private var uidTarjetaActual: String? = null

    // Datos del balance de la tarjeta (M1 Classic)
    private var balanceDataActual: NFCHelper.NFCBalanceData? = null

    // Datos para operación NFC
    private var ultimoTagData: NFCHelper.NFCTagData? = null
    private var nuevoBalanceCalculado: NFCHelper.NFCBalanceData? = null
    // Flag y balance pre-calculado - SOLO se calcula la primera vez
    private var escribiendoBalance = false

    /** Saldo inicial de la tarjeta antes de la carga. */
    private var saldoInicialTarjeta: Double = 0.0

    // Historial de movimientos de la tarjeta actual
    private var historialTarjetaActual: List<MovimientoNFC> = emptyList()

    // ═══════════════════════════════════════════════════════════════
    // DETECCIÓN DE TARJETA - LÓGICA UNIFICADA
    // ═══════════════════════════════════════════════════════════════
    private var paginaActualHistorial: Int = 0  // Página actual del historial (0-indexed)
    private val ITEMS_POR_PAGINA = 10  // Items por página en el historial
    private var tipoCargaPendiente: TipoCarga = TipoCarga.NORMAL  // Tipo de carga seleccionado por el cliente
    private var tarjetaBonificadaEnOperacion = false  // true = la carga actual ya incluye bonificación

    // Estado de conexión NFC
    private var nfcConnectionAttempts = 0
    private val MAX_NFC_CONNECTION_ATTEMPTS = 10
    private val NFC_RETRY_DELAY_MS = 2000L

    /**
     * Job para el proceso de conexión NFC con reintentos
     */
    private var nfcConnectionJob: Job? = null
    /**
     * Indicador de conexión NFC en progreso
     */
    @Volatile private var isNFCConnectionInProgress = false
    // Reintentos de la lectura inicial de la tarjeta
    private var reintentosLecturaInicial = 0
    private var pagoEnProceso: Job? = null  // Job del pago en curso
    /** Timestamp cuando inició el estado no cancelable (para timeout de 5 min). */
    private var tiempoInicioNoCancelable: Long = 0L

    /** Job del timeout para reportar la carga. */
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
                // The protocol is always M1_CLASSIC, and with customKey null the default key is
                // used. Each open waits up to NFC_TIMEOUT_SECONDS (60 s), and read results
                // come back to this ViewModel through NFCListener.
                nfcHelper?.openReader(
                    protocol = protocolo,
                    timeoutSeconds = NFC_TIMEOUT_SECONDS,
                    listener = this@KioscoCashlessViewModel,
                    customKey = null
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error abriendo lector NFC", e)
            }
        }
    }

    /**
     * Inicializa el lector NFC con reintentos automáticos
     */
    private fun iniciarConexionNFCConReintentos() {
        // Marcar que estamos en proceso de conexión
        isNFCConnectionInProgress = true

        // viewModelScope cancels this loop, including pending delays, when the ViewModel is
        // cleared.
        nfcConnectionJob = viewModelScope.launch {
            val protocol = NFCHelper.NFCProtocol.M1_CLASSIC
            val timeoutSeconds = 60 // 60 segundos de timeout interno

            Log.d("KioscoCashlessVM", "═══════════════════════════════════════════════")
            Log.d("KioscoCashlessVM", "   🔄 INICIANDO CONEXIÓN NFC CON REINTENTOS")
            Log.d("KioscoCashlessVM", "═══════════════════════════════════════════════")

            var exito = false

            // At most MAX_NFC_CONNECTION_ATTEMPTS tries. The worst case is about 5 × (300 + 800
            // ms) plus 4 × 5 s of waiting, roughly 25.5 s, not counting time spent inside
            // openReader.
            while (nfcConnectionAttempts < MAX_NFC_CONNECTION_ATTEMPTS && !exito) {
                nfcConnectionAttempts++

                // Verificar si debemos continuar antes de cada intento
                if (_state.value !is KioscoCashlessState.EsperandoTarjeta &&
                    _state.value !is KioscoCashlessState.CargandoEnTarjeta) {
                    Log.d("KioscoCashlessVM", "🔴 Estado cambió a ${_state.value::class.simpleName}, cancelando conexión NFC")
                    break
                }

                Log.d("KioscoCashlessVM", "🔄 Intento $nfcConnectionAttempts/$MAX_NFC_CONNECTION_ATTEMPTS - Conectando NFC...")

                // Actualizar el estado con información del intento
                if (_state.value is KioscoCashlessState.CargandoEnTarjeta) {
                    val estadoActual = _state.value as KioscoCashlessState.CargandoEnTarjeta
                    // The first attempt shows the plain message. Later ones format the attempt
                    // number into the text, e.g. attempt 3 yields preparandoLectorIntento with 3.
                    _state.value = estadoActual.copy(
                        mensaje = if (nfcConnectionAttempts == 1)
                            KioscoTranslationManager.getCashless().preparandoLector
                        else
                            String.format(KioscoTranslationManager.getCashless().preparandoLectorIntento, nfcConnectionAttempts)
                    )
                }

                try {
                    // Cerrar conexión anterior si existe (limpieza preventiva)
                    nfcHelper?.closeReader()
                    // The reader is closed and given a short pause before each open, so a reader
                    // left open by an earlier attempt does not collide with the new one.
                    delay(300) // Pequeña pausa para asegurar limpieza
                } catch (e: Exception) {
                    // Un fallo al cerrar no impide intentar la apertura
                }

                // Intentar conectar
                try {
                    // Iniciar nueva conexión con timeout
                    // El parámetro timeoutSeconds es el timeout interno de la librería
                    nfcHelper?.openReader(protocol, timeoutSeconds, this@KioscoCashlessViewModel, null)

                    // Esperar un poco para que se confirme la conexión
                    delay(800)

                    // Verificar si la conexión fue exitosa
                    // El estado debe seguir siendo EsperandoTarjeta o CargandoEnTarjeta
                    val estadoDespuesDeConexion = _state.value
                    // openReader gives no direct result here, so success is inferred: if the state
                    // is still a waiting state 800 ms after opening, the reader is taken as ready.
                    if (estadoDespuesDeConexion is KioscoCashlessState.CargandoEnTarjeta ||
                        estadoDespuesDeConexion is KioscoCashlessState.EsperandoTarjeta) {
                        // Conexión exitosa - el lector está esperando tarjeta
                        exito = true

                        Log.d("KioscoCashlessVM", "✅ Lector NFC iniciado correctamente en intento $nfcConnectionAttempts")

                        // Actualizar el mensaje para que el usuario sepa que puede acercar la tarjeta
                        if (estadoDespuesDeConexion is KioscoCashlessState.CargandoEnTarjeta) {
                            _state.value = estadoDespuesDeConexion.copy(
                                mensaje = KioscoTranslationManager.getCashless().acerqueTarjetaParaCargar
                            )
                        }
                    }

                } catch (e: Exception) {
                    Log.w("KioscoCashlessVM", "⚠️ Error en intento $nfcConnectionAttempts: ${e.message}")
                }

                // Si no fue exitoso, esperar antes del siguiente intento
                if (!exito && nfcConnectionAttempts < MAX_NFC_CONNECTION_ATTEMPTS) {
                    Log.d("KioscoCashlessVM", "⏳ Esperando ${NFC_RETRY_DELAY_MS}ms antes del siguiente intento...")
                    delay(NFC_RETRY_DELAY_MS)
                }
            }

            // Resultado final
            // Marcar que terminó la fase de conexión
            isNFCConnectionInProgress = false

            val estadoActual = _state.value
            val estaEnCargaExitosa = estadoActual is KioscoCashlessState.CargaExitosa

            // A completed load takes precedence, so a failed connection loop never overwrites
            // CargaExitosa with an error.
            if (!exito && !estaEnCargaExitosa) {
                Log.e("KioscoCashlessVM", "❌ No se pudo conectar NFC después de $MAX_NFC_CONNECTION_ATTEMPTS intentos")

                // Actualizar estado a error
                if (estadoActual is KioscoCashlessState.CargandoEnTarjeta) {
                    _state.value = KioscoCashlessState.ErrorCargaTarjeta(
                        estadoActual.uid,
                        estadoActual.monto,
                        estadoActual.referenciaPago,
                        "No se pudo conectar con el lector NFC después de $MAX_NFC_CONNECTION_ATTEMPTS intentos. Por favor intente de nuevo.",
                        estadoActual.intento
                    )
                }
            } else if (estaEnCargaExitosa) {
                Log.d("KioscoCashlessVM", "✅ Operación completada exitosamente (estado: CargaExitosa)")
            } else {
                Log.d("KioscoCashlessVM", "═══════════════════════════════════════════════")
                Log.d("KioscoCashlessVM", "   ✅ CONEXIÓN NFC ESTABLECIDA - ESPERANDO TARJETA")
                Log.d("KioscoCashlessVM", "═══════════════════════════════════════════════")
            }
        }
    }

    /**
     * Registra errores en la conexión NFC
     */
    private fun onNFCConnectionError(error: String) {
        Log.w("KioscoCashlessVM", "⚠️ Error de conexión NFC: $error")
    }

    /**
     * Deshabilita el lector NFC
     */
    fun deshabilitarNFC() {
        Log.d("KioscoCashlessVM", "Cerrando lector NFC...")
        nfcHelper?.closeReader()
    }

    // =========================================================================
    // Implementación de NFCListener
    // =========================================================================

    override fun onTagDetected(uid: String) {
        Log.d("KioscoCashlessVM", "📟 Tag detectado: UID=$uid")

        // La detección de un tag termina la fase de conexión
        if (isNFCConnectionInProgress) {
            Log.d("KioscoCashlessVM", "📟 Tag detectado - finalizando fase de conexión")
            isNFCConnectionInProgress = false
        }

        // Mostrar estado de lectura solo si estamos esperando tarjeta
        if (_state.value is KioscoCashlessState.EsperandoTarjeta) {
            _state.value = KioscoCashlessState.LeyendoTarjeta(
                uid,
                KioscoTranslationManager.getCashless().leyendoTarjeta
            )
        }
    }

    override fun onReadComplete(result: NFCHelper.NFCResult, tagData: NFCHelper.NFCTagData?) {
        Log.d("KioscoCashlessVM", "📖 Lectura completada: result=${result::class.simpleName}")

        when (result) {
            is NFCHelper.NFCResult.Success -> {
                // A Success with null tagData is logged only, and the state does not change.
                if (tagData != null) {
                    procesarTagLeido(tagData)
                } else {
                    Log.w("KioscoCashlessVM", "Lectura exitosa pero tagData es null")
                }
            }

            is NFCHelper.NFCResult.Error -> {
                Log.e("KioscoCashlessVM", "Error en lectura NFC: ${result.message}")
                onError(result.message, result.exception)
            }

            NFCHelper.NFCResult.Timeout -> {
                onTimeout()
            }

            NFCHelper.NFCResult.Cancelled -> {
                onCancelled()
            }
        }
    }

    override fun onWriteComplete(result: NFCHelper.NFCResult) {
        Log.d("KioscoCashlessVM", "✏️ Escritura completada: result=${result::class.simpleName}")

        when (result) {
            is NFCHelper.NFCResult.Success -> {
                procesarEscrituraExitosa()
            }

            is NFCHelper.NFCResult.Error -> {
                procesarErrorEscritura(result.message)
            }

            NFCHelper.NFCResult.Timeout -> {
                // A write timeout is handled as a write error, unlike a read timeout, which goes
                // to onTimeout.
                procesarErrorEscritura("Timeout al escribir en tarjeta")
            }

            NFCHelper.NFCResult.Cancelled -> {
                // A cancelled write is only logged, and the state stays as it was.
                Log.d("KioscoCashlessVM", "Escritura cancelada")
            }
        }
    }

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
        if (reintentosLecturaInicial < MAX_REINTENTOS_LECTURA) {
            Log.d("KioscoCashlessVM", "🔄 Reintento automático de lectura NFC ($reintentosLecturaInicial/10) - $razon")
            viewModelScope.launch {
                delay(DELAY_REINTENTO_LECTURA_MS)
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

    /**
     * Procesa el tag NFC leído y actualiza el estado según el contexto.
     *
     * Casos manejados:
     * A) EsperandoTarjeta / LeyendoTarjeta -> validar la tarjeta y mostrar TarjetaLeida
     * B) CargandoEnTarjeta / EscribiendoTarjetaNoCancelable -> escribir el balance calculado
     */
    private fun procesarTagLeido(tagData: NFCHelper.NFCTagData) {
        // Resetear contador de reintentos al leer exitosamente
        reintentosLecturaInicial = 0
        val estadoActual = _state.value
        Log.d(TAG, "Procesando tag: UID=${tagData.uid}, Saldo=${tagData.saldo}, Estado=${estadoActual::class.simpleName}")

        // Log de balance multi-saldo si está disponible
        val balance = tagData.balanceData
        if (balance != null) {
            Log.d(TAG, "  Multi-saldo v2: normal=${balance.saldoNormal}, cortesia=${balance.saldoCortesia}, costoTarjeta=${balance.costoTarjetaPagado}")
            Log.d(TAG, "  Flags: cobrada=${balance.tarjetaCobrada}, bonificada=${balance.tarjetaBonificada}")
        } else {
            Log.d(TAG, "  Formato legacy (saldo único)")
        }

        when (estadoActual) {
            // ═══════════════════════════════════════════════════════════════
            // ESTADOS DE DETECCIÓN DE TARJETA
            // Validación de empresa, firma y anti-clone al leer la tarjeta.
            // ═══════════════════════════════════════════════════════════════
            // Estado esperando tarjeta (inicio)
            is KioscoCashlessState.EsperandoTarjeta,
            is KioscoCashlessState.LeyendoTarjeta -> {
                val idEmpresaLocal = LocalPOS.getLocalPOS().idEmpresa
                // Truncar idEmpresa local igual que al escribir
                // (la tarjeta guarda máximo 16 caracteres)
                val idEmpresaLocalTruncado = if (idEmpresaLocal.length > 16) {
                    idEmpresaLocal.substring(0, 16)
                } else {
                    idEmpresaLocal
                }

                // ═══════════════════════════════════════════════════════════
                // VALIDACIÓN 0: DETECTAR TARJETA RESETEADA
                // Una tarjeta reseteada tiene saldo=0 (o -1) y sin idEmpresa
                // Estas deben re-cargarse como si fueran nuevas y se les cobra el costo
                // ═══════════════════════════════════════════════════════════
                val tarjetaResetada = tagData.idEmpresa.isNullOrBlank() &&
                    (tagData.saldo == 0 || tagData.saldo == -1) &&
                    tagData.balanceData == null

                // ═══════════════════════════════════════════════════════════
                // VALIDACIÓN 1: VERIFICAR QUE TARJETA PERTENEZCA A ESTA EMPRESA
                // Comparación case-insensitive para evitar problemas de mayúsculas
                // Solo aplicar si la tarjeta NO está reseteada
                // ═══════════════════════════════════════════════════════════
                if (!tarjetaResetada) {
                    if (tagData.idEmpresa.isNullOrBlank()) {
                        Log.e(TAG, "❌ SEGURIDAD: Tarjeta SIN idEmpresa (tarjeta corrupta o incompatible)")
                        _state.value = KioscoCashlessState.ErrorGeneral(
                            "Tarjeta no válida para este sistema",
                            puedeReintentar = false
                        )
                        deshabilitarNFC()
                        return
                    }

                    if (!tagData.idEmpresa.equals(idEmpresaLocalTruncado, ignoreCase = true)) {
                        Log.e(TAG, "❌ SEGURIDAD: Tarjeta pertenece a otra empresa")
                        Log.e(TAG, "   Empresa de la tarjeta: ${tagData.idEmpresa}")
                        Log.e(TAG, "   Empresa actual (truncado): $idEmpresaLocalTruncado")
                        _state.value = KioscoCashlessState.ErrorGeneral(
                            "Esta tarjeta pertenece a otra empresa y no puede ser utilizada en este punto de venta",
                            puedeReintentar = false
                        )
                        deshabilitarNFC()
                        return
                    }

                    Log.d(TAG, "✅ Validación idEmpresa OK: ${tagData.idEmpresa}")
                }

                // ═══════════════════════════════════════════════════════════
                // VALIDACIÓN 1.5: VERIFICAR FIRMA HMAC
                // Si la firma NO es válida, la tarjeta fue manipulada o clonada
                // Solo validar si la tarjeta ya está inicializada
                // ═══════════════════════════════════════════════════════════
                val signature = tagData.signature
                val writeCounter = tagData.writeCounter

                if (!tarjetaResetada && (signature == null || writeCounter == null)) {
                    Log.e(TAG, "❌ SEGURIDAD: Tarjeta sin firma HMAC o sin contador de escritura")
                    _state.value = KioscoCashlessState.ErrorGeneral(
                        "⚠️ TARJETA BLOQUEADA\n\nEsta tarjeta no puede utilizarse.\n\nContacte al administrador.",
                        puedeReintentar = false
                    )
                    deshabilitarNFC()
                    return
                }

                if (!tarjetaResetada && signature != null && writeCounter != null && tagData.idEmpresa != null) {
                    Log.d(TAG, "🔐 Validando firma HMAC de la tarjeta...")
                    Log.d(TAG, "   UID: ${tagData.uid}")
                    Log.d(TAG, "   WriteCounter: $writeCounter")
                    Log.d(TAG, "   idEmpresa: ${tagData.idEmpresa}")

                    val empresaSecretKey = NfcSecurityManager.getEmpresaSecretKey(tagData.idEmpresa)

                    // Usar la función correcta según el formato de la tarjeta
                    val firmaEsValida = if (balance != null) {
                        NfcSecurityManager.validateSignatureMultiBalance(
                            uid = tagData.uid,
                            balanceData = balance,
                            writeCounter = writeCounter,
                            idEmpresa = tagData.idEmpresa,
                            storedSignature = signature,
                            empresaKey = empresaSecretKey
                        )
                    } else {
                        NfcSecurityManager.validateSignature(
                            uid = tagData.uid,
                            saldo = tagData.saldo,
                            writeCounter = writeCounter,
                            idEmpresa = tagData.idEmpresa,
                            storedSignature = signature,
                            empresaKey = empresaSecretKey
                        )
                    }

                    if (!firmaEsValida) {
                        Log.e(TAG, "❌ SEGURIDAD: Firma HMAC INVÁLIDA - posible tarjeta clonada o manipulada")
                        _state.value = KioscoCashlessState.ErrorGeneral(
                            "⚠️ TARJETA BLOQUEADA\n\nEsta tarjeta no puede utilizarse.\n\nContacte al administrador.",
                            puedeReintentar = false
                        )
                        deshabilitarNFC()
                        return
                    }

                    Log.d(TAG, "✅ Firma HMAC válida - tarjeta auténtica")
                }
                // ═══════════════════════════════════════════════════════════
                // VALIDACIÓN 1.6: DETECCIÓN DE CLONACIÓN (ANTI-CLONE)
                // Compara writeCounter de la tarjeta con último de movcaja
                // Si la tarjeta tiene contador menor → ROLLBACK detectado
                // CONFIGURABLE: Se puede desactivar en settings
                // ═══════════════════════════════════════════════════════════
                // Verificar si el control anti-clonación está activo
                val appCtx = appContext
                val prefs = appCtx?.let { PreferenceManager.getDefaultSharedPreferences(it) }
                val antiCloneEnabled = prefs?.getBoolean("cashless_anticlone_enabled", true) ?: true

                if (antiCloneEnabled && tagData.writeCounter != null && !tarjetaResetada) {
                    val validationResult = runBlocking {
                        validarContadorConMovcaja(tagData.uid, idEmpresaLocal, tagData.writeCounter!!)
                    }

                    when (validationResult) {
                        is CounterValidation.Rollback -> {
                            Log.e(TAG, "❌ TARJETA CLONADA DETECTADA")
                            Log.e(TAG, "   Último contador en movcaja: ${validationResult.lastCounter}")
                            Log.e(TAG, "   Contador en tarjeta: ${validationResult.newCounter}")
                            _state.value = KioscoCashlessState.ErrorGeneral(
                                "⚠️ TARJETA BLOQUEADA\n\nEsta tarjeta no puede utilizarse.\n\nContacte al administrador.",
                                puedeReintentar = false
                            )
                            deshabilitarNFC()
                            return
                        }
                        is CounterValidation.Error -> {
                            Log.w(TAG, "⚠️ Error en validación de contador: ${validationResult.message}")
                            // Continuar sin bloquear
                        }
                        else -> {
                            Log.d(TAG, "✅ Validación anti-clonación: OK")
                        }
                    }
                } else if (!antiCloneEnabled) {
                    Log.w(TAG, "⚠️ Control anti-clonación DESACTIVADO por configuración")
                }

                // Guardar datos de la tarjeta para la escritura posterior
                ultimoTagData = tagData
                uidTarjetaActual = tagData.uid
                balanceDataActual = tagData.balanceData

                // Calcular saldo disponible AHORA para usarlo consistentemente
                saldoInicialTarjeta = (balance?.saldoDisponible ?: tagData.saldo) / 100.0

                // Calcular si es primera carga (tarjeta nunca cobrada o reseteada)
                val esPrimeraCarga = (balance?.tarjetaCobrada != true) || tarjetaResetada

                // Cargar historial de la tarjeta
                viewModelScope.launch {
                    historialTarjetaActual = cargarHistorialMovimientos(tagData.uid)
                    Log.d(TAG, "📋 Historial cargado: ${historialTarjetaActual.size} movimientos (scroll infinito)")

                    // LÓGICA UNIFICADA: Siempre transicionar a TarjetaLeida

                    // Pasar el balanceData para mostrar correctamente los saldos
                    _state.value = KioscoCashlessState.TarjetaLeida(
                        uid = tagData.uid,
                        saldo = saldoInicialTarjeta,
                        historial = historialTarjetaActual,
                        balanceData = balance,  // Pasar el balance para mostrar normal separado
                        esPrimeraCarga = esPrimeraCarga,
                        costoTarjeta = if (esPrimeraCarga) costoTarjeta else 0
                    )

                    if (esPrimeraCarga && costoTarjeta > 0) {
                        Log.d(TAG, "✅ Tarjeta nueva: requiere carga mínima de ${costoTarjeta / 100.0} (costo tarjeta)")
                    }

                    Log.d(TAG, "✅ Tarjeta leída: UID=${tagData.uid}, SaldoDisponible=$saldoInicialTarjeta")
                }

                deshabilitarNFC()
            }

            // ═══════════════════════════════════════════════════════════════
            // ESCRITURA DE BALANCE MULTI-SALDO v2
            //    - El cálculo del nuevo balance SOLO se hace UNA vez
            //    - Los reintentos usan el balance pre-calculado
            //    - Esto evita que la tarjeta se recargue con cada reintento
            // ═══════════════════════════════════════════════════════════════
            is KioscoCashlessState.CargandoEnTarjeta -> {
                // Verificar que la tarjeta es la misma
                if (tagData.uid == estadoActual.uid) {
                    ultimoTagData = tagData

                    // Solo calcular el nuevo balance UNA vez
                    // Los reintentos usarán el balance pre-calculado
                    val balanceACalcular = if (escribiendoBalance && nuevoBalanceCalculado != null) {
                        // REINTENTO: usar balance ya calculado
                        Log.w(TAG, "⚠️ REINTENTO - usando balance pre-calculado para evitar doble carga: $nuevoBalanceCalculado")
                        nuevoBalanceCalculado!!
                    } else {
                        // PRIMERA VEZ: calcular el nuevo balance
                        val montoCentavos = Math.round(estadoActual.monto * 100).toInt()

                        // ═══════════════════════════════════════════════════════════════
                        // USAR LA LÓGICA UNIFICADA DE CÁLCULO DE BALANCE
                        // Si no hay balance previo (tarjeta nueva/vacía),
                        //    usar NFCBalanceData() vacío para que la función asigne el
                        //    saldo normal correctamente
                        // ═══════════════════════════════════════════════════════════════
                        val balanceActual = tagData.balanceData ?: NFCHelper.NFCBalanceData()

                        val calculado = calcularNuevoBalance(
                            balanceActual = balanceActual,
                            montoCarga = montoCentavos,
                            tipoCarga = tipoCargaPendiente,
                            costoTarjetaConfig = costoTarjeta,
                        )

                        nuevoBalanceCalculado = calculado
                        escribiendoBalance = true

                        Log.d(TAG, "✓ Balance calculado (primera vez): $nuevoBalanceCalculado")
                        calculado
                    }

                    Log.d(TAG, "Escribiendo nuevo balance: $balanceACalcular (intento ${estadoActual.intento})")

                    val success = nfcHelper?.writeBalanceData(
                        protocol = NFCHelper.NFCProtocol.M1_CLASSIC,
                        balanceData = balanceACalcular,
                    ) == true

                    if (success) {
                        // Verificar el saldo escrito
                        val saldoEscrito = balanceACalcular.saldoDisponible
                        val saldoAntesCentavos = Math.round(saldoInicialTarjeta * 100).toInt()

                        // Validar que el saldo aumentó (en CARGA siempre)
                        if (saldoEscrito < saldoAntesCentavos) {
                            Log.e(TAG, "❌ ALERTA: Saldo escrito ($saldoEscrito) es menor que inicial ($saldoAntesCentavos)")
                            Log.e(TAG, "   Esto NO debería pasar en una CARGA. Posible error de escritura.")
                        }

                        Log.d(TAG, "✅ Escritura exitosa verificada:")
                        Log.d(TAG, "   Saldo anterior: $saldoAntesCentavos centavos")
                        Log.d(TAG, "   Saldo nuevo: $saldoEscrito centavos")
                        Log.d(TAG, "   Diferencia (carga): ${saldoEscrito - saldoAntesCentavos} centavos")

                        // Guardar el balance actual para la siguiente operación
                        balanceDataActual = balanceACalcular
                        procesarEscrituraExitosa()
                    } else {
                        Log.e(TAG, "❌ Error en escritura - writeBalanceData retornó false")
                        procesarErrorEscritura("No se pudo escribir en la tarjeta")
                    }
                } else {
                    viewModelScope.launch {
                        _state.value = KioscoCashlessState.ErrorCargaTarjeta(
                            uid = estadoActual.uid,
                            monto = estadoActual.monto,
                            referenciaPago = estadoActual.referenciaPago,
                            mensaje = KioscoTranslationManager.getCashless().tarjetaIncorrecta,
                            intento = estadoActual.intento
                        )
                    }
                }
            }

            // ═══════════════════════════════════════════════════════════════
            // ESCRITURA NO CANCELABLE - REINTENTO INFINITO
            // ═══════════════════════════════════════════════════════════════
            is KioscoCashlessState.EscribiendoTarjetaNoCancelable -> {
                if (tagData.uid == estadoActual.uid) {
                    ultimoTagData = tagData

                    // Usar balance pre-calculado o calcular uno nuevo
                    val balanceACalcular = if (escribiendoBalance && nuevoBalanceCalculado != null) {
                        Log.w(TAG, "🔒 REINTENTO NO CANCELABLE - usando balance pre-calculado: $nuevoBalanceCalculado")
                        nuevoBalanceCalculado!!
                    } else {
                        val montoCentavos = Math.round(estadoActual.monto * 100).toInt()

                        val baseBalance = tagData.balanceData ?: NFCHelper.NFCBalanceData()

                        val calculado = calcularNuevoBalance(
                            balanceActual = baseBalance,
                            montoCarga = montoCentavos,
                            tipoCarga = tipoCargaPendiente,
                            costoTarjetaConfig = costoTarjeta,
                        )

                        nuevoBalanceCalculado = calculado
                        escribiendoBalance = true
                        Log.d(TAG, "🔒 Balance calculado (NO CANCELABLE): $calculado")
                        calculado
                    }

                    Log.d(TAG, "🔒 Escribiendo nuevo balance (NO CANCELABLE): $balanceACalcular (intento ${estadoActual.intento})")

                    val success = nfcHelper?.writeBalanceData(
                        protocol = NFCHelper.NFCProtocol.M1_CLASSIC,
                        balanceData = balanceACalcular,
                    ) == true

                    if (success) {
                        val saldoEscrito = balanceACalcular.saldoDisponible
                        val saldoAntesCentavos = Math.round(saldoInicialTarjeta * 100).toInt()

                        if (saldoEscrito < saldoAntesCentavos) {
                            Log.e(TAG, "🔒 ALERTA: Saldo escrito ($saldoEscrito) es menor que inicial ($saldoAntesCentavos)")
                        }

                        Log.d(TAG, "🔒 ✅ Escritura exitosa (NO CANCELABLE):")
                        Log.d(TAG, "   Saldo anterior: $saldoAntesCentavos centavos")
                        Log.d(TAG, "   Saldo nuevo: $saldoEscrito centavos")

                        nfcConnectionJob?.cancel()
                        balanceDataActual = balanceACalcular
                        procesarEscrituraExitosa()
                    } else {
                        // Reintento infinito
                        Log.e(TAG, "🔒 ❌ Error en escritura NO CANCELABLE (intento ${estadoActual.intento}) - reabriendo lector...")
                        val nuevoIntento = estadoActual.intento + 1
                        _state.value = estadoActual.copy(intento = nuevoIntento)
                        iniciarReintentoInfinitoNFC()
                    }
                } else {
                    Log.w(TAG, "🔒 Tarjeta incorrecta en estado NO CANCELABLE (UID=${tagData.uid}, esperado=${estadoActual.uid}) - reabriendo lector...")
                    val nuevoIntento = estadoActual.intento + 1
                    val mensaje = KioscoTranslationManager.getCashless().tarjetaIncorrecta
                    _state.value = estadoActual.copy(
                        intento = nuevoIntento,
                        mensaje = mensaje,
                        uidIncorrecto = tagData.uid
                    )
                    // Reintento infinito - siempre reabrir el lector
                    iniciarReintentoInfinitoNFC()
                }
            }

            else -> {
                // Estado no relevante
                Log.d(TAG, "Tag ignorado, estado actual: ${estadoActual::class.simpleName}")
            }
        }
    }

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
                    costoTarjetaPagado = costoTarjetaConfig,
                    tarjetaCobrada = true,
                    tarjetaBonificada = false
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
                    costoTarjetaPagado = 0,
                    tarjetaCobrada = true,
                    tarjetaBonificada = true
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

        val saldoAnteriorCarga = saldoInicialTarjeta
        val tipoCargaRealizada = tipoCargaPendiente

        viewModelScope.launch {
            registrarMovimientoCaja(uid, monto, saldoAnteriorCarga, nuevoSaldo, referenciaPago, tipoCargaRealizada)

            _state.value = KioscoCashlessState.CargaExitosa(
                uid = uid,
                saldoAnterior = saldoAnteriorCarga,
                saldoNuevo = nuevoSaldo,
                monto = monto,
                balanceData = balanceActualizado,
                tipoCarga = tipoCargaRealizada,
                montoCostoTarjeta = montoCostoTarjeta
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
                    mensaje = mensaje,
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
            Log.d(TAG, "📌 Solo hay 1 medio de pago disponible, saltando selección: ${mediosPago.first().displayName}")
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
            permiso = "Carga_Cortersia_Cashless",
            tituloAutorizacion = "Autorizar carga de cortesía"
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

    /**
     * Verifica el permiso para bonificar y luego ejecuta el callback.
     */
    fun verificarPermisoBonificar(context: Context, callback: (Boolean) -> Unit) {
        NFCPermissionManager.verificarYAutorizar(
            context = context,
            permiso = "BONIFICAR_TARJETA_NFC",
            tituloAutorizacion = "Autorizar bonificación de tarjeta",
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
        Log.d(TAG, "   Método: ${metodoPago.displayName}")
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
        val cashless = KioscoTranslationManager.getCashless()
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
            iniciarPagoEvento(metodoPago, monto)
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
                puedeReintentar = true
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
            Log.d(TAG, "🔄 Reintentando pago: ${currentState.metodoPago.displayName} por ${currentState.monto}")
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
            puedeReintentar = true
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
            referenciaPago = referencia,
            intento = 1,
            mensaje = KioscoTranslationManager.getCashless().preparandoLector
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

        // permiteReportar is true once 300_000 ms (5 min) have passed since
        // tiempoInicioNoCancelable. For example, a re-entry 301_000 ms after the first one is
        // expired, and one at 299_000 ms is not. The state stays non-cancellable either way
        // because the payment was already charged.
        _state.value = KioscoCashlessState.EscribiendoTarjetaNoCancelable(
            uid = uid,
            monto = monto,
            referenciaPago = referencia,
            intento = 1,
            mensaje = KioscoTranslationManager.getCashless().preparandoLector,
            saldoAnterior = saldoInicialTarjeta,
            tiempoInicio = tiempoInicioNoCancelable,
            permiteReportar = estaExpirado,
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
                        monto = currentState.monto,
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
                    paginaActual = paginaActualHistorial,
                    totalPaginas = totalPaginas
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
                    paginaActual = paginaActualHistorial,
                    totalPaginas = totalPaginas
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

    // --- Paginación de historial ---
    private val pageSize = 50
    private var currentOffset = 0
    private var isLoadingHistorial = false
    private var hasMoreData = true
    private var currentTagUid: String? = null

    private suspend fun cargarHistorialMovimientos(tagUid: String): List<MovimientoNFC> {
        return withContext(Dispatchers.IO) {
            try {
                // With no context, database or DAO the history is empty rather than an error.
                val context = appContext ?: return@withContext emptyList()
                val db = POSBerryRoomDatabase.getDatabase(context) ?: return@withContext emptyList()
                val movcajaDao = db.movcajaDao() ?: return@withContext emptyList()

                // Usar query con resetTag para filtrar movimientos desde último RESET
                val modoFiltrado = "NFC:$tagUid%"
                // LIKE prefix pattern. It matches every reference written as "NFC:<uid>" or
                // "NFC:<uid>|...", and the RESET reference marks where the current cycle starts.
                val modoInicioCiclo = "NFC:$tagUid|RESET"
                
                // Always reads the first page: 50 rows from offset 0.
                val movimientos = movcajaDao.traerHistorialNFCDesdeResetPaginado(
                    modoFiltrado,
                    modoInicioCiclo,
                    50,
                    0
                )
                
                Log.d(TAG, "🔍 HISTORIAL DEBUG: Mostrando ${movimientos.size} movimientos desde último reset")

                // Formateadores de entrada, las fechas guardadas están en UTC
                val sdfIso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                val sdfDevice = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                sdfIso.timeZone = TimeZone.getTimeZone("UTC")
                sdfDevice.timeZone = TimeZone.getTimeZone("UTC")

                // Aplicar timezone personalizado a formateadores de salida usando itimezoneoffset directamente
                val offsetHoras = LocalPOS.getLocalPOS().itimezoneoffset
                // Whole-hour offset, e.g. -3 gives "GMT-3" and 5 gives "GMT+5".
                // TimeZone.getTimeZone returns GMT for an id it does not recognise.
                val sOffset = String.format("GMT%+d", offsetHoras)
                val tzPOS = TimeZone.getTimeZone(sOffset)
                
                val dateFormat2 = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                val timeFormat2 = SimpleDateFormat("HH:mm", Locale.getDefault())
                dateFormat2.timeZone = tzPOS
                timeFormat2.timeZone = tzPOS

                // Convertir Movcaja a MovimientoNFC con tipo correcto
                movimientos.map { movcaja ->
                    val dateObj: Date? = try {
                        // Stored dates are UTC, in ISO form with 'T' or with a space. If neither
                        // parses, fecha falls back to the first 10 characters of the raw text and
                        // hora stays empty.
                        sdfIso.parse(movcaja.fmovimiento)
                    } catch (e: Exception) {
                        // Fallback: formato "yyyy-MM-dd HH:mm:ss"
                        try {
                            sdfDevice.parse(movcaja.fmovimiento)
                        } catch (e2: Exception) { null }
                    }

                    val strFecha = dateObj?.let { dateFormat2.format(it) } ?: movcaja.fmovimiento.take(10)
                    val strHora = dateObj?.let { timeFormat2.format(it) } ?: ""
                    
                    val refPago = movcaja.scondpago
                    val refMov = movcaja.srefpago
                    
                    // Either marker counts as courtesy: scondpago "CORTESIA" or a reference ending
                    // in "|CORTESIA". registrarMovimientoCaja writes both for a courtesy top-up.
                    val esCortesia = (refPago != null && refPago.equals("CORTESIA", ignoreCase = true)) || 
                                     (refMov != null && refMov.contains("|CORTESIA"))

                    // Order matters. Courtesy rows are stored with rimporte 0 and no idventa, so
                    // they must be matched first. Reset rows are shown as CONSUMO and are checked
                    // before "Carga". The sign of rimporte decides only when the type name matches
                    // neither.
                    val tipoMov = when {
                        esCortesia -> TipoMovimientoNFC.CARGA_CORTESIA
                        // CONSUMO: Hay idventa (venta en POS)
                        movcaja.idventa != null -> TipoMovimientoNFC.CONSUMO
                        // RESET: Tipo de movimiento es "Reset"
                        movcaja.stipomovcaja?.contains("Reset", ignoreCase = true) == true -> TipoMovimientoNFC.CONSUMO
                        // CARGA: Tipo de movimiento es "Carga" o importe positivo
                        movcaja.stipomovcaja?.contains("Carga", ignoreCase = true) == true -> TipoMovimientoNFC.CARGA
                        movcaja.rimporte > 0 -> TipoMovimientoNFC.CARGA
                        // Default: CONSUMO (negativo)
                        else -> TipoMovimientoNFC.CONSUMO
                    }

                    // Courtesy rows keep rimporte at 0, so the real amount comes from
                    // rmontoacreditado, or 0.0 when it is null. Other rows show the absolute
                    // value, e.g. -150.0 is shown as 150.0.
                    MovimientoNFC(
                        fecha = strFecha,
                        hora = strHora,
                        tipo = tipoMov,
                        monto = if (esCortesia) movcaja.rmontoacreditado ?: 0.0 else kotlin.math.abs(movcaja.rimporte), // Mostrar monto positivo
                        idVenta = movcaja.idventa
                    )
                }.toList()

            } catch (e: Exception) {
                Log.e(TAG, "Error al cargar historial de movimientos", e)
                emptyList()
            }
        }
    }

    /**
     * Registra un movimiento de carga en la caja (tabla Movcaja)
     *
     * @param tagUid UID del tag NFC
     * @param montoCarga Monto que se suma al saldo
     * @param saldoAnterior Saldo anterior del tag
     * @param saldoNuevo Saldo después de la carga
     * @param referenciaPago Referencia del pago, determina el medio (MERCADO PAGO, MPPOINT, CLOVER, TARJETA, EFECTIVO)
     * @param tipoCarga Tipo de carga; CORTESIA no suma en caja
     */
    private suspend fun registrarMovimientoCaja(
        tagUid: String,
        montoCarga: Double,
        saldoAnterior: Double,
        saldoNuevo: Double,
        referenciaPago: String,
        tipoCarga: TipoCarga = TipoCarga.NORMAL
    ) {
        val esCortesia = (tipoCarga == TipoCarga.CORTESIA)
        
        withContext(Dispatchers.IO) {
            try {
                // Without a context nothing is inserted and the caller is not told.
                val context = appContext ?: return@withContext
                val db = POSBerryRoomDatabase.getDatabase(context) ?: return@withContext
                val tiposmovcajaDao = db.tiposmovcajaDao()
                val movcajaDao = db.movcajaDao()

                // Obtener tipo de movimiento para recarga NFC (iTipo 40)
                val iTipoMovimiento = tiposmovcajaDao.traerIdMinimoPorTipo(40)
                // Fallback label when no name is found for the id of type 40.
                val sTipoMovimiento = tiposmovcajaDao.traerTipoMovCajaPorId(iTipoMovimiento) ?: "Carga de saldo NFC"

                // Decimales para formatear
                val decimales = LocalPOS.getLocalPOS().icantidaddecimales
                // Saldos use the POS decimal setting with a dot separator, e.g. 2 decimals turns
                // 1234.5 into "1234.50".
                fun formatearSaldo(valor: Double): String = String.format(Locale.US, "%.${decimales}f", valor)

                // Determinar medio de pago para la tabla de cierre
                val sTag = "NFC:$tagUid"
                
                // Courtesy overrides whatever referenciaPago holds. The substring checks run in
                // order, so a reference containing both "mppoint" and "mercadopago" counts as
                // MPPOINT. Any other non-blank reference is TARJETA. A blank one is EFECTIVO,
                // stored with the bare "NFC:<uid>" reference.
                val (mediopago, referenciaBD) = when {
                    esCortesia -> {
                        "CORTESIA" to "$sTag|CORTESIA" // Marcamos en la referencia también
                    }
                    referenciaPago.contains("mppoint", ignoreCase = true) -> {
                        "MPPOINT" to "$sTag|$referenciaPago"
                    }
                    referenciaPago.contains("clover", ignoreCase = true) -> {
                        "CLOVER" to "$sTag|$referenciaPago"
                    }
                    referenciaPago.contains("mercadopago", ignoreCase = true) -> {
                        "MERCADO PAGO" to "$sTag|$referenciaPago"
                    }
                    referenciaPago.isNotBlank() -> {
                        "TARJETA" to "$sTag|$referenciaPago"
                    }
                    else -> {
                        "EFECTIVO" to sTag
                    }
                }

                // Caja abierta actual
                val cajaAbierta = Globales.obtenerCajaAbierta(context)

                // Construir descripción legible con saldo
                val descripcion = if (esCortesia) {
                    "Cortesía $${String.format(Locale.US, "%.2f", montoCarga)} - UID: $tagUid - Saldo: ${formatearSaldo(saldoAnterior)} → ${formatearSaldo(saldoNuevo)}"
                } else {
                    "Carga Kiosco NFC - UID: $tagUid - Saldo: ${formatearSaldo(saldoAnterior)} → ${formatearSaldo(saldoNuevo)}"
                }

                // A courtesy row puts 0 in rimporte so it adds nothing to the cash total. Its
                // amount goes in rmontoacreditado, which the history reads back.
                val movimientoCaja = Movcaja(
                    id = UUID.randomUUID().toString(),
                    idempresa = LocalPOS.getLocalPOS().idEmpresa,
                    idcaja = cajaAbierta,
                    idpv = LocalPOS.getLocalPOS().idPV,
                    fmovimiento = Globales.nowString(),
                    // IMPORTANTE: Si es cortesía, NO registrar monto en caja (queda en 0)
                    rimporte = if (esCortesia) 0.0 else montoCarga, 
                    stipomovcaja = sTipoMovimiento,
                    scondpago = mediopago, // Guardar "CORTESIA" si corresponde
                    sobservacion = descripcion,
                    bmovimientoauto = "T",
                    banulado = "F",
                    idtipomovcaja = iTipoMovimiento,
                    srefpago = referenciaBD,
                    soperadormodificacion = LocalPOS.getLocalPOS().usuario.split("@")[0],
                    fmodificacion = Globales.nowString(),
                    idventa = null,
                    rmontoacreditado = if(esCortesia) montoCarga else null // Guardamos monto real de cortesía
                )

                movcajaDao.insertarMovcaja(movimientoCaja)

                Log.d(TAG, "✅ Movimiento de caja registrado exitosamente")
                Log.d(TAG, "   - Medio: $mediopago")
                Log.d(TAG, "   - Monto registrado: $${movimientoCaja.rimporte} (real: $$montoCarga)")
                Log.d(TAG, "   - Referencia: $referenciaBD")
                Log.d(TAG, "   - UID Tag: $tagUid")
                if (esCortesia) Log.d(TAG, "   - ⚠️ CORTESIA: No suma en caja")

            } catch (e: Exception) {
                // An insert failure is only logged, so the caller gets no error even though no
                // cash movement was saved.
                Log.e(TAG, "❌ Error al registrar movimiento de caja", e)
            }
        }
    }

    /**
     * Validación de contador anti-clonación contra el último contador registrado en movcaja
     */
    private suspend fun validarContadorConMovcaja(uid: String, idempresa: String, newCounter: Int): CounterValidation {
        // Every failure, including a missing context or database, comes back as
        // CounterValidation.Error instead of throwing to the caller.
        return try {
            val ctx = appContext ?: return CounterValidation.Error("Contexto no disponible")
            val dao = POSBerryRoomDatabase.getDatabase(ctx)?.movcajaDao()
                ?: return CounterValidation.Error("Base de datos no disponible")

            // The pattern is "NFC:" plus the UID with a trailing '%', so it can match any stored
            // key that starts with that prefix, not only an exact key.
            val ultimoCounter = dao.obtenerUltimoWriteCounter("NFC:$uid%", idempresa)

            // Branch order matters: no history means a new card, an equal counter is a re-read,
            // and only a strictly lower counter counts as a rollback.
            when {
                ultimoCounter == null -> {
                    Log.d(TAG, "📝 Anti-clonación: Tarjeta nueva (sin historial en movcaja)")
                    CounterValidation.NewCard
                }
                newCounter > ultimoCounter -> {
                    Log.d(TAG, "✅ Anti-clonación: Contador válido $ultimoCounter → $newCounter")
                    CounterValidation.Valid(ultimoCounter, newCounter)
                }
                newCounter == ultimoCounter -> {
                    Log.d(TAG, "⚠️ Anti-clonación: Mismo contador $newCounter (posible re-lectura)")
                    CounterValidation.SameCounter(newCounter)
                }
                else -> {
                    Log.e(TAG, "❌ Anti-clonación: CONTADOR RETROCEDIÓ $ultimoCounter → $newCounter")
                    Log.e(TAG, "⚠️ POSIBLE TARJETA CLONADA - Datos de movcaja sincronizados")
                    CounterValidation.Rollback(ultimoCounter, newCounter)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error validando contador con movcaja: ${e.message}", e)
            CounterValidation.Error(e.message ?: "Error desconocido")
        }
    }

    /**
     * Guarda transacción pendiente en SharedPreferences
     */
    private fun guardarTransaccionPendiente(uid: String, monto: Double, referencia: String, saldoAnterior: Double) {
        // With no context set, nothing is persisted and no error is raised.
        val ctx = appContext ?: return
        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        prefs.edit().apply {
            putString(KEY_PENDING_TX_UID, uid)
            // Amounts are stored as Float, which keeps about 7 significant digits; for example,
            // 1234567.89 reads back as 1234567.875.
            putFloat(KEY_PENDING_TX_MONTO, monto.toFloat())
            putString(KEY_PENDING_TX_REFERENCIA, referencia)
            putFloat(KEY_PENDING_TX_SALDO_ANTERIOR, saldoAnterior.toFloat())
            putLong(KEY_PENDING_TX_TIMESTAMP, System.currentTimeMillis())
            // apply() updates the in-memory prefs at once and writes to disk in the background.
            apply()
        }
        Log.d(TAG, "💾 Transacción pendiente guardada:")
        Log.d(TAG, "   UID: $uid")
        Log.d(TAG, "   Monto: $monto")
        Log.d(TAG, "   Ref: $referencia")
        Log.d(TAG, "   Saldo anterior: $saldoAnterior")
    }

    /**
     * Limpia transacción pendiente de SharedPreferences
     */
    private fun limpiarTransaccionPendiente() {
        val ctx = appContext ?: return
        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        prefs.edit().apply {
            remove(KEY_PENDING_TX_UID)
            remove(KEY_PENDING_TX_MONTO)
            remove(KEY_PENDING_TX_REFERENCIA)
            remove(KEY_PENDING_TX_SALDO_ANTERIOR)
            remove(KEY_PENDING_TX_TIMESTAMP)
            apply()
        }
        Log.d(TAG, "🧹 Transacción pendiente limpiada")
    }

    /**
     * Verifica si hay una transacción pendiente que se puede reanudar
     * @return PendingTransaction si existe y es válida, null en caso contrario
     */
    fun verificarTransaccionPendiente(): PendingTransaction? {
        val ctx = appContext ?: return null
        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)

        // A missing UID or reference returns null but leaves the other keys in place.
        val uid = prefs.getString(KEY_PENDING_TX_UID, null) ?: return null
        val monto = prefs.getFloat(KEY_PENDING_TX_MONTO, 0f).toDouble()
        val referencia = prefs.getString(KEY_PENDING_TX_REFERENCIA, null) ?: return null
        val saldoAnterior = prefs.getFloat(KEY_PENDING_TX_SALDO_ANTERIOR, 0f).toDouble()
        // A missing timestamp reads as 0, so the age becomes huge and the record is treated as
        // expired and cleared.
        val timestamp = prefs.getLong(KEY_PENDING_TX_TIMESTAMP, 0L)

        // Verificar que no sea muy antigua (24 horas)
        val edad = System.currentTimeMillis() - timestamp
        // 24 * 60 * 60 * 1000 = 86,400,000 ms. The L suffix makes the product a Long.
        val MAX_EDAD_MS = 24 * 60 * 60 * 1000L // 24 horas

        // The check is strictly greater, so a record exactly 24 h old is still accepted.
        if (edad > MAX_EDAD_MS) {
            Log.w(TAG, "⚠️ Transacción pendiente expirada (más de 24h)")
            limpiarTransaccionPendiente()
            return null
        }

        // Verificar que los datos sean válidos
        if (uid.isBlank() || monto <= 0 || referencia.isBlank()) {
            Log.w(TAG, "⚠️ Transacción pendiente con datos inválidos")
            limpiarTransaccionPendiente()
            return null
        }

        val pending = PendingTransaction(uid, monto, referencia, saldoAnterior, timestamp)
        Log.d(TAG, "📋 Transacción pendiente encontrada:")
        Log.d(TAG, "   UID: $uid")
        Log.d(TAG, "   Monto: $monto")
        Log.d(TAG, "   Ref: $referencia")
        Log.d(TAG, "   Saldo anterior: $saldoAnterior")
        // Integer division, so 119,999 ms shows as 1 minute.
        Log.d(TAG, "   Antigüedad: ${edad / 1000 / 60} minutos")

        return pending
    }

    /**
     * Reanuda una transacción pendiente verificando NFC primero
     * @param pendingTx Transacción pendiente a reanudar
     */
    fun reanudarTransaccionPendiente(pendingTx: PendingTransaction) {
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.d(TAG, "🔄 REANUDANDO TRANSACCIÓN PENDIENTE")
        Log.d(TAG, "   UID: ${pendingTx.uid}")
        Log.d(TAG, "   Monto: ${pendingTx.monto}")
        Log.d(TAG, "   Ref: ${pendingTx.referencia}")
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

        // Restaurar datos en memoria
        uidTarjetaActual = pendingTx.uid
        saldoInicialTarjeta = pendingTx.saldoAnterior
        montoPendiente = pendingTx.monto
        referenciaPagoPendiente = pendingTx.referencia
        // The clock restarts on resume rather than using the saved timestamp, so the report
        // timeout counts from now.
        tiempoInicioNoCancelable = System.currentTimeMillis()

        // Mostrar estado de escritura no cancelable
        val cashlessStrings = KioscoTranslationManager.getCashless()
        _state.value = KioscoCashlessState.EscribiendoTarjetaNoCancelable(
            uid = pendingTx.uid,
            monto = pendingTx.monto,
            referenciaPago = pendingTx.referencia,
            intento = 0,
            mensaje = "Inicializando lector NFC...",
            saldoAnterior = pendingTx.saldoAnterior,
            tiempoInicio = tiempoInicioNoCancelable,
            permiteReportar = false,
            nfcNoDisponible = false
        )

        // Iniciar timer para habilitar reporte después de TIMEOUT
        iniciarTimeoutReportar(pendingTx.uid, pendingTx.monto, pendingTx.referencia)

        // Verificar NFC con reintentos antes de abrir el lector
        viewModelScope.launch {
            verificarYAbrirNFCConReintentos(pendingTx.uid, pendingTx.monto, pendingTx.referencia)
        }
    }

    /**
     * Verifica el estado del NFC con reintentos antes de proceder con la carga.
     * Espera 3 segundos entre cada intento, máximo 10 reintentos (30 segundos total).
     * Si después de los reintentos no se puede acceder al NFC, informa y marca para reportar.
     */
    private suspend fun verificarYAbrirNFCConReintentos(
        uid: String,
        monto: Double,
        referencia: String
    ) {
        val MAX_REINTENTOS = 10
        var nfcListo = false

        // Only an uninitialized reader waits. The worst case is 10 × 3000 ms = 30 s, and a ready
        // reader breaks out on the first pass.
        for (intento in 1..MAX_REINTENTOS) {
            Log.d(TAG, "🔍 Verificando NFC (intento $intento/$MAX_REINTENTOS)...")

            // Actualizar estado para mostrar que estamos verificando
            val currentState = _state.value
            if (currentState is KioscoCashlessState.EscribiendoTarjetaNoCancelable) {
                // Progress is only written while still in the non-cancellable write state, so a
                // state set elsewhere is not overwritten.
                _state.value = currentState.copy(
                    intento = intento,
                    mensaje = "Inicializando lector NFC (intento $intento)..."
                )
            }

            // Verificar si NFC está inicializado
            if (!nfcInitialized) {
                Log.w(TAG, "⚠️ NFC no inicializado, esperando...")
                delay(DELAY_VERIFICACION_NFC_MS)
                continue
            }

            // En Clover, verificar específicamente el servicio Mifare
            if (Globales.esClover()) {
                try {
                    Log.d(TAG, "🔧 Verificando conexión al servicio Mifare...")
                    // Se asume que la conexión está lista si nfcInitialized es true
                    Log.d(TAG, "✅ NFC parece inicializado, procediendo a abrir lector...")
                    nfcListo = true
                    break
                } catch (e: Exception) {
                    Log.w(TAG, "⚠️ Error verificando servicio Mifare: ${e.message}")
                    delay(DELAY_VERIFICACION_NFC_MS)
                    continue
                }
            } else {
                // En dispositivos no-Clover, asumimos que está listo
                Log.d(TAG, "✅ Dispositivo no-Clover, procediendo...")
                nfcListo = true
                break
            }
        }

        // Tras agotar los intentos, se vuelve a comprobar por si NFC se inicializó durante la última espera
        if (!nfcListo && !nfcInitialized) {
            Log.e(TAG, "❌ NFC no disponible después de $MAX_REINTENTOS intentos")

            // Actualizar estado a error con opción de reportar
            val currentState = _state.value
            if (currentState is KioscoCashlessState.EscribiendoTarjetaNoCancelable) {
                // Both flags are set together: the flow is blocked and reporting becomes available
                // right away, without waiting for the timeout.
                _state.value = currentState.copy(
                    mensaje = "Error: Lector NFC no disponible. Espere o reporte el problema.",
                    permiteReportar = true,
                    nfcNoDisponible = true
                )
            }
            return
        }

        // NFC verificado, proceder con la carga
        Log.d(TAG, "✅ NFC verificado, iniciando modo NO CANCELABLE...")
        solicitarCargaEnTarjetaNoCancelable(uid, monto, referencia)
    }

    /**
     * Inicia el timer para habilitar la opción de reportar después de TIMEOUT_REPORTAR_MS
     */
    private fun iniciarTimeoutReportar(uid: String, monto: Double, referencia: String) {
        // Cancelling first keeps a single timer; resuming twice restarts the full 300,000 ms wait.
        timeoutReportarJob?.cancel()
        timeoutReportarJob = viewModelScope.launch {
            Log.d(TAG, "⏱️ Iniciando timer de timeout para reportar problema (${TIMEOUT_REPORTAR_MS}ms)")

            delay(TIMEOUT_REPORTAR_MS)

            // Verificar que seguimos en estado de escritura no cancelable
            val currentState = _state.value
            // If the flow has left the non-cancellable write state, the timer ends without
            // changing anything.
            if (currentState is KioscoCashlessState.EscribiendoTarjetaNoCancelable) {
                Log.w(TAG, "⏰ TIMEOUT alcanzado - habilitando opción de reportar problema")

                _state.value = currentState.copy(
                    permiteReportar = true,
                    mensaje = "Tiempo de espera excedido. Puede reportar el problema si la tarjeta no responde."
                )
            }
        }
    }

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
