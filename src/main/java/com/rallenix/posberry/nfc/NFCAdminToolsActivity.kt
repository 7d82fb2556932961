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
import com.calvotro.sdk.v3.mifare.connector.IMifareCardReaderClient
import com.calvotro.sdk.v3.mifare.connector.MifareCardReaderClient
import com.calvotro.sdk.v3.mifare.listener.IMifareCardReaderClientListener
import kotlinx.coroutines.Job

class NFCAdminToolsActivity : BaseActivity() {


    private lateinit var binding: ActivityNfcAdminToolsBinding
    private var nfcAdapter: NfcAdapter? = null
    private var mifareClient: IMifareCardReaderClient? = null
    private var pendingIntent: PendingIntent? = null	
    private var pollingJob: Job? = null

    private var isCloverDevice = false
    private var isNewlandDevice = false
    private var isCloverServiceConnected = false

    private var modoReparacion = false
    private var modoRepararChecksum = false
    private var modoRepararEmpresa = false
    private var modoFormateo = false
    private var modoFormateoBulk = false
    private var contadorFormateadosBulk = 0
    
    private var procesandoTag = false
    /**
     * The pending balance and UID are held together while a balance confirmation is awaited.
     */
    private var esperandoConfirmacionSaldo = false
    private var saldoPendienteConfirmacion: Int = 0
    private var uidPendienteConfirmacion: String? = null
    
    private var nuevoCounterParaReparar: Int = 0

    private var reintentosDiagnosticoClover = 0

    private var nfcHelper: NFCHelper? = null 
    private var foregroundDispatchEnabled = false
    internal var permitirDeteccion: Boolean = true
    private var timestampUltimoFormateo: Long = 0L
    private var ultimoUidFormateado: String? = null
    /**
     * Debounce window of 10 000 ms, which is 10 seconds. It pairs with timestampUltimoFormateo and
     * ultimoUidFormateado.
     */
    private val DEBOUNCE_FORMATEO_MS = 10000L
    private var ultimaLectura: DiagnosticoTarjeta? = null
    
    private var diagnosticoParaChecksum: DiagnosticoTarjeta? = null
    private var diagnosticoParaEmpresa: DiagnosticoTarjeta? = null
    private var diagnosticoParaReparar: DiagnosticoTarjeta? = null
    private var toneGenerator: ToneGenerator? = null	
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Upper bound for reintentosDiagnosticoClover.
     */
    private val MAX_REINTENTOS_DIAGNOSTICO = 3
        
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNfcAdminToolsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        inicializarVistas()
        inicializarNFC()
        actualizarEstado("Acerca la tarjeta para diagnostico...", EstadoUI.ESPERANDO)
    }
    
    private fun inicializarVistas() {
        setupToolbar(binding.topAppBar)

        binding.btnFormatear.setOnClickListener {
            mostrarDialogoConfirmacionFormateo()
        }
        
        binding.btnRepararFirma.setOnClickListener {
            Log.d(TAG, "Click en btnRepararFirma - ultimaLectura=${ultimaLectura != null}")
            // The repair buttons need a previous reading and show a toast without one. Sync and
            // history silently do nothing instead.
            ultimaLectura?.let { mostrarDialogoConfirmacionReparar(it) }
                ?: Toast.makeText(this, "Error: No hay lectura previa", Toast.LENGTH_SHORT).show()
        }
        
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

        // The safe call is needed because the generated binding makes this view nullable, so it
        // may be absent from the inflated layout.
        binding.btnFormateoBulk?.setOnClickListener {
            mostrarDialogoConfirmacionFormateoBulk()
        }
    }
    
    private fun inicializarNFC() {
        isCloverDevice = Globales.esClover()
        isNewlandDevice = Globales.esNewland()

        // The order matters: if both device checks are true, Newland wins. The plain Android API
        // is used only when neither is true.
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

    private fun inicializarNewlandNFC() {
        try {
            // Cargar NewlandNFCHelper dinamicamente (solo existe en algunos build variants)
            val helperClassName = "com.rallenix.posberry.nfc.NewlandNFCHelper"
            // A missing class is reported separately as the wrong build variant. The class must
            // have a public constructor that takes a Context, and a class that is not an NFCHelper
            // fails the cast and falls to the generic handler.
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

    private fun inicializarAndroidNFC() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        
        if (nfcAdapter == null) {
            actualizarEstado("NFC no disponible en este dispositivo", EstadoUI.ERROR)
            return
        }
        
        // If NFC is switched off, this returns before pendingIntent is built, so it stays null.
        if (!nfcAdapter!!.isEnabled) {
            actualizarEstado("NFC esta deshabilitado\nPor favor activalo en configuracion", EstadoUI.ADVERTENCIA)
            return
        }
        
        // FLAG_MUTABLE is required because the NFC system adds the tag extras to this intent.
        // SINGLE_TOP sends a scanned tag to this same instance instead of starting a new one.
        pendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            PendingIntent.FLAG_MUTABLE
        )
    }
	
    private fun inicializarCloverNFC() {
        try {
            mifareClient = MifareCardReaderClient.getInstance(application)
            
            // Polling starts only once the service reports it is connected. The callbacks hop to
            // the UI thread before touching the views.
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
                    // The flag is cleared on disconnect, but polling is not restarted here. It
                    // restarts only on the next onConnected.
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
    
    companion object {
        private const val TAG = "NFC-AdminTools"
        /**
         * Five retries with 200 ms between them add up to at most about 1 000 ms of waiting per
         * write.
         */
        private const val MAX_WRITE_RETRIES = 5
        private const val RETRY_DELAY_MS = 200L
    }
    
    enum class EstadoUI {
        ESPERANDO,
        PROCESANDO,
        EXITO,
        ERROR,
        ADVERTENCIA
    }
}
