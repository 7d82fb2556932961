/*
 * Shows a screen that asks for an NFC card and returns the card UID to the calling activity, in
 * supervisor or login mode. onCreate picks a reader backend (the Clover Mifare service, a Newland
 * helper loaded by reflection, or the standard Android NFC adapter) and prepares it. The lifecycle
 * methods then start reading in onResume, stop it in onPause and release it in onDestroy, each
 * switching on nfcType. Every backend ends in returnUidAndFinish, which sets RESULT_OK with the
 * UID as uppercase hex. Any setup failure or user cancel finishes with RESULT_CANCELED.
 */
package com.rallenix.posberry.nfc

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.clover.CloverMifareRepository
import com.clover.sdk.v3.mifare.listener.IMifareCardReaderClientListener
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activity NFC para lectura de tarjetas
 * Detecta el tipo de dispositivo y usa el lector apropiado:
 * - Clover: Mifare SDK
 * - Newland: NFCHelper
 * - Otros: Android NFC API estándar
 */
class NFCSupervisorActivity : BaseActivity() {

    /**
     * Selects the backend branch in onCreate, onResume, onPause, onDestroy and onNewIntent; it is
     * set in onCreate and can change to ANDROID later when the Newland helper class is absent.
     */
    private enum class NFCType {
        ANDROID, CLOVER, NEWLAND
    }

    // Android NFC (otros dispositivos)
    private var nfcAdapter: NfcAdapter? = null
    /**
     * Built in initAndroidNFC and passed to enableForegroundDispatch in onResume; they stay null
     * when the adapter is missing or disabled, and in that case the activity is already finishing.
     */
    private var pendingIntent: PendingIntent? = null
    private var intentFilters: Array<IntentFilter>? = null

    // Newland NFC
    private var newlandHelper: NFCHelper? = null

    // Clover NFC
    private var cloverPollingJob: Job? = null
    /**
     * Written by the Clover listener callbacks and read by the polling loop condition and by
     * onResume; turning false ends the polling loop at its next check.
     */
    var isCloverConnected = false
    /**
     * Set to true before the connection coroutine starts, so the onResume that follows onCreate
     * sees a connection in progress and does not start a second one.
     */
    @Volatile
    private var isCloverConnecting = false

    /**
     * Changes only the toolbar title and the two message texts; reading and the returned result
     * are the same in both modes.
     */
    private var mode = MODE_SUPERVISOR
    private var nfcType = NFCType.ANDROID

    companion object {
        private const val TAG = "NFCSupervisor"
        const val EXTRA_MODE = "nfc_mode"
        /**
         * Result extra holding the UID as uppercase hex, e.g. "04A13F", for every backend.
         */
        const val EXTRA_NFC_UID = "nfc_uid"
        const val MODE_SUPERVISOR = "supervisor"
        const val MODE_LOGIN = "login"
        const val REQUEST_CODE = 9876

        // Constantes para Clover
        private const val CLOVER_POLLING_INTERVAL_MS = 300L
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfc_supervisor)

        // Obtener modo desde Intent
        mode = intent.getStringExtra(EXTRA_MODE) ?: MODE_SUPERVISOR

        // Detectar tipo de dispositivo y NFC
        nfcType = detectNFCType()
        Log.d(TAG, "Tipo de NFC detectado: $nfcType")

        // Configurar UI según modo
        val topAppBar = findViewById<MaterialToolbar>(R.id.topAppBar)
        topAppBar?.apply {
            title = if (mode == MODE_LOGIN)
                getString(R.string.login_with_nfc)
            else
                getString(R.string.codigo_de_supervisor)

            setNavigationOnClickListener {
                setResult(RESULT_CANCELED)
                finish()
            }
        }

        val tvMensaje = findViewById<TextView>(R.id.tvMensaje)
        tvMensaje?.text = if (mode == MODE_LOGIN) {
            getString(R.string.acerque_tarjeta_nfc_login)
        } else {
            getString(R.string.acerque_tarjeta_nfc_supervisor)
        }

        val tvSubtitulo = findViewById<TextView>(R.id.tvSubtitulo)
        tvSubtitulo?.text = if (mode == MODE_LOGIN) {
            getString(R.string.tarjeta_login_descripcion)
        } else {
            getString(R.string.tarjeta_supervisor_descripcion)
        }

        // Botón cancelar
        val btnCancelar = findViewById<MaterialButton>(R.id.btnCancelar)
        btnCancelar?.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        // Inicializar NFC según el tipo detectado
        when (nfcType) {
            // Initialization only prepares the reader; reading begins in onResume, except on
            // Clover, where polling starts from the onConnected callback.
            NFCType.CLOVER -> initCloverNFC()
            NFCType.NEWLAND -> initNewlandNFC()
            NFCType.ANDROID -> initAndroidNFC()
        }
    }
    
    /**
     * Detecta el tipo de NFC según el dispositivo
     */
    private fun detectNFCType(): NFCType {
        // Clover devices get CLOVER and every other device gets ANDROID.
        return when {
            // Clover usa SDK propietario
            Globales.esClover(this) -> {
                Log.d(TAG, "Dispositivo Clover detectado")
                NFCType.CLOVER
            }
            
            // Otros dispositivos usan Android NFC API estándar
            else -> {
                Log.d(TAG, "Usando Android NFC API estándar")
                NFCType.ANDROID
            }
        }
    }
    
    /**
     * ========== CLOVER NFC ==========
     * Usa el servicio de Mifare de Clover SDK
     */
    private fun initCloverNFC() {
        Log.d(TAG, "Inicializando Clover NFC...")
        // This must stay before launch: the coroutine may not have run yet when onResume checks
        // the flag.
        isCloverConnecting = true

        // Conectar de forma asíncrona (no bloquear UI)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Runs on the IO dispatcher so that binding to the service does not block the UI;
                // the listener callbacks set the connection flags, and a false return means no
                // connection was made.
                val connected = CloverMifareRepository.connectForOperation(
                    this@NFCSupervisorActivity,
                    object : IMifareCardReaderClientListener {
                        override fun onConnected() {
                            Log.d(TAG, "✅ Clover MifareClient conectado")
                            // The flag is set before polling starts because the loop condition
                            // reads it; if it were set afterwards, the loop could exit on its
                            // first check.
                            isCloverConnected = true
                            isCloverConnecting = false

                            // Iniciar polling DESPUÉS de conectar
                            iniciarCloverPolling()
                        }

                        override fun onDisconnect() {
                            Log.d(TAG, "Clover MifareClient desconectado")
                            // Clearing the flag stops the polling loop without cancelling its job.
                            isCloverConnected = false
                        }
                    },
                    "NFCSupervisorActivity"
                )

                if (!connected) {
                    Log.e(TAG, "❌ No se pudo conectar a Clover MifareClient")
                    isCloverConnecting = false
                    // Toast, setResult and finish touch the activity, so they are switched to the
                    // main thread.
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            this@NFCSupervisorActivity,
                            "No se pudo inicializar NFC. ¿Hay un pago en progreso?",
                            Toast.LENGTH_LONG
                        ).show()
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                }

            } catch (e: Exception) {
                Log.e(TAG, "Error inicializando Clover NFC", e)
                isCloverConnecting = false
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@NFCSupervisorActivity,
                        "Error inicializando NFC: ${e.message}",
                        Toast.LENGTH_LONG
                    ).show()
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }
        }
    }
    
    /**
     * Polling de Clover para detectar tags
     * Inicia cuando el servicio MifareClient está conectado
     */
    fun iniciarCloverPolling() {
        // Cancelar job anterior si existe
        cloverPollingJob?.cancel()

        // Iniciar nuevo polling; el loop corre mientras siga conectado
        cloverPollingJob = CoroutineScope(Dispatchers.IO).launch {
            Log.d(TAG, "Iniciando polling Clover para detectar tags...")

            // The loop runs while the job is not cancelled (onPause and onDestroy cancel it) and
            // the service is still connected.
            while (isActive && isCloverConnected) {
                try {
                    // The client is fetched again on each pass; a null client or a null UUID
                    // simply waits one interval and tries again.
                    val client = CloverMifareRepository.getClient()
                    val uuidHex = client?.cardUuid()?.cardCardUuid

                    if (uuidHex != null) {

                        // Uppercased so that the Clover UID has the same format as the Newland and
                        // Android paths.
                        val uid = uuidHex.uppercase()

                        Log.d(TAG, "✓✓✓ TAG DETECTADO (Clover) ✓✓✓")

                        // Cambiar al hilo principal para terminar la actividad
                        withContext(Dispatchers.Main) {
                            // Finishing must happen on the main thread; the break then ends the
                            // loop so that the card is not reported twice.
                            returnUidAndFinish(uid, "Clover")
                        }
                        break
                    }
                } catch (e: Exception) {
                    // El servicio se desconectó o hay un error temporal, no fallar
                    if (e.message?.contains("DeadObjectException") == true) {
                        // Only exceptions whose message mentions DeadObjectException leave the
                        // loop, and no reconnection is started here; every other exception is
                        // ignored and polling continues after the delay.
                        Log.w(TAG, "Clover service desconectado, intentando reconectar...")
                        break // Salir del loop
                    }
                    // Para otros errores temporales, solo esperar y continuar
                }

                // Waits 300 ms between reads; delay is also a cancellation point, so cancelling
                // the job stops the loop here.
                delay(CLOVER_POLLING_INTERVAL_MS)
            }
        }
    }
    
    /**
     * ========== NEWLAND NFC ==========
     * Usa el NFCHelper de Newland, cargado por reflexión
     */
    private fun initNewlandNFC() {
        Log.d(TAG, "Inicializando Newland NFC...")
        
        try {
            // Cargar dinámicamente el helper de Newland
            val newlandHelperClass = Class.forName("com.rallenix.posberry.nfc.NewlandNFCHelper")
            val constructor = newlandHelperClass.getConstructor(Context::class.java)
            // If the loaded class is not an NFCHelper, the cast throws and the generic catch
            // cancels the activity.
            newlandHelper = constructor.newInstance(this) as NFCHelper
            
            // Inicializar helper
            newlandHelper?.initialize()
            
            // Verificar soporte
            if (newlandHelper?.hasNFCSupport() != true) {
                Log.e(TAG, "❌ Newland no tiene soporte NFC")
                Toast.makeText(this, R.string.nfc_no_soportado, Toast.LENGTH_LONG).show()
                setResult(RESULT_CANCELED)
                finish()
                return
            }
            
            Log.d(TAG, "✅ Newland NFC inicializado correctamente")
            
        } catch (e: ClassNotFoundException) {
            // El helper de Newland no está disponible en este build
            Log.e(TAG, "NewlandNFCHelper no disponible en este build, usando Android NFC API")
            
            // Caer a Android NFC API normal
            nfcType = NFCType.ANDROID
            // nfcType is switched so that onResume, onPause, onDestroy and onNewIntent follow the
            // Android branch from now on.
            return initAndroidNFC()
        } catch (e: Exception) {
            Log.e(TAG, "Error inicializando Newland NFC", e)
            Toast.makeText(this, "Error inicializando NFC: ${e.message}", Toast.LENGTH_LONG).show()
            setResult(RESULT_CANCELED)
            finish()
        }
    }
    
    /**
     * ========== NEWLAND NFC ==========
     * Abre lector Newland (se llama en onResume)
     */
    private fun abrirNewlandReader() {
        Log.d(TAG, "Abriendo lector Newland...")
        
        // Called on every onResume because onPause closes the reader; the listener finishes the
        // activity as soon as a UID arrives.
        newlandHelper?.openReader(
            NFCHelper.NFCProtocol.M1_CLASSIC,
            60,
            object : NFCHelper.NFCListener {
                // Both onTagDetected and onReadComplete return the uppercased UID; whichever fires
                // first finishes the activity.
                override fun onTagDetected(uid: String) {
                    Log.d(TAG, "✓✓✓ TAG DETECTADO (Newland) ✓✓✓")
                    
                    // Normalizar a mayúsculas
                    val uidNormalizado = uid.uppercase()
                    
                    returnUidAndFinish(uidNormalizado, "Newland")
                }
                
                override fun onReadComplete(result: NFCHelper.NFCResult, tagData: NFCHelper.NFCTagData?) {
                    // A completed read with no tag data is ignored, and the reader stays open.
                    tagData?.let {
                        Log.d(TAG, "Tag leído (Newland)")
                        val uidNormalizado = it.uid.uppercase()
                        returnUidAndFinish(uidNormalizado, "Newland")
                    }
                }
                
                // Errors, timeouts and cancellations are only logged; the screen stays open until
                // a card is read or the user cancels.
                override fun onError(message: String, exception: Exception?) {
                    Log.e(TAG, "Error Newland NFC: $message", exception)
                }
                
                override fun onTimeout() {
                    Log.w(TAG, "Timeout Newland NFC")
                }
                
                override fun onCancelled() {
                    Log.d(TAG, "Newland NFC cancelado")
                }

                override fun onWriteComplete(result : NFCHelper.NFCResult) {
                    // No se usa en lectura
                }
            },
            null
        )
    }
    
    /**
     * ========== ANDROID NFC (Estándar) ==========
     * Para dispositivos sin NFC especializado
     */
    private fun initAndroidNFC() {
        Log.d(TAG, "Inicializando Android NFC API...")
        
        // Null when the device has no NFC hardware.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        
        if (nfcAdapter == null) {
            Toast.makeText(this, R.string.nfc_no_soportado, Toast.LENGTH_LONG).show()
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        
        if (nfcAdapter?.isEnabled != true) {
            Toast.makeText(this, R.string.nfc_deshabilitado, Toast.LENGTH_LONG).show()
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        
        // Crear PendingIntent
        val intent = Intent(this, this::class.java).apply {
            // SINGLE_TOP delivers the dispatched tag intent to onNewIntent of this instance
            // instead of starting a new one.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        // FLAG_MUTABLE allows the system to add the tag extras to this intent when a card is read.
        pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        
        // IntentFilters
        intentFilters = arrayOf(
            IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED),
            IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
            IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)
        )
        
        Log.d(TAG, "Android NFC inicializado correctamente")
    }
    
    override fun onResume() {
        super.onResume()
        
        when (nfcType) {
            // If a connection is already in progress, nothing is done; onConnected will start
            // polling when it arrives.
            NFCType.CLOVER -> {
                // Si no está conectado, conectar e iniciar polling después
                // Si ya está conectado, solo reiniciar polling
                if (!isCloverConnected) {
                    if (!isCloverConnecting) {
                        initCloverNFC()
                    }
                } else {
                    // After a pause the connection survives but onPause cancelled polling, so only
                    // polling is restarted.
                    iniciarCloverPolling()
                }
            }
            
            NFCType.NEWLAND -> {
                // Abrir lector Newland cuando la Activity vuelve a primer plano
                abrirNewlandReader()
            }
            
            // Android requires foreground dispatch to be active only while the activity is in the
            // foreground, hence enable here and disable in onPause; the null tech list accepts any
            // card matching the filters.
            NFCType.ANDROID -> {
                // Habilitar foreground dispatch
                nfcAdapter?.enableForegroundDispatch(this, pendingIntent, intentFilters, null)
                Log.d(TAG, "Foreground dispatch habilitado")
            }
        }
    }
    
    override fun onPause() {
        super.onPause()
        
        when (nfcType) {
            // Only polling stops here; the Clover connection is kept until onDestroy, so a resume
            // does not need to reconnect.
            NFCType.CLOVER -> {
                // Cancelar polling de Clover
                cloverPollingJob?.cancel()
                Log.d(TAG, "Clover polling detenido")
            }
            
            NFCType.NEWLAND -> {
                // Cerrar lector Newland
                newlandHelper?.closeReader()
                Log.d(TAG, "Newland reader cerrado")
            }
            
            NFCType.ANDROID -> {
                // Deshabilitar foreground dispatch
                nfcAdapter?.disableForegroundDispatch(this)
                Log.d(TAG, "Foreground dispatch deshabilitado")
            }
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        
        when (nfcType) {
            // Polling is cancelled before the connection is forced closed so that the loop does
            // not query a released client.
            NFCType.CLOVER -> {
                // Cancelar polling
                cloverPollingJob?.cancel()

                // Liberar conexión
                CloverMifareRepository.forceDisconnect("NFCSupervisorActivity-destroy")

                Log.d(TAG, "Clover MifareClient liberado")
            }
            
            NFCType.NEWLAND -> {
                // Liberar NFCHelper de Newland
                newlandHelper?.release()
                Log.d(TAG, "Newland helper liberado")
            }
            
            NFCType.ANDROID -> {
                // Nada que limpiar
            }
        }
    }
    
    /**
     * ========== ANDROID NFC CALLBACK ==========
     * Solo para dispositivos con Android NFC API estándar
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        
        // Clover and Newland report cards through their own callbacks, so only the Android backend
        // handles intents here.
        if (nfcType != NFCType.ANDROID) {
            return // Solo procesar si es Android NFC
        }
        
        intent?.let {
            when (it.action) {
                NfcAdapter.ACTION_NDEF_DISCOVERED,
                NfcAdapter.ACTION_TECH_DISCOVERED,
                NfcAdapter.ACTION_TAG_DISCOVERED -> {
                    // The tag comes from the standard EXTRA_TAG extra that the dispatch adds;
                    // without it, the user is told and can tap again.
                    val tag = it.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
                    if (tag != null) {
                        processAndroidTag(tag)
                    } else {
                        Log.w(TAG, "Tag es null")
                        Toast.makeText(this, R.string.error_leyendo_tarjeta, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
    
    private fun processAndroidTag(tag: Tag) {
        val uid = tag.id
        // A missing or empty ID does not finish the activity, so another tap can be tried.
        if (uid == null || uid.isEmpty()) {
            Log.w(TAG, "UID del tag es null o vacío")
            Toast.makeText(this, R.string.error_leyendo_tarjeta, Toast.LENGTH_SHORT).show()
            return
        }
        
        // Each byte becomes two uppercase hex digits, and negative bytes format as unsigned, e.g.
        // bytes 0x04, 0xA1, 0x3F give "04A13F".
        val uidHex = uid.joinToString("") { "%02X".format(it) }
        
        Log.d(TAG, "=== TAG NFC DETECTADO (Android) ===")
        Log.d(TAG, "Tag techs: ${tag.techList.joinToString(", ")}")
        
        returnUidAndFinish(uidHex, "Android")
    }
    
    /**
     * Retorna el UID al caller y cierra esta Activity
     */
    fun returnUidAndFinish(uid: String, source: String) {
        // Every backend reaches this method, and only this method sets RESULT_OK.
        Log.d(TAG, "=== RETORNANDO UID ($source) ===")
        Log.d(TAG, "Longitud: ${uid.length} caracteres")
        
        val resultIntent = Intent().apply {
            putExtra(EXTRA_NFC_UID, uid)
        }
        // The result is set before finish so that the caller receives the UID in its activity
        // result.
        setResult(RESULT_OK, resultIntent)
        finish()
    }
}
