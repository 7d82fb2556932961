/*
 * Records a manual cash-drawer movement against the currently open cash register. The user picks a
 * movement type, enters an amount through an on-screen keypad or the field, can add a note and a
 * print flag, and confirms. On confirm, the actMovManualCaja permission is checked off the main
 * thread. Without that permission a supervisor code is required: it is typed into Globales' dialog
 * or scanned with a Clover device, a Mercado Pago Point device or the camera ScannerActivity. All
 * three scan paths share one concurrency flag and a 3000 ms same-code debounce before
 * validarCodigoYGuardar runs, and that method leads into guardarMovimientoDeCaja, where the
 * Movcaja row is inserted. The procesandoMovimiento flag and the Accept button's enabled state are
 * set together on click and cleared together on the cancel and error paths, so the user can retry;
 * a successful save finishes the activity.
 */
package com.rallenix.posberry.caja

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.componentes.NumericEditText
import com.rallenix.posberry.data.Movcaja
import com.rallenix.posberry.data.Tiposmovcaja
import com.rallenix.posberry.database.MovcajaDao
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.TiposmovcajaDao
import com.rallenix.posberry.databinding.ActivityNuevoMovimientoDeCajaBinding
import com.rallenix.posberry.mercadopago.MercadoPagoPointSDK
import com.rallenix.posberry.ventastablet.ScannerActivity

import java.util.Date
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Callers get RESULT_OK with the monto, observacion and tipo extras only when the print checkbox
 * was checked. Otherwise the activity just finishes after a successful save, with no result set.
 */
class NuevoMovimientoDeCajaActivity : BaseActivity() {

    companion object {
        private const val TAG = "NuevoMovCaja"
        /**
         * Ties the camera launch in iniciarEscaneoCamara to its result in onActivityResult; any
         * other request code reaching onActivityResult is left to the superclass.
         */
        private const val REQUEST_CODE_SUPERVISOR_SCANNER = 1001
        /**
         * A repeat of the same supervisor code inside this window is dropped. A different code is
         * not subject to it and only has to pass the concurrency flag.
         */
        private const val DEBOUNCE_CODIGO_MS = 3000L
    }

    private lateinit var binding: ActivityNuevoMovimientoDeCajaBinding

    /**
     * Open cash register id, loaded asynchronously in onCreate. Null or empty closes the screen,
     * and guardarMovimientoDeCaja dereferences it with !!, so saving assumes the load has finished
     * with a value.
     */
    private var idcaja:String? = ""

    private lateinit var tiposmovcajaDao: TiposmovcajaDao
    /**
     * Filled by traerTiposmovcaja. Its order is the spinner adapter's order, so a list index is
     * also a spinner position. It is lateinit, so reading it before the first load completes
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var tiposmovcaja:List<Tiposmovcaja>

    private lateinit var movcajaDao: MovcajaDao

    /**
     * Captured once in onCreate. Both the date label and the saved movement's date field use this
     * value, not the moment the user presses Accept.
     */
    private lateinit var date : Date

    // ✅ Flag para prevenir procesamiento múltiple simultáneo
    private var procesandoMovimiento = false
    // ✅ Flag específico para prevenir procesamiento de múltiples códigos de supervisor
    private var procesandoCodigoSupervisor = false
    // ✅ Variables para tracking del último código validado (debounce puro)
    private var ultimoCodigoProcesado: String? = null
    /**
     * Epoch millis of the last accepted supervisor code. It starts at 0 while
     * ultimoCodigoProcesado is null, and a scanned String never equals null, so the first code of
     * a session always passes the debounce.
     */
    private var timestampUltimoCodigo: Long = 0L

    /**
     * Wiring order: keypad, asynchronous open-register lookup, DAOs, date label, type list, Accept
     * handler, then theming and the permission warning label.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNuevoMovimientoDeCajaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The numeric keypad exists only in some layouts, so its wiring is skipped when the
        // container is absent. The binding's button fields are nullable for the same reason, which
        // is why every call on them uses ?.
        if (findViewById<ConstraintLayout>(R.id.layoutBotonesNumericos) != null) {

            listOf(
                binding.button1,
                binding.button2,
                binding.button3,
                binding.button4,
                binding.button5,
                binding.button6,
                binding.button7,
                binding.button8,
                binding.button9,
                binding.button0
            ).forEach {
                // Zero debounce so fast repeated taps on a digit each register as a keystroke.
                it?.setDebounceTime(0)

                it?.setOnClickListener { view ->
                    agregarNumeroAlEditText(view)
                }
            }

            binding.buttonBorrar?.setDebounceTime(0)
            binding.buttonDEL?.setDebounceTime(0)

            // Backspace drops only the last character, so "125" becomes "12", and an empty field
            // is left as it is.
            binding.buttonBorrar?.setOnClickListener {
                val editText = findViewById<NumericEditText>(R.id.editTextMonto)

                val texto = editText.text
                if (texto.isNotEmpty()) {
                    editText.setText(
                        texto.substring(0, texto.length - 1)
                    )
                    editText.setSelection()
                }
            }

            // Clears the whole amount; pressing Accept afterwards is rejected by the empty-amount
            // check in guardarMovimientoDeCaja.
            binding.buttonDEL?.setOnClickListener {
                val editText = findViewById<NumericEditText>(R.id.editTextMonto)
                editText.setText("")
            }

        }

        //Trae valor de Caja abierta.
        lifecycleScope.launch(Dispatchers.IO) {
            // The lookup runs on the IO dispatcher, and its result is checked inside runOnUiThread
            // because the Toast and finish must run on the main thread.
            idcaja = Globales.obtenerCajaAbierta(this@NuevoMovimientoDeCajaActivity)

            runOnUiThread {

                // An open cash register is a precondition for this screen, because every saved
                // movement carries idcaja. Without one the user is told and the activity closes.
                if (idcaja== null || idcaja?.length == 0) {
                    Toast.makeText(
                        this@NuevoMovimientoDeCajaActivity,
                        getString(R.string.error_al_abrir_la_caja_para_agregar_nuevos_movimientos),
                        Toast.LENGTH_LONG
                    ).show()

                    finish()
                }
            }
        }

        // getDatabase is called once for each DAO and its result is used with !!, so a null
        // database throws here and onCreate does not complete.
        val dbventas = POSBerryRoomDatabase.getDatabase(this)
        tiposmovcajaDao = dbventas!!.tiposmovcajaDao()

        val dbMovCaja = POSBerryRoomDatabase.getDatabase(this)
        movcajaDao = dbMovCaja!!.movcajaDao()

        date = Globales.now()

        //TextViewFecha
        val textViewFecha = findViewById<TextView>(R.id.textViewFecha)

        textViewFecha.text = getString(R.string.cash_movement_date,
            Globales.toFechaTicket(date)
        )

        // On a fresh start nothing is preselected. After recreation, the description saved by
        // onSaveInstanceState is passed in, so the same type is reselected by its text once the
        // list has reloaded.
        if (savedInstanceState == null) {
            traerTiposmovcaja("")
        } else {
            val tipo = savedInstanceState.getString("spinner")

            traerTiposmovcaja("", tipo ?: "")
        }

        // The Accept click runs its own permission query instead of reusing the warning label's
        // result, so the decision reflects the permission at the moment of the click.
        findViewById<ButtonSound>(R.id.buttonAceptar).setOnClickListener {
            // ✅ Prevenir clics múltiples rápidos
            if (procesandoMovimiento) {
                Log.d(TAG, "Clic ignorado - ya procesando movimiento")
                return@setOnClickListener
            }

            // ✅ Deshabilitar botón inmediatamente
            if (!findViewById<ButtonSound>(R.id.buttonAceptar).isEnabled) {
                Log.d(TAG, "Clic ignorado - botón deshabilitado")
                return@setOnClickListener
            }

            // Disabling the button before the coroutine starts closes the window in which a second
            // tap could launch another permission check. This and procesandoMovimiento are
            // restored together wherever the flow stops without finishing.
            findViewById<ButtonSound>(R.id.buttonAceptar).isEnabled = false
            procesandoMovimiento = true
            Log.d(TAG, "Botón Aceptar presionado - iniciando proceso")

            // ✅ Mover verificación de permisos a thread secundario
            lifecycleScope.launch(Dispatchers.IO) {
                // Only the actMovManualCaja key is passed to the permission check, with empty
                // strings for the other arguments. Any exception re-enables the button and clears
                // the flag on the UI thread.
                try {
                    // ✅ VERIFICAR PERMISOS EN THREAD SECUNDARIO
                    val tienePermiso = Globales.verificarPermiso(
                        this@NuevoMovimientoDeCajaActivity,
                        "", "", "actMovManualCaja", ""
                    )

                    // ✅ VOLVER AL THREAD PRINCIPAL PARA UI
                    runOnUiThread {
                        // Without permission the flow splits into three callbacks. A typed valid
                        // code goes straight to saving, cancel restores the button and flag, and
                        // scan starts the device-specific scanner, which continues through
                        // validarCodigoYGuardar.
                        if (!tienePermiso) {
                            // Sin permiso, solicitar código de supervisor
                            Globales.solicitarCodigoSupervisorUnificado(
                                context = this@NuevoMovimientoDeCajaActivity,
                                onCodigoValido = {
                                    // Código válido, continuar con el flujo normal
                                    guardarMovimientoDeCaja()
                                },
                                onCancelar = {
                                    // Cancelar operación
                                    findViewById<ButtonSound>(R.id.buttonAceptar).isEnabled = true
                                    procesandoMovimiento = false
                                },
                                onEscanear = {
                                    // Iniciar flujo de escaneo del código de supervisor
                                    iniciarEscaneoSupervisor()
                                }
                            )
                        } else {
                            // Tiene permiso, continuar normalmente
                            guardarMovimientoDeCaja()
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error verificando permisos", e)
                    runOnUiThread {
                        Toast.makeText(
                            this@NuevoMovimientoDeCajaActivity,
                            "Error: ${e.message}",
                            Toast.LENGTH_SHORT
                        ).show()
                        findViewById<ButtonSound>(R.id.buttonAceptar).isEnabled = true
                        procesandoMovimiento = false
                    }
                }
            }
        }

        // Theming and the back arrow are set here. The permission warning that follows only
        // toggles a label and does not block input.
        configurarListeners()
        
        // ✅ Verificar permisos y mostrar advertencia si es necesario
        verificarYMostrarAdvertenciaPermiso()
    }

    /**
     * Loads the types on IO and maps them to their descriptions, then sets the adapter and selects
     * on the main thread. Selection must come after setAdapter, because the positions refer to the
     * new adapter. Callers in this file always pass an empty seleccionarId.
     */
    private fun traerTiposmovcaja(seleccionarId: String, desdeSavedInstance: String = "") {
        lifecycleScope.launch(Dispatchers.IO) {

            tiposmovcaja = tiposmovcajaDao.traerParaNuevoMovimientoDeCaja()

            // Spinner items are descriptions, so later code maps a selected item back to its type
            // by description. Two types with the same description both resolve to the first one in
            // the list.
            val listado = tiposmovcaja.map { it.stipomovcaja }

            withContext(Dispatchers.Main) {
                val adapter = ArrayAdapter(
                    this@NuevoMovimientoDeCajaActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    listado
                )

                findViewById<Spinner>(R.id.spinnerTiposMovCaja).adapter = adapter
                seleccionarTiposmovcaja(seleccionarId, desdeSavedInstance)
            }
        }
    }

    /**
     * ✅ Verifica si el usuario tiene el permiso "actMovManualCaja" y muestra advertencia si no lo tiene
     */
    private fun verificarYMostrarAdvertenciaPermiso() {
        // Runs the same permission query as the Accept click, but only decides whether the
        // authorization-required label is shown.
        lifecycleScope.launch(Dispatchers.IO) {
            val tienePermiso = Globales.verificarPermiso(
                this@NuevoMovimientoDeCajaActivity,
                "",
                "",
                "actMovManualCaja",
                ""
            )
            
            runOnUiThread {
                if (!tienePermiso) {
                    // ✅ Mostrar el TextView de advertencia
                    val textViewAdvertencia = findViewById<TextView>(R.id.textViewAutorizacionRequerida)
                    // The ?. keeps this from failing in a layout that has no warning label.
                    textViewAdvertencia?.visibility = android.view.View.VISIBLE
                } else {
                    // ✅ Ocultar el TextView de advertencia
                    val textViewAdvertencia = findViewById<TextView>(R.id.textViewAutorizacionRequerida)
                    textViewAdvertencia?.visibility = android.view.View.GONE
                }
            }
        }
    }

    /**
     * ✅ Inicia el escaneo de código de supervisor usando el escáner disponible
     */
    internal fun iniciarEscaneoSupervisor() {
        // Clover is checked before Mercado Pago Point, so a device that reports both uses Clover.
        // Any other device falls back to the camera activity. Reached from the supervisor dialog's
        // onEscanear callback.
        Log.d(TAG, "Iniciando escaneo de código de supervisor")
        
        // ✅ Verificar qué escáner usar
        when {
            Globales.esClover(this) -> {
                Log.d(TAG, "Usando escáner de Clover")
                iniciarEscaneoClover()
            }
            Globales.esMercadoPagoPoint(this) -> {
                Log.d(TAG, "Usando escáner de MP Point")
                iniciarEscaneoMPPoint()
            }
            else -> {
                Log.d(TAG, "Usando cámara ZXing")
                iniciarEscaneoCamara()
            }
        }
    }

    /**
     * ✅ Inicia el escaneo usando Clover
     */
    private fun iniciarEscaneoClover() {
        try {
            // ✅ Resetear flag de procesamiento de código
            procesandoCodigoSupervisor = false
            
            // Only onBarcodeResult does anything here; the remaining callbacks of the interface
            // are left empty.
            Clover.setInterface(object : Clover.CloverInterface {
                override fun onBarcodeResult(barcode: String) {
                    Log.d(TAG, "Código escaneado en Clover: $barcode")
                    
                    // ✅ Verificar barrera de concurrencia ANTES de procesar
                    if (procesandoCodigoSupervisor) {
                        Log.w(TAG, "Código ignorado - ya procesando otro código de supervisor")
                        return
                    }
                    
                    // ✅ PROTECCIÓN CON DEBOUNCE PURO (3000ms)
                    val tiempoActual = System.currentTimeMillis()
                    // Debounce example: code A is accepted at 10000 ms. A again at 12500 gives
                    // 2500, which is below 3000, so it is dropped. A at 13100 gives 3100 and
                    // passes, and a different code B passes at once. The concurrency flag above is
                    // checked before any of this.
                    val tiempoTranscurrido = tiempoActual - timestampUltimoCodigo
                    
                    // ✅ Si el código es exactamente el mismo Y han pasado menos de 3000ms, ignorar
                    if (barcode == ultimoCodigoProcesado && tiempoTranscurrido < DEBOUNCE_CODIGO_MS) {
                        Log.w(TAG, "Código duplicado ignorado - mismo código escaneado hace ${tiempoTranscurrido}ms (< ${DEBOUNCE_CODIGO_MS}ms)")
                        return
                    }
                    
                    // ✅ MARCAR PROCESAMIENTO DE CÓDIGO INMEDIATAMENTE
                    procesandoCodigoSupervisor = true
                    
                    // ✅ ACTUALIZAR TRACKING DEL ÚLTIMO CÓDIGO
                    ultimoCodigoProcesado = barcode
                    // The flag and tracking are set before validation is handed off, so a second
                    // callback arriving while validation runs is rejected by the flag check.
                    timestampUltimoCodigo = tiempoActual
                    
                    Log.d(TAG, "Código aceptado para procesamiento: $barcode")
                    
                    // ✅ Validar el código
                    runOnUiThread {
                        // Validation is started from the UI thread and moves its own database work
                        // to IO.
                        validarCodigoYGuardar(barcode)
                    }
                }

                override fun onAuthTaskOk() {}
                override fun onAuthTaskErr(e: String) {}
                override fun onAuthTaskExcept(e: String) {}
                override fun onAuthTaskIOExcept(e: String) {}
                override fun onShowSupervisorCodeDialog() {}
                override fun onCloverPaymentCompleted() {}
                override fun onAbrirActivityCobrarGenerico() {}
                override fun onAuthenticateAlternative(pin: String) {}
                override fun onPrepararVenta() {}
            })

            // The listener is installed before the scanner is registered and started, so the first
            // result already has a receiver.
            Clover.registerBarcodeScanner(this)
            Clover.barcodeStartScan()
            
            Log.d(TAG, "Escáner Clover iniciado")

        } catch (e: Exception) {
            Log.e(TAG, "Error iniciando escáner Clover", e)
            // Only a failure to start the scanner lands here. The button and both flags are
            // restored so the user can try Accept again.
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            // ✅ SOLO habilitar si realmente hubo error iniciando el escáner
            findViewById<ButtonSound>(R.id.buttonAceptar).isEnabled = true
            procesandoMovimiento = false
            procesandoCodigoSupervisor = false
        }
    }

    /**
     * ✅ Inicia el escaneo usando Mercado Pago Point
     */
    private fun iniciarEscaneoMPPoint() {
        try {
            // ✅ Resetear flag de procesamiento de código
            procesandoCodigoSupervisor = false
            
            // Uses the same concurrency flag and 3000 ms debounce as the Clover path. Both the
            // onError callback and a launch failure restore the button and clear both flags.
            MercadoPagoPointSDK.startSupervisorCodeScanner(
                activity = this,
                onCodeScanned = { barcode ->
                    Log.d(TAG, "Código escaneado en MP Point: $barcode")
                    
                    // ✅ Verificar barrera de concurrencia ANTES de procesar
                    if (procesandoCodigoSupervisor) {
                        Log.w(TAG, "Código ignorado - ya procesando otro código de supervisor")
                        // The labeled return leaves only the onCodeScanned lambda, not
                        // iniciarEscaneoMPPoint.
                        return@startSupervisorCodeScanner
                    }
                    
                    // ✅ PROTECCIÓN CON DEBOUNCE PURO (3000ms)
                    val tiempoActual = System.currentTimeMillis()
                    val tiempoTranscurrido = tiempoActual - timestampUltimoCodigo
                    
                    // ✅ Si el código es exactamente el mismo Y han pasado menos de 3000ms, ignorar
                    if (barcode == ultimoCodigoProcesado && tiempoTranscurrido < DEBOUNCE_CODIGO_MS) {
                        Log.w(TAG, "Código duplicado ignorado - mismo código escaneado hace ${tiempoTranscurrido}ms (< ${DEBOUNCE_CODIGO_MS}ms)")
                        return@startSupervisorCodeScanner
                    }
                    
                    // ✅ MARCAR PROCESAMIENTO DE CÓDIGO INMEDIATAMENTE
                    procesandoCodigoSupervisor = true
                    
                    // ✅ ACTUALIZAR TRACKING DEL ÚLTIMO CÓDIGO
                    ultimoCodigoProcesado = barcode
                    timestampUltimoCodigo = tiempoActual
                    
                    Log.d(TAG, "Código aceptado para procesamiento: $barcode")
                    
                    // ✅ Validar el código
                    runOnUiThread {
                        validarCodigoYGuardar(barcode)
                    }
                },
                onError = { error ->
                    Log.e(TAG, "Error escaneando en MP Point: $error")
                    runOnUiThread {
                        Toast.makeText(
                            this@NuevoMovimientoDeCajaActivity,
                            "Error: $error",
                            Toast.LENGTH_SHORT
                        ).show()
                        findViewById<ButtonSound>(R.id.buttonAceptar).isEnabled = true
                        procesandoMovimiento = false
                        procesandoCodigoSupervisor = false  // ✅ CRÍTICO: Resetear flag de código
                    }
                }
            )
            
        } catch (e: Exception) {
            Log.e(TAG, "Error iniciando escáner MP Point", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            findViewById<ButtonSound>(R.id.buttonAceptar).isEnabled = true
            procesandoMovimiento = false
            procesandoCodigoSupervisor = false  // ✅ CRÍTICO: Resetear flag de código
        }
    }

    /**
     * ✅ Inicia el escaneo usando la cámara (ZXing)
     */
    private fun iniciarEscaneoCamara() {
        try {
            // The camera activity is asked for SUPERVISOR_CODE mode, and the code comes back as
            // the BARCODE extra handled in onActivityResult.
            val intent = Intent(this, ScannerActivity::class.java)
            intent.putExtra("SCAN_MODE", "SUPERVISOR_CODE")
            startActivityForResult(intent, REQUEST_CODE_SUPERVISOR_SCANNER)
        } catch (e: Exception) {
            Log.e(TAG, "Error iniciando cámara", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            findViewById<ButtonSound>(R.id.buttonAceptar).isEnabled = true
        }
    }

    /**
     * ✅ Recibe el resultado del escaneo de código de supervisor (cámara)
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_SUPERVISOR_SCANNER) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK that carries no BARCODE string is treated as a code that was not
                // read.
                val codigo = data?.getStringExtra("BARCODE")
                if (codigo != null) {
                    Log.d(TAG, "Código escaneado con cámara: $codigo")
                    
                    // ✅ Verificar barrera de concurrencia ANTES de procesar
                    if (procesandoCodigoSupervisor) {
                        Log.w(TAG, "Código ignorado - ya procesando otro código de supervisor")
                        return
                    }
                    
                    // ✅ PROTECCIÓN CON DEBOUNCE PURO (3000ms)
                    val tiempoActual = System.currentTimeMillis()
                    // Same gate and debounce as the device scanners. This callback already runs on
                    // the UI thread, so validation is called directly without runOnUiThread.
                    val tiempoTranscurrido = tiempoActual - timestampUltimoCodigo
                    
                    // ✅ Si el código es exactamente el mismo Y han pasado menos de 3000ms, ignorar
                    if (codigo == ultimoCodigoProcesado && tiempoTranscurrido < DEBOUNCE_CODIGO_MS) {
                        Log.w(TAG, "Código duplicado ignorado - mismo código escaneado hace ${tiempoTranscurrido}ms (< ${DEBOUNCE_CODIGO_MS}ms)")
                        return
                    }
                    
                    // ✅ MARCAR PROCESAMIENTO DE CÓDIGO INMEDIATAMENTE
                    procesandoCodigoSupervisor = true
                    
                    // ✅ ACTUALIZAR TRACKING DEL ÚLTIMO CÓDIGO
                    ultimoCodigoProcesado = codigo
                    timestampUltimoCodigo = tiempoActual
                    
                    Log.d(TAG, "Código aceptado para procesamiento: $codigo")
                    validarCodigoYGuardar(codigo)
                } else {
                    Log.w(TAG, "No se recibió código de barras")
                    // The code flag is left untouched because it was never set on this path; only
                    // the button and procesandoMovimiento are restored.
                    Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    // ✅ SOLO habilitar si realmente hubo error
                    findViewById<ButtonSound>(R.id.buttonAceptar).isEnabled = true
                    procesandoMovimiento = false
                    // ✅ NO resetear procesandoCodigoSupervisor aquí porque no lo activamos
                }
            } else {
                // Any result other than RESULT_OK, including a back press in the scanner, lands
                // here and lets the user press Accept again.
                Log.d(TAG, "Escaneo cancelado")
                // ✅ SOLO habilitar si el usuario canceló explícitamente
                findViewById<ButtonSound>(R.id.buttonAceptar).isEnabled = true
                procesandoMovimiento = false
                // ✅ NO resetear procesandoCodigoSupervisor aquí porque no lo activamos
            }
        }
    }

    /**
     * ✅ Valida el código de supervisor escaneado y ejecuta la función correspondiente
     */
    private fun validarCodigoYGuardar(codigoEscaneado: String) {
        // Shared by all three scan paths. A valid code leads straight into saving, while an
        // invalid code or an exception restores the button and both flags so another scan can be
        // tried.
        Log.d(TAG, "Validando código de supervisor: $codigoEscaneado")
        
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Returns a pair. On success the second value is the supervisor's user code; on
                // failure it is the message to show, when it is not null.
                val (codigoValido, codUsuario) = Globales.validarCodigoSupervisor(
                    context = this@NuevoMovimientoDeCajaActivity,
                    codigoSupervisor = codigoEscaneado,
                    permiso = "actMovManualCaja"
                )
                
                runOnUiThread {
                    if (codigoValido) {
                        Log.d(TAG, "Código válido, supervisor: $codUsuario")
                        
                        // ✅ El debounce del escáner ya protege contra duplicados automáticamente
                        // No necesitamos deshabilitar manualmente
                        try {
                            // This check only logs and changes no scanner state.
                            if (Globales.esClover(this@NuevoMovimientoDeCajaActivity)) {
                                Log.d(TAG, "Escáner Clover - protección por debounce activa")
                            }
                        } catch (e: Exception) {
                            Log.e(TAG, "Error con escáner", e)
                        }

                        Toast.makeText(this@NuevoMovimientoDeCajaActivity, "Supervisor validado: $codUsuario", Toast.LENGTH_SHORT).show()
                        // procesandoCodigoSupervisor stays set on this path. The save either
                        // finishes the activity or clears the flag on its own failure paths.
                        guardarMovimientoDeCaja()
                    } else {
                        Log.w(TAG, "Código no válido: $codUsuario")
                        // Falls back to the generic invalid-code text when no message came back.
                        val mensajeError = codUsuario ?: getString(R.string.codigo_supervisor_invalido)
                        Toast.makeText(
                            this@NuevoMovimientoDeCajaActivity, 
                            mensajeError, 
                            Toast.LENGTH_LONG
                        ).show()
                        findViewById<ButtonSound>(R.id.buttonAceptar).isEnabled = true
                        // ✅ Resetear flag para permitir nuevos escaneos
                        procesandoMovimiento = false
                        procesandoCodigoSupervisor = false
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error validando código de supervisor", e)
                runOnUiThread {
                    Toast.makeText(
                        this@NuevoMovimientoDeCajaActivity, 
                        "Error: ${e.message}", 
                        Toast.LENGTH_SHORT
                    ).show()
                    findViewById<ButtonSound>(R.id.buttonAceptar).isEnabled = true
                    // ✅ Resetear flag para permitir nuevos escaneos en caso de error
                    procesandoMovimiento = false
                    procesandoCodigoSupervisor = false
                }
            }
        }
    }



    /**
     * Selects by id first, then by description. When both are given and both match, the
     * description's position is the one left on the spinner. An empty string skips its step, and
     * an unmatched value leaves the current selection.
     */
    private fun seleccionarTiposmovcaja(id:String, desdeSavedInstance:String = "") {
        if (id != "") {
            val seleccionado = tiposmovcaja.find { it.id == id }
            if (seleccionado != null) {
                val index = tiposmovcaja.indexOf(seleccionado)

                findViewById<Spinner>(R.id.spinnerTiposMovCaja).setSelection(index)

            }
        }

        if (desdeSavedInstance != "") {
            val seleccionadoPorDesc = tiposmovcaja.find { it.stipomovcaja == desdeSavedInstance }
            if (seleccionadoPorDesc != null) {
                val index = tiposmovcaja.indexOf(seleccionadoPorDesc)

                findViewById<Spinner>(R.id.spinnerTiposMovCaja).setSelection(index)

            }
        }
    }

    /**
     * ✅ Ejecuta el guardado del movimiento de caja después de validar el código de supervisor
     */
    internal fun guardarMovimientoDeCaja() {
        // Reached from a permitted click, the supervisor dialog's onCodigoValido callback and
        // validarCodigoYGuardar. Disabling again keeps the button off whichever path arrived here.
        Log.d(TAG, "Iniciando guardado de movimiento de caja")
        
        // ✅ El botón ya fue deshabilitado en el click inicial
        findViewById<ButtonSound>(R.id.buttonAceptar).isEnabled = false

        // The selected description is mapped back to a type, and the !! further down requires that
        // it matches a loaded type.
        val tipoMovCaja = findViewById<Spinner>(R.id.spinnerTiposMovCaja).selectedItem.toString()

        val tiposmovcajaMovimiento = tiposmovcaja.find { it.stipomovcaja == tipoMovCaja }

        val observacion = findViewById<EditText>(R.id.editTextObservacion).text.toString()

        val montoEditText = findViewById<NumericEditText>(R.id.editTextMonto)
        val montoStr = montoEditText.text

        val imprimir = findViewById<CompoundButton>(R.id.chkImprimir).isChecked

        // getValue gives the numeric amount, and it is multiplied by the type's isumaresta. For
        // example, 150.0 with an isumaresta of -1 is stored as -150.0.
        var monto = montoEditText.getValue()

        monto *= tiposmovcajaMovimiento!!.isumaresta


        // Empty text is checked before zero so each case gets its own message. A type whose
        // isumaresta is 0 also yields 0.0 and is rejected here. Both flags are cleared so the
        // dialog or a scan can be used again.
        if (montoStr.isEmpty()) {
            Toast.makeText(this, getString(R.string.monto_vacio), Toast.LENGTH_SHORT).show()
            findViewById<ButtonSound>(R.id.buttonAceptar).isEnabled = true
            // ✅ Resetear flags para permitir nuevos intentos
            procesandoMovimiento = false
            procesandoCodigoSupervisor = false
            return
        } else if (monto == 0.0) {
            Toast.makeText(this, getString(R.string.monto_no_valido), Toast.LENGTH_SHORT).show()
            findViewById<ButtonSound>(R.id.buttonAceptar).isEnabled = true
            // ✅ Resetear flags para permitir nuevos intentos
            procesandoMovimiento = false
            procesandoCodigoSupervisor = false
            return
        }

        // ✅ Generar UUID para el movimiento de caja
        val movimientoId = UUID.randomUUID().toString()
        Log.d(TAG, "UUID generado para movimiento: $movimientoId")

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                Log.d(TAG, "Insertando movimiento en base de datos...")
                // Argument order follows the Movcaja constructor. The date is the onCreate
                // timestamp in ISO form, and the last field takes the current time from nowString.
                // A null idcaja throws inside this try, so it shows up as a save error below.
                movcajaDao.insertarMovcaja(
                    Movcaja(
                        movimientoId,
                        LocalPOS.getLocalPOS().idEmpresa,
                        idcaja!!,
                        LocalPOS.getLocalPOS().idPV,
                        Globales.toISOString(date),
                        monto,
                        null,
                        tiposmovcajaMovimiento.stipomovcaja,
                        null,
                        null,
                        "T",
                        observacion,
                        "EFECTIVO",
                        null,
                        "F",
                        tiposmovcajaMovimiento.id,
                        null,
                        null,
                        null,
                        null,
                        LocalPOS.getLocalPOS().usuario,
                        Globales.nowString()
                    )
                )
                
                Log.d(TAG, "Movimiento insertado exitosamente con ID: $movimientoId")

                runOnUiThread {
                    Toast.makeText(
                        this@NuevoMovimientoDeCajaActivity,
                        getString(R.string.guardado),
                        Toast.LENGTH_SHORT
                    ).show()
                    
                    // A result is set only when printing was requested. The extras carry the
                    // signed amount, the note and the type description for the caller.
                    if (imprimir) {
                        val data = Intent()
                        data.putExtra("monto", monto)
                        data.putExtra("observacion", observacion)
                        data.putExtra("tipo", tiposmovcajaMovimiento.stipomovcaja)
                        setResult(RESULT_OK, data)
                        finish()
                    }

                    // Reached whether or not printing was requested, so a successful save always
                    // closes the screen.
                    finish()
                }
            } catch (e: Exception) {
                // An insert failure keeps the screen open with the user's input and re-enables
                // Accept with both flags cleared, so saving can be retried.
                Log.e(TAG, "Error guardando movimiento de caja", e)
                runOnUiThread {
                    Toast.makeText(
                        this@NuevoMovimientoDeCajaActivity,
                        "Error al guardar: ${e.message}",
                        Toast.LENGTH_LONG
                    ).show()
                    findViewById<ButtonSound>(R.id.buttonAceptar).isEnabled = true
                    // ✅ Resetear flags para permitir nuevos intentos
                    procesandoMovimiento = false
                    procesandoCodigoSupervisor = false
                }
            }
        }
    }

    /**
     * The toolbar's back arrow routes to onBackPressed, so it behaves like the system back button.
     */
    private fun configurarListeners() {
        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }

        cambiarColorTitulo()
    }

    /**
     * Resolves the theme's colorPrimary to a color int and applies it to the Accept button and the
     * top bar. Globales picks a contrasting color for the text and the navigation icon.
     */
    private fun cambiarColorTitulo() {
        val typedValue = TypedValue()
        theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
        val primaryColor = typedValue.data
        findViewById<ButtonSound>(R.id.buttonAceptar)?.setBackgroundColor(primaryColor)
        val textColor = Globales.getContrastTextColor(primaryColor)
        findViewById<ButtonSound>(R.id.buttonAceptar)?.setTextColor(textColor)
        binding.topAppBar?.setBackgroundColor(primaryColor)
        binding.topAppBar?.setTitleTextColor(textColor)
        binding.topAppBar?.setNavigationIconTint(textColor)
    }

    private fun agregarNumeroAlEditText(v: View) {
        // Only Buttons carry a label that can be appended; any other view is ignored.
        if (v !is Button) return

        val numero = v.text.toString()


        val editText = findViewById<NumericEditText>(R.id.editTextMonto)
        // Appends at the end whatever the cursor position: "12" plus the label "5" gives "125".
        editText.setText(editText.text + numero)
        editText.setSelection()
    }


    /**
     * Stores the selected description, not its position or id, under "spinner", and onCreate
     * passes it back to traerTiposmovcaja. A null selection stores null, which onCreate turns into
     * an empty string, so nothing is reselected.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val tipo = findViewById<Spinner>(R.id.spinnerTiposMovCaja).selectedItem?.toString()

        outState.putString("spinner", tipo)
    }


}
