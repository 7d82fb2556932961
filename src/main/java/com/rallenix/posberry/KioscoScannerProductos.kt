/*
 * Runs the self-checkout scanning screen. Barcodes come from the camera scanner's
 * com.clover.BarcodeBroadcast receiver, from the broadcast registered in initializeIminScanner, or
 * from keyboard-style key events, and all three paths call handleScannedProduct. That method
 * debounces the scan, checks EAN-8/EAN-13 digits, adds the row through the shared VentaViewModel
 * and then refreshes promotions, totals and the list. Client, promotion, branch and company data
 * are loaded synchronously during onCreate, so promotions apply from the first scan. Payment opens
 * KioscoCobrarActivity, opens ConfirmarCloverActivity for the SNPD/CLOUD modes, or sends a sale
 * through the shared Clover.paymentConnector, with this activity registered as the CloverInterface
 * that receives the result. Lifecycle methods start and stop the camera scanner, the shimmer and
 * the inactivity timer, and each confirmation dialog pauses the camera scanner while it is open.
 */
package com.rallenix.posberry

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.rallenix.posberry.clientes.ClientesActivity
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.clover.ConfirmarCloverActivity
import com.rallenix.posberry.componentes.MaterialButtonSound
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Empresas
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Promociones
import com.rallenix.posberry.data.Sucursales
import com.rallenix.posberry.database.EmpresasViewModel
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.databinding.ActivityKioscoScannerProductosBinding
import com.rallenix.posberry.kiosco.KioscoBaseActivity
import com.rallenix.posberry.kiosco.KioscoBienvenidaActivity
import com.rallenix.posberry.kiosco.KioscoCobrarActivity
import com.rallenix.posberry.kiosco.KioscoInactivityTimer
import com.rallenix.posberry.kiosco.KioscoLockManager
import com.rallenix.posberry.kiosco.KioscoTimeoutWarningDialog
import com.rallenix.posberry.productos.ProductosViewModel
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.Tarjetas
import com.clover.sdk.v3.scanner.BarcodeResult
import com.clover.sdk.v3.scanner.BarcodeScanner
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.UUID
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Implements Clover.CloverInterface so the Clover helper can call back into this screen. onCreate
 * and onResume register it with Clover.setInterface. Of the interface callbacks, only
 * onPrepararVenta does work beyond logging.
 */
class KioscoScannerProductos : KioscoBaseActivity(), Clover.CloverInterface {

    private lateinit var binding: ActivityKioscoScannerProductosBinding
    private lateinit var productosViewModel: ProductosViewModel
    private lateinit var adapter: ProductosEscaneadosAdapter
    private lateinit var empresasViewModel: EmpresasViewModel
    /**
     * Stays null on non-Clover devices, so the ?. calls in startCloverScanning and
     * stopCloverScanning do nothing there.
     */
    private var mBarcodeScanner: BarcodeScanner? = null
    private lateinit var animationScanner: LottieAnimationView
    private var productos: List<Productos>? = null
    lateinit var ventaViewModel: VentaViewModel
    /**
     * Captured once when the activity object is built. The three confirmation dialogs read
     * modoAdmin and pantallaCompleta from this instance to decide whether to show immersively.
     */
    private val localPOS = LocalPOS.getLocalPOS()
    /**
     * Used only by the keyboard path in dispatchKeyEvent, where it is compared against
     * BARCODE_SCAN_TIMEOUT.
     */
    private var lastBarcodeScanTime: Long = 0
    /**
     * Shared by every input path. handleScannedProduct compares it with SCAN_INTERVAL_MS and sets
     * it on each accepted call.
     */
    private var lastScanTime: Long = 0
    private val SCAN_INTERVAL_MS = 1000
    /**
     * True from onResume until onPause. It gates the delayed scanner restart in
     * handleScannedProduct and both inactivity-timer callbacks, so nothing restarts the camera or
     * opens a dialog while the screen is in the background.
     */
    var isActivityActive = true
    /**
     * Collects digits typed by a keyboard-style scanner until Enter arrives. It is cleared after a
     * scan is handled or after a gap longer than KEY_EVENT_TIMEOUT.
     */
    private val scanBuffer = StringBuilder()
    private var lastScannedCode: String? = null
    private var lastKeyEventTime: Long = 0
    /**
     * Both values are milliseconds. Keys more than 5000 ms apart start a new code, and two
     * Enter-terminated codes less than 100 ms apart are not both handled.
     */
    private val KEY_EVENT_TIMEOUT = 5000
    private val BARCODE_SCAN_TIMEOUT = 100
    /**
     * Set once in onCreate from Globales.esClover. onCreate, onResume and onDestroy use it to
     * choose the same scanner branch, so the receiver unregistered in onDestroy matches the one
     * registered at creation.
     */
    var isCloverDevice = false

    /**
     * The order of calls matters. setupViews assigns the lateinit animationScanner, which
     * startCloverScanning (reached through initializeCloverScanner) touches. setupViewModels must
     * run before observeProducts and before any scan, because both use productosViewModel and
     * ventaViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Globales.setearTema(this)
        binding = ActivityKioscoScannerProductosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Log.d("KioscoScannerProductos", "Activity created")

        empresasViewModel = ViewModelProvider(this).get(EmpresasViewModel::class.java)
        isCloverDevice = Globales.esClover(this)
        // Runs with the default shared preferences before any scan-handling path is set up.
        LocalPOS.getLocalPOS().cargarCodigoDeBarras(PreferenceManager.getDefaultSharedPreferences(this))

        adjustTextSizes()
        setupViews()
        setupViewModels()
        initializeRecyclerView()
        observeProducts()


        loadImage(binding.ivLogo)

        // On Clover devices the camera scanner is started right away, and this activity is
        // registered to receive payment callbacks before any sale can be sent.
        if (isCloverDevice) {
            Log.d("KioscoScannerProductos", "Initializing Clover scanner")
            initializeCloverScanner()

            // Registrar esta activity como CloverInterface para recibir callbacks de pago
            Clover.setInterface(this)
            // Clover.paymentConnector is a static shared field. It is created here only when it is
            // null, and an existing instance is reused as it is.
            Log.d("KioscoScannerProductos", "Registrando Scanner como CloverInterface al inicio")

            // Inicializar PaymentConnector de forma centralizada
            if (Clover.paymentConnector == null) {
                Log.d("KioscoScannerProductos", "PaymentConnector es null, inicializando...")
                Clover.inicializarClover(this)
            } else {
                Log.d("KioscoScannerProductos", "PaymentConnector ya existe, reutilizando...")
            }
        } else {
            Log.d("KioscoScannerProductos", "Initializing Imin scanner")
            // Non-Clover devices only get a broadcast receiver. Nothing is started here, because
            // scans arrive whenever the device scanner sends its result action.
            initializeIminScanner()
        }
    }

    /**
     * Sizes the labels from the screen diagonal in dp. For example, 1280x800 px at density 2 gives
     * 640x400 dp and a diagonal of sqrt(409600+160000) ≈ 754.7. That is at least 600, so the first
     * size argument of most labels is halved. For tvProductoEscaneado, (16+12)*0.5 = 14 instead of
     * 28.
     */
    private fun adjustTextSizes() {
        val displayMetrics = resources.displayMetrics
        val widthDp = displayMetrics.widthPixels / displayMetrics.density
        val heightDp = displayMetrics.heightPixels / displayMetrics.density
        val screenSize = sqrt(widthDp * widthDp + heightDp * heightDp)

        val baseMaxTextSize = 30F // Ajuste general

        // 600 dp of diagonal is the only threshold, so there are just two scales: 0.5 at or above
        // it and 1.0 below it.
        val scaleFactor = if (screenSize >= 600) {
            0.5f
        } else {
            1.0f // tamaño base si la pantalla es menor
        }

        TextSizeAdjuster.adjustTextSize(this, binding.tvCUIT, (16f - 4) * scaleFactor, 12f, baseMaxTextSize - 4)
        TextSizeAdjuster.adjustTextSize(this, binding.tvNombre, 16f * scaleFactor, 12f, baseMaxTextSize)
        TextSizeAdjuster.adjustTextSize(this, binding.tvCondicionIva, (16f - 2) * scaleFactor, 12f, baseMaxTextSize - 2)
        TextSizeAdjuster.adjustTextSize(this, binding.tvDomicilio, (16f - 2) * scaleFactor, 12f, baseMaxTextSize - 2)
        TextSizeAdjuster.adjustTextSize(this, binding.tvProductoEscaneado, (16f + 12) * scaleFactor, 12f + 4, baseMaxTextSize)
        // tvEscannear is the only label whose first size argument is not multiplied by
        // scaleFactor, so it gets 18 on every screen.
        TextSizeAdjuster.adjustTextSize(this, binding.tvEscannear, 16f + 2, 12f + 2, baseMaxTextSize)
        TextSizeAdjuster.adjustTextSize(this, binding.tvNumeroItems, (16f + 12) * scaleFactor, 12f + 8, baseMaxTextSize + 8)
        TextSizeAdjuster.adjustTextSize(this, binding.labelPagar, (16f + 12) * scaleFactor, 12f + 8, baseMaxTextSize + 8)
        TextSizeAdjuster.adjustTextSize(this, binding.tvImporte, (16f + 12) * scaleFactor, 12f + 8, baseMaxTextSize + 8)
        TextSizeAdjuster.adjustTextSize(this, binding.labelItems, (16f + 12) * scaleFactor, 12f + 8, baseMaxTextSize + 8)
    }

    /**
     * The receiver is registered before the scan starts, so the result broadcast of the first scan
     * has a listener.
     */
    private fun initializeCloverScanner() {
        Log.d("KioscoScannerProductos", "Initializing Clover scanner")
        mBarcodeScanner = BarcodeScanner(this)
        registerReceiver(barcodeReceiver, IntentFilter("com.clover.BarcodeBroadcast"))
        Log.d("KioscoScannerProductos", "Clover scanner initialized, starting scan")
        startCloverScanning()
    }

    /**
     * Public entry point used from onCreate, onResume, the animation tap, dialog buttons, the
     * timeout-dialog error path and the 2-second restart after each scan. The Lottie animation is
     * hidden while the camera scan runs. If the call throws, the user gets a toast and the
     * animation comes back as a way to retry.
     */
    fun startCloverScanning() {
        try {
            Log.d("KioscoScannerProductos", "Starting Clover scanning")
            animationScanner.visibility = View.GONE

            // Configures a 1D-only scan with the LED off, no QR decoding and no close button.
            // Without a close button, the scan ends through stopCloverScanning or a completed
            // read.
            val scanBundle = Bundle().apply {
                putBoolean("clover.intent.extra.LED_ON", false)
                putBoolean("clover.intent.extra.SCAN_QR_CODE", false)
                putBoolean("clover.intent.extra.SCAN_1D_CODE", true)
                putBoolean("clover.intent.extra.SHOW_CLOSE_BUTTON", false)

                // SCAN_X and SCAN_Y are both 140 dp converted to pixels, for example 280 px each
                // at density 2.
                val buttonSizeDp = 140
                val buttonSizePx = dpToPx(buttonSizeDp)
                val scanY = dpToPx(140)

                putInt("clover.intent.extra.SCAN_X", buttonSizePx)
                putInt("clover.intent.extra.SCAN_Y", scanY)
            }

            mBarcodeScanner?.executeStartScan(scanBundle)
            Log.d("KioscoScannerProductos", "Clover scanning started successfully")
        } catch (e: Exception) {
            Log.e("KioscoScannerProductos", "Error starting Clover scanner", e)
            Toast.makeText(this, getString(R.string.label_error_inicializar_scanner), Toast.LENGTH_LONG).show()
            animationScanner.visibility = View.VISIBLE
        }
    }

    /**
     * Converts with the display density and truncates toward zero. 140 dp at density 1.5 gives
     * exactly 210 px, and 25 dp at density 1.33 gives 33.25, stored as 33.
     */
    private fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            resources.displayMetrics
        ).toInt()
    }

    /**
     * Shows the animation again after stopping, so on Clover devices it becomes the tap target
     * that restarts scanning.
     */
    private fun stopCloverScanning() {
        Log.d("KioscoScannerProductos", "Stopping Clover scanning")
        mBarcodeScanner?.executeStopScan(null)
        animationScanner.visibility = View.VISIBLE
    }

    /**
     * The client button appears only when the permitir_agregar_cliente preference is true. The
     * preference defaults to false, so the button is hidden when the key is absent.
     */
    private fun setupViews() {
        // Cliente
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val permitirAgregarCliente = sharedPreferences.getBoolean("permitir_agregar_cliente", false)

        if (permitirAgregarCliente) {
            binding.btnCliente.visibility = View.VISIBLE
        } else {
            binding.btnCliente.visibility = View.GONE
        }
        binding.btnCliente.setOnClickListener {
            startActivity(Intent(this, ClientesActivity::class.java))
        }

        // Cancelar
        binding.cardVolver.setOnClickListener {
            // Cancel goes through onBackPressed instead of finish, so a non-empty cart still asks
            // for confirmation before leaving.
            onBackPressed()
        }

        // Limpiar
        binding.btnLimpiar.setOnClickListener {
            showClearItemsDialog()
        }

        // Pagar
        binding.cardPagar.setOnClickListener {
            procesarPago()
        }

        binding.cardProductoEscaneado?.visibility = View.VISIBLE
        animationScanner = binding.animationScanner

        // The tap restarts the camera scanner only on Clover devices. On other devices the
        // animation is decoration, and the tap does nothing.
        animationScanner.setOnClickListener {
            if (isCloverDevice) {
                Log.d("KioscoScannerProductos", "Animation clicked, starting Clover scanning")
                startCloverScanning()
            }
        }

        setupShimmerEffect()
        populateClientInfo()
    }

    /**
     * Resolves the URL off the main thread and then loads it into the view on Dispatchers.Main.
     */
    private fun loadImage(imageView: ImageView) {
        lifecycleScope.launch {
            val logoUrl = getLogoUrl()
            withContext(Dispatchers.Main) {
                loadLogoInto(logoUrl, imageView)
            }
        }
    }

    //LOGO
    private suspend fun getLogoUrl(): String? {
        // Reads only the current value of empresasViewModel.empresas. If the LiveData has not
        // emitted yet, or surlimage1 is null or empty, the LocalPOS logo is used instead.
        return withContext(Dispatchers.IO) {
            empresasViewModel.empresas.value?.surlimage1.let { surlimage1 ->
                if (surlimage1.isNullOrEmpty()) LocalPOS.getLocalPOS().logo else surlimage1
            }
        }
    }


    /**
     * A 2500 ms left-to-right sweep between alpha 0.9 and 1.0. The sweep starts here and again in
     * onResume, and it stops in onPause.
     */
    private fun setupShimmerEffect() {
        val shimmerContainer: ShimmerFrameLayout = binding.shimmerContainer
        shimmerContainer.setShimmer(
            Shimmer.AlphaHighlightBuilder()
                .setDuration(2500)
                .setBaseAlpha(0.9f)
                .setHighlightAlpha(1.0f)
                .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
                .build()
        )
        shimmerContainer.startShimmer()
    }

    /**
     * Fills the client header from intent extras. Any missing extra becomes an empty string,
     * except the name, which falls back to "CONSUMIDOR FINAL".
     */
    private fun populateClientInfo() {
        val razonSocial = intent.getStringExtra("razonSocial")
        val condicionIva = intent.getStringExtra("condicionIva")
        val cuit = intent.getStringExtra("cuit")
        val domicilio = intent.getStringExtra("domicilio")

        binding.tvCUIT.text = cuit ?: ""
        binding.tvNombre.text = razonSocial ?: "CONSUMIDOR FINAL"
        binding.tvCondicionIva.text = condicionIva ?: ""
        binding.tvDomicilio.text = domicilio ?: ""
    }

    /**
     * ventaViewModel comes from VentaViewModel.getVentaViewModel with the application, not from
     * this activity's ViewModelProvider as productosViewModel does. Client and promotion data are
     * loaded into it before setupViewModels returns.
     */
    private fun setupViewModels() {
        productosViewModel = ViewModelProviders.of(this).get(ProductosViewModel::class.java)
        ventaViewModel = VentaViewModel.getVentaViewModel(application)

        // CARGAR CLIENTE Y PROMOCIONES SINCRÓNICAMENTE
        inicializarClienteYPromocionesSync()
    }

    /**
     * Loads client, promotions, branch and company from Room before the screen finishes onCreate.
     * The first scanned row can then have promotions and the client's discount cap applied.
     */
    private fun inicializarClienteYPromocionesSync() {
        val db = POSBerryRoomDatabase.getDatabase(this)!!
        val clientesDao = db.clientesDao()
        val promocionesDao = db.promocionesDao()
        val sucursalesDao = db.sucursalesDao()
        val empresasDao = db.empresasDao()

        // runBlocking makes the main thread wait until fetchSyncData finishes on Dispatchers.IO.
        // Any exception, including the database being unavailable, lands in the catch below.
        try {
            Log.d("KioscoScannerProductos", "════════ INICIANDO CARGA SINCRÓNICA DE DATOS ════════")

            // Carga sincrónica de datos CRÍTICOS para las promociones
            val result = runBlocking(Dispatchers.IO) {
                fetchSyncData(clientesDao, promocionesDao, sucursalesDao, empresasDao)
            }

            // Positions 0 to 3 of the result are client, promotion list, branch and company. Each
            // is cast with as?, so a missing or mistyped entry becomes null instead of throwing.
            val cliente = result[0] as? Clientes
            val promociones = result[1] as? List<Promociones>
            val sucursales = result[2] as? Sucursales
            val empresas = result[3] as? Empresas

            // 1. PRIMERO: Cargar sucursales y empresas (necesario para aplicar promociones)
            ventaViewModel.sucursales = sucursales
            // Branch and company are assigned before the client and promotions, and the log line
            // marks them as needed for applying promotions.
            ventaViewModel.empresas = empresas
            Log.d("KioscoScannerProductos", "✓ Sucursales y empresas cargadas (necesario para promociones)")

            // 2. SEGUNDO: Cargar cliente (con tope de descuento)
            if (cliente != null) {
                ventaViewModel.cliente = cliente

                // Respetar lista de precios del cliente si no tiene la predeterminada en 0
                val localPOS = LocalPOS.getLocalPOS()
                // Sets the price list. With default list 0 and a client whose ilistadeprecios is
                // null, list 1 is used. With default 2 and a null client list, list 2 is used. A
                // client list of 3 wins in both cases.
                if (localPOS.listaDePreciosPredeterminada == 0) {
                    ventaViewModel.listaDePrecios = cliente.ilistadeprecios ?: 1
                } else {
                    ventaViewModel.listaDePrecios = cliente.ilistadeprecios
                        ?: localPOS.listaDePreciosPredeterminada
                }

                Log.d("KioscoScannerProductos", "✓ Cliente cargado: ${cliente.srazonsocial}")
                Log.d("KioscoScannerProductos", "  - ID: ${cliente.id}")
                Log.d("KioscoScannerProductos", "  - CUIT: ${cliente.scuit}")
                Log.d("KioscoScannerProductos", "  - DNI: ${cliente.sdocumento}")
                Log.d("KioscoScannerProductos", "  - Tipo: ${cliente.idtipocliente}")
                Log.d("KioscoScannerProductos", "  - Lista de precios: ${ventaViewModel.listaDePrecios}")
                Log.d("KioscoScannerProductos", "  - ⚠️ TOPE DE DESCUENTO: ${cliente.rtopedescuento}%")

                // Advertencia si el tope es 0
                if (cliente.rtopedescuento <= 0) {
                    // A cap of 0 or less is only logged. The client is still assigned and scanning
                    // continues normally.
                    Log.e("KioscoScannerProductos", "⚠️⚠️⚠️ CLIENTE CON TOPE DE DESCUENTO 0 - NO SE APLICARÁN PROMOCIONES ⚠️⚠️⚠️")
                }
            } else {
                Log.e("KioscoScannerProductos", "✗ NO se pudo cargar el cliente genérico con ID: ${LocalPOS.getLocalPOS().idClienteGenerico}")
            }

            // 3. TERCERO: Cargar promociones (cliente y sucursales ya están cargadas)
            ventaViewModel.promociones = promociones
            // Assigned even when null. Later code reads the count with ?.size ?: 0, so a null list
            // is logged as 0 promotions.
            Log.d("KioscoScannerProductos", "✓ Promociones cargadas: ${promociones?.size ?: 0}")

            promociones?.forEach { promo ->
                Log.d("KioscoScannerProductos", "  - Promoción: ${promo.sdescripcion}, tipo: ${promo.itipo}, activa: ${promo.bactivo}")
            }

            Log.d("KioscoScannerProductos", "══════════════════════════════════════════════════════════")

        } catch (e: Exception) {
            // Assignments are sequential, so anything set before the exception stays set, and the
            // remaining fields keep whatever values the view model already had.
            Log.e("KioscoScannerProductos", "✗ Error cargando cliente y promociones: ${e.message}", e)
        }
    }

    /**
     * also stores the new adapter in the adapter field as well as on the RecyclerView. setListener
     * and updateRecyclerView use that field.
     */
    private fun initializeRecyclerView() {
        binding.rvProductos.apply {
            adapter = ProductosEscaneadosAdapter().also { this@KioscoScannerProductos.adapter = it }
            layoutManager = LinearLayoutManager(this@KioscoScannerProductos)
        }

        adapter.setListener(object : ProductosEscaneadosAdapter.ProductoEscaneadoListener {
            // Row deletion always goes through a confirmation dialog and is never done directly
            // from the list.
            override fun onEliminar(producto: RengVentas) {
                showDeleteProductDialog(producto)
            }
        })
    }

    /**
     * Observed with this activity as owner, so updates arrive on the main thread only while the
     * screen is at least started.
     */
    private fun observeProducts() {
        productosViewModel.todosLosProductos.observe(this) { productos ->
            Log.d("KioscoScannerProductos", "Products list updated. Size: ${productos.size}")
            this.productos = productos
            ventaViewModel.productos = productos
        }
    }

    /**
     * Shows its own toast for each rejection reason before returning false. Digit-only codes of
     * length 8 or 13 go on to a check-digit test. An empty string passes the all-digits test,
     * because all is true for no characters, and is then rejected by the length branch.
     */
    fun isValidBarcode(context: Context, barcode: String): Boolean {
        // Verificar que solo contenga dígitos
        if (!barcode.all { it.isDigit() }) {
            showInvalidBarcodeToast(context, context.getString(R.string.label_codigo_barras_digitos))
            return false
        }

        // Validar longitud y estructura
        return when (barcode.length) {
            8 -> {
                if (!validateEan8(barcode)) {
                    showInvalidBarcodeToast(context, context.getString(R.string.label_codigo_ean8_invalido))
                    return false
                }
                true
            }
            13 -> {
                if (!validateEan13(barcode)) {
                    showInvalidBarcodeToast(context, context.getString(R.string.label_codigo_ean13_invalido))
                    return false
                }
                true
            }
            else -> {
                showInvalidBarcodeToast(context, context.getString(R.string.label_longitud_codigo_barras_invalida))
                return false
            }
        }
    }

    /**
     * Standard EAN-8 weighting: the first seven digits alternate weights 3,1,3,… from the left.
     * For 12345670 the sum is 3+2+9+4+15+6+21 = 60, so the computed digit is (10 - 0) % 10 = 0,
     * which matches the last digit.
     */
    private fun validateEan8(barcode: String): Boolean {
        val checkDigit = barcode.last().toString().toInt()
        val digits = barcode.dropLast(1).map { it.toString().toInt() }
        val sum = digits.mapIndexed { index, digit ->
            if (index % 2 == 0) digit * 3 else digit // Multiplica por 3 las posiciones impares (desde la izquierda)
        }.sum()
        // The outer % 10 turns a result of 10 into 0 when the sum is already a multiple of 10, as
        // in the 60 example above.
        val calculatedCheckDigit = (10 - (sum % 10)) % 10
        return checkDigit == calculatedCheckDigit
    }

    /**
     * EAN-13 weighting starts at 1: the first twelve digits alternate weights 1,3,1,… from the
     * left. For 0123456789012 the sum is 0+3+2+9+4+15+6+21+8+27+0+3 = 98, so the computed digit is
     * (10 - 8) % 10 = 2, matching the last digit.
     */
    private fun validateEan13(barcode: String): Boolean {
        val checkDigit = barcode.last().toString().toInt()
        val digits = barcode.dropLast(1).map { it.toString().toInt() }
        val sum = digits.mapIndexed { index, digit ->
            if (index % 2 != 0) digit * 3 else digit // Multiplica por 3 las posiciones pares (desde la izquierda)
        }.sum()
        val calculatedCheckDigit = (10 - (sum % 10)) % 10
        return checkDigit == calculatedCheckDigit
    }



    /**
     * Muestra un Toast informativo cuando el código de barras no es válido
     */
    private fun showInvalidBarcodeToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Receives Clover scanner broadcasts. Only results that report isBarcodeAction are handled,
     * and other broadcasts on the same action are ignored.
     */
    private val barcodeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d("KioscoScannerProductos", "Barcode receiver triggered")
            val result = BarcodeResult(intent)
            if (result.isBarcodeAction) {
                val barcode = result.barcode
                Log.d("KioscoScannerProductos", "Barcode scanned: $barcode")
                handleScannedProduct(barcode)

                // Launched on the main dispatcher, so restartCloverScanningAfterDelay runs on the
                // UI thread after the scanned code has been handled.
                GlobalScope.launch(Dispatchers.Main) {
                    this@KioscoScannerProductos.restartCloverScanningAfterDelay()
                }
            }
        }
    }



    /**
     * Common entry for all three input paths. All three reach it on the main thread, because the
     * two receivers are registered without a handler and key dispatch runs on the UI thread.
     */
    private fun handleScannedProduct(barcode: String) {
        Log.d("KioscoScannerProductos", "Handling scanned product: $barcode")

        val currentTime = System.currentTimeMillis()
        // Drops any scan within 1000 ms of the last accepted one. With a scan at t=10000, a second
        // at 10600 is ignored (600 < 1000) and does not move lastScanTime, so a third at 11100 is
        // accepted (1100 ≥ 1000).
        if (currentTime - lastScanTime < SCAN_INTERVAL_MS) {
            Log.d("KioscoScannerProductos", "Ignoring scan, too soon after last scan")
            return
        }
        // Set before validation, so an invalid or unknown code also starts the 1-second window.
        lastScanTime = currentTime

        // An invalid code produces two toasts: the specific one from isValidBarcode and this
        // general one that includes the code.
        if (!isValidBarcode(this, barcode)) {
            Log.d("KioscoScannerProductos", "Invalid barcode: $barcode")
            showToast(getString(R.string.label_codigo_barras_invalido, barcode))
            return
        }

        // Returns the added row, or null when no product matches the barcode. The null case drives
        // the not-found toast and the fail sound below.
        val renglonVenta = ventaViewModel.agregarItemBarcode(barcode, this)

        runOnUiThread {
            try {
                if (renglonVenta != null) {
                    Log.d("KioscoScannerProductos", "Product found: ${renglonVenta.snombre}")
                    binding.tvProductoEscaneado?.text = renglonVenta.snombre

                    // Promotions and totals are recalculated before the list is refreshed, so the
                    // rows show values after promotions. updateUI then turns the pay button on.
                    actualizarPromocionesYTotales()

                    // Actualizar el RecyclerView con la lista de renglones actualizada
                    updateRecyclerView()

                    // Actualizar totales
                    updateUI()


                    // Sounds play only when usarSonidos is set. The ?. on soundPool means nothing
                    // plays if the pool was never created.
                    if (LocalPOS.getLocalPOS().usarSonidos) LocalPOS.getLocalPOS().soundPool?.play(LocalPOS.getLocalPOS().soundBeep, 1f, 1f, 0, 0, 1f)

                } else {
                    Log.d("KioscoScannerProductos", "Product not found for barcode: $barcode")
                    showToast("${getString(R.string.product_not_found)}: $barcode")

                    if (LocalPOS.getLocalPOS().usarSonidos) LocalPOS.getLocalPOS().soundPool?.play(LocalPOS.getLocalPOS().soundFail, 1f, 1f, 0, 0, 1f)
                }
            } catch (e: Exception) {
                Log.e("KioscoScannerProductos", "Error updating UI after scan", e)
                val errorMessage = getString(R.string.label_error_procesar_producto)
                showToast(errorMessage)
            }
        }

        // Reiniciar el escaneo después de 2 segundos SOLO para dispositivos Clover
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs 2 seconds after every handled call, whatever the outcome. The camera scanner
            // restarts only on Clover devices and only while the activity is still resumed. On
            // other devices this posted block only logs.
            if (isCloverDevice && isActivityActive) {
                Log.d("KioscoScannerProductos", "Restarting Clover scanning after delay")
                startCloverScanning()
            } else {
                Log.d("KioscoScannerProductos", "Ready for next scan (non-Clover device)")
            }
        }, 2000) // 2000 ms = 2 segundos
    }

    /**
     * Wrapping in runOnUiThread lets callers on any thread show a toast.
     */
    private fun showToast(message: String) {
        runOnUiThread {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Actualiza las promociones aplicables y recalcula los totales
     */
    private fun actualizarPromocionesYTotales() {
        // Applies promotions to ventaViewModel.renglones and then recalculates totals. Promotions
        // must come first, because calcularTotales sums rows that actualizarPromociones may
        // change. A null client is only logged and does not stop the recalculation.
        Log.d("KioscoScannerProductos", "═══════ ACTUALIZANDO PROMOCIONES Y TOTALES ═══════")

        // Verificar que el cliente esté cargado
        if (ventaViewModel.cliente == null) {
            Log.e("KioscoScannerProductos", "⚠️ CLIENTE ES NULL - Intentando cargar cliente genérico...")
        } else {
            Log.d("KioscoScannerProductos", "Cliente: ${ventaViewModel.cliente?.srazonsocial}")
            Log.d("KioscoScannerProductos", "  - CUIT: ${ventaViewModel.cliente?.scuit}")
            Log.d("KioscoScannerProductos", "  - DNI: ${ventaViewModel.cliente?.sdocumento}")
            Log.d("KioscoScannerProductos", "  - ⚠️ TOPE DE DESCUENTO: ${ventaViewModel.cliente?.rtopedescuento}%")
        }

        Log.d("KioscoScannerProductos", "Lista de precios: ${ventaViewModel.listaDePrecios}")
        Log.d("KioscoScannerProductos", "Promociones disponibles: ${ventaViewModel.promociones?.size ?: 0}")
        Log.d("KioscoScannerProductos", "Renglones: ${ventaViewModel.renglones.size}")

        // Aplicar promociones usando el ViewModel
        ventaViewModel.actualizarPromociones()

        // Recalcular totales
        ventaViewModel.totales.calcularTotales()

        // Log de cada renglón para verificar aplicación de promociones
        ventaViewModel.renglones.forEachIndexed { index, renglon ->
            Log.d("KioscoScannerProductos", "Renglón $index: ${renglon.snombre}")
            Log.d("KioscoScannerProductos", "  - Tope descuento producto: ${renglon.rtopedescuento}%")
            Log.d("KioscoScannerProductos", "  - Tope descuento promociones: ${renglon.topedescuentopromociones}%")
            Log.d("KioscoScannerProductos", "  - Descuento aplicado: ${renglon.discount}%")
            Log.d("KioscoScannerProductos", "  - Promociones: $${renglon.rpromociones}")
            Log.d("KioscoScannerProductos", "  - Descuentos: $${renglon.rdescuentos}")
            Log.d("KioscoScannerProductos", "  - Total: $${renglon.rtotal}")
        }

        Log.d("KioscoScannerProductos", "═════════════════════════════════════════════════")

        // Actualizar UI con totales
        runOnUiThread {
            // Posted to the UI thread, so the item count and formatted total can be updated no
            // matter which thread called this method.
            binding.tvNumeroItems.text = ventaViewModel.renglones.size.toString()
            binding.tvImporte.text = getString(R.string.sales_title_total_num, ventaViewModel.totales.total)
        }
    }

    /**
     * Only registers the result receiver. This screen issues no start or stop command for this
     * scanner type.
     */
    private fun initializeIminScanner() {
        Log.d("KioscoScannerProductos", "Initializing Imin scanner")
        val filter = IntentFilter("com.imin.scanner.api.RESULT_ACTION")
        registerReceiver(iminBarcodeReceiver, filter)
        Log.d("KioscoScannerProductos", "Imin scanner initialized")
    }

    private val iminBarcodeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d("KioscoScannerProductos", "Imin barcode receiver triggered")
            // The action is checked again inside onReceive, and a result without a decode_data_str
            // extra is dropped silently.
            if ("com.imin.scanner.api.RESULT_ACTION" == intent.action) {
                val barcode = intent.getStringExtra("decode_data_str")
                if (barcode != null) {
                    Log.d("KioscoScannerProductos", "Imin barcode scanned: $barcode")
                    handleScannedProduct(barcode)
                }
            }
        }
    }

    /**
     * Submits a copy, so the adapter never holds the same mutable list that
     * ventaViewModel.renglones keeps changing. The null submission first clears the shown list,
     * which the inline comment marks as forcing a refresh.
     */
    private fun updateRecyclerView() {
        val currentList = ArrayList(ventaViewModel.renglones)
        adapter.submitList(null) // Force refresh
        adapter.submitList(currentList)
    }

    /**
     * Pauses the camera scanner while the dialog is open. Both buttons dismiss the dialog and
     * restart scanning on Clover devices. The dialog cannot be cancelled by back or by touching
     * outside, so one of the two buttons must be pressed.
     */
    private fun showClearItemsDialog() {
        val context = this
        val inflater = LayoutInflater.from(context)
        val alertDialogView = inflater.inflate(R.layout.dialogo_alerta, null)

        val tvTitulo = alertDialogView.findViewById<TextView>(R.id.tvTitulo)
        val tvMessage = alertDialogView.findViewById<TextView>(R.id.tvMessage)
        val btnCancelar = alertDialogView.findViewById<MaterialButtonSound>(R.id.btnCancelar)
        val btnAceptar = alertDialogView.findViewById<MaterialButtonSound>(R.id.btnAceptar)

        // Ocultar el scanner si estamos en dispositivo Clover
        if (isCloverDevice) {
            stopCloverScanning()
        }

        tvTitulo.text = getString(R.string.label_limpiar_items)
        tvMessage.text = getString(R.string.label_confirmar_borrar_items)
        btnAceptar.text = getString(R.string.label_borrar)
        btnCancelar.text = getString(R.string.cancel)

        val builder = MaterialAlertDialogBuilder(context)
            .setView(alertDialogView)
        builder.setCancelable(false)

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)

        btnCancelar.setOnClickListener {
            dialog.dismiss()
            // Reanudar scanner después de cerrar el diálogo (solo Clover)
            if (isCloverDevice) {
                startCloverScanning()
            }
        }

        btnAceptar.setOnClickListener {
            dialog.dismiss()
            limpiarTodosLosItems()
            // Reanudar scanner después de limpiar items (solo Clover)
            if (isCloverDevice) {
                startCloverScanning()
            }
        }

        // In admin or full-screen mode, the window is made non-focusable before show. Showing it
        // then does not bring back the system bars, the bars are hidden on the dialog's own
        // window, and the flag is cleared so the buttons accept input again.
        if (localPOS.modoAdmin || localPOS.pantallaCompleta) {
            dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            dialog.show()
            // API 30 and later use the insets controller. Older versions fall back to the
            // deprecated immersive-sticky system UI flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                dialog.window?.insetsController?.hide(
                    WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
                )
            } else {
                @Suppress("DEPRECATION")
                dialog.window?.decorView?.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            }
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        } else {
            dialog.show()
        }
    }

    /**
     * Muestra un diálogo de confirmación para eliminar un producto individual
     */
    private fun showDeleteProductDialog(producto: RengVentas) {
        // Same dialog layout and scanner handling as the clear dialog, but the accept button
        // removes one row and then recalculates promotions, totals, list and pay-button state in
        // the same order as a scan.
        val context = this
        val inflater = LayoutInflater.from(context)
        val alertDialogView = inflater.inflate(R.layout.dialogo_alerta, null)

        val tvTitulo = alertDialogView.findViewById<TextView>(R.id.tvTitulo)
        val tvMessage = alertDialogView.findViewById<TextView>(R.id.tvMessage)
        val btnCancelar = alertDialogView.findViewById<MaterialButtonSound>(R.id.btnCancelar)
        val btnAceptar = alertDialogView.findViewById<MaterialButtonSound>(R.id.btnAceptar)

        // Ocultar el scanner si estamos en dispositivo Clover
        if (isCloverDevice) {
            stopCloverScanning()
        }

        tvTitulo.text = "Eliminar producto"
        tvMessage.text = "¿Desea eliminar \"${producto.snombre}\" del carrito?"
        btnAceptar.text = "Eliminar"
        btnCancelar.text = getString(R.string.cancel)

        val builder = MaterialAlertDialogBuilder(context)
            .setView(alertDialogView)
        builder.setCancelable(false)

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)

        btnCancelar.setOnClickListener {
            dialog.dismiss()
            // Reanudar scanner después de cerrar el diálogo (solo Clover)
            if (isCloverDevice) {
                startCloverScanning()
            }
        }

        btnAceptar.setOnClickListener {
            dialog.dismiss()

            // Eliminar el producto de la lista
            ventaViewModel.renglones.remove(producto)

            // Actualizar promociones y totales
            actualizarPromocionesYTotales()

            // Actualizar vistas
            updateRecyclerView()
            updateUI()

            // Reanudar scanner después de eliminar item (solo Clover)
            if (isCloverDevice) {
                startCloverScanning()
            }
        }

        // Same immersive handling as showClearItemsDialog, with the condition inverted: the plain
        // show is used only when neither admin nor full-screen mode is on.
        if (!localPOS.modoAdmin && !localPOS.pantallaCompleta) {
            dialog.show()
        } else {
            dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            dialog.show()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                dialog.window?.insetsController?.hide(
                    WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
                )
            } else {
                @Suppress("DEPRECATION")
                dialog.window?.decorView?.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            }
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }

    /**
     * Empties the cart, blanks the last-scanned name and recalculates, so totals become zero and
     * updateUI disables the pay button.
     */
    private fun limpiarTodosLosItems() {
        ventaViewModel.renglones.clear()
        binding.tvProductoEscaneado?.text = ""
        adapter.notifyDataSetChanged()

        // Actualizar promociones y totales centralizadamente
        actualizarPromocionesYTotales()

        // Actualiza la lista del RecyclerView
        updateRecyclerView()

        // Refrescar UI
        updateUI()

    }

    private fun limpiarItems() {
        ventaViewModel.renglones.clear()

        // Actualizar promociones y totales centralizadamente
        actualizarPromocionesYTotales()

        // Actualiza la lista del RecyclerView
        updateRecyclerView()

        // Refrescar UI
        updateUI()
    }

    /**
     * Does nothing on an empty cart. Otherwise it picks one of three payment routes based on the
     * device and the Clover connection settings.
     */
    private fun procesarPago() {
        if (ventaViewModel.renglones.isNotEmpty()) {
            // Calls Globales.esClover again instead of reading isCloverDevice, so the route
            // follows the current detection result.
            if (!Globales.esClover(this)) {
                // Comportamiento normal para no-Clover: abrir KioscoCobrarActivity
                val intent = Intent(this, KioscoCobrarActivity::class.java)
                    .putExtra("FROM_SCANNER", true)
                startActivity(intent)
            } else {
                val localPOS = LocalPOS.getLocalPOS()

                // SNPD needs Clover enabled, mode "SNPD" and a non-empty IP address. CLOUD needs
                // Clover enabled, mode "CLOUD" and a non-empty access token. If either mode is
                // incomplete, for example CLOUD with an empty token, the payment goes through the
                // integrated SDK path.
                val usarSNPD = localPOS.cloverEnabled && localPOS.cloverConnectionMode == "SNPD" && localPOS.cloverIpAddress.isNotEmpty()
                val usarCloud = localPOS.cloverEnabled && localPOS.cloverConnectionMode == "CLOUD" && localPOS.cloverCloudAccessToken.isNotEmpty()

                // Para Clover SDK integrado en KIOSCO: procesar directamente sin cambiar de activity
                // para evitar reinicializar el PaymentConnector
                if (!usarSNPD && !usarCloud) {
                    // Modo Clover SDK integrado - procesar pago directamente desde esta activity
                    Log.d("KioscoScannerProductos", "Procesando pago con Clover SDK integrado directamente desde Scanner")
                    // The integrated SDK payment is sent from this activity, so the callbacks
                    // registered through Clover.setInterface reach this screen.
                    procesarPagoCloverDirecto()
                } else {
                    // Para servidores Clover (SNPD/Cloud) usar ConfirmarCloverActivity
                    ventaViewModel.externalReferenceMP = UUID.randomUUID().toString()
                    // A fresh UUID external reference is set on each attempt through the server
                    // modes. The same total is passed both as the total and as the
                    // coefficient-adjusted total, with coefficient 1.00.
                    val total = ventaViewModel.totales.total

                    val intent = Intent(this, ConfirmarCloverActivity::class.java).apply {
                        putExtra("totalconcoeficiente", total)
                        putExtra("coeficiente", 1.00)
                        putExtra("total", total)
                        putExtra("FROM_KIOSCO", true)
                    }
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * The pay card is enabled and green only when the cart has at least one row. Otherwise it is
     * disabled and gray.
     */
    private fun updateUI() {
        if (ventaViewModel.renglones.size > 0) {
            // Hay productos: habilitar botón pagar
            binding.cardPagar.isEnabled = true
            binding.constraintPagar.setBackgroundColor(ContextCompat.getColor(this, R.color.verde_cobrar))
        } else {
            // No hay productos: deshabilitar botón pagar
            binding.cardPagar.isEnabled = false
            binding.constraintPagar.setBackgroundColor(ContextCompat.getColor(this, R.color.gray02))
        }
    }

    /**
     * Runs on first display and on every return to this screen.
     */
    override fun onResume() {
        super.onResume()
        isActivityActive = true
        Log.d("KioscoScannerProductos", "Activity resumed")

        // Rebuilds the list and totals from ventaViewModel on each resume and blanks the
        // last-scanned name, so the screen reflects any change made to the shared rows while it
        // was hidden.
        runOnUiThread {
            updateRecyclerView()
            actualizarPromocionesYTotales()
            updateUI()
            binding.tvProductoEscaneado?.text = ""
        }

        if (isCloverDevice) {
            // Re-registrar esta activity como CloverInterface al volver
            Log.d("KioscoScannerProductos", "📝 Re-registrando CloverInterface en onResume")
            // Re-registered on every resume, so payment callbacks target this activity again after
            // another screen has been shown. A missing PaymentConnector is recreated here as well.
            Clover.setInterface(this)

            // Verificar que el PaymentConnector sigue disponible
            if (Clover.paymentConnector == null) {
                Log.w("KioscoScannerProductos", "⚠️ PaymentConnector es null en onResume - reinicializando...")
                Clover.inicializarClover(this)
            }

            Log.d("KioscoScannerProductos", "Restarting Clover scanning in onResume")
            startCloverScanning()
        } else {
            Log.d("KioscoScannerProductos", "Showing animation scanner in onResume")
            animationScanner.visibility = View.VISIBLE
        }
        findViewById<ShimmerFrameLayout>(R.id.shimmer_container).startShimmer()
    }

    /**
     * Clears isActivityActive first, so delayed restarts and timer callbacks that fire while
     * paused see the screen as inactive.
     */
    override fun onPause() {
        super.onPause()
        Log.d("KioscoScannerProductos", "Activity paused")
        isActivityActive = false

        // Cancelar timer de inactividad
        inactivityTimer?.cancel()
        Log.d("KioscoScannerProductos", "⏱️ Timer de inactividad cancelado en onPause")

        // The camera scanner is stopped while paused, and onResume starts it again.
        if (isCloverDevice) {
            Log.d("KioscoScannerProductos", "Stopping Clover scanning in onPause")
            stopCloverScanning()
        }
        findViewById<ShimmerFrameLayout>(R.id.shimmer_container).stopShimmer()
    }

    /**
     * A non-empty cart opens a confirmation dialog instead of leaving. An empty cart falls through
     * to the default back behavior.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Verificar si hay productos en el carrito
        if (ventaViewModel.renglones.isNotEmpty()) {
            showExitConfirmationDialog()
        } else {
            // Si no hay productos, salir normalmente
            super.onBackPressed()
        }
    }

    /**
     * Muestra un diálogo de confirmación cuando se intenta salir con productos en el carrito
     */
    private fun showExitConfirmationDialog() {
        // Accept clears every row and then finishes without restarting the scanner, because the
        // screen is closing. Cancel restarts the scanner on Clover devices.
        val context = this
        val inflater = LayoutInflater.from(context)
        val alertDialogView = inflater.inflate(R.layout.dialogo_alerta, null)

        val tvTitulo = alertDialogView.findViewById<TextView>(R.id.tvTitulo)
        val tvMessage = alertDialogView.findViewById<TextView>(R.id.tvMessage)
        val btnCancelar = alertDialogView.findViewById<MaterialButtonSound>(R.id.btnCancelar)
        val btnAceptar = alertDialogView.findViewById<MaterialButtonSound>(R.id.btnAceptar)

        // Ocultar el scanner si estamos en dispositivo Clover
        if (isCloverDevice) {
            stopCloverScanning()
        }

        tvTitulo.text = "Salir"
        tvMessage.text = "Hay productos en el carrito. ¿Desea salir y borrar todos los items?"
        btnAceptar.text = "Salir"
        btnCancelar.text = getString(R.string.cancel)

        val builder = MaterialAlertDialogBuilder(context)
            .setView(alertDialogView)
        builder.setCancelable(false)

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)

        btnCancelar.setOnClickListener {
            dialog.dismiss()
            // Reanudar scanner después de cerrar el diálogo (solo Clover)
            if (isCloverDevice) {
                startCloverScanning()
            }
        }

        btnAceptar.setOnClickListener {
            dialog.dismiss()
            limpiarTodosLosItems()
            // Salir después de limpiar
            finish()
        }

        // Same immersive show sequence as the other dialogs, used in admin or full-screen mode.
        if (!localPOS.modoAdmin && !localPOS.pantallaCompleta) {
            dialog.show()
        } else {
            dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            dialog.show()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                dialog.window?.insetsController?.hide(
                    WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
                )
            } else {
                @Suppress("DEPRECATION")
                dialog.window?.decorView?.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            }
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }

    // ====================================
    // TIMER DE INACTIVIDAD - IMPLEMENTACIÓN ESPECÍFICA PARA SCANNER
    // Override basado en KioscoBaseActivity para manejar scanner Clover
    // ====================================

    /**
     * Override para incluir control de scanner en timer de inactividad
     */
    override fun enableKioskMode() {
        // Turns on full lock mode and then replaces any running inactivity timer with one whose
        // callbacks also control the camera scanner.
        Log.d("KioscoScannerProductos", "🔒 Habilitando modo kiosco COMPLETO con control de scanner...")

        // Activar Lock Mode completo
        KioscoLockManager.enableFullKioskMode(this, updateState = true)

        // Iniciar timer de inactividad con funcionalidad de scanner
        val timeout = getTimeoutSeconds()
        // A timeout of 0 or less leaves no timer running. The old timer is cancelled only in the
        // branch that creates a new one.
        if (timeout > 0) {
            inactivityTimer?.cancel()

            // Both callbacks check that the activity is resumed, not finishing and not destroyed,
            // so a timer firing late cannot show a dialog on, or end, a screen the user has
            // already left. Before the warning is shown, the camera scanner is stopped.
            inactivityTimer = KioscoInactivityTimer(
                timeoutSeconds = timeout,
                onShowWarning = {
                    // Verificar que la actividad siga activa antes de mostrar el diálogo
                    if (isActivityActive && !isFinishing && !isDestroyed) {
                        // Detener scanner si estamos en dispositivo Clover
                        if (isCloverDevice) {
                            Log.d("KioscoScannerProductos", "⏰ Mostrando diálogo de inactividad - Ocultando scanner")
                            stopCloverScanning()
                        }
                        showTimeoutWarningDialogWithScannerControl()
                    } else {
                        Log.w("KioscoScannerProductos", "⚠️ Actividad no está activa, cancelando diálogo de timeout")
                    }
                },
                onTimeout = {
                    // Verificar que la actividad siga activa antes de ejecutar timeout
                    if (isActivityActive && !isFinishing && !isDestroyed) {
                        onInactivityTimeout()
                    } else {
                        Log.w("KioscoScannerProductos", "⚠️ Actividad no está activa, cancelando timeout")
                    }
                }
            )

            inactivityTimer?.start()
            Log.d("KioscoScannerProductos", "⏱️ Timer de inactividad con control de scanner configurado: $timeout segundos")
        } else {
            Log.d("KioscoScannerProductos", "⚠️ Timer de inactividad deshabilitado (timeout = 0)")
        }

        Log.d("KioscoScannerProductos", "✅ Modo kiosco COMPLETO con scanner control habilitado")
    }

    /**
     * Muestra el diálogo de advertencia de inactividad con control de scanner
     */
    private fun showTimeoutWarningDialogWithScannerControl() {
        // Builds and shows the warning on the UI thread. The dialog's own timeout callback does
        // nothing, so the running inactivity timer alone decides the final timeout. If showing
        // fails, the scanner is restarted when the screen is still active.
        runOnUiThread {
            try {
                val warningDialog = KioscoTimeoutWarningDialog(
                    context = this,
                    onNeedMoreTime = { onContinueAfterTimeout() },
                    onFinishNow = { onCancelPayment() },
                    onTimeout = { /* No hacer nada - el timer seguirá */ }
                )

                warningDialog.show()
                Log.d("KioscoScannerProductos", "📢 Diálogo de advertencia de timeout con scanner control mostrado")

            } catch (e: Exception) {
                Log.e("KioscoScannerProductos", "❌ Error mostrando diálogo de timeout", e)
                // Si hay error mostrando el diálogo, reanudar scanner
                if (isCloverDevice && isActivityActive) {
                    startCloverScanning()
                }
            }
        }
    }

    // Respuestas del diálogo de inactividad: las acciones ContinueSessionAction y EndSessionAction.
    private fun onContinueAfterTimeout() = ContinueSessionAction(this).invoke()

    /**
     * The dialog's finish-now response goes to EndSessionAction, and the need-more-time response
     * goes to ContinueSessionAction.
     */
    private fun onCancelPayment() = EndSessionAction(this).invoke()

    /**
     * Limpieza de recursos al destruir la activity
     * NO desconectar PaymentConnector ya que se reutiliza entre activities
     */
    override fun onDestroy() {
        // The timer is cancelled and dropped so none of its callbacks run against this destroyed
        // activity.
        super.onDestroy()
        Log.d("KioscoScannerProductos", "🧹 Activity destroyed - limpiando recursos")

        // Cancelar timer de inactividad
        inactivityTimer?.cancel()
        inactivityTimer = null
        Log.d("KioscoScannerProductos", "⏱️ Timer de inactividad cancelado y limpiado en onDestroy")

        // Unregisters whichever receiver onCreate registered, chosen by the same isCloverDevice
        // test.
        if (isCloverDevice) {
            Log.d("KioscoScannerProductos", "Unregistering barcode receiver")
            unregisterReceiver(barcodeReceiver)

            // NO desconectar PaymentConnector aquí - se reutiliza entre activities
            Log.d("KioscoScannerProductos", "✅ PaymentConnector se mantiene activo para reutilización entre activities")
        } else {
            unregisterReceiver(iminBarcodeReceiver)
        }
    }

    /**
     * Turns keyboard-style scanner input into barcodes. Digits on key-down are buffered and
     * consumed. Enter submits the buffer. Any other key passes through to normal dispatch and
     * leaves the buffer untouched.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            val currentTime = System.currentTimeMillis()

            // Si ha pasado mucho tiempo desde el último evento, limpia el buffer
            if (currentTime - lastKeyEventTime > KEY_EVENT_TIMEOUT) {
                // A gap of more than 5000 ms since the previous key-down discards partial input,
                // so stray digits do not join the next code.
                scanBuffer.clear()
            }
            lastKeyEventTime = currentTime

            val char = event.unicodeChar.toChar()
            // Digits are consumed, so they never reach focused views. Typing 12345670 followed by
            // Enter submits "12345670".
            if (char.isDigit()) { // Asumiendo que el código de barras es numérico
                scanBuffer.append(char)
                return true // Consumir el evento si es parte del código de barras
            } else if (char == '\n' || event.keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter submits only a non-empty buffer, and only when more than 100 ms have
                // passed since the last keyboard-submitted code. Otherwise the Enter event goes on
                // to normal dispatch and the buffer is kept.
                if (scanBuffer.isNotEmpty() && currentTime - lastBarcodeScanTime > BARCODE_SCAN_TIMEOUT) {
                    Log.d("KioscoScannerProductos", "Handling scanned product from USB/keyboard input: $scanBuffer")
                    val barcode = scanBuffer.toString()
                    handleScannedProduct(barcode)
                    lastBarcodeScanTime = currentTime // Actualizar el tiempo de escaneo
                    scanBuffer.clear() // Limpiar el buffer para el próximo escaneo
                    return true // Consumir el evento
                }
            }
        }
        return super.dispatchKeyEvent(event) // Pasar el evento para procesamiento normal
    }

    /**
     * Procesa el pago usando Clover SDK integrado directamente desde el Scanner
     * sin cambiar de activity para evitar reinicializar el PaymentConnector
     */
    private fun procesarPagoCloverDirecto() {
        // Prepares a single Clover card entry in ventaViewModel and sends the sale. If no
        // PaymentConnector is available even after the connector check, it initializes one and
        // retries once 1.5 seconds later.
        Log.d("KioscoScannerProductos", "═══════ PROCESANDO PAGO CLOVER DIRECTAMENTE ═══════")

        // 1. Actualizar el total final
        val totales = ventaViewModel.totales
        // totalFinal is refreshed from sumarTotalFinal, while the amount sent to the sale is read
        // from totales.total.
        totales.totalFinal = ventaViewModel.sumarTotalFinal()

        // Obtener el total ya calculado (ventaViewModel.totales)
        val total = ventaViewModel.totales.total

        Log.d("KioscoScannerProductos", "💰 Total a cobrar: $$total")

        // 2. Configurar la tarjeta para Clover sin cuotas definidas
        val tarjeta = Tarjetas().apply {
            tipo = "clover"
            this.total = total
            totalConCoeficiente = total
            confirmado = false
            merchantid = null
            coeficiente = 1.0
            cuotas = null
        }

        // Limpiar tarjetas anteriores y agregar esta
        ventaViewModel.tarjetas.clear()
        // Any earlier card entries are replaced, so the card list holds only this payment.
        // cloverPayment stays true until a failure path below resets it.
        ventaViewModel.tarjetas.add(tarjeta)
        ventaViewModel.cloverPayment = true

        Log.d("KioscoScannerProductos", "💳 Tarjeta Clover creada y agregada al ViewModel")

        // 3. Verificar que el PaymentConnector esté inicializado
        Log.d("KioscoScannerProductos", "🔄 Verificando validez del PaymentConnector...")
        // The connector check runs first, and the null test that follows decides between sending
        // now and the delayed retry.
        Clover.ensureValidPaymentConnector(this)

        // Esperar un poco para que se inicialice si es necesario
        if (Clover.paymentConnector == null) {
            Log.w("KioscoScannerProductos", "PaymentConnector es null, inicializando y reintentando en 1.5s...")
            Clover.inicializarClover(this)

            // If the connector is still null after 1500 ms, the card entry and the cloverPayment
            // flag are cleared and the user gets a toast. No further retry is scheduled.
            Handler(Looper.getMainLooper()).postDelayed({
                if (Clover.paymentConnector == null) {
                    Log.e("KioscoScannerProductos", "PaymentConnector sigue null después de reinicialización")
                    ventaViewModel.tarjetas.clear()
                    ventaViewModel.cloverPayment = false
                    Toast.makeText(this, "Error: No se pudo inicializar el conector de pago. Por favor intente nuevamente.", Toast.LENGTH_LONG).show()
                } else {
                    Log.d("KioscoScannerProductos", "PaymentConnector inicializado, reintentando pago...")
                    enviarPagoClover(total)
                }
            }, 1500) // 1.5 segundos
            return
        }

        Log.d("KioscoScannerProductos", "✅ PaymentConnector válido y disponible, enviando pago...")
        // 4. Preparar y enviar el SaleRequest directamente
        enviarPagoClover(total)
    }

    /**
     * Envía el pago al Clover SDK usando el PaymentConnector ya inicializado
     */
    private fun enviarPagoClover(total: Double) {
        // Builds the sale request from Clover.setupSaleRequest, applies installment and printing
        // options, and sends it through the shared PaymentConnector. Every failure path clears
        // ventaViewModel.tarjetas and resets cloverPayment.
        Log.d("KioscoScannerProductos", "Preparando SaleRequest con setupSaleRequest...")

        // Capturar configuración de cuotas ANTES de llamar a setupSaleRequest.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val permitirCuotasKiosco = sharedPreferences.getBoolean("kiosco_permitir_seleccion_cuotas", true)
        val manejarCuotas = LocalPOS.getLocalPOS().manejarCuotas

        // The instalment count is null only when the kiosk preference (default true) and
        // manejarCuotas are both on, which leaves the choice to the Clover flow. Any other
        // combination sends 1.
        val cuotasConfiguradas: Int? = if (permitirCuotasKiosco && manejarCuotas) {
            // Permitir selección: null = Clover preguntará al usuario
            null
        } else {
            // NO permitir selección: siempre 1 cuota
            1
        }

        Log.d("KioscoScannerProductos", "   Maneja cuotas general: $manejarCuotas")
        Log.d("KioscoScannerProductos", "   Permitir cuotas kiosco: $permitirCuotasKiosco")
        Log.d("KioscoScannerProductos", "   Cuotas a enviar: ${cuotasConfiguradas ?: "null (preguntará al usuario)"}")

        // A null request shows a toast and resets the payment state before returning, so no card
        // entry is left behind.
        val saleRequest = Clover.setupSaleRequest(this, total, cuotasConfiguradas, null)
            ?: run {
                Log.e("KioscoScannerProductos", "❌ ERROR: setupSaleRequest retornó null")
                Toast.makeText(this, "Error preparando solicitud de pago", Toast.LENGTH_LONG).show()
                ventaViewModel.tarjetas.clear()
                ventaViewModel.cloverPayment = false
                return
            }

        // Asegurarse de que INSTALLMENT_NUMBER_KEY = 1 en regionalExtras
        if (!permitirCuotasKiosco) {
            // This regional extra is forced to "1" only when the kiosk preference is off. If the
            // preference is on but manejarCuotas is off, the instalment count is still 1 but the
            // extra is not added. Existing regionalExtras entries are kept.
            val regionalExtras = saleRequest.regionalExtras ?: HashMap()
            regionalExtras["com.clover.regionalextras.ar.INSTALLMENT_NUMBER_KEY"] = "1"
            saleRequest.regionalExtras = regionalExtras
            Log.d("KioscoScannerProductos", "   Forzando INSTALLMENT_NUMBER_KEY=1 en regionalExtras (kiosco no permite cuotas)")
        }

        // Verificar preferencias de impresión
        val disablePrinting = sharedPreferences.getString("print", "") == "N"

        // Printing is turned off only when the print preference is exactly "N". A missing
        // preference reads as "" and keeps printing on. Receipt selection, payment confirmations
        // and signatures are all auto-handled so the kiosk needs no operator.
        saleRequest.apply {
            this.disablePrinting = disablePrinting
            disableReceiptSelection = true
            autoAcceptPaymentConfirmations = true
            autoAcceptSignature = true
        }

        Log.d("KioscoScannerProductos", "📤 Enviando pago al PaymentConnector...")
        Log.d("KioscoScannerProductos", "   Total: ${saleRequest.amount} centavos")
        Log.d("KioscoScannerProductos", "   ExternalId: ${saleRequest.externalId}")

        // Usar el PaymentConnector singleton directamente
        try {
            // The ?. skips the sale if the connector became null. An exception from sale shows its
            // message in a toast and resets the payment state.
            Clover.paymentConnector?.sale(saleRequest)
            Log.d("KioscoScannerProductos", "✅ Pago enviado al PaymentConnector singleton")
        } catch (e: Exception) {
            Log.e("KioscoScannerProductos", "❌ ERROR enviando pago: ${e.message}", e)
            Toast.makeText(this, "Error enviando pago: ${e.message}", Toast.LENGTH_LONG).show()
            ventaViewModel.tarjetas.clear()
            ventaViewModel.cloverPayment = false
        }
    }

    // ========================================================================
    // Implementación de Clover.CloverInterface
    // ========================================================================

    /**
     * Callback del pago Clover exitoso - preparar venta
     */
    override fun onPrepararVenta() {
        // Shows the invoice animation on the UI thread and then runs onPrepararVentaCoroutine in
        // lifecycleScope, so the coroutine is cancelled if the activity is destroyed.
        Log.d("KioscoScannerProductos", "🎯 onPrepararVenta llamado desde Clover callback")
        runOnUiThread {
            Globales.showAnimacion(this, "invoice", true)

            // Guardar venta
            Log.d("KioscoScannerProductos", "💾 Guardando venta...")
            lifecycleScope.launch {
                this@KioscoScannerProductos.onPrepararVentaCoroutine()
            }
        }
    }

    /**
     * Limpiar datos de la venta y volver a la activity de Bienvenida
     */
    fun limpiarYVolverABienvenida() {
        // Clears rows, cards, sale id and payment flags from the shared view model, then
        // recalculates totals on the now-empty rows.
        Log.d("KioscoScannerProductos", "🧹 Limpiando y volviendo a Bienvenida")

        // Limpiar datos de la venta actual
        ventaViewModel.renglones.clear()
        ventaViewModel.tarjetas.clear()
        ventaViewModel.idventa = null
        ventaViewModel.cloverPayment = false
        ventaViewModel.mercadoPago = false

        // Resetear totales a cero después de limpiar
        ventaViewModel.totales.calcularTotales()

        // Volver a la activity Bienvenida apropiada según el modo
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Both client modes lead to KioscoBienvenidaActivity. When neither preference is set, no
        // activity is started and this screen simply finishes.
        val esModoPesable = sharedPreferences.getBoolean("modo_cliente_pesable", false)
        val esModoNormal = sharedPreferences.getBoolean("modo_cliente", false)

        val intent = when {
            esModoPesable -> Intent(this, KioscoBienvenidaActivity::class.java)
            esModoNormal -> Intent(this, KioscoBienvenidaActivity::class.java)
            else -> null // Para Scanner normal, no hacer nada
        }

        intent?.apply {
            // CLEAR_TOP together with NEW_TASK brings an existing welcome screen to the front and
            // removes the activities above it from that task.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(this)
        }
        finish()
    }

    /**
     * Abrir activity de cobro genérico - No aplica en Scanner
     * El Scanner usa la activity KioscoCobrarActivity para los demás medios de pago
     */
    override fun onAbrirActivityCobrarGenerico() {
        Log.d("KioscoScannerProductos", "onAbrirActivityCobrarGenerico ignorado en Scanner")
        // No hacemos nada aquí, el Scanner usa su propio flujo de pago
    }

    // Métodos requeridos por la interfaz pero no usados en Scanner
    override fun onBarcodeResult(barcode: String) {
        Log.d("KioscoScannerProductos", "onBarcodeResult ignorado: $barcode")
    }

    override fun onShowSupervisorCodeDialog() {
        Log.d("KioscoScannerProductos", "onShowSupervisorCodeDialog ignorado")
    }

    override fun onAuthenticateAlternative(pin: String) {
        Log.d("KioscoScannerProductos", "onAuthenticateAlternative ignorado")
    }

    override fun onAuthTaskOk() {
        Log.d("KioscoScannerProductos", "onAuthTaskOk ignorado")
    }

    override fun onAuthTaskErr(e: String) {
        Log.e("KioscoScannerProductos", "onAuthTaskErr ignorado: $e")
    }

    override fun onAuthTaskIOExcept(e: String) {
        Log.e("KioscoScannerProductos", "onAuthTaskIOExcept ignorado: $e")
    }

    override fun onAuthTaskExcept(e: String) {
        Log.e("KioscoScannerProductos", "onAuthTaskExcept ignorado: $e")
    }

    /**
     * Callback de Clover cuando el pago se completa exitosamente
     */
    override fun onCloverPaymentCompleted() {
        Log.d("KioscoScannerProductos", "onCloverPaymentCompleted")

    }


}
