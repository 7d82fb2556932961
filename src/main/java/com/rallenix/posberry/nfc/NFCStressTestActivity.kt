/*
 * Runs a repeated top-up and sale stress test against an NFC card and exposes its progress to a
 * Compose screen through mutable state fields. On Clover devices a reader is opened through
 * CloverNFCHelper with a listener; on other devices foreground dispatch delivers each tag to
 * onNewIntent, which hands it to AndroidNFCHelper. A card must be read first so that tagUid is
 * set; iniciarTest then checks the config and calls iniciarTestInterno, which resets the counters
 * and runs every cycle in one IO coroutine. Each cycle does one top-up and then ventasPorCiclo
 * sales, and state, stats and log updates are moved to the main thread through withContext(Main)
 * or mainHandler. finalizarTest writes the summary and the Completed state, and detenerTest
 * cancels a running job.
 */
package com.rallenix.posberry.nfc

import android.app.PendingIntent
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log

import androidx.activity.compose.setContent
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.lifecycleScope

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.clover.CloverMifareRepository
import com.google.android.material.color.DynamicColors

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Activity de prueba de estres para operaciones de CARGA y VENTA en NFC
 * Soporta tanto Clover SDK como Android NFC Dispatch
 */
class NFCStressTestActivity : BaseActivity() {

    companion object {
        private const val TAG = "NFC-StressTest"
    }

    // Estado del test como Compose state
    internal val _state = mutableStateOf<StressTestState>(StressTestState.Idle)

    // Estadisticas del test
    internal val _stats = mutableStateOf(StressTestStats())

    // Configuracion del test
    internal val _config = mutableStateOf(StressTestConfig())

    // Log de operaciones
    internal val _logs = mutableStateListOf<LogEntry>()

    // Estado interno
    internal var tagUid: String? = null
    /**
     * Balance in cents, as last known. iniciarTestInterno does not reset it, so a run starts from
     * the value left by the previous read or run.
     */
    internal var saldoActual: Int = 0  // En centavos
    internal var writeCounterActual: Int = 0
    /**
     * Success counters used for the stats and the success rate; iniciarTestInterno resets them to
     * zero at the start of each run.
     */
    internal var cargasExitosas = 0
    internal var ventasExitosas = 0
    private var errores = 0
    private var tiempoInicio = 0L
    /**
     * Per-operation durations; finalizarTest reports their average, min and max in milliseconds.
     */
    internal val tiemposCarga = mutableListOf<Long>()
    internal val tiemposVenta = mutableListOf<Long>()

    // Control de ejecucion
    internal var testRunning = false
    /**
     * Non-null only from launch in iniciarTestInterno until finalizarTest clears it; detenerTest
     * relies on this to tell whether a run is in progress.
     */
    private var testJob: Job? = null
    /**
     * Lets log and actualizarStats be called from the IO coroutine while the Compose state is
     * still written on the main thread.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())

    private val dateFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())

    // NFC para Android
    private var nfcAdapter: NfcAdapter? = null
    private var pendingIntent: PendingIntent? = null

    // NFC helpers
    internal var isCloverDevice = false
    internal var cloverNfcHelper: CloverNFCHelper? = null
    internal var androidNfcHelper: AndroidNFCHelper? = null

    // Ultimo Tag recibido por foreground dispatch
    private var currentTag: Tag? = null
    /**
     * Set only after enableForegroundDispatch returns, so onPause disables dispatch only if it was
     * actually enabled.
     */
    private var foregroundDispatchEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Applied before the theme is read so that the attributes below resolve to the dynamic
        // palette when the device offers one.
        DynamicColors.applyToActivityIfAvailable(this)
        val colorScheme = createColorSchemeFromTheme()

        setContent {
            NFCStressTestContent(colorScheme, this)
        }

        // NFC setup runs after setContent, so the Compose screen already observes _state when
        // setup changes it to WaitingForTag or Error.
        inicializarNFC()
        log("Acerca una tarjeta NFC para iniciar", LogTipo.INFO)
    }

    /**
     * Crea un ColorScheme basado en los colores del tema actual (Dynamic Colors)
     */
    private fun createColorSchemeFromTheme(): ColorScheme {
        // One TypedValue is shared and overwritten by every lookup, so each Color is built right
        // after its own resolveAttribute call.
        val typedValue = android.util.TypedValue()
        val theme = theme

        fun getColor(attr: Int): Color {
            theme.resolveAttribute(attr, typedValue, true)
            return Color(typedValue.data)
        }

        fun getColorOrDefault(attr: Int, default: Color): Color {
            return try {
                theme.resolveAttribute(attr, typedValue, true)
                Color(typedValue.data)
            } catch (_: Exception) {
                default
            }
        }

        val primary = getColor(R.attr.colorPrimary)
        val onPrimary = getColor(R.attr.colorOnPrimary)
        // If the lookup throws, primaryContainer falls back to the primary color at 20% alpha.
        val primaryContainer = getColorOrDefault(R.attr.colorPrimaryContainer, primary.copy(alpha = 0.2f))
        val secondary = getColor(R.attr.colorSecondary)
        val onSecondary = getColor(R.attr.colorOnSecondary)
        val surface = getColor(R.attr.colorSurface)
        val onSurface = getColor(R.attr.colorOnSurface)
        val error = getColor(R.attr.colorError)

        // onPrimaryContainer reuses onSurface, and onError is always white.
        return lightColorScheme(
            primary = primary,
            onPrimary = onPrimary,
            primaryContainer = primaryContainer,
            onPrimaryContainer = onSurface,
            secondary = secondary,
            onSecondary = onSecondary,
            surface = surface,
            onSurface = onSurface,
            error = error,
            onError = Color.White
        )
    }

    /**
     * Inicializa el sistema NFC segun el tipo de dispositivo
     */
    private fun inicializarNFC() {
        // This flag also decides what onResume, onPause, onNewIntent and leerTagInicial do.
        isCloverDevice = Globales.esClover()

        if (isCloverDevice) {
            inicializarCloverNFC()
        } else {
            inicializarAndroidNFC()
        }
    }

    /**
     * Inicializa NFC para dispositivos Clover
     */
    private fun inicializarCloverNFC() {
        try {
            cloverNfcHelper = CloverNFCHelper(this)
            cloverNfcHelper?.initialize()

            // The reader is opened for MIFARE Classic; iniciarTest passes the same protocol and
            // number to resetReader when it reconnects.
            cloverNfcHelper?.openReader(
                NFCHelper.NFCProtocol.M1_CLASSIC,
                60,
                CloverNfcListener(this),
                null
            )

            log("Clover NFC inicializado", LogTipo.INFO)
            _state.value = StressTestState.WaitingForTag
        } catch (e: Exception) {
            log("ERROR inicializando Clover NFC: ${e.message}", LogTipo.ERROR)
            // Any exception during setup leaves the screen in Error, and no test can start because
            // no tag will set tagUid.
            _state.value = StressTestState.Error("Error inicializando NFC")
        }
    }

    /**
     * Inicializa NFC para dispositivos Android (Samsung, Pixel, etc)
     */
    private fun inicializarAndroidNFC() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)

        if (nfcAdapter == null) {
            log("ERROR: Este dispositivo no tiene NFC", LogTipo.ERROR)
            _state.value = StressTestState.Error("Dispositivo sin NFC")
            return
        }

        // SINGLE_TOP brings tag intents back to this running instance through onNewIntent. The
        // intent is mutable because the system adds the tag extra to it.
        pendingIntent = PendingIntent.getActivity(
            this, 0,
            Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            PendingIntent.FLAG_MUTABLE
        )

        androidNfcHelper = AndroidNFCHelper(this)
        androidNfcHelper?.initialize()

        log("Android NFC inicializado", LogTipo.INFO)
        _state.value = StressTestState.WaitingForTag
    }

    /**
     * Dispatch is active only while the activity is in the foreground and is paired with the
     * disable call in onPause.
     */
    override fun onResume() {
        super.onResume()
        if (!isCloverDevice) {
            habilitarForegroundDispatch()
        }
    }

    override fun onPause() {
        super.onPause()
        if (!isCloverDevice) {
            deshabilitarForegroundDispatch()
        }
    }

    /**
     * detenerTest runs before the helpers are released, so a running test is cancelled and
     * summarized first.
     */
    override fun onDestroy() {
        super.onDestroy()
        detenerTest()
        androidNfcHelper?.release()
        cloverNfcHelper?.release()
    }

    private fun habilitarForegroundDispatch() {
        if (nfcAdapter != null && pendingIntent != null) {
            try {
                // With null filters and tech lists, any discovered tag is delivered to this
                // activity.
                nfcAdapter?.enableForegroundDispatch(this, pendingIntent, null, null)
                foregroundDispatchEnabled = true
            } catch (e: Exception) {
                log("ERROR habilitando foreground dispatch: ${e.message}", LogTipo.ERROR)
            }
        }
    }

    private fun deshabilitarForegroundDispatch() {
        if (foregroundDispatchEnabled) {
            try {
                nfcAdapter?.disableForegroundDispatch(this)
                foregroundDispatchEnabled = false
            } catch (e: Exception) {
                Log.e(TAG, "Error deshabilitando foreground dispatch", e)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // On Clover, tags arrive through the reader listener instead of intents.
        if (isCloverDevice) {
            return
        }

        intent?.let {
            val tag = it.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
            tag?.let { t ->
                currentTag = t
                // The UID in uppercase hex is the precondition that iniciarTest checks.
                tagUid = bytesToHex(t.id)

                log("Tag detectado (Android): $tagUid", LogTipo.SUCCESS)

                // The tag is passed to the helper before any read, so later reads and writes use
                // this tag.
                androidNfcHelper?.processTag(t, NFCHelper.NFCProtocol.M1_CLASSIC, null)

                // While a run is active, a new tag only updates currentTag and tagUid; the balance
                // is not reread mid-test.
                if (!testRunning) {
                    leerTagInicial()
                }
            }
        }
    }

    /**
     * Lee el tag inicial para obtener saldo y writeCounter
     */
    internal fun leerTagInicial() {
        // Runs on IO in lifecycleScope, so it is cancelled if the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            // The helper that matches the device type; it is null when that path's setup failed or
            // never ran.
            val nfcHelper: NFCHelper? = if (isCloverDevice)
                cloverNfcHelper else
                androidNfcHelper

            if (nfcHelper == null) {
                withContext(Dispatchers.Main) { log("NFC helper no disponible", LogTipo.ERROR) }
                return@launch
            }

            withContext(Dispatchers.Main) { log("Leyendo tarjeta...", LogTipo.INFO) }

            // Lee con el helper del dispositivo y muestra el saldo y el contador leidos
            leerTagInicial(this@NFCStressTestActivity)
        }
    }

    /**
     * Inicia el test de estres
     */
    internal fun iniciarTest() {
        // Without a read tag there is no card to test, so the request is only logged.
        if (tagUid == null) {
            log("Primero acerca una tarjeta NFC", LogTipo.WARNING)
            return
        }

        val config = _config.value
        // Inclusive range: 1 and 100 are accepted, 0 and 101 are rejected.
        if (config.ciclos < 1 || config.ciclos > 100) {
            log("Ciclos debe ser entre 1 y 100", LogTipo.WARNING)
            return
        }

        // If the Clover client is gone, the reader is reset first and this call returns. The test
        // then starts from the callback with the config captured here.
        if (isCloverDevice && CloverMifareRepository.getClient() == null) {
            log("Reconectando lector NFC Clover...", LogTipo.WARNING)
            _state.value = StressTestState.Running(0, config.ciclos, "Reconectando NFC...")
            cloverNfcHelper?.resetReader(
                NFCHelper.NFCProtocol.M1_CLASSIC,
                60,
                ReTagListener(this),
                null,
                // Al terminar la reconexion se arranca el test con la configuracion actual
                ReconexionCallback(this, config)
            )
            return
        }

        iniciarTestInterno(config)
    }

    internal fun iniciarTestInterno(config: StressTestConfig) {
        // Counters and timings are reset per run, and the start time feeds the total-time figures.
        cargasExitosas = 0
        ventasExitosas = 0
        errores = 0
        tiemposCarga.clear()
        tiemposVenta.clear()
        tiempoInicio = SystemClock.elapsedRealtime()
        testRunning = true

        _state.value = StressTestState.Running(1, config.ciclos, "Iniciando...")

        log("═══════════════════════════════════════", LogTipo.HEADER)
        log("INICIANDO STRESS TEST - CARGA/VENTA", LogTipo.HEADER)
        log("═══════════════════════════════════════", LogTipo.HEADER)
        log("Ciclos: ${config.ciclos}", LogTipo.INFO)
        // Integer division drops the cents in this message: 1050 cents shows as $10.
        log("Carga: +$${config.montoCarga / 100} por ciclo", LogTipo.CHARGE)
        log("Ventas: ${config.ventasPorCiclo}x -$${config.montoVenta / 100} por ciclo", LogTipo.SALE)
        // Net per cycle is charge minus sales times sale amount; e.g. 10000 − 3 × 2000 = 4000
        // shows "+$40", while a negative net keeps its own minus sign.
        log("Neto esperado: ${if ((config.montoCarga - (config.ventasPorCiclo * config.montoVenta)) >= 0) "+" else ""}$${(config.montoCarga - (config.ventasPorCiclo * config.montoVenta)) / 100} por ciclo", LogTipo.INFO)
        log("Delay: ${config.delay}ms entre operaciones", LogTipo.INFO)
        log("Tag UID: $tagUid", LogTipo.INFO)
        // Dividing by 100.0 keeps cents, so 1250 shows as $12.5.
        log("Saldo inicial: $${saldoActual / 100.0}", LogTipo.INFO)
        log("═══════════════════════════════════════", LogTipo.HEADER)

        // The whole run is one IO coroutine. detenerTest cancels it, and it then stops at its next
        // suspension point. Because of that, detenerTest calls finalizarTest itself when it
        // cancels a running test.
        testJob = lifecycleScope.launch(Dispatchers.IO) {
            ejecutarTestCargaVenta(config)
        }
    }

    internal suspend fun ejecutarTestCargaVenta(config: StressTestConfig) {
        // testRunning is checked at the top of each cycle, so a stop takes effect before the next
        // top-up starts.
        for (ciclo in 1..config.ciclos) {
            if (!testRunning) {
                withContext(Dispatchers.Main) {
                    log("Test cancelado por el usuario en ciclo $ciclo", LogTipo.WARNING)
                }
                break
            }

            withContext(Dispatchers.Main) {
                _state.value = StressTestState.Running(ciclo, config.ciclos, "Carga...")
            }

            withContext(Dispatchers.Main) {
                log("--- Ciclo $ciclo/${config.ciclos} ---", LogTipo.INFO)
            }

            // A failed top-up counts one error, skips that cycle's sales and still waits the delay
            // before the next cycle.
            val cargaOk = ejecutarCarga(ciclo, config.montoCarga)
            if (!cargaOk) {
                errores++
                actualizarStats()
                delay(config.delay)
                continue
            }

            delay(config.delay)

            var ventasFallidas = 0
            // With ventasPorCiclo 0 the range 1..0 is empty and no sales run.
            for (numVenta in 1..config.ventasPorCiclo) {
                if (!testRunning) break

                withContext(Dispatchers.Main) {
                    _state.value = StressTestState.Running(
                        ciclo,
                        config.ciclos,
                        "Venta $numVenta/${config.ventasPorCiclo}..."
                    )
                }

                val ventaOk = ejecutarVenta(ciclo, numVenta, config.montoVenta)
                if (!ventaOk) {
                    errores++
                    ventasFallidas++
                }

                actualizarStats()
                delay(config.delay)
            }

            // E.g. 3 sales with 1 failure logs "2/3 ventas OK" as a WARNING.
            withContext(Dispatchers.Main) {
                log(
                    "Ciclo $ciclo completado: ${config.ventasPorCiclo - ventasFallidas}/${config.ventasPorCiclo} ventas OK, Saldo $${saldoActual / 100.0}",
                    if (ventasFallidas > 0) LogTipo.WARNING else LogTipo.INFO
                )
            }
        }

        // Reached when the loop ends or breaks, not after a cancellation by detenerTest.
        withContext(Dispatchers.Main) {
            finalizarTest()
        }
    }

    /**
     * Ejecuta una operacion de carga (lee el saldo, escribe saldo + monto y registra: ejecutarCargaCiclo)
     */
    private suspend fun ejecutarCarga(ciclo: Int, montoCentavos: Int): Boolean = ejecutarCargaCiclo(montoCentavos, ciclo)

    /**
     * Ejecuta una operacion de venta (lee el saldo, escribe saldo - monto y registra: EjecutarVentaCoroutine)
     */
    private suspend fun ejecutarVenta(ciclo: Int, numVenta: Int, montoCentavos: Int): Boolean =
        EjecutarVentaCoroutine(this, montoCentavos, ciclo, numVenta)()

    /**
     * Totals are computed on the caller's thread. The success rate is successes over successes
     * plus errors, e.g. 9 successes and 1 error give 90.0, and with no operations it is 0.0.
     */
    internal fun actualizarStats() {
        val tiempoTotal = (SystemClock.elapsedRealtime() - tiempoInicio) / 1000.0
        val promedioCarga = if (tiemposCarga.isNotEmpty()) {
            tiemposCarga.average().toLong()
        } else {
            0L
        }
        val promedioVenta = if (tiemposVenta.isNotEmpty()) {
            tiemposVenta.average().toLong()
        } else {
            0L
        }
        val totalOps = cargasExitosas + ventasExitosas + errores
        val tasaExito = if (totalOps > 0) {
            ((cargasExitosas + ventasExitosas).toDouble() / totalOps) * 100
        } else {
            0.0
        }

        // Posting keeps every write of _stats on the main thread, even when the caller is the IO
        // coroutine.
        mainHandler.post {
            _stats.value = StressTestStats(
                cargasOk = cargasExitosas,
                ventasOk = ventasExitosas,
                errores = errores,
                tiempoPromedioCarga = promedioCarga,
                tiempoPromedioVenta = promedioVenta,
                tiempoTotal = tiempoTotal,
                saldoActual = saldoActual,
                writeCounter = writeCounterActual,
                tasaExito = tasaExito
            )
        }
    }

    /**
     * Must run on the main thread: the loop reaches it through withContext(Main), and detenerTest
     * calls it directly.
     */
    internal fun finalizarTest() {
        testRunning = false
        testJob = null

        val tiempoTotal = (SystemClock.elapsedRealtime() - tiempoInicio) / 1000.0
        val totalOps = cargasExitosas + ventasExitosas + errores
        val tasaExito = if (totalOps > 0) ((cargasExitosas + ventasExitosas).toDouble() / totalOps) * 100 else 0.0

        log("═══════════════════════════════════════", LogTipo.HEADER)
        log("TEST COMPLETADO", LogTipo.HEADER)
        log("═══════════════════════════════════════", LogTipo.HEADER)
        log("Cargas exitosas: $cargasExitosas", LogTipo.CHARGE)
        log("Ventas exitosas: $ventasExitosas", LogTipo.SALE)
        log("Errores: $errores", if (errores > 0) LogTipo.ERROR else LogTipo.INFO)
        // Rate thresholds: 95 or more is SUCCESS, 80 up to 95 is WARNING, below 80 is ERROR; e.g.
        // 90.0 logs as WARNING.
        log("Tasa de exito: ${"%.1f".format(tasaExito)}%",
            when {
                tasaExito >= 95 -> LogTipo.SUCCESS
                tasaExito >= 80 -> LogTipo.WARNING
                else -> LogTipo.ERROR
            }
        )

        if (tiemposCarga.isNotEmpty()) {
            log("Tiempo promedio carga: ${tiemposCarga.average().toLong()}ms", LogTipo.INFO)
            log("Tiempo min/max carga: ${tiemposCarga.minOrNull()}ms / ${tiemposCarga.maxOrNull()}ms", LogTipo.INFO)
        }
        if (tiemposVenta.isNotEmpty()) {
            log("Tiempo promedio venta: ${tiemposVenta.average().toLong()}ms", LogTipo.INFO)
            log("Tiempo min/max venta: ${tiemposVenta.minOrNull()}ms / ${tiemposVenta.maxOrNull()}ms", LogTipo.INFO)
        }

        log("Tiempo total: ${"%.1f".format(tiempoTotal)} segundos", LogTipo.INFO)
        log("WriteCounter final: $writeCounterActual", LogTipo.INFO)
        log("Saldo final: $${saldoActual / 100.0}", LogTipo.INFO)
        log("═══════════════════════════════════════", LogTipo.HEADER)

        // Completed carries the final rate, and actualizarStats then publishes the same counters
        // to the stats panel.
        _state.value = StressTestState.Completed(tasaExito)
        actualizarStats()
    }

    /**
     * Clearing testRunning also makes the loop break at its next check if cancellation has not yet
     * reached it.
     */
    internal fun detenerTest() {
        log("Deteniendo test...", LogTipo.WARNING)
        testRunning = false
        val testEnCurso = testJob != null
        testJob?.cancel()
        if (testEnCurso) {
            finalizarTest()
        }
    }

    /**
     * Log entries are posted to the main thread. Once the list passes 500 entries, the oldest are
     * removed so that at most 500 are kept.
     */
    internal fun log(mensaje: String, tipo: LogTipo = LogTipo.INFO) {
        val timestamp = dateFormat.format(Date())
        Log.d(TAG, mensaje)

        val entry = LogEntry(timestamp, mensaje, tipo)
        mainHandler.post {
            _logs.add(entry)
            while (_logs.size > 500) {
                _logs.removeAt(0)
            }
        }
    }

    /**
     * The clear happens immediately, while the confirmation entry is posted, so after clearing the
     * list holds only that one line.
     */
    internal fun limpiarLogs() {
        _logs.clear()
        log("Logs limpiados", LogTipo.INFO)
    }

    /**
     * Each byte becomes two uppercase hex digits with no separator, e.g. bytes 0x04 and 0xA1 give
     * "04A1".
     */
    private fun bytesToHex(bytes: ByteArray): String {
        return bytes.joinToString("") { "%02X".format(it) }
    }
}
