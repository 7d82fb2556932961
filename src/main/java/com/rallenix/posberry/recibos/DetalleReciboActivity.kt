/*
 * Shows one stored sale, picked by the "idventa" intent extra, and lets the user refund it,
 * reprint it or report it as a CAEA sale. onCreate wires the Room DAOs, the list adapter and the
 * view models, then calls setDetalle. setDetalle reads the sale, its items, the customer and the
 * cash movements on the IO dispatcher and fills the views on the UI thread. On Jalvelia devices a
 * Detector talks to a local printer on port 1130 and a display on port 1131; onPause closes it and
 * onResume reopens it. Printing either goes through coroutines or builds the ticket directly from
 * the state held in ventaViewModel.
 */
package com.rallenix.posberry.recibos

import android.os.Message
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Ventas
import com.jalvelia.fiscatlib.UIHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.clientes.ClientesViewModel
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.data.Ventasitems
import com.rallenix.posberry.database.ClientesDao
import com.rallenix.posberry.database.MovcajaDao
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.VentasDao
import com.rallenix.posberry.databinding.ActivityDetalleReciboBinding
import com.rallenix.posberry.facturaelectronica.QRFE
import com.rallenix.posberry.impresoras.Impresoras
import com.rallenix.posberry.productos.ProductosViewModel
import com.rallenix.posberry.ventas.VentaViewModel
import com.jalvelia.fiscatlib.Detector
import com.jalvelia.fiscatlib.Utils.Config
import com.jalvelia.fiscatlib.Utils.DisplayCommand
import com.jalvelia.fiscatlib.Utils.MutableInt
import com.jalvelia.fiscatlib.Utils.PeripheralStatus
import com.jalvelia.fiscatlib.Utils.PrintCommand
import com.jalvelia.fiscatlib.Utils.PrinterHelper
import com.mikepenz.iconics.Iconics
import java.util.LinkedList
import kotlinx.coroutines.GlobalScope

/**
 * Detail screen for one sale; idVenta selects the sale, and an empty idVenta shows the selection
 * layout instead of the detail.
 */
class DetalleReciboActivity : BaseActivity() {
    /**
     * Forwards every message to the base UIHandler without adding any handling of its own.
     */
    private class DetalleMessageUiHandler : UIHandler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    /**
     * Confirmation callback for the Informar button: a false answer does nothing, and a true
     * answer builds a Recibo from the sale and reports it through
     * ventaViewModel.caeaRegInformativo on the IO dispatcher.
     */
    private class DetalleLauncher(private val activity: DetalleReciboActivity,private val venta: Ventas, private val cliente: Clientes?) : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {
            if (p1) {
                val cliente = cliente
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    val fecha = Globales.fromISO8601UTC(venta.fdocumento)
                    val sFecha = fecha?.let { Globales.toFechaTicket(it) } ?: ""
                    // The amount keeps its sign only when iaplicstock is -1 and is negated
                    // otherwise: rtotbruto 100.0 with iaplicstock 1 gives -100.0. For document
                    // types starting with "N", the point of sale and the number come from idncpv
                    // and idncnumdoc, which must be non-null because of !!. A stored point of sale
                    // of 0 falls back to the local POS idPV. fdocumento must parse as ISO 8601, or
                    // the !! in the timestamp argument throws.
                    val r = Recibo(venta.id, if (venta.iaplicstock == -1) venta.rtotbruto else -venta.rtotbruto, sFecha,"", "#"+venta.idnumdoc, venta.idtipodoc, false, venta.cae ?: "", Globales.yyyyMMddHHmmss(
                        Globales.fromISO8601UTC(venta.fdocumento)!!), venta.idcliente,
                        if (venta.idtipodoc.startsWith("N")) (if (venta.idncpv!! == 0) LocalPOS.getLocalPOS().idPV else venta.idncpv!!) else (if (venta.idpv == 0) LocalPOS.getLocalPOS().idPV else venta.idpv),
                        (if (venta.idtipodoc.startsWith("N")) venta.idncnumdoc!! else venta.idnumdoc),
                        venta.docnro?:0L,venta.idnctipodoc?:venta.idtipodoc,venta.rtotneto,venta.rtotdescuento?:0.0,venta.rtotimpuestos?:0.0,cliente?.srazonsocial?:"",cliente?.scondicioniva?:"",fecha = venta.fdocumento)

                    // Customer and items are read again from the DAOs on the IO thread, so the
                    // checks below use stored data rather than the screen.
                    val cli = activity.clientesDao.traerCliente(r.idCliente)
                    val vi = activity.ventasDao.traerVentasItems(r.id)

                    // Checks run in order: missing customer, then no items, then whether the sale
                    // was already reported. A sale with a non-empty fcaeainformado falls through
                    // every branch without any message.
                    if (cli == null) {
                        ThreadUtils.runOnUiThread {
                            Toast.makeText(
                                activity,
                                "No se pudo encontrar el cliente.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        return@launch
                    } else if (vi.isEmpty()) {
                        ThreadUtils.runOnUiThread {
                            Toast.makeText(
                                activity,
                                "No se pudo encontrar el producto de la venta.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        return@launch
                    } else if (venta.fcaeainformado.isNullOrEmpty()) {
                        // The network report runs on the IO dispatcher. The final true argument
                        // and the activity are passed straight to the view model.
                        val res = activity.ventaViewModel.caeaRegInformativo(
                            r.id,
                            r.tipo,
                            r.CAEA,
                            r.fCAEA,
                            cli,
                            vi,
                            r.idPV,
                            r.numeroInt,
                            r.cuit,
                            r.ncTipoDoc,
                            venta,
                            activity,
                            true
                        )
                        if (res.ok) {
                            // On success the new number, type, CAE and expiry are saved; CAE and
                            // CAEFchVto must be non-null when ok is true.
                            activity.ventasDao.actualizarVentaCAE(
                                r.id,
                                res.iNumDoc,
                                res.sTipoDoc,res.CAE!!,res.CAEFchVto!!
                            )

                            ThreadUtils.runOnUiThread {
                                // setDetalle(null) reloads the whole detail from the database, so
                                // the screen shows what was just saved.
                                activity.setDetalle(null)
                                Toast.makeText(
                                    activity,
                                    "Informado correctamente",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            ThreadUtils.runOnUiThread {
                                Globales.showAlertDialog(
                                    activity,
                                    "Error al informar. ${res.sErrMsg}"
                                )
                            }
                            return@launch
                        }
                    }
                }
            }
        }
    }

    /**
     * Non-null only when onCreate saw Globales.esJalvelia(); every Jalvelia method checks for null
     * before using it.
     */
    private var detector: Detector? = null

    // ----------------------------------------------
    // 1) onResume(): abrir Detector y inicializar LCD
    // ----------------------------------------------
    override fun onResume() {
        super.onResume()
        // The detector exists only when onCreate saw esJalvelia(), so non-Jalvelia devices skip this.
        // onPause closes the connection, so it is reopened here and the LCD is initialized again
        // on every resume.
        if (detector != null && Globales.esJalvelia()) {
            // Opened only when inactive, because onCreate already opened it before the first
            // onResume.
            if (!detector!!.isActive) {
                detector?.open()
            }
            // Inicializamos la pantalla JALVELIA
            initializeJalveliaLCD()
        }
    }

    // ----------------------------------------------
    // 2) onPause(): cerrar Detector si corresponde
    // ----------------------------------------------
    override fun onPause() {
        super.onPause()
        // Closing here pairs with the reopen in onResume; an inactive detector is left alone.
        detector?.let {
            if (Globales.esJalvelia() && it.isActive) {
                it.close()
            }
        }
    }

    // ----------------------------------------------
    // Función para inicializar la pantalla JALVELIA
    // ----------------------------------------------
    fun initializeJalveliaLCD() {
        // Points the displayer at localhost port 1131 again and queues the peripheral selectors
        // before the initialize command. With no detector it only logs, and any exception from the
        // library is logged and not rethrown.
        val det = detector
        if (det == null) {
            Log.d("JALVELIA", "El detector no está inicializado. No se puede inicializar el LCD.")
            return
        }

        try {
            // 1) Configuramos la conexión "displayer" (por TCP en el puerto 1131)
            val displayerConfig = Config().apply {
                connMode = 1.toByte()
                remoteHost = "127.0.0.1"
                remotePort = 1131
            }
            det.displayerConfig = displayerConfig

            // 2) Seleccionamos los periféricos 0 y 1 e inicializamos la pantalla
            val initBuffer = LinkedList<Any>()
            initBuffer.add(DisplayCommand.selectPeripheral(0))
            initBuffer.add(DisplayCommand.selectPeripheral(1))
            initBuffer.add(DisplayCommand.initialize)

            // The three commands go in as one buffer, so the selectors are queued ahead of the
            // initialize command.
            det.addDisplayBuffers(initBuffer)
            Log.d("LCD JALVELIA", "Pantalla inicializada correctamente")

        } catch (e: Exception) {
            Log.e("JALVELIA", "Error al inicializar la pantalla LCD", e)
        }
    }

    /**
     * Set in onCreate before setContentView; aplicarTemaConContraste reads its topAppBar.
     */
    private lateinit var binding: ActivityDetalleReciboBinding

    lateinit var clientesViewModel: ClientesViewModel

    lateinit var productosViewModel: ProductosViewModel

    lateinit var ventaViewModel: VentaViewModel

    /**
     * Filled from the "idventa" extra in onCreate; every action that needs a sale checks that it
     * is non-empty.
     */
    var idVenta : String = ""

    /**
     * The DAOs are lateinit and assigned in onCreate before setDetalle, which uses them at once.
     */
    lateinit var clientesDao: ClientesDao

    lateinit var ventasDao: VentasDao

    lateinit var movCajaDao: MovcajaDao

    /**
     * Created in onCreate before the first setDetalle call, because that method's UI callback
     * calls setItems on it.
     */
    private lateinit var adapter : DetalleRecibosListAdapter

    fun setDetalle(savedInstanceState: Bundle?) {
        // With an id, the edit layout replaces the selection layout and the data loads
        // asynchronously; with no id, only the layouts are switched.
        if (idVenta.length > 0) {

            // Muestra el layout adecuado
            val layoutSeleccionar = findViewById<View>(R.id.layoutSeleccionar)
            val layoutEditar = findViewById<View>(R.id.layoutEditar)
            layoutSeleccionar?.visibility = View.GONE
            layoutEditar?.visibility = View.VISIBLE

            // All database reads run on the IO dispatcher, and every view change is posted with
            // runOnUiThread.
            lifecycleScope.launch(Dispatchers.IO) {
                // 1) Trae los items de la venta
                val ventasitems = ventasDao.traerVentasItems(idVenta)

                // 2) Totales de impuestos
                val totalIibb = ventasitems.sumOf { it.rvalordgr ?: 0.0 }
                val totalIva = ventasitems.sumOf { it.rvaloriva ?: 0.0 }
                val totalImpInternos = ventasitems.sumOf { it.rvalorimpinterno ?: 0.0 }
                val totalPercepciones = ventasitems.sumOf { it.rvalorpercepiva ?: 0.0 }

                // Detalle para el listado
                val items = ventasDao.traerDetalleParaRecibos(idVenta)

                // The refund button is enabled only when the first detail row has iAplicStock ==
                // -1. An empty list leaves the button as it was.
                runOnUiThread {
                    adapter.setItems(items)
                    if (items.isNotEmpty()) {
                        val buttonReembolsar = findViewById<ButtonSound>(R.id.buttonReembolsar)
                        val bDisabled = (items[0].iAplicStock != -1)
                        buttonReembolsar.isEnabled = !bDisabled
                    }
                }

                // 3) Venta, cliente y movimientos de caja
                val venta = ventasDao.traerVenta(idVenta)
                val idcliente = venta.idcliente
                val cliente = clientesDao.traerCliente(idcliente)
                val movsCaja = movCajaDao.traerMovcajaDeVenta(idVenta)

                // 4) Actualiza la UI
                runOnUiThread {
                    // The activity may have closed while the IO reads ran, so nothing is touched
                    // in that case.
                    if (isFinishing || isDestroyed) return@runOnUiThread

                    // Datos del cliente
                    if (cliente != null) {
                        findViewById<TextView>(R.id.tvRazonSocial)?.text = cliente.srazonsocial
                        findViewById<TextView>(R.id.tvDocumento)?.text =
                            if (!cliente.sdocumento.isNullOrEmpty()) cliente.sdocumento else cliente.scuit
                        findViewById<TextView>(R.id.tvCondicionIva)?.text =
                            cliente.scondicioniva?.uppercase()
                        findViewById<TextView>(R.id.tvDomicilio)?.text = cliente.sdomicilio
                    }

                    // Punto de venta: el de CAEA si corresponde
                    val idpv = if ((venta.idpvcaea
                            ?: 0) > 0
                    ) venta.idpvcaea else venta.idpv
                    if ((venta.idpvcaea ?: 0) > 0) {
                        findViewById<TextView>(R.id.tvCAEAInformado)?.visibility = View.VISIBLE
                        // The CAEA label appears only for sales with a CAEA point of sale. The
                        // report date must parse, or the !! throws on the UI thread.
                        venta.fcaeainformado?.let {
                            findViewById<TextView>(R.id.tvCAEAInformado)?.text =
                                "Informado: ${Globales.toFechaTicket(Globales.fromISO8601UTC(it)!!)}"
                        } ?: run {
                            findViewById<TextView>(R.id.tvCAEAInformado)?.text = "CAEA NO Informado"
                        }
                    } else {
                        findViewById<TextView>(R.id.tvCAEAInformado)?.visibility = View.GONE
                    }

                    // Botón Informar
                    val buttonInformar = findViewById<ButtonSound>(R.id.buttonInformar)
                    // Only PSP and NCP documents offer reporting; for other types the button is
                    // hidden, but the listener is still attached.
                    buttonInformar?.visibility =
                        if (venta.idtipodoc in listOf("PSP", "NCP")) View.VISIBLE else View.GONE
                    buttonInformar?.setOnClickListener {
                        // The dialog's boolean answer goes straight to DetalleLauncher, which
                        // captures the venta and cliente loaded in this pass.
                        Globales.showDialog(this@DetalleReciboActivity, "¿Desea informar la venta seleccionada?") {
                            DetalleLauncher(this@DetalleReciboActivity, venta, cliente).invoke(it)
                        }
                    }

                    // Número de comprobante
                    findViewById<TextView>(R.id.textViewNumero)?.text =
                        String.format("%s %04d-%08d", venta.idtipodoc, idpv, venta.idnumdoc)

                    findViewById<TextView>(R.id.textViewFechayHora)?.text =
                        Globales.toFechaTicket(Globales.fromISO8601UTC(venta.fdocumento)!!)

                    // Color según el tipo de comprobante
                    val color = if (venta.iaplicstock > 0) {
                        ContextCompat.getColor(
                            Iconics.applicationContext,
                            R.color.colorNotaDeCredito
                        )
                    } else {
                        ContextCompat.getColor(
                            Iconics.applicationContext,
                            R.color.colorFactura
                        )
                    }
                    findViewById<TextView>(R.id.textViewNumero)?.setBackgroundColor(color)
                    findViewById<TextView>(R.id.textViewFechayHora)?.setBackgroundColor(color)

                    // -------  Totales -------
                    findViewById<TextView>(R.id.tvSubTotal)?.text =
                        Globales.formatearDecimales(venta.rtotneto)
                    findViewById<TextView>(R.id.tvDescuentos)?.text =
                        Globales.formatearDecimales(venta.rtotdescuento ?: 0.0)
                    findViewById<TextView>(R.id.tvIIBB)?.text =
                        Globales.formatearDecimales(totalIibb)
                    findViewById<TextView>(R.id.tvIVA)?.text =
                        Globales.formatearDecimales(totalIva)
                    findViewById<TextView>(R.id.tvImpuestosInternos)?.text =
                        Globales.formatearDecimales(totalImpInternos)
                    findViewById<TextView>(R.id.tvPercepciones)?.text =
                        Globales.formatearDecimales(totalPercepciones)
                    findViewById<TextView>(R.id.textViewTotalFinal)?.text =
                        Globales.formatearDecimales(venta.rtotbruto)

                    findViewById<TextView>(R.id.textViewCondPago)?.text = venta.scondpago
                    findViewById<TextView>(R.id.textViewCondVenta)?.text = venta.scondventa

                    // Formas de pago de la venta
                    var sPagosInformados = ""
                    // Joins the payment methods with ", ". An srefpago starting with "NFC:" adds
                    // the text before the first "|": "Tarjeta" with "NFC:1234|x" becomes "Tarjeta
                    // (1234)". An "NFC:" with nothing after it adds nothing.
                    movsCaja.forEachIndexed { index, m ->
                        var scondpagoCompleto = m.scondpago ?: ""
                        if (!m.srefpago.isNullOrEmpty() && m.srefpago!!.startsWith("NFC:")) {
                            var nfcPart = m.srefpago!!.removePrefix("NFC:")
                            if (nfcPart.contains("|")) nfcPart = nfcPart.substringBefore("|")
                            if (nfcPart.isNotEmpty()) scondpagoCompleto = "$scondpagoCompleto ($nfcPart)"
                        }
                        if (index > 0) sPagosInformados += ", "
                        sPagosInformados += scondpagoCompleto
                    }
                    findViewById<TextView>(R.id.textViewTipoP)?.text = sPagosInformados
                }

            }
        } else {
            // No sale selected: show the selection layout and hide the detail.
            findViewById<View>(R.id.layoutSeleccionar)?.visibility = View.VISIBLE
            findViewById<View>(R.id.layoutEditar)?.visibility = View.GONE
        }
    }

    /**
     * Makes the same layout switch as setDetalle does for a selected sale; missing views are
     * skipped.
     */
    fun ocultarLayout(){
        val layoutSeleccionar = findViewById<View>(R.id.layoutSeleccionar)
        val layoutEditar = findViewById<View>(R.id.layoutEditar)
        if(layoutSeleccionar!=null)layoutSeleccionar.visibility = View.GONE
        if(layoutEditar!=null)layoutEditar.visibility = View.VISIBLE
    }

    // Callbacks del Detector de Jalvelia
    val uiHandler: UIHandler = object : UIHandler() {
        // Every callback has an empty body, so connection, failure, peripheral and scanner events
        // from the detector cause no reaction in this screen.
        override fun onConnected(i: MutableInt?) {
        }
        override fun onDisconnected(i: MutableInt?) {
        }
        override fun onCommunicationFailed(i1: MutableInt?, i2: MutableInt?) {
        }
        override fun onCommandComplete(i: MutableInt?) {
        }
        override fun onPrinterInitialized(status: PeripheralStatus?) {
        }
        override fun onDisplayerInitialized(status: PeripheralStatus?) {
        }
        override fun onScannerInitialized(
            pStatus: PeripheralStatus,
            pDeviceName: String,
            pDeviceId: String
        ) {
        }
        override fun onScannerAttached(
            pStatus: PeripheralStatus,
            pDeviceName: String,
            pDeviceId: String
        ) {
        }
        override fun onScannerDetached(pDeviceName: String, pDeviceId: String) {
        }
        override fun onScannedBarcodeReceived(barcode: String) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters: the binding, DAOs, adapter and view models must exist before setDetalle,
        // which uses them in its coroutine and UI callbacks.
        super.onCreate(savedInstanceState)

        binding = ActivityDetalleReciboBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 1) Inicializar Jalvelia si corresponde
        if (Globales.esJalvelia()) {
            // The detector is created only for Jalvelia. Otherwise it stays null, and the Jalvelia
            // functions return early.
            detector = Detector(uiHandler)

            // Config para la impresora (puerto 1130)
            val printerConfig = Config().apply {
                // The printer and display share the local host and connection mode and differ only
                // in port, 1130 and 1131.
                connMode = 1.toByte()
                remoteHost = "127.0.0.1"
                remotePort = 1130
            }
            detector?.setPrinterConfig(printerConfig)

            // Config para el display (puerto 1131)
            val displayerConfig = Config().apply {
                connMode = 1.toByte()
                remoteHost = "127.0.0.1"
                remotePort = 1131
            }
            detector?.displayerConfig = displayerConfig

            // The detector is opened at creation, so the first onResume finds it active and only
            // initializes the LCD.
            detector?.open()
        }

        // Leer idventa
        idVenta = intent.getStringExtra("idventa") ?: ""

        val context: Context = this

        // Inicialización DAOs
        val database = POSBerryRoomDatabase.getDatabase(context)!!
        clientesDao = database.clientesDao()
        ventasDao = POSBerryRoomDatabase.getDatabase(context)!!.ventasDao()
        movCajaDao = POSBerryRoomDatabase.getDatabase(context)!!.movcajaDao()
        ventasDao = POSBerryRoomDatabase.getDatabase(context)!!.ventasDao()
        movCajaDao = POSBerryRoomDatabase.getDatabase(context)!!.movcajaDao()

        // Recycler
        adapter = DetalleRecibosListAdapter(context)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(context)

        // ViewModels
        productosViewModel = ViewModelProviders.of(this).get(ProductosViewModel::class.java)
        clientesViewModel = ViewModelProviders.of(this).get(ClientesViewModel::class.java)
        ventaViewModel = VentaViewModel.getVentaViewModel(this.application)

        // Setear detalle
        setDetalle(savedInstanceState)

        // Botón de reembolso deshabilitado por defecto
        findViewById<ButtonSound>(R.id.buttonReembolsar).isEnabled = false

        // Loads the detail rows again and applies the same refund-button rule as setDetalle, from
        // a separate IO coroutine.
        if (idVenta.length > 0) {
            ocultarLayout()
            lifecycleScope.launch(Dispatchers.IO) {
                val items = ventasDao.traerDetalleParaRecibos(idVenta)
                runOnUiThread {
                    adapter.setItems(items)
                    if (items.isNotEmpty()) {
                        val buttonReembolsar = findViewById<ButtonSound>(R.id.buttonReembolsar)
                        val bDisabled = (items[0].iAplicStock != -1)
                        buttonReembolsar.isEnabled = !bDisabled
                    }
                }
            }
        }

        // Botón Reembolsar
        findViewById<ButtonSound>(R.id.buttonReembolsar).setOnClickListener {
            // Opens ReembolsarActivity with the same "idventa" extra and request code
            // reembolsarActivityRequestCode; it does nothing when no sale is selected.
            if (idVenta.length > 0) {
                val intent = Intent(this, ReembolsarActivity::class.java)
                intent.putExtra("idventa", idVenta)
                startActivityForResult(intent, reembolsarActivityRequestCode)
            }
        }

        // Botón Reimprimir
        findViewById<ButtonSound>(R.id.buttonReimprimir).setOnClickListener {
            // Reads the "print" preference (default "") and copies the change-ticket question flag
            // into LocalPOS before the reprint coroutine starts on IO.
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            val imp = prefs.getString("print", "")
            LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio =
                prefs.getBoolean("preguntar_ticket_de_cambio", false)

            lifecycleScope.launch(Dispatchers.IO) {
                ReimprimirTicketCoroutine(this@DetalleReciboActivity, imp ?: "").execute()
            }
        }
        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }

        aplicarTemaConContraste()
    }

    /**
     * Paints the toolbar and both action buttons with the configured primary color. It uses the
     * contrast color computed for that primary color for the title, subtitle, navigation icon and
     * button text.
     */
    private fun aplicarTemaConContraste() {
        val primaryColor = Globales.getPrimaryColor(this)
        val contrastTextColor = Globales.getContrastTextColor(primaryColor)

        binding.topAppBar.apply {
            setBackgroundColor(primaryColor)
            setTitleTextColor(contrastTextColor)
            setSubtitleTextColor(contrastTextColor)

            // Tinte del ícono de navegación
            setNavigationIconTint(contrastTextColor)
        }

        findViewById<ButtonSound>(R.id.buttonReembolsar)?.apply {
            backgroundTintList = ColorStateList.valueOf(primaryColor)
            setTextColor(contrastTextColor)
        }
        findViewById<ButtonSound>(R.id.buttonReimprimir)?.apply {
            backgroundTintList = ColorStateList.valueOf(primaryColor)
            setTextColor(contrastTextColor)
        }
    }

    private fun imprimirNormal(){
        // Asks for confirmation first. The answer is used with !!, so a null answer throws, and
        // the print coroutine starts only when a sale is selected.
        Globales.showDialog(
            this,
            getString(R.string.desea_reimprimir_el_ticket),
            getString(R.string.info_al_usuario)
        ) { ok ->
            if (ok!!) {
                Globales.showAnimacion(this@DetalleReciboActivity, "printing", true)
                if(idVenta.length>0 )lifecycleScope.launch(Dispatchers.IO) {
                    imprimirNormalCoroutine()
                }
            }
        }
    }

    /**
     * Builds the ticket directly on the Jalvelia printer from the state ventaViewModel currently
     * holds, not from the database. Every error, including a null venta, is logged and swallowed.
     */
    private fun imprimirJalveLia() {
        // 1) Aseguramos que el Detector esté inicializado y abierto
        try {
            // Si no hay Detector, no sigas
            val det = detector
            if (det == null) {
                Log.d("JALVELIA", "El detector no está inicializado. No se puede imprimir.")
                return
            }
            if (!det.isActive) {
                // The printer may be reached while paused or closed, so it is reopened if
                // inactive.
                det.open()
            }

            // 2) Inicializar la impresora antes de enviar comandos
            det.addPrintBuffer(PrintCommand.InitPrinter)

            // 3) Creamos un PrinterHelper con 32 columnas
            val printerHelper = PrinterHelper(det, 32)

            // 4) Recuperamos algunas preferencias de impresión
            val privateDataPublic = PreferenceManager.getDefaultSharedPreferences(this)
            // The printer whose id equals the "printer" preference supplies the settings; with no
            // match, each setting falls back to its default.
            val config = LocalPOS.getLocalPOS().impresoras.firstOrNull {
                it.id == privateDataPublic.getString("printer", "")
            }

            // bOmitLineFeed true gives an empty line-feed string; a missing config or a false or
            // null flag gives "\n".
            val sLineFeed = if (config?.bOmitLineFeed == true) "" else "\n"
            val sHostJalvelia = config?.sTipo ?: ""
            val sAnchoPapel = config?.sPapel ?: ""
            val sTipoConexion = config?.sConexion ?: ""
            val sMACBluetooth = config?.sBluetooth ?: ""
            val sPuertoUSB = config?.sUSB ?: ""
            val sIP_Wifi = config?.sWIFI ?: ""
            val bUseImageQR = config?.bUseImageQR ?: false
            val bPrintLogo = config?.bPrintLogo ?: false
            val fontSize = config?.fontSize ?: 3
            val sClave = config?.sClave ?: ""

            // 5) Logs de Debug de la conf de impresora
            Log.d("VENTA", sHostJalvelia)
            Log.d("VENTA", sAnchoPapel)
            Log.d("VENTA", sTipoConexion)
            Log.d("VENTA", sMACBluetooth)
            Log.d("VENTA", sPuertoUSB)
            Log.d("VENTA", sIP_Wifi)

            // 6) Obtenemos datos de la venta actual desde el ViewModel
            val venta = ventaViewModel.venta
            ventaViewModel.obtenerPV()
            val bDuplicado = ventaViewModel.bDuplicado
            val cliente = ventaViewModel.cliente
            val totales = ventaViewModel.totales
            val renglones = ventaViewModel.renglones
            val sTipoDoc = ventaViewModel.sTipoDoc
            val tarjetas = ventaViewModel.tarjetas
            ventaViewModel.sumarTotalesTarjetaEnTarjeta()

            // 7) Letras y strings propios del ticket
            val sDocumentoLetra = when (venta!!.idtipodoc) {
                "FCA", "NCA" -> "A"
                "FCB", "NCB" -> "B"
                "FCC", "NCC" -> "C"
                "FCM", "NCM" -> "M"
                "PSP", "NCP" -> " "
                else -> "A"
            }

            // Header text is the localized "tipo" plus the code: FCB gives tipo + " 6" and NCC
            // gives tipo + " 13"; PSP, NCP and unknown types give "".
            val sDocumentoTipo = when (venta.idtipodoc) {
                "FCA" -> getString(R.string.tipo) + " 1"
                "FCB" -> getString(R.string.tipo) + " 6"
                "FCC" -> getString(R.string.tipo) + " 11"
                "FCM" -> getString(R.string.tipo) + " 51"
                "NCA" -> getString(R.string.tipo) + " 3"
                "NCB" -> getString(R.string.tipo) + " 8"
                "NCC" -> getString(R.string.tipo) + " 13"
                "NCM" -> getString(R.string.tipo) + " 53"
                "PSP", "NCP" -> ""
                else -> ""
            }

            // 8) Caracteres por línea y espacios en blanco al final por defecto
            val anchoPapel = 48
            // Footer blank-line count used when the printer config has none.
            val xLineExtraFooter = 40

            // Comprobante PSP (iTipo == 1)
            if (LocalPOS.getLocalPOS().iTipo == 1) {
                val impresoras = Impresoras().apply {
                    context = this@DetalleReciboActivity
                    sImpresora = sHostJalvelia
                    sConexionImpresora = sTipoConexion
                    lineFeed = sLineFeed
                    imageQR = bUseImageQR
                    sAnchoImpresion = sAnchoPapel
                    numeroCaracteres = anchoPapel
                    abrirCajonDeDinero = config?.bAbrirCajonDeDinero ?: false
                    espaciosEnBlancoAlFinal = config?.bEspaciosEnBlancoAlFinal ?: true
                    // The config defaults to adding trailing blank space, xLineExtraFooter lines
                    // of it, and to not opening the cash drawer.
                    cantidadEspaciosEnBlancoAlFinal = config?.cantidadEspaciosEnBlancoAlFinal ?: xLineExtraFooter
                    printLogo = bPrintLogo
                    this.fontSize = fontSize
                    // Asignamos el printerHelper
                    this.printerHelper = printerHelper

                    // Passes ventaViewModel.venta with !!, which was already non-null when the
                    // letter was chosen.
                    imprimirComprobantePSP(
                        ventaViewModel.cliente,
                        ventaViewModel.renglones,
                        ventaViewModel.totales,
                        ventaViewModel.venta!!
                    )
                }
            }

            // Factura (iTipo == 3)
            if (LocalPOS.getLocalPOS().iTipo == 3) {
                val impresoras = Impresoras().apply {
                    context = this@DetalleReciboActivity
                    sImpresora = sHostJalvelia
                    sConexionImpresora = sTipoConexion
                    lineFeed = sLineFeed
                    imageQR = bUseImageQR
                    sAnchoImpresion = sAnchoPapel
                    numeroCaracteres = anchoPapel
                    abrirCajonDeDinero = config?.bAbrirCajonDeDinero ?: false
                    espaciosEnBlancoAlFinal = config?.bEspaciosEnBlancoAlFinal ?: true
                    cantidadEspaciosEnBlancoAlFinal = config?.cantidadEspaciosEnBlancoAlFinal ?: xLineExtraFooter
                    printLogo = bPrintLogo
                    this.fontSize = fontSize
                    this.printerHelper = printerHelper

                    // Obtenemos datos AFIP/CUFE
                    val sCUFE = ventaViewModel.CUFE
                    val sURL_CUFE = ventaViewModel.urlCUFE
                    val sURL_CUFE_ALTERNATIVA = ventaViewModel.urlCUFEAlternative
                    val qrFE: QRFE? = ventaViewModel.qrfe
                    val sBarCodeCAE = ventaViewModel.sBarCodeCAE
                    val dProtAut = ventaViewModel.dProtAut
                    val dFechaProc = ventaViewModel.dFechaProc
                    val rIIBB = ventaViewModel.rIIBB
                    val rImpInterno = ventaViewModel.rImpInterno

                    imprimirFactura(
                        sCUFE,
                        sURL_CUFE,
                        sURL_CUFE_ALTERNATIVA,
                        qrFE,
                        dProtAut,
                        dFechaProc,
                        sBarCodeCAE,
                        venta,
                        sDocumentoLetra,
                        bDuplicado,
                        sDocumentoTipo,
                        cliente,
                        renglones,
                        totales,
                        sTipoDoc,
                        rIIBB,
                        rImpInterno,
                        tarjetas,
                        ventaViewModel.mapIVA
                    )
                }
            }

        } catch (e: Exception) {
            // Only the message and stack trace are logged; the caller gets no signal that printing
            // failed.
            Log.d("JALVELIA", e.message ?: "Exception")
            e.printStackTrace()
        }
    }

    /**
     * Routes by the print preference. "preguntar" shows a five-option dialog whose PDF options run
     * in GlobalScope. "normal", "manual" and "" use imprimirNormal, and any other value, including
     * null, does nothing.
     */
    fun imprimir(imprimirPath: String?) {
        when {
            imprimirPath == "preguntar" -> {
                // Si se ha seleccionado preferencia "preguntar" en impresión
                // muestra diálogo.
                Globales.showDialogImprimir(
                    this,
                    { GlobalScope.launch { imprimirPdfCompartir(this@DetalleReciboActivity) } },
                    { imprimirNormal() },
                    { noImprimirAccion() },
                    { GlobalScope.launch { imprimirPdfSinCompartir(this@DetalleReciboActivity) } },
                    { cancelarImprimirAccion() }
                )
            }

            imprimirPath == "normal" -> imprimirNormal()
            imprimirPath == "manual" || imprimirPath == "" -> {
                imprimirNormal()
            }
        }
    }

    fun prepararVenta(idCondVenta: String, venta: Ventas, items: List<Ventasitems>) {
        // The listener is registered before reimprimirVenta starts, so the view model's callbacks
        // reach PrepararVentaListener for this activity.
        lifecycleScope.launch(Dispatchers.IO) {
            ventaViewModel.setVentasViewModelListener(PrepararVentaListener(this@DetalleReciboActivity))
            ventaViewModel.reimprimirVenta(
                idCondVenta,
                this@DetalleReciboActivity,
                venta,
                items
            )
        }
    }

    /*****************************************************************************************************************************************
     * VentasViewModelListener
     */
    fun limpiarVenta(){
        // Only a pending print for "jalvelia" is handled here. The flag is cleared once
        // imprimirJalveLia returns, even if that print failed, because imprimirJalveLia logs and
        // swallows its own exceptions. finalizarVenta runs on IO in every case.
        runOnUiThread {
            // When the pending printer is anything other than "jalvelia", faltaImprimir is left
            // true and nothing is printed here.
            if (ventaViewModel.faltaImprimir) {
                if (ventaViewModel.faltaImprimirImpresora == "jalvelia") {
                    imprimirJalveLia()
                    ventaViewModel.faltaImprimir = false
                }
            }
            lifecycleScope.launch(Dispatchers.IO) {
                LimpiarVentaCoroutine(this@DetalleReciboActivity).execute()
            }
        }
    }

    companion object{
        /**
         * Request code passed to startActivityForResult when opening the refund screen.
         */
        const val reembolsarActivityRequestCode=1

    }
}
