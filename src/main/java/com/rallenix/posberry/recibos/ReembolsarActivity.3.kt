package com.rallenix.posberry.recibos

import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.clientes.ClientesViewModel
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.database.MovcajaDao
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.VentasDao
import com.rallenix.posberry.databinding.ActivityReembolsarBinding
import com.rallenix.posberry.productos.ProductosViewModel
import com.rallenix.posberry.ventas.VentaViewModel
import com.jalvelia.fiscatlib.Detector
import com.jalvelia.fiscatlib.UIHandler
import com.jalvelia.fiscatlib.Utils.Config
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReembolsarActivity : BaseActivity() {

    companion object {
        private const val LOG_TAG = "ReembolsarActivity"
        private const val USB_PERMISSION_ACTION = "com.rallenix.posberry.USB_PERMISSION_REEMBOLSAR_ACTIVITY"
    }

    private lateinit var binding: ActivityReembolsarBinding
    var idVenta: String = ""

    private val uiHandler: UIHandler = ReembolsarUiHandler()
    private var detector: Detector? = null

    lateinit var movcajaDao: MovcajaDao
    private lateinit var productosViewModel: ProductosViewModel
    private lateinit var clientesViewModel: ClientesViewModel
    lateinit var reembolsarViewModel: ReembolsarViewModel
    lateinit var ventaViewModel: VentaViewModel
    private lateinit var ventasDao: VentasDao
    private lateinit var adapter: ReembolsarListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityReembolsarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyPrimaryThemeWithContrast(binding.topAppBar)

        // Configurar colores del texto del toolbar
        val primary = Globales.getPrimaryColor(this)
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
            detector = Detector(uiHandler)
            val prtCfg = Config()
            val dspCfg = Config()

            prtCfg.connMode = 1
            prtCfg.setRemoteHost("127.0.0.1")
            prtCfg.setRemotePort(1130)

            // Both configs must be set on the detector before open() is called.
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
            val cloverPaymentConnector = Clover.initializePaymentConnectorReembolso(this)
            Clover.setPaymentConnectorReembolso(cloverPaymentConnector)
            // Marks the refund connector as the active one, so Clover callbacks are handled by
            // this screen.
            Clover.setReembolsoConnectorActive(true) // Activar PaymentConnector de reembolsos
            Clover.setInterface(object : Clover.CloverInterface {
                override fun onShowSupervisorCodeDialog(){}
                override fun onAbrirActivityCobrarGenerico(){}
                // Clover calls this when the refund is ready, and it builds the credit note. The
                // venta!! reads throw if the sale has not finished loading yet.
                override fun onPrepararVenta() {
                     android.util.Log.d("CLOVER_REFUND", "*** onPrepararVenta() LLAMADO ***")
                     android.util.Log.d("CLOVER_REFUND", "Iniciando generación de nota de crédito...")
                     android.util.Log.d("CLOVER_REFUND", "ID Venta original: ${reembolsarViewModel.venta!!.id}")
                     android.util.Log.d("CLOVER_REFUND", "PV: ${reembolsarViewModel.venta!!.idpv}")
                     android.util.Log.d("CLOVER_REFUND", "NumDoc: ${reembolsarViewModel.venta!!.idnumdoc}")

                     // The refund does database work, so it runs off the main thread.
                     lifecycleScope.launch(Dispatchers.IO) {
                         reembolsarViewModel.reembolsarVenta(Arasolibs.getOperador().id)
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
            // Fires whenever an item is changed in the list, keeping the shown total in step with
            // the selection.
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
                reembolsarViewModel.venta = ventasDao.traerVenta(idVenta)
                // venta!! throws if no sale matches idVenta, and the coroutine ends before any
                // item is loaded.
                ventaViewModel.nCDocNro = reembolsarViewModel.venta!!.idnumdoc

                // Cargar ventasItems
                reembolsarViewModel.ventasitems = ventasDao.traerVentasItems(idVenta)

                // Cargar detalle de items para reembolsar (con nombre del producto)
                val detalle = ventasDao.traerDetalleParaRecibos(idVenta)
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
                // An MP Point Plus refund is recognised by an sestado starting with "ORD". Such a
                // refund always covers the whole sale, so every item is checked with its full
                // quantity. No Mercado Pago movement, or a null sestado, gives false.
                if (esDevolucionMPPointPlus) {
                    Log.d(LOG_TAG, "🔒 Devolución MP Point Plus detectada - Marcando todos los items")
                    // Si es MP Point Plus, marcar automáticamente todos los items
                    reembolsarViewModel.reembolsarItems.forEach {
                        it.checked = true
                        it.reembolsarCantidad = it.cantidad
                    }
                }

                // The load runs on Dispatchers.IO, so the adapter must be updated back on the UI
                // thread. The total is recomputed here because the call at the end of onCreate
                // runs before this load finishes.
                runOnUiThread {
                    if (esDevolucionMPPointPlus) {
                        // Establecer que la devolución es completa (todos los items)
                        adapter.setDevolucionCompleta(true)
                    } else {
                        adapter.setDevolucionCompleta(false)
                    }
                    adapter.setItems(reembolsarViewModel.reembolsarItems)
                    setearTotalReembolso()
                }
            }
        } else {
            adapter.setItems(reembolsarViewModel.reembolsarItems)
        }

        // Botón reembolsar: confirmar nota de crédito
        val reembolsarButton = findViewById<ButtonSound>(R.id.buttonReembolsar)
        // Both buttons ask for an observation in a dialog first. The refund is started only with
        // the text the user confirms.
        reembolsarButton?.setOnClickListener {
            Globales.showDialog(this, getString(R.string.return_credit_note)) { observacion ->
                lifecycleScope.launch(Dispatchers.IO) {
                    // Here the returned stock is handled with debitarStockDevolucion = true. The
                    // sale-return button below calls a different ViewModel method instead.
                    reembolsarViewModel.reembolsarVentaConObservacion(Arasolibs.getOperador().id, observacion, debitarStockDevolucion = true)
                }
            }
        }

        // Botón devolución de venta: confirmar nota de crédito y venta
        val devolucionVentaButton = findViewById<ButtonSound>(R.id.buttonDevolucionVenta)
        devolucionVentaButton?.setOnClickListener {
            Globales.showDialog(this, getString(R.string.return_credit_note_and_sale)) { observacion ->
                lifecycleScope.launch(Dispatchers.IO) {
                    reembolsarViewModel.reembolsarVentaSinHabilitar(Arasolibs.getOperador().id, observacion)
                }
            }
        }

        // Calcular el total inicial
        setearTotalReembolso()

        // Registrar receiver para permisos USB
        val filter = IntentFilter(USB_PERMISSION_ACTION)
        // Only intents with this screen's own USB permission action reach usbReceiver.
        registerReceiver(usbReceiver, filter)
    }

}
