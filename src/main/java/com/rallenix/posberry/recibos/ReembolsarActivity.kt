/*
 * Lets a cashier pick lines of a recorded sale and rebuilds them as credit-note rows in
 * VentaViewModel. It then refunds through whichever payment method the sale's cash movements name.
 * onCreate loads the sale, its items and the display rows on IO into ReembolsarViewModel, and
 * checkbox clicks and quantity-editor results recompute totalReembolso. A supervisor code, read by
 * NFC, Clover, MP Point or camera, leads to verificarReembolsosPreviosYContinuar, reembolsar,
 * prepararVenta and ejecutarPrepararVenta, whose ordered when branches pick the provider path.
 * SITEF and NFC results return through onActivityResult, and limpiarVenta resets the sale
 * afterwards. The remaining methods are printing helpers.
 */
package com.rallenix.posberry.recibos

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.clientes.ClientesViewModel
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.data.Movcaja
import com.rallenix.posberry.database.MovcajaDao
import com.rallenix.posberry.database.VentasDao
import com.rallenix.posberry.databinding.ActivityReembolsarBinding
import com.rallenix.posberry.productos.ProductosViewModel
import com.rallenix.posberry.ventas.VentaViewModel
import com.jalvelia.fiscatlib.Detector
import com.jalvelia.fiscatlib.UIHandler
import android.content.IntentFilter
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.jalvelia.fiscatlib.Utils.Config
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.preference.PreferenceManager
import com.rallenix.posberry.mercadopago.MercadoPagoPointSDK
import com.rallenix.posberry.nfc.NFCSupervisorActivity
import com.rallenix.posberry.ventastablet.ScannerActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.roundToTwoDecimals
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.Totales
import java.util.Locale
import android.os.Handler
import android.os.Looper
import com.rallenix.posberry.clover.CloverConnector
import com.rallenix.posberry.clover.CloverCustomerDisplayService
import com.rallenix.posberry.mercadopago.MercadoPago
import com.rallenix.posberry.nfc.ReembolsarCashlessActivity
import com.rallenix.posberry.ventastablet.Tarjetas
import com.rallenix.posberry.ventastablet.VentasTabletActivity
import android.app.PendingIntent
import com.rallenix.posberry.impresoras.Impresoras
import com.jalvelia.fiscatlib.Utils.PrintCommand
import com.jalvelia.fiscatlib.Utils.PrinterHelper
import android.content.SharedPreferences
import com.rallenix.posberry.configuracion.ImpresoraConfig
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import com.jalvelia.fiscatlib.Utils.DisplayCommand
import java.util.Date
import java.util.LinkedList

/**
 * Broadcast action used for the USB permission PendingIntent built in imprimirGenerica1. The
 * companion's USB_PERMISSION_ACTION holds the same string, and that constant is what
 * registerReceiver filters on.
 */
private const val ACTION_USB_PERMISSION = "com.rallenix.posberry.USB_PERMISSION_REEMBOLSAR_ACTIVITY"

/**
 * Much of the work runs in lifecycleScope on Dispatchers.IO and comes back through runOnUiThread
 * for dialogs, toasts and adapter updates. Because of this, reembolsarViewModel and ventaViewModel
 * are read and written from both threads.
 */
class ReembolsarActivity : BaseActivity() {
    private lateinit var binding: ActivityReembolsarBinding

    private lateinit var adapter: ReembolsarListAdapter

    /**
     * Being a ViewModel, it survives configuration changes, so the lines already marked for refund
     * are kept when onCreate runs again with a saved state.
     */
    lateinit var reembolsarViewModel: ReembolsarViewModel

    private lateinit var productosViewModel: ProductosViewModel

    private lateinit var ventasDao: VentasDao

    private lateinit var clientesViewModel: ClientesViewModel

    /**
     * The sale's cash movements decide every payment-method check (esClover, esMP, esCashless,
     * esFiservQR) and are passed on to prepararVenta in most paths.
     */
    lateinit var movcajaDao: MovcajaDao

    /**
     * Obtained through VentaViewModel.getVentaViewModel with the application, unlike the other
     * view models. reembolsar clears and refills its rows, flags and totales, and limpiarVenta
     * resets them.
     */
    lateinit var ventaViewModel: VentaViewModel

    /**
     * Key of the sale being refunded, taken from the idventa extra. When the extra is absent,
     * onCreate skips loading the sale.
     */
    var idVenta = ""

    // UIHandler para Jalvelia
    private val uiHandler: UIHandler = ReembolsarUiHandler()

    // Detector de Jalvelia
    private var detector: Detector? = null

    /**
     * This is the amount shown on screen and the amount sent to every refund provider.
     * setearTotalReembolso rebuilds it from scratch whenever the selection changes.
     */
    var totalReembolso = 0.0

    // BroadcastReceiver para permisos USB
    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // This literal equals USB_PERMISSION_ACTION, so only this activity's permission
            // broadcasts reach the branches below.
            if ("com.rallenix.posberry.USB_PERMISSION_REEMBOLSAR_ACTIVITY" == intent.action) {
                synchronized(this) {
                    val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    // If permission is granted and a device is present, it prints through
                    // printReceiptGenerica1 on the UI thread. If it is granted without a device,
                    // or denied, it only shows a long toast.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (device != null) {
                            //call method to set up device communication
                            runOnUiThread {
                                printReceiptGenerica1()
                            }
                        } else runOnUiThread {
                            Toast.makeText(
                                this@ReembolsarActivity,
                                getString(R.string.no_se_encuentra_usb),
                                Toast.LENGTH_LONG
                            )
                                .show()
                        }
                    } else {
                        runOnUiThread {
                            Toast.makeText(
                                this@ReembolsarActivity,
                                getString(R.string.no_dio_permisos_para_imprimir),
                                Toast.LENGTH_LONG
                            )
                                .show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds totalReembolso from every checked item and enables both action buttons only when at
     * least one item is checked. It is called after loading, on every checkbox click through the
     * adapter interface, and after the quantity editor returns.
     */
    fun setearTotalReembolso() {
        // Calcular total basado en cantidades a reembolsar
        totalReembolso = 0.0
        android.util.Log.d("REEMBOLSO_TOTAL", "setearTotalReembolso() - Items: ${reembolsarViewModel.reembolsarItems.size}")

        var algunoMarcado = false

        reembolsarViewModel.reembolsarItems.forEach { item ->
            android.util.Log.d("REEMBOLSO_TOTAL", "  Item: ${item.sNombre}, checked=${item.checked}, total=${item.total}, cantidad=${item.cantidad}, reembolsarCantidad=${item.reembolsarCantidad}")
            if (item.checked) {
                // Prorates the line's stored total by the quantity to refund: a total of 300 for 3
                // units with 2 to refund gives 300 / 3 * 2 = 200. A line with cantidad 0 makes
                // this Double division yield NaN or Infinity.
                val subtotal = (item.total / item.cantidad) * item.reembolsarCantidad
                totalReembolso += subtotal
                android.util.Log.d("REEMBOLSO_TOTAL", "    -> Sumando: $subtotal, totalReembolso ahora: $totalReembolso")
                algunoMarcado = true
            }
        }

        android.util.Log.d("REEMBOLSO_TOTAL", "Total calculado: $totalReembolso, formateado: ${Globales.formatearDecimales(totalReembolso)}")

        // Safe calls keep the method working if either view is absent from the layout. The text is
        // formatted by Globales.formatearDecimales.
        val textViewTotal = findViewById<TextView>(R.id.textViewTotalReembolso)
        android.util.Log.d("REEMBOLSO_TOTAL", "TextView encontrado? ${textViewTotal != null}, texto actual: ${textViewTotal?.text}")

        textViewTotal?.text = Globales.formatearDecimales(totalReembolso)

        android.util.Log.d("REEMBOLSO_TOTAL", "TextView después de asignar: ${textViewTotal?.text}")

        // Habilitar/deshabilitar botón de reembolso
        findViewById<ButtonSound>(R.id.buttonReembolsar)?.isEnabled = algunoMarcado

        // Habilitar/deshabilitar botón de devolución de venta
        findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.isEnabled = algunoMarcado
    }

    /**
     * True when any cash movement of the sale has the label "CLOVER PAYMENT" or "CLOVER". It reads
     * the DAO synchronously on each call, and ejecutarPrepararVenta calls it from its IO
     * coroutine.
     */
    fun esClover(): Boolean {
        val movimientos = movcajaDao.traerMovcajaDeVenta(idVenta)

        // Log para debug
        android.util.Log.d("ReembolsarActivity", "esClover() - Verificando movimientos de venta: $idVenta")
        movimientos.forEach { movimiento ->
            android.util.Log.d("ReembolsarActivity", "Movimiento: ${movimiento.scondpago}, Ref: ${movimiento.srefpago}")
        }

        // Verificar si existe un movimiento de pago con Clover
        val resultado = movimientos.any { movimiento ->
            movimiento.scondpago == "CLOVER PAYMENT" ||
                    movimiento.scondpago == "CLOVER"
        }

        android.util.Log.d("ReembolsarActivity", "esClover() resultado: $resultado")
        return resultado
    }

    /**
     * Matches only the exact label "MERCADO PAGO". Movements labelled "MPPOINT" are not counted
     * here and have their own branch in ejecutarPrepararVenta.
     */
    fun esMP(): Boolean {
        // Verificar si existe un movimiento de pago con Mercado Pago
        val movimientos = movcajaDao.traerMovcajaDeVenta(idVenta)
        return movimientos.any { movimiento ->
            movimiento.scondpago == "MERCADO PAGO"
        }
    }

    /**
     * Both "CASHLESS" and "WALLET NFC" count as NFC wallet payments. The cashless branch of
     * ejecutarPrepararVenta later searches for the same pair.
     */
    fun esCashless(): Boolean {
        val movimientos = movcajaDao.traerMovcajaDeVenta(idVenta)

        // Log para debug
        android.util.Log.d("ReembolsarActivity", "esCashless() - Verificando movimientos de venta: $idVenta")
        movimientos.forEach { movimiento ->
            android.util.Log.d("ReembolsarActivity", "Movimiento: ${movimiento.scondpago}, Ref: ${movimiento.srefpago}")
        }

        // Verificar si existe un movimiento de pago con CASHLESS
        val resultado = movimientos.any { movimiento ->
            movimiento.scondpago == "CASHLESS" ||
                    movimiento.scondpago == "WALLET NFC"
        }

        android.util.Log.d("ReembolsarActivity", "esCashless() resultado: $resultado")
        return resultado
    }

    /**
     * Exact match on "QR FISERV". Like the other checks, it runs a fresh movement query every time
     * it is called.
     */
    fun esFiservQR(): Boolean {
        val movimientos = movcajaDao.traerMovcajaDeVenta(idVenta)
        return movimientos.any { movimiento ->
            movimiento.scondpago == "QR FISERV"
        }
    }

    /**
     * Order matters here. The view models, DAOs and adapter must exist before the IO load starts
     * and before the final setearTotalReembolso call, and the USB receiver is registered last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityReembolsarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topAppBar.applyPrimaryThemeWithContrast()

        // Configurar colores del texto del toolbar
        val primary = Globales.getPrimaryColor(this)
        // The text color is picked by Globales.getContrastTextColor against the primary color and
        // is reused for the toolbar and both buttons.
        val textColor = Globales.getContrastTextColor(primary)
        binding.topAppBar.setTitleTextColor(textColor)
        binding.topAppBar.setSubtitleTextColor(textColor)

        // Aplicar color primario a los botones
        val buttonReembolsar = findViewById<ButtonSound>(R.id.buttonReembolsar)
        buttonReembolsar?.let {
            it.backgroundTintList = android.content.res.ColorStateList.valueOf(primary)
            it.setTextColor(textColor)
        }
        val buttonDevolucionVenta = findViewById<ButtonSound>(R.id.buttonDevolucionVenta)
        buttonDevolucionVenta?.let {
            it.backgroundTintList = android.content.res.ColorStateList.valueOf(primary)
            it.setTextColor(textColor)
        }

        // Inicializar Jalvelia SDK si aplica
        if (Globales.esJalvelia()) {
            // The detector gets separate printer and display configs before open(). The printer
            // config points at a local host and port, and the display config at a named socket
            // host.
            detector = Detector(uiHandler)
            val prtCfg = Config()
            val dspCfg = Config()

            prtCfg.connMode = 1
            prtCfg.setRemoteHost("127.0.0.1")
            prtCfg.setRemotePort(1130)

            detector?.printerConfig = prtCfg
            
            dspCfg.connMode = 2
            dspCfg.setRemoteHost("lcdServerSocket")
            detector?.displayerConfig = dspCfg

            detector?.open()
        }

        // Toolbar
        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }

        // Inicializar Clover SDK si aplica
        if (Globales.esCloverArgentina(this)) {
            // For Clover Argentina, a refund payment connector is created up front and marked
            // active. ejecutarPrepararVenta creates it again just before the refund.
            val cloverPaymentConnector = Clover.initializePaymentConnectorReembolso(this)
            Clover.paymentConnectorReembolso = cloverPaymentConnector
            Clover.isReembolsoConnectorActive = true // Activar PaymentConnector de reembolsos
            // Only onPrepararVenta does work in this interface. It logs the original sale and
            // launches ejecutarPrepararVentaCloverRefund on IO with the sale's movements. It
            // dereferences reembolsarViewModel.venta with !!, so the sale must already be loaded.
            Clover.setInterface(object : Clover.CloverInterface {
                override fun onShowSupervisorCodeDialog(){}
                override fun onAbrirActivityCobrarGenerico(){}
                override fun onPrepararVenta() {
                     android.util.Log.d("CLOVER_REFUND", "*** onPrepararVenta() LLAMADO ***")
                     android.util.Log.d("CLOVER_REFUND", "Iniciando generación de nota de crédito...")
                     android.util.Log.d("CLOVER_REFUND", "ID Venta original: ${reembolsarViewModel.venta!!.id}")
                     android.util.Log.d("CLOVER_REFUND", "PV: ${reembolsarViewModel.venta!!.idpv}")
                     android.util.Log.d("CLOVER_REFUND", "NumDoc: ${reembolsarViewModel.venta!!.idnumdoc}")

                     lifecycleScope.launch(Dispatchers.IO) {
                         ejecutarPrepararVentaCloverRefund(this@ReembolsarActivity, "CDO", movcajaDao.traerMovcajaDeVenta(idVenta))
                     }
                 }
                override fun onCloverPaymentCompleted() {}
                override fun onBarcodeResult(barcode: String) {}
                override fun onAuthTaskOk() {}
                override fun onAuthTaskErr(e: String) {}
                override fun onAuthTaskIOExcept(e: String) {}
                override fun onAuthTaskExcept(e: String) {}
                override fun onAuthenticateAlternative(pin: String) {}
            })
        }

        // Inicializar ViewModels
        productosViewModel = ViewModelProviders.of(this).get(ProductosViewModel::class.java)
        clientesViewModel = ViewModelProviders.of(this).get(ClientesViewModel::class.java)
        reembolsarViewModel = ViewModelProviders.of(this).get(ReembolsarViewModel::class.java)
        ventaViewModel = VentaViewModel.getVentaViewModel(this.application)

        // Obtener idventa del Intent
        idVenta = intent.getStringExtra("idventa") ?: ""

        // Inicializar DAOs
        ventasDao = POSBerryRoomDatabase.getDatabase(this)!!.ventasDao()
        movcajaDao = POSBerryRoomDatabase.getDatabase(this)!!.movcajaDao()

        // RecyclerView Adapter
        adapter = ReembolsarListAdapter(this)

        // Configurar callback para actualizar el total
        adapter.setearReembolsarInterface(object : ReembolsarListAdapter.ReembolsarInterface {
            override fun onClick() {
                setearTotalReembolso()
            }
        })

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView?.apply {
            this.adapter = this@ReembolsarActivity.adapter
            layoutManager = LinearLayoutManager(this@ReembolsarActivity)
        }

        // Cargar la venta desde Room (solo si no hay datos guardados)
        if (idVenta.isNotEmpty() && savedInstanceState == null) {
            lifecycleScope.launch(Dispatchers.IO) {
                // The next line asserts traerVenta's result non-null, so an id with no matching
                // sale throws inside this coroutine. nCDocNro then takes the original document
                // number.
                reembolsarViewModel.venta = ventasDao.traerVenta(idVenta)
                ventaViewModel.nCDocNro = reembolsarViewModel.venta!!.idnumdoc

                // Cargar ventasItems
                reembolsarViewModel.ventasitems = ventasDao.traerVentasItems(idVenta)

                // Cargar detalle de items para reembolsar (con nombre del producto)
                val detalle = ventasDao.traerDetalleParaRecibos(idVenta)
                // Each detail row becomes one unchecked ReembolsoItem. Its name is the product
                // name joined with its description, and rSubtotal is the line total. rCantidad
                // serves as both the sold quantity and the default quantity to refund.
                for (item in detalle) {
                    reembolsarViewModel.reembolsarItems.add(ReembolsoItem(
                        item.id,
                        "${item.sNombre} (${item.sDescripcion})",
                        item.rSubtotal,
                        item.rCantidad,
                        item.rCantidad,
                        false
                    ))
                }

                // Verificar si es devolución de Mercado Pago con sestado "ORD..."
                val movcaja = movcajaDao.traerMovcajaDeVenta(idVenta)
                    .firstOrNull { it.scondpago == "MERCADO PAGO" }

                // Detectar si es devolución de MP Point Plus con sestado
                val esDevolucionMPPointPlus = movcaja?.sestado?.startsWith("ORD") == true
                // Only the first "MERCADO PAGO" movement is inspected, and a null movement or null
                // sestado makes the test false. The same "ORD" prefix test selects the Point Plus
                // path in ejecutarPrepararVenta.
                if (esDevolucionMPPointPlus) {
                    Log.d(LOG_TAG, "🔒 Devolución MP Point Plus detectada - Marcando todos los items")
                    // Si es MP Point Plus, marcar automáticamente todos los items
                    reembolsarViewModel.reembolsarItems.forEach {
                        it.checked = true
                        it.reembolsarCantidad = it.cantidad
                    }
                }

                // Adapter updates must run on the UI thread. setDevolucionCompleta(true) disables
                // every checkbox so the full selection cannot be reduced.
                runOnUiThread {
                    if (esDevolucionMPPointPlus) {
                        // Establecer que la devolución es completa (todos los items)
                        adapter.setDevolucionCompleta(true)
                    } else {
                        adapter.setDevolucionCompleta(false)
                    }
                    // The adapter receives the ViewModel's own list, so checkbox clicks change
                    // reembolsarItems directly.
                    adapter.setItems(reembolsarViewModel.reembolsarItems)
                    // This call is what shows the loaded total. The call at the end of onCreate
                    // runs before this load finishes, so on a first start it shows zero with both
                    // buttons disabled until now.
                    setearTotalReembolso()
                }
            }
        } else {
            adapter.setItems(reembolsarViewModel.reembolsarItems)
        }

        // Botón reembolsar: confirmar nota de crédito
        val reembolsarButton = findViewById<ButtonSound>(R.id.buttonReembolsar)
        // Both buttons ask for confirmation first; the refund starts only if the user accepts.
        reembolsarButton?.setOnClickListener {
            // The value the dialog passes to its callback goes unchanged to SinDevolucionHandler.
            Globales.showDialog(this, getString(R.string.return_credit_note)) { observacion ->
                SinDevolucionHandler(this@ReembolsarActivity).invoke(observacion)
            }
        }

        // Botón devolución de venta: confirmar nota de crédito y venta
        val devolucionVentaButton = findViewById<ButtonSound>(R.id.buttonDevolucionVenta)
        devolucionVentaButton?.setOnClickListener {
            // Follows the same pattern as the refund button, but with ConDevolucionHandler and the
            // credit-note-and-sale message.
            Globales.showDialog(this, getString(R.string.return_credit_note_and_sale)) { observacion ->
                ConDevolucionHandler(this@ReembolsarActivity).invoke(observacion)
            }
        }

        // Calcular el total inicial
        setearTotalReembolso()

        // Registrar receiver para permisos USB
        val filter = IntentFilter(USB_PERMISSION_ACTION)
        // Paired with tryUnregisterReceiver in onDestroy. The filter's action matches the one
        // imprimirGenerica1 puts in its PendingIntent.
        registerReceiver(usbReceiver, filter)
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * for example when onCreate never reached registration. That case is swallowed.
     */
    private fun tryUnregisterReceiver(receiver: android.content.BroadcastReceiver) {
        try { unregisterReceiver(receiver) } catch (e: IllegalArgumentException) { }
    }

    /**
     * Any animation shown by the refund paths is closed before the activity goes away.
     */
    override fun onDestroy() {
        Globales.dismissAnimacion()
        tryUnregisterReceiver(usbReceiver)
        super.onDestroy()
    }

    /**
     * Picks one way to read a supervisor code, in this order: NFC when cashless is enabled and the
     * device has NFC, then the Clover scanner, then the MP Point scanner, then the camera. Every
     * path ends in validarCodigoYReembolsar, either through a callback or through
     * onActivityResult.
     */
    fun solicitarCodigoSupervisor() {
        Log.d("Reembolsar", "Solicitando código de supervisor")

        // Verificar si NFC está disponible
        if (nfcSupervisorDisponible()) {
            Log.d("Reembolsar", "Usando NFC para código de supervisor")
            iniciarEscaneoNFC()
        } else if (Globales.esClover(this)) {
            Log.d("Reembolsar", "Usando escáner de Clover")
            Toast.makeText(
                this,
                getString(R.string.escanee_codigo_supervisor),
                Toast.LENGTH_LONG
            ).show()
            iniciarEscaneoClover()
        } else if (Globales.esMercadoPagoPoint(this)) {
            Log.d("Reembolsar", "Usando escáner de MP Point")
            Toast.makeText(
                this,
                getString(R.string.escanee_codigo_supervisor),
                Toast.LENGTH_LONG
            ).show()
            iniciarEscaneoMPPoint()
        } else {
            Log.d("Reembolsar", "Usando cámara ZXing")
            Toast.makeText(
                this,
                getString(R.string.escanee_codigo_supervisor),
                Toast.LENGTH_LONG
            ).show()
            iniciarEscaneoCamara()
        }
    }

    /**
     * Installs a Clover interface whose only active callback is onBarcodeResult; it moves to the
     * UI thread and validates the scanned code. Any exception while starting the scanner
     * re-enables both buttons so the user can try again.
     */
    private fun iniciarEscaneoClover() {
        try {
            com.rallenix.posberry.clover.Clover.setInterface(object :
                com.rallenix.posberry.clover.Clover.CloverInterface {
                override fun onBarcodeResult(barcode: String) {
                    Log.d("Reembolsar", "Código escaneado en Clover: $barcode")
                    runOnUiThread {
                        validarCodigoYReembolsar(barcode)
                    }
                }

                // Métodos requeridos por la interfaz (vacíos aquí)
                override fun onAbrirActivityCobrarGenerico() {}
                override fun onPrepararVenta() {}
                override fun onAuthTaskOk() {}
                override fun onAuthTaskExcept(e: String) {}
                override fun onAuthTaskErr(e: String) {}
                override fun onAuthTaskIOExcept(e: String) {}
                override fun onCloverPaymentCompleted() {}
                override fun onAuthenticateAlternative(pin: String) {}
                override fun onShowSupervisorCodeDialog() {}
            })
            com.rallenix.posberry.clover.Clover.registerBarcodeScanner(this)
            com.rallenix.posberry.clover.Clover.barcodeStartScan()
            Log.d("Reembolsar", "Escáner Clover iniciado")
        } catch (e: Exception) {
            Log.e("Reembolsar", "Error iniciando escáner Clover", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            findViewById<ButtonSound>(R.id.buttonReembolsar)?.let { it.isEnabled = true }
            findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.let { it.isEnabled = true }
        }
    }

    /**
     * Success and error arrive through two separate callbacks. Both move to the UI thread because
     * validarCodigoYReembolsar and the button updates touch views.
     */
    private fun iniciarEscaneoMPPoint() {
        try {
            MercadoPagoPointSDK.startSupervisorCodeScanner(
                this,
                { barcode ->
                    Log.d("Reembolsar", "Código supervisor escaneado en MP Point: $barcode")
                    runOnUiThread {
                        validarCodigoYReembolsar(barcode)
                    }
                },
                { error ->
                    Log.e("Reembolsar", "Error escaneando código supervisor en MP Point: $error")
                    runOnUiThread {
                        Toast.makeText(this, "Error: $error", Toast.LENGTH_SHORT).show()
                        findViewById<ButtonSound>(R.id.buttonReembolsar)?.let { it.isEnabled = true }
                        findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.let { it.isEnabled = true }
                    }
                }
            )
        } catch (e: Exception) {
            Log.e("Reembolsar", "Error iniciando escáner MP Point", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            findViewById<ButtonSound>(R.id.buttonReembolsar)?.let { it.isEnabled = true }
            findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.let { it.isEnabled = true }
        }
    }

    /**
     * The ScannerActivity result returns with REQUEST_CODE_SUPERVISOR_SCANNER. Its value, 1001, is
     * also REQUEST_BARCODE, so the REQUEST_BARCODE branch of onActivityResult handles it and reads
     * the BARCODE extra.
     */
    private fun iniciarEscaneoCamara() {
        try {
            val intent = Intent(this, ScannerActivity::class.java)
            intent.putExtra("SCAN_MODE", "SUPERVISOR_CODE")
            startActivityForResult(intent, REQUEST_CODE_SUPERVISOR_SCANNER)
        } catch (e: Exception) {
            Log.e("Reembolsar", "Error iniciando cámara", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            findViewById<ButtonSound>(R.id.buttonReembolsar)?.let { it.isEnabled = true }
            findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.let { it.isEnabled = true }
        }
    }

    /**
     * REQUEST_CODE_NFC_SUPERVISOR and REQUEST_NFC are both 1002, so the REQUEST_NFC branch handles
     * this result and reads the nfc_uid extra.
     */
    private fun iniciarEscaneoNFC() {
        try {
            val nfcActivityIntent = Intent(this, NFCSupervisorActivity::class.java)
            startActivityForResult(nfcActivityIntent, REQUEST_CODE_NFC_SUPERVISOR)
        } catch (e: Exception) {
            Log.e("Reembolsar", "Error iniciando NFC", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            findViewById<ButtonSound>(R.id.buttonReembolsar)?.let { it.isEnabled = true }
            findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.let { it.isEnabled = true }
        }
    }

    /**
     * Both conditions are required: the cashless_enabled preference, which defaults to false, and
     * Globales.tieneNFC for the hardware.
     */
    private fun nfcSupervisorDisponible(): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val cashlessEnabled = prefs.getBoolean("cashless_enabled", false)
        val nfcAvailable = Globales.tieneNFC(this)
        return cashlessEnabled && nfcAvailable
    }

    /**
     * Validates off the main thread, then returns to the UI for feedback.
     * Globales.validarCodigoSupervisor returns the access result plus a second value. On success
     * that value is shown as the supervisor; on failure it is shown as the message, or a default
     * string when null. The permission key passed is "actReembolsar".
     */
    private fun validarCodigoYReembolsar(codigoEscaneado: String) {
        Log.d("Reembolsar", "Validando código de supervisor: $codigoEscaneado")

        lifecycleScope.launch(Dispatchers.IO) {
            val (acceso, supervisor) = Globales.validarCodigoSupervisor(
                this@ReembolsarActivity,
                codigoEscaneado,
                "actReembolsar"
            )

            runOnUiThread {
                if (acceso) {
                    Log.d("Reembolsar", "Código válido, supervisor: $supervisor")
                    Toast.makeText(
                        this@ReembolsarActivity,
                        "Supervisor validado: $supervisor",
                        Toast.LENGTH_SHORT
                    ).show()

                    // Proceder con el reembolso en background para no bloquear main
                    lifecycleScope.launch(Dispatchers.IO) {
                        verificarReembolsosPreviosYContinuar()
                    }
                } else {
                    Log.w("Reembolsar", "Código no válido: $supervisor")
                    Toast.makeText(
                        this@ReembolsarActivity,
                        supervisor ?: getString(R.string.codigo_supervisor_invalido),
                        Toast.LENGTH_LONG
                    ).show()

                    // Reactivar botones
                    findViewById<ButtonSound>(R.id.buttonReembolsar)?.let { it.isEnabled = true }
                    findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.let { it.isEnabled = true }
                }
            }
        }
    }

    // Si la venta ya tiene notas de crédito asociadas, pide confirmación antes de reembolsar
    suspend fun verificarReembolsosPreviosYContinuar() {
        // A missing sale skips the check. Related credit notes are looked up by the original's
        // document type, point of sale and number. Each one is listed as pv-number, one per line
        // (for example 3-1542), and the count and list fill refund_already_exists_message.
        // reembolsar runs only on confirmation, and always on the UI thread.
        val venta = reembolsarViewModel.venta
        if (venta == null) {
            runOnUiThread { reembolsar() }
            return
        }
        val notasCredito = ventasDao.buscarNotasDeCreditoRelacionadas(
            venta.idtipodoc,
            venta.idpv,
            venta.idnumdoc
        )
        if (notasCredito.isEmpty()) {
            runOnUiThread { reembolsar() }
        } else {
            val listaNC = notasCredito.joinToString("\n") { nc -> "${nc.idpv}-${nc.idnumdoc}" }
            val mensaje = getString(
                R.string.refund_already_exists_message,
                notasCredito.size,
                listaNC
            )
            runOnUiThread {
                Globales.showDialog(
                    this,
                    mensaje,
                    getString(R.string.refund_already_exists_title)
                ) { confirmado ->
                    if (confirmado) {
                        reembolsar()
                    }
                }
            }
        }
    }

    /**
     * Turns the checked display rows into credit-note rows in ventaViewModel, totals them, and
     * hands off to prepararVenta("CDO"), all in one IO coroutine. It expects
     * reembolsarViewModel.venta and ventasitems to be loaded, since both are dereferenced with !!.
     */
    fun reembolsar() {
        lifecycleScope.launch(Dispatchers.IO) {
            val cfg: LocalPOS = LocalPOS.getLocalPOS()
            val iId = reembolsarViewModel.venta!!.idcliente
            // When the sale's client is found, it becomes the current client with its balance and
            // price list (list 1 when none is set). Otherwise the client already in ventaViewModel
            // stays.
            val cli: Clientes? = clientesViewModel.traerCliente(iId)
            if (cli != null) {
                ventaViewModel.cliente = cli
                ventaViewModel.saldoCliente = clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente.id)
                ventaViewModel.listaDePrecios = ventaViewModel.cliente.ilistadeprecios ?: 1
            }

            // These resets run before filling: nc marks the sale as a credit note, existing rows
            // and promotions are cleared, and idventa is set to null, so the rows below start from
            // an empty sale.
            ventaViewModel.nc=true
            ventaViewModel.renglones.clear()
            ventaViewModel.idventa = null
            ventaViewModel.limpiarPromociones()
            // gbGrabarPSP follows the original document type and is true only when that type was
            // "PSP".
            if (reembolsarViewModel.venta!!.idtipodoc == "PSP") LocalPOS.getLocalPOS().gbGrabarPSP= true else LocalPOS.getLocalPOS().gbGrabarPSP= false

            // The loop visits every display row by index. Unchecked rows, rows with no matching
            // ventasitem, and products that cannot be found add nothing.
            for (i in 0..reembolsarViewModel.reembolsarItems.size-1) {
                if (reembolsarViewModel.reembolsarItems[i].checked) {
                    // Encontrar el ventasitem correspondiente
                    val vi = reembolsarViewModel.ventasitems!!.firstOrNull {
                        it.id == reembolsarViewModel.reembolsarItems[i].id
                    }

                    if (vi != null) {
                        // A product id that is present and non-blank takes the product path.
                        // Anything else is rebuilt below as a surcharge-style row.
                        if (vi.idproducto !=null && vi.idproducto.toString().isNotEmpty()) {
                            val prod: Productos? = productosViewModel.traerProducto(vi.idproducto.toString())
                            if (prod != null) {
                                // agregarItem builds the row from the product. The assignments
                                // below then overwrite quantity, prices, VAT, DGR and internal tax
                                // with the original line's values, not the product record's.
                                val r: RengVentas = ventaViewModel.agregarItem(prod)

                                // Tipos S y U: usar el concepto como nombre
                                if (prod.stipoproducto == "S" || prod.stipoproducto == "U") {
                                    if (vi.sconcepto!=null && vi.sconcepto.toString().isNotEmpty()) r.snombre = vi.sconcepto!!
                                }

                                // Calcular impuesto interno unitario ANTES de sobrescribir cantidad
                                val cantidadOriginal = vi.rcantidad
                                // Gives the internal tax per unit: 30 over 3 units gives 10. A
                                // quantity of 0 gives 0 instead of dividing by zero.
                                val iRValorImpInterno = if (cantidadOriginal > 0.0) {
                                    (vi.rvalorimpinterno ?: 0.0) / cantidadOriginal  // Unitario
                                } else {
                                    0.0
                                }
                                
                                // From here on, the row's quantity is the refunded one. All three
                                // price fields take the original unit price, including the one
                                // meant to hold the price without promotion.
                                r.rcantidad = reembolsarViewModel.reembolsarItems[i].reembolsarCantidad
                                r.rporciva = vi.rporciva ?: 0.0
                                r.rpreciou = vi.rpreciou
                                r.preciosincoeficiente = vi.rpreciou
                                r.rpreciousinpromocion = vi.rpreciou  // Precio original sin promoción

                                // A missing client or condition counts as "CONSUMIDOR FINAL". Only
                                // "NO CATEGORIZADO", compared upper-cased, sets the nocategorizado
                                // flag.
                                var cond: String? = ventaViewModel.cliente?.scondicioniva
                                cond = cond?.uppercase(Locale.ROOT) ?: "CONSUMIDOR FINAL"
                                if (cond == "NO CATEGORIZADO") r.nocategorizado = true else r.nocategorizado = false

                                r.rporcdgr = vi.rporcdgr ?: 0.0  // Copiar DGR del item original antes de onChangeData()
                                r.rvalorimpinterno = iRValorImpInterno  // Guardar impuesto interno UNITARIO
                                // onChangeData runs once quantity, prices and taxes are set. The
                                // discount, promotion and total assignments that follow replace
                                // whatever it derived for those fields.
                                r.onChangeData()
                                
                                // SI ES REEMBOLSO PARCIAL, ajustar descuentos/promociones/total proporcionalmente
                                if (cantidadOriginal > 0.0 && cantidadOriginal != reembolsarViewModel.reembolsarItems[i].reembolsarCantidad) {
                                    // Dividir por cantidadOriginal primero para obtener valor unitario, luego multiplicar por cantidad reembolsada
                                    r.rdescuentos = ((vi.rdescuentos ?: 0.0) / cantidadOriginal * reembolsarViewModel.reembolsarItems[i].reembolsarCantidad).roundToTwoDecimals()
                                    // A partial refund prorates from the original line and rounds
                                    // to two decimals: rtotal 90 with descuentos 6 for 3 units,
                                    // refunding 1, gives 30.00 and 2.00. A full refund copies the
                                    // stored values exactly, so no rounding is applied. A stored
                                    // quantity of 0 sets all three to zero.
                                    r.rpromociones = ((vi.rpromociones ?: 0.0) / cantidadOriginal * reembolsarViewModel.reembolsarItems[i].reembolsarCantidad).roundToTwoDecimals()
                                    r.rtotal = (vi.rtotal / cantidadOriginal * reembolsarViewModel.reembolsarItems[i].reembolsarCantidad).roundToTwoDecimals()
                                    Log.d("ReembolsarActivity", "REEMBOLSO PARCIAL (CON PRODUCTO) - ${r.snombre}")
                                    Log.d("ReembolsarActivity", "  Original=$cantidadOriginal, Reembolsada=${reembolsarViewModel.reembolsarItems[i].reembolsarCantidad}")
                                    Log.d("ReembolsarActivity", "  rdescuentos: ${vi.rdescuentos} → ${r.rdescuentos}")
                                    Log.d("ReembolsarActivity", "  rpromociones: ${vi.rpromociones} → ${r.rpromociones}")
                                    Log.d("ReembolsarActivity", "  rtotal: ${vi.rtotal} → ${r.rtotal}")
                                } else if (cantidadOriginal > 0.0) {
                                    // REEMBOLSO TOTAL: Usar valores EXACTOS de la BD (NO multiplicar)
                                    r.rdescuentos = vi.rdescuentos ?: 0.0
                                    r.rpromociones = vi.rpromociones ?: 0.0
                                    r.rtotal = vi.rtotal
                                    Log.d("ReembolsarActivity", "REEMBOLSO TOTAL (CON PRODUCTO) - ${r.snombre}: Usando valores exactos de BD")
                                } else {
                                    Log.e("ReembolsarActivity", "⚠️ ERROR: cantidadOriginal es 0 para ${r.snombre}")
                                    r.rdescuentos = 0.0
                                    r.rpromociones = 0.0
                                    r.rtotal = 0.0
                                }
                                Log.d("ReembolsarActivity", "Renglón con producto: ${r.snombre}, rneto: ${r.rneto}, rdescuentos: ${r.rdescuentos}, rpromociones: ${r.rpromociones}, rtotal: ${r.rtotal}")
                            }
                        } else {
                            // Item sin producto (como recargo/pago)
                            Log.d("ReembolsarActivity", "Agregando item sin producto: ${vi.sconcepto}")

                            // Rows without a product keep the original VAT and DGR percentages,
                            // using 0 when either is null.
                            var iporiva = if (vi.rporciva != null) vi.rporciva!!.toDouble() else 0.0
                            var idgr = if (vi.rporcdgr != null) vi.rporcdgr!!.toDouble() else 0.0

                            // Calcular impuesto interno unitario ANTES de sobrescribir cantidad
                            val cantidadOriginal = vi.rcantidad
                            val iRValorImpInterno = if (cantidadOriginal > 0.0) {
                                (vi.rvalorimpinterno ?: 0.0) / cantidadOriginal  // Unitario
                            } else {
                                0.0
                            }

                            // Crear el renglón manualmente
                            val r = RengVentas(
                                vi.id,
                                "",
                                "",
                                vi.sconcepto ?: "RECARGO",
                                "INT.",
                                reembolsarViewModel.reembolsarItems[i].reembolsarCantidad,
                                vi.rpreciou,
                                0.0,
                                iporiva,
                                idgr,
                                iRValorImpInterno,  // Impuesto interno UNITARIO
                                "S",  // Marcar como RECARGO
                                0.0,
                                0.0,
                                false,
                                1.0,
                                0.0,
                                0.0,
                                vi.rpreciou,
                                (ventaViewModel.renglones.size + 1),
                                false,
                                ""
                            )
                            // The row is built positionally from the refunded quantity, the
                            // original unit price, VAT, DGR, the per-unit internal tax and the
                            // next line number, renglones.size + 1. It is flagged as a surcharge
                            // row and named after the concept, or "RECARGO" when the concept is
                            // null.
                            r.esRenglonRecargo = true
                            r.comentario = vi.sconcepto ?: "RECARGO"
                            r.preciosincoeficiente = vi.rpreciou
                            // Same order as the product path: onChangeData runs first, then the
                            // prorated or copied amounts overwrite its results.
                            r.onChangeData()
                            
                            // SI ES REEMBOLSO PARCIAL, ajustar descuentos/promociones/total proporcionalmente
                            if (cantidadOriginal > 0.0 && cantidadOriginal != reembolsarViewModel.reembolsarItems[i].reembolsarCantidad) {
                                // Dividir por cantidadOriginal primero para obtener valor unitario, luego multiplicar por cantidad reembolsada
                                r.rdescuentos = ((vi.rdescuentos ?: 0.0) / cantidadOriginal * reembolsarViewModel.reembolsarItems[i].reembolsarCantidad).roundToTwoDecimals()
                                r.rpromociones = ((vi.rpromociones ?: 0.0) / cantidadOriginal * reembolsarViewModel.reembolsarItems[i].reembolsarCantidad).roundToTwoDecimals()
                                r.rtotal = (vi.rtotal / cantidadOriginal * reembolsarViewModel.reembolsarItems[i].reembolsarCantidad).roundToTwoDecimals()
                                Log.d("ReembolsarActivity", "REEMBOLSO PARCIAL (SIN PRODUCTO) - ${r.snombre}")
                                Log.d("ReembolsarActivity", "  Original=$cantidadOriginal, Reembolsada=${reembolsarViewModel.reembolsarItems[i].reembolsarCantidad}")
                                Log.d("ReembolsarActivity", "  rdescuentos: ${vi.rdescuentos} → ${r.rdescuentos}")
                                Log.d("ReembolsarActivity", "  rpromociones: ${vi.rpromociones} → ${r.rpromociones}")
                                Log.d("ReembolsarActivity", "  rtotal: ${vi.rtotal} → ${r.rtotal}")
                            } else if (cantidadOriginal > 0.0) {
                                // REEMBOLSO TOTAL: Usar valores EXACTOS de la BD (NO multiplicar)
                                r.rdescuentos = vi.rdescuentos ?: 0.0
                                r.rpromociones = vi.rpromociones ?: 0.0
                                r.rtotal = vi.rtotal
                                Log.d("ReembolsarActivity", "REEMBOLSO TOTAL (SIN PRODUCTO) - ${r.snombre}: Usando valores exactos de BD")
                            } else {
                                Log.e("ReembolsarActivity", "⚠️ ERROR: cantidadOriginal es 0 para ${r.snombre}")
                                r.rdescuentos = 0.0
                                r.rpromociones = 0.0
                                r.rtotal = 0.0
                            }

                            // Unlike the product path, this row is added to renglones explicitly.
                            ventaViewModel.renglones.add(r)
                            Log.d("ReembolsarActivity", "Renglón sin producto agregado: ${r.snombre}, Total: ${r.rtotal}, rdescuentos: ${r.rdescuentos}, rpromociones: ${r.rpromociones}")
                        }
                    }
                }
            }

            // Pasar los renglones a los totales
            val objTot: Totales = ventaViewModel.totales
            // Totales gets the same list object as ventaViewModel.renglones, so calcularTotales
            // sees every row just built.
            objTot.renglones = ventaViewModel.renglones

            // Log antes de calcular totales
            Log.d("ReembolsarActivity", "========== ANTES DE calcularTotales() ==========")
            ventaViewModel.renglones.forEach { ren ->
                Log.d("ReembolsarActivity", "Renglón: ${ren.snombre}, rneto: ${ren.rneto}, rdescuentos: ${ren.rdescuentos}, rpromociones: ${ren.rpromociones}, rimpuestos: ${ren.rimpuestos}, rtotal: ${ren.rtotal}")
            }

            // Calcular totales desde renglones
            ventaViewModel.totales.calcularTotales()

            // Log después de calcular totales
            Log.d("ReembolsarActivity", "========== DESPUÉS DE calcularTotales() ==========")
            Log.d("ReembolsarActivity", "Total final: ${ventaViewModel.totales.total}")
            Log.d("ReembolsarActivity", "Total descuentos: ${ventaViewModel.totales.totalDescuentos}")
            Log.d("ReembolsarActivity", "Total promociones: ${ventaViewModel.totales.totalPromociones}")
            
            // Reached from this IO coroutine. prepararVenta posts its own dialog to the UI thread
            // when it needs one.
            prepararVenta("CDO")
        }
    }

    /**
     * Sets the three output flags mandarMail, imprimirFE and mandarQR from the "print" preference
     * (default "normal"), then calls ejecutarPrepararVenta. "normal" prints the fiscal document;
     * "manual" and any other value leave all three flags false.
     */
    fun prepararVenta(idCondVenta: String) {
        // Obtener modo de impresión desde preferencias
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        val modoImpresion = sharedPref.getString("print", "normal") ?: "normal"
        
        Log.d("ReembolsarActivity", "=== VERIFICANDO MODO DE IMPRESIÓN ===")
        Log.d("ReembolsarActivity", "Modo de impresión configurado: $modoImpresion")
        
        // For "preguntar", the user chooses in a dialog. Each of the four choices sets one flag or
        // none and then continues, while onImprimir does nothing. The method returns at once, so
        // the flow waits for the choice.
        if (modoImpresion == "preguntar") {
            // Mostrar diálogo para preguntar al usuario
            val activityRef = this@ReembolsarActivity
            runOnUiThread {
                Globales.showDialogImprimir(
                    activityRef,
                    onImprimirFiscal = {
                        activityRef.ventaViewModel.mandarMail = false
                        activityRef.ventaViewModel.imprimirFE = true
                        activityRef.ventaViewModel.mandarQR = false
                        activityRef.ejecutarPrepararVenta(idCondVenta)
                    },
                    onImprimirCorreo = {
                        activityRef.ventaViewModel.mandarMail = true
                        activityRef.ventaViewModel.imprimirFE = false
                        activityRef.ventaViewModel.mandarQR = false
                        activityRef.ejecutarPrepararVenta(idCondVenta)
                    },
                    onMandarQR = {
                        activityRef.ventaViewModel.mandarMail = false
                        activityRef.ventaViewModel.imprimirFE = false
                        activityRef.ventaViewModel.mandarQR = true
                        activityRef.ejecutarPrepararVenta(idCondVenta)
                    },
                    onNoImprimir = {
                        activityRef.ventaViewModel.mandarMail = false
                        activityRef.ventaViewModel.imprimirFE = false
                        activityRef.ventaViewModel.mandarQR = false
                        activityRef.ejecutarPrepararVenta(idCondVenta)
                    },
                    onImprimir = {},
                    isPosOnline = false
                )
            }
            return // No continuar hasta que el usuario haga una selección
        }
        
        // Configuración automática según modo de impresión
        when (modoImpresion) {
            "normal" -> {
                ventaViewModel.mandarMail = false // No enviar e-mail, se imprime
                ventaViewModel.imprimirFE = true // Imprimir factura
                ventaViewModel.mandarQR = false // No QR
            }
            "manual" -> {
                ventaViewModel.mandarMail = false // No enviar e-mail
                ventaViewModel.imprimirFE = false // No imprimir FE
                ventaViewModel.mandarQR = false // No QR
            }
            else -> {
                ventaViewModel.mandarMail = false
                ventaViewModel.imprimirFE = false // Por defecto no imprimir
                ventaViewModel.mandarQR = false
            }
        }
        
        ejecutarPrepararVenta(idCondVenta)
    }

    /**
     * Picks the refund path for the sale's payment. It either starts the provider's refund, after
     * which the credit note comes from that path's callback, dialog, helper or result handler, or
     * it calls ventaViewModel.prepararVenta directly with the original's point of sale, number and
     * type. Branches are tried in order, so a sale with movements for several methods takes the
     * first match.
     */
    fun ejecutarPrepararVenta(idCondVenta: String) {
        // Ejecutar en IO para no bloquear UI
        lifecycleScope.launch(Dispatchers.IO) {
            // Each check queries the movements again. Any electronic method suppresses the invoice
            // animation.
            val esMedioElectronico = esClover() || esMP() || esCashless() || esFiservQR()

            runOnUiThread {
                // Ocultar la animación anterior
                Globales.dismissAnimacion()

                if (!esMedioElectronico) {
                    // Mostrar animación de factura
                    Globales.showAnimacion(this@ReembolsarActivity, "invoice", true)
                }
            }


            // The listener is set before any branch, so every ventaViewModel.prepararVenta call
            // below reports to a ReembolsarVentaListener for this activity.
            ventaViewModel.setVentasViewModelListener(ReembolsarVentaListener(this@ReembolsarActivity))


            // Loaded once here, reused by every branch, and passed to prepararVenta except on the
            // paths that pass null.
            val movcaja = movcajaDao.traerMovcajaDeVenta(idVenta)

            // Obtener el país del dispositivo
            val pais = Globales.obtenerPaisDelDispositivo(this@ReembolsarActivity)

            // Log para debug
            android.util.Log.d("ReembolsarActivity", "=== INICIO FLUJO REEMBOLSO ===")
            android.util.Log.d("ReembolsarActivity", "País detectado: $pais")
            android.util.Log.d("ReembolsarActivity", "Es Clover: ${Globales.esClover(this@ReembolsarActivity)}")
            android.util.Log.d("ReembolsarActivity", "Es Clover Argentina: ${Globales.esCloverArgentina(this@ReembolsarActivity)}")
            android.util.Log.d("ReembolsarActivity", "idCondVenta: $idCondVenta")
            android.util.Log.d("ReembolsarActivity", "esClover(): ${esClover()}")
            android.util.Log.d("ReembolsarActivity", "Total reembolso: $totalReembolso")

            when {

                // **PRIORIDAD 1: Clover Argentina**
                Globales.esCloverArgentina(this@ReembolsarActivity) && esClover() -> {
                    // Argentina Clover needs both the device check and a Clover movement. A sale
                    // without a Clover movement falls through to the later branches.
                    android.util.Log.d("ReembolsarActivity", "Usando Clover SDK para Argentina")

                    // Buscar el movimiento con información del pago Clover Argentina
                    val movimientoClover = movcaja.firstOrNull {
                        it.scondpago == "CLOVER PAYMENT" || it.scondpago == "CLOVER"
                    }

                    // Only the first Clover movement counts. Its srefpago is used as the payment
                    // id and its sestado as the order id for the refund.
                    if (movimientoClover != null) {
                        android.util.Log.d("ReembolsarActivity", "=== DATOS DEL MOVIMIENTO ===")
                        android.util.Log.d("ReembolsarActivity", "id: ${movimientoClover.id}")
                        android.util.Log.d("ReembolsarActivity", "idcaja: ${movimientoClover.idcaja}")
                        android.util.Log.d("ReembolsarActivity", "scondpago: ${movimientoClover.scondpago}")
                        android.util.Log.d("ReembolsarActivity", "srefpago: ${movimientoClover.srefpago}")
                        android.util.Log.d("ReembolsarActivity", "sestado (orderId): ${movimientoClover.sestado}")
                        android.util.Log.d("ReembolsarActivity", "Movimiento completo: $movimientoClover")
                        android.util.Log.d("ReembolsarActivity", "=== FIN DATOS MOVIMIENTO ===")

                        if (!movimientoClover.srefpago.isNullOrEmpty()) {
                            android.util.Log.d("ReembolsarActivity", "Referencia de pago encontrada: ${movimientoClover.srefpago}")
                            android.util.Log.d("ReembolsarActivity", "OrderId encontrado: ${movimientoClover.sestado}")

                            // Inicializar conector solo cuando se va a usar (lazy initialization)
                            Log.d("CLOVER_REFUND", "Inicializando PaymentConnectorReembolso...")
                            // The connector is created again and its connection opened here, right
                            // before use, even if onCreate already created one.
                            Clover.paymentConnectorReembolso = Clover.initializePaymentConnectorReembolso(this@ReembolsarActivity)
                            Clover.isReembolsoConnectorActive = true

                            // Esperar a que esté listo y luego hacer el refund
                            Clover.paymentConnectorReembolso?.apply {
                                initializeConnection()
                            }

                            Log.d("CLOVER_REFUND", "PaymentConnectorReembolso inicializado: ${Clover.paymentConnectorReembolso != null}")

                            // Posting 500 ms later on the main looper is how the code waits for
                            // the connection opened above. This branch never calls prepararVenta
                            // itself; the onPrepararVenta callback installed in onCreate launches
                            // ejecutarPrepararVentaCloverRefund.
                            val handler = Handler(Looper.getMainLooper())
                            handler.postDelayed({
                                Log.d("CLOVER_REFUND", "*** INICIANDO SOLICITUD DE REEMBOLSO ***")
                                Log.d("CLOVER_REFUND", "Payment ID: ${movimientoClover.srefpago}")
                                Log.d("CLOVER_REFUND", "Order ID: ${movimientoClover.sestado}")
                                Log.d("CLOVER_REFUND", "Monto a reembolsar: $totalReembolso")
                                Log.d("CLOVER_REFUND", "Timestamp: ${System.currentTimeMillis()}")
                                // srefpago was checked as non-empty above, so the !! holds.
                                // sestado may be null and is passed as is. A failure to start the
                                // refund dismisses the animation, shows a toast and closes the
                                // activity.
                                try {
                                    // Usar los datos directamente del objeto Movcaja
                                    Clover.refundPayment(movimientoClover.srefpago!!, totalReembolso, movimientoClover.sestado, this@ReembolsarActivity)
                                    Log.d("CLOVER_REFUND", "Llamada a Clover.refundPayment() ejecutada - esperando respuesta...")
                                } catch (e: Exception) {
                                    Log.e("CLOVER_REFUND", "ERROR al llamar Clover.refundPayment(): ${e.message}", e)
                                    runOnUiThread {
                                        Globales.dismissAnimacion()
                                        Toast.makeText(this@ReembolsarActivity, "Error al iniciar reembolso: ${e.message}", Toast.LENGTH_LONG).show()
                                        finish()
                                    }
                                }
                            }, 500)

                        } else {
                            // Without a payment reference, no refund is attempted and the activity
                            // closes with a message.
                            android.util.Log.e("ReembolsarActivity", "No se encontró referencia del pago original")
                            runOnUiThread {
                                Globales.dismissAnimacion()
                                Toast.makeText(this@ReembolsarActivity, "No se encontró referencia del pago original", Toast.LENGTH_LONG).show()
                                finish()
                            }
                        }
                    } else {
                        android.util.Log.e("ReembolsarActivity", "No se encontró movimiento de pago Clover")
                        runOnUiThread {
                            Globales.dismissAnimacion()
                            Toast.makeText(this@ReembolsarActivity, "No se encontró información del pago original", Toast.LENGTH_LONG).show()
                            finish()
                        }
                    }
                }

                // **PRIORIDAD 2: Clover México/Brasil via SITEF - MODO INTERACTIVO**
                Globales.esClover(this@ReembolsarActivity) && esClover() &&
                        (pais == "MX" || pais == "BR") -> { // Solo México y Brasil usan SITEF
                    // SITEF applies only to Clover devices whose country is Mexico or Brazil. The
                    // refund itself is completed in the SITEF app, started by
                    // iniciarReembolsoConSitef after the user confirms, and its answer returns as
                    // REQUEST_SITEF_REFUND.
                    android.util.Log.d("ReembolsarActivity", "Usando SITEF para México/Brasil (modo interactivo)")

                    // Buscar el movimiento con información del pago Clover
                    val movimientoClover = movcaja.firstOrNull {
                        it.scondpago == "CLOVER PAYMENT" || it.scondpago == "CLOVER"
                    }

                    if (movimientoClover != null) {
                        android.util.Log.d("ReembolsarActivity", "Pago Clover/SITEF encontrado - monto: ${movimientoClover.rimporte}")
                        android.util.Log.d("ReembolsarActivity", "NSU (srefpago): ${movimientoClover.srefpago}")
                        android.util.Log.d("ReembolsarActivity", "Fecha (fmovimiento): ${movimientoClover.fmovimiento}")

                        // Mostrar confirmación con información del pago original (NO en IO thread para showDialog)
                        runOnUiThread {
                            // The callback passes srefpago as the NSU (empty if null) and
                            // fmovimiento as the original date for SITEF's auto-filled fields.
                            Globales.showDialog(this@ReembolsarActivity,
                                "Se abrirá SITEF para reembolsar. Los campos se completarán automáticamente con NSU: ${movimientoClover.srefpago}. Solo debe confirmar. ¿Continuar?") {
                                    // Llamar al método interactivo de refund con información completa
                                    iniciarReembolsoConSitef(
                                        monto = totalReembolso,
                                        nsu = movimientoClover.srefpago ?: "",
                                        fechaPago = movimientoClover.fmovimiento,
                                        sobservacion = ""
                                    )
                                }
                        }
                    } else {
                        android.util.Log.e("ReembolsarActivity", "No se encontró pago Clover/SITEF en esta venta")
                        runOnUiThread {
                            Globales.dismissAnimacion()
                            Toast.makeText(this@ReembolsarActivity, "Esta venta no tiene pagos con Clover/SITEF", Toast.LENGTH_LONG).show()
                            finish()
                        }
                    }
                }

                // **PRIORIDAD 3: Clover via SNPD**
                CloverConnector.isCloverReady() && esClover() -> {

                    // Reached only when neither Clover branch above matched but a Clover
                    // connection is ready. The movement search here already requires a non-empty
                    // srefpago.
                    Log.d("CLOVER_REFUND", "=== FLUJO REEMBOLSO CLOVER VIA SNPD ===")
                    Log.d("CLOVER_REFUND", "Detectado pago con Clover via SNPD")

                    // Buscar el movimiento con información del pago Clover
                    val movimientoClover = movcaja.firstOrNull {
                        (it.scondpago == "CLOVER PAYMENT" || it.scondpago == "CLOVER") &&
                                !it.srefpago.isNullOrEmpty()
                    }

                    if (movimientoClover != null) {

                        Log.d("CLOVER_REFUND", "=== DATOS DEL MOVIMIENTO SNPD ===")
                        Log.d("CLOVER_REFUND", "Payment ID (srefpago): ${movimientoClover.srefpago}")
                        Log.d("CLOVER_REFUND", "Order ID (sestado): ${movimientoClover.sestado}")
                        Log.d("CLOVER_REFUND", "Monto a reembolsar: $totalReembolso")

                        runOnUiThread {
                            Globales.showAnimacion(this@ReembolsarActivity, "clover", true)
                        }

                        // sendRefund reports through two callbacks. On success, the credit note is
                        // generated on IO with the movements. On error, a dialog is shown whose
                        // callback registers the listener again and makes the same prepararVenta
                        // call.
                        CloverCustomerDisplayService.sendRefund(
                            paymentId = movimientoClover.srefpago!!,
                            orderId = movimientoClover.sestado ?: "",  // usar "" si sestado es null
                            amount = totalReembolso,
                            onSuccess = { responseId ->
                                Log.d("CLOVER_REFUND", "Reembolso SNPD exitoso: $responseId")

                                // Con el reembolso aprobado se genera la nota de crédito
                                lifecycleScope.launch(Dispatchers.IO) {
                                    ventaViewModel.prepararVenta(idCondVenta, this@ReembolsarActivity,
                                        true, true,
                                        reembolsarViewModel.venta!!.idpv,
                                        reembolsarViewModel.venta!!.idnumdoc,
                                        reembolsarViewModel.venta!!.idtipodoc, movcaja)
                                }
                            },
                            onError = { error ->
                                Log.e("CLOVER_REFUND", "Error reembolso SNPD: $error")
                                runOnUiThread {
                                    Globales.dismissAnimacion()
                                    Globales.showDialog(
                                        this@ReembolsarActivity,
                                        "Error en reembolso Clover: $error",
                                        "Error",
                                        {
                                            ventaViewModel.setVentasViewModelListener(ReembolsarVentaListener(this@ReembolsarActivity))
                                            lifecycleScope.launch(Dispatchers.IO) {
                                                ventaViewModel.prepararVenta(idCondVenta, this@ReembolsarActivity,
                                                    true, true,
                                                    reembolsarViewModel.venta!!.idpv,
                                                    reembolsarViewModel.venta!!.idnumdoc,
                                                    reembolsarViewModel.venta!!.idtipodoc, movcaja)
                                            }
                                        }
                                    )
                                }
                            }
                        )

                    } else {
                        Log.e("CLOVER_REFUND", "No se encontró movimiento de pago Clover o falta referencia")
                        runOnUiThread {
                            Globales.dismissAnimacion()
                            Toast.makeText(this@ReembolsarActivity, "No se encontró información del pago original", Toast.LENGTH_LONG).show()
                            finish()
                        }
                    }
                }


                // **PRIORIDAD 4: Mercado Pago**
                esMP() ->{

                    // Verificar si el movimiento original tiene un Order ID (flujo con Point Plus)
                    val movimientoMP = movcaja.firstOrNull {
                        it.scondpago == "MERCADO PAGO"
                    }

                    // Point Plus is recognised by an "ORD" prefix on the first Mercado Pago
                    // movement's sestado. Once the user confirms, ReembolsarConfirmacionMp is
                    // invoked with true.
                    if (movimientoMP != null && !movimientoMP?.sestado.isNullOrEmpty() && movimientoMP?.sestado?.startsWith("ORD") == true) {
                        // Order ID detectado -> flujo con MP Point Plus
                        Log.d("MP_POINT_REFUND", "=== FLUJO REEMBOLSO MP POINT PLUS ===")
                        Log.d("MP_POINT_REFUND", "Detectado pago con Mercado Pago Point Plus (Order ID en sestado)")
                        Log.d("MP_POINT_REFUND", "Order ID (sestado): ${movimientoMP.sestado}")
                        Log.d("MP_POINT_REFUND", "Payment ID (srefpago): ${movimientoMP.srefpago}")

                        // Mercado Pago amounts use Locale.US, so 1234.5 becomes "1234.50" with a
                        // dot whatever the device locale.
                        val montoFormateado = String.format(Locale.US, "%.2f", totalReembolso)

                        // Mostrar confirmación
                        runOnUiThread {
                            val mensaje = getString(com.rallenix.posberry.R.string.mp_point_refund_confirm, montoFormateado)
                            Globales.showDialog(this@ReembolsarActivity, mensaje) {
                                ReembolsarConfirmacionMp(movimientoMP, this@ReembolsarActivity, montoFormateado, idCondVenta, movcaja).invoke(true)
                            }
                        }
                    } else {
                        // Sin Order ID -> flujo tradicional
                        Log.d("MP_REFUND", "=== FLUJO REEMBOLSO MP TRADICIONAL ===")
                        Log.d("MP_REFUND", "Pago sin Order ID, usando API antigua")

                        val montoFormateado = String.format(Locale.US, "%.2f", totalReembolso)

                        // The traditional path first requests an access token with the POS's
                        // client id and secret. The request runs inside this IO coroutine.
                        val posLocal = LocalPOS.getLocalPOS()
                        val mercadopago = MercadoPago()
                        mercadopago.fClient_id = posLocal.mpClient_id
                        mercadopago.fClient_secret = posLocal.mpClient_secret

                        if (mercadopago.getAccess_token()) {
                            runOnUiThread {
                                val mensaje = getString(com.rallenix.posberry.R.string.mp_refund_confirm, montoFormateado)
                                // Confirming runs reembolsarConMercadoPago on IO with the
                                // authenticated client and the movement.
                                Globales.showDialog(this@ReembolsarActivity, mensaje) {
                                    lifecycleScope.launch(Dispatchers.IO) { reembolsarConMercadoPago(mercadopago, movimientoMP, this@ReembolsarActivity, idCondVenta, movcaja, montoFormateado) }
                                }
                            }
                        } else {
                            // Error de autenticación - continuar con otro medio de pago
                            runOnUiThread {
                                Globales.dismissAnimacion()  // ocultar animación anterior
                                val mensaje = getString(com.rallenix.posberry.R.string.mp_refund_access_error_continue, montoFormateado)
                                // When no token can be obtained, the dialog's callback generates
                                // the credit note without a Mercado Pago refund, still passing the
                                // movements.
                                Globales.showDialog(this@ReembolsarActivity, mensaje) {
                                    ventaViewModel.setVentasViewModelListener(ReembolsarVentaListener(this@ReembolsarActivity))
                                    lifecycleScope.launch(Dispatchers.IO) {
                                        ventaViewModel.prepararVenta(idCondVenta, this@ReembolsarActivity, true, true, reembolsarViewModel.venta!!.idpv, reembolsarViewModel.venta!!.idnumdoc, reembolsarViewModel.venta!!.idtipodoc, movcaja)
                                    }
                                }
                            }
                        }
                    }
                }

                // **PRIORIDAD 5: Mercado Pago Point Plus (MPPOINT)**
                movcaja.firstOrNull { it.scondpago == "MPPOINT" } != null -> {
                    // "MPPOINT" movements are not matched by esMP, so they land here. The refund
                    // uses the movement's srefpago as the payment id and runs through
                    // ejecutarReembolsoMp on IO.
                    Log.d("MP_POINT_REFUND", "=== FLUJO REEMBOLSO MP POINT PLUS ===")
                    Log.d("MP_POINT_REFUND", "Detectado pago con Mercado Pago Point Plus")

                    val movimientoMPPoint = movcaja.firstOrNull {
                        it.scondpago == "MPPOINT"
                    }

                    if (movimientoMPPoint != null && !movimientoMPPoint.srefpago.isNullOrEmpty()) {
                        Log.d("MP_POINT_REFUND", "=== DATOS DEL MOVIMIENTO ===")
                        Log.d("MP_POINT_REFUND", "id: ${movimientoMPPoint.id}")
                        Log.d("MP_POINT_REFUND", "scondpago: ${movimientoMPPoint.scondpago}")
                        Log.d("MP_POINT_REFUND", "srefpago (paymentId): ${movimientoMPPoint.srefpago}")
                        Log.d("MP_POINT_REFUND", "Monto a reembolsar: $totalReembolso")
                        Log.d("MP_POINT_REFUND", "=== FIN DATOS MOVIMIENTO ===")

                        // El reembolso se procesa en IO
                        lifecycleScope.launch(Dispatchers.IO) {
                            ejecutarReembolsoMp(movimientoMPPoint, this@ReembolsarActivity, idCondVenta, movcaja)
                        }
                    } else {
                        Log.e("MP_POINT_REFUND", "ERROR: No se encontró paymentId en el movimiento")
                        runOnUiThread {
                            Globales.dismissAnimacion()
                            Toast.makeText(this@ReembolsarActivity, "No se encontró información del pago original", Toast.LENGTH_LONG).show()
                            finish()
                        }
                    }
                }

                // **PRIORIDAD 6: NFC Wallet (CASHLESS)**
                esCashless() -> {
                    // NFC wallet refunds are capped at what the card paid minus the credit notes
                    // already issued for this sale.
                    Log.d("CASHLESS_REFUND", "=== FLUJO REEMBOLSO NFC WALLET ===")

                    // Buscar el movimiento con información del pago NFC
                    val movimientoNfc = movcaja.firstOrNull {
                        it.scondpago == "CASHLESS" || it.scondpago == "WALLET NFC"
                    }

                    if (movimientoNfc != null && !movimientoNfc.srefpago.isNullOrEmpty()) {
                        Log.d("CASHLESS_REFUND", "=== DATOS DEL MOVIMIENTO ===")
                        Log.d("CASHLESS_REFUND", "id: ${movimientoNfc.id}")
                        Log.d("CASHLESS_REFUND", "scondpago: ${movimientoNfc.scondpago}")
                        Log.d("CASHLESS_REFUND", "srefpago (NFC UID): ${movimientoNfc.srefpago}")
                        Log.d("CASHLESS_REFUND", "rimporte (monto original): ${movimientoNfc.rimporte}")
                        Log.d("CASHLESS_REFUND", "Monto a reembolsar: $totalReembolso")
                        Log.d("CASHLESS_REFUND", "=== FIN DATOS MOVIMIENTO ===")

                        // Validar que el monto de reembolso no exceda el monto original
                        val montoNfcOriginal = movimientoNfc.rimporte

                        // Verificar monto ya devuelto anteriormente (evitar doble devolución)
                        val venta = reembolsarViewModel.venta
                        var montoYaDevuelto = 0.0
                        if (venta != null) {
                            val notasCredito = ventasDao.buscarNotasDeCreditoRelacionadas(
                                venta.idtipodoc,
                                venta.idpv,
                                venta.idnumdoc
                            )
                            // Adds rtotbruto over all related credit notes, whatever method
                            // refunded them. When no sale is loaded, the amount already returned
                            // stays 0.
                            montoYaDevuelto = notasCredito.sumOf { it.rtotbruto }

                            Log.d("CASHLESS_REFUND", "NC existentes: ${notasCredito.size}, total ya devuelto: $montoYaDevuelto")
                        }
                        val montoDisponible = montoNfcOriginal - montoYaDevuelto

                        Log.d("CASHLESS_REFUND", "Monto disponible para devolver: $montoDisponible")

                        // For example, if the card paid 1000 and earlier notes total 300, then 700
                        // is available. A refund of 700.005 passes the 0.01 tolerance, while 710
                        // is rejected with a dialog, and return@launch ends the coroutine without
                        // refunding.
                        if (totalReembolso > montoDisponible + 0.01) { // +0.01 por error de redondeo
                            Log.e("CASHLESS_REFUND", "ERROR: Monto de reembolso ($totalReembolso) excede el monto disponible ($montoDisponible)")

                            runOnUiThread {
                                Globales.dismissAnimacion()

                                // The message lists earlier refunds only when some exist.
                                val mensaje = if (montoYaDevuelto > 0) {
                                    "El monto a devolver (${Globales.formatearDecimales(totalReembolso)}) excede el monto disponible.\n\n• Monto pagado con NFC: ${Globales.formatearDecimales(montoNfcOriginal)}\n• Ya devuelto anteriormente: ${Globales.formatearDecimales(montoYaDevuelto)}\n• Disponible para devolver: ${Globales.formatearDecimales(montoDisponible)}"
                                } else {
                                    "El monto a devolver (${Globales.formatearDecimales(totalReembolso)}) excede el monto pagado con la tarjeta NFC (${Globales.formatearDecimales(montoNfcOriginal)}).\n\nSolo puede devolver hasta ${Globales.formatearDecimales(montoNfcOriginal)}."
                                }

                                Globales.showDialog(this@ReembolsarActivity,
                                    mensaje,
                                    "Monto de devolución excedido", {
                                        // Volver sin hacer nada
                                    })
                            }
                            return@launch
                        }

                        // Lanzar ReembolsarCashlessActivity para leer la tarjeta NFC
                        runOnUiThread {
                            // ReembolsarCashlessActivity receives the amount and the card UID
                            // stored in srefpago. Its result uses REQUEST_CODE_CASHLESS_REFUND,
                            // which has the same value (2003) as REQUEST_NFC_WALLET_REFUND, the
                            // branch that handles it.
                            try {
                                val intent = Intent(this@ReembolsarActivity, ReembolsarCashlessActivity::class.java)
                                intent.putExtra("MONTO_REEMBOLSO", totalReembolso)
                                intent.putExtra("TAG_UID_ESPERADO", movimientoNfc.srefpago)
                                startActivityForResult(intent, REQUEST_CODE_CASHLESS_REFUND)
                            } catch (e: Exception) {
                                Log.e("CASHLESS_REFUND", "Error iniciando ReembolsarCashlessActivity", e)
                                Globales.dismissAnimacion()
                                Toast.makeText(this@ReembolsarActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                                finish()
                            }
                        }
                    } else {
                        Log.e("CASHLESS_REFUND", "ERROR: No se encontró referencia NFC en el movimiento")
                        runOnUiThread {
                            Globales.dismissAnimacion()
                            Toast.makeText(this@ReembolsarActivity, "No se encontró información de la tarjeta NFC original", Toast.LENGTH_LONG).show()
                            finish()
                        }
                    }
                }

                // **PRIORIDAD 7: Fiserv QR**
                esFiservQR() -> {
                    Log.d("FISERV_REFUND", "=== FLUJO REEMBOLSO FISERV QR ===")

                    // Buscar el movimiento con información del pago Fiserv QR
                    val movimientoFiserv = movcaja.firstOrNull {
                        it.scondpago == "QR FISERV"
                    }

                    // With a Fiserv reference, the user confirms and
                    // ejecutarPrepararVentaFiservRefund runs on IO. Without one, the credit note
                    // is generated immediately, with no dialog and no QR refund.
                    if (movimientoFiserv != null && !movimientoFiserv.srefpago.isNullOrEmpty()) {
                        Log.d("FISERV_REFUND", "UUID orden de pago: ${movimientoFiserv.srefpago}")
                        Log.d("FISERV_REFUND", "Monto original: ${movimientoFiserv.rimporte}")
                        Log.d("FISERV_REFUND", "Monto a reembolsar: $totalReembolso")

                        // Mostrar confirmación
                        runOnUiThread {
                            Globales.showDialog(this@ReembolsarActivity,
                                "¿Desea procesar la devolución de ${Globales.formatearDecimales(totalReembolso)} por QR Fiserv?",
                                "Devolución QR Fiserv",
                                {
                                    lifecycleScope.launch(Dispatchers.IO) { ejecutarPrepararVentaFiservRefund(movimientoFiserv, this@ReembolsarActivity, idCondVenta, movcaja) }
                                })
                        }
                    } else {
                        Log.e("FISERV_REFUND", "No se encontró referencia Fiserv QR en el movimiento")
                        ventaViewModel.prepararVenta(idCondVenta, this@ReembolsarActivity,
                            true, true,
                            reembolsarViewModel.venta!!.idpv,
                            reembolsarViewModel.venta!!.idnumdoc,
                            reembolsarViewModel.venta!!.idtipodoc, movcaja)
                    }
                }

                // **PRIORIDAD 8: Dejar pasar las devoluciones siempre en efectivo**
                LocalPOS.getLocalPOS().hacerDevolucionesSiempreEnEfectivo -> {

                    // The always-in-cash option passes null movements, while the default branch
                    // below passes the sale's movements. Both go straight to prepararVenta.
                    ventaViewModel.prepararVenta(idCondVenta, this@ReembolsarActivity,
                        true, true,
                        reembolsarViewModel.venta!!.idpv,
                        reembolsarViewModel.venta!!.idnumdoc,
                        reembolsarViewModel.venta!!.idtipodoc, null)

                }

                // **PRIORIDAD 9: Otros medios - Continuar con el flujo normal**
                else -> {

                    ventaViewModel.prepararVenta(idCondVenta, this@ReembolsarActivity,
                        true, true,
                        reembolsarViewModel.venta!!.idpv,
                        reembolsarViewModel.venta!!.idnumdoc,
                        reembolsarViewModel.venta!!.idtipodoc, movcaja)
                }
            }
        }
    }

    /**
     * Clears the current sale after a refund, printing any pending document first.
     */
    internal fun limpiarVenta() {
        // A pending generica1 print starts through the USB permission flow and its flag is
        // cleared. A pending jalvelia print hands over to VentasTabletActivity with
        // accionImprimirJalvelia set and returns, so the reset below does not run in that case.
        if (ventaViewModel.faltaImprimir) {
            if (ventaViewModel.faltaImprimirImpresora == "generica1") {
                imprimirGenerica1("com.rallenix.posberry.USB_PERMISSION_REEMBOLSAR_ACTIVITY")
                ventaViewModel.faltaImprimir = false
            }
            if (ventaViewModel.faltaImprimirImpresora == "jalvelia") {
                ventaViewModel.faltaImprimir = false
                val intent = Intent(this@ReembolsarActivity, VentasTabletActivity::class.java)
                LocalPOS.getLocalPOS().accionImprimirJalvelia = 32
                startActivity(intent)
                return
            }
        }

        lifecycleScope.launch(Dispatchers.IO) {
            // posprinterdriver printing runs here on IO. Any other pending printer type just has
            // its flag cleared.
            if (ventaViewModel.faltaImprimir) {
                if (ventaViewModel.faltaImprimirImpresora == "posprinterdriver") {
                    ventaViewModel.imprimirPOSPrinterDriver(this@ReembolsarActivity)
                }
                ventaViewModel.faltaImprimir = false
            }

            LocalPOS.getLocalPOS()
            // The client goes back to the POS's generic client, looked up by code. When that
            // client is not found, the credit-note client and the nc flag stay as they were.
            val cliente = clientesViewModel.traerClientePorCodigo(LocalPOS.getLocalPOS().idClienteGenerico.toString())
            cliente?.let {
                ventaViewModel.cliente = it
                ventaViewModel.saldoCliente = clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente.id)
                ventaViewModel.nc = false

                ventaViewModel.listaDePrecios = ventaViewModel.cliente.ilistadeprecios ?: 1
            }

            LocalPOS.getLocalPOS().gbGrabarPSP = false

            // Lists bound to the UI are cleared on the main thread.
            runOnUiThread {
                ventaViewModel.tarjetas.clear()
                ventaViewModel.renglones.clear()
                ventaViewModel.idventa = null
                ventaViewModel.giNumLinea = 1
                // For a return-and-sale, a "DEVOLUCION/VENTA" card carries totales.totalFinal,
                // read before calcularTotales() is called again on the emptied rows.
                // VentasTabletActivity then starts with request code 20. Otherwise the totals are
                // recomputed and the activity closes.
                if (ventaViewModel.devolucionVenta) {
                    // Pongo la tarjeta diciendo que es devolucion venta
                    val tarjetas = Tarjetas().apply {
                        nombre = "DEVOLUCION/VENTA"
                        coeficiente = 1.0
                        total = ventaViewModel.totales.totalFinal
                        totalConCoeficiente = total
                        tipo = "tarjeta"
                    }
                    ventaViewModel.tarjetas.add(tarjetas)
                    // va a la venta
                    val venta = Intent(this@ReembolsarActivity, VentasTabletActivity::class.java)
                    ventaViewModel.totales.calcularTotales()
                    ventaViewModel.actualizarPromociones()

                    startActivityForResult(venta, 20)
                } else {
                    ventaViewModel.totales.calcularTotales()
                    ventaViewModel.actualizarPromociones()
                    Globales.dismissAnimacion()
                    finish()
                }
            }
        }
    }

    /**
     * Handles results by request code. Several companion constants share values, so the quantity
     * editor (1), camera scanner (1001), NFC supervisor reader (1002), SITEF (2002) and cashless
     * refund (2003) each land in exactly one branch below.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_VALIDAR -> {
                // The editor returns the item id and the new quantity; data is asserted non-null
                // on RESULT_OK. The matching item is checked with that quantity. The list and
                // total refresh even when the editor was cancelled.
                if (resultCode == RESULT_OK) {
                    val idProd = data!!.getStringExtra("id")
                    val newCant = data.getDoubleExtra("quantity", 0.0)
                    val item = reembolsarViewModel.reembolsarItems.firstOrNull { it.id == idProd }
                    item?.let {
                        it.reembolsarCantidad = newCant
                        it.checked = true
                    }
                }
                adapter.notifyDataSetChanged()
                setearTotalReembolso()
            }

            REQUEST_BARCODE -> {
                if (resultCode == RESULT_OK) {
                    // A missing BARCODE extra or a cancelled scan re-enables both buttons instead
                    // of validating anything.
                    val codigoEscaneado = data?.getStringExtra("BARCODE")

                    if (codigoEscaneado != null) {
                        Log.d(TAG, "Código escaneado con cámara: $codigoEscaneado")
                        validarCodigoYReembolsar(codigoEscaneado)
                    } else {
                        Log.w(TAG, "No se recibió código de barras")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                        // Habilitar ambos botones
                        findViewById<ButtonSound>(R.id.buttonReembolsar)?.isEnabled = true
                        findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.isEnabled = true
                    }
                } else {
                    Log.d(TAG, "Escaneo cancelado")
                    // Habilitar ambos botones
                    findViewById<ButtonSound>(R.id.buttonReembolsar)?.isEnabled = true
                    findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.isEnabled = true
                }
            }

            REQUEST_NFC -> {
                if (resultCode == RESULT_OK) {
                    // The reader returns the UID in nfc_uid, and it is validated like a scanned
                    // supervisor code.
                    val nfcUid = data?.getStringExtra("nfc_uid")

                    if (nfcUid != null) {
                        Log.d(TAG, "UID NFC leído: $nfcUid")
                        validarCodigoYReembolsar(nfcUid)
                    } else {
                        Log.w(TAG, "No se recibió UID de NFC")
                        Toast.makeText(this, getString(R.string.error_leyendo_tarjeta), Toast.LENGTH_SHORT).show()
                        // Habilitar ambos botones
                        findViewById<ButtonSound>(R.id.buttonReembolsar)?.isEnabled = true
                        findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.isEnabled = true
                    }
                } else {
                    Log.d(TAG, "Lectura NFC cancelada")
                    // Habilitar ambos botones
                    findViewById<ButtonSound>(R.id.buttonReembolsar)?.isEnabled = true
                    findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.isEnabled = true
                }
            }

            REQUEST_SITEF_REFUND -> {
                try {
                    Log.d("SITEF", "-------- INICIO SITEF REFUND RESPONSE --------")
                    Log.d("SITEF", "resultCode: $resultCode (OK=$RESULT_OK, CANCELED=$RESULT_CANCELED)")
                    Log.d("SITEF", "data: ${data != null}")

                    // Only RESULT_OK with a responseCode of "0" counts as an approved SITEF
                    // refund, and that path generates the credit note with null movements. Any
                    // other code shows the message extra and closes the activity; a cancellation
                    // also closes it.
                    if (resultCode == RESULT_OK && data != null) {
                        val extras = data.extras
                        val responseCode = extras?.getString("responseCode") ?: ""

                        if (extras != null) {
                            Log.d("SITEF", "All extras received:")
                            for (key in extras.keySet()) {
                                Log.d("SITEF", "  $key: ${extras.get(key)}")
                            }
                        }

                        Log.d("SITEF", "Response code: $responseCode")

                        if (responseCode == "0") {
                            Log.d("SITEF", "Reembolso exitoso con SITEF")

                            lifecycleScope.launch(Dispatchers.IO) {
                                ventaViewModel.prepararVenta("CDO", this@ReembolsarActivity, true, true,
                                    reembolsarViewModel.venta!!.idpv,
                                    reembolsarViewModel.venta!!.idnumdoc,
                                    reembolsarViewModel.venta!!.idtipodoc,
                                    null)
                            }
                        } else {
                            val message = extras?.getString("message") ?: "Error desconocido"
                            Log.e("SITEF", "Error en reembolso: $message")

                            runOnUiThread {
                                Globales.dismissAnimacion()
                                Globales.showAlertDialog(this, "Error en reembolso: $message")
                                finish()
                            }
                        }
                    } else {
                        Log.d("SITEF", "Reembolso cancelado o falló")
                        if (data != null && data.extras != null) {
                            val extras = data.extras!!
                            Log.d("SITEF", "Extras en caso de fallo:")
                            for (key in extras.keySet()) {
                                Log.d("SITEF", "  $key: ${extras.get(key)}")
                            }
                        }

                        runOnUiThread {
                            Globales.dismissAnimacion()
                            Toast.makeText(this, "Reembolso cancelado", Toast.LENGTH_LONG).show()
                            finish()
                        }
                    }
                    Log.d("SITEF", "-------- FIN SITEF REFUND RESPONSE --------")
                } catch (ex: Exception) {
                    // Any exception while reading the SITEF result is shown in an alert, and the
                    // activity closes.
                    Log.e("SITEF", "Excepción en onActivityResult para reembolso", ex)
                    runOnUiThread {
                        Globales.dismissAnimacion()
                        Globales.showAlertDialog(this, "Error inesperado: ${ex.message}")
                        finish()
                    }
                }
            }

            REQUEST_NFC_WALLET_REFUND -> {
                Log.d(TAG, "-------- NFC WALLET REFUND RESPONSE --------")
                Log.d(TAG, "resultCode: $resultCode")
                if (resultCode == RESULT_OK && data != null) {
                    // SALDO_ANTERIOR, SALDO_NUEVO and TAG_UID are only logged. On success, the
                    // movements are reloaded on IO and the credit note is generated with them.
                    val saldoAnterior = data.getDoubleExtra("SALDO_ANTERIOR", 0.0)
                    val saldoNuevo = data.getDoubleExtra("SALDO_NUEVO", 0.0)
                    val tagUid = data.getStringExtra("TAG_UID") ?: ""

                    Log.d(TAG, "Reembolso NFC Wallet exitoso")
                    Log.d(TAG, "  Saldo anterior: $saldoAnterior")
                    Log.d(TAG, "  Saldo nuevo: $saldoNuevo")
                    Log.d(TAG, "  Tag UID: $tagUid")

                    // Obtener los movimientos de caja asociados a la venta
                    lifecycleScope.launch(Dispatchers.IO) {
                        val movcajas = movcajaDao.traerMovcajaDeVenta(idVenta)

                        ventaViewModel.prepararVenta("CDO", this@ReembolsarActivity, true, true,
                            reembolsarViewModel.venta!!.idpv,
                            reembolsarViewModel.venta!!.idnumdoc,
                            reembolsarViewModel.venta!!.idtipodoc,
                            movcajas)
                    }
                } else {
                    val errorMsg = data?.getStringExtra("ERROR_MESSAGE") ?: "Reembolso cancelado"
                    Log.d(TAG, "Reembolso NFC Wallet cancelado/fallido: $errorMsg")

                    runOnUiThread {
                        Globales.dismissAnimacion()
                        // When the card was not credited, the user can still generate the credit
                        // note, with null movements. Declining closes the activity.
                        Globales.showDialog(this, "El reembolso en la tarjeta NFC no se completó.\n\nRazón: $errorMsg\n\n¿Desea generar la Nota de Crédito de todas formas?", "Reembolso NFC Wallet") { generar: Boolean ->
                            // Si el usuario acepta, se genera la nota de crédito igualmente
                            if (generar) {
                                lifecycleScope.launch(Dispatchers.IO) {
                                    ventaViewModel.prepararVenta("CDO", this@ReembolsarActivity, true, true,
                                        reembolsarViewModel.venta!!.idpv,
                                        reembolsarViewModel.venta!!.idnumdoc,
                                        reembolsarViewModel.venta!!.idtipodoc,
                                        null)
                                }
                            } else {
                                finish()
                            }
                        }
                    }
                }
                Log.d(TAG, "-------- FIN NFC WALLET REFUND RESPONSE --------")
            }
        }
    }

    /**
     * Prints only when the configured printer, found by the "printer" preference, has type
     * "generica1" and iTipo is 1 or 3. For USB, it requests permission for the first device
     * exposing a printer interface and returns; usbReceiver prints once the broadcast arrives.
     * With no such device and this activity's own action, printReceiptGenerica1 runs directly.
     */
    private fun imprimirGenerica1(action: String) {
        val context = this
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        val impresora =
            LocalPOS.getLocalPOS().impresoras.firstOrNull { it.id == sharedPref.getString("printer", "") }
        val sTipo = impresora?.sTipo ?: ""
        val sPapel = impresora?.sPapel ?: ""
        val sConexion = impresora?.sConexion ?: ""
        val sBluetooth = impresora?.sBluetooth ?: ""
        val sUSB = impresora?.sUSB ?: ""
        val sWIFI = impresora?.sWIFI ?: ""
        val bOmitLineFeed = impresora?.bOmitLineFeed ?: false
        val sClave = impresora?.sClave ?: ""
        val bUseImageQR = impresora?.bUseImageQR ?: false
        val bPrintLogo = impresora?.bPrintLogo ?: false
        val bAbrirCajonDeDinero = impresora?.bAbrirCajonDeDinero ?: false

        if (sTipo == "generica1" && (LocalPOS.getLocalPOS().iTipo == 1 || LocalPOS.getLocalPOS().iTipo == 3)) {
            Globales.impresora58mm()
            if (sConexion == "usb") {
                val usbManager: UsbManager = applicationContext.getSystemService(USB_SERVICE) as UsbManager
                val deviceList: HashMap<String, UsbDevice> = usbManager.deviceList
                val deviceIterator = deviceList.values.iterator()
                val id = 0
                val initializeIntent = Intent(action)
                // Request code 0, and the broadcast carries the action passed in, which is what
                // usbReceiver filters on.
                val pendingIntent = PendingIntent.getBroadcast(context, id, initializeIntent, 0)
                // Request permission for the first device that exposes a printer interface
                while (deviceIterator.hasNext()) {
                    val usbDevice: UsbDevice = deviceIterator.next()
                    val iface = Globales.findPrinterInterface(usbDevice)
                    if (iface != null) {
                        usbManager.requestPermission(usbDevice, pendingIntent)
                        return
                    }
                }

                if ("com.rallenix.posberry.USB_PERMISSION_REEMBOLSAR_ACTIVITY" == action) {
                    printReceiptGenerica1()
                }
            }
        }
    }

    /**
     * Prints the current sale on a Jalvelia printer: a PSP receipt when iTipo is 1, an invoice
     * when it is 3, and only when the configured printer type is "jalvelia". The detector must
     * have been created in onCreate. It is reopened if inactive and sent an init command first,
     * and any exception is shown as a toast.
     */
    fun imprimirJalveLia() {
        try {
            if (detector == null) {
                // Manejo de error si detector no está inicializado
                Log.d("JALVELIA", "El detector no está inicializado. No se puede imprimir.")
                return
            } else {
                if (!detector!!.isActive) {
                    detector?.open()
                }
                detector?.addPrintBuffer( PrintCommand.InitPrinter )
            }

            val printerHelper = PrinterHelper( detector,32 )

            val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
            val impresora =
                LocalPOS.getLocalPOS().impresoras.firstOrNull { it.id == sharedPref.getString("printer", "") }
            val sTipo = impresora?.sTipo ?: ""
            val sPapel = impresora?.sPapel ?: ""
            val sConexion = impresora?.sConexion ?: ""
            val sBluetooth = impresora?.sBluetooth ?: ""
            val sUSB = impresora?.sUSB ?: ""
            val sWIFI = impresora?.sWIFI ?: ""
            val bOmitLineFeed = impresora?.bOmitLineFeed ?: false
            // bOmitLineFeed empties the line separator handed to Impresoras.
            var lineFeed = "\n"
            if (bOmitLineFeed) {
                lineFeed = ""
            }
            val sClave = impresora?.sClave ?: ""
            val bUseImageQR = impresora?.bUseImageQR ?: false
            val bPrintLogo = impresora?.bPrintLogo ?: false
            val bAbrirCajonDeDinero = impresora?.bAbrirCajonDeDinero ?: false

            val fontSize = impresora?.fontSize ?: 3

            if (sTipo == "jalvelia" && LocalPOS.getLocalPOS().iTipo == 1) {
                val impresoras = Impresoras().apply {
                    this.context = this@ReembolsarActivity
                    sImpresora = sTipo
                    this.sConexionImpresora = sConexion
                    this.lineFeed = lineFeed
                    imageQR = bUseImageQR
                    sAnchoImpresion = sPapel
                    numeroCaracteres = 48
                    abrirCajonDeDinero = bAbrirCajonDeDinero
                    espaciosEnBlancoAlFinal = impresora?.bEspaciosEnBlancoAlFinal ?: true
                    this.cantidadEspaciosEnBlancoAlFinal = impresora?.cantidadEspaciosEnBlancoAlFinal ?: 40
                    this.printLogo = bPrintLogo
                    this.fontSize = fontSize
                    this.printerHelper = printerHelper
                }

                val cliente = ventaViewModel.cliente
                val renglones = ventaViewModel.renglones
                val totales = ventaViewModel.totales
                val venta = ventaViewModel.venta
                // venta is asserted non-null, so ventaViewModel must already hold the saved sale.
                impresoras.imprimirComprobantePSP(cliente, renglones, totales, venta!!)
            }

            if (sTipo == "jalvelia" && LocalPOS.getLocalPOS().iTipo == 3) {
                val impresoras = Impresoras().apply {
                    this.context = this@ReembolsarActivity
                    sImpresora = sTipo
                    this.sConexionImpresora = sConexion
                    this.lineFeed = lineFeed
                    imageQR = bUseImageQR
                    sAnchoImpresion = sPapel
                    numeroCaracteres = 48
                    abrirCajonDeDinero = bAbrirCajonDeDinero
                    espaciosEnBlancoAlFinal = impresora?.bEspaciosEnBlancoAlFinal ?: true
                    this.cantidadEspaciosEnBlancoAlFinal = impresora?.cantidadEspaciosEnBlancoAlFinal ?: 40
                    this.printLogo = bPrintLogo
                    this.fontSize = fontSize
                    this.printerHelper = printerHelper
                }
                val cufe = ventaViewModel.CUFE
                val urlCUFE = ventaViewModel.urlCUFE
                val urlCUFEAlternative = ventaViewModel.urlCUFEAlternative
                val qrfe = ventaViewModel.qrfe
                val dProtAut = ventaViewModel.dProtAut
                val dFechaProc = ventaViewModel.dFechaProc
                val sBarCodeCAE = ventaViewModel.sBarCodeCAE
                val venta = ventaViewModel.venta
                val sLetra = ventaViewModel.sLetra
                val bDuplicado = ventaViewModel.bDuplicado
                val sTipoDeComprobante = ventaViewModel.sTipoDeComprobante
                val cliente = ventaViewModel.cliente
                val renglones = ventaViewModel.renglones
                val totales = ventaViewModel.totales
                val sTipoDoc = ventaViewModel.sTipoDoc
                val riibb = ventaViewModel.rIIBB
                val rImpInterno = ventaViewModel.rImpInterno
                val tarjetas = ventaViewModel.tarjetas
                val mapIVA = ventaViewModel.mapIVA

                // The invoice receives the electronic-invoice data held by ventaViewModel,
                // together with rows, totals, cards and the VAT map.
                impresoras.imprimirFactura(cufe, urlCUFE, urlCUFEAlternative, qrfe, dProtAut, dFechaProc, sBarCodeCAE, venta, sLetra, bDuplicado, sTipoDeComprobante, cliente, renglones, totales, sTipoDoc, riibb, rImpInterno, tarjetas, mapIVA)
            }

        } catch (e: Exception) {
            runOnUiThread {
                Toast.makeText(this, "Exception ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }//imprimirJalveLia()

    /**
     * Prints the current sale through Impresoras for a generica1 printer, then saves the same job
     * as a JSON file and makes sure the spooler service is running. Settings come from the config
     * whose id matches the "printer" preference. Without one, sTipo stays empty and nothing
     * prints.
     */
    fun printReceiptGenerica1() {
        try {
            val defaultSharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
            val listprinters: MutableList<ImpresoraConfig> = LocalPOS.getLocalPOS().impresoras
            val impConfig: ImpresoraConfig? = listprinters.find {
                it.id == defaultSharedPreferences.getString("printer", "")
            }
            var sTipo = ""
            var sPapel = ""
            var sConexion = ""
            val sBluetooth: String
            val sUSB: String
            val sWIFI: String
            // sLineFeed stays "\n" only when no config is found, since any config sets it to
            // empty. The line width starts at Globales.impresora58mm()'s value.
            var sLineFeed = "\n"
            val space = 40
            val lineWidth58 = Globales.impresora58mm()
            var lineWidth = lineWidth58
            var bUseImageQR = false
            val sClave: String
            val fontSize: Float
            var bAbrirCajonDeDinero = false
            var bPrintLogo = false
            if (impConfig != null) {
                sTipo = impConfig.sTipo
                sPapel = impConfig.sPapel
                sConexion = impConfig.sConexion
                sBluetooth = impConfig.sBluetooth
                sUSB = impConfig.sUSB
                sWIFI = impConfig.sWIFI
                bUseImageQR = impConfig.bUseImageQR
                sClave = impConfig.sClave
                fontSize = impConfig.fontSize.toFloat()
                bAbrirCajonDeDinero = impConfig.bAbrirCajonDeDinero
                bPrintLogo = impConfig.bPrintLogo
                sLineFeed = ""
            }
            // 80mm paper fits 42 characters per line
            if (sPapel == "80mm") lineWidth = 42
            when (sTipo) {
                CODIGO_IMPRESORA_GENERICA1 -> {
                    // Tipo 1: comprobante PSP
                    if (LocalPOS.getLocalPOS().iTipo == 1) {
                        var impresora = Impresoras()

                        impresora.setContext(this)

                        impresora.sImpresora = sTipo
                        impresora.sConexionImpresora = sConexion
                        impresora.lineFeed = sLineFeed
                        impresora.imageQR = bUseImageQR
                        impresora.sAnchoImpresion = sPapel
                        impresora.numeroCaracteres = lineWidth
                        impresora.abrirCajonDeDinero = bAbrirCajonDeDinero
                        impresora.espaciosEnBlancoAlFinal = impConfig?.bEspaciosEnBlancoAlFinal ?: true
                        impresora.cantidadEspaciosEnBlancoAlFinal = impConfig?.cantidadEspaciosEnBlancoAlFinal ?: space
                        impresora.printLogo = bPrintLogo
                        impresora.connected = false
                        impresora.imprimirComprobantePSP(ventaViewModel.cliente, ventaViewModel.renglones, ventaViewModel.totales, ventaViewModel.venta!!)
                        var filename = "impresion_" + Globales.nowString()
                        var headerTitulo = getString(R.string.comprobante)
                        // The file name is "impresion_" plus Globales.nowString(). The document
                        // reference joins the type, a 4-digit point of sale from obtenerPV() and
                        // an 8-digit number; for example, point of sale 3 and number 1542 end in
                        // -0003-00001542.
                        impresora.saveJSONToFile(filename, headerTitulo, sTipo, ventaViewModel.venta!!.idtipodoc.toString() + '-'
                                + ventaViewModel.obtenerPV().toString().padStart(4,'0') +'-'
                                + ventaViewModel.venta!!.idnumdoc.toString().padStart(8,'0'))
                        Globales.checkAndStartSpoolerService(this)
                    }
                    // Tipo 3: factura electronica
                    if (LocalPOS.getLocalPOS().iTipo == 3) {
                        var impresora = Impresoras()

                        impresora.setContext(this)

                        impresora.sImpresora = sTipo
                        impresora.sConexionImpresora = sConexion
                        impresora.lineFeed = sLineFeed
                        impresora.imageQR = bUseImageQR
                        impresora.sAnchoImpresion = sPapel
                        impresora.numeroCaracteres = lineWidth
                        impresora.abrirCajonDeDinero = bAbrirCajonDeDinero
                        impresora.espaciosEnBlancoAlFinal = impConfig?.bEspaciosEnBlancoAlFinal ?: true
                        impresora.cantidadEspaciosEnBlancoAlFinal = impConfig?.cantidadEspaciosEnBlancoAlFinal ?: space
                        impresora.printLogo = bPrintLogo
                        impresora.connected = false

                        impresora.imprimirFactura(
                            ventaViewModel.CUFE,
                            ventaViewModel.urlCUFE,
                            ventaViewModel.urlCUFEAlternative,
                            ventaViewModel.qrfe,
                            ventaViewModel.dProtAut,
                            ventaViewModel.dFechaProc,
                            ventaViewModel.sBarCodeCAE,
                            ventaViewModel.venta,
                            ventaViewModel.sLetra,
                            ventaViewModel.bDuplicado,
                            ventaViewModel.sTipoDeComprobante,
                            ventaViewModel.cliente,
                            ventaViewModel.renglones,
                            ventaViewModel.totales,
                            ventaViewModel.sTipoDoc,
                            ventaViewModel.rIIBB,
                            ventaViewModel.rImpInterno,
                            ventaViewModel.tarjetas,
                            ventaViewModel.mapIVA
                        )

                        var filename = "impresion_" + Globales.nowString()
                        var headerTitulo = getString(R.string.factura)
                        impresora.saveJSONToFile(filename, headerTitulo, sTipo, ventaViewModel.venta!!.idtipodoc.toString() + '-'
                                + ventaViewModel.obtenerPV().toString().padStart(4,'0') +'-'
                                + ventaViewModel.venta!!.idnumdoc.toString().padStart(8,'0'))
                        Globales.checkAndStartSpoolerService(this)
                    }
                }
            }
        } catch (ex: Exception) {
            // Any failure shows a toast on the UI thread, and nothing is retried.
            runOnUiThread { Toast.makeText(this@ReembolsarActivity, "Exception " + ex.message, Toast.LENGTH_LONG).show() }
        }
    }

    /**
     * Busca un dispositivo USB cuyo nombre de producto contenga deviceId
     */
    fun findUsbDeviceById(context: Context, deviceId: String): UsbDevice? {
        // Returns the first device whose productName contains deviceId, ignoring case, or null if
        // none does. productName is asserted non-null, so a device reporting no product name
        // throws.
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList = usbManager.deviceList

        for (device in deviceList.values) {
            // Comparar ignorando mayúsculas o minúsculas
            if (device.productName!!.lowercase().contains(deviceId.lowercase())) {

                return device
            }
        }


        return null
    }

    /**
     * Convertir Bitmap a únicamente negro y blanco
     */
    fun resizeAndConvertToBlackAndWhite(original: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        // Fits the image inside newWidth × newHeight while keeping its aspect ratio, centres it on
        // white, then thresholds each pixel. For example, 200×100 into 384×96 has ratio 2.0, not
        // above 4.0, so it scales to 192×96 and is drawn 96 px from the left.
        val aspectRatio = original.width.toFloat() / original.height.toFloat()
        val (scaledHeight, scaledWidth) = if (aspectRatio > newWidth.toFloat() / newHeight.toFloat()) {
            val height = (newWidth.toFloat() / aspectRatio).toInt()
            height to newWidth
        } else {
            val width = (newHeight.toFloat() * aspectRatio).toInt()
            newHeight to width
        }

        val resizedBitmap = Bitmap.createScaledBitmap(original, scaledWidth, scaledHeight, true)
        val blackAndWhiteBitmap =
            Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(blackAndWhiteBitmap)

        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(
            resizedBitmap,
            (newWidth - scaledWidth) / 2f,
            (newHeight - scaledHeight) / 2f,
            null
        )

        for (y in 0 until newHeight) {
            for (x in 0 until newWidth) {
                val pixelColor = blackAndWhiteBitmap.getPixel(x, y)
                val redValue = Color.red(pixelColor)
                val greenValue = Color.green(pixelColor)
                val blueValue = Color.blue(pixelColor)

                // Uses the plain average of the three channels, and below 128 becomes black:
                // (100+120+140)/3 = 120 turns black.
                val avg = (redValue + greenValue + blueValue) / 3
                val newPixelColor = if (avg < 128) Color.BLACK else Color.WHITE

                blackAndWhiteBitmap.setPixel(x, y, newPixelColor)
            }
        }

        return blackAndWhiteBitmap
    }

    /**
     * Configurar codepage para impresoras térmicas
     */
    fun setCodepage(connection: UsbDeviceConnection, endpoint: UsbEndpoint) {
        val buffer = byteArrayOf()
        connection.bulkTransfer(endpoint, buffer, 3, 0)
    }

    /**
     * Imprimir logo bitmap
     */
    fun printLogo(connection: UsbDeviceConnection, endpoint: UsbEndpoint, bitmap: Bitmap) {
        // Builds one ESC/POS raster job (ESC @ then GS v 0) and sends it in a single bulk
        // transfer. Width is written as width / 8 bytes with a zero high byte, so rows are capped
        // at 255 bytes. Height is written as low and high bytes, so 300 rows give 44 and 1.
        val imageWidth: Int = bitmap.getWidth()
        val imageHeight: Int = bitmap.getHeight()

        val printBuffer = mutableListOf<Byte>()

        // Initialize printer
        printBuffer.add(0x1B) // ESC
        printBuffer.add(0x40) // @ - Initialize printer
        printBuffer.add(0x1D) // GS
        printBuffer.add(0x76) // Print raster image
        printBuffer.add(0x30) // 0
        printBuffer.add(0x00) // Normal mode
        printBuffer.add((imageWidth / 8).toByte()) // x bytes low byte
        printBuffer.add(0x00) // x bytes high byte
        printBuffer.add((imageHeight % 256).toByte()) // y height low byte
        printBuffer.add((imageHeight / 256).toByte()) // y height high byte

        // Pixels are packed eight per byte, most significant bit first. A pixel counts as black
        // when its red channel is exactly 0, which matches the output of
        // resizeAndConvertToBlackAndWhite. A byte is added only after each complete group of eight
        // pixels, matching the width / 8 in the header.
        for (y in 0 until imageHeight) {
            var byteValue = 0
            var bitPosition = 0x80

            for (x in 0 until imageWidth) {
                val pixelColor = bitmap.getPixel(x, y)
                if (Color.red(pixelColor) == 0) { // Black pixel
                    byteValue = byteValue or bitPosition
                }

                if ((x + 1) % 8 == 0) {
                    printBuffer.add(byteValue.toByte())
                    byteValue = 0
                    bitPosition = 0x80
                } else {
                    bitPosition = bitPosition shr 1
                }
            }
        }

        val finalArray = printBuffer.toByteArray()
        // A timeout of 0 makes bulkTransfer wait without a limit.
        connection.bulkTransfer(endpoint, finalArray, finalArray.size, 0)
    }

    /**
     * Cortar papel
     */
    fun cutPaper(connection: UsbDeviceConnection, endpoint: UsbEndpoint) {
        val cutCommand = byteArrayOf()
        connection.bulkTransfer(endpoint, cutCommand, 5, 0)
    }

    /**
     * Generar comandos de impresion
     */
    fun generatePrintCommands(
        connection: UsbDeviceConnection,
        endpoint: UsbEndpoint,
        text: String,
        isBold: Boolean = false,
        alignment: Int = 0,
        doubleHeight: Boolean = false
    ) {
        // Queues a reset, bold on or off (ESC E), double or normal height (ESC !), alignment (ESC
        // a, only for 0 to 2; other values add no alignment command), the UTF-8 text and a line
        // feed. The whole buffer then goes out in one bulk transfer.
        val printBuffer = mutableListOf<Byte>()

        // Reset printer
        printBuffer.add(0x1B) // ESC
        // setCodepage writes to the endpoint immediately, so its transfer reaches the printer
        // before this buffer, reset included.
        printBuffer.add(0x40) // @ - Initialize printer

        // Set codepage
        setCodepage(connection, endpoint)

        // Set bold
        if (isBold) {
            printBuffer.add(0x1B) // ESC
            printBuffer.add(0x45) // E
            printBuffer.add(0x01) // Bold ON
        } else {
            printBuffer.add(0x1B) // ESC
            printBuffer.add(0x45) // E
            printBuffer.add(0x00) // Bold OFF
        }

        // Set double height
        if (doubleHeight) {
            printBuffer.add(0x1B) // ESC
            printBuffer.add(0x21) // !
            printBuffer.add(0x10) // Double height
        } else {
            printBuffer.add(0x1B) // ESC
            printBuffer.add(0x21) // !
            printBuffer.add(0x00) // Normal height
        }

        // Set align
        if (alignment >= 0 && alignment < 3) {
            printBuffer.add(0x1B) // ESC
            printBuffer.add('a'.code.toByte()) // a
            printBuffer.add(alignment.toByte())
        }

        // Add text
        val textBytes = text.toByteArray(charset("UTF-8"))
        // Text is UTF-8 encoded, so a multi-byte character arrives as several bytes.
        for (byte in textBytes) {
            printBuffer.add(byte)
        }

        // Add newline
        printBuffer.add(0x0A)

        val finalArray = printBuffer.toByteArray()
        connection.bulkTransfer(endpoint, finalArray, finalArray.size, 0)
    }

    /**
     * Dividir array en partes
     */
    fun splitByteArray(data: ByteArray, chunkSize: Int): List<ByteArray> {
        // Splits the data into consecutive chunks of at most chunkSize bytes: 300 bytes with a
        // size of 127 gives 127, 127 and 46. Empty input gives an empty list. chunkSize must be
        // positive, since with 0 the start index never advances.
        val totalBytes = data.size
        val parts = mutableListOf<ByteArray>()

        var startIndex = 0
        while (startIndex < totalBytes) {
            val endIndex = minOf(startIndex + chunkSize, totalBytes)
            val part = data.copyOfRange(startIndex, endIndex)
            parts.add(part)
            startIndex = endIndex
        }

        return parts
    }

    /**
     * Obtener tamaño de QR
     */
    fun getQRSizeBasedOnTextLength(text: String): Byte = when {
        // The bounds are inclusive: up to 50 characters gives 0x01, 51 to 100 gives 0x02, and
        // anything over 600 gives 0x08.
        text.length <= 50 -> 0x01.toByte()
        text.length <= 100 -> 0x02.toByte()
        text.length <= 200 -> 0x03.toByte()
        text.length <= 300 -> 0x04.toByte()
        text.length <= 400 -> 0x05.toByte()
        text.length <= 500 -> 0x06.toByte()
        text.length <= 600 -> 0x07.toByte()
        else -> 0x08.toByte()
    }

    /**
     * Generar comandos de impresion QR
     */
    @Throws(InterruptedException::class)
    private fun generatePrintCommandsQR(connection: UsbDeviceConnection, usbEndpoint: UsbEndpoint, qrData: String) {
        // 1. Configuración inicial
        val qrModel = byteArrayOf()
        val qrErrorCorrectionLevel = byteArrayOf()
        val qrMaxStorage = byteArrayOf()

        // 2. Preparar datos QR completos
        val qrBytes = qrData.toByteArray(Charsets.UTF_8)
        val completeDataArray = qrMaxStorage + qrBytes 
        
        // 3. Configurar tipo
        connection.bulkTransfer(usbEndpoint, qrModel, 8, 0)
        
        // 4. Configurar nivel error
        connection.bulkTransfer(usbEndpoint, qrErrorCorrectionLevel, 9, 0)
        
        // 5. Dividir en chunks y enviar
        val qrDataChunks = splitByteArray(completeDataArray + byteArrayOf(), 127)
        // Data goes out in 127-byte chunks with a 50 ms Thread.sleep after each one. The sleep
        // blocks the calling thread and is why the function declares InterruptedException.
        qrDataChunks.forEach { chunk ->
            connection.bulkTransfer(usbEndpoint, chunk, chunk.size, 0)
            Thread.sleep(50)
        }
    }

    // ==================== LIFECYCLE ====================

    override fun onResume() {
        // Paired with onPause. On Jalvelia devices with a detector, the detector is reopened if
        // needed and the LCD is reinitialised each time the activity resumes.
        super.onResume()

        if (detector != null && Globales.esJalvelia()) {
            if (!detector!!.isActive)
                detector?.open()

            initializeJalveliaLCD()
        }
    }

    /**
     * Inicializa la pantalla LCD del Jalvelia V2 al volver a la app
     */
    fun initializeJalveliaLCD() {
        // Applies a display config with the same connection mode and lcdServerSocket host that
        // onCreate used. It then queues select peripheral 0, select peripheral 1 and initialize as
        // one batch. Errors are only logged.
        if (detector == null) {
            Log.d("JALVELIA", "El detector no está inicializado. No se puede inicializar el LCD.")
            return
        }

        try {
            val displayerConfig = Config().apply {
                connMode = 2.toByte()
                remoteHost = "lcdServerSocket"
            }

            detector?.setDisplayerConfig(displayerConfig)

            val buffers = LinkedList<ByteArray>().apply {
                add(DisplayCommand.selectPeripheral(0))
                add(DisplayCommand.selectPeripheral(1))
                add(DisplayCommand.initialize)
            }

            detector?.addDisplayBuffers(buffers)

            Log.d("LCD JALVELIA", "Pantalla inicializada correctamente")
        } catch (e: Exception) {
            Log.e("JALVELIA", "Error al inicializar la pantalla LCD", e)
        }
    }

    override fun onPause() {
        super.onPause()

        // Closes only an active detector, so repeated pauses never close it twice.
        if (detector!=null && Globales.esJalvelia() && detector!!.isActive)
            detector!!.close()
    }
    
    // ==================== SITEF ====================

    internal fun iniciarReembolsoConSitef(monto: Double, nsu: String, fechaPago: String, sobservacion: String) {
        // Starts the SITEF app with an intent aimed at its package and expects the answer under
        // REQUEST_CODE_SITEF_REFUND. The amount is sent in cents through Math.round(monto * 100),
        // so 123.456 becomes 12346. If the intent cannot start, the animation is dismissed and the
        // activity closes.
        try {
            val sitefIntent = Intent("com.fiserv.sitef.action.TRANSACTION")
            sitefIntent.setPackage("com.fiserv.sitef")

            // Parámetros principales
            sitefIntent.putExtra("functionId", "200")
            sitefIntent.putExtra("transactionAmount", Math.round(monto*100).toString())
            val local = LocalPOS.getLocalPOS()
            // The POS company tax id is used, with a fixed fallback when it is null.
            sitefIntent.putExtra("merchantTaxId", local.cuitEmpresa ?: "12345678912345")

            sitefIntent.putExtra("", "")
            sitefIntent.putExtra("", "POSBERRY")
            sitefIntent.putExtra("isvAppPakageName", packageName)

            // Campos auto-completados: fecha (515) y número de documento original (516)
            val autoFields = mutableMapOf<String, String>()
            
            // Campo 515: Fecha original de la transacción (si está disponible)
            try {
                // fechaPago is a non-null String, so only emptiness is checked. A stored date's
                // first ten characters are read as year-month-day and rewritten as day, month and
                // year with no separators. A shorter or differently shaped value throws, is
                // logged, and leaves field 515 out.
                val fechaFormateada = if (fechaPago.isNullOrEmpty()) {
                    // Si no hay fecha en BD, usar fecha actual
                    val dateFormat = java.text.SimpleDateFormat("", java.util.Locale.getDefault())
                    dateFormat.format(Date())
                } else {
                    // Convertir fecha de BD a formato DDMMAAAA
                    val fechaLocal = fechaPago.substring(0, 10)
                    val parts = fechaLocal.split("-")
                    val day = parts[2]
                    val month = parts[1]
                    val year = parts[0]
                    "$day$month$year"
                }
                autoFields["515"] = fechaFormateada
                Log.d("SITEF", "Campo 515 (fecha): $fechaFormateada ${if (fechaPago.isNullOrEmpty()) "(fecha actual del dispositivo)" else "(desde BD)"}")
            } catch (e: Exception) {
                Log.e("SITEF", "Error al formatear fecha: ${e.message}")
            }
            
            // Campo 516: Número de documento original (NSU) - auto-completado si hay NSU en BD
            if (!nsu.isNullOrEmpty()) {
                autoFields["516"] = nsu
                Log.d("SITEF", "Campo 516 (documento): $nsu")
            }
            
            // Convertir mapa a formato JSON para Intent
            if (autoFields.isNotEmpty()) {
                // The JSON is assembled by hand, for example {"515":"…","516":"…"}, with keys in
                // insertion order since mutableMapOf keeps it. Values are inserted unchanged, and
                // the extra is added only when at least one field was filled.
                val jsonString = "{" + autoFields.entries.joinToString(",") { (k, v) -> "\"$k\":\"$v\"" } + "}"
                sitefIntent.putExtra("autoFields", jsonString)
                Log.d("SITEF", "autoFields completo: $jsonString")
            }

            Log.d("SITEF", "Iniciando reembolso SITEF con auto-completado:")
            Log.d("SITEF", "  - functionId: 200 (cancelación)")
            Log.d("SITEF", "  - transactionAmount: ${Math.round(monto*100)}")
            Log.d("SITEF", "  - merchantTaxId: ${local.cuitEmpresa ?: "12345678912345"}")
            Log.d("SITEF", "NOTA: Campos auto-completados: fecha (515) y documento/NSU (516)")

            startActivityForResult(sitefIntent, REQUEST_CODE_SITEF_REFUND)

        } catch (e: Exception) {
            Log.e("SITEF", "Error al iniciar reembolso con SITEF", e)
            Globales.dismissAnimacion()
            Toast.makeText(this, "Error al iniciar reembolso: ${e.message}", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    /**
     * Several request codes share values: 1001 for REQUEST_CODE_SUPERVISOR_SCANNER and
     * REQUEST_BARCODE, 1002 for the NFC pair, 2002 for the SITEF pair and 2003 for the cashless
     * pair. The first of each pair starts an activity, and the second is matched in
     * onActivityResult.
     */
    companion object {
        const val TAG = "Reembolsar"

        /**
         * Equal to REQUEST_VALIDAR.
         */
        const val getCantidadActivityRequestCode = 1

        private const val REQUEST_CODE_SUPERVISOR_SCANNER = 1001

        private const val REQUEST_CODE_NFC_SUPERVISOR = 1002

        const val REQUEST_CODE_SITEF_REFUND = 2002

        private const val REQUEST_CODE_CASHLESS_REFUND = 2003

        private const val LOG_TAG = "ReembolsarActivity"

        /**
         * Same string as the top-level ACTION_USB_PERMISSION and the literals written out in
         * usbReceiver and limpiarVenta. Changing one without the others stops permission
         * broadcasts from matching.
         */
        private const val USB_PERMISSION_ACTION = "com.rallenix.posberry.USB_PERMISSION_REEMBOLSAR_ACTIVITY"

        /**
         * Matches the literal 1 the adapter passes when it starts EditorCantidadesActivity.
         */
        private const val REQUEST_VALIDAR = 1

        private const val REQUEST_BARCODE = 1001 // Request code para escaneo de código de barras

        private const val REQUEST_NFC = 1002 // Request code para lectura de NFC

        private const val REQUEST_SITEF_REFUND = 2002 // Request code para SITEF refund

        private const val REQUEST_NFC_WALLET_REFUND = 2003 // Request code para NFC Wallet refund

        /**
         * The printer type that printReceiptGenerica1 matches. imprimirGenerica1 and limpiarVenta
         * compare against the same text written out.
         */
        private const val CODIGO_IMPRESORA_GENERICA1 = "generica1"

    }
}
