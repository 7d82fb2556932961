/*
 * Shows the stored detail of one sale, selected by idVenta, and lets the user refund it, reprint
 * it or inform it. setDetalle(Bundle?) switches between the select and edit layouts and starts the
 * suspend setDetalle on Dispatchers.IO. That loader reads the items, sale, client and cash
 * movements through the Room DAOs and posts every view change back with runOnUiThread. The
 * printing paths look up the configured printer, fill an Impresoras object from the shared
 * VentaViewModel, and then send the job through the vendor Detector or save it as JSON for the
 * spooler service. For USB generica1 printers, a permission broadcast is requested and usbReceiver
 * finishes the print. The Detector is opened in onCreateView and onResume and closed in onPause.
 */
package com.rallenix.posberry.recibos

import android.os.Message
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.jalvelia.fiscatlib.UIHandler
import java.util.Locale
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProviders
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.clientes.ClientesViewModel
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.data.Ventasitems
import com.rallenix.posberry.database.ClientesDao
import com.rallenix.posberry.database.MovcajaDao
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.VentasDao
import com.rallenix.posberry.databinding.FragmentDetalleReciboBinding
import com.rallenix.posberry.impresoras.Impresoras
import com.rallenix.posberry.productos.ProductosViewModel
import com.rallenix.posberry.ventas.VentaViewModel
import com.jalvelia.fiscatlib.Utils.Config
import com.jalvelia.fiscatlib.Utils.DisplayCommand
import com.jalvelia.fiscatlib.Utils.PrintCommand
import com.jalvelia.fiscatlib.Utils.PrinterHelper
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.rallenix.posberry.recibos.imprimirNormal as imprimirNormalCoroutine

/**
 * Action of the USB permission broadcast. onCreateView registers usbReceiver for this same
 * literal, and imprimirGenerica1 builds its PendingIntent from the action it receives, so all
 * three strings must stay equal or the receiver never fires.
 */
private const val ACTION_USB_PERMISSION = "com.rallenix.posberry.USB_PERMISSION_DETALLE_RECIBO_FRAGMENT"

/**
 * DAOs, adapter and view models are lateinit and are assigned in onViewCreated, so the loading and
 * printing methods must only run after the view has been created.
 */
class DetalleReciboFragment : Fragment() {
    /**
     * Handler passed to the vendor Detector. Its when block handles no message codes, so every
     * message goes straight to the base UIHandler.
     */
    private val uiHandler: UIHandler = object : UIHandler(){
        override fun handleMessage(msg: Message) {
            when (msg.what) {
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Runs on an IO coroutine launched by setDetalle(Bundle?). All database reads happen here, and
     * each view update is posted to the UI thread because views must not be touched from this
     * thread.
     */
    private suspend fun setDetalle() {
        val ventasItems = ventasDao.traerVentasItems(idVenta)
        // Each tax total adds up that field over all items, and a null counts as 0. For example,
        // rvaloriva values of 21.0, null and 10.5 give 31.5. An empty item list gives 0.0 for all
        // four totals.
        val rivadgr = ventasItems.fold(0.0) { acum, item -> acum + (item.rvalordgr ?: 0.0) }
        val rivaliva = ventasItems.fold(0.0) { acum, item -> acum + (item.rvaloriva ?: 0.0) }
        val rivalimpinterno = ventasItems.fold(0.0) { acum, item -> acum + (item.rvalorimpinterno ?: 0.0) }
        val rivalpercepiva = ventasItems.fold(0.0) { acum, item -> acum + (item.rvalorpercepiva ?: 0.0) }

        val items = ventasDao.traerDetalleParaRecibos(idVenta)
        // activity!! throws if the fragment has been detached while the query was running.
        activity!!.runOnUiThread {
            adapter.setItems(items)
            if(items.isNotEmpty()) {
                // Refund is allowed only when the first row has iAplicStock equal to -1. With no
                // rows the button keeps its earlier state, which is disabled since onViewCreated.
                binding.buttonReembolsar.isEnabled = items[0].iAplicStock == -1
            }
        }

        val venta = ventasDao.traerVenta(idVenta)
        // The client may be null. In that case the four client fields keep whatever text they
        // already had.
        val cliente = clientesDao.traerCliente(venta.idcliente)
        val movcajas = movCajaDao.traerMovcajaDeVenta(idVenta)
        activity!!.runOnUiThread {
            if(cliente != null) {
                binding.tvRazonSocial.text = cliente.srazonsocial
                // Shows sdocumento, or scuit when sdocumento is null or empty.
                binding.tvDocumento.text = if (cliente.sdocumento.isNullOrEmpty()) cliente.scuit else cliente.sdocumento
                binding.tvCondicionIva.text = cliente.scondicioniva?.uppercase(Locale.ROOT)
                binding.tvDomicilio.text = cliente.sdomicilio
            }

            // The point of sale shown is idpvcaea when it is positive, otherwise idpv. For
            // example, idpvcaea 0 shows idpv and also hides the CAEA label below.
            val idpvcaea = if(venta.idpvcaea != null && venta.idpvcaea!! > 0) venta.idpvcaea else venta.idpv
            if(venta.idpvcaea != null && venta.idpvcaea!! > 0) {
                binding.tvCAEAInformado.visibility = View.VISIBLE
                // fcaeainformado is parsed as ISO 8601 UTC. The !! on the parsed result throws if
                // the parser returns null.
                binding.tvCAEAInformado.text = if (venta.fcaeainformado != null) {
                    "Informado: ${Globales.toFechaTicket(Globales.fromISO8601UTC(venta.fcaeainformado!!)!!)}"
                } else {
                    "CAEA NO Informado"
                }
            } else {
                binding.tvCAEAInformado.visibility = View.GONE
            }
            // The inform button is shown only for the document types PSP and NCP.
            binding.buttonInformar.visibility = if (venta.idtipodoc == "PSP" || venta.idtipodoc == "NCP") View.VISIBLE else View.GONE
            binding.buttonInformar.setOnClickListener {

                Globales.showDialog(requireActivity(), "¿Desea informar la venta seleccionada?") {
                    // The dialog result is passed to InformarCallback together with the four tax
                    // totals and the item list loaded above, so the inform step does not query
                    // again.
                    InformarCallback(this@DetalleReciboFragment, venta, cliente, rivaliva, rivadgr, rivalimpinterno, rivalpercepiva, ventasItems).invoke(it)
                }
            }
            // Builds a line such as "FCB 0003-00001234" from type FCB, point of sale 3 and number
            // 1234. %04d and %08d pad with zeros but do not cut longer values.
            binding.textViewNumero?.let { textView -> textView.text = String.format("%s %04d-%08d", venta.idtipodoc, idpvcaea, venta.idnumdoc) }
            binding.textViewFechayHora?.let { textView -> textView.text = Globales.toFechaTicket(Globales.fromISO8601UTC(venta.fdocumento)!!) }

            // iaplicstock of 0 or less uses the invoice color, and any positive value uses the
            // credit note color.
            val color = if(venta.iaplicstock <= 0) {
                ContextCompat.getColor(requireContext(), R.color.colorFactura)
            }
            else {
                ContextCompat.getColor(requireContext(), R.color.colorNotaDeCredito)
            }
            binding.textViewNumero?.setBackgroundColor(color)
            binding.textViewFechayHora?.setBackgroundColor(color)

            binding.tvSubTotal.text = Globales.formatearDecimales(venta.rtotneto)
            // A null discount is shown as 0.
            binding.tvDescuentos.text = Globales.formatearDecimales(venta.rtotdescuento ?: 0.0)
            binding.tvIIBB.text = Globales.formatearDecimales(rivadgr)
            binding.tvIVA.text = Globales.formatearDecimales(rivaliva)
            binding.tvImpuestosInternos.text = Globales.formatearDecimales(rivalimpinterno)
            binding.tvPercepciones.text = Globales.formatearDecimales(rivalpercepiva)

            binding.textViewTotalFinal.text = Globales.formatearDecimales(venta.rtotbruto)
            binding.textViewCondPago.text = venta.scondpago
            binding.textViewCondVenta.text = venta.scondventa

            var tiposPago = ""

            // Joins all cash movements into one comma-separated list. For a reference starting
            // with "NFC:", the text before the first "|" is added in parentheses. For example,
            // "Tarjeta" with reference "NFC:04A1|x", followed by "Efectivo", gives "Tarjeta
            // (04A1), Efectivo". No movements gives an empty text.
            movcajas.forEachIndexed { index, movcaja ->
                var s = movcaja.scondpago ?: ""
                val ref = movcaja.srefpago
                if (!ref.isNullOrEmpty() && ref.startsWith("NFC:")) {
                    val uid = ref.removePrefix("NFC:").substringBefore("|")
                    if (uid.isNotEmpty()) {
                        s += " ($uid)"
                    }
                }
                if (index != 0) s = ", $s"
                tiposPago += s
            }
            binding.textViewTipoP.text = tiposPago

        }
    }

    /**
     * Backing field for binding. It holds a value only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentDetalleReciboBinding? = null

    /**
     * Receives the answer to the USB permission request made in imprimirGenerica1. When permission
     * is granted and a device is present, it prints through printReceiptGenerica1 on the UI
     * thread; otherwise it shows a toast explaining why nothing printed. The receiver is
     * registered in onCreateView and unregistered in onDestroy.
     */
    private val usbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action: String? = intent.action
            val ACTION_USB_PERMISSION = "com.rallenix.posberry.USB_PERMISSION_DETALLE_RECIBO_FRAGMENT"
            if (ACTION_USB_PERMISSION == action) {
                synchronized(this) {
                    // The device extra is read before the granted flag, so a grant without a
                    // device still ends in the "device not found" toast.
                    val usbDevice: UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (usbDevice != null) {
                            activity!!.runOnUiThread(Runnable {
                                printReceiptGenerica1()
                            })
                        } else {
                            activity!!.runOnUiThread(Runnable {
                                Toast.makeText(
                                    activity!!,
                                    "No se encuentra el dispositivo USB para imprimir",
                                    Toast.LENGTH_LONG
                                ).show()
                            })
                        }
                    } else {
                        activity!!.runOnUiThread(Runnable {
                            Toast.makeText(
                                activity!!,
                                "No dio los permisos necesarios para imprimir",
                                Toast.LENGTH_LONG
                            ).show()
                        })
                    }
                }
            }
        }
    }

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * An empty idVenta means no sale is selected, and setDetalle(Bundle?) then shows the select
     * layout instead of loading.
     */
    var idVenta: String = ""

    var esTablet: Boolean = false

    /**
     * Switches layouts through view?.findViewById, so the layouts are untouched when there is no
     * view yet. Loading still starts for a non-empty idVenta, and it needs the DAOs and adapter
     * that onViewCreated assigns.
     */
    public fun setDetalle(savedInstanceState: Bundle?) {
        if(idVenta.length > 0) {
            view?.findViewById<View>(R.id.layoutSeleccionar)?.visibility = View.GONE
            view?.findViewById<View>(R.id.layoutEditar)?.visibility = View.VISIBLE
            // Calls the zero-argument suspend overload on Dispatchers.IO. It is tied to
            // lifecycleScope, so it is cancelled when the fragment is destroyed.
            lifecycleScope.launch(Dispatchers.IO) { setDetalle() }
        }
        else {
            view?.findViewById<View>(R.id.layoutSeleccionar)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.layoutEditar)?.visibility = View.GONE
        }
    }

    /**
     * Created only when Globales.esJalvelia() is true and null otherwise. Every Jalvelia print and
     * LCD path checks for null before using it.
     */
    private var detector: com.jalvelia.fiscatlib.Detector? = null

    /**
     * Assigned in onViewCreated from the Room database, as are the other DAOs below.
     */
    lateinit var clientesDao: ClientesDao

    lateinit var movCajaDao: MovcajaDao

    private var localPOS: LocalPOS? = null

    lateinit var adapter: DetalleRecibosListAdapter

    lateinit var productosViewModel: ProductosViewModel

    lateinit var clientesViewModel: ClientesViewModel

    /**
     * Obtained through VentaViewModel.getVentaViewModel with the application. The print methods
     * read the sale, client, rows and totals from this model, not from the data that setDetalle
     * shows.
     */
    lateinit var ventaViewModel: VentaViewModel

    lateinit var ventasDao: VentasDao

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val filterDetalleTicket = IntentFilter("com.rallenix.posberry.USB_PERMISSION_DETALLE_RECIBO_FRAGMENT")
        // Registered before the binding is inflated so that a permission answer can arrive at any
        // point while the fragment exists.
        activity!!.registerReceiver(usbReceiver, filterDetalleTicket)

        // The printer and the customer display get separate Config objects that differ only in
        // their remote port. Both configs are set before open().
        if (Globales.esJalvelia()) {
            detector = com.jalvelia.fiscatlib.Detector(uiHandler)
            val configPrinter = Config()
            val configDisplayer = Config()
            configPrinter.setConnMode(1.toByte())
            configPrinter.setRemoteHost("")
            configPrinter.setRemotePort(1130)
            detector?.setPrinterConfig(configPrinter)
            configDisplayer.setConnMode(1.toByte())
            configDisplayer.setRemoteHost("")
            configDisplayer.setRemotePort(1131)
            detector?.setDisplayerConfig(configDisplayer)
            detector?.open()
        }

        _binding = FragmentDetalleReciboBinding.inflate(inflater, container, false)
        return binding.root

    }

    /**
     * Unregisters the USB receiver here, not in onDestroyView, so it outlives the view, matching
     * its registration in onCreateView.
     */
    override fun onDestroy() {
        tryUnregisterReceiver(usbReceiver)
        super.onDestroy()
    }

    /**
     * Swallows the IllegalArgumentException thrown for a receiver that is not registered, so a
     * second call does not throw.
     */
    private fun tryUnregisterReceiver(broadcastReceiver: BroadcastReceiver) {
        try {
            activity!!.unregisterReceiver(broadcastReceiver)
        } catch (e: IllegalArgumentException) {
            // Handle the case where the receiver was not registered
        }
    }

    /**
     * Performs the same layout switch as a non-empty idVenta in setDetalle(Bundle?), but loads
     * nothing.
     */
    public fun ocultarLayout() {
        view?.findViewById<View>(R.id.layoutSeleccionar)?.visibility = View.GONE
        view?.findViewById<View>(R.id.layoutEditar)?.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localPOS = LocalPOS.getLocalPOS()
        // Each DAO comes from POSBerryRoomDatabase.getDatabase. The !! throws if it returns null.
        ventasDao = POSBerryRoomDatabase.getDatabase(requireContext())!!.ventasDao()
        clientesDao = POSBerryRoomDatabase.getDatabase(requireContext())!!.clientesDao()
        movCajaDao = POSBerryRoomDatabase.getDatabase(requireContext())!!.movcajaDao()
        adapter = DetalleRecibosListAdapter(requireContext())
        binding.recyclerview.adapter = adapter
        binding.recyclerview.layoutManager = LinearLayoutManager(requireContext())
        productosViewModel = ViewModelProviders.of(this).get(ProductosViewModel::class.java)
        clientesViewModel = ViewModelProviders.of(this).get(ClientesViewModel::class.java)
        ventaViewModel = VentaViewModel.getVentaViewModel(requireActivity().application)

        // Refund starts disabled, and the loader enables it only for sales whose first row has
        // iAplicStock -1.
        binding.buttonReembolsar.isEnabled = false
        binding.buttonReembolsar.setOnClickListener( View.OnClickListener {
            if(idVenta.length > 0) {
                val intent = Intent(requireContext(), ReembolsarActivity::class.java)
                intent.putExtra("idventa", idVenta)
                // Opens ReembolsarActivity with the sale id under the "idventa" key and the
                // request code from the companion object.
                startActivityForResult(intent, reembolsarActivityRequestCode)
            }
        })
        binding.buttonReimprimir.setOnClickListener( View.OnClickListener {
            // verificarReimpresion is a suspend step and runs on Dispatchers.IO, off the main
            // thread.
            lifecycleScope.launch(Dispatchers.IO) { verificarReimpresion() }
        })

        // Toggles the amounts section and swaps the arrow icon to match its new state.
        binding.layoutMontosHeader.setOnClickListener {
            if (binding.layoutMontosContent.visibility == View.VISIBLE) {
                binding.layoutMontosContent.visibility = View.GONE
                binding.ivMontosExpandIcon.setImageResource(R.drawable.ic_expand_more)
            } else {
                binding.layoutMontosContent.visibility = View.VISIBLE
                binding.ivMontosExpandIcon.setImageResource(R.drawable.ic_expand_less)
            }
        }
    }

    fun cambiarColorTitulo() {
        // Resolves the theme's colorPrimary, following references, and gives both buttons the
        // contrasting text color from Globales.getContrastTextColor.
        val typedValue = TypedValue()
        val theme = context!!.theme
        theme.resolveAttribute(
            android.R.attr.colorPrimary,
            typedValue,
            true
        )
        val colorPrimary: Int = typedValue.data

        val textColor: Int = Globales.getContrastTextColor(colorPrimary)
        binding.buttonReembolsar.setTextColor(textColor)
        binding.buttonReimprimir.setTextColor(textColor)
    }

    /**
     * Asks for confirmation, shows the "printing" animation, and then runs the package-level
     * imprimirNormal on IO. The import alias stops the call from resolving to this private member
     * of the same name.
     */
    private fun imprimirNormal() {
        Globales.showDialog(activity!!, context!!.getString(R.string.desea_reimprimir_el_ticket)) { accept ->
            if (accept) {
                Globales.showAnimacion(activity!!, "printing", true)
                if (idVenta.length > 0) {
                    lifecycleScope.launch(Dispatchers.IO) { imprimirNormalCoroutine() }
                }
            }
        }
    }

    /**
     * "preguntar" opens a dialog whose callbacks are, in order: share PDF, normal print, none, PDF
     * without sharing, none. "normal", "manual" and "" go straight to imprimirNormal. Null or any
     * other value does nothing. The PDF jobs run in GlobalScope, so they are not cancelled with
     * the fragment.
     */
    fun imprimir(imp: String?) {
        if (imp != null) {
            if (imp.equals("preguntar")) {
                Globales.showDialogImprimir(requireActivity(), { GlobalScope.launch { imprimirPdfCompartir() } }, { imprimirNormal() }, {}, { GlobalScope.launch { imprimirPdfSinCompartir() } }, {})
            }
            if (imp.equals("normal")) {
                imprimirNormal()
            }
            if (imp.equals("manual") || imp == "") {
                imprimirNormal()
            }
        }
    }

    fun prepararVenta(idCondVenta: String, venta: Ventas, items: MutableList<Ventasitems>) {
        lifecycleScope.launch(Dispatchers.IO) {
            // The listener is set before reimprimirVenta so that callbacks from the shared view
            // model reach this fragment.
            ventaViewModel.ventasViewModelListener = PrepararVentaFragmentListener(this@DetalleReciboFragment)
            ventaViewModel.reimprimirVenta(idCondVenta, activity!!, venta, items)
        }
    }

    /**
     * Prints the view model's current sale through the vendor Detector. It returns early when
     * there is no detector, reopens the detector if it is inactive, and sends InitPrinter first.
     * iTipo 1 prints with imprimirComprobantePSP, iTipo 3 with imprimirFactura, and any other
     * iTipo prints nothing after the init. Exceptions are logged and not rethrown.
     */
    private fun imprimirJalveLia() {
        try {
            if (detector == null) {
                Log.d("JALVELIA", "El detector no está inicializado. No se puede imprimir.")
                return
            }
            if (!detector!!.isActive) {
                detector?.open() // Intenta abrir el detector si no está abierto
            }
            detector?.addPrintBuffer(PrintCommand.InitPrinter)
            val printerHelper = PrinterHelper(detector, 32)
            var sTipo = ""
            var sPapel = ""
            var sConexion = ""
            var sBluetooth = ""
            var sUSB = ""
            var sWIFI = ""
            var bOmitLineFeed = false
            var bUseImageQR = false
            var bPrintLogo = false
            var sClave = ""
            var fontSize: Int = 3
            val preferences = PreferenceManager.getDefaultSharedPreferences(activity!!)
            val listaImpresoras = LocalPOS.getLocalPOS().impresoras
            var impWIFI: ImpresoraConfig? = null
            // Picks the first configured printer whose id equals the "printer" preference, which
            // defaults to "". If none matches, all settings keep the defaults declared above.
            for (impresora in listaImpresoras) {
                if (impresora?.id == preferences.getString("printer", "")) {
                    impWIFI = impresora
                    break
                }
            }
            if (impWIFI != null) {
                sTipo = impWIFI.sTipo
                sPapel = impWIFI.sPapel
                sConexion = impWIFI.sConexion
                sBluetooth = impWIFI.sBluetooth
                sUSB = impWIFI.sUSB
                sWIFI = impWIFI.sWIFI
                bOmitLineFeed = impWIFI.bOmitLineFeed
                bUseImageQR = impWIFI.bUseImageQR
                bPrintLogo = impWIFI.bPrintLogo
                fontSize = impWIFI.fontSize
                sClave = impWIFI.sClave
            }
            Log.d("VENTA", sTipo)
            Log.d("VENTA", sPapel)
            Log.d("VENTA", sConexion)
            Log.d("VENTA", sBluetooth)
            Log.d("VENTA", sUSB)
            Log.d("VENTA", sWIFI)
            var lineFeed = "\n"
            // An omitted line feed makes lineFeed an empty string for every line the printer class
            // writes.
            if (bOmitLineFeed) lineFeed = ""
            var comprobante = ventaViewModel.venta
            val pv = ventaViewModel.obtenerPV()
            val bDuplicado = ventaViewModel.bDuplicado
            val cliente = ventaViewModel.cliente
            val totales = ventaViewModel.totales
            val renglones = ventaViewModel.renglones
            val sTipoDoc = ventaViewModel.sTipoDoc
            val listaTarjetas = ventaViewModel.tarjetas
            val totalTarjetas = ventaViewModel.sumarTotalesTarjetaEnTarjeta()
            val sLetra = when (comprobante!!.idtipodoc) {
                "" -> ""
                "" -> ""
                "" -> ""
                "" -> ""
                "" -> ""
                "" -> ""
                "" -> ""
                "" -> ""
                "" -> " "
                "" -> " "
                else -> ""
            }
            // Builds the localized "tipo" label followed by a fixed code for each of the eight
            // invoice and credit note types. Unknown types give "".
            val sTipoDeComprobante = when(comprobante.idtipodoc) {
                "FCA" -> context!!.getString(R.string.tipo) + " " + "1"
                "FCB" -> context!!.getString(R.string.tipo) + " " + "6"
                "FCC" -> context!!.getString(R.string.tipo) + " " + "11"
                "FCM" -> context!!.getString(R.string.tipo) + " " + "51"
                "NCA" -> context!!.getString(R.string.tipo) + " " + "3"
                "NCB" -> context!!.getString(R.string.tipo) + " " + "8"
                "NCC" -> context!!.getString(R.string.tipo) + " " + "13"
                "NCM" -> context!!.getString(R.string.tipo) + " " + "53"
                else -> ""
            }

            if (LocalPOS.getLocalPOS().iTipo == 1) {
                val imp = Impresoras()
                imp.context = activity!!
                imp.sImpresora = sTipo
                imp.sConexionImpresora  = sConexion
                imp.lineFeed  = lineFeed
                imp.imageQR  = bUseImageQR
                imp.sAnchoImpresion = sPapel
                // This path always uses 48 characters per line, whatever the paper setting.
                imp.numeroCaracteres = 48
                // With no printer matched, these settings fall back to no drawer opening and 40
                // trailing blank lines.
                imp.abrirCajonDeDinero = impWIFI?.bAbrirCajonDeDinero ?: false
                imp.espaciosEnBlancoAlFinal = impWIFI?.bEspaciosEnBlancoAlFinal ?: true
                imp.cantidadEspaciosEnBlancoAlFinal = impWIFI?.cantidadEspaciosEnBlancoAlFinal ?: 40
                imp.printLogo = bPrintLogo
                imp.fontSize = fontSize
                imp.printerHelper = printerHelper
                imp.imprimirComprobantePSP(ventaViewModel.cliente, ventaViewModel.renglones, ventaViewModel.totales, ventaViewModel.venta!!)
            }
            if (LocalPOS.getLocalPOS().iTipo == 3) {
                val imp = Impresoras()
                imp.context = activity!!
                imp.sImpresora = sTipo
                imp.sConexionImpresora = sConexion
                imp.lineFeed = lineFeed
                imp.imageQR = bUseImageQR
                imp.sAnchoImpresion  = sPapel
                imp.numeroCaracteres = 48
                imp.abrirCajonDeDinero = impWIFI?.bAbrirCajonDeDinero ?: false
                imp.espaciosEnBlancoAlFinal = impWIFI?.bEspaciosEnBlancoAlFinal ?: true
                imp.cantidadEspaciosEnBlancoAlFinal = impWIFI?.cantidadEspaciosEnBlancoAlFinal ?: 40
                imp.printLogo = bPrintLogo
                imp.fontSize = fontSize
                imp.printerHelper = printerHelper
                imp.imprimirFactura(ventaViewModel.CUFE, ventaViewModel.urlCUFE, ventaViewModel.urlCUFEAlternative, ventaViewModel.qrfe, ventaViewModel.dProtAut, ventaViewModel.dFechaProc, ventaViewModel.sBarCodeCAE, comprobante, sLetra, bDuplicado, sTipoDeComprobante, cliente, renglones, totales, sTipoDoc, ventaViewModel.rIIBB, ventaViewModel.rImpInterno, listaTarjetas, ventaViewModel.mapIVA)
            }
        } catch (ex: Exception) {
            Log.d("JALVELIA", ex.message?:"Exception")
            ex.printStackTrace()
        }
    }

    /**
     * The parameter shadows the top-level constant, so callers choose which action the permission
     * broadcast carries. The method acts only for a generica1 printer on iTipo 1 or 3 with a "usb"
     * connection.
     */
    private fun imprimirGenerica1(ACTION_USB_PERMISSION: String) {
        var sTipo = ""
        var sPapel = ""
        var sConexion = ""
        var sBluetooth = ""
        var sUSB = ""
        var sWIFI = ""
        var bOmitLineFeed = false
        var bUseImageQR = false
        var bPrintLogo = false
        var sClave = ""
        var bAbrirCajonDeDinero: Boolean = false
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity!!)
        val listaImpresoras = LocalPOS.getLocalPOS().impresoras
        var impWIFI: ImpresoraConfig? = null
        for (impresora in listaImpresoras) {
            if (impresora?.id == preferences.getString("printer", "")) {
                impWIFI = impresora
                break
            }
        }
        if (impWIFI != null) {
            sTipo = impWIFI.sTipo
            sPapel = impWIFI.sPapel
            sConexion = impWIFI.sConexion
            sBluetooth = impWIFI.sBluetooth
            sUSB = impWIFI.sUSB
            sWIFI = impWIFI.sWIFI
            bOmitLineFeed = impWIFI.bOmitLineFeed
            bUseImageQR = impWIFI.bUseImageQR
            bPrintLogo = impWIFI.bPrintLogo
            sClave = impWIFI.sClave
            bAbrirCajonDeDinero = impWIFI.bAbrirCajonDeDinero
        }
        if (sTipo == "generica1" && (LocalPOS.getLocalPOS().iTipo == 1 || LocalPOS.getLocalPOS().iTipo == 3)) {
            val numeroCaracteres = Globales.impresora58mm()
            var sAnchoImpresion = "58"
            if (sPapel == "") sAnchoImpresion = "80"
            if (sConexion == "usb") {
                val manager = activity!!.applicationContext.getSystemService(Context.USB_SERVICE) as UsbManager
                val deviceList = manager.deviceList
                val intent = Intent(ACTION_USB_PERMISSION)
                // The broadcast carries the given action, and usbReceiver continues the print when
                // the action equals this fragment's one.
                val mPermissionIntent = PendingIntent.getBroadcast(activity!!, 0, intent, 0)
                // Pide permiso sólo para la primera impresora USB encontrada
                for (device in deviceList.values) {
                    val usbInterface = Globales.findPrinterInterface(device)
                    if (usbInterface != null) {
                        manager.requestPermission(device, mPermissionIntent)
                        return
                    }
                }
                // Reached only when no attached device has a printer interface. Then, if the
                // action is this fragment's own, printing goes ahead without a permission request.
                if ("com.rallenix.posberry.USB_PERMISSION_DETALLE_RECIBO_FRAGMENT" == ACTION_USB_PERMISSION) {
                    printReceiptGenerica1()
                }
            }
        }
    }

    /**
     * Prints the view model's sale on the configured printer, choosing one of four branches by
     * printer type (jalvelia or generica1) and iTipo (1 or 3). Jalvelia branches send through the
     * Detector. Generica1 branches render with connected set to false, save the job as JSON, and
     * start the spooler service. Any exception outside the inner catches becomes a toast on the UI
     * thread.
     */
    fun printReceiptGenerica1() {
        try {
            var sTipo = ""
            var sPapel = ""
            var sConexion = ""
            var sBluetooth = ""
            var sUSB = ""
            var sWIFI = ""
            var bOmitLineFeed = false
            var bUseImageQR = false
            var bPrintLogo = false
            var sClave = ""
            var bAbrirCajonDeDinero: Boolean = false
            var fontSize: Int = 3
            val preferences = PreferenceManager.getDefaultSharedPreferences(activity!!)
            val listaImpresoras = LocalPOS.getLocalPOS().impresoras
            var impWIFI: ImpresoraConfig? = null
            for (impresora in listaImpresoras) {
                if (impresora?.id == preferences.getString("printer", "")) {
                    impWIFI = impresora
                    break
                }
            }
            if (impWIFI != null) {
                sTipo = impWIFI.sTipo
                sPapel = impWIFI.sPapel
                sConexion = impWIFI.sConexion
                sBluetooth = impWIFI.sBluetooth
                sUSB = impWIFI.sUSB
                sWIFI = impWIFI.sWIFI
                // Con impresora configurada se respeta su opción de salto de línea
                bOmitLineFeed = impWIFI.bOmitLineFeed
                bUseImageQR = impWIFI.bUseImageQR
                bPrintLogo = impWIFI.bPrintLogo
                sClave = impWIFI.sClave
                bAbrirCajonDeDinero = impWIFI.bAbrirCajonDeDinero
                fontSize = impWIFI.fontSize
            }
            // Width in characters: an empty sPapel gives 42 and labels the paper "80". Any other
            // value uses Globales.impresora58mm().
            var anchoImpresion = Globales.impresora58mm()
            var sAnchoImpresion = "58"
            if (sPapel == "") {
                sAnchoImpresion = "80"
                anchoImpresion = 42
            }
            var lineFeed = "\n"
            if (bOmitLineFeed) lineFeed = ""
            if (sTipo == "jalvelia" && LocalPOS.getLocalPOS().iTipo == 1) {
                try {
                    if (detector == null) {
                        Log.d("JALVELIA", "El detector no está inicializado. No se puede imprimir.")
                        // This return leaves the whole method. Since sTipo is "jalvelia", none of
                        // the later branches could have run anyway.
                        return
                    }

                    if (!detector!!.isActive) {
                        detector?.open() // Intenta abrir el detector si no está abierto
                    }

                    detector?.addPrintBuffer(PrintCommand.InitPrinter)

                    val printerHelper = PrinterHelper(detector, 32)
                    val imp = Impresoras()
                    imp.context = activity!!
                    imp.sImpresora = sTipo
                    imp.sConexionImpresora  = sConexion
                    imp.lineFeed  = lineFeed
                    imp.imageQR  = bUseImageQR
                    imp.sAnchoImpresion = sPapel
                    // The Jalvelia branches use 48 characters per line, not the anchoImpresion
                    // computed above.
                    imp.numeroCaracteres = 48
                    imp.abrirCajonDeDinero = impWIFI?.bAbrirCajonDeDinero ?: false
                    imp.espaciosEnBlancoAlFinal = impWIFI?.bEspaciosEnBlancoAlFinal ?: true
                    imp.cantidadEspaciosEnBlancoAlFinal = impWIFI?.cantidadEspaciosEnBlancoAlFinal ?: 40
                    imp.printLogo = bPrintLogo
                    // fontSize from the printer config is passed to Impresoras only in the
                    // generica1 iTipo 3 branch.
                    imp.printerHelper = printerHelper
                    imp.imprimirComprobantePSP(ventaViewModel.cliente, ventaViewModel.renglones, ventaViewModel.totales, ventaViewModel.venta!!)
                }
                catch (ex: Exception) {
                    Log.d("JALVELIA", ex.message?:"Exception")
                    ex.printStackTrace()
                }
            }
            if (sTipo == "jalvelia" && LocalPOS.getLocalPOS().iTipo == 3) {
                try {
                    if (detector == null) {
                        Log.d("JALVELIA", "El detector no está inicializado. No se puede imprimir.")
                        return
                    }

                    if (!detector!!.isActive) {
                        detector?.open() // Intenta abrir el detector si no está abierto
                    }

                    detector?.addPrintBuffer(PrintCommand.InitPrinter)

                    val printerHelper = PrinterHelper(detector, 32)
                    val imp = Impresoras()
                    imp.context = activity!!
                    imp.sImpresora = sTipo
                    imp.sConexionImpresora = sConexion
                    imp.lineFeed = lineFeed
                    imp.imageQR = bUseImageQR
                    imp.sAnchoImpresion = sPapel
                    imp.numeroCaracteres = 48
                    imp.abrirCajonDeDinero = impWIFI?.bAbrirCajonDeDinero ?: false
                    imp.espaciosEnBlancoAlFinal = impWIFI?.bEspaciosEnBlancoAlFinal ?: true
                    imp.cantidadEspaciosEnBlancoAlFinal =
                        impWIFI?.cantidadEspaciosEnBlancoAlFinal ?: 40
                    imp.printLogo = bPrintLogo
                    imp.printerHelper = printerHelper
                    // Unlike imprimirJalveLia, this call takes the letter, duplicate flag and
                    // document label straight from the view model.
                    imp.imprimirFactura(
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
                }
                catch (ex: Exception) {
                    Log.d("JALVELIA", ex.message?:"Exception")
                    ex.printStackTrace()
                }
            }
            if (sTipo == "generica1" && LocalPOS.getLocalPOS().iTipo == 1) {
                val imp = Impresoras()
                imp.context = activity!!
                imp.sImpresora = sTipo
                imp.sConexionImpresora  = sConexion
                imp.lineFeed  = lineFeed
                imp.imageQR  = bUseImageQR
                imp.sAnchoImpresion = sPapel
                imp.numeroCaracteres = anchoImpresion
                imp.abrirCajonDeDinero = bAbrirCajonDeDinero
                imp.espaciosEnBlancoAlFinal = impWIFI?.bEspaciosEnBlancoAlFinal ?: true
                imp.cantidadEspaciosEnBlancoAlFinal = impWIFI?.cantidadEspaciosEnBlancoAlFinal ?: 40
                imp.printLogo = bPrintLogo
                // connected is false, so the rendered job goes to saveJSONToFile below and the
                // spooler prints it.
                imp.connected = false
                imp.imprimirComprobantePSP(ventaViewModel.cliente, ventaViewModel.renglones, ventaViewModel.totales, ventaViewModel.venta!!)
                val sNombre = "impresion_" + Globales.nowString()
                val sTipoDeComprobante = getString(R.string.comprobante)
                // For type FCB, point of sale 3 and number 1234 this gives "FCB-0003-00001234".
                // padStart never cuts longer values.
                val sNumero = ventaViewModel.venta!!.idtipodoc + '-' + ventaViewModel.obtenerPV().toString().padStart(4, '0') + '-' + ventaViewModel.venta!!.idnumdoc.toString().padStart(8, '0')
                imp.saveJSONToFile(sNombre, sTipoDeComprobante, sTipo, sNumero)
                // The spooler is started after the file is written, so the job is already there
                // when the spooler runs.
                Globales.checkAndStartSpoolerService(activity!!)
            }
            if (
                sTipo == "generica1" && LocalPOS.getLocalPOS().iTipo == 3) {
                val imp = Impresoras()
                imp.context = activity!!
                imp.sImpresora = sTipo
                imp.sConexionImpresora  = sConexion
                imp.lineFeed  = lineFeed
                imp.imageQR  = bUseImageQR
                imp.sAnchoImpresion = sPapel
                imp.numeroCaracteres = anchoImpresion
                imp.abrirCajonDeDinero = bAbrirCajonDeDinero
                imp.espaciosEnBlancoAlFinal = impWIFI?.bEspaciosEnBlancoAlFinal ?: true
                imp.cantidadEspaciosEnBlancoAlFinal = impWIFI?.cantidadEspaciosEnBlancoAlFinal ?: 40
                imp.printLogo = bPrintLogo
                imp.fontSize = fontSize
                imp.connected = false
                imp.imprimirFactura(ventaViewModel.CUFE, ventaViewModel.urlCUFE, ventaViewModel.urlCUFEAlternative, ventaViewModel.qrfe, ventaViewModel.dProtAut, ventaViewModel.dFechaProc, ventaViewModel.sBarCodeCAE, ventaViewModel.venta, ventaViewModel.sLetra, ventaViewModel.bDuplicado, ventaViewModel.sTipoDeComprobante, ventaViewModel.cliente, ventaViewModel.renglones, ventaViewModel.totales, ventaViewModel.sTipoDoc, ventaViewModel.rIIBB, ventaViewModel.rImpInterno, ventaViewModel.tarjetas, ventaViewModel.mapIVA)
                val sNombre = "impresion_" + Globales.nowString()
                // The iTipo 3 job is labeled with the factura string, while iTipo 1 uses the
                // comprobante string.
                val sTipoDeComprobante = getString(R.string.factura)
                val sNumero = ventaViewModel.venta!!.idtipodoc + '-' +
                        ventaViewModel.obtenerPV().toString().padStart(4, '0') + '-' +
                        ventaViewModel.venta!!.idnumdoc.toString().padStart(8, '0')
                imp.saveJSONToFile(sNombre, sTipoDeComprobante, sTipo, sNumero)
                Globales.checkAndStartSpoolerService(activity!!)
            }
        }
        catch (ex: Exception) {
            activity!!.runOnUiThread {
                Toast.makeText(activity!!, "Exception " + ex.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Returns the first attached USB device whose product name contains deviceId, ignoring case
     * under Locale.ROOT, or null when none matches.
     */
    fun findUsbDeviceById(context: Context, deviceId: String): UsbDevice? {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList = usbManager.deviceList
        for (device in deviceList.values) {
            if (device.productName!!.lowercase(Locale.ROOT).contains(deviceId.lowercase(Locale.ROOT))) {
                return device
            }
        }
        return null
    }

    /**
     * Fits the image into newWidth by newHeight while keeping its aspect ratio, centers it on a
     * white canvas, and then turns every pixel pure black or pure white. The result always has
     * exactly the requested size.
     */
    fun resizeAndConvertToBlackAndWhite(original: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        // Calcula la nueva anchura y altura manteniendo la relación de aspecto
        val aspectRatio = original.width.toFloat() / original.height.toFloat()
        val finalWidth: Int
        val finalHeight: Int

        // The image is wider than the target, so width is the limit. Example: 400x200 into 384x384
        // has ratio 2.0 against 1.0, which gives 384x192, drawn with a top offset of 96.
        if (aspectRatio > newWidth.toFloat() / newHeight.toFloat()) {
            finalWidth = newWidth
            finalHeight = (newWidth / aspectRatio).toInt()
        } else {
            finalHeight = newHeight
            finalWidth = (newHeight * aspectRatio).toInt()
        }

        // Redimensiona la imagen
        val resizedBitmap = Bitmap.createScaledBitmap(original, finalWidth, finalHeight, true)

        // Crea un mapa de bits en blanco con el padding necesario
        val finalBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)

        // Crea un lienzo en el mapa de bits en blanco
        val canvas = Canvas(finalBitmap)
        // The white fill makes the padding, and any transparent area, come out white after
        // thresholding.
        canvas.drawColor(Color.WHITE)  // Fondo blanco

        // Calcula la posición para centrar la imagen redimensionada
        val left = (newWidth - finalWidth) / 2f
        val top = (newHeight - finalHeight) / 2f

        // Dibuja la imagen redimensionada en el centro del lienzo
        canvas.drawBitmap(resizedBitmap, left, top, null)

        // Convierte la imagen en blanco y negro
        for (y in 0 until finalBitmap.height) {
            for (x in 0 until finalBitmap.width) {
                val pixel = finalBitmap.getPixel(x, y)
                // Uses the plain average of red, green and blue, ignoring alpha. For example,
                // (100,150,140) averages to 130, which is 128 or more, so the pixel becomes white.
                val gray = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3
                finalBitmap.setPixel(x, y, if (gray < 128) Color.BLACK else Color.WHITE)
            }
        }

        return finalBitmap
    }

    fun setCodepage(connection: UsbDeviceConnection, usbEndpointOut: UsbEndpoint) {
        val commands = byteArrayOf() // Configura el codepage
        connection.bulkTransfer(usbEndpointOut, commands, 3, 0)
    }

    /**
     * Sends ESC @ followed by an ESC/POS GS v 0 raster image. The bitmap is expected to be pure
     * black and white, as resizeAndConvertToBlackAndWhite produces, because a pixel counts as
     * black only when its red channel is 0.
     */
    fun printLogo(connection: UsbDeviceConnection, usbEndpointOut: UsbEndpoint, bitmap: Bitmap) {
        val width = bitmap.width
        val height = bitmap.height

        val commands = mutableListOf<Byte>()
        commands.add(0x1B) // ESC
        commands.add(0x40) // @

        // GS v 0 (Print image in raster format)
        commands.add(0x1D) // GS
        commands.add(0x76) // v
        commands.add(0x30) // 0
        commands.add(0x00) // m (mode)
        // Width in bytes is width/8, and the high byte is fixed at 0, so this header fits widths
        // up to 2047 pixels.
        commands.add((width / 8).toByte()) // x (width in bytes)
        commands.add(0x00) // (width in bytes high byte)
        // Height is split into low and high bytes. For example, 300 lines give 44 and 1.
        commands.add((height % 256).toByte()) // y (height in lines)
        commands.add((height / 256).toByte()) // (height in lines high byte)

        for (y in 0 until height) {
            // Cada fila empieza un byte nuevo; los bits sobrantes de la fila se descartan
            var rasterByte = 0
            var bitCount = 0

            for (x in 0 until width) {
                val pixel = bitmap.getPixel(x, y)
                val isBlack = Color.red(pixel) == 0 // Considering the bitmap is monochrome

                // Set bit to 1 if the pixel is black
                if (isBlack) {
                    // Pixels are packed with the most significant bit first: x=0 of each group
                    // sets 0x80 and x=7 sets 0x01.
                    rasterByte = rasterByte or (1 shl (7 - bitCount))
                }

                bitCount++
                if (bitCount == 8) {
                    commands.add(rasterByte.toByte())
                    rasterByte = 0
                    bitCount = 0
                }
            }
        }

        val commandArray = commands.toByteArray()
        connection.bulkTransfer(usbEndpointOut, commandArray, commandArray.size, 0)
    }

    fun cutPaper(connection: UsbDeviceConnection, usbEndpointOut: UsbEndpoint) {
        val commands = byteArrayOf()
        connection.bulkTransfer(usbEndpointOut, commands, 5, 0)
    }

    fun abrirCajon(connection: UsbDeviceConnection, usbEndpointOut: UsbEndpoint) {
        try {
            // Comandos ESC/POS para abrir el cajon
            val openDrawerCommand = byteArrayOf()

            // Enviar los comandos a la impresora
            connection.bulkTransfer(usbEndpointOut, openDrawerCommand, 5, 0)

        } catch (e: Exception) {
            // Capturar y registrar errores
            Log.e("AbrirCajon", "Ocurrió un error: ${e.message}")
        }
    }

    /**
     * Sends one ESC/POS line. setCodepage goes out first as its own transfer. Then a single buffer
     * is sent containing a reset, bold on or off (ESC E), double or normal height (ESC !), the
     * alignment (ESC a) when it is given as 0, 1 or 2, the text, and a line feed.
     */
    fun generatePrintCommands(connection: UsbDeviceConnection, usbEndpointOut: UsbEndpoint, text: String, isBold: Boolean = false, alignment: Int = 0, doubleHeight: Boolean = false) {
        val commandPrint = mutableListOf<Byte>()

        commandPrint.add(0x1B) // ESC
        commandPrint.add(0x40) // @
        setCodepage(connection, usbEndpointOut)         // Inicializar y configurar el codepage

        if (isBold) {
            commandPrint.add(0x1B) // ESC
            commandPrint.add(0x45) // E
            commandPrint.add(0x01) // n
        } else {
            commandPrint.add(0x1B) // ESC
            commandPrint.add(0x45) // E
            commandPrint.add(0x00) // n
        }

        // Set text size to double height
        if (doubleHeight) {
            commandPrint.add(0x1B) // ESC
            commandPrint.add(0x21) // ! (Print mode command)
            commandPrint.add(0x10) // n (Set double height)
        } else {
            commandPrint.add(0x1B) // ESC
            commandPrint.add(0x21) // ! (Print mode command)
            commandPrint.add(0x00) // n (Normal size)
        }

        // Set alignment
        if (alignment in 0..2) {
            commandPrint.add(0x1B) // ESC
            commandPrint.add(0x61) // a
            commandPrint.add(alignment.toByte()) // n (0 - left, 1 - center, 2 - right)
        }

        // The text is sent as UTF-8, so a character such as "ñ" becomes two bytes.
        val textBytes = text.toByteArray(Charsets.UTF_8)
        for (byte in textBytes) {
            commandPrint.add(byte)
        }
        commandPrint.add(0x0A) // Line feed

        val commands = commandPrint.toByteArray()
        connection.bulkTransfer(usbEndpointOut, commands, commands.size, 0)
    }

    /**
     * Cuts data into consecutive pieces of chunkSize bytes, with a shorter last piece. For
     * example, 300 bytes with size 127 give 127, 127 and 46. Empty data gives an empty list.
     * chunkSize is expected to be positive.
     */
    fun splitByteArray(data: ByteArray, chunkSize: Int): List<ByteArray> {
        val totalSize = data.size
        val result = mutableListOf<ByteArray>()

        var startIndex = 0
        while (startIndex < totalSize) {
            val endIndex = startIndex + chunkSize
            result.add(data.copyOfRange(startIndex, minOf(endIndex, totalSize)))
            startIndex = endIndex
        }

        return result
    }

    /**
     * Picks a QR size byte from the text length, with inclusive bounds in steps of 50 and then
     * 100. For example, 50 characters give 0x01, 120 give 0x03, and anything over 600 gives 0x08.
     */
    fun getQRSizeBasedOnTextLength(text: String): Byte {
        val length = text.length

        // Ajusta estos valores en función de las pruebas que realices con la impresora.
        return when {
            length <= 50 -> 0x01  // QR muy pequeño
            length <= 100 -> 0x02 // QR pequeño
            length <= 200 -> 0x03 // QR mediano
            length <= 300 -> 0x04 // QR grande
            length <= 400 -> 0x05 // QR más grande
            length <= 500 -> 0x06 // QR aún más grande
            length <= 600 -> 0x07 // QR muy grande
            else -> 0x08          // QR más grande posible
        }
    }

    private fun generatePrintCommandsQR(connection: UsbDeviceConnection, usbEndpointOut: UsbEndpoint, qrData: String) {
        // Define el comando de cabecera para iniciar el trabajo de impresión (ajusta según tu impresora)
        val commandHeader: ByteArray = byteArrayOf()

        // Define el comando de pie de página para finalizar el trabajo de impresión (ajusta según tu impresora)
        val commandFooter: ByteArray = byteArrayOf()

        // Comandos para el inicio de la impresión de QR (generalmente son GS ( k), ajusta según tu impresora
        val commandPrint = byteArrayOf()

        val qrDataBytes = qrData.toByteArray(Charsets.UTF_8)
        // Combina el comando QR con los datos
        val commands = commandPrint + qrDataBytes
        // Enviar el comando de cabecera
        connection.bulkTransfer(usbEndpointOut, commandHeader, 8, 0)

        // Enviar el comando de pie de página
        connection.bulkTransfer(usbEndpointOut, commandFooter, 9, 0)

        // Enviar los comandos en trozos más pequeños
        val maxBufferSize = 127  // Ajusta según las capacidades de tu impresora
        // The footer is appended to the payload before splitting. Each piece of at most 127 bytes
        // is followed by a 50 ms pause.
        val commandChunks = splitByteArray(commands + commandFooter, maxBufferSize)
        for (chunk in commandChunks) {
            connection.bulkTransfer(usbEndpointOut, chunk, chunk.size, 0)
            Thread.sleep(50)  // Opcional: pausa breve entre envíos
        }
    }

    /**
     * Pairs with onPause: the Detector is reopened when it is inactive, and the customer display
     * is set up again each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        if (detector != null && Globales.esJalvelia() == true) {
            if (!detector!!.isActive) {
                detector?.open() // Intenta abrir el detector si no está abierto
            }
            // Inicializa la pantalla LCD al reanudar
            initializeJalveliaLCD()
        }
    }

    // Método para inicializar la pantalla LCD
    fun initializeJalveliaLCD() {
        if (detector == null) {
            Log.d("JALVELIA", "El detector no está inicializado. No se puede inicializar el LCD.")
            return
        }

        try {
            // Configura la pantalla LCD
            var config = com.jalvelia.fiscatlib.Utils.Config()
            config.setConnMode(1.toByte())
            config.setRemoteHost("")
            config.setRemotePort(1131)
            detector!!.setDisplayerConfig(config)

            // Crear los comandos de inicialización
            var commands = LinkedList<Any>()

            // Selecciona el periférico de la pantalla LCD
            commands.add(DisplayCommand.selectPeripheral(0))
            commands.add(DisplayCommand.selectPeripheral(1))

           // Inicializa la pantalla LCD
            commands.add(DisplayCommand.initialize)

            // Agrega los comandos al detector para ser enviados
            detector!!.addDisplayBuffers(commands)

            Log.d("LCD JALVELIA", "Pantalla inicializada correctamente")

        } catch (e: Exception) {
            Log.e("JALVELIA", "Error al inicializar la pantalla LCD", e)
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes the Detector only when it exists, the device is Jalvelia, and the Detector is
        // active, so onResume can reopen it.
        if (detector != null && Globales.esJalvelia() == true && detector!!.isActive) {
            detector!!.close()
        }
    }

    /**
     * Runs any pending print and then clears the sale. A pending generica1 print runs on the
     * calling thread and the flag is cleared right away, even when only a USB permission request
     * was sent and usbReceiver does the actual printing. A pending Jalvelia print runs on the UI
     * thread.
     */
    fun limpiarVenta() {
        if (ventaViewModel.faltaImprimir == true) {
            if (ventaViewModel.faltaImprimirImpresora == "generica1") {
                imprimirGenerica1("com.rallenix.posberry.USB_PERMISSION_DETALLE_RECIBO_FRAGMENT")
                ventaViewModel.faltaImprimir = false
            }
        }

        activity!!.runOnUiThread {
            if (ventaViewModel.faltaImprimir == true) {
                if (ventaViewModel.faltaImprimirImpresora == "jalvelia") {
                    imprimirJalveLia()
                    ventaViewModel.faltaImprimir = false
                }
            }

            // Launched inside the UI-thread block, so the delayed cleanup starts only after any
            // Jalvelia print above has returned.
            lifecycleScope.launch(Dispatchers.IO) { limpiarVentaConDemora() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the binding getter throws until onCreateView inflates a new view.
        _binding = null
    }

    companion object {
        /**
         * Request code used when starting ReembolsarActivity for a refund.
         */
        const val reembolsarActivityRequestCode = 1

    }
}
