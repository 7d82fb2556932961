/*
 * Reads an NFC card, shows a diagnostic of its balances, write counter, checksum, signature and
 * company id, and lets the operator rewrite the signature, checksum or company id, or format one
 * or many cards. At start-up inicializarNFC picks one of three reader paths: a Newland helper
 * loaded by reflection, the Clover Mifare service polled in a coroutine, or Android foreground
 * dispatch that delivers tags to onNewIntent. Most operations branch the same three ways. Mode
 * flags decide what the next detected card does, procesandoTag keeps two cards from being handled
 * at once, and permitirDeteccion pauses detection. Each successful format inserts a 'Reset NFC'
 * movcaja row, and the write counters stored in movcaja choose the next counter written to a card.
 */
package com.rallenix.posberry.nfc

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.ToneGenerator
import android.nfc.NfcAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.databinding.ActivityNfcAdminToolsBinding
import com.clover.sdk.v3.mifare.connector.IMifareCardReaderClient
import com.clover.sdk.v3.mifare.connector.MifareCardReaderClient
import com.clover.sdk.v3.mifare.listener.IMifareCardReaderClientListener
import kotlinx.coroutines.Job
import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight
import android.nfc.tech.NfcA
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import android.view.View
import androidx.core.content.ContextCompat
import com.rallenix.posberry.R
import com.rallenix.posberry.ui.AlertaMejoradaDialog
import com.clover.sdk.v3.mifare.model.MifareCardDataRequest
import com.clover.sdk.v3.mifare.model.MifareCardKey
import com.clover.sdk.v3.mifare.model.MifareCardWriteRequest
import kotlinx.coroutines.runBlocking
import android.media.AudioManager
import com.rallenix.posberry.data.Movcaja
import java.util.UUID

/**
 * All per-card state lives in mutable fields that reader callbacks, coroutines and dialogs read
 * and write. procesandoTag is the reentrancy guard. Most entry points return at once when it is
 * true, set it before starting asynchronous work, and clear it in their completion, error, timeout
 * or cancel paths. The Clover polling loop also stops when it becomes true. A flow that leaves it
 * set blocks every later card until resetearEstado clears it.
 */
class NFCAdminToolsActivity : BaseActivity() {


    /**
     * Created in onCreate before anything else touches the views. actualizarEstado,
     * actualizarEstadoBulk and mostrarDiagnostico all write through it, so none of them may run
     * before onCreate has inflated it.
     */
    internal lateinit var binding: ActivityNfcAdminToolsBinding
    private var nfcAdapter: NfcAdapter? = null
    /**
     * Set only on Clover devices. The Clover read, write and format paths copy it to a local value
     * and stop early, with a toast or a silent return, when it is null.
     */
    private var mifareClient: IMifareCardReaderClient? = null
    private var pendingIntent: PendingIntent? = null	
    /**
     * Coroutine running the Clover polling loop. It is cancelled before a new loop starts, in
     * onDestroy, and when resetearEstado reconnects the Clover service, so at most one loop
     * started here reads the card at a time.
     */
    private var pollingJob: Job? = null

    /**
     * Both device flags are set once in inicializarNFC, which checks Newland before Clover. Every
     * later per-device branch reads these same fields.
     */
    private var isCloverDevice = false
    private var isNewlandDevice = false
    /**
     * Flipped by the Clover listener callbacks. The polling loop keeps going only while this is
     * true, and iniciarPollingClover refuses to start without it.
     */
    private var isCloverServiceConnected = false

    /**
     * The confirmation dialogs set these mode flags. onNewIntent tests them in a fixed order
     * (signature repair, checksum repair, company repair, bulk format, single format), and the
     * first true flag decides what a detected Android tag does. modoFormateoBulk also makes the
     * back button end bulk mode instead of leaving the screen. resetearEstado clears all of them.
     */
    internal var modoReparacion = false
    internal var modoRepararChecksum = false
    internal var modoRepararEmpresa = false
    internal var modoFormateo = false
    // Estado
    var modoFormateoBulk = false
    /**
     * Number of cards formatted in the current bulk run. Activation and resetearEstado set it to
     * zero, each successful bulk write adds one, and every bulk status message and the final
     * summary show it.
     */
    var contadorFormateadosBulk = 0
    
    // Formateo masivo Newland: guard reentrancia + confirmacion saldo antes de formatear
    var procesandoTag = false
    /**
     * These three fields hold the card waiting in a balance confirmation dialog.
     * procesarTagFormateoBulkClover ignores new cards while esperandoConfirmacionSaldo is true,
     * and both dialog buttons clear it.
     */
    private var esperandoConfirmacionSaldo = false
    private var saldoPendienteConfirmacion: Int = 0
    private var uidPendienteConfirmacion: String? = null
    
    /**
     * Counter chosen in the signature repair dialog. On Android it is kept here between the
     * confirmation and the tag that arrives later through onNewIntent.
     */
    private var nuevoCounterParaReparar: Int = 0

    private var reintentosDiagnosticoClover = 0

    var nfcHelper: NFCHelper? = null
    /**
     * Records whether onResume actually enabled foreground dispatch, so onPause disables only what
     * was enabled. A SecurityException on enable leaves it false.
     */
    private var foregroundDispatchEnabled = false
    /**
     * Detection gate. onNewIntent and the Clover polling loop skip cards while it is false. The
     * Newland read and format callbacks set it to false after each outcome. The repair and format
     * activations, bulk activation and resetearEstado set it back to true.
     */
    internal var permitirDeteccion: Boolean = true
    /**
     * Time in milliseconds of the last successful single-card format. formatearTagNewland refuses
     * to start again within DEBOUNCE_FORMATEO_MS (10 s) of it. The Clover format path updates it
     * too.
     */
    internal var timestampUltimoFormateo: Long = 0L
    internal var ultimoUidFormateado: String? = null
    private val DEBOUNCE_FORMATEO_MS = 10000L
    /**
     * Last diagnostic shown by mostrarDiagnostico. The action buttons act on it and show a toast
     * or do nothing when it is null. resetearEstado clears it.
     */
    internal var ultimaLectura: DiagnosticoTarjeta? = null
    
    /**
     * The Android repair starts store their diagnostic in these fields and read it back when the
     * matching tag arrives. A null value at that point ends the repair mode with an error.
     */
    internal var diagnosticoParaChecksum: DiagnosticoTarjeta? = null
    internal var diagnosticoParaEmpresa: DiagnosticoTarjeta? = null
    internal var diagnosticoParaReparar: DiagnosticoTarjeta? = null
    private var toneGenerator: ToneGenerator? = null	
    // Handler reutilizable del hilo principal
    val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())
    private val MAX_REINTENTOS_DIAGNOSTICO = 3

    companion object {
        private const val TAG = "NFC-AdminTools"
        /**
         * escribirBloqueClover uses these two values: up to 5 write attempts, with a 200 ms
         * Thread.sleep between failed attempts.
         */
        private const val MAX_WRITE_RETRIES = 5
        private const val RETRY_DELAY_MS = 200L

        // Clave por defecto MIFARE para formatear tarjetas
        private const val DEFAULT_KEY = "FFFFFFFFFFFF"
        /**
         * readBlockWithRetry makes up to 5 read attempts with a 200 ms suspend between them, so a
         * block that never reads costs about 800 ms of waiting before null is returned.
         * DEFAULT_KEY above is the key string for every block that formatearTagClover writes.
         */
        private const val NFC_OPERATION_RETRY_COUNT = 5
        private const val NFC_OPERATION_RETRY_DELAY_MS = 200L
    }
    
    /**
     * actualizarEstado maps each value to an icon and a card colour. PROCESANDO is the only value
     * that shows the progress bar and hides the icon.
     */
    enum class EstadoUI {
        ESPERANDO,
        PROCESANDO,
        EXITO,
        ERROR,
        ADVERTENCIA
    }

    /**
     * Data class que representa el estado completo y diagnóstico de una tarjeta NFC.
     */
    data class DiagnosticoTarjeta(
        val uid: String,
        val protocol: NFCHelper.NFCProtocol,
        val formatVersion: Byte,
        val saldoNormal: Int,
        val saldoCortesia: Int,
        val costoTarjeta: Int,
        val saldoDisponible: Int,
        val writeCounterTarjeta: Int,
        val writeCounterMovcaja: Int?,
        val checksumValido: Boolean,
        val firmaValida: Boolean,
        val idEmpresaTarjeta: String?,
        val idEmpresaSistema: String,
        val estadoGlobal: SecurityValidationResult,
        val rawSignature: ByteArray?,
        val rawTagData: NFCHelper.NFCTagData? = null
    )
        
    /**
     * The binding is inflated first because inicializarVistas and inicializarNFC, through
     * actualizarEstado, write to its views. On Newland, inicializarNFC already opens the reader
     * for the first read before this method returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNfcAdminToolsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        inicializarVistas()
        inicializarNFC()
        actualizarEstado("Acerca la tarjeta para diagnostico...", EstadoUI.ESPERANDO)
    }
    
    /**
     * Wires every button. The three repair buttons act on ultimaLectura and show a toast when no
     * reading exists. btnFormateoBulk is reached with ?. because the generated binding declares it
     * nullable.
     */
    private fun inicializarVistas() {
        setupToolbar(binding.topAppBar)

        binding.btnFormatear.setOnClickListener {
            mostrarDialogoConfirmacionFormateo()
        }
        
        binding.btnRepararFirma.setOnClickListener {
            Log.d(TAG, "Click en btnRepararFirma - ultimaLectura=${ultimaLectura != null}")
            ultimaLectura?.let { mostrarDialogoConfirmacionReparar(it) }
                ?: Toast.makeText(this, "Error: No hay lectura previa", Toast.LENGTH_SHORT).show()
        }
        
        // Unlike the repair buttons, Sync and History do nothing at all when there is no previous
        // reading.
        binding.btnSyncCounter.setOnClickListener {
            ultimaLectura?.let { mostrarDialogoConfirmacionSyncCounter(it) }
        }
        
	binding.btnHistorial.setOnClickListener {
            ultimaLectura?.let { mostrarHistorial(it.uid) }
        }

        binding.btnRepararChecksum.setOnClickListener {
            Log.d(TAG, "Click en btnRepararChecksum - ultimaLectura=${ultimaLectura != null}")
            ultimaLectura?.let { mostrarDialogoConfirmacionRepararChecksum(it) }
                ?: Toast.makeText(this, "Error: No hay lectura previa", Toast.LENGTH_SHORT).show()
        }

        binding.btnRepararEmpresa.setOnClickListener {
            Log.d(TAG, "Click en btnRepararEmpresa - ultimaLectura=${ultimaLectura != null}")
            ultimaLectura?.let { mostrarDialogoConfirmacionRepararEmpresa(it) }
                ?: Toast.makeText(this, "Error: No hay lectura previa", Toast.LENGTH_SHORT).show()
        }

        binding.btnNuevaLectura.setOnClickListener {
            resetearEstado()
        }

        binding.btnFormateoBulk?.setOnClickListener {
            mostrarDialogoConfirmacionFormateoBulk()
        }
    }
    
    /**
     * Newland is tested first, so a device reporting both Newland and Clover takes the Newland
     * path. Anything else falls back to the platform NfcAdapter.
     */
    private fun inicializarNFC() {
        isCloverDevice = Globales.esClover()
        isNewlandDevice = Globales.esNewland()

        when {
            isNewlandDevice -> {
                Log.d(TAG, "Dispositivo Newland detectado - Usando Newland SDK")
                inicializarNewlandNFC()
            }
            isCloverDevice -> {
                Log.d(TAG, "Dispositivo Clover detectado - Usando Clover SDK")
                inicializarCloverNFC()
            }
            else -> {
                Log.d(TAG, "Dispositivo Android estandar - Usando NFC API nativo")
                inicializarAndroidNFC()
            }
        }
    }

    /**
     * The helper is built by class name through its Context constructor and cast to NFCHelper. A
     * missing class gives a message naming the build variant, and any other failure shows the
     * exception message. On success the first read starts at once through verificarTagNewland.
     */
    private fun inicializarNewlandNFC() {
        try {
            // Cargar NewlandNFCHelper dinamicamente (solo existe en algunos build variants)
            val helperClassName = "com.rallenix.posberry.nfc.NewlandNFCHelper"
            val helperClass = Class.forName(helperClassName)
            val constructor = helperClass.getConstructor(Context::class.java)
            nfcHelper = constructor.newInstance(this) as NFCHelper
            nfcHelper?.initialize()
            Log.d(TAG, "Newland NFC inicializado correctamente")
            verificarTagNewland()
        } catch (e: ClassNotFoundException) {
            Log.e(TAG, "NewlandNFCHelper no disponible - build variant incorrecto")
            actualizarEstado("Error: NewlandNFCHelper no disponible\nUse build variant mppoint", EstadoUI.ERROR)
        } catch (e: Exception) {
            Log.e(TAG, "Error inicializando Newland NFC", e)
            actualizarEstado("Error inicializando Newland NFC\n${e.message}", EstadoUI.ERROR)        
        }
    }

    /**
     * Returning early when the adapter is missing or disabled leaves pendingIntent null. onResume
     * then never enables foreground dispatch for this activity instance, even if NFC is switched
     * on later.
     */
    private fun inicializarAndroidNFC() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        
        if (nfcAdapter == null) {
            actualizarEstado("NFC no disponible en este dispositivo", EstadoUI.ERROR)
            return
        }
        
        if (!nfcAdapter!!.isEnabled) {
            actualizarEstado("NFC esta deshabilitado\nPor favor activalo en configuracion", EstadoUI.ADVERTENCIA)
            return
        }
        
        // The PendingIntent targets this same activity with FLAG_ACTIVITY_SINGLE_TOP, so tags
        // arrive through onNewIntent instead of starting a new instance. FLAG_MUTABLE lets the
        // system add the tag extras to the intent.
        pendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            PendingIntent.FLAG_MUTABLE
        )
    }
	
    /**
     * Polling starts only in onConnected, not here, because the service is not usable until it
     * reports the connection. onDisconnect clears isCloverServiceConnected, which ends the polling
     * loop at its next check. A failure in getInstance or connect only updates the status line.
     */
    private fun inicializarCloverNFC() {
        try {
            mifareClient = MifareCardReaderClient.getInstance(application)
            
            mifareClient?.connect(object : IMifareCardReaderClientListener {
                override fun onConnected() {
                    isCloverServiceConnected = true
                    Log.d(TAG, "Clover Mifare service conectado")
                    runOnUiThread {
                        actualizarEstado("Listo - Acerca tu tarjeta...", EstadoUI.ESPERANDO)
                        iniciarPollingClover()
                    }
                }                

                override fun onDisconnect() {
                    isCloverServiceConnected = false
                    Log.d(TAG, "Clover Mifare service desconectado")
                    runOnUiThread {
                        actualizarEstado("Servicio Clover desconectado", EstadoUI.ADVERTENCIA)
                    }
                }
            })
            
        } catch (e: Exception) {
            Log.e(TAG, "Error inicializando Clover NFC", e)
            actualizarEstado("Error inicializando Clover NFC\n${e.message}", EstadoUI.ERROR)
        }
    }

    /**
     * Cancels any running loop before launching a new one. The loop runs on Dispatchers.IO and
     * ends when the service disconnects or procesandoTag becomes true, so any flow that sets
     * procesandoTag must call this again to resume polling. While detection is paused it sleeps
     * 500 ms per turn. It waits 3 s after a card and 300 ms when no card is present.
     */
    private fun iniciarPollingClover() {
        if (!isCloverServiceConnected) {
            actualizarEstado("Esperando conexion Clover...", EstadoUI.PROCESANDO)
            return
        }

        pollingJob?.cancel()
        pollingJob = lifecycleScope.launch(Dispatchers.IO) {
            while (isCloverServiceConnected && !procesandoTag) {
                try {
                    if (!permitirDeteccion) {
                        delay(500)
                        continue
                    }

                    // A card counts as present only when both the response and its cardCardUuid
                    // are non-null. The UID is then handed to iniciarPollingCloverTag on the main
                    // thread.
                    val uuid = mifareClient?.cardUuid()
                    if (uuid != null && uuid.cardCardUuid != null) {
                        val uidClover = uuid.cardCardUuid
                        Log.d("NFC-AdminTools", "TAG CLOVER DETECTADO: $uidClover")
                        withContext(Dispatchers.Main) {
                            iniciarPollingCloverTag(uidClover)
                        }
                        delay(3000) // pausa larga después de un tag válido
                    } else {
                        delay(300) // polling de espera normal
                    }
                } catch (e: Exception) {
                    // Service errors are logged and retried after 1 s instead of ending the loop.
                    Log.e("NFC-AdminTools", "Error en polling Clover", e)
                    delay(1000)
                }
            }
        }
    }

    /**
     * On Clover, polling restarts on every resume. On other non-Newland devices, foreground
     * dispatch is enabled only when detection is allowed and initialisation produced a
     * pendingIntent. The tech list limits dispatch to tags that expose MifareClassic,
     * MifareUltralight or NfcA.
     */
    override fun onResume() {
        super.onResume()
        if (isCloverDevice) {
            iniciarPollingClover()
        } else if (!isNewlandDevice && permitirDeteccion && pendingIntent != null) {
            nfcAdapter?.let { adapter ->
                try {
                    // Foreground Dispatch para tags MifareClassic, MifareUltralight y NfcA
                    val techList = arrayOf(
                        arrayOf(MifareClassic::class.java.name),
                        arrayOf(MifareUltralight::class.java.name),
                        arrayOf(NfcA::class.java.name)
                    )
                    adapter.enableForegroundDispatch(this, pendingIntent, null, techList)
                    foregroundDispatchEnabled = true
                } catch (e: SecurityException) {
                    Log.e("NFC-AdminTools", "SecurityException al habilitar foreground dispatch: ${e.message}")
                    // After a SecurityException the flag stays false, so onPause will not try to
                    // disable a dispatch that was never enabled.
                    foregroundDispatchEnabled = false
                }
            }
        }
    }

    /**
     * Foreground dispatch has to be turned off before the activity leaves the foreground. The flag
     * check skips Clover and any resume that did not enable it.
     */
    override fun onPause() {
        super.onPause()

        if (!isCloverDevice && foregroundDispatchEnabled) {
            try {
                nfcAdapter?.disableForegroundDispatch(this)
                foregroundDispatchEnabled = false
            } catch (e: SecurityException) {
                Log.e("NFC-AdminTools", "SecurityException al deshabilitar foreground dispatch: ${e.message}")
            }
        }
    }


    /**
     * Releases each resource that initialisation may have opened: the polling job, the Clover
     * service connection, the Newland reader and the tone generator. A closeReader failure is
     * logged as an already-closed reader, not reported as an error.
     */
    override fun onDestroy() {
        super.onDestroy()
        pollingJob?.cancel()
        if (isCloverDevice && isCloverServiceConnected && mifareClient != null) {
            mifareClient?.disconnect()
        }
        if (isNewlandDevice) {
            try {
                nfcHelper?.closeReader()
            } catch (e: Exception) {
                Log.d("NFC-AdminTools", "Newland NFC ya estaba cerrado")
            }
        }
        toneGenerator?.release()
        toneGenerator = null
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // While bulk formatting runs, back ends bulk mode and shows the summary instead of closing
        // the screen.
        if (modoFormateoBulk) {
            cancelarModoFormateoBulk()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Tags are ignored while another one is being handled or detection is paused. The UID is the
     * tag id as lowercase hex. The branch order matters: a pending repair wins over bulk
     * formatting, which wins over single formatting, and with no mode set the tag is only
     * diagnosed.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Evitar procesar múltiples tags a la vez
        if (procesandoTag || !permitirDeteccion) return

        // Any of the three NFC discovery actions is accepted. With the tech-list filter from
        // onResume, tags normally arrive as ACTION_TECH_DISCOVERED.
        if (intent?.action == NfcAdapter.ACTION_TAG_DISCOVERED ||
            intent?.action == NfcAdapter.ACTION_TECH_DISCOVERED ||
            intent?.action == NfcAdapter.ACTION_NDEF_DISCOVERED) {

            intent?.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)?.let { tag ->
                val uidBytes = tag.id
                // UID en hexadecimal lowercase
                val uid = MifareKeyManager.bytesToHexLowercase(uidBytes)

                when {
                    modoReparacion -> repararFirmaTagAndroid(tag, uid)
                    modoRepararChecksum -> repararChecksumTagAndroid(tag, uid)
                    modoRepararEmpresa -> repararEmpresaTagAndroid(tag, uid)
                    modoFormateoBulk -> procesarTagFormateoBulkAndroid(tag, uid)
                    modoFormateo -> formatearTagAndroid(tag, uid)
                    else -> diagnosticarTagAndroid(tag, uid)
                }
            }
        }
    }

    /**
     * Lee la tarjeta NFC usando NFCHelper
     */
    private fun verificarTagNewland() {
        // Reads one card through the Newland helper with a 10-second window. The read, error,
        // cancel and timeout callbacks each close the reader and set permitirDeteccion to false,
        // so a further read needs resetearEstado through 'Nueva lectura'. onReadComplete clears
        // procesandoTag right after launching the processing coroutine, not after that coroutine
        // finishes.
        if (procesandoTag) return
        procesandoTag = true

        actualizarEstado("Leyendo tarjeta...", EstadoUI.PROCESANDO)

        // Abrir lector NFC y esperar tag usando NFCHelper
        nfcHelper?.openReader(
            NFCHelper.NFCProtocol.M1_CLASSIC,
            10,
            object : NFCHelper.NFCListener {
                override fun onTagDetected(uid: String) {
                    Log.d("NFC-AdminTools", "Newland tag detectado: $uid")
                    // No cambiar UI todavía, esperamos a onReadComplete
                }

                override fun onReadComplete(result: NFCHelper.NFCResult, tagData: NFCHelper.NFCTagData?) {
                    nfcHelper?.closeReader()
                    if (result is NFCHelper.NFCResult.Success && tagData != null) {
                        // Procesar el resultado de la lectura
                        lifecycleScope.launch {
                            verificarTagNewlandOnReadComplete(tagData)
                        }
                    } else {
                        actualizarEstado("Error leyendo tarjeta\n$result", EstadoUI.ERROR)
                    }
                    procesandoTag = false
                    permitirDeteccion = false
                }

                override fun onError(message: String, exception: Exception?) {
                    nfcHelper?.closeReader()
                    actualizarEstado("Error: $message", EstadoUI.ERROR)
                    procesandoTag = false
                    permitirDeteccion = false
                }

                override fun onCancelled() {
                    nfcHelper?.closeReader()
                    procesandoTag = false
                    permitirDeteccion = false
                }

                override fun onTimeout() {
                    nfcHelper?.closeReader()
                    actualizarEstado("Timeout - No se detecto tarjeta", EstadoUI.ERROR)
                    procesandoTag = false
                    permitirDeteccion = false
                }

                override fun onWriteComplete(result: NFCHelper.NFCResult) {
                    // No se usa en Admin Tools
                }
            },
            null
        )
    }

    /**
     * Diagnóstico completo del tag Android
     */
    private fun diagnosticarTagAndroid(tag: Tag, uid: String) {
        // The guard is set on the main thread before the tag I/O moves to Dispatchers.IO. A second
        // tag arriving meanwhile is dropped here or in onNewIntent.
        if (procesandoTag) return
        procesandoTag = true

        actualizarEstado("Leyendo tarjeta...", EstadoUI.PROCESANDO)
        
        // Ejecutar toda la lógica en background thread
        lifecycleScope.launch(Dispatchers.IO) {
            diagnosticarTagAndroidBody(tag, uid)
        }
    }

    /**
     * Muestra el diagnóstico Clover; con saldo o empresa y firma o checksum inválidos lo marca como advertencia.
     */
    private suspend fun mostrarResultado(
        mostrarAdvertenciaSeguridad: Boolean,
        activity: NFCAdminToolsActivity,
        diagnostico: DiagnosticoTarjeta
    ) {
        // The diagnostic is shown first and the warning is applied afterwards, so the warning text
        // replaces whatever status showDiagnostico left and stays visible.
        showDiagnostico(activity, diagnostico)
        if (mostrarAdvertenciaSeguridad) {
            actualizarEstado("⚠️ Tarjeta con saldo o empresa y firma/checksum inválido", EstadoUI.ADVERTENCIA)
        }
    }

    /**
     * Diagnóstico específico para tags Mifare Clover
     *
     * @param uid UID de la tarjeta
     */
    fun diagnosticarTagClover(uid: String) {
        // Reads blocks 4, 5, 8, 6, 9 and 10 with the factory key through readBlockWithRetry and
        // derives the same fields that crearDiagnosticoDesdeTagData takes from helper data. It
        // then classifies the card with determinarEstadoGlobal. A missing block 5 is the only read
        // failure that aborts. Any other missing block keeps its defaults: version 0, flags false,
        // no company, checksum and signature invalid, counter 0. Any exception ends in
        // diagnosticarTagCloverError on the main thread.
        if (procesandoTag) {
            return
        }

        procesandoTag = true
        actualizarEstado("Leyendo tarjeta...", EstadoUI.PROCESANDO)

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Any spaces in the hex form of the factory key are removed before it is passed as
                // the read key string.
                val keyHex = MifareKeyManager.byteArrayToHexString(MifareKeyManager.FACTORY_KEY)
                    .replace(" ", "")

                // 1. Bloque 4: Versión y Flags (usa facKey)
                val version4 = readBlockWithRetry(4, keyHex, "magic")

                var version: Byte = 0
                var esCobrada = false
                var esBonificada = false

                // Byte 4 of block 4 (hex characters 8-9) is the format version. Byte 5 (characters
                // 10-11) holds the flags: bit 0 means charged and bit 1 means bonified. For
                // example, a block starting with the four header bytes followed by 02 03 gives
                // version 2 and flags 3, so both flags are true.
                version4?.let { hex ->
                    if (hex.length >= 12) {
                        version = hex.substring(8, 10).toIntOrNull(16)?.toByte() ?: 0
                        val flags = hex.substring(10, 12).toIntOrNull(16) ?: 0
                        esCobrada = (flags and 0x01) != 0
                        esBonificada = (flags and 0x02) != 0
                        Log.d(TAG, "Bloque 4: version=$version, flags=$flags (cobrada=$esCobrada, bonificada=$esBonificada)")
                    }
                }

                // 2. Bloque 5: Datos de saldos
                val saldos5 = readBlockWithRetry(5, keyHex, "saldo")

                // MEJORADO: Validar que no sea null antes de inicializar valores
                if (saldos5 == null) {
                    // No continuar con valores por defecto (0, 0, 0)
                    Log.e(TAG, "Error: Bloque 5 (saldo) devolvió null")
                    withContext(Dispatchers.Main) {
                        diagnosticarTagCloverError()
                    }
                    return@launch
                }

                // Parsear saldos del bloque 5
                val saldoNormal = saldos5.substring(0, 8).toLongOrNull(16)?.toInt() ?: 0
                // Block 5 holds three big-endian 32-bit values of 8 hex characters each: normal
                // balance, courtesy balance and card cost, at the same offsets the format paths
                // write. For example, '00002710' parses as 10000 cents. A field that does not
                // parse becomes 0.
                val saldoCortesia = saldos5.substring(8, 16).toLongOrNull(16)?.toInt() ?: 0
                val costoSolana = saldos5.substring(16, 24).toLongOrNull(16)?.toInt() ?: 0

                // Calcular disponible
                val disponible = saldoNormal + saldoCortesia -
                    (if (esCobrada && !esBonificada) costoSolana else 0)

                // The card cost is subtracted only for a charged, non-bonified card. With normal
                // 10000, courtesy 500, cost 300, charged and not bonified, disponible is 10200. If
                // the card is bonified it stays 10500.
                Log.d(TAG, "Saldos: normal=$saldoNormal, cortesia=$saldoCortesia, costo=$costoSolana, disponible=$disponible")

                // 3. Bloque 8: ID de empresa
                val idEmpresaBlock8 = readBlockWithRetry(8, keyHex, "idEmpresa")
                // The first 32 hex characters (16 bytes) are decoded as UTF-8 and NUL padding is
                // trimmed from both ends. This undoes the zero padding that copyOf(16) adds in the
                // format paths.
                val idEmpresaTarjeta = idEmpresaBlock8?.let { idEmpresaHex ->
                    hexStringToByteArray(idEmpresaHex.take(32)).toString(Charsets.UTF_8).trim('\u0000')
                }

                // 4. Bloque 6: Checksum
                var checksumValido = false
                // The stored checksum is the first 4 bytes of block 6, big-endian. It is compared
                // with calcularChecksumConSalt over the available balance, not the sum of
                // balances. A change in flags or cost without a rewrite of block 6 therefore makes
                // the comparison fail.
                val checksumBlock6 = readBlockWithRetry(6, keyHex, "checksum")
                checksumBlock6?.let { hex ->
                    if (hex.length >= 8) {
                        val checksumLeido = bytesToInt(hexStringToByteArray(hex.substring(0, 8)))
                        // Obtener el salt para este UID
                        val salt = MifareKeyManager.generateSaltForUID(uid)
                        // DIAGNÓSTICO: Usar disponible (no total)
                        val checksumCalculado = calcularChecksumConSalt(disponible, salt)
                        checksumValido = checksumLeido == checksumCalculado
                        Log.d(TAG, "Checksum Clover: leido=$checksumLeido, calculado=$checksumCalculado, valido=$checksumValido")
                    }
                }

                // 5. Bloque 9: WriteCounter (SIEMPRE se lee)
                var writeCounterTarjeta = 0
                // The counter is the first 4 bytes of block 9, parsed as hex and converted to Int.
                // It feeds both the signature check and the rollback comparison in
                // determinarEstadoGlobal.
                val state9 = readBlockWithRetry(9, keyHex, "writeCounter")
                state9?.let { hex ->
                    if (hex.length >= 8) {
                        // Logs de debugging para ver los datos exactos
                        Log.d(TAG, "Block 9 raw: '$hex'")
                        Log.d(TAG, "Counter hex (0-8): '${hex.substring(0, 8)}'")

                        writeCounterTarjeta = hex.substring(0, 8).toLongOrNull(16)?.toInt() ?: 0
                        Log.d(TAG, "WriteCounter parsed: $writeCounterTarjeta")
                    }
                }

                // 6. Bloque 10: Firma
                var firmaValida = false
                // The signature is checked only when block 8 yields a non-blank company id. The
                // secret key comes from the card's own company id, and the signed data is the UID,
                // the three balances with both flags, and the card counter.
                val firmaBlock10 = readBlockWithRetry(10, keyHex, "firma")
                val firmaTarjeta = firmaBlock10?.let { hex -> hexStringToByteArray(hex.take(32)) }
                if (firmaTarjeta != null && idEmpresaTarjeta != null && idEmpresaTarjeta.isNotBlank()) {
                    val empresaKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresaTarjeta)
                    val nfcData = NFCHelper.NFCBalanceData(
                        saldoNormal,
                        saldoCortesia,
                        costoSolana,
                        esCobrada,
                        esBonificada
                    )
                    firmaValida = NfcSecurityManager.validateSignatureMultiBalance(
                        uid,
                        nfcData,
                        writeCounterTarjeta,
                        idEmpresaTarjeta,
                        firmaTarjeta,
                        empresaKey
                    )
                }

                // 7. Obtener writeCounter de MOVCAJA del sistema
                val sistemaConfig = LocalPOS.getLocalPOS()
                val writeCounterMovcajaSistema = withContext(Dispatchers.IO) {
                    obtenerWriteCounterMovcaja(uid, sistemaConfig)
                }

                // 8. Obtener idEmpresa del sistema con truncado preventivo
                val idEmpresaSistema = if (sistemaConfig.idEmpresa.length > 16) {
                    // The system company id is cut to 16 characters, the size of block 8, so it
                    // compares equal to what the format paths write. A 20-character id keeps only
                    // its first 16.
                    sistemaConfig.idEmpresa.substring(0, 16)
                } else {
                    sistemaConfig.idEmpresa
                }

                // 9. Determinar estado global usando función centralizada
                val estadoGlobal = determinarEstadoGlobal(
                    idEmpresaTarjeta,
                    idEmpresaSistema,
                    firmaValida,
                    checksumValido,
                    writeCounterTarjeta,
                    writeCounterMovcajaSistema,
                    saldoNormal
                )

                val diagnostico = DiagnosticoTarjeta(
                    uid,
                    NFCHelper.NFCProtocol.M1_CLASSIC,
                    version,
                    saldoNormal,
                    saldoCortesia,
                    costoSolana,
                    disponible,
                    writeCounterTarjeta,
                    writeCounterMovcajaSistema,
                    checksumValido,
                    firmaValida,
                    idEmpresaTarjeta,
                    idEmpresaSistema,
                    estadoGlobal,
                    firmaTarjeta
                )

                // The warning needs stored value or a company and at least one failed integrity
                // check. A normal balance of 500 with a bad checksum warns. A card with no balance
                // and no company does not warn even when both checks fail.
                Log.d(TAG, "Diagnóstico completado: checksumValido=$checksumValido, firmaValida=$firmaValida")

                // Advertencia si hay problema de seguridad
                // (saldo > 0 O empresa asignada) Y (firma O checksum inválido)
                val mostrarAdvertenciaSeguridad = (saldoNormal > 0 || (idEmpresaTarjeta?.isNotBlank() == true)) &&
                        (!checksumValido || !firmaValida)

                withContext(Dispatchers.Main) {
                    mostrarResultado(mostrarAdvertenciaSeguridad, this@NFCAdminToolsActivity, diagnostico)
                }

            } catch (e: Exception) {
                Log.e(TAG, "Error diagnosticando tag Clover", e)
                withContext(Dispatchers.Main) {
                    diagnosticarTagCloverError()
                }
            }
        }
    }

    /**
     * Builds a DiagnosticoTarjeta from data the helper has already read, without touching the card
     * again. Signature validation needs the signature, the counter and the company id together,
     * and a missing one counts as an invalid signature. The local counter query uses the full
     * system company id, while the comparison id is the 16-character truncation.
     */
    internal suspend fun crearDiagnosticoDesdeTagData(
        tagData: NFCHelper.NFCTagData
    ): DiagnosticoTarjeta {
        val localPOS = LocalPOS.getLocalPOS()
        val empresaSistema = if (localPOS.idEmpresa.length > 16) {
            localPOS.idEmpresa.substring(0, 16)
        } else {
            localPOS.idEmpresa
        }

        // When the helper supplied no multi-balance data, a balance is built from the single saldo
        // field and used for both the signature and the checksum.
        val balanceData = tagData.balanceData ?: NFCHelper.NFCBalanceData(tagData.saldo)
        val tieneDatosFirma = tagData.signature != null &&
            tagData.writeCounter != null &&
            tagData.idEmpresa != null

        val firmaValida = if (tieneDatosFirma) {
            val secretKey = NfcSecurityManager.getEmpresaSecretKey(tagData.idEmpresa!!)
            NfcSecurityManager.validateSignatureMultiBalance(
                tagData.uid,
                balanceData,
                tagData.writeCounter!!,
                tagData.idEmpresa!!,
                tagData.signature!!,
                secretKey
            )
        } else {
            false
        }

        // The checksum is stored big-endian in the first 4 bytes
        val checksumArray = tagData.checksum
        // Fewer than 4 checksum bytes count as invalid. For example, bytes 00 00 04 D2 decode to
        // 1234, which must equal the salted checksum of saldoDisponible.
        val checksumValido = if (checksumArray != null && checksumArray.size >= 4) {
            val checksumLeido = ((checksumArray[0].toInt() and 0xFF) shl 24) or
                ((checksumArray[1].toInt() and 0xFF) shl 16) or
                ((checksumArray[2].toInt() and 0xFF) shl 8) or
                (checksumArray[3].toInt() and 0xFF)
            val salt = MifareKeyManager.generateSaltForUID(tagData.uid)
            checksumLeido == calcularChecksumConSalt(balanceData.saldoDisponible, salt)
        } else {
            false
        }

        // Last write counter recorded locally for this card's cash movements
        val ultimoCounterLocal = withContext(Dispatchers.IO) {
            // A missing database yields null, which determinarEstadoGlobal treats as having no
            // local counter, so it never reports a rollback in that case.
            val database = POSBerryRoomDatabase.getDatabase(this@NFCAdminToolsActivity) ?: return@withContext null
            database.movcajaDao()?.obtenerUltimoWriteCounter("NFC:${tagData.uid}%", localPOS.idEmpresa)
        }

        val estadoGlobal = determinarEstadoGlobal(
            idEmpresaTarjeta = tagData.idEmpresa,
            idEmpresaSistema = empresaSistema,
            firmaValida = firmaValida,
            checksumValido = checksumValido,
            writeCounterTarjeta = tagData.writeCounter ?: 0,
            ultimoCounterLocal = ultimoCounterLocal,
            saldoNormal = balanceData.saldoNormal
        )

        return DiagnosticoTarjeta(
            uid = tagData.uid,
            protocol = tagData.protocol,
            formatVersion = tagData.formatVersion,
            saldoNormal = balanceData.saldoNormal,
            saldoCortesia = balanceData.saldoCortesia,
            costoTarjeta = balanceData.costoTarjetaPagado,
            saldoDisponible = balanceData.saldoDisponible,
            writeCounterTarjeta = tagData.writeCounter ?: 0,
            writeCounterMovcaja = ultimoCounterLocal,
            checksumValido = checksumValido,
            firmaValida = firmaValida,
            idEmpresaTarjeta = tagData.idEmpresa,
            idEmpresaSistema = empresaSistema,
            estadoGlobal = estadoGlobal,
            rawSignature = tagData.signature,
            rawTagData = tagData
        )
    }

    /**
     * The checks run in order and the first match wins. A zero normal balance with no company, or
     * with a zero counter, is TARJETA_VIRGEN before anything else. Otherwise a different company
     * (compared ignoring case) beats the signature, rollback and completeness checks. Example:
     * balance 5000, same company, valid signature, card counter 3 and local counter 5 gives
     * CONTADOR_SOSPECHOSO. With counters 6 and 5 and a bad checksum it gives DATOS_INCOMPLETOS.
     */
    internal fun determinarEstadoGlobal(
        idEmpresaTarjeta: String?,
        idEmpresaSistema: String,
        firmaValida: Boolean,
        checksumValido: Boolean,
        writeCounterTarjeta: Int,
        ultimoCounterLocal: Int?,
        saldoNormal: Int
    ): SecurityValidationResult {
        return when {
            saldoNormal == 0 && (idEmpresaTarjeta.isNullOrBlank() || writeCounterTarjeta == 0) ->
                SecurityValidationResult.TARJETA_VIRGEN

            !idEmpresaTarjeta.isNullOrBlank() && !idEmpresaTarjeta.equals(idEmpresaSistema, ignoreCase = true) ->
                SecurityValidationResult.OTRA_EMPRESA

            saldoNormal > 0 && !firmaValida ->
                SecurityValidationResult.FIRMA_INVALIDA_CLONADA

            ultimoCounterLocal != null && writeCounterTarjeta < ultimoCounterLocal ->
                SecurityValidationResult.CONTADOR_SOSPECHOSO

            saldoNormal > 0 && (idEmpresaTarjeta.isNullOrBlank() || !checksumValido) ->
                SecurityValidationResult.DATOS_INCOMPLETOS

            else -> SecurityValidationResult.VALIDA
        }
    }

    /**
     * ultimaLectura is stored first because every action button reads it. The method then fills
     * the card and decides which repair buttons appear. Amounts are cents shown with the POS
     * number of decimals: with 2 decimals, 123456 becomes '1,234.56' in a locale that groups with
     * commas. The currency symbol defaults to '$' when none is configured.
     */
    internal fun mostrarDiagnostico(diagnostico: DiagnosticoTarjeta) {
        ultimaLectura = diagnostico

        val localPOS = LocalPOS.getLocalPOS()
        val simbolo = localPOS.ssimbolomoneda ?: "$"
        val decimales = localPOS.icantidaddecimales
        val formatoSaldo = "%,.${decimales}f"

        binding.cardDiagnostico.visibility = View.VISIBLE
        binding.cardAcciones.visibility = View.VISIBLE

        // UID y protocolo
        binding.tvUID.text = diagnostico.uid.uppercase()
        binding.tvProtocolo.text = buildString {
            append(when (diagnostico.protocol) {
                NFCHelper.NFCProtocol.M1_CLASSIC -> "M1 Classic"
                NFCHelper.NFCProtocol.M0_ULTRALIGHT -> "M0 Ultralight"
            })
            append(" / ")
            append(when (diagnostico.formatVersion.toInt()) {
                0 -> "V0 Legacy"
                1 -> "V1"
                2 -> "V2 Multi-Saldo"
                else -> "V${diagnostico.formatVersion}"
            })
        }

        // Saldos
        val saldoNormal = String.format(formatoSaldo, diagnostico.saldoNormal / 100.0)
        binding.tvSaldoNormal.text = "$simbolo $saldoNormal"

        val saldoCortesia = String.format(formatoSaldo, diagnostico.saldoCortesia / 100.0)
        binding.tvSaldoCortesia.text = "$simbolo $saldoCortesia"

        val costoTarjeta = String.format(formatoSaldo, diagnostico.costoTarjeta / 100.0)
        binding.tvCostoTarjeta.text = "$simbolo $costoTarjeta"

        val saldoDisponible = String.format(formatoSaldo, diagnostico.saldoDisponible / 100.0)
        binding.tvSaldoDisponible.text = "$simbolo $saldoDisponible"

        // Counter
        val wcTarjeta = diagnostico.writeCounterTarjeta
        val wcSistema = diagnostico.writeCounterMovcaja
        // The text reads 'card / local', with '?' when no local counter exists. The icon is green
        // unless the card is behind the local value. For example, '5 / 7' shows red and also makes
        // the Sync button appear below.
        val counterText = "$wcTarjeta / ${wcSistema?.toString() ?: "?"}"
        binding.tvWriteCounter.text = counterText

        // Color del counter
        val counterOk = wcSistema == null || wcTarjeta >= wcSistema
        setStatusIcon(binding.ivCounterStatus, counterOk)

        // Checksum
        binding.tvChecksum.text = if (diagnostico.checksumValido) "Valido" else "Invalido"
        setStatusIcon(binding.ivChecksumStatus, diagnostico.checksumValido)

        // Firma
        binding.tvFirma.text = if (diagnostico.firmaValida) "Valida" else "Invalida"
        setStatusIcon(binding.ivFirmaStatus, diagnostico.firmaValida)

        // Empresa
        val empresaTarjeta = diagnostico.idEmpresaTarjeta?.take(12) ?: "(ninguna)"
        binding.tvEmpresa.text = empresaTarjeta
        // The company match ignores case, as in determinarEstadoGlobal, and a card without a
        // company is never a match. Only the first 12 characters of the card's id are displayed.
        val empresaOk = diagnostico.idEmpresaTarjeta != null &&
                        diagnostico.idEmpresaTarjeta.equals(diagnostico.idEmpresaSistema, true)
        setStatusIcon(binding.ivEmpresaStatus, empresaOk)

        // Chip de estado global
        val (textoChip, colorChip) = when (diagnostico.estadoGlobal) {
            SecurityValidationResult.VALIDA -> Pair("VALIDA", R.color.md_green_500)
            SecurityValidationResult.OTRA_EMPRESA -> Pair("OTRA EMPRESA", R.color.md_orange_500)
            SecurityValidationResult.FIRMA_INVALIDA_CLONADA -> Pair("FIRMA INVALIDA", R.color.md_red_500)
            SecurityValidationResult.CONTADOR_SOSPECHOSO -> Pair("COUNTER ROLLBACK", R.color.md_red_500)
            SecurityValidationResult.DATOS_INCOMPLETOS -> Pair("DATOS INCOMPLETOS", R.color.md_orange_500)
            SecurityValidationResult.TARJETA_VIRGEN -> Pair("TARJETA VIRGEN", R.color.md_blue_500)
        }
        binding.chipEstadoGlobal.text = textoChip
        binding.chipEstadoGlobal.setChipBackgroundColor(
            ContextCompat.getColorStateList(this, colorChip)
        )

        // Mostrar/ocultar acciones de reparación según el diagnóstico
        val mostrarFirma = !diagnostico.firmaValida && diagnostico.saldoNormal > 0
        // Each repair button is hidden and disabled unless its condition holds. Signature repair
        // needs an invalid signature with a positive normal balance. Counter sync needs a card
        // counter below the local one. Checksum repair needs an invalid checksum with a
        // non-negative balance. Company repair needs the OTRA_EMPRESA state.
        val mostrarCounter = wcSistema != null && wcTarjeta < wcSistema
        val mostrarChecksum = !diagnostico.checksumValido && diagnostico.saldoNormal >= 0
        val mostrarEmpresa = diagnostico.estadoGlobal == SecurityValidationResult.OTRA_EMPRESA

        binding.btnRepararFirma.visibility = if (mostrarFirma) View.VISIBLE else View.GONE
        binding.btnRepararFirma.isEnabled = mostrarFirma

        binding.btnSyncCounter.visibility = if (mostrarCounter) View.VISIBLE else View.GONE
        binding.btnSyncCounter.isEnabled = mostrarCounter

        binding.btnRepararChecksum.visibility = if (mostrarChecksum) View.VISIBLE else View.GONE
        binding.btnRepararChecksum.isEnabled = mostrarChecksum

        binding.btnRepararEmpresa.visibility = if (mostrarEmpresa) View.VISIBLE else View.GONE
        binding.btnRepararEmpresa.isEnabled = mostrarEmpresa

        // Botón de nueva lectura
        binding.btnNuevaLectura.text = "Nueva lectura"
        binding.btnNuevaLectura.visibility = View.VISIBLE

        // Historial y formateo siempre visibles después de una lectura
        binding.btnHistorial.visibility = View.VISIBLE
        binding.btnFormatear.visibility = View.VISIBLE

        // Mensaje
        val mensaje = buildString {
            append("Diagnostico completo\n\n")
            append(when (diagnostico.estadoGlobal) {
                SecurityValidationResult.VALIDA -> "Tarjeta valida"
                SecurityValidationResult.OTRA_EMPRESA -> "Tarjeta de otra empresa"
                SecurityValidationResult.FIRMA_INVALIDA_CLONADA -> "Firma invalida - Posible clon"
                SecurityValidationResult.CONTADOR_SOSPECHOSO -> "Counter rollback detectado"
                SecurityValidationResult.DATOS_INCOMPLETOS -> "Datos incompletos"
                SecurityValidationResult.TARJETA_VIRGEN -> "Tarjeta sin inicializar"
            })
        }
        // Only VALIDA reads as success. A blank card keeps the neutral waiting look, and every
        // other state shows a warning.
        val estadoUI = when (diagnostico.estadoGlobal) {
            SecurityValidationResult.VALIDA -> EstadoUI.EXITO
            SecurityValidationResult.TARJETA_VIRGEN -> EstadoUI.ESPERANDO
            else -> EstadoUI.ADVERTENCIA
        }
        actualizarEstado(mensaje, estadoUI)
    }

    private fun setStatusIcon(imageView: android.widget.ImageView, ok: Boolean) {
        if (ok) {
            imageView.setImageResource(R.drawable.ic_check_circle)
            imageView.imageTintList = ContextCompat.getColorStateList(this, R.color.md_green_500)
        } else {
            imageView.setImageResource(R.drawable.ic_error)
            imageView.imageTintList = ContextCompat.getColorStateList(this, R.color.md_red_500)
        }
    }
    
    /**
     * Muestra diálogo de confirmación para sincronizar counter
     */
    private fun mostrarDialogoConfirmacionSyncCounter(diagnostico: DiagnosticoTarjeta) {
        // The new counter is the local maximum plus one and ignores the card's own value: local 12
        // gives 13, and no local record gives 1. The sync reuses repararFirma, which rewrites the
        // signature with that counter.
        val maxMovCajaCounter = (diagnostico.writeCounterMovcaja ?: 0)
        val nuevoCounter = maxMovCajaCounter + 1
        
        val mensaje = buildString {
            append("Esta operacion actualizara el WriteCounter de la tarjeta.\n\n")
            append("Counter actual tarjeta: ${diagnostico.writeCounterTarjeta}\n")
            append("Counter maximo movcaja: ${diagnostico.writeCounterMovcaja ?: "N/A"}\n")
            append("Nuevo counter: $nuevoCounter\n\n")
            append("Esto es necesario cuando el counter de la tarjeta es menor al registrado.")
        }
        
        AlertaMejoradaDialog.confirmar(
            this,
            "Sincronizar Counter",
            mensaje,
            "SINCRONIZAR",
            "CANCELAR",
            AlertaMejoradaDialog.TipoAlerta.ADVERTENCIA,
            {
                repararFirma(diagnostico, nuevoCounter)
            }
        )
    }
    
    /**
     * Muestra diálogo de confirmación para reparar firma
     */
    private fun mostrarDialogoConfirmacionReparar(diagnostico: DiagnosticoTarjeta) {
        // Here the new counter is one past the larger of the card and local counters, so it never
        // goes backwards. Card 7 with local 12 gives 13, and card 15 with local 12 gives 16.
        val maxCounter = maxOf(
            diagnostico.writeCounterTarjeta,
            diagnostico.writeCounterMovcaja ?: 0
        )
        val nuevoCounter = maxCounter + 1
        
        val mensaje = buildString {
            append("Esta operacion reparara la firma de la tarjeta.\n\n")
            append("Counter actual tarjeta: ${diagnostico.writeCounterTarjeta}\n")
            append("Counter maximo movcaja: ${diagnostico.writeCounterMovcaja ?: "N/A"}\n")
            append("Nuevo counter: $nuevoCounter\n\n")
            append("Se calculara una nueva firma HMAC con los datos actuales.\n\n")
            append("Acerca la tarjeta y mantela quieta.")
        }
        
        AlertaMejoradaDialog.confirmar(
            this,
            "Reparar Firma HMAC",
            mensaje,
            "REPARAR",
            "CANCELAR",
            AlertaMejoradaDialog.TipoAlerta.ADVERTENCIA,
            {
                repararFirma(diagnostico, nuevoCounter)
            }
        )
    }
    
    /**
     * Muestra diálogo de confirmación para reparar checksum
     */
    private fun mostrarDialogoConfirmacionRepararChecksum(diagnostico: DiagnosticoTarjeta) {
        // The balance here is printed as a plain double of the cents value, for example 10200
        // shows as 102.0, without the POS currency format used in the diagnostic card.
        val mensaje = buildString {
            append("Esta operacion recalculara el checksum de la tarjeta.\n\n")
            append("Saldo disponible: ${diagnostico.saldoDisponible / 100.0}\n\n")
            append("El checksum se calculara usando el saldo actual y se escribira en la tarjeta.\n\n")
            append("Acerca la tarjeta y mantela quieta.")
        }
        
        AlertaMejoradaDialog.confirmar(
            this,
            "Reparar Checksum",
            mensaje,
            "REPARAR",
            "CANCELAR",
            AlertaMejoradaDialog.TipoAlerta.ADVERTENCIA,
            {
                repararChecksum(diagnostico)
            }
        )
    }
    
    // ========================================================================
    // REPARACIÓN DE FIRMA HMAC
    // ========================================================================
    
    /**
     * Inicia el proceso de reparación de firma
     */
    private fun repararFirma(diagnostico: DiagnosticoTarjeta, nuevoCounter: Int) {
        // Branches in the same device order as inicializarNFC. Newland writes inside a helper
        // session and Clover writes on an IO coroutine. The Android path only arms a mode and
        // waits for the card.
        actualizarEstado("Reparando firma...\n\nNo retires la tarjeta", EstadoUI.PROCESANDO)
        
        if (isNewlandDevice) {
            repararFirmaNewland(diagnostico, nuevoCounter)
        } else if (isCloverDevice) {
            repararFirmaClover(diagnostico, nuevoCounter)
        } else {
            repararFirmaAndroid(diagnostico, nuevoCounter)
        }
    }
    
    /**
     * Repara firma en Newland
     */
    private fun repararFirmaNewland(diagnostico: DiagnosticoTarjeta, nuevoCounter: Int) {
        // El counter mínimo queda justo por debajo del nuevo counter
        nfcHelper?.setMinWriteCounter(nuevoCounter - 1)
        
        // The balance is rebuilt from the diagnostic with the card marked as charged and not
        // bonified, whatever flags it had. DiagnosticoTarjeta carries the cost but not the flags
        // that were read.
        val nfcData = NFCHelper.NFCBalanceData(
            saldoNormal = diagnostico.saldoNormal,
            saldoCortesia = diagnostico.saldoCortesia,
            costoTarjetaPagado = diagnostico.costoTarjeta,
            tarjetaCobrada = true,
            tarjetaBonificada = false
        )

        nfcHelper?.openReader(
            NFCHelper.NFCProtocol.M1_CLASSIC,
            15,
            RepararFirmaNewlandListener(
                diagnostico, this, nfcData, nuevoCounter
            ),
            null
        ) 
    }
    
    /**
     * Repara firma en Clover
     */
    private fun repararFirmaClover(diagnostico: DiagnosticoTarjeta, nuevoCounter: Int) {
        // The client is copied to a local value so the coroutine keeps using the instance checked
        // here. The write sequence runs in RepararFirmaCloverOperation on Dispatchers.IO.
        val client = mifareClient
        if (client == null) {
            Toast.makeText(this, "Error: Clover NFC no conectado", Toast.LENGTH_SHORT).show()
            return
        }

        actualizarEstado("Reparando firma...\nNo retires la tarjeta", EstadoUI.PROCESANDO)
        
        // Dispatchers.IO keeps the blocking Clover calls off the main thread.
        // escribirBloqueClover, for example, sleeps between retries.
        lifecycleScope.launch(Dispatchers.IO) {
            RepararFirmaCloverOperation(
                diagnostico, 
                nuevoCounter, 
                this@NFCAdminToolsActivity,
                client
            ).run()
        }
    }

    /**
     * Escribe un bloque completo (16 bytes) con reintentos
     */
    internal fun escribirBloqueClover(
        client: IMifareCardReaderClient,
        blockNum: Int,
        keyHex: String,
        dataHex: String,
        blockName: String
    ): Boolean {
        // Writes one 16-byte block and returns true on the first attempt the service reports as
        // successful. After a false result or an exception it calls cardUuid and sleeps 200 ms
        // before the next try, which blocks the calling thread, so it must not run on the main
        // thread. After 5 failed attempts it returns false, and callers then abort their write
        // sequence.
        val maxReintentos = MAX_WRITE_RETRIES
        
        for (intento in 1..maxReintentos) {
            try {
                val writeRequest = MifareCardWriteRequest(
                    MifareCardDataRequest(
                        blockNum, 1,
                        MifareCardKey(10, 0, 1, keyHex)
                    ),
                    dataHex
                )
                
                val result = client.writeCard(writeRequest)
                
                // Comparing with true also treats a null result as a failed attempt.
                if (result == true) {
                    if (intento > 1) {
                        Log.d(TAG, "  ✓ $blockName: exito en intento $intento/$maxReintentos")
                    } else {
                        Log.d(TAG, "  ✓ $blockName escrito correctamente")
                    }
                    return true
                } else {
                    if (intento < maxReintentos) {
                        Log.d(TAG, "  ⚠️ $blockName: fallo intento $intento, reintentando...")
                        // Intentar reconectar para problemas intermitentes
                        client.cardUuid()
                        Thread.sleep(RETRY_DELAY_MS)
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "  ⚠️ $blockName: error en intento $intento: ${e.message}")
                if (intento < maxReintentos) {
                    try {
                        client.cardUuid()
                        Thread.sleep(RETRY_DELAY_MS)
                    } catch (ex: Exception) {
                    }
                }
            }
        }
        
        Log.e(TAG, "  ❌ $blockName: fallo despues de $maxReintentos intentos")
        return false
    }

    /**
     * Convierte un entero a 4 bytes (big-endian)
     */
    internal fun intToBytes(value: Int): ByteArray {
        // Big-endian, most significant byte first: 10000 (0x2710) gives 00 00 27 10, and -1 gives
        // FF FF FF FF. This is the layout that blocks 5, 6 and 9 use and that the readers decode.
        return byteArrayOf(
            (value shr 24).toByte(),
            (value shr 16).toByte(),
            (value shr 8).toByte(),
            value.toByte()
        )
    }
    
    /**
     * Inverse of intToBytes over the first 4 bytes. Each byte is masked with 0xFF so it is not
     * sign-extended, and an array shorter than 4 bytes gives 0.
     */
    private fun bytesToInt(bytes: ByteArray): Int {
        if (bytes.size < 4) return 0
        return ((bytes[0].toInt() and 0xFF) shl 24) or
               ((bytes[1].toInt() and 0xFF) shl 16) or
               ((bytes[2].toInt() and 0xFF) shl 8) or
               (bytes[3].toInt() and 0xFF)
    }

    /**
     * Repara firma en Android
     */
    private fun repararFirmaAndroid(diagnostico: DiagnosticoTarjeta, nuevoCounter: Int) {
        // Only stores the request. The write happens when onNewIntent sees modoReparacion and
        // routes the next tag to repararFirmaTagAndroid.
        diagnosticoParaReparar = diagnostico
        nuevoCounterParaReparar = nuevoCounter
        modoReparacion = true
        permitirDeteccion = true
        
        actualizarEstado("Acerca la tarjeta al lector\n\nNo la retires hasta que termine", EstadoUI.PROCESANDO)
    }
    
    /**
     * Repara firma en tag Android
     */
    private fun repararFirmaTagAndroid(tag: Tag, uid: String) {
        // The UID check runs before the procesandoTag guard. A different card therefore only shows
        // an error and leaves the mode armed for the right card, compared ignoring case.
        val diagnostico = diagnosticoParaReparar
        val nuevoCounter = nuevoCounterParaReparar
        
        if (diagnostico == null) {
            modoReparacion = false
            actualizarEstado("Error: No hay diagnostico para reparar", EstadoUI.ERROR)
            return
        }
        
        // Verificar que es la misma tarjeta
        if (!uid.equals(diagnostico.uid, ignoreCase = true)) {
            actualizarEstado(
                "Error: UID diferente\n\nAcerca la misma tarjeta\nEsperado: ${diagnostico.uid.take(8)}...",
                EstadoUI.ERROR
            )
            return
        }
        
        // Evitar procesamientos concurrentes
        if (procesandoTag) {
            return
        }
        procesandoTag = true
        
        actualizarEstado("Reparando firma...\nNo retires la tarjeta", EstadoUI.PROCESANDO)
        
        lifecycleScope.launch(Dispatchers.IO) {
            repararFirmaTagAndroid(tag, diagnostico, uid, nuevoCounter)
        }
    }
    
    // ========================================================================
    // REPARACIÓN DE CHECKSUM
    // ========================================================================
    
    /**
     * Inicia el proceso de reparación de checksum
     */
    private fun repararChecksum(diagnostico: DiagnosticoTarjeta) {
        // Same device dispatch as repararFirma, with the checksum variants of each path.
        actualizarEstado("Reparando checksum...\n\nNo retires la tarjeta", EstadoUI.PROCESANDO)
        
        if (isNewlandDevice) {
            repararChecksumNewland(diagnostico)
        } else if (isCloverDevice) {
            repararChecksumClover(diagnostico)
        } else {
            repararChecksumAndroid(diagnostico)
        }
    }
    
    /**
     * Repara checksum en Newland
     */
    private fun repararChecksumNewland(diagnostico: DiagnosticoTarjeta) {
        // The minimum counter is the card's current counter, not one below a new counter as in the
        // signature repair. The charged flag is inferred from a card cost above zero.
        nfcHelper?.setMinWriteCounter(diagnostico.writeCounterTarjeta)
        
        val nfcData = NFCHelper.NFCBalanceData(
            saldoNormal = diagnostico.saldoNormal,
            saldoCortesia = diagnostico.saldoCortesia,
            costoTarjetaPagado = diagnostico.costoTarjeta,
            tarjetaCobrada = diagnostico.costoTarjeta > 0,
            tarjetaBonificada = false
        )
        
        nfcHelper?.openReader(
            NFCHelper.NFCProtocol.M1_CLASSIC,
            15,
            RepararChecksumNewlandListener(
                diagnostico, this, nfcData
            ),
            null
        )
    }
    
    /**
     * Repara checksum en Clover
     */
    internal fun repararChecksumClover(diagnostico: DiagnosticoTarjeta) {
        // Same early return and local copy of the client as repararFirmaClover. The write runs in
        // the two-argument repararChecksumClover on Dispatchers.IO.
        val client = mifareClient
        if (client == null) {
            Toast.makeText(this, "Error: Clover NFC no conectado", Toast.LENGTH_SHORT).show()
            return
        }
        
        actualizarEstado("Reparando checksum...\nNo retires la tarjeta", EstadoUI.PROCESANDO)
        
        lifecycleScope.launch(Dispatchers.IO) {
            repararChecksumClover(
                diagnostico,
                client
            )
        }
    }
    
    // ========================================================================
    // HISTORIAL
    // ========================================================================
    
    /**
     * Muestra el historial de actividades de la tarjeta desde el último reset
     * (marcado con "NFC:$uid|RESET"), hasta 20 operaciones.
     */
    private fun mostrarHistorial(uid: String) {
        // Queries movcaja rows whose reference matches 'NFC:<uid>%', starting from the reset
        // marker 'NFC:<uid>|RESET' that registrarResetEnMovcaja writes, capped at 20 rows. A
        // missing database gives an empty list, which still reaches mostrarResultadoHistorial on
        // the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val dao = POSBerryRoomDatabase.getDatabase(this@NFCAdminToolsActivity)?.movcajaDao()
            val pattern = "NFC:$uid%"
            val exactPrefix = "NFC:$uid|RESET"
            val historial = dao?.traerHistorialNFCDesdeReset(pattern, exactPrefix, 20) ?: emptyList()

            withContext(Dispatchers.Main) {
                mostrarResultadoHistorial(historial, uid)
            }
        }
    }

    /**
     * Para Android: guarda el diagnostico y espera la tarjeta para verificar el UID
     */
    private fun repararChecksumAndroid(diagnostico: NFCAdminToolsActivity.DiagnosticoTarjeta) {
        // Guardar diagnostico para verificación posterior
        this.diagnosticoParaChecksum = diagnostico
        // Like repararFirmaAndroid, this only arms the mode. repararChecksumTagAndroid does the
        // work when onNewIntent routes the next tag.
        this.modoRepararChecksum = true
        this.permitirDeteccion = true  // Activar detección
        actualizarEstado( "Acerca la tarjeta al lector\n\nNo la retires hasta que termine", EstadoUI.PROCESANDO)
    }

    /**
     * Recibe el UID para verificar que sea la misma tarjeta del diagnostico
     */
    private fun repararChecksumTagAndroid(tag: Tag, uid: String) {
        // Same order as the signature path. A missing diagnostic ends the mode, a different UID
        // keeps it armed, and only then is the reentrancy guard taken.
        val diagnostico = diagnosticoParaChecksum ?: run {
            modoRepararChecksum = false
            actualizarEstado( "Error: No hay diagnostico para reparar", EstadoUI.ERROR)
            return
        }

        if (!uid.equals(diagnostico.uid, ignoreCase = true)) {
            actualizarEstado( "Error: UID diferente\n\nAcerca la misma tarjeta\nEsperado: ${diagnostico.uid.take(8)}...", EstadoUI.ERROR)
            return
        }

        if (procesandoTag) return
        procesandoTag = true
        actualizarEstado( "Reparando checksum...\nNo retires la tarjeta", EstadoUI.PROCESANDO)

        lifecycleScope.launch(Dispatchers.IO) {
            repararChecksumTagAndroidCoroutine(tag, uid, diagnostico)
        }
    }


    /**
     * Muestra dialogo de confirmacion antes de reparar
     */
    private fun mostrarDialogoConfirmacionRepararEmpresa(diagnostico: NFCAdminToolsActivity.DiagnosticoTarjeta) {
        // The new company id is truncated to 16 characters exactly as the write paths do, so the
        // preview matches what block 8 will hold. Both ids are shown only up to 12 characters.
        val posActual = com.rallenix.posberry.LocalPOS.getLocalPOS()
        val nuevoIdEmpresa = if (posActual.idEmpresa.length > 16) {
            posActual.idEmpresa.substring(0, 16)
        } else {
            posActual.idEmpresa
        }

        val mensaje = buildString {
            appendLine("Esta operacion cambiara el idEmpresa de la tarjeta.")
            appendLine()
            appendLine("idEmpresa actual: ${diagnostico.idEmpresaTarjeta?.take(12) ?: "(ninguno)"}...")
            appendLine("idEmpresa nuevo: ${nuevoIdEmpresa.take(12)}...")
            appendLine()
            appendLine("Se mantendra:")
            appendLine("- Saldo normal: ${diagnostico.saldoNormal / 100.0}")
            appendLine("- Saldo cortesia: ${diagnostico.saldoCortesia / 100.0}")
            appendLine("- Costo tarjeta: ${diagnostico.costoTarjeta / 100.0}")
            appendLine()
            appendLine("La firma HMAC sera recalculada.")
            appendLine()
            append("Acerca la tarjeta y mantela quieta.")
        }

        com.rallenix.posberry.ui.AlertaMejoradaDialog.confirmar(
            context = this,
            titulo = "Reparar Empresa",
            mensaje = mensaje,
            textoAceptar = "REPARAR",
            textoCancelar = "CANCELAR",
            tipo = com.rallenix.posberry.ui.AlertaMejoradaDialog.TipoAlerta.ADVERTENCIA,
            onAceptar = { repararEmpresa(diagnostico) }
        )
    }

    /**
     * Ejecuta la reparacion segun el tipo de dispositivo
     */
    private fun repararEmpresa(diagnostico: NFCAdminToolsActivity.DiagnosticoTarjeta) {
        actualizarEstado( "Reparando empresa...\n\nNo retires la tarjeta", EstadoUI.PROCESANDO)
        when {
            isNewlandDevice -> repararEmpresaNewland(diagnostico)
            isCloverDevice -> repararEmpresaClover(diagnostico)
            else -> repararEmpresaAndroid(diagnostico)
        }
    }

    /**
     * Repara la relacion de empresa en Newland
     */
    private fun repararEmpresaNewland(diagnostico: NFCAdminToolsActivity.DiagnosticoTarjeta) {
        // As in the checksum repair, the minimum counter is the card's current one and the charged
        // flag comes from a card cost above zero.
        nfcHelper?.setMinWriteCounter(diagnostico.writeCounterTarjeta)

        val balance = NFCHelper.NFCBalanceData(
            saldoNormal = diagnostico.saldoNormal,
            saldoCortesia = diagnostico.saldoCortesia,
            costoTarjetaPagado = diagnostico.costoTarjeta,
            tarjetaCobrada = diagnostico.costoTarjeta > 0,
            tarjetaBonificada = false
        )

        // Named arguments are used here, and the last argument that other openReader calls pass as
        // null is left at its default.
        nfcHelper?.openReader(
            NFCHelper.NFCProtocol.M1_CLASSIC,
            timeoutSeconds = 15,
            listener = RepararEmpresaNewlandListener(diagnostico, this, balance)
        )
    }

    /**
     * Repara la relacion de empresa en Clover
     */
    private fun repararEmpresaClover(diagnostico: NFCAdminToolsActivity.DiagnosticoTarjeta) {
        // Without a client the method shows a toast and returns, and the status set by
        // repararEmpresa stays on screen.
        val client = mifareClient ?: run {
            Toast.makeText(this, "Error: Clover NFC no conectado", Toast.LENGTH_SHORT).show()
            return
        }

        actualizarEstado("Acerca la tarjeta al lector...\n\nNo la retires hasta que termine", EstadoUI.PROCESANDO)

        lifecycleScope.launch(Dispatchers.IO) {
            repararEmpresaClover(this@NFCAdminToolsActivity, diagnostico, client)
        }
    }

    /**
     * Repara la relacion de empresa en Android
     */
    private fun repararEmpresaAndroid(diagnostico: NFCAdminToolsActivity.DiagnosticoTarjeta) {
        // Only arms the mode. repararEmpresaTagAndroid checks the UID and writes when the next tag
        // arrives.
        diagnosticoParaEmpresa = diagnostico
        modoRepararEmpresa = true
        permitirDeteccion = true
        actualizarEstado( "Acerca la tarjeta al lector\n\nNo la retires hasta que termine", EstadoUI.PROCESANDO)
    }

    /**
     * Procesa el tag NFC para reparar la relacion de empresa en Android
     */
    private fun repararEmpresaTagAndroid(tag: Tag, uid: String) {

        val diagnostico = diagnosticoParaEmpresa ?: run {
            modoRepararEmpresa = false
            actualizarEstado( "Error: No hay diagnostico para reparar", EstadoUI.ERROR)
            return
        }

        if (!uid.equals(diagnostico.uid, ignoreCase = true)) {
            actualizarEstado("Error: UID diferente\n\nAcerca la misma tarjeta\nEsperado: ${diagnostico.uid.take(8)}...", EstadoUI.ERROR)
            return
        }

        if (procesandoTag) return
        procesandoTag = true
        actualizarEstado("Reparando empresa...\nNo retires la tarjeta", EstadoUI.PROCESANDO)

        lifecycleScope.launch(Dispatchers.IO) {
            repararEmpresaTagAndroid(tag, diagnostico, uid)
        }
    }


    /**
     * Muestra dialogo de confirmacion para formatear
     */
    private fun mostrarDialogoConfirmacionFormateo() {
        // The ERROR alert type marks the action as destructive. Accepting only calls
        // activarModoFormateo, which arms the mode before any card is touched.
        com.rallenix.posberry.ui.AlertaMejoradaDialog.confirmar(
            context = this,
            titulo = "Formatear Tarjeta",
            mensaje = "Esta operacion reseteara la tarjeta a su estado de fabrica.\n\n" +
                    "- Saldo: 0\n" +
                    "- Se pierden todos los datos\n\n" +
                    "Esta accion es IRREVERSIBLE.",
            textoAceptar = "FORMATEAR",
            textoCancelar = "CANCELAR",
            tipo = com.rallenix.posberry.ui.AlertaMejoradaDialog.TipoAlerta.ERROR,
            onAceptar = { activarModoFormateo() }
        )
    }

    /**
     * Activa modo formateo y espera el tag
     */
    private fun activarModoFormateo() {
        // Newland has to open its reader explicitly, so formatting starts right away. On Android
        // the next tag reaches formatearTagAndroid through onNewIntent. Clover gets no branch
        // here, so this method only arms the mode for it.
        modoFormateo = true
        permitirDeteccion = true
        actualizarEstado("MODO FORMATEO\n\nAcerca tu tarjeta al lector...", EstadoUI.ADVERTENCIA)

        when {
            isNewlandDevice -> {
                formatearTagNewland()
            }
        }
    }

    /**
     * Formatea tarjeta para Newland (M1 Classic)
     * Abre reader, lee contador, escribe, cierra
     */
    private fun formatearTagNewland() {
        // The wait message uses whole seconds, rounded down. If the last format was at time t and
        // it is now t+3500 ms, the remaining 6500 ms shows as 'Espera 6 segundos'. The debounce is
        // tested before the guard, so a refused attempt leaves procesandoTag as it was.
        val nowMillis = System.currentTimeMillis()

        // Espera minima entre formateos
        if (nowMillis - timestampUltimoFormateo < DEBOUNCE_FORMATEO_MS) {
            actualizarEstado("Espera ${((DEBOUNCE_FORMATEO_MS - (nowMillis - timestampUltimoFormateo)) / 1000).toInt()} segundos", EstadoUI.ADVERTENCIA)
            return
        }

        if (procesandoTag) return
        procesandoTag = true

        actualizarEstado("Formateando tarjeta...\n\nNo retires la tarjeta", EstadoUI.PROCESANDO)

        // Read and write share one reader session. onReadComplete looks up the counter, writes a
        // zero balance in the same session and only then closes the reader. The completion, write,
        // error, timeout and cancel callbacks all clear procesandoTag and permitirDeteccion.
        nfcHelper?.openReader(
            NFCHelper.NFCProtocol.M1_CLASSIC,
            timeoutSeconds = 15,
            listener = object : NFCHelper.NFCListener {
                // UID reported by onTagDetected, which onReadComplete uses for the reset record
                // and the success dialog. It starts empty.
                var tempUid: String = ""

                override fun onTagDetected(uid: String) {
                    tempUid = uid
                }

                override fun onReadComplete(result: NFCHelper.NFCResult, tagData: NFCHelper.NFCTagData?) {
                    // A failed read closes the reader without writing anything and ends this
                    // formatting attempt.
                    if (result !is NFCHelper.NFCResult.Success || tagData == null) {
                        // ✅ CERRAR
                        nfcHelper?.closeReader()

                        runOnUiThread {
                            actualizarEstado("Error leyendo tarjeta", EstadoUI.ERROR)
                        }
                        procesandoTag = false
                        permitirDeteccion = false
                        return
                    }

                    val pos = com.rallenix.posberry.LocalPOS.getLocalPOS()

                    // ✅ OBTENER CONTADOR CORRECTO DE MOVCAJA
                    val maxCounter = runBlocking {
                        // runBlocking makes the callback wait for the movcaja lookup because the
                        // write below needs the counter before the session closes. It blocks
                        // whichever thread delivers onReadComplete.
                        MaxCounterMovcaja(this@NFCAdminToolsActivity, tagData, pos).run()
                    }

                    // ✅ ESTABLECER CONTADOR MÍNIMO
                    nfcHelper?.setMinWriteCounter(maxCounter)

                    // ✅ ESCRIBIR EN SESIÓN ACTUAL (reader ya abierto desde formatearTagNewland)
                    val success = nfcHelper?.writeInCurrentSession(
                        protocol = NFCHelper.NFCProtocol.M1_CLASSIC,
                        nuevoSaldoCentavos = 0,
                        customKey = null,
                        cambiarClave = false,
                        forzarIdEmpresa = true
                    ) ?: false

                    // ✅ CERRAR READER INMEDIATAMENTE
                    nfcHelper?.closeReader()

                    // The reset is recorded and the debounce timestamp set only after a successful
                    // write, so a failed attempt can be retried at once.
                    if (success) {
                        timestampUltimoFormateo = System.currentTimeMillis()
                        ultimoUidFormateado = tempUid

                        // REGISTRAR EN MOVCAJA SOLO SI EL FORMATEO FUE EXITOSO
                        registrarResetEnMovcaja(tempUid)

                        runOnUiThread {
                            com.rallenix.posberry.ui.AlertaMejoradaDialog.exito(
                                context = this@NFCAdminToolsActivity,
                                titulo = "Formateo Exitoso",
                                mensaje = "Tarjeta formateada correctamente.\n\n" +
                                        "UID: $tempUid\n" +
                                        "Saldo: $0",
                                onAceptar = { ResetearEstadoAction(this@NFCAdminToolsActivity)() }
                            )
                        }
                    } else {
                        runOnUiThread {
                            actualizarEstado("Error al formatear\nIntenta de nuevo", EstadoUI.ERROR)
                        }
                    }

                    // The mode and guards are cleared on success and on failure alike, so after a
                    // failed format the operator has to start formatting again from the button.
                    modoFormateo = false
                    procesandoTag = false
                    permitirDeteccion = false
                }

                override fun onWriteComplete(result: NFCHelper.NFCResult) {
                    // ✅ CERRAR READER
                    nfcHelper?.closeReader()
                    procesandoTag = false
                    permitirDeteccion = false
                }

                override fun onError(message: String, exception: Exception?) {
                    // ✅ CERRAR READER
                    nfcHelper?.closeReader()

                    runOnUiThread {
                        actualizarEstado("Error: $message", EstadoUI.ERROR)
                    }
                    procesandoTag = false
                    permitirDeteccion = false
                }

                override fun onTimeout() {
                    // ✅ CERRAR READER
                    nfcHelper?.closeReader()

                    runOnUiThread {
                        actualizarEstado("Timeout", EstadoUI.ERROR)
                    }
                    procesandoTag = false
                    permitirDeteccion = false
                }

                override fun onCancelled() {
                    // ✅ CERRAR READER
                    nfcHelper?.closeReader()
                    procesandoTag = false
                    permitirDeteccion = false
                }
            },
            customKey = null
        )
    }

    /**
     * Builds all six blocks in memory first, then writes them. The counter is the last local
     * counter plus one, so a last value of 4 gives 5. That counter goes into block 9 and is
     * covered by the block 10 signature. Unlike the other entry points, this method neither tests
     * nor sets procesandoTag.
     */
    internal fun formatearTagClover(uid: String) {
        val client = mifareClient
        if (client == null) {
            Toast.makeText(this, "Error: Clover NFC no conectado", Toast.LENGTH_SHORT).show()
            modoFormateo = false
            return
        }

        // UI: Mostrar estado procesando
        actualizarEstado("Formateando tarjeta...\nNo retires la tarjeta", EstadoUI.PROCESANDO)

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val defaultKeyHex = DEFAULT_KEY
                val localPOS = LocalPOS.getLocalPOS()
                val empresaIdParcial = if (localPOS.idEmpresa.length > 16) {
                    localPOS.idEmpresa.substring(0, 16)
                } else {
                    localPOS.idEmpresa
                }

                // === CALCULAR WRITE COUNTER ===
                // Usar maxCounterMovcaja + 1
                val MAGIC_HEADER = byteArrayOf(0x50, 0x4F, 0x53, 0x42) // "POSB"
                // The lookup is keyed by the UID pattern and the full system company id. A missing
                // database or no earlier row gives 0, so the first format writes counter 1.
                val database = POSBerryRoomDatabase.getDatabase(
                    this@NFCAdminToolsActivity
                )
                val hashedTagUid = "NFC:${uid}%"
                val maxCounterMovcaja = database?.movcajaDao()
                    ?.obtenerUltimoWriteCounter(hashedTagUid, localPOS.idEmpresa) ?: 0
                val currentCounter = maxCounterMovcaja + 1
                Log.d(TAG, "Formateo Clover: maxCounterMovcaja=$maxCounterMovcaja → nuevoCounter=$currentCounter")

                // Datos para saldo 0
                val newBalance = NFCHelper.NFCBalanceData(0, 0, 0, false, false)

                // ===== ESTRUCTURA DE BLOQUES =====

                // Bloque 4: Metadata
                val block4Data = ByteArray(16)
                // Bytes 0-3 hold the header, byte 4 the version and byte 5 the flags. These are
                // the offsets that diagnosticarTagClover reads back as hex characters 8-11.
                System.arraycopy(MAGIC_HEADER, 0, block4Data, 0, 4)
                block4Data[4] = 0x02  // versión = 2
                block4Data[5] = newBalance.flagsToByte()
                val block4Hex = byteArrayToHexString(block4Data)

                // Bloque 5: Saldos
                val block5Data = ByteArray(16)
                // The three balances go to offsets 0, 4 and 8, matching the hex slices 0-8, 8-16
                // and 16-24 parsed when the card is diagnosed.
                System.arraycopy(intToBytes(newBalance.saldoNormal), 0, block5Data, 0, 4)
                System.arraycopy(intToBytes(newBalance.saldoCortesia), 0, block5Data, 4, 4)
                System.arraycopy(intToBytes(newBalance.costoTarjetaPagado), 0, block5Data, 8, 4)
                val block5Hex = byteArrayToHexString(block5Data)

                // Bloque 6: Checksum con salt
                val newSalt = MifareKeyManager.generateSaltForUID(uid)
                // With all balances zero, saldoDisponible is 0, so the stored checksum is the
                // salted hash of '0:<salt>'. The XOR term is 0.
                val checksumValor = calcularChecksumConSalt(newBalance.saldoDisponible, newSalt)
                val block6Data = intToBytes(checksumValor) + ByteArray(12)
                val block6Hex = byteArrayToHexString(block6Data)

                // Bloque 8: Referencia cruzada (idEmpresa)
                val idEmpresaBytes = empresaIdParcial.toByteArray().copyOf(16)
                // copyOf(16) pads a shorter id with zero bytes and cuts a longer byte form at 16.
                // The diagnostic side trims those zero bytes.
                val block8Hex = byteArrayToHexString(idEmpresaBytes)

                // Bloque 9: Write Counter
                val block9Data = intToBytes(currentCounter) + ByteArray(12)
                // Only the first 4 bytes carry the counter, and the other 12 are zero.
                val block9Hex = byteArrayToHexString(block9Data)

                // Bloque 10: Firma criptográfica
                val secretKey = NfcSecurityManager.getEmpresaSecretKey(empresaIdParcial)
                // The signature covers the UID, the zeroed balance with its flags, the new counter
                // and the truncated company id, keyed by that same company id.
                val signatureBlock10 = NfcSecurityManager.calculateSignatureMultiBalance(
                    uid, newBalance, currentCounter, empresaIdParcial, secretKey
                )
                val block10Hex = byteArrayToHexString(signatureBlock10)

                Log.d(TAG, "Formateando tarjeta Clover - UID: $uid")
                Log.d(TAG, "  Bloque 4 (Magic+V2+Flags): $block4Hex")
                Log.d(TAG, "  Bloque 5 (Saldos): $block5Hex")
                Log.d(TAG, "  Bloque 6 (Checksum): $block6Hex (valor=$checksumValor)")
                Log.d(TAG, "  Bloque 8 (idEmpresa): $block8Hex")
                Log.d(TAG, "  Bloque 9 (Counter): $block9Hex (valor=$currentCounter)")
                // Blocks are written in the order 4, 5, 8, 10, 6, 9, and the first failure stops
                // the sequence with a message naming the block. Blocks already written keep their
                // new content. The counter in block 9 goes last, so it changes only after every
                // other block has been written.
                Log.d(TAG, "  Bloque 10 (Signature): $block10Hex")

                // Escribir bloques en orden
                if (!escribirBloqueClover(client, 4, defaultKeyHex, block4Hex, "Magic+Version")) {
                    withContext(Dispatchers.Main) {
                        actualizarEstado("Error escribiendo bloque 4 (Magic+Version)", EstadoUI.ERROR)
                    }
                    return@launch
                }
                if (!escribirBloqueClover(client, 5, defaultKeyHex, block5Hex, "Saldos")) {
                    withContext(Dispatchers.Main) {
                        actualizarEstado("Error escribiendo bloque 5 (Saldos)", EstadoUI.ERROR)
                    }
                    return@launch
                }
                if (!escribirBloqueClover(client, 8, defaultKeyHex, block8Hex, "idEmpresa")) {
                    withContext(Dispatchers.Main) {
                        actualizarEstado("Error escribiendo bloque 8 (idEmpresa)", EstadoUI.ERROR)
                    }
                    return@launch
                }
                if (!escribirBloqueClover(client, 10, defaultKeyHex, block10Hex, "Signature")) {
                    withContext(Dispatchers.Main) {
                        actualizarEstado("Error escribiendo bloque 10 (Signature)", EstadoUI.ERROR)
                    }
                    return@launch
                }
                if (!escribirBloqueClover(client, 6, defaultKeyHex, block6Hex, "Checksum")) {
                    withContext(Dispatchers.Main) {
                        actualizarEstado("Error escribiendo bloque 6 (Checksum)", EstadoUI.ERROR)
                    }
                    return@launch
                }
                if (!escribirBloqueClover(client, 9, defaultKeyHex, block9Hex, "WriteCounter")) {
                    withContext(Dispatchers.Main) {
                        actualizarEstado("Error escribiendo bloque 9 (WriteCounter)", EstadoUI.ERROR)
                    }
                    return@launch
                }

                Log.d(TAG, "✓ Tarjeta formateada exitosamente - UID: $uid")

                // The reset is recorded only after all six writes succeed. registrarResetEnMovcaja
                // launches its own coroutine, so the success message does not wait for the insert.
                ultimoUidFormateado = uid
                timestampUltimoFormateo = System.currentTimeMillis()
                registrarResetEnMovcaja(uid)

                withContext(Dispatchers.Main) {
                    actualizarEstado("Tarjeta formateada exitosamente\nUID: $uid", EstadoUI.EXITO)
                }

            } catch (e: Exception) {
                Log.e(TAG, "Error formateando tarjeta Clover", e)
                withContext(Dispatchers.Main) {
                    actualizarEstado("Error: ${e.message}", EstadoUI.ERROR)
                }
            }
        }
    }

    /**
     * Same guard-then-IO pattern as diagnosticarTagAndroid. The format itself runs in
     * formatearTagAndroidBody.
     */
    private fun formatearTagAndroid(tag: Tag, uid: String) {
        if (procesandoTag) return  // Protección: ignorar si ya estamos procesando
        procesandoTag = true

        actualizarEstado("Formateando tarjeta...\nNo retires la tarjeta", EstadoUI.PROCESANDO)

        lifecycleScope.launch(Dispatchers.IO) {
            // Formateo del tag en segundo plano
            formatearTagAndroidBody(tag, uid)
        }
    }

    /**
     * Dialogo de confirmación para modo formateo bulk
     */
    private fun mostrarDialogoConfirmacionFormateoBulk() {
        AlertaMejoradaDialog.confirmar(
            context = this,
            titulo = "Formateo Masivo",
            mensaje = "Este modo permite formatear multiples tarjetas en secuencia.\n\n" +
                    "- Acerca tarjetas una tras otra\n" +
                    "- Si una tarjeta tiene saldo, se pedira confirmacion\n" +
                    "- Sonido de exito al formatear cada tarjeta\n\n" +
                    "Presiona CANCELAR en cualquier momento para salir.",
            textoAceptar = "INICIAR",
            textoCancelar = "CANCELAR",
            tipo = AlertaMejoradaDialog.TipoAlerta.ADVERTENCIA,
            onAceptar = {
                activarModoFormateoBulk()
            }
        )
    }

    /**
     * Activa el modo de formateo masivo
     */
    private fun activarModoFormateoBulk() {
        // Clears single-card format mode and any leftover balance confirmation before starting. If
        // ToneGenerator cannot be created the field stays null, and the sound calls do nothing
        // because they go through ?.. Only Newland opens a reader here, and other devices wait for
        // their usual detection.
        modoFormateoBulk = true
        modoFormateo = false
        contadorFormateadosBulk = 0
        esperandoConfirmacionSaldo = false
        uidPendienteConfirmacion = null
        saldoPendienteConfirmacion = 0
        permitirDeteccion = true
        procesandoTag = false

        // Inicializar ToneGenerator
        try {
            toneGenerator = ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100)
        } catch (e: Exception) {
            Log.e("NFC-AdminTools", "Error creando ToneGenerator", e)
        }

        // Ocultar UI de acciones
        binding.cardDiagnostico.visibility = View.GONE
        binding.cardAcciones.visibility = View.GONE

        actualizarEstadoBulk("Listo para formateo masivo\n\nTarjetas formateadas: 0\n\nAcerca la primera tarjeta...")

        // Activar lector Newland si es necesario
        if (isNewlandDevice) {
            procesarFormateoBulkNewland()
        }
    }

    /**
     * Actualiza el estado de la UI para modo bulk
     */
    internal fun actualizarEstadoBulk(mensaje: String, esExito: Boolean = false, esError: Boolean = false, esAdvertencia: Boolean = false) {
        // Runs on the UI thread so that reader callbacks and IO coroutines can call it. The first
        // true flag wins, in the order success, error, warning, and with none set the neutral NFC
        // look is shown. The progress bar is always hidden.
        runOnUiThread {
            binding.tvEstado.text = mensaje
            binding.progressBar.visibility = View.GONE
            binding.ivEstado.visibility = View.VISIBLE

            when {
                esExito -> {
                    binding.ivEstado.setImageResource(R.drawable.ic_check_circle)
                    binding.ivEstado.imageTintList = ContextCompat.getColorStateList(this, R.color.md3_green_primary)
                    binding.cardEstado.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md3_green_primary_container))
                }
                esError -> {
                    binding.ivEstado.setImageResource(R.drawable.ic_error)
                    binding.ivEstado.imageTintList = ContextCompat.getColorStateList(this, R.color.md3_error)
                    binding.cardEstado.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md3_error_container))
                }
                esAdvertencia -> {
                    binding.ivEstado.setImageResource(R.drawable.ic_warning)
                    binding.ivEstado.imageTintList = ContextCompat.getColorStateList(this, R.color.md3_warning)
                    binding.cardEstado.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md3_warning_container))
                }
                else -> {
                    binding.ivEstado.setImageResource(R.drawable.ic_nfc)
                    binding.ivEstado.imageTintList = ContextCompat.getColorStateList(this, R.color.md3_primary)
                    binding.cardEstado.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md3_primary_container))
                }
            }
        }
    }

    /**
     * Reproduce sonido de éxito
     */
    internal fun reproducirSonidoExito() {
        // Short 200 ms acknowledge tone after each formatted card. An exception from the generator
        // is only logged.
        try {
            toneGenerator?.startTone(ToneGenerator.TONE_PROP_ACK, 200)
        } catch (e: Exception) {
            Log.e("NFC-AdminTools", "Error reproduciendo sonido", e)
        }
    }

    /**
     * Reproduce sonido de advertencia (tarjeta con saldo)
     */
    private fun reproducirSonidoAdvertencia() {
        // Longer 500 ms negative tone, played before each balance confirmation dialog.
        try {
            toneGenerator?.startTone(ToneGenerator.TONE_PROP_NACK, 500)
        } catch (e: Exception) {
            Log.e("NFC-AdminTools", "Error reproduciendo sonido", e)
        }
    }

    /**
     * Cancela el modo formateo masivo
     */
    private fun cancelarModoFormateoBulk() {
        // Ends bulk mode and frees the tone generator before the summary. The message depends on
        // the count: 3 formatted cards gives 'finalizado' with 'Total formateadas: 3', and 0 gives
        // 'cancelado'. Accepting the summary calls resetearEstado, which also restarts normal
        // reading.
        modoFormateoBulk = false
        esperandoConfirmacionSaldo = false
        uidPendienteConfirmacion = null
        saldoPendienteConfirmacion = 0
        procesandoTag = false

        // Liberar ToneGenerator
        toneGenerator?.release()
        toneGenerator = null

        val mensaje = if (contadorFormateadosBulk > 0) {
            "Formateo masivo finalizado\n\nTotal formateadas: $contadorFormateadosBulk"
        } else {
            "Formateo masivo cancelado"
        }

        AlertaMejoradaDialog.exito(
            context = this,
            titulo = "Formateo Masivo",
            mensaje = mensaje,
            onAceptar = {
                resetearEstado()
            }
        )
    }

    /**
     * Procesa una tarjeta detectada en modo formateo bulk
     */
    private fun procesarTagFormateoBulkAndroid(tag: Tag, uid: String) {
        // Takes the guard on the main thread, then reads the card and decides in
        // procesarTagFormateoBulkAndroidBody on Dispatchers.IO.
        if (procesandoTag) return
        procesandoTag = true

        actualizarEstadoBulk("Leyendo tarjeta...\n\nTarjetas formateadas: $contadorFormateadosBulk")

        lifecycleScope.launch(Dispatchers.IO) {
            // Lectura de la tarjeta en segundo plano
            procesarTagFormateoBulkAndroidBody(tag, uid)
        }
    }

    /**
     * Formatea una tarjeta en modo bulk
     */
    internal fun formatearTarjetaBulkAndroid(tag: Tag, uid: String, esVirgen: Boolean) {
        // The guard is set here, not tested. The balance dialog clears procesandoTag while it
        // waits, so FORMATEAR reaches this with the guard free and must take it again before
        // writing.
        procesandoTag = true  // Asegurar protección contra reentrada
        actualizarEstadoBulk("Formateando tarjeta...\n\nNo retires la tarjeta")

        lifecycleScope.launch(Dispatchers.IO) {
            // Formateo de la tarjeta en segundo plano
            formatearTarjetaBulkAndroid(tag, uid)
        }
    }

    /**
     * Muestra dialogo para confirmar formateo de tarjeta con saldo en modo bulk
     */
    internal fun mostrarConfirmacionSaldoBulk(uid: String, saldoCentavos: Int, tag: Tag? = null) {
        // procesandoTag is cleared while the dialog is open. esperandoConfirmacionSaldo is the
        // field procesarTagFormateoBulkClover checks to skip new cards meanwhile. On accept, a tag
        // means an Android format. Without a tag, only a Clover device formats by UID, and
        // otherwise accepting does nothing further.
        esperandoConfirmacionSaldo = true
        uidPendienteConfirmacion = uid
        saldoPendienteConfirmacion = saldoCentavos
        procesandoTag = false  // Permitir detección mientras esperamos confirmación

        val saldoFormateado = Globales.formatearDecimales(saldoCentavos / 100.0)

        reproducirSonidoAdvertencia()
        actualizarEstadoBulk("TARJETA CON SALDO\n\nSaldo: $$saldoFormateado\nUID: ${uid.take(8)}...\n\nConfirmar formateo?", esAdvertencia = true)

        AlertaMejoradaDialog.confirmar(
            context = this,
            titulo = "Tarjeta con Saldo",
            mensaje = "Esta tarjeta tiene saldo disponible:\n\n" +
                    "Saldo: $$saldoFormateado\n" +
                    "UID: ${uid.take(8)}...\n\n" +
                    "Se perdera todo el saldo si se formatea.\n" +
                    "Desea formatear de todas formas?",
            textoAceptar = "FORMATEAR",
            textoCancelar = "OMITIR",
            tipo = AlertaMejoradaDialog.TipoAlerta.ERROR,
            onAceptar = {
                esperandoConfirmacionSaldo = false
                uidPendienteConfirmacion = null

                if (tag != null) {
                    // Android: Formatear con el tag
                    formatearTarjetaBulkAndroid(tag, uid, false)
                } else if (isCloverDevice) {
                    // Clover: Formatear por UID
                    formatearTarjetaBulkClover(uid)
                }
            },
            onCancelar = {
                esperandoConfirmacionSaldo = false
                uidPendienteConfirmacion = null
                actualizarEstadoBulk("Tarjeta omitida\n\nTarjetas formateadas: $contadorFormateadosBulk\n\nAcerca la siguiente tarjeta...")
                procesandoTag = false  // Permitir continuar
            }
        )
    }

    /**
     * Checks block 4 for the POSB header and, if present, sums the two balances in block 5. It
     * then passes the header flag, balance and UID to procesarTagFormateoBulkCloverBody on the
     * main thread. leerBloqueClover tries once per block, and a read failure inside the inner try
     * is treated as a card with no header and balance 0.
     */
    internal fun procesarTagFormateoBulkClover(tagUid: String) {
        if (procesandoTag || esperandoConfirmacionSaldo) return
        procesandoTag = true
        actualizarEstadoBulk(
            "Leyendo tarjeta...\n\nTarjetas formateadas: $contadorFormateadosBulk"
        )

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val client = mifareClient ?: return@launch
                var tieneCabecera = false
                var saldoLeido = 0

                // Leer Block 4 para verificar cabecera POSB
                try {
                    val block4Hex = leerBloqueClover(client, 4, "FFFFFFFFFFFF")
                    if (block4Hex != null) {
                        val block4Bytes = hexStringToByteArray(block4Hex.take(32))
                        val magicBytes = byteArrayOf('P'.code.toByte(), 'O'.code.toByte(), 'S'.code.toByte(), 'B'.code.toByte())
                        // Compares the first four bytes with the header byte by byte. Any
                        // difference leaves tieneCabecera false and skips block 5, so the balance
                        // stays 0.
                        if (block4Bytes[0] == magicBytes[0] && block4Bytes[1] == magicBytes[1] && block4Bytes[2] == magicBytes[2] && block4Bytes[3] == magicBytes[3]) {
                            tieneCabecera = true
                            // Leer Block 5 para saldo
                            val block5Hex = leerBloqueClover(client, 5, "FFFFFFFFFFFF")
                            if (block5Hex != null) {
                                val block5Bytes = hexStringToByteArray(block5Hex.take(32))
                                // Bytes 0-3 and 4-7 of block 5 are two big-endian 32-bit
                                // balances, and the read balance is their sum. For example, bytes
                                // 00 00 27 10 decode to 0x2710 = 10000.
                                val saldoAlphabetics = bytesToInt(block5Bytes.copyOfRange(0, 4))
                                val saldoPromesaLow = bytesToInt(block5Bytes.copyOfRange(4, 8))
                                saldoLeido = saldoAlphabetics + saldoPromesaLow
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.d(TAG, "No se pudo leer tarjeta Clover, tratando como virgen: ${e.message}")
                }

                withContext(Dispatchers.Main) {
                    procesarTagFormateoBulkCloverBody(tieneCabecera, saldoLeido, tagUid)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error procesando tarjeta bulk Clover", e)
                withContext(Dispatchers.Main) {
                    procesarTagFormateoBulkClover()
                }
            }
        }
    }

    /**
     * Writes the same six-block layout as formatearTagClover, but block 5 is written directly as
     * 16 zero bytes and the checksum is computed over 0. The counter is the last local counter
     * plus one.
     */
    internal fun formatearTarjetaBulkClover(tagUid: String) {
        procesandoTag = true
        actualizarEstadoBulk(
            "Formateando tarjeta...\n\nNo retires la tarjeta"
        )

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val client = mifareClient ?: return@launch
                val keyA = "FFFFFFFFFFFF"
                val localPos = LocalPOS.getLocalPOS()
                val idEmpresaClean = if (localPos.idEmpresa.length > 16) {
                    localPos.idEmpresa.substring(0, 16)
                } else {
                    localPos.idEmpresa
                }

                val magicBytes = byteArrayOf('P'.code.toByte(), 'O'.code.toByte(), 'S'.code.toByte(), 'B'.code.toByte())

                // Obtener counter incremental desde Room
                val database = POSBerryRoomDatabase.getDatabase(this@NFCAdminToolsActivity)
                val patternRFC = "NFC:${tagUid}%"
                // The pattern and the full company id match the ones the other format paths use,
                // so all paths agree on the last counter for a UID.
                val lastCounter = database?.movcajaDao()?.obtenerUltimoWriteCounter(patternRFC, localPos.idEmpresa) ?: 0
                val contador = lastCounter + 1

                // Estado inicial: saldos en 0 y flags en false
                val initialData = NFCHelper.NFCBalanceData(0, 0, 0, false, false)
                val initialFlags = initialData.flagsToByte()

                // Block 4: Magic header (16 bytes)
                val block4 = ByteArray(16)
                System.arraycopy(magicBytes, 0, block4, 0, 4)
                block4[4] = 0x02
                block4[5] = initialFlags
                val block4Hex = byteArrayToHexString(block4)

                // Block 5: Saldos (16 bytes)
                val block5 = ByteArray(16)
                val block5Hex = byteArrayToHexString(block5)

                // Block 6: Checksum seguido de 12 bytes en cero
                val salt = MifareKeyManager.generateSaltForUID(tagUid)
                // Passing 0 here matches the saldoDisponible of initialData, whose balances are
                // all zero.
                val checksum = calcularChecksumConSalt(0, salt)
                val checksumBytes = intToBytes(checksum)
                val block6Bytes = checksumBytes + ByteArray(12)
                val block6Hex = byteArrayToHexString(block6Bytes)

                // Block 8: idEmpresa (16 bytes)
                val idEmpresaBytes = idEmpresaClean.toByteArray(Charsets.UTF_8)
                val block8Bytes = idEmpresaBytes.copyOf(16)
                val block8Hex = byteArrayToHexString(block8Bytes)

                // Block 9: Write Counter Register seguido de 12 bytes en cero
                val counterBytes = intToBytes(contador)
                val block9Bytes = counterBytes + ByteArray(12)
                val block9Hex = byteArrayToHexString(block9Bytes)

                // Block 10: Firma criptográfica (16 bytes)
                val secretKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresaClean)
                val signature = NfcSecurityManager.calculateSignatureMultiBalance(tagUid, initialData, contador, idEmpresaClean, secretKey)
                // Writes go in the order 4, 5, 8, 10, 6, 9, with the counter last. Any failed
                // block goes through fallarFormateoBulkClover, which also restarts polling, and
                // the blocks written before it keep their new content.
                val block10Hex = byteArrayToHexString(signature)

                // Escribir toda la tarjeta con Clover API
                if (!escribirBloqueClover(client, 4, keyA, block4Hex, "Magic")) { fallarFormateoBulkClover(); return@launch }
                if (!escribirBloqueClover(client, 5, keyA, block5Hex, "Saldos")) { fallarFormateoBulkClover(); return@launch }
                if (!escribirBloqueClover(client, 8, keyA, block8Hex, "idEmpresa")) { fallarFormateoBulkClover(); return@launch }
                if (!escribirBloqueClover(client, 10, keyA, block10Hex, "Signature")) { fallarFormateoBulkClover(); return@launch }
                if (!escribirBloqueClover(client, 6, keyA, block6Hex, "Checksum")) { fallarFormateoBulkClover(); return@launch }
                if (!escribirBloqueClover(client, 9, keyA, block9Hex, "Counter")) { fallarFormateoBulkClover(); return@launch }

                // The reset is recorded and contadorFormateadosBulk incremented on the IO
                // coroutine, and only then does the coroutine switch to Main for the success
                // display.
                registrarResetEnMovcaja(tagUid)

                contadorFormateadosBulk++

                withContext(Dispatchers.Main) {
                    mostrarExitoFormateoBulkClover()
                }

            } catch (e: Exception) {
                Log.e(TAG, "Error formateando tarjeta bulk Clover", e)
                withContext(Dispatchers.Main) {
                    mostrarErrorFormateoBulkClover(e)
                }
            }
        }
    }

    /**
     * Runs on Main: clears the guard, shows the error and restarts Clover polling, which ended
     * when procesandoTag was set.
     */
    private suspend fun fallarFormateoBulkClover() {
        withContext(Dispatchers.Main) {
            procesandoTag = false
            actualizarEstadoBulk("Error al formatear\n\nIntenta de nuevo", esError = true)
            iniciarPollingClover()
        }
    }

    /**
     * A single read without retries. It returns the block's hex data, or null on an exception or a
     * null card. readBlockWithRetry, by contrast, tries 5 times.
     */
    private fun leerBloqueClover(client: IMifareCardReaderClient, blockNumber: Int, keyA: String): String? {
        return try {
            val request = MifareCardDataRequest(
                blockNumber,
                1,
                MifareCardKey(10, 0, 1, keyA)
            )
            val card = client.cardClassicRead(request)
            card?.cardData
        } catch (e: Exception) {
            Log.e(TAG, "Error leyendo bloque $blockNumber Clover", e)
            null
        }
    }

    // ══════════════════════════════════════════════════════════════════
    // FORMATEO MASIVO - Bulk NFC Newland (M1)
    // Flujo: openReader(M1, 30s) -> onTagDetected(uid) -> lectura -> si saldo>0
    //        confirmar Formatear/Omitir -> formatearTarjetaBulkNewland.
    //        Guard reentrancia: variable procesandoTag.
    // ══════════════════════════════════════════════════════════════════
    fun procesarFormateoBulkNewland() {
        // Opens a 30-second session. A card whose normal plus courtesy balance is above zero
        // closes the reader and asks for confirmation. A zero balance, and also a failed read,
        // goes straight to formatearTarjetaBulkNewland while the session is still open. A timeout
        // reopens the session immediately and an error after 2 s on mainHandler while bulk mode
        // lasts, so the reader keeps cycling until the mode ends.
        if (procesandoTag) return
        procesandoTag = true

        nfcHelper?.openReader(
            NFCHelper.NFCProtocol.M1_CLASSIC,
            30,
            object : NFCHelper.NFCListener {
                var tempUid: String = ""

                override fun onTagDetected(uid: String) {
                    tempUid = uid
                }

                override fun onReadComplete(result: NFCHelper.NFCResult, tagData: NFCHelper.NFCTagData?) {
                    if (result is NFCHelper.NFCResult.Success && tagData != null) {
                        // The card cost is not included. Normal 1000 plus courtesy 250 gives 1250
                        // and triggers the dialog, while 0 and 0 formats directly.
                        val saldoCentavos = (tagData.balanceData?.saldoNormal ?: 0) +
                                (tagData.balanceData?.saldoCortesia ?: 0)

                        if (saldoCentavos > 0) {
                            nfcHelper?.closeReader()
                            runOnUiThread { mostrarConfirmacionSaldoBulkNewland(tempUid, saldoCentavos) }
                        } else {
                            formatearTarjetaBulkNewland(tempUid)
                        }
                    } else {
                        formatearTarjetaBulkNewland(tempUid)
                    }
                }

                override fun onError(message: String, exception: Exception?) {
                    nfcHelper?.closeReader()
                    runOnUiThread {
                        actualizarEstadoBulk("Error: $message", esError = true)
                        procesandoTag = false
                        // The delayed restart checks modoFormateoBulk when it is posted, not when
                        // it runs.
                        if (modoFormateoBulk) {
                            mainHandler.postDelayed({ procesarFormateoBulkNewland() }, 2000)
                        }
                    }
                }

                override fun onTimeout() {
                    nfcHelper?.closeReader()
                    // Re-abrir sesion mientras siga activo el modo masivo.
                    runOnUiThread {
                        procesandoTag = false
                        if (modoFormateoBulk) procesarFormateoBulkNewland()
                    }
                }

                // Cancellation does not reopen the reader, so bulk reading stays stopped until
                // something calls procesarFormateoBulkNewland again.
                override fun onCancelled() {
                    nfcHelper?.closeReader()
                    procesandoTag = false
                }

                override fun onWriteComplete(result: NFCHelper.NFCResult) {
                    // Sin uso en este flujo
                }
            },
            null
        )
    }

    // Dialogo con el saldo de la tarjeta y decision Formatear/Omitir.
    private fun mostrarConfirmacionSaldoBulkNewland(uid: String, saldoCentavos: Int) {
        // The caller has already closed the reader. FORMATEAR opens a new session for the same
        // card. OMITIR waits 1 s and reopens normal bulk reading if the mode is still on.
        esperandoConfirmacionSaldo = true
        uidPendienteConfirmacion = uid
        saldoPendienteConfirmacion = saldoCentavos
        procesandoTag = false

        val saldoFormateado = Globales.formatearDecimales(saldoCentavos / 100.0)

        reproducirSonidoAdvertencia()
        actualizarEstadoBulk(
            "TARJETA CON SALDO\n\nSaldo: $$saldoFormateado\nUID: ${uid.take(8)}...",
            esAdvertencia = true
        )

        com.rallenix.posberry.ui.AlertaMejoradaDialog.confirmar(
            context = this,
            titulo = "Tarjeta con Saldo",
            mensaje = "Esta tarjeta tiene saldo disponible:\n\n" +
                    "Saldo: $$saldoFormateado\n" +
                    "UID: ${uid.take(8)}...\n\n" +
                    "Se perdera todo el saldo si se formatea.",
            textoAceptar = "FORMATEAR",
            textoCancelar = "OMITIR",
            tipo = com.rallenix.posberry.ui.AlertaMejoradaDialog.TipoAlerta.ERROR,
            onAceptar = {
                esperandoConfirmacionSaldo = false
                uidPendienteConfirmacion = null
                formatearTarjetaBulkNewlandConSaldo(uid)
            },
            onCancelar = {
                esperandoConfirmacionSaldo = false
                uidPendienteConfirmacion = null
                actualizarEstadoBulk(
                    "Tarjeta omitida\n\n" +
                    "Tarjetas formateadas: $contadorFormateadosBulk\n\n" +
                    "Acerca la siguiente tarjeta..."
                )
                if (modoFormateoBulk) {
                    mainHandler.postDelayed({ procesarFormateoBulkNewland() }, 1000)
                }
            }
        )
    }

    // Formatea la tarjeta en la sesion abierta, tomando como write counter minimo
    // el ultimo registrado en movcaja para este UID.
    fun formatearTarjetaBulkNewland(uid: String) {
        // Runs on the thread that delivers the helper callback and relies on the session opened by
        // procesarFormateoBulkNewland still being open. The reader is closed whatever the write
        // result.
        runOnUiThread {
            actualizarEstadoBulk("Formateando...\n\nNo retires la tarjeta")
        }

        // Ultimo write_counter registrado en movcaja para este UID (0 si no hay).
        val localPOS = LocalPOS.getLocalPOS()
        // runBlocking holds that thread for the Room query so the minimum write counter is set
        // before the write. With no earlier row it is 0.
        val ultimoWriteCounter = runBlocking {
            val db = POSBerryRoomDatabase.getDatabase(this@NFCAdminToolsActivity)
            val nfcTagPattern = "NFC:$uid%"
            db?.movcajaDao()?.obtenerUltimoWriteCounter(nfcTagPattern, localPOS.idEmpresa) ?: 0
        }
        nfcHelper?.setMinWriteCounter(ultimoWriteCounter)

        val formateoExitoso = nfcHelper?.writeInCurrentSession(
            NFCHelper.NFCProtocol.M1_CLASSIC,
            0,
            null,
            cambiarClave = false,
            forzarIdEmpresa = true
        ) ?: false

        nfcHelper?.closeReader()

        // On success the reset is recorded, the count rises, and after 1.5 s the next session
        // opens if bulk mode is still active. On failure the next session opens after 2 s.
        if (formateoExitoso) {
            registrarResetEnMovcaja(uid)

            contadorFormateadosBulk++
            runOnUiThread {
                reproducirSonidoExito()
                actualizarEstadoBulk(
                    "FORMATEADA\n\n" +
                    "Tarjetas formateadas: $contadorFormateadosBulk\n\n" +
                    "Acerca la siguiente tarjeta...",
                    esExito = true
                )
                procesandoTag = false
                mainHandler.postDelayed({
                    if (modoFormateoBulk) {
                        actualizarEstadoBulk(
                            "Listo para formateo masivo\n\n" +
                            "Tarjetas formateadas: $contadorFormateadosBulk\n\n" +
                            "Acerca la siguiente tarjeta..."
                        )
                        procesarFormateoBulkNewland()
                    }
                }, 1500)
            }
        } else {
            runOnUiThread {
                actualizarEstadoBulk("Error al formatear\n\nIntenta de nuevo", esError = true)
                procesandoTag = false
                if (modoFormateoBulk) {
                    mainHandler.postDelayed({ procesarFormateoBulkNewland() }, 2000)
                }
            }
        }
    }

    // Formatea una tarjeta con saldo ya confirmado: pide acercar la misma tarjeta
    // y la formatea en la sesion abierta.
    fun formatearTarjetaBulkNewlandConSaldo(uid: String) {
        // Opens a new 15-second session and writes directly from onTagDetected, without waiting
        // for a read. The UID comparison is case-sensitive, unlike the Android repair checks.
        procesandoTag = true
        actualizarEstadoBulk("Formateando...\n\nAcerca la misma tarjeta")

        nfcHelper?.openReader(
            NFCHelper.NFCProtocol.M1_CLASSIC,
            15,
            object : NFCHelper.NFCListener {
                override fun onTagDetected(uidDetectado: String) {
                    // The write, close, count and reset record follow the same order as
                    // formatearTarjetaBulkNewland.
                    if (uidDetectado == uid) {
                        val exito = nfcHelper?.writeInCurrentSession(
                            NFCHelper.NFCProtocol.M1_CLASSIC,
                            0,
                            null,
                            cambiarClave = false,
                            forzarIdEmpresa = true
                        ) ?: false
                        nfcHelper?.closeReader()

                        if (exito) {
                            registrarResetEnMovcaja(uidDetectado)
                            contadorFormateadosBulk++
                            runOnUiThread {
                                reproducirSonidoExito()
                                actualizarEstadoBulk(
                                    "FORMATEADA CON SALDO OMITIDO\n\n" +
                                    "Tarjetas formateadas: $contadorFormateadosBulk\n\n" +
                                    "Acerca la siguiente tarjeta..."
                                )
                                procesandoTag = false
                                mainHandler.postDelayed({
                                    if (modoFormateoBulk) {
                                        actualizarEstadoBulk(
                                            "Listo para formateo masivo\n\n" +
                                            "Tarjetas formateadas: $contadorFormateadosBulk\n\n" +
                                            "Acerca la siguiente tarjeta..."
                                        )
                                        procesarFormateoBulkNewland()
                                    }
                                }, 1500)
                            }
                        } else {
                            runOnUiThread {
                                actualizarEstadoBulk("Error al formatear\n\nIntenta de nuevo", esError = true)
                                procesandoTag = false
                                if (modoFormateoBulk) {
                                    mainHandler.postDelayed({ procesarFormateoBulkNewland() }, 2000)
                                }
                            }
                        }
                    } else {
                        // A different card only gets a message. The reader and the guard are left
                        // to the timeout, error or cancel callbacks.
                        runOnUiThread { actualizarEstadoBulk("Tarjeta diferente", esError = true) }
                    }
                }

                override fun onReadComplete(result: NFCHelper.NFCResult, tagData: NFCHelper.NFCTagData?) {}

                override fun onWriteComplete(result: NFCHelper.NFCResult) {}

                override fun onError(message: String, exception: Exception?) {
                    nfcHelper?.closeReader()
                    runOnUiThread {
                        actualizarEstadoBulk("Error: $message", esError = true)
                        procesandoTag = false
                        if (modoFormateoBulk) {
                            mainHandler.postDelayed({ procesarFormateoBulkNewland() }, 2000)
                        }
                    }
                }

                override fun onTimeout() {
                    nfcHelper?.closeReader()
                    // Volver al flujo de formateo normal en vez de seguir esperando la misma tarjeta.
                    runOnUiThread {
                        procesandoTag = false
                        if (modoFormateoBulk) {
                            procesarFormateoBulkNewland()
                        }
                    }
                }

                override fun onCancelled() {
                    nfcHelper?.closeReader()
                    procesandoTag = false
                }
            },
            null
        )
    }

    /**
     * Registrar el reset de tarjeta en movcaja
     */
    internal fun registrarResetEnMovcaja(tagUid: String) {
        // Inserts a zero-amount 'Reset NFC' movement on Dispatchers.IO. Its reference
        // 'NFC:<uid>|RESET' is the marker mostrarHistorial starts from, and it also matches the
        // 'NFC:<uid>%' counter patterns. It returns silently when there is no database, DAO or
        // open cash box, and insert errors are only logged, so callers never learn whether the row
        // was written.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val localPOS = LocalPOS.getLocalPOS()
                val roomDb = POSBerryRoomDatabase.getDatabase(this@NFCAdminToolsActivity) ?: return@launch
                val movcajaDao = roomDb.movcajaDao() ?: return@launch

                val idCaja = Globales.obtenerCajaAbierta(this@NFCAdminToolsActivity) ?: return@launch

                val nuevoMovimiento = Movcaja(
                    id = UUID.randomUUID().toString(),
                    idempresa = localPOS.idEmpresa,
                    idcaja = idCaja,
                    idpv = localPOS.idPV,
                    fmovimiento = Globales.nowString(),
                    rimporte = 0.0,  // Reset no tiene monto
                    stipomovcaja = "Reset NFC",
                    idventa = null,
                    sobservacion = "Formateo de tarjeta NFC",
                    bmovimientoauto = "T",
                    banulado = "F",
                    srefpago = "NFC:$tagUid|RESET",  // Guardar UID y flag de reset
                    soperadorcreacion = localPOS.usuario.split("@").firstOrNull() ?: "admin",
                    fcreacion = Globales.nowString()
                )

                // The operator stored is the part of the POS user name before '@'.
                movcajaDao.insertarMovcaja(nuevoMovimiento)
                Log.d("NFC-AdminTools", "✓ Reset registrado en movcaja para UID: $tagUid")

            } catch (e: Exception) {
                Log.e("NFC-AdminTools", "Error registrando reset en movcaja", e)
            }
        }
    }

    /**
     * Resetear estado para permitir lectura de nueva tarjeta
     */
    internal fun resetearEstado() {
        // Clears every mode, stored diagnostic and bulk field, hides the result cards and restarts
        // reading for the device. Newland opens a new read. Clover cancels polling and reconnects
        // the service, and polling resumes in onConnected. Android relies on foreground dispatch
        // now that permitirDeteccion is true again.
        ultimaLectura = null
        procesandoTag = false
        permitirDeteccion = true  // Permitir nueva detección
        modoFormateo = false  // Limpiar flag de formateo
        modoReparacion = false  // Limpiar flag de reparación
        diagnosticoParaReparar = null
        modoRepararChecksum = false
        diagnosticoParaChecksum = null
        modoRepararEmpresa = false
        diagnosticoParaEmpresa = null
        modoFormateoBulk = false
        contadorFormateadosBulk = 0
        esperandoConfirmacionSaldo = false
        uidPendienteConfirmacion = null
        saldoPendienteConfirmacion = 0

        // Liberar ToneGenerator si existe
        toneGenerator?.release()
        toneGenerator = null

        // Ocultar botones
        binding.cardDiagnostico.visibility = View.GONE
        binding.cardAcciones.visibility = View.GONE

        // Mostrar estado de espera
        actualizarEstado("Acerca la tarjeta para diagnostico...", EstadoUI.ESPERANDO)

        // Reconectar NFC sin resetear el binding
        if (isNewlandDevice) {
            verificarTagNewland()
        } else if (isCloverDevice) {
            Log.d("NFC-AdminTools", "Reconectando servicio Clover NFC...")
            // The connected flag is cleared before reconnecting, so iniciarPollingClover cannot
            // start a loop until onConnected reports the new connection.
            pollingJob?.cancel()
            mifareClient?.disconnect()
            isCloverServiceConnected = false
            inicializarCloverNFC()
        }
    }

    /**
     * Actualizar UI de estado
     */
    internal fun actualizarEstado(
        mensaje: String,
        estado: EstadoUI
    ) {
        // Wrapped in runOnUiThread so IO coroutines and reader callbacks can call it, and on the
        // main thread it runs at once. PROCESANDO hides the icon without changing it, so the
        // previous icon comes back as it was when another state shows it again.
        runOnUiThread {
            binding.tvEstado.text = mensaje

            // Actualizar icono y color según estado
            when (estado) {
                EstadoUI.ESPERANDO -> {
                    binding.progressBar.visibility = View.GONE
                    binding.ivEstado.visibility = View.VISIBLE
                    binding.ivEstado.setImageResource(R.drawable.ic_nfc)
                    binding.ivEstado.imageTintList = ContextCompat.getColorStateList(this, android.R.color.darker_gray)
                    binding.cardEstado.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md_grey_200))
                }
                EstadoUI.PROCESANDO -> {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.ivEstado.visibility = View.GONE
                    binding.cardEstado.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md_blue_50))
                }
                EstadoUI.EXITO -> {
                    binding.progressBar.visibility = View.GONE
                    binding.ivEstado.visibility = View.VISIBLE
                    binding.ivEstado.setImageResource(R.drawable.ic_check_circle)
                    binding.ivEstado.imageTintList = ContextCompat.getColorStateList(this, R.color.md_green_500)
                    binding.cardEstado.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md_green_50))
                }
                EstadoUI.ERROR -> {
                    binding.progressBar.visibility = View.GONE
                    binding.ivEstado.visibility = View.VISIBLE
                    binding.ivEstado.setImageResource(R.drawable.ic_error)
                    binding.ivEstado.imageTintList = ContextCompat.getColorStateList(this, R.color.md_red_500)
                    binding.cardEstado.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md_red_50))
                }
                EstadoUI.ADVERTENCIA -> {
                    binding.progressBar.visibility = View.GONE
                    binding.ivEstado.visibility = View.VISIBLE
                    binding.ivEstado.setImageResource(R.drawable.ic_warning)
                    binding.ivEstado.imageTintList = ContextCompat.getColorStateList(this, R.color.md_orange_500)
                    binding.cardEstado.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md_orange_50))
                }
            }

        }
    }

    // Reads one block, retrying with a short pause between attempts; null if every attempt fails.
    private suspend fun readBlockWithRetry(blockIndex: Int, keyABytes: String, tag: String): String? {
        // Returns the first non-null block data. A null client or a null response counts as a
        // failed attempt, the same as an exception. The pause between attempts suspends rather
        // than blocks.
        for (i in 1..NFC_OPERATION_RETRY_COUNT) {
            try {
                val cardDataRequest =
                    MifareCardDataRequest(blockIndex, 1, MifareCardKey(10, 0, 1, keyABytes))
                val result = mifareClient?.cardClassicRead(cardDataRequest)
                result?.cardData?.let { return it }
            } catch (e: Exception) {
                Log.w(TAG, "Error leyendo $tag en intento $i: ${e.message}")
            }
            if (i < NFC_OPERATION_RETRY_COUNT) delay(NFC_OPERATION_RETRY_DELAY_MS)
        }
        return null
    }

    /**
     * Two hex characters per byte, high nibble first: '0A1F' gives 0A 1F, and '27' gives 39.
     */
    private fun hexStringToByteArray(s: String): ByteArray {
        val len = s.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            data[i / 2] = ((Character.digit(s[i], 16) shl 4) + Character.digit(s[i + 1], 16)).toByte()
            i += 2
        }
        return data
    }

    /**
     * Uppercase with two digits per byte and no separators: 00 00 27 10 gives '00002710', and a
     * byte of -1 prints as 'FF'. This is the form the Clover write requests receive.
     */
    internal fun byteArrayToHexString(bytes: ByteArray): String = bytes.joinToString("") { "%02X".format(it) }

    /**
     * Calcula el checksum del saldo usando el salt.
     * Soporta saldos negativos.
     */
    internal fun calcularChecksumConSalt(saldoCentavos: Int, salt: String): Int {
        // Hashes the text '<saldo>:<salt>' with checksum = checksum * 31 + character code (shift
        // left 5 minus itself multiplies by 31), letting Int overflow wrap. The result is then
        // XORed with saldo * 31. For the prefix '0:' the running value is 48 after '0' and 48 * 31
        // + 58 = 1546 after ':'. A negative balance only adds a leading '-' to the text. Writers
        // and readers must use this same function for a stored checksum to match.
        val saldoData = "$saldoCentavos:$salt"
        var checksum = 0
        for (char in saldoData) {
            checksum = (checksum shl 5) - checksum + char.code
            checksum = checksum and checksum
        }
        checksum = checksum xor (saldoCentavos * 31)
        return checksum
    }
}
