/*
 * Lists products prepared for scales, lets the operator narrow them, prints shelf labels and
 * transmits the checked products to scales. onViewCreated runs actualizar, which loads the rows
 * chosen by the filter card into `productos`, and filter then narrows that list into the adapter
 * as the search text or category changes. The send buttons read the spinners at click time: labels
 * are routed by printer type through Impresoras, ZPL over Bluetooth or the detector, and scale
 * data goes out as framed, checksummed commands over TCP or USB serial. onResume and onPause pair
 * the USB permission receiver and the detector connection.
 */
package com.rallenix.posberry.productos

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.configuracion.BalanzaConfig
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Proveedores
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.ProductosDao
import com.rallenix.posberry.database.ProveedoresViewModel
import com.rallenix.posberry.databinding.FragmentBalanzaProductosBinding
import com.rallenix.posberry.familias.FamiliasViewModel
import com.clover.sdk.v3.scanner.BarcodeResult
import com.jalvelia.fiscatlib.Detector
import com.jalvelia.fiscatlib.UIHandler
import com.jalvelia.fiscatlib.Utils.DisplayCommand
import java.util.LinkedList
import java.util.Timer
import android.content.res.Configuration
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallenix.posberry.R
import java.util.TimerTask
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission
import com.rallenix.posberry.impresoras.Impresoras
import com.esc.PrinterHelper
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.clover.sdk.v1.printer.Printer
import com.clover.sdk.v1.printer.PrinterConnector
import java.util.Date
import kotlinx.coroutines.delay
import kotlin.coroutines.suspendCoroutine
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.jalvelia.fiscatlib.Utils.PrintCommand
import com.jalvelia.fiscatlib.Utils.PrinterHelper as JalveliaPrinterHelper
import java.io.OutputStream
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.text.Charsets
import com.rallenix.posberry.utils.OperadorProveedorHelper
import com.google.android.material.tabs.TabLayout
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.Locale
import com.rallenix.posberry.databinding.DialogTransmisionBalanzaBinding
import com.felhr.usbserial.UsbSerialDevice
import com.felhr.usbserial.UsbSerialInterface
import com.rallenix.posberry.Globales.calcCheckSumSystel
import com.rallenix.posberry.Globales.findSerialInterface

// Compartido entre instancias del fragmento
private var isUsbReceiverRegistered = false

/**
 * Almost every method reads or writes views through `binding`, so those methods may only run
 * between onCreateView and onDestroyView. Several of them also start coroutines or threads that
 * read spinner text at the moment they run, not at the moment they were started.
 */
class BalanzaProductosFragment : Fragment() {
    /**
     * Mirrors the checked state of switchEnviarConfiguracion; the listener set in onCreateView is
     * what updates it.
     */
    var enviarConfiguracion = false

    private lateinit var familiasViewModel: FamiliasViewModel
    private lateinit var editText: EditText
    /**
     * Backing field for `binding`. It is set in onCreateView and cleared in onDestroyView, so
     * `binding` throws outside that window.
     */
    private var _binding: FragmentBalanzaProductosBinding? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var proveedoresViewModel: ProveedoresViewModel
    private lateinit var balanzaSeleccionAdapter: BalanzaSeleccionAdapter

    /**
     * Full, unfiltered result of the last actualizar run. filter derives the adapter contents from
     * it, and iniciarTransmisionBalanza takes its rows whose `check` is set. It stays null until
     * the first actualizar finishes, and while null filter does nothing.
     */
    var productos: List<ProductosBalanza>? = null
    private val localPOS = LocalPOS.getLocalPOS()
    var esTablet : Boolean = false

    val balanzasId = mutableListOf<String>()

    // This property is only valid between onCreateView and
    // onDestroyView.
    val binding get() = _binding!!

    lateinit var adapter: BalanzaProductosListAdapter

    private lateinit var productosDao: ProductosDao
    private lateinit var spinnerFiltro: Spinner
    /**
     * Kept so that a family's display name in spinnerFamilias can be mapped back to its id in
     * actualizar and seleccionarFamilia.
     */
    private var familias: List<Familias> = emptyList()
    private var famList = mutableListOf<String>()
    /**
     * Filled by traerProveedores. A supplier is shown as "srazonsocial (scodproveedor)", and
     * seleccionarProveedor and actualizar rebuild the same string to find the supplier again, so
     * all three places must keep that format.
     */
    private var proveedores: List<Proveedores> = emptyList()
     private var provList = mutableListOf<String>()
    /**
     * Last text passed to filter. Changing spinnerFiltro re-runs filter with it, so switching
     * category keeps the current search.
     */
    var lastSearch: String = ""

    /**
     * Id of the first scale in the current selection, or empty when none is selected; the
     * BalanzaSeleccionAdapter callback replaces it on every change.
     */
    var selectedBalanzaId: String = ""

    /**
     * Current scale selection from BalanzaSeleccionAdapter. iniciarTransmisionBalanza refuses to
     * start while it is empty.
     */
    private var balanzasSeleccionadas: List<BalanzaConfig> = emptyList()

    /**
     * Optional receiver for row taps, which the list adapter forwards here. While it is null, taps
     * do nothing.
     */
    private var productosFragmentInterface: BalanzaProductosFragmentInterface? = null

    /**
     * Passed to the Detector constructor in onCreate.
     */
    val uiHandler: UIHandler = object : UIHandler() {
    }

    /**
     * Only used on screens smaller than large, where buttonFilter flips layoutTab between shown
     * and hidden.
     */
    var isLayoutTabVisible = false

    /**
     * Debounce timer for the search box. Each keystroke cancels the pending task and replaces the
     * timer.
     */
    private var timer: Timer? = null

    /**
     * crearLayoutEtiquetaClover measures its label at exactly this many pixels of width.
     */
    public var viewWidth = 0

    var body: LinearLayout? = null
    var testView:LinearLayout? = null

    /**
     * Copies a scanned barcode into the search box. The TextWatcher on editText then runs the
     * debounced filter, so a scan behaves like typing the code.
     */
    private val barcodeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val result = BarcodeResult(intent)
            if (result.isBarcodeAction()) {
                val barcode = result.getBarcode()
                editText.setText(barcode)
            }
        }
    }

    // Receptor de permisos USB
    private val usbPermissionReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The action string must match the one used by the PendingIntents in
                // imprimirEtiquetas and requestUsbPermission. Broadcasts with any other action are
                // ignored.
                if (intent != null && "com.rallenix.ordenar.USB_PERMISSION" == intent.action) {
                    synchronized(this) {
                        val usbDevice: UsbDevice? =
                            intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)

                        // The default of false means a reply without the extra is treated as a
                        // denial.
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                            Log.d(
                                "usbPermissionReceiver",
                                "Permisos USB otorgados para el dispositivo: ${usbDevice?.deviceName}"
                            )

                            // A grant without a device extra does nothing further.
                            if (usbDevice != null) {
                                // Llamarás a la función de impresión después de otorgar el permiso.
                                val dao = POSBerryRoomDatabase.getDatabase(requireContext())!!
                                    .productosDao()
                                // Rebuilds full Productos records from the list rows by id. A row
                                // whose id traerProducto no longer returns is left out, so only
                                // products the DAO still knows get printed.
                                val productosParaImprimir: MutableList<Productos> = mutableListOf()
                                productos?.forEach { producto ->
                                    val productoImpresable = dao.traerProducto(producto.id)
                                    if (productoImpresable != null) {
                                        productosParaImprimir.add(productoImpresable)
                                    }
                                }

                                // imprimirEtiquetas looks up the printer from spinnerImpresora
                                // again, so the grant prints with whatever printer is selected at
                                // that moment.
                                imprimirEtiquetas(productosParaImprimir)
                            }
                        } else {
                            Log.d(
                                "usbPermissionReceiver",
                                "Permisos USB denegados para el dispositivo: ${usbDevice?.deviceName}"
                            )
                            // A denial only shows a toast; the operator has to press send again to
                            // ask for permission a second time.
                            Toast.makeText(requireContext(), "Permisos USB denegados", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }

    /**
     * Created in onCreate only when Globales.esJalvelia() is true, and null otherwise. Every
     * method that uses it checks for null first.
     */
    private var detector: Detector? = null
    companion object {
        const val newProductoActivityRequestCode = 1
        /**
         * Wait in milliseconds passed to esperarRespuestaSerial after each command in
         * actualizarBalanzaKretzSerial.
         */
        private const val TIEMPOESPERASERIAL: Long = 2000
        /**
         * STX and EOT frame each serial command built with calcCheckSumKretz. ACK is the exact
         * line the TCP methods expect back from a scale to count a send as successful.
         */
        private const val STX = "\u0002"
        private const val EOT = "\u0004"
        private const val ACK = "\u0006"

        /**
         * The answer comes entirely from what a freshly constructed ImpresoraConfig puts in
         * sNombre: it is true only when that name is non-empty.
         */
        fun tieneImpresoraConfigurada(): Boolean {

            var config=ImpresoraConfig();


            return config.sNombre.length>0;


        }
    }

    open interface  BalanzaProductosFragmentInterface     {
     open fun onClick(producto: ProductosBalanza)
    }

    /** para resultados de envío TCP simple */
    interface TCPResultCallback {
        /**
         * Takes the same pair of values as the lambda callbacks that the TCP methods in this class
         * accept.
         */
        fun onResult(success: Boolean, message: String)
    }

    /**
     * Replaces any earlier listener; only one receiver of row taps is kept.
     */
    fun setBalanzaProductosFragmentInterface(productosFragmentInterface: BalanzaProductosFragmentInterface) {
        this.productosFragmentInterface = productosFragmentInterface
    }

    /**
     * Sets the family dropdown from an id, from a saved display name, or both. When both are
     * given, the name lookup runs second, so its text wins. An id or name with no match leaves the
     * current text unchanged.
     */
    private fun seleccionarFamilia(seleccionarId:String, desdeSavedInstance:String="") {
        val dropdownAdapter = ArrayAdapter(activity!!,
            android.R.layout.simple_dropdown_item_1line, famList)

        // post defers the block until after this method returns, so the setAdapter call at the end
        // is already in place when setText runs.
        binding.spinnerFamilias.post {
            if (seleccionarId.length>0) {
                // Busca la familia por su id
                val familia = familias.firstOrNull { it.id == seleccionarId }
                familia?.let {
                    try {
                        // Passing false sets the text without filtering the adapter or popping up
                        // the dropdown.
                        binding.spinnerFamilias.setText(it.sfamilia, false)
                    } catch (e: Exception) {
                        Log.e("ERROR", "Failed to set selection: $e")
                    }
                }
            }
            if (desdeSavedInstance.length>0) {
                // Busca la familia por su sfamilia
                val familia = familias.firstOrNull { it.sfamilia == desdeSavedInstance }
                familia?.let {
                    try {
                        binding.spinnerFamilias.setText(it.sfamilia, false)
                    } catch (e: Exception) {
                        Log.e("ERROR", "Failed to set selection: $e")
                    }
                }
            }
        }
        binding.spinnerFamilias.setAdapter(dropdownAdapter)

    }

    /**
     * Observes the family LiveData with the view lifecycle, so updates stop after onDestroyView.
     * Each emission replaces `familias`, rebuilds the dropdown from the sfamilia names and selects
     * the first family, unless seleccionarId matches one.
     */
    private fun traerFamilias(filtro: String, seleccionarId: String? = null) {
        familiasViewModel.todasLasFamilias.observe(viewLifecycleOwner, Observer { familias ->
            this.familias = familias
            // The display list is built from the emitted families on every update, so the dropdown
            // always matches `familias` index for index.
            val famList = this.familias.map { familia -> familia.sfamilia }
            val dropdownAdapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_dropdown_item_1line,
                famList
            )
            binding.spinnerFamilias.setAdapter(dropdownAdapter)
            // Seleccionar el elemento inicial
            binding.spinnerFamilias.setText(
                this.familias[0].sfamilia ?: "",
                false
            ) // Asegúrate de que siempre haya un valor

            // Si 'seleccionarId' no es nulo, selecciona ese ID en lugar del predeterminado.
            seleccionarId?.let { id ->
                val familia = this.familias.firstOrNull { it.id == id }
                // Runs after the default selection, so a matching seleccionarId overwrites the
                // first family; with no match the first family stays.
                familia?.let {
                    binding.spinnerFamilias.setText(it.sfamilia, false)
                }
            }
        })
    }

    /**
     * Reads the "requestCode" extra from the host Activity's intent and returns 0 when it is
     * absent.
     */
    fun requestCode(): Int {
        return requireActivity().intent.getIntExtra("requestCode", 0)
    }

    fun initializeJalveliaLCD() {
        // Without a detector, which onCreate creates only on Jalvelia devices, there is nothing to
        // configure, so the call does nothing.
        if (detector == null) {
            Log.d("JALVELIA", "El detector no está inicializado. No se puede inicializar el LCD.")
            return
        }

        try {
            // Points the display at the local host on port 1131, the same settings onCreate gives
            // the displayer, and reapplies them each time onResume calls this method.
            val config = com.jalvelia.fiscatlib.Utils.Config()
            config.setConnMode(1.toByte())
            config.setRemoteHost("127.0.0.1")
            config.setRemotePort(1131)

            detector?.setDisplayerConfig(config)

            // The two peripheral selections and the initialize command are queued together, in
            // this order, through a single addDisplayBuffers call.
            val cmds = LinkedList<Any?>()
            cmds.add(DisplayCommand.selectPeripheral(0))
            cmds.add(DisplayCommand.selectPeripheral(1))
            cmds.add(DisplayCommand.initialize)
            detector?.addDisplayBuffers(cmds)

            Log.d("LCD JALVELIA", "Pantalla inicializada correctamente")
        } catch (e: Exception) {
            // A failure is only logged, so onResume carries on after it.
            Log.e("JALVELIA", "Error al inicializar la pantalla LCD", e)
        }
    }

        /**
         * Order matters here. The permission receiver is registered before any print can request
         * USB access, and the detector is reopened before the display is reinitialized, because
         * onPause closes it.
         */
        override fun onResume() {
            super.onResume()
            if (Globales.esClover(activity!!)) {
                registerBarcodeScanner()
            }

            // Registrar el receptor de permisos USB
            val filter = IntentFilter("com.rallenix.ordenar.USB_PERMISSION")
            // Paired with the unregister in onPause. The file-level flag records that a
            // registration exists, so onPause and onDestroy unregister at most once.
            requireContext().registerReceiver(usbPermissionReceiver, filter)
            isUsbReceiverRegistered = true

            if (detector != null && Globales.esJalvelia()) {
                if (!detector!!.isActive) {
                    // Opening only when inactive avoids reopening a connection that is already up.
                    detector?.open()  // Abre la conexión si no está abierta
                }
                initializeJalveliaLCD()
            }
        }

    override fun onPause() {
        super.onPause()
        if (Globales.esClover(activity!!)) {
            unregisterBarcodeScanner()
        }

        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // shared flag guards the call.
        if (isUsbReceiverRegistered) {
            requireContext().unregisterReceiver(usbPermissionReceiver)
            isUsbReceiverRegistered = false
        }
        // Closed only when active. onResume opens it again on the way back.
        if (detector != null && Globales.esJalvelia() && detector?.isActive == true) {
            detector?.close()
        }
    }

    /**
     * On Jalvelia devices this builds the detector with two local-host connections, the printer on
     * port 1130 and the display on port 1131, both using connection mode 1, and opens it at once.
     * initializeJalveliaLCD must keep using the same display port.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Globales.esJalvelia()) {

            detector = Detector(uiHandler)
            val config = com.jalvelia.fiscatlib.Utils.Config()
            config.setConnMode(1.toByte())

            config.setRemoteHost("127.0.0.1")
            config.setRemotePort(1130)

            detector?.setPrinterConfig(config)

            val config2 = com.jalvelia.fiscatlib.Utils.Config()
            config2.setConnMode(1.toByte())
            config2.setRemoteHost("127.0.0.1")
            config2.setRemotePort(1131)

            detector?.setDisplayerConfig(config2)
            detector?.open()

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The third argument is false because the fragment manager attaches the returned root
        // itself.
        _binding = FragmentBalanzaProductosBinding.inflate(inflater, container, false)
        // Scoped to this fragment, so both view models survive configuration changes together with
        // it.
        familiasViewModel = ViewModelProviders.of(this).get(FamiliasViewModel::class.java)
        proveedoresViewModel = ViewModelProviders.of(this).get(ProveedoresViewModel::class.java)

        recyclerView = binding.include.recyclerview
        // Row taps from the list adapter are forwarded to productosFragmentInterface.
        adapter = BalanzaProductosListAdapter(requireContext())
        adapter.setProductoSelectedListener(object: BalanzaProductosListAdapter.ProductoSelectedListener {
            override fun onProductoSelected(producto: ProductosBalanza) {
                productosFragmentInterface?.onClick(producto)
            }
        })
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The DAO kept here is the one actualizar queries.
        val db = POSBerryRoomDatabase.getDatabase(requireContext())
        productosDao = db!!.productosDao()
        editText = binding.editText
        // Debounces the search. Every change cancels the pending task and schedules filter 100 ms
        // later, so typing "abc" quickly filters once with "abc" rather than three times.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                timer?.cancel()
                timer = Timer()
                // Espera breve antes de filtrar para no buscar en cada tecla
                timer?.schedule(object : TimerTask() {
                    override fun run() {
                        // TimerTask runs on the timer's own thread, so this hops to the main
                        // thread before touching the adapter. If the fragment is no longer
                        // attached, activity is null and nothing runs.
                        activity?.runOnUiThread {
                            // `s` is the live Editable, so it holds the text as it is when the
                            // timer fires, not when it was scheduled.
                            lastSearch = s.toString()
                            filter(lastSearch)
                        }
                    }
                }, 100)
            }
        })
        // The Done action or the Enter key filters at once and cancels the pending debounce. It
        // consumes the event only when there is text, so an empty box falls back to the default
        // editor handling.
        editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (editText.text.isNotEmpty()) {
                    timer?.cancel()
                    lastSearch = editText.text.toString()
                    filter(lastSearch)
                    return@setOnEditorActionListener true
                }
            }
            false
        }
        // Picking a family hides the soft keyboard, which the dropdown would otherwise leave open.
        binding.spinnerFamilias.setOnItemClickListener { parent, view, position, id ->
            val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
        // Any touch opens the family list. Returning false still lets the view handle the touch
        // itself (focus and cursor).
        binding.spinnerFamilias.setOnTouchListener { v, event ->
            binding.spinnerFamilias.showDropDown()
            false // Devuelve false para permitir que el evento táctil continúe su propagación
        }
        // At least nine price lists are always offered. For example, iCantidadListasDePrecios = 3
        // gives options "1" to "9", while 12 gives "1" to "12".
        val maxItems = max(LocalPOS.getLocalPOS().iCantidadListasDePrecios, 9)
        val options = (1 .. maxItems).map { it.toString() }

        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, options)
        binding.spinnerPrecios.setAdapter(adapter)
        // actualizar and buttonEnviar parse this text as an integer, so the field must keep a
        // numeric value.
        binding.spinnerPrecios.setText("1",false)
        spinnerFiltro = binding.spinnerFiltro
        // Positions 0, 1 and 2 are interpreted in filter as all products, fractioned only and
        // non-fractioned only.
        spinnerFiltro.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Lógica a ejecutar cuando se selecciona un ítem
                filter(lastSearch)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // spinnerFormato shows one of these three lists depending on the chosen printer.
        // buttonEnviar maps the displayed label back to an internal format by comparing it against
        // all three lists.
        val formatosOptions = resources.getStringArray(R.array.opciones_formato).toList()
        val formatosOptionsZPL = resources.getStringArray(R.array.opciones_formato_zpl).toList()
        val formatosOptionsESCPOS = resources.getStringArray(R.array.opciones_formato_escpos).toList()

        val formatosAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, formatosOptions)
        binding.spinnerFormato.setAdapter(formatosAdapter)
        binding.spinnerFormato.setText(formatosOptions.first(), false)

        // Entry 0 is always "COMPARTIR", followed by printer names in the order of
        // LocalPOS.impresoras. A click at position p > 0 therefore maps to impresoras[p - 1];
        // position 2, for example, is impresoras[1].
        var options2 = mutableListOf<String>()
        LocalPOS.getLocalPOS().cargarImpresoras(requireContext())
        options2.add(0,"COMPARTIR")
        LocalPOS.getLocalPOS().impresoras.forEach {
            options2.add(it.sNombre)
        }
        val adapter2 = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, options2)
        binding.spinnerImpresora.setAdapter(adapter2)
        // The format list follows the printer choice: "COMPARTIR" gets the general list, sTipo2
        // "ESC/POS" or empty gets the ESC/POS list, and "ZPL" gets the ZPL list. Any other sTipo2
        // leaves spinnerFormato as it was.
        binding.spinnerImpresora.setOnItemClickListener { _, _, position, _ ->
            if (position == 0) {
                // La opción seleccionada es "COMPARTIR"
                Toast.makeText(requireContext(), "0", Toast.LENGTH_SHORT).show()
                val formatosAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, formatosOptions)
                binding.spinnerFormato.setAdapter(formatosAdapter)
                binding.spinnerFormato.setText(formatosOptions.first(), false)
            } else {
                // Se seleccionó una de las impresoras
                val impresoraSeleccionada = LocalPOS.getLocalPOS().impresoras[position - 1]

                when (impresoraSeleccionada.sTipo2) {
                    "ESC/POS","" -> {
                        val formatosAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, formatosOptionsESCPOS)
                        binding.spinnerFormato.setAdapter(formatosAdapter)
                        binding.spinnerFormato.setText(formatosOptionsESCPOS.first(), false)
                    }
                    "ZPL" -> {
                        val formatosAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, formatosOptionsZPL)
                        binding.spinnerFormato.setAdapter(formatosAdapter)
                        binding.spinnerFormato.setText(formatosOptionsZPL.first(), false)
                    }

                }

            }
        }
        // The screen starts on "COMPARTIR", which matches the general format list set a few lines
        // above.
        binding.spinnerImpresora.setText(options2.first(),false)

        // Large and extra-large screens always show layoutTab and hide the toggle button. Smaller
        // screens start with the toggle and let buttonFilter show or hide the tab area.
        val screenSize = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            binding.buttonFilter.visibility = View.GONE
            binding.layoutTab.visibility = View.VISIBLE
        } else {
            binding.buttonFilter.visibility = View.VISIBLE
            binding.buttonFilter.setOnClickListener {
                if (isLayoutTabVisible) {
                    binding.layoutTab.visibility = View.GONE
                } else {
                    binding.layoutTab.visibility = View.VISIBLE
                }
                isLayoutTabVisible = !isLayoutTabVisible
            }


        }
        // Sends the checked rows to enviarProductosBalanza. An empty selection instead opens a
        // dialog that can send every match of the search text.
        binding.buttonEnviar.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) {
                // Stored zero-based. Choosing "3" stores 2 on each product, and an empty field
                // counts as "1", which stores 0.
                val nCantidadListasDePreciosUsar = if (binding.spinnerPrecios!!.text!!.isEmpty()) 1 else binding.spinnerPrecios!!.text.toString().toInt()
                val impresora = binding.spinnerImpresora!!.text.toString()
                val formato = binding.spinnerFormato!!.text.toString()
                val adds = this@BalanzaProductosFragment.adapter.getProductosSeleccionados()
                adds.forEach {
                    it.nCantidadListasDePreciosUsar = (nCantidadListasDePreciosUsar - 1)
                }
                // Only "COMPARTIR" means "don't print"; any printer name requests printing.
                val bImprimir = if (impresora == "COMPARTIR") false else true
                // Branches are tested top to bottom, and the first label equal to `formato` wins.
                // A label that appears in two lists therefore takes the earlier mapping, and a
                // label found in no list falls to "ESCPOS". The ZPL choices map to complete fixed
                // ZPL documents rather than to a field list.
                val sFormato = when(formato
                ) {
                    formatosOptions.first() -> "CODIGO | PRECIO | TITULO | DESCRIPCION"
                    formatosOptions.get(1) -> "CODIGO | PRECIO | TITULO"
                    formatosOptions.get(2) -> "PRECIO | TITULO"
                    formatosOptions.last() -> "PRECIO | CODIGO"
                    formatosOptions[3] ->  "CODIGO | PRECIO | SOLO_PRECIO"

                    formatosOptionsZPL.first() ->"^XA\n" +
                            "^CFA,20\n" +
                            "^FO10,10^FDTICKE BOCA^FS\n" +
                            "^FO2,140^GB370,5,3^FS\n" +
                            "^FO10,100^FDCant: 1 x 1.400,00^FS\n" +
                            "^FO10,180^FDServicio^FS\n" +
                            "^FO400,180^FD\$ 1.400,00^FS\n" +
                            "^FO10,210^FDTOTAL: $^FS\n" +
                            "^FO400,210^FD\$ 1.400,00^FS\n" +
                            "^FO2,240^GB370,5,3^FS\n" +
                            "^FO10,280^FDCnt: 00015/00001^FS\n" +
                            "^FO10,50^FO320,50^FDMarcaTrader: TUSERVICIO^FS\n" +
                            "^FO320,78^FS\n" +
                            "^FO2,120^GB370,5,3^FS\n" +
                            "^FO10,150^FDProductos^FS\n" +
                            "^FO400,150^FDImporte^FS\n" +
                            "^FO2,470^GB370,5,3^FS\n" +
                            "^FO130,290^CI28^BQN,2,5,Q^FDQA,09AQQBEBBAA0221214172852B^FS\n" +
                            "^FO56,600^FD02/05/98 - 00/00^FS\n" +
                            "^FO10,630^FDClienteFinal: =^FS\n" +
                            "^FO270,630^FDRut: 11222333^FS\n" +
                            "^FO400,30^FD01^FS\n" +
                            "^XZ\n"

                    formatosOptionsZPL[1] ->"^XA\n" +
                            "^CFA,20\n" +
                            "^FO10,10^FDTICKE BOCA^FS\n" +  // Encabezado
                            "^FO2,140^GB370,5,3^FS\n" +  // Línea divisoria
                            "^FO10,100^FDCant: 1 x 1.200,00^FS\n" +  // Cantidad de productos
                            "^FO10,180^FDServicio^FS\n" +  // Servicio
                            "^FO400,180^FD\$ 1.200,00^FS\n" +  // Precio del servicio
                            "^FO10,210^FDTOTAL: $^FS\n" +  // Total
                            "^FO400,210^FD\$ 1.200,00^FS\n" +  // Precio total
                            "^FO2,240^GB370,5,3^FS\n" +  // Línea divisoria antes del QR
                            "^FO10,280^FDCnt: 00015/00001^FS\n" +  // Código QR contador
                            "^FO10,50^FO320,50^FDMarcaTrader: AGENCIA TURISMO NORTE^FS\n" +  // Marca
                            "^FO320,78^FS\n" +  // Dirección
                            "^FO2,120^GB370,5,3^FS\n" +  // Línea divisoria
                            "^FO10,150^FDProductos^FS\n" +  // Sección de productos
                            "^FO400,150^FDImporte^FS\n" +  // Sección de importe
                            "^FO2,470^GB370,5,3^FS\n" +  // Línea divisoria
                            "^FO130,290^CI28^BQN,2,5,Q^FDQA,09AQQBEBBAA0221214172852B^FS\n" +  // Código QR
                            "^FO56,500^FDJuan Ejemplo^FS\n" +  // Nombre
                            "^FO56,600^FD02/05/98 - 00/00^FS\n" +  // Fecha
                            "^FO10,630^FDClienteFinal: =^FS\n" +  // Cliente final
                            "^FO270,630^FDRut: 11222333^FS\n" +  // RUT del cliente
                            "^FO10,320^FDBBX1111 - PAN, PANINN E MURCILLA^FS\n" +  // Descripción del producto
                            "^FO400,320^FD\$ 1.200,00^FS\n" +  // Precio del producto
                            "^FO400,30^FD01^FS\n" +  // Otro detalle
                            "^XZ\n"

                    formatosOptionsZPL[2] ->"^XA\n" +
                            "^CFA,20\n" +
                            "^FO10,10^FDTICKE BOCA^FS\n" +  // Encabezado
                            "^FO10,50^FO320,50^FDMarcaTrader: AGENCIA TURISMO NORTE^FS\n" +  // Marca
                            "^FO320,78^FS\n" +  // Dirección
                            "^FO2,120^GB370,5,3^FS\n" +  // Línea divisoria
                            "^FO10,150^FDProductos^FS\n" +  // Sección de productos
                            "^FO400,150^FDImporte^FS\n" +  // Sección de importe
                            "^FO2,470^GB370,5,3^FS\n" +  // Línea divisoria
                            "^FO10,200^FDGUACAMOLE^FS\n" +  // Descripción del producto principal
                            "^FO400,200^FD\$ 200,00^FS\n" +  // Precio del producto principal
                            "^FO10,230^FD*MUCHO^FS\n" +  // Detalle adicional

                            "^FO10,260^FDGUACAMOLE^FS\n" +  // Producto secundario 1
                            "^FO400,260^FD\$ -100,00^FS\n" +  // Precio negativo (descuento)
                            "^FO10,290^FD*POCO^FS\n" +  // Detalle adicional para el producto secundario

                            "^FO10,320^FDBBX1111 - PAN, PANINN E MURCILLA^FS\n" +  // Producto secundario 2
                            "^FO400,320^FD\$ 1.200,00^FS\n" +  // Precio del producto
                            "^FO2,350^GB370,5,3^FS\n" +  // Línea divisoria antes del total
                            "^FO10,210^FDTOTAL: $^FS\n" +  // Total
                            "^FO400,210^FD\$ 1.200,00^FS\n" +  // Precio total
                            "^FO10,100^FDCant: 1 x 1.200,00^FS\n" +  // Cantidad de productos
                            "^FO10,180^FDServicio^FS\n" +  // Servicio
                            "^FO400,180^FD\$ 1.200,00^FS\n" +  // Precio del servicio
                            "^FO2,140^GB370,5,3^FS\n" +  // Línea divisoria antes del QR
                            "^FO130,400^CI28^BQN,2,5,Q^FDQA,09AQQBEBBAA0221214172852B^FS\n" +  // Código QR
                            "^FO56,550^FDJuan Ejemplo^FS\n" +  // Nombre
                            "^FO56,650^FD02/05/98 - 00/00^FS\n" +  // Fecha
                            "^FO10,680^FDClienteFinal: =^FS\n" +  // Cliente final
                            "^FO270,680^FDRut: 11222333^FS\n" +  // RUT del cliente
                            "^FO400,30^FD01^FS\n" +  // Otro detalle

                            "^XZ"


                    formatosOptionsESCPOS.first() -> "ESCPOS"
                    formatosOptionsESCPOS[1] -> "ESCPOS2"
                    else -> "ESCPOS"
                }


                // The dialog has to be built on the main thread. Only its "Sí" button sends
                // anything, and it does so later, after this coroutine has already ended.
                if (adds.isEmpty()) {
                    // Mostrar mensaje amistoso
                    withContext(Dispatchers.Main) {
                        requireContext().let { context ->


                            val builder = AlertDialog.Builder(context)
                            builder.setTitle("¡Listas vacías!")
                            builder.setMessage("No se ha ingresado ningún producto. ¿Desea enviar todas las listas de productos?")
                            builder.setPositiveButton("Sí") { dialog, which ->
                                val familiaAnt = LocalPOS.getLocalPOS().iFamiliaFiltro
                                // iFamiliaFiltro is captured before the query and restored in
                                // finally, so the global value comes back even when the send
                                // throws.
                                try {
                                    adds.clear()
                                    // Two LIKE patterns are built from the search text: the whole
                                    // text wrapped in %, and the words joined with %. For example,
                                    // "pan dulce" gives "%pan dulce%" and "%pan%dulce%".
                                    LocalPOS.getLocalPOS().productosDao.getProductosMatch("%${editText.text}%","%${editText.text.split(" ").joinToString("%")}%","familia").forEach {
                                        adds.add(it)
                                    }
                                    if (!enviarProductosBalanza(LocalPOS.getLocalPOS().balanzas,  adds, bImprimir, sFormato, context, LocalPOS.getLocalPOS().usuario, true, editText.text.toString(), impresora))
                                    else Toast.makeText(context, "Producto enviado correctamente!!", Toast.LENGTH_SHORT).show()
                                } catch (e: Exception) {
                                } finally {
                                    LocalPOS.getLocalPOS().iFamiliaFiltro = familiaAnt
                                }
                            }
                            builder.setNegativeButton("No", null)
                            val dialog: AlertDialog = builder.create()
                            dialog.show()
                        }
                    }
                    // Ends the coroutine here; the normal send below runs only when the selection
                    // was non-empty.
                    return@launch // Salir sin enviar los productos
                }
                // A success toast needs the main thread because this coroutine runs on
                // Dispatchers.IO.
                if (!enviarProductosBalanza(LocalPOS.getLocalPOS().balanzas, adds, bImprimir, sFormato,  requireContext(),LocalPOS.getLocalPOS().usuario, true, editText.text.toString(), impresora))
                else withContext(Dispatchers.Main) {
                    Toast.makeText(requireContext(),"Producto enviado correctamente!!", Toast.LENGTH_SHORT).show()
                }


            }
        }
        // Boton enviar a BALANZA
        binding.buttonEnviarBalanza.setOnClickListener{
            // Goes through the no-argument overload, which checks that products and scales are
            // selected before anything is sent.
            iniciarTransmisionBalanza()
        }
        // The scales must be loaded into LocalPOS before the selection adapter below receives
        // them.
        LocalPOS.getLocalPOS().cargarBalanzas(requireContext())
        // The callback keeps the whole selection for transmission and the first scale's id for
        // selectedBalanzaId; an empty selection gives "".
        balanzaSeleccionAdapter = BalanzaSeleccionAdapter(requireContext(), { seleccionadas ->
            balanzasSeleccionadas = seleccionadas
            // Se toma la primera seleccionada
            val primera = seleccionadas.firstOrNull()
            selectedBalanzaId = primera?.id ?: ""
        },)
        binding.recyclerBalanzas.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerBalanzas.adapter = balanzaSeleccionAdapter
        balanzaSeleccionAdapter.setBalanzas(LocalPOS.getLocalPOS().balanzas)
        binding.switchEnviarConfiguracion.setOnCheckedChangeListener { _, isChecked ->
            enviarConfiguracion = isChecked
        }
        // Reruns the product query with whatever the filter card holds at the time of the click.
        binding.btnAplicar.setOnClickListener {
            actualizar()

        }
        return binding.root
    }

    /**
     * Picks the barcode text: sean when it is non-empty, otherwise scodproducto. For example, sean
     * "" with scodproducto "123" prints "123". One of the two must be non-null, because of the
     * `!!`.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun imprimirEtiquetasZPL(productos: Productos) {
        var sscode = productos?.sean
        if (productos?.sean == null || productos?.sean?.length == 0){
            sscode = productos?.scodproducto
        }else {
            sscode = productos?.sean
        }
        printZpl(productos!!.snombre, productos!!.rpreciou, sscode!!)
    }

    /**
     * Finds the printer named in spinnerImpresora and routes by its sTipo. "jalvelia" goes to the
     * detector, the Clover types go to imprimirClover, and "generica1" prints ESC/POS over USB,
     * Bluetooth or wifi. When no printer has that name, sTipo stays empty and no branch runs.
     */
    @SuppressLint("ServiceCast")
    @RequiresApi(Build.VERSION_CODES.M)
    @RequiresPermission(allOf = [Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT])
    internal fun imprimirEtiquetas(productos: MutableList<Productos> ) {

// Buscar impresora actualmente seleccionada en el Spinner
        val config = LocalPOS.getLocalPOS().impresoras.find { it.sNombre == binding.spinnerImpresora.text.toString() }

        // Datos por defecto
        var sTipo = ""
        var sPapel = ""
        var sConexion = ""
        var sBluetooth: String? = null
        var sUSB: String? = null
        var sWIFI: String? = null
        var lineFeed = "\n"
        var bUseImageQR = false
        var bPrintLogo = false
        var bLetter: Int = 12
        var bPass: String? = null

// Si se encontró una configuración válida, se asignan los valores
        config?.let { imp ->
            sTipo = imp.sTipo
            sPapel = imp.sPapel
            sConexion = imp.sConexion
            sBluetooth = imp.sBluetooth
            sUSB = imp.sUSB
            sWIFI = imp.sWIFI
            // bOmitLineFeed true gives an empty line terminator; otherwise "\n" is used.
            lineFeed = if (!imp.bOmitLineFeed) "\n" else ""
            bUseImageQR = imp.bUseImageQR
            bPrintLogo = imp.bPrintLogo
            bLetter = imp.fontSize
            bPass = imp.sClave
        }

// Log para verificación
        android.util.Log.d(
            "ImprimirEtiquetas",
            "Impresora seleccionada: ${sTipo}, Conexion: ${sConexion}"
        )

        //////JALVELIA PARA BALANZA
        if (sTipo == "jalvelia"){
            // No return follows here. The later branches test other sTipo values, so none of them
            // runs for "jalvelia".
            imprimirEtiquetasJalveLia(productos)
        }

        // Flujo Clover: si se selecciona impresora Clover, usar APIs de Clover
        if (sTipo == "interna" || sTipo == "Default Clover Printer") {
            // Returns after handing off, because imprimirClover finishes asynchronously on its own
            // coroutine.
            android.util.Log.d("ImprimirEtiquetas", "Detectada impresora Clover: $sTipo")
            imprimirClover(productos)
            return
        }

        if (sTipo == "generica1") {
            // The character count per line is 42 for 80mm paper; any other paper uses the value
            // from Globales.impresora58mm().
            val numeroCaracteres = Globales.impresora58mm()
            var numeroCaracteres2: Int
            if (sPapel == "80mm")
                numeroCaracteres2 = 42
            else
                numeroCaracteres2 = numeroCaracteres

            PrinterHelper(requireContext().applicationContext, "TP808")

            if (sConexion == "usb") {
                // USB path: printing only happens when the named device is present and already
                // permitted. Otherwise a permission request is sent, and the receiver runs this
                // method again after the grant.
                val usbManager = requireContext().getSystemService(Context.USB_SERVICE) as UsbManager
                val deviceList = usbManager.deviceList
                var device: UsbDevice? = null
                val sNombre = config?.sNombre
                Log.d("ImprimirEtiquetas", "Buscando dispositivo USB: $sNombre")
                // A device matches when its USB product name equals the configured sNombre. The
                // first match wins, and a device with no product name compares as "".
                for (usbDevice in deviceList.values) {
                    val sName = usbDevice.productName ?: ""
                    Log.d("ImprimirEtiquetas", "Dispositivo encontrado: $sName")
                    if (sName == sNombre) {
                        device = usbDevice
                        break
                    }
                }

                // Both conditions are needed; a connected but unpermitted printer takes the
                // request path below.
                if (device != null && usbManager.hasPermission(device)) {
                    Log.d("ImprimirEtiquetas", "Dispositivo USB encontrado y permisos otorgados")
                    val impresoras = Impresoras()
                    impresoras.setContext(requireContext())
                    impresoras.setSImpresora(sTipo)
                    impresoras.setSConexionImpresora(sConexion)
                    impresoras.setLineFeed(lineFeed)
                    impresoras.setImageQR(bUseImageQR)
                    impresoras.setSAnchoImpresion(sPapel)
                    impresoras.setNumeroCaracteres(numeroCaracteres2)

                    // Aplicamos opcionales con defaults
                    impresoras.setAbrirCajonDeDinero(config?.bAbrirCajonDeDinero ?: false)
                    // config is never null here, since sTipo can only be "generica1" when config
                    // was found, so the `?:` fallbacks describe the intended defaults rather than
                    // values that occur on this path.
                    impresoras.setEspaciosEnBlancoAlFinal(config?.bEspaciosEnBlancoAlFinal ?: true)
                    impresoras.setCantidadEspaciosEnBlancoAlFinal(
                        config?.cantidadEspaciosEnBlancoAlFinal ?: 40
                    )
                    impresoras.setPrintLogo(bPrintLogo)
                    impresoras.setUseUSBDirectPrinting(config?.bUseUSBDirectPrinting ?: true)
                    // Prints first, then records the job through saveJSONToFile, then calls
                    // checkAndStartSpoolerService; the same order is kept in the Bluetooth and
                    // wifi branch.
                    impresoras.imprimirEtiquetaESCPOS(requireContext(), productos)
                    impresoras.saveJSONToFile(
                        "impresion_" + Globales.nowString(),
                        getString(R.string.movimiento_de_caja),
                        config?.sNombre ?: "",
                        "PV: ${LocalPOS.getLocalPOS().idPV}"
                    )
                    Globales.checkAndStartSpoolerService(requireContext())
                } else {
                    Log.d("ImprimirEtiquetas", "Dispositivo USB no encontrado o permisos no otorgados")

                    // The action matches usbPermissionReceiver's filter. FLAG_ONE_SHOT lets the
                    // PendingIntent fire only once.
                    val intent = Intent("com.rallenix.ordenar.USB_PERMISSION")
                    val pendingIntent = PendingIntent.getBroadcast(
                        requireContext(),
                        0,
                        intent,
                        PendingIntent.FLAG_ONE_SHOT
                    )
                    // Without a matching device there is nothing to ask permission for, so only a
                    // toast is shown.
                    if (device != null) {
                        Log.d("ImprimirEtiquetas", "Solicitando permisos para dispositivo USB: ${device.deviceName}")
                        usbManager.requestPermission(device, pendingIntent)
                    } else {
                        Toast.makeText(requireContext(), "No se encontró el dispositivo USB", Toast.LENGTH_SHORT).show()
                    }

                    val filter = IntentFilter("com.rallenix.ordenar.USB_PERMISSION")
                    requireContext().registerReceiver(
                        usbPermissionReceiver,
                        filter
                    )
                }
            }
            // A separate `if`, so a "usb" connection never reaches it. No device lookup or
            // permission step happens here; Impresoras receives only the connection kind through
            // setSConexionImpresora.
            if (sConexion == "bluetooth" || sConexion == "wifi"){
                Log.d("ImprimirEtiquetas", "Dispositivo USB encontrado y permisos otorgados")
                val impresoras = Impresoras()
                impresoras.setContext(requireContext())
                impresoras.setSImpresora(sTipo)
                impresoras.setSConexionImpresora(sConexion)
                impresoras.setLineFeed(lineFeed)
                impresoras.setImageQR(bUseImageQR)
                impresoras.setSAnchoImpresion(sPapel)
                impresoras.setNumeroCaracteres(numeroCaracteres2)

                // Aplicamos opcionales con defaults
                impresoras.setAbrirCajonDeDinero(config?.bAbrirCajonDeDinero ?: false)
                impresoras.setEspaciosEnBlancoAlFinal(config?.bEspaciosEnBlancoAlFinal ?: true)
                impresoras.setCantidadEspaciosEnBlancoAlFinal(
                    config?.cantidadEspaciosEnBlancoAlFinal ?: 40
                )
                impresoras.setPrintLogo(bPrintLogo)
                impresoras.setUseUSBDirectPrinting(config?.bUseUSBDirectPrinting ?: true)
                impresoras.imprimirEtiquetaESCPOS(requireContext(), productos)
                impresoras.saveJSONToFile(
                    "impresion_" + Globales.nowString(),
                    getString(R.string.movimiento_de_caja),
                    config?.sNombre ?: "",
                    "PV: ${LocalPOS.getLocalPOS().idPV}"
                )
                Globales.checkAndStartSpoolerService(requireContext())
            }
        }

    }

    ////imprimir etiquetas Clover
    private fun imprimirClover(productos: List<Productos>) {
        // Resolves the label width and then calls procederConImpresion. The printer config comes
        // from the spinner name, the Clover printer from config.sClover by uuid, and the width
        // from the connector's numDotsWidth. A missing config stops the print; every other failure
        // falls back to 384 dots.
        android.util.Log.d("ImprimirEtiquetas", "=== INICIANDO imprimirClover ===")
        android.util.Log.d("ImprimirEtiquetas", "Productos a imprimir: ${productos.size}")
        
        // Corrutina para las operaciones asincronas con la impresora
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // 1. OBTENER CONFIGURACIÓN DE IMPRESORA
                val listaImpresoras = LocalPOS.getLocalPOS().impresoras
                val config = listaImpresoras.find { it.sNombre == binding.spinnerImpresora.text.toString() }
                
                // Without a config there is no printer type or paper size to build Impresoras
                // from, so the job is dropped after logging.
                if (config == null) {
                    android.util.Log.e("ImprimirEtiquetas", "ERROR: Impresora no encontrada: ${binding.spinnerImpresora.text}")
                    return@launch
                }
                
                android.util.Log.d("ImprimirEtiquetas", "Impresora encontrada: ${config.sNombre}, tipo: ${config.sTipo}")
                
                // 2. BUSCAR IMPRESORA CLOVER POR UUID
                val localPOS = LocalPOS.getLocalPOS()
                val cloverPrinterInfo = localPOS.cloverPrinters.find { it.uuid == config.sClover }
                
                // A config whose sClover matches no known Clover printer still prints, using the
                // default width of 384 dots.
                if (cloverPrinterInfo == null) {
                    android.util.Log.e("ImprimirEtiquetas", "ERROR: Impresora Clover no encontrada con UUID: ${config.sClover}")
                    android.util.Log.d("ImprimirEtiquetas", "Impresoras Clover disponibles: ${LocalPOS.getLocalPOS().cloverPrinters.size}")
                    val viewWidth = 384 // Valor por defecto
                    android.util.Log.d("ImprimirEtiquetas", "Usando viewWidth por defecto: $viewWidth")
                    procederConImpresion(config, viewWidth, productos)
                    return@launch
                }
                
                android.util.Log.d("ImprimirEtiquetas", "Impresora Clover encontrada: ${cloverPrinterInfo.name}")
                
                // 3. OBTENER DETALLES DE LA IMPRESORA
                var viewWidth = 384 // Valor por defecto
                try {
                    val cloverConnector = LocalPOS.getLocalPOS().cloverConnector
                    val printerDetails = cloverConnector?.getPrinterTypeDetails(cloverPrinterInfo)
                    if (cloverConnector != null && printerDetails != null) {
                        // The width is taken only when both the connector and the details exist.
                        // For example, numDotsWidth 576 gives a 576-pixel label.
                        viewWidth = printerDetails.numDotsWidth
                    }
                    android.util.Log.d("ImprimirEtiquetas", "viewWidth obtenido de Clover: $viewWidth")
                } catch (e: Exception) {
                    // Any failure while asking for details falls back to 384, so
                    // procederConImpresion always receives a width.
                    viewWidth = 384
                    android.util.Log.e("ImprimirEtiquetas", "Error al obtener detalles de la impresora: ${e.message}")
                    android.util.Log.d("ImprimirEtiquetas", "Usando viewWidth por defecto debido a error: $viewWidth")
                }
                
                // 4. VALIDAR QUE EL VIEWWIDTH SEA VÁLIDO
                if (viewWidth <= 0) {
                    // Also catches a connector that reports 0 or a negative width, which would
                    // produce an empty layout.
                    android.util.Log.e("ImprimirEtiquetas", "viewWidth inválido: $viewWidth, usando valor por defecto")
                    viewWidth = 384
                }
                
                // Still on Dispatchers.IO here; procederConImpresion switches to Main itself to
                // build views.
                procederConImpresion(config, viewWidth, productos)
                
            } catch (e: Exception) {
                android.util.Log.e("ImprimirEtiquetas", "ERROR GENERAL en imprimirClover", e)
            }
        }
    }

    /**
     * Proceder con la impresión de etiquetas
     */
    private suspend fun procederConImpresion(imp: ImpresoraConfig, viewWidth: Int, productos: List<Productos>) {
        // Runs on Main because Impresoras draws into Android views. It prints through
        // imprimirEtiquetaESCPOS, waits 100 ms, and then calls finalizarImpresionClover on IO. Any
        // exception is only logged.
        Log.d("ImprimirEtiquetas", "=== procederConImpresion ===")
        Log.d("ImprimirEtiquetas", "viewWidth: $viewWidth, productos: ${productos.size}")

        withContext(Dispatchers.Main) {
            try {
                val impresoras = Impresoras().apply {
                    context = requireContext()
                    // "interna" is renamed to "Default Clover Printer", so both Clover spellings
                    // reach Impresoras as one type.
                    sImpresora = if (imp.sTipo == "interna") "Default Clover Printer" else imp.sTipo
                    sConexionImpresora = imp.sConexion
                    lineFeed = ""
                    imageQR = false
                    sAnchoImpresion = imp.sPapel
                    // 42 characters per line for 80mm paper and 32 for any other paper; lineFeed
                    // and imageQR are fixed off on this path.
                    numeroCaracteres = if (imp.sPapel == "80mm") 42 else 32
                    abrirCajonDeDinero = imp.bAbrirCajonDeDinero
                    espaciosEnBlancoAlFinal = imp.bEspaciosEnBlancoAlFinal
                    printLogo = imp.bPrintLogo
                    fontSize = imp.fontSize
                    this.viewWidth = viewWidth // CRÍTICO: Asignar viewWidth
                }

                Log.d("ImprimirEtiquetas", "Impresoras configurada: tipo=${impresoras.sImpresora}, viewWidth=${impresoras.viewWidth}")

                // Crear vista mínima pero funcional
                val minimalView = LinearLayout(requireContext()).apply {
                    // The view is as wide as the printer in dots and grows in height with its
                    // content. The same view serves as both testView and body.
                    layoutParams = LinearLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                    orientation = LinearLayout.VERTICAL
                    setBackgroundColor(Color.WHITE)
                }
                impresoras.testView = minimalView
                impresoras.body = minimalView
                Log.d("ImprimirEtiquetas", "testView creado y asignado")

            Log.d("ImprimirEtiquetas", "Llamando a imprimirEtiquetaESCPOS...")
            impresoras.imprimirEtiquetaESCPOS(requireContext(), productos)
            Log.d("ImprimirEtiquetas", "imprimirEtiquetaESCPOS completado")

            // Pequeña demora antes de finalizar
            delay(100)

                // Finalizar impresión en el hilo de IO
                Log.d("ImprimirEtiquetas", "Llamando a finalizarImpresionClover...")
                // finalizarImpresionClover runs off the main thread; the block returns to Main
                // afterwards.
                withContext(Dispatchers.IO) {
                    impresoras.finalizarImpresionClover()
                }

            } catch (ex: Exception) {
                Log.e("ImprimirEtiquetas", "ERROR en procederConImpresion", ex)
            }
        }
    }

    /**
     * Crea el layout específico para etiquetas Clover
     */
    fun crearLayoutEtiquetaClover(context: Context, producto: Productos): View {
        // Builds a label view that is not attached to any window: print time, product name in
        // white on black, price right-aligned in bold, a barcode image, and then the EAN and PLU
        // text. It measures and lays itself out so it can be drawn directly.
        Log.d("Impresoras", "Creando layout para etiqueta Clover. viewWidth: $viewWidth")

        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(16, 16, 16, 16)
            setBackgroundColor(Color.WHITE)
        }

        layout.addView(createTextView(context, "Impreso: ${Globales.toFechaTicket(Date())}", 12f, Color.BLACK))
        layout.addView(createTextView(context, producto.snombre ?: "", 18f, Color.WHITE, Gravity.START, true, Color.BLACK).apply { setPadding(8, 8, 8, 8) })
        layout.addView(createTextView(context, Globales.formatearMonedaDecimales(producto.rpreciou), 24f, Color.BLACK, Gravity.END, true))

        val barcodeView = ImageView(context).apply {
            // The image is 80dp tall converted to pixels; at display density 2.0 that is 160 px.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, context.resources.displayMetrics).toInt()).apply {
                topMargin = 8
            }
            scaleType = ImageView.ScaleType.FIT_CENTER
        }

        // Same choice as the text line below: sean when non-empty, otherwise scodproducto.
        val codigoBarras = producto.sean?.takeIf { it.isNotEmpty() } ?: producto.scodproducto
        Log.d("Impresoras", "Generando código de barras para: $codigoBarras")
        barcodeView.setImageBitmap(Globales.getBitmapFromBarcode(codigoBarras))
        layout.addView(barcodeView)

        // For example, sean "7791" with scodproducto "15" gives "EAN: 7791  PLU: 15"; an empty
        // sean gives just "PLU: 15".
        val eanText = if (producto.sean?.isNotEmpty() == true) "EAN: ${producto.sean}  " else ""
        val pluText = if (producto.scodproducto?.isNotEmpty() == true) "PLU: ${producto.scodproducto}" else ""
        layout.addView(createTextView(context, eanText + pluText, 12f, Color.BLACK))

        // Measures at exactly viewWidth wide with unbounded height, then lays out at the measured
        // size, because a view that was never attached otherwise has zero size.
        layout.measure(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)

        Log.d("Impresoras", "Layout creado. Dimensiones: ${layout.width}x${layout.height}")
        return layout
    }

    /**
     * Helper para crear TextViews de manera consistente.
     */
    private fun createTextView(context: Context, text: String, size: Float, color: Int, gravity: Int = Gravity.START, isBold: Boolean = false, bgColor: Int = android.graphics.Color.TRANSPARENT): TextView {
        // textSize is in scaled pixels. Bold keeps the current typeface family and only changes
        // its style. Each view fills the layout width with an 8-pixel top margin.
        return TextView(context).apply {
            this.text = text
            textSize = size
            setTextColor(color)
            this.gravity = gravity
            if (isBold) setTypeface(typeface, Typeface.BOLD)
            setBackgroundColor(bgColor)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = 8
            }
        }
    }

    /**
     * Obtiene el tipo de impresora en un hilo aparte.
     */
    private suspend fun getPrinterTypeDetailsAsync(connector: PrinterConnector, printer: Printer): Int =
        suspendCoroutine { cont ->
            Thread(PrinterTypeDetailsRunnable(connector, printer, cont)).start()
        }

    /**
     * Looks for the first USB device that has a printer interface. If one exists, it asks for
     * permission and returns without printing. Only when no such device exists and
     * actionPermission is the ETIQUETA action does it print directly.
     */
    private fun imprimirGenerica1(
        actionPermission: String,
        productos: List<Productos>
    ) {

        val usbManager = requireContext().getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList = usbManager.deviceList
        val deviceIterator = deviceList.values.iterator()
        val permissionIntent = PendingIntent.getBroadcast(requireContext(), 0, Intent(actionPermission), 0)
        while (deviceIterator.hasNext()) {
            val device = deviceIterator.next()
            val deviceInterface = Globales.findPrinterInterface(device)
            // Only the first matching device gets a request; later devices are never examined.
            if (deviceInterface != null) {
                usbManager.requestPermission(device, permissionIntent)
                return
            }
        }

        if(actionPermission == "com.rallenix.posberry.USB_PERMISSION_ETIQUETA")
            printEtiquetaGenerica1(productos)
    }

    /**
     * Prints ESC/POS labels through Impresoras for the printer named in the spinner, but only when
     * its sTipo is "generica1". Any exception is shown to the operator as a dialog with the stack
     * trace, posted to the UI thread.
     */
    private fun printEtiquetaGenerica1(productos: List<Productos>){
        try {
            var sTipo = ""
            var sPapel = ""
            var sConexion = ""
            var sBluetooth = ""
            var sUSB = ""
            var sWIFI = ""
            var bUseImageQR = false
            // Despite the name, this holds characters per line, and 80mm paper replaces it with
            // 42.
            var printerWidthMM = Globales.impresora58mm()
            var lineFeed = "\n"
            var bPrintLogo = false
            var fontSize = 18
            var sClave = ""
            var abrirCajonDeDinero = false

            PreferenceManager.getDefaultSharedPreferences(requireContext())

            val localPOS = LocalPOS.getLocalPOS()

            val imp = localPOS.impresoras.find { it.sNombre == binding.spinnerImpresora.text.toString()}
            if(imp != null) {
                sTipo = imp.sTipo
                sPapel = imp.sPapel
                sConexion = imp.sConexion
                sBluetooth = imp.sBluetooth
                sUSB = imp.sUSB
                sWIFI = imp.sWIFI
                bUseImageQR = imp.bUseImageQR
                bPrintLogo =  imp.bPrintLogo
                fontSize = imp.fontSize
                sClave = imp.sClave
                abrirCajonDeDinero = imp.bAbrirCajonDeDinero
                // A configured printer gets an empty line terminator; without one, the default
                // "\n" stays.
                lineFeed = ""
            }

            if (sPapel == "80mm") printerWidthMM = 42

            if (sTipo == "generica1") {
                val impresoras = Impresoras()
                impresoras.context = requireContext()
                impresoras.sImpresora = sTipo
                impresoras.sConexionImpresora = sConexion
                impresoras.lineFeed = lineFeed
                impresoras.imageQR = bUseImageQR
                impresoras.sAnchoImpresion = sPapel
                impresoras.numeroCaracteres = printerWidthMM
                impresoras.abrirCajonDeDinero = abrirCajonDeDinero
                impresoras.espaciosEnBlancoAlFinal = if(imp != null) imp.bEspaciosEnBlancoAlFinal else true
                impresoras.printLogo = bPrintLogo
                // The Impresoras instance starts out marked as not connected before the print
                // call.
                impresoras.connected = false
                impresoras.imprimirEtiquetaESCPOS(requireContext(), productos)
                val fileName = "impresion_" + Globales.nowString()
                impresoras.saveJSONToFile(fileName, getString(R.string.comprobante), imp?.sNombre?: "", "ETIQUETAS")
                Globales.checkAndStartSpoolerService(requireContext())
            }
        } catch (ex: java.lang.Exception) {
            requireActivity().runOnUiThread {
                Globales.showDialog(
                    requireContext(),
                    "Ocurrió un error: \n" + ex.stackTraceToString()
                ) { }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Same guarded unregister as in onPause; the shared flag means it runs only if a
        // registration is still recorded.
        if (isUsbReceiverRegistered) {
            requireContext().unregisterReceiver(usbPermissionReceiver)
            isUsbReceiverRegistered = false
        }

    }

    /**
     * Prints labels through the detector. It opens the connection if needed, queues InitPrinter,
     * and then lets Impresoras write through a JalveliaPrinterHelper bound to the detector.
     * Without a detector it only logs; exceptions are logged and swallowed.
     */
    private fun imprimirEtiquetasJalveLia(productos: List<Productos>) {
        try {
            // Verificar que el detector está inicializado
            if (detector == null) {
                Log.d("JALVELIA", "El detector no está inicializado. No se puede imprimir.")
                return
            }

            // Abrir conexión con la impresora si no está activa
            if (!detector?.isActive()!!) {
                // The connection may have been closed by onPause, so it is reopened before any
                // buffer is queued.
                detector?.open()
            }

            // Inicializar la impresora
            detector?.addPrintBuffer(PrintCommand.InitPrinter)

            // The helper wraps the same detector, so everything Impresoras prints goes into the
            // detector's print buffers after InitPrinter.
            val printerHelper = JalveliaPrinterHelper(detector, 32)

            // Configurar preferencias y opciones de formato
            val preferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext())

            // Obtener configuración de la impresora basada en el nombre del spinner de impresoras
            var impresoraConfig =
                LocalPOS.getLocalPOS().impresoras.firstOrNull { it.sNombre == binding.spinnerImpresora.text.toString() }

            // Variables de configuración con valores por defecto
            var sImpresora = ""
            var sPapel = ""
            var sConnect = ""
            var sBluetooth = ""
            var sUsb = ""
            var sWifi = ""
            var nFeedLin = 0
            var nFeedLiniImg = 0
            var sClaveResp = ""
            var bPrintLogos: Boolean
            var lineFeed = "\n"
            var imageTitulo: Boolean

            if (impresoraConfig != null) {
                sImpresora = impresoraConfig!!.sTipo
                sPapel = impresoraConfig!!.sPapel
                sConnect = impresoraConfig!!.sConexion
                sBluetooth = impresoraConfig!!.sBluetooth
                sUsb = impresoraConfig!!.sUSB
                sWifi = impresoraConfig!!.sWIFI
                // bOmitLineFeed true gives an empty line terminator, the same rule as in
                // imprimirEtiquetas.
                lineFeed = if (impresoraConfig!!.bOmitLineFeed) "" else "\n"
                imageTitulo = impresoraConfig!!.bUseImageQR
                bPrintLogos = impresoraConfig!!.bPrintLogo
                nFeedLiniImg = impresoraConfig!!.fontSize
                sClaveResp = impresoraConfig!!.sClave
            }

            val impresoras = Impresoras()
            impresoras.context = requireContext()
            impresoras.sImpresora = sImpresora
            impresoras.sConexionImpresora = sConnect
            impresoras.lineFeed = lineFeed

            impresoras.imageQR = impresoraConfig?.bUseImageQR
                ?: false // Imprimir imagen si bUseImageQR es true

            impresoras.sAnchoImpresion = sPapel
            // Fixed at 48 characters per line, whatever sPapel says.
            impresoras.numeroCaracteres = 48
            impresoras.abrirCajonDeDinero = impresoraConfig?.bAbrirCajonDeDinero ?: false
            impresoras.espaciosEnBlancoAlFinal = impresoraConfig?.bEspaciosEnBlancoAlFinal ?: true

            impresoras.printLogo =
                impresoraConfig?.bPrintLogo ?: false  // Configuración de impresión de logo
            // fontSize falls back to 3 when no printer matches the spinner.
            impresoras.fontSize = impresoraConfig?.fontSize ?: 3  // Tamaño de fuente por defecto

            impresoras.printerHelper =
                printerHelper // Asignación del PrinterHelper configurado


            impresoras.imprimirEtiquetaESCPOS(requireContext(), productos)

        } catch (e: Exception) {
            Log.d("JALVELIA", e.message ?: "Exception")
            e.printStackTrace()
        }
    }

    /**
     * Builds a one-label ZPL document with the print time, product name, formatted price, barcode
     * and the code as text, then sends it over Bluetooth to the sBluetooth address of the printer
     * named in the spinner. With no matching printer, the address stays empty and
     * printZplOverBluetooth stops with a toast.
     */
    private fun printZpl(productName: String, productPrice: Double, productBarcode: String) {
        // Obtener la fecha y hora actuales
        val currentDate = Calendar.getInstance().time // Obtener la fecha y hora actuales
        val simpleDateFormat =
            SimpleDateFormat("dd-MM-yyyy HH:mm:ss") // Formato de fecha como lo quieres
        val formattedDate = simpleDateFormat.format(currentDate) // Formatear la fecha actual

        // Establecer el formato decimal con coma para el precio
        val decimalFormat = DecimalFormat("#,##0.00") // Formato decimal con dos decimales y coma
        // Uses the default locale's separators; in an English locale 1234.5 becomes "1,234.50".
        val formattedPrice = decimalFormat.format(productPrice) // Formatear el precio

        // A valid EAN-13 code gets the ZPL EAN-13 barcode command; anything else gets Code 128.
        val codigoBarra = if (Globales.isValidEAN13(productBarcode)) "^BE" else "^BCN"

        // Generar comando ZPL con la fecha y hora, el precio formateado y el código de barras
        val zplCommand = """
                        ^XA    // Comienzo del formato de etiqueta.
                        ^POI   // Orientación de impresión invertida (al revés).
                        ^LH0,0 // Posición del punto de inicio de la etiqueta (origen en X=0, Y=0).
                        ^MMT   // Modo de impresión (T para térmica directa).
                        ^MNW   // Sin previsualización.
                        ^PW400 // Ancho de etiqueta máximo en puntos.
                        ^LL250 // Longitud de etiqueta en puntos.
                        ^LS0   // Compensación de desplazamiento de la etiqueta.
                        ^FT10,40^A0N,15,15^FH^FDImpreso: $formattedDate^FS // Campo de texto para la fecha de impresión. FT establece la posición, A0N establece la fuente y tamaño, FD comienza el campo de datos, y FS lo cierra.
                        ^FT300,40^A0N,15,15^FH^FDwww.etiquetas.example^FS //  // Campo de texto para el URL de la empresa. 
                        ^FT10,80^A0N,30,30^FH^FD$productName^FS  // Campo de texto para el nombre del producto.
                        ^FT10,160^A0N,80,80^FH^FD$${formattedPrice}^FS  // Campo de texto para el precio del producto.
                        ^BY2,3,50^FT10,220$codigoBarra,,N,N  // Código de barras. BY establece los parámetros del código de barras, FT establece su posición, $codigoBarra indica el tipo de código de barras.
                        ^FD$productBarcode^FS  // Datos del código de barras.
                        ^FT10,170^A0N,15,15^FH^FDCodigo: $productBarcode^FS // Campo de texto para el código de barras impreso como texto.
                        ^PQ1,0,1,Y^XZ  // Fin del formato de etiqueta. PQ especifica la cantidad de copias.
                    """


        // Obtener SharedPreferences
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())

        // Obtener configuración de la impresora basada en el nombre del spinner de impresoras
        var impresoraConfig =
            LocalPOS.getLocalPOS().impresoras.firstOrNull { it.sNombre == binding.spinnerImpresora.text.toString() }

        var sImpresora = ""
        var sPapel = ""
        var sConnect = ""
        var sBluetooth = ""
        var sUsb = ""

        if (impresoraConfig != null) {
            sImpresora = impresoraConfig!!.sTipo
            sPapel = impresoraConfig!!.sPapel
            sConnect = impresoraConfig!!.sConexion
            sBluetooth = impresoraConfig!!.sBluetooth
            sUsb = impresoraConfig!!.sUSB
        }
        // Llamar al método para enviar el código ZPL a la impresora por Bluetooth

        // Envío del código ZPL a la impresora Bluetooth
        printZplOverBluetooth(requireContext(), sBluetooth, zplCommand)

    }

    /**
     * Both API branches set the same fullscreen, hide-navigation and sticky-immersive flags. On
     * API 29 and later, an insets listener also hides the system bars on every insets dispatch and
     * lets them return only briefly on a swipe.
     */
    fun hideSystemUIForPopup(window: Window) {
        val decorView = window.decorView

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ (API 29+): Usar WindowInsetsController
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

            // Asegurar que los botones no reaparezcan con WindowInsetsController
            decorView.setOnApplyWindowInsetsListener { v, insets ->
                ViewCompat.getWindowInsetsController(v)?.apply {
                    hide(WindowInsetsCompat.Type.systemBars()) // Oculta los botones y la barra de navegación
                    systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
                // The insets pass through unchanged; only the side effect of hiding the bars
                // matters.
                insets
            }
        } else {
            // Android 9 (API 28) o inferior: Usar método clásico

            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        }
    }

    /**
     * Sends a ZPL document to a paired printer over RFCOMM on a background thread while a progress
     * dialog that cannot be cancelled is shown. `context` has to be an Activity, because the
     * thread casts it to post UI work back. Checks for Bluetooth being off, an empty address or a
     * malformed address return early with a toast, before the dialog is shown.
     */
    fun printZplOverBluetooth(context: Context, deviceAddress: String, zplCommand: String) {
        // Inflar el layout de la barra de carga
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.progress_dialog, null)

        // Crear un diálogo personalizado
        val progressDialog = AlertDialog.Builder(context)
            .setView(dialogView)
            .setCancelable(false) // El usuario no podrá cancelar manualmente
            .create()

        // In admin or fullscreen mode the dialog's own window hides the system bars too, so they
        // don't reappear over the kiosk screen.
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            hideSystemUIForPopup(progressDialog.window!!)

        }

        progressDialog?.setCanceledOnTouchOutside(
            false // Evitar que se cierre al presionar fuera del diálogo
        )

        // Verificar si Bluetooth está habilitado
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (!bluetoothAdapter.isEnabled) {
            // Si Bluetooth está apagado, pedir al usuario que lo active
            Toast.makeText(
                context,
                "Por favor, habilita Bluetooth y vuelve a intentarlo",
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // Verificar que la dirección no esté vacía
        if (deviceAddress.isEmpty()) {
            Toast.makeText(
                context,
                "La dirección del dispositivo no puede estar vacía",
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // Verificar si el dispositivo está disponible
        val device: BluetoothDevice
        try {
            // getRemoteDevice throws IllegalArgumentException for a malformed address. That case
            // is reported and nothing is sent.
            device = bluetoothAdapter.getRemoteDevice(deviceAddress)
        } catch (e: IllegalArgumentException) {
            Toast.makeText(
                context,
                "No se puede encontrar el dispositivo con la dirección: $deviceAddress",
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // Shown only after every early check, so those returns never leave a dialog open.
        progressDialog.show()

        // Proceder con la impresión en un hilo separado
        Thread {
            var socket: BluetoothSocket? = null
            var outputStream: OutputStream? = null
            try {
                isPrinting = true // marcar impresión en curso

                // A fresh RFCOMM socket is opened with SPP_UUID for every print; connect blocks
                // this worker thread until it succeeds or throws.
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID)
                // Two writes follow: a short setup document in UTF-8 and then the label in
                // US-ASCII. Characters outside ASCII become '?' in the second one.
                socket?.connect()
                outputStream = socket?.outputStream


                // Imprimir el ZPL
                outputStream?.write(
                    "^XA^CI28^XZ".toByteArray(Charsets.UTF_8)
                ) // Enviar comando ZPL en UTF-8

                // Enviar el nuevo comando ZPL
                outputStream?.write(
                    zplCommand.toByteArray(Charsets.US_ASCII)
                ) // Enviar comando ZPL como US-ASCII


                // Cerrar el diálogo después de la impresión
                (context as Activity).runOnUiThread {
                    // Skipped when the Activity is finishing, because dismissing a dialog whose
                    // window is gone can throw.
                    if (!context.isFinishing) {
                        progressDialog?.dismiss()
                    }
                }


            } catch (e: Exception) {
                // Mostrar error si hay un fallo
                (context as Activity).runOnUiThread {
                    Toast.makeText(
                        context, "Error al imprimir: ${e.message}. Verifique la impresora este prendida o al alcance.",
                        Toast.LENGTH_LONG
                    ).show()
                    // Asegurar que se cierra el diálogo aunque falle
                    if (!context.isFinishing) {
                        progressDialog?.dismiss()
                    }
                }
            } finally {
                isPrinting = false // marcar fin de la impresión
                // The stream is closed before the socket. A failure here only shows a toast, since
                // the print itself has already finished or failed.
                try {
                    outputStream?.close()
                    socket?.close()
                } catch (e: Exception) {
                    // Manejo de error al cerrar
                    (context as Activity).runOnUiThread {
                        Toast.makeText(
                            context,
                            "Error al cerrar recursos: ${e.message}",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads the product list before the supplier and family dropdowns are filled. That first
        // actualizar therefore finds no family or supplier id and passes "".
        actualizar()
        traerProveedores("")
        if (savedInstanceState == null) {
            traerFamilias("")
        } else {
            traerFamilias("", savedInstanceState.getString("binding.spinnerFamiliass"))
        }
        // Starts on the first category, which filter treats as showing all products.
        spinnerFiltro.setSelection(0)
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity!!)
        LocalPOS.getLocalPOS().codeBarCodigoDeSuma = try {
            defaultSharedPreferences.getString("codigo_de_suma", "99998")!!.trim().toInt()
        } catch (e: Exception) {
            99998
        }
        LocalPOS.getLocalPOS().codeBarCodigoDeSuma = try {
            defaultSharedPreferences.getString("codigo_decimales", "2")!!.trim().toInt()
        } catch (e: Exception) {
            2
        }
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        // Each tab shows only its own card and send button: 0 shows filters with no send button, 1
        // shows labels with buttonEnviar, and 2 shows the scale card with buttonEnviarBalanza. The
        // listener acts only on selection changes, so the starting visibility comes from the
        // layout.
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Pesta침as: 0 filtros, 1 etiquetas, 2 balanza
                when (tab?.position) {
                    0 -> {
                        binding.cardFiltros?.visibility = View.VISIBLE
                        binding.cardEtiquetas?.visibility = View.GONE
                        binding.cardBalanza?.visibility = View.GONE
                        binding.buttonEnviar.visibility = View.GONE
                        binding.buttonEnviarBalanza.visibility = View.GONE
                    }
                    1 -> {
                        binding.cardFiltros?.visibility = View.GONE
                        binding.cardEtiquetas?.visibility = View.VISIBLE
                        binding.cardBalanza?.visibility = View.GONE
                        binding.buttonEnviar.visibility = View.VISIBLE
                        binding.buttonEnviarBalanza.visibility = View.GONE
                    }
                    2 -> {
                        binding.cardFiltros?.visibility = View.GONE
                        binding.cardEtiquetas?.visibility = View.GONE
                        binding.cardBalanza?.visibility = View.VISIBLE
                        binding.buttonEnviar.visibility = View.GONE
                        binding.buttonEnviarBalanza.visibility = View.VISIBLE
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * Same pattern as seleccionarFamilia, but matching on the "srazonsocial (scodproveedor)" text.
     * When both arguments are given, the saved text is applied last.
     */
    private fun seleccionarProveedor(seleccionarId: String,  desdeSavedInstance : String=""){
            // --- PROVEEDORES (AutoCompleteTextView) ---
            val adapter = ArrayAdapter(activity!!, android.R.layout.simple_dropdown_item_1line, provList)
            binding.spinnerProveedores.setAdapter(adapter)
            // Posted so the adapter set above is in place before the text is written.
            binding.spinnerProveedores.post {
                // Seleccionar por ID directo si se pidi칩
               if (seleccionarId.length> 0) {
                   val prov = proveedores.firstOrNull { it.id == seleccionarId }
                   prov?.let {
                       try {
                           val item = "${it.srazonsocial} (${it.scodproveedor})"
                           binding.spinnerProveedores.setText(item, false)
                       } catch (e: Exception) {
                           Log.e("ERROR", "Failed to set selection: $e")
                       }
                   }
               }
               // si pasamos desdeSaveInstance reconstruir, seleccionar usando saved string
                if (desdeSavedInstance.length> 0) {
                    val prov = proveedores.firstOrNull { "${it.srazonsocial} (${it.scodproveedor})" == desdeSavedInstance }
                    prov?.let {
                        try {
                            val item = "${it.srazonsocial} (${it.scodproveedor})"
                            binding.spinnerProveedores.setText(item, false)
                        } catch (e: Exception) {
                            Log.e("ERROR", "Failed to set selection: $e")
                        }
                    }
                }

            }
    }

    /**
     * Loads suppliers on IO, appends their display strings to provList and fills the dropdown on
     * the UI thread. If the current operator is linked to a supplier, that supplier is forced: the
     * checkbox is ticked, the checkbox and dropdown are disabled, and seleccionarId is ignored.
     */
    private fun traerProveedores(seleccionarId: String, desdeSavedInstance: String = "") {

        lifecycleScope.launch(Dispatchers.IO) {
            proveedores = proveedoresViewModel.traerProveedores() ?: emptyList()
            // prepare items
            // --- PROVEEDORES (AutoCompleteTextView) ---
                for (prov in proveedores) {
                    provList.add("${prov.srazonsocial} (${prov.scodproveedor})")
                 }
                // Looked up on the IO thread before switching to the UI, so the UI block only
                // applies the result.
                val proveedorOperadorId = OperadorProveedorHelper.obtenerIdProveedorOperadorActual(requireContext())
                activity!!.runOnUiThread{
                    // do some Ui work
                    val adapter = ArrayAdapter(activity!!, android.R.layout.simple_dropdown_item_1line, provList)
                    binding.spinnerProveedores.setAdapter(adapter)
                    if (proveedorOperadorId != null) {
                        // Casilla tildada, no clickeable
                        binding.checkProveedor.isChecked = true
                        binding.checkProveedor.isEnabled = false
                        binding.spinnerProveedores.isEnabled = false
                        seleccionarProveedor(proveedorOperadorId, "")
                    }else {
                            seleccionarProveedor(seleccionarId, desdeSavedInstance)
                        }
                }
        }
    }

    /**
     * Prueba la comunicaci칩n con una balanza TCP en el host indicado enviando el comando dado.
     * Si la balanza responde con un ACK ("\u0006"), informa 칠xito;
     * si no, informa fallo. Detecta errores de timeout, conexi칩n y excepciones generales.
     */
    suspend fun probarBalanzaEnTCP(sHost: String, puerto: String, comando: String, callback: (Boolean, String) -> Unit) {
        // Connects with a 5-second timeout, sends the command as one line, and reads one line
        // back. Success requires that line to be exactly ACK. The callback runs once on Main with
        // the outcome.
        var mensaje: String
        var respuesta= ""
        // Ejecutar el env칤o de los comandos en un hilo en segundo plano en Dispatchers.IO
        withContext(Dispatchers.IO) {
            var exitoso = false
            // Crear un Socket TCP y conectarse a la balanza
            val socket = Socket()
            // A port such as " 8080 " is trimmed to 8080. Non-numeric text throws and ends in the
            // general catch.
            try {
                // Conectar a la balanza usando la direcci칩n y el puerto dados, con un timeout de 5 segundos
                socket.connect(InetSocketAddress(sHost, puerto.trim().toInt()), 5000)
                if (socket.isConnected) {
                    val out = socket.getOutputStream()
                    val outputStream = PrintWriter(out, true)
                    //esperamos respuesta
                    val inputStream = socket.getInputStream()
                    val reader = BufferedReader(InputStreamReader(inputStream))
                    // println on a PrintWriter created with autoFlush true sends the line at once.
                    outputStream.println(comando)
                    // If the scale closes the connection without sending a line, readLine returns
                    // null. Assigning it to the non-null String fails, and the general catch
                    // reports the error.
                    mensaje = reader.readLine()
                    if (mensaje == ACK) {
                        exitoso = true
                        respuesta = "Prueba exitosa con la balanza"
                    } else {
                        respuesta = "Error: No respondi칩 correctamente."
                    }

                }
            } catch (e: SocketTimeoutException) {
                // El dispositivo no es una balanza o no est치 disponible
                respuesta = "Error: El dispositivo no responde. ${e.message ?: ""}"
            } catch (e: IOException) {
                // Problemas generales de conexi칩n
                respuesta = "Error: ${e.message ?: "Error de conexi칩n."}"
            } catch (e: Exception) {
                // Cualquier otro error
                respuesta = "Error: ${e.message ?: "Error inesperado."}"
            } finally {
                // Asegurarse de cerrar la conexi칩n en todos los casos
                try {
                    // The socket is closed whatever happened, and a failure while closing is
                    // ignored.
                    socket.close()
                } catch (_: Exception) {
                }
            }// Invocar el callback con el resultado final
            // Every path reaches this single call, so the caller always gets exactly one result.
            withContext(Dispatchers.Main) {
                callback(exitoso, respuesta)
            }
        } // Fin withContext(Dispatchers.IO)
    } // Fin probarBalanzaEnTCP

    /**
     * Env칤a los productos marcados para sincronizar a una balanza TCP.
     * - Construye los registros con Productos.imprimirTicketSystel()
     * - Env칤a por bloques y espera ACK de la balanza tras cada bloque
     * - Si alg칰n ACK falla, aborta el proceso y notifica el fallo
     * - Devuelve resultado por callback
     */
    suspend fun actualizarBalanzaSystelTCP(sHost: String, callback: (Boolean, String) -> Unit) {
        // Sends products in blocks of at most 4000 records built by imprimirTicketSystel. Each
        // block goes over a fresh socket, and the method waits for an ACK line before the next
        // block; any other reply aborts the rest. The callback fires once on Main from finally.
        var puerto = ""          // Puerto TCP a usar
        var resultado = ""       // Mensaje de resultado para la UI
        var mensaje = ""
        var grupo = 0
        var productosPorGrupo = 0
        var productosAsincronicos = 0
        var bytesLibres = 0
        var bytesProductos = 0.0
        withContext(Dispatchers.IO) {
            // Run all TCP and DB logic on the IO thread
            var exito = false        // 쮿ubo 칠xito?
            var socket = Socket()
            // For example, 9000 records go out as blocks of 4000, 4000 and 1000.
            val productosLimite = 4000   // Cantidad m치xima de productos por comando
            var grupoDeProductos: StringBuilder
            var productos: MutableList<Productos>
            try {
                // PREPARACI칍N DE LOS PRODUCTOS A ENVIAR
                // 1. Leer cantidad total de productos a sincronizar (ganchos)
                productosAsincronicos = ((binding.nproductosGanchos.text.toString().trim().toIntOrNull() ?: 0) + (binding.nproductosEtiblanca.text.toString().trim().toIntOrNull() ?: 0))
                // The count is the sum of the two quantity fields, with blanks counted as 0. With
                // 100 products, bytesProductos is 76800 and bytesLibres is 23068672 − 76800 =
                // 22991872.
                bytesProductos = (productosAsincronicos.toDouble() * 768)
                bytesLibres = ((22 * 1024 * 1024).toDouble() - bytesProductos).toInt()
                // A count of zero throws, which the general catch turns into the error message.
                if (productosAsincronicos > 0) {
                    productos = ArrayList<Productos>()
                } else {
                    // Lanzar excepci칩n si no hay productos que sincronizar
                    throw Exception("No existen productos marcados para sincronizar.")
                }
                // 3. Agrupar productos en bloques de 4000 (l칤mite de la balanza)
                grupo = 0
                productosPorGrupo = 0
                grupoDeProductos = StringBuilder()
                for (i in productos.indices) {
                    if (productosPorGrupo < productosLimite) {
                        // Agregar producto al bloque actual y avanzar contador
                        grupoDeProductos.append(productos[i].imprimirTicketSystel())
                        grupo++
                        productosPorGrupo++
                    }
                    // A block is sent when it reaches the limit or when the last record has been
                    // appended, so a final partial block is never left behind.
                    if (productosPorGrupo == productosLimite || i == productos.size - 1) { // Fin bloque

                        // 4. Conectar con la balanza por TCP, un socket nuevo por bloque
                        socket = Socket()
                        socket.connect(InetSocketAddress(sHost, puerto.trim().toInt()), 5000)
                        if (socket.isConnected) {
                            // 5. Enviar datos del bloque y esperar ACK
                            val out = socket.getOutputStream()
                            val writer = PrintWriter(out, true)
                            val inputStream = socket.getInputStream()
                            val reader = BufferedReader(InputStreamReader(inputStream))

                            // print plus flush writes the block without a trailing line break,
                            // unlike println in probarBalanzaEnTCP.
                            writer.print(grupoDeProductos.toString())
                            writer.flush()
                            mensaje = reader.readLine()
                            if (mensaje == ACK) {
                                // Preparar para pr칩ximo bloque
                                grupoDeProductos = StringBuilder()
                                exito = true
                                productosPorGrupo = 0
                            } else {
                                // Error si no se recibe ACK esperado
                                throw Exception("Error al llenar los productos")
                            }
                            // Progress uses the index of the last record in the block. For
                            // example, i = 3999 of 9000 gives about 44.4%.
                            val percentage: Float = ((i.toFloat() / productos.size) * 100)
                            // Ojo: updateSyncProgress debe manejarse en el hilo principal si actualiza la UI
                            withContext(Dispatchers.Main) {
                                updateSyncProgress(percentage)
                            }
                            writer.close()
                            socket.close()
                            // A half-second pause separates the blocks before the next socket is
                            // opened.
                            Thread.sleep(500)
                        } else {
                            // Error si no se pudo conectar
                            throw Exception("Error al conectarse con la balanza. $mensaje")
                        }
                    }
                }
                resultado = "Balanza actualizada con $productosAsincronicos productos"
            } catch (e: SocketTimeoutException) {
                // SocketTimeoutException is a subclass of IOException, so it has to be caught
                // first to get its own message.
                resultado = "Error: ${e.message ?: "El producto no esta disponible"}"
            } catch (e: IOException) {
                resultado = "Error: ${e.message ?: "Error de conexi칩n"}"
            } catch (e: Exception) {
                resultado = "Error: Estamos solucionando, reintente"
            } finally {
                // Asegurarse de cerrar la conexi칩n en todos los casos
                try {
                    socket.close()
                } catch (_: Exception) {
                }
                // Callback final con el resultado de la operaci칩n
                withContext(Dispatchers.Main) {
                    // Runs from finally, so success and every failure produce exactly one
                    // callback.
                    callback(exito, resultado)
                }
            }
        } // Fin withContext(Dispatchers.IO)
    } // ---- Fin actualizarBalanzaSystelTCP ----
    /**
     * Funci칩n suspendida para enviar un producto a una balanza v칤a TCP/IP.
     * Env칤a el ticket del producto y espera ACK. En el finally, vuelve a llamar callback si handledSuccess/handledError est치 en false.
     */
    suspend fun enviarBalanzaEnTCP(
        sHost: String,
        puerto: String,
        sCodProducto: String,
        callback: (Boolean, String) -> Unit
    ) {
        // Looks up one product by code, marks it with setSicodbarras("57"), sends its
        // imprimirTicketSystel record, and waits for an ACK line. Each branch reports through the
        // callback itself and sets a handled flag; the finally block calls back only when no
        // branch has done so.
        var producto: Productos? // Goods seleccionado
        // Ejecutar el env칤o de los comandos en un hilo en segundo plano en Dispatchers.IO
        withContext(Dispatchers.IO) {
            var handledSuccess = false
            var handledError = false
            var exito = false       // 쮿ubo 칠xito?
            var respuesta = ""      // Mensaje de resultado para la UI
            // Crear un Socket TCP y conectarse a la balanza
            val socket = Socket()
            try {
                // Conectar a la balanza usando la direcci칩n y el puerto dados, con un timeout de 5 segundos
                socket.connect(InetSocketAddress(sHost, puerto.trim().toInt()), 5000)
                // The product is looked up only after the connection succeeds, so an unreachable
                // scale is reported before the database is touched.
                if (socket.isConnected) {
                    // Buscar el producto a enviar por c칩digo
                    producto = productoExiste("", sCodProducto)
                    if (producto != null) {
                        // 57 es el c칩digo especial para balanza, se invierte para usar el ticket
                        producto!!.setSicodbarras("57")
                        // Obtener el ticket en formato Systel para el producto
                        val ticket = producto!!.imprimirTicketSystel()
                        val out = socket.getOutputStream()
                        val outputStream = PrintWriter(out, true)
                        outputStream.print(ticket)
                        outputStream.flush()
                        val inputStream = socket.getInputStream()
                        val reader = BufferedReader(InputStreamReader(inputStream))
                        //esperamos respuesta
                        val mensaje = try { reader.readLine() } catch (e: Exception) { null }
                        if (mensaje == ACK) {
                            handledSuccess = true
                            exito = true
                            respuesta = "Carga exitosa con la balanza"
                            withContext(Dispatchers.Main) {
                                callback(exito, respuesta)
                            }
                        } else {
                            handledError = true
                            respuesta = "Error: No respondi칩 correctamente."
                            withContext(Dispatchers.Main) {
                                callback(exito, respuesta)
                            }
                        }
                    } else {
                        // No se encontr칩 el producto
                        handledError = true
                        respuesta = "Error: El producto no esta disponible"
                        withContext(Dispatchers.Main) {
                            callback(exito, respuesta)
                        }
                    }
                } else {
                    // No se pudo conectar con la balanza
                    handledError = true
                    respuesta = "Error: No se pudo conectar con la balanza"
                    withContext(Dispatchers.Main) {
                        callback(exito, respuesta)
                    }
                }
            } catch (e: SocketTimeoutException) {
                // El dispositivo no es una balanza o no est치 disponible
                handledError = true
                respuesta = "Error: El dispositivo no responde. ${e.message ?: ""}"
                withContext(Dispatchers.Main) {
                    callback(exito, respuesta)
                }
            } catch (e: IOException) {
                // Problemas generales de conexi칩n
                handledError = true
                respuesta = "Error: ${e.message ?: "Error de conexi칩n."}"
                withContext(Dispatchers.Main) {
                    callback(exito, respuesta)
                }
            } catch (e: Exception) {
                // Cualquier otro error
                handledError = true
                respuesta = "Error: ${e.message ?: "Error inesperado."}"
                withContext(Dispatchers.Main) {
                    callback(exito, respuesta)
                }
            } finally {
                // Asegurarse de cerrar la conexi칩n en todos los casos
                try {
                    socket.close()
                } catch (_: Exception) {
                }
                // Si ya se llam칩 al callback, salir para evitar doble llamada
                if (handledSuccess || handledError) return@withContext
                // Reached only when no earlier branch has called back; each catch sets
                // handledError first.
                withContext(Dispatchers.Main) {
                    callback(exito, respuesta)
                }
            }
        } // Fin withContext(Dispatchers.IO)
    }

    /**
     * Scales by 100, truncates to an integer and zero-pads to iLen digits, keeping only the
     * leading iLen digits when the result is longer. For example, (12.5, 6) gives "001250", and
     * (12345.67, 6) gives 1234567, which is cut to "123456".
     */
    fun formateoNumeroKretz(rNro: Double, iLen: Int): String {
        var sValorEntero = String.format("%0" + iLen + "d", (rNro * 100).toInt())
        if (sValorEntero.length > iLen) {
            sValorEntero = sValorEntero.substring(0, iLen)
        }
        return sValorEntero;
    }

    /**
     * Produces a field of exactly iLen characters: uppercased with the default locale, acute
     * accents removed, then padded with spaces or truncated. For example, ("Café", 6) becomes
     * "CAFE  ".
     */
    fun formateoStringKretz(sTexto: String, iLen: Int): String {
        var sTexto = sTexto
        sTexto = sTexto.uppercase(Locale.getDefault())
        // Runs after uppercasing, so only the uppercase replacements in quitarAcentos take effect
        // here.
        sTexto = quitarAcentos(sTexto)
        if (sTexto.length < iLen) {
            sTexto = sTexto + " ".repeat((iLen - sTexto.length))
        }
        if (sTexto.length > iLen) {
            sTexto = sTexto.substring(0, iLen)
        }
        return sTexto
    }

    /**
     * Removes only acute accents on vowels; characters such as ñ, ü or grave-accented vowels pass
     * through unchanged.
     */
    fun quitarAcentos(s: String): String {
        return s.replace("á", "a").replace("é", "e").replace("í", "i")
            .replace("ó", "o").replace("ú", "u").replace("Á", "A")
            .replace("É", "E").replace("Í", "I").replace("Ó", "O").replace("Ú", "U")
    }

    /**
     * Appends two checksum characters to sValor. The sum starts at 2, adds the first character's
     * code only if it is a letter from A to N (i + 65 is that letter's code), and adds every
     * following character's code. The last two hex digits d then become the characters with codes
     * 0x30 + d. For example, "H01" gives 2 + 72 + 48 + 49 = 171 = 0xAB, producing "H01:;".
     */
    internal fun calcCheckSumKretz(sValor: String): String {
        var iSuma = 2
        var chrUnicos = charArrayOf('A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N')
        // A one-character value counts nothing, so it always gets the characters "0" and "2" (sum
        // 2, hex "02").
        var chrPrimero = if (sValor.length > 1) sValor[0] else null
        // Si el primer carácter es una letra de la A a la N, suma su código ASCII
        for (i in 0..<chrUnicos.size) {
            var bTest = chrPrimero != null && chrUnicos[i] == chrPrimero
            if (bTest) {
                iSuma += (i + 65)
            }
        }
        for (j in 1..<sValor.length) {
            iSuma += sValor[j].code
        }

        // Cada dígito hexadecimal de los dos últimos se convierte en el carácter ASCII 0x3N
        val h = "%02X".format(iSuma)
        // Only the low byte of the sum matters; with at least two hex digits from %02X,
        // takeLast(2) is always safe.
        val r = h.takeLast(2)
        // Hex digits 0–9 map to '0'–'9', and A–F map to ':' through '?'.
        val sValorCheck = hexToStr("3" + r[0]) + hexToStr("3" + r[1])

        return "" + sValor + sValorCheck
    }

    /**
     * Parses the hex text into one byte and decodes it as US-ASCII. Within this class the inputs
     * are always in 0x30–0x3F.
     */
    private fun hexToStr(hex: String): String {
        val bytes = byteArrayOf(hex.toInt(16).toByte())
        return String(bytes, Charsets.US_ASCII)
    }

    /**
     * Collects everything the socket sends until the peer closes it or one second passes with no
     * data. The timeout is the normal way out and returns what arrived. Any other exception
     * returns "", even if some bytes had already been read.
     */
    internal fun esperarRespuestaTCP(socket: Socket): String {
        val inputStream = socket.getInputStream()
        socket.soTimeout = 1000 // 1 segundo
        val buffer = ByteArray(1024)
        var respuesta = ""
        var fin = ""
        try {
            while (true) {
                val bytesRead = inputStream.read(buffer)
                if (bytesRead == -1) break
                respuesta += String(buffer, 0, bytesRead, Charsets.UTF_8)
            }
            fin = respuesta
        } catch (e: SocketTimeoutException) {
            // Timeout esperado
            fin = respuesta
        } catch (_: Exception) {
        }
        return fin
    }

    /**
     * Narrows `productos` by the search text and then by the spinnerFiltro category. A product
     * passes when every space-separated word appears in its name (ignoring case), or when the
     * whole text equals its codigo, ean or ean2. For example, "pan dulce" matches "Dulce de pan".
     * Empty text splits into one empty word, which every name contains, so all products pass.
     */
    fun filter(str: String) {
        if (productos != null) {

            val palabras = str.split(" ") // Divide el texto del filtro en palabras
            val filteredProductos = productos!!.filter { producto ->
                // Verifica si todas las palabras del filtro están contenidas en el nombre del producto (ignorando mayúsculas/minúsculas),
                // o si el código o un EAN coincide con el texto completo
                palabras.all { palabra ->
                    producto.nombre.contains(palabra, ignoreCase = true)
                            || producto.codigo == str
                            || producto.ean == str
                            || producto.ean2 == str
                }
            }

            // -1 and 0 show every match, 1 only fractioned products and 2 only non-fractioned
            // ones. Any other position leaves the adapter unchanged.
            when (spinnerFiltro.selectedItemPosition) {
                -1 -> {
                    adapter.setProductos(filteredProductos)
                }

                0 -> {
                    adapter.setProductos(filteredProductos)
                }

                1 -> {
                    adapter.setProductos(filteredProductos.filter { it.fraccionado == true })
                }

                2 -> {
                    adapter.setProductos(filteredProductos.filter { it.fraccionado == false })
                }
            }
        }
    }

    /**
     * Clearing the search box triggers the TextWatcher, so a successful return re-filters to the
     * whole list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            editText.setText("")
        }


    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
    }

    private fun hideSystemUI(activity: Activity) {

        // Applies immersive fullscreen only in admin or fullscreen mode. The insets listener
        // replaces every system inset with zero, so content keeps its full size when the bars are
        // hidden.
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            // Recupera la ventana y establece el modo
            activity.window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            // Set the content to appear under the system bars so that the
                            // content doesn't resize when the system bars hide and show.
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide the nav bar and status bar
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                    )
            activity.window.decorView.setOnApplyWindowInsetsListener { view, insets ->
                insets.replaceSystemWindowInsets(0, 0, 0, 0) // Asegurarse de que los insets se eliminen
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Aquí podemos comprobar si el contexto es una actividad
        if (context is Activity) {
            // El fragmento está adjunto a una actividad
            Log.d("Fragment", "Fragmento adjunto a la actividad: ${context.javaClass.simpleName}")
            // Runs at attach time, before any view exists, so the window is already immersive when
            // the layout appears.
            hideSystemUI(context)
        } else {
            // Si el contexto no es una actividad, es posible que haya un problema
            Log.e("Fragment", "El fragmento no está adjunto a una actividad")
        }
    }

    /**
     * Reads the whole filter card on IO, asks mostrarProductosBalanza for matching products with
     * the price list from spinnerPrecios, maps them to ProductosBalanza with null EAN and family
     * fields turned into "", replaces `productos`, and pushes the full new list to the adapter on
     * the UI thread without re-applying the search text.
     */
    fun actualizar() {

        lifecycleScope.launch(Dispatchers.IO) {
            // bCon and bSin can be true only while checkDias is ticked, and at most one of them is
            // true, depending on spinnerCon's text.
            val bCon=binding.checkDias.isChecked          && binding.spinnerCon.text.toString()==getString(R.string.opcion_con)
            val bSin=binding.checkDias.isChecked          && binding.spinnerCon.text.toString()==getString(R.string.opcion_sin)
            val bDias=binding.spinnerDias.text.toString()==getString(R.string.opcion_dias)
            val bHoras=binding.spinnerDias.text.toString()==getString(R.string.opcion_horas)
            // Builds a relative period such as "-7 days" or "-7 hours" from etNumeroDias and
            // spinnerDias. When spinnerDias is neither option, no unit is appended.
            val parametroSumaDias="-"+(binding.etNumeroDias.text ?: 0)+(if(bDias) " days" else if(bHoras) " hours" else "")


            val productosFull: MutableList<ProductosBalanza> = mutableListOf()
            // A family or supplier with no matching entry is passed as an empty id. Empty hours or
            // sales fields become "-0 hours" and "-0 days".
            val productosAux = productosDao.mostrarProductosBalanza(binding.spinnerPrecios.text.toString().toInt(),
                                          binding.checkFamilia.isChecked,familias.find{ it.sfamilia==binding.spinnerFamilias.text.toString()  }?.id ?: "",
                                          binding.checkProveedor.isChecked,proveedores.find{ "${it.srazonsocial} (${it.scodproveedor})"==binding.spinnerProveedores.text.toString()   }?.id ?: "",
                                          binding.checkSoloActivos.isChecked,
                                          binding.checkSoloFraccionables.isChecked,
                bCon,
                bSin,
               parametroSumaDias,
            binding.checkHoras.isChecked,"-"+(if(binding.etHoras.text.toString().isEmpty()) "0" else binding.etHoras.text.toString())+" hours",
            binding.checkSinVentas.isChecked,
                "-"+(if(binding.etVentas.text.toString().isEmpty()) "0" else binding.etVentas.text.toString())+" days",
            binding.checkSoloFaltantes.isChecked,binding.checkSoloOfertas.isChecked,
            )

            for (producto in productosAux) {
                productosFull.add(ProductosBalanza(producto.id,producto.nombre,producto.codigo,producto.precio ,producto.ean?:"",producto.ean2?:"",
                    producto.ean3?:"",producto.ean4?:"",producto.ean5?:"",producto.familia?:"",
                                producto.fraccionado ,producto.diasVencimiento,producto.diasConsumoPreferente,producto.imprimirFechaEnvasado,true))
            }






            // `productos` is replaced before the adapter is updated, so a filter running meanwhile
            // already sees the new list.
            productos = productosFull




            activity!!.runOnUiThread {
                adapter.setProductos(productos!!)
            }

        }
    }

    /**
     * Checks on the main thread that at least one product and one scale are selected, shows a
     * progress dialog that cannot be cancelled, and hands the work to the five-argument overload
     * on Dispatchers.IO.
     */
    private fun iniciarTransmisionBalanza() {
        // Collect selected products and scales locally before starting the background job
        val productosSeleccionados = productos?.filter { it.check } ?: emptyList()
        if (productosSeleccionados.isEmpty()) {
            Toast.makeText(requireActivity(), "Error: seleccione al menos un producto", Toast.LENGTH_SHORT).show()
            return
        }
        if (balanzasSeleccionadas.isEmpty()) {
            Toast.makeText(requireActivity(), "Error: seleccione al menos una balanza", Toast.LENGTH_SHORT).show()
            return
        }

        // The current selection is captured here, so the transmission works with the list as it
        // was at the click.
        val listaBalanzas = balanzasSeleccionadas
        val totalBalanzas = listaBalanzas.size

        val dialogBinding = DialogTransmisionBalanzaBinding.inflate(layoutInflater)
        val progDialog = AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .setCancelable(false)
            .create()

        // The system UI is hidden in the show listener, once the dialog's window exists.
        progDialog.setOnShowListener {
            if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
                hideSystemUIForPopup(progDialog.window!!)
            }
        }
        progDialog.show()

        // Run serial transmission in background, not on Main thread
        lifecycleScope.launch(Dispatchers.IO) {
            // The selected rows are copied into a new mutable list before being passed on.
            iniciarTransmisionBalanza(listaBalanzas, totalBalanzas, productosSeleccionados.toMutableList(), dialogBinding, progDialog)
        }
    }

    @Suppress("DEPRECATION")
    @Deprecated("Usar BalanzaTransmisionHelper en su lugar")
    fun actualizarBalanzaKretzSerial(cbModelo: Int) {
        // Uses the first USB device with a serial interface. If permission is missing, it only
        // requests it and returns, so the caller has to run it again after the grant. Each command
        // is framed as STX, payload with checksum characters, EOT, and is followed by a wait of up
        // to TIEMPOESPERASERIAL.
        try {
            val productosSeleccionados = this.productos!!.filter { it.check }
            val cantidadTotal = productosSeleccionados.size
            val sCodeBarDigito = (2 - LocalPOS.getLocalPOS().codeBarDecimales).toString()


            // USB SERIAL CON KRETZ
            val manager = requireContext().getSystemService(Context.USB_SERVICE) as UsbManager
            val usbDevice = manager.deviceList.values.firstOrNull { Globales.findSerialInterface(it) != null } ?: return

            if (!manager.hasPermission(usbDevice)) {
                requestUsbPermission(usbDevice)
                return
            }

            val connection =
                manager.openDevice(usbDevice)

            val usbSerial = UsbSerialDevice.createUsbSerialDevice(usbDevice, connection)
            if (usbSerial == null) {
                return
            }
            // Starts at 9600 baud, 8 data bits, 2 stop bits, no parity and no flow control; the
            // model switch below may raise the rate.
            if (usbSerial.open()) {
                usbSerial.setBaudRate(9600)
                usbSerial.setDataBits(UsbSerialInterface.DATA_BITS_8)
                usbSerial.setStopBits(UsbSerialInterface.STOP_BITS_2)
                usbSerial.setParity(UsbSerialInterface.PARITY_NONE)
                usbSerial.setFlowControl(UsbSerialInterface.FLOW_CONTROL_OFF)
                usbSerial.setDTR(false)
                // Scale type code and baud rate depend on the selected model
                var cTipoBalanza: Char = 32.toChar()
                // Models 0–2 stay at 9600 baud, and models 3–6 switch to 115200; 3, 4 and 5 share
                // one type code. Any other cbModelo keeps the value set just before this `when`.
                when (cbModelo) {
                    0 -> {
                        cTipoBalanza = 72.toChar()
                        usbSerial.setBaudRate(9600)
                    }

                    1 ->{
                        cTipoBalanza = 74.toChar()
                        usbSerial.setBaudRate(9600)
                    }
                    2 ->{
                        cTipoBalanza = 70.toChar()
                        usbSerial.setBaudRate(9600)
                    }
                    3 ->{
                        cTipoBalanza = 67.toChar()
                        usbSerial.setBaudRate(115200)
                    }
                    4 ->{
                        cTipoBalanza = 67.toChar()
                        usbSerial.setBaudRate(115200)
                    }
                    5 ->{
                        cTipoBalanza = 67.toChar()
                        usbSerial.setBaudRate(115200)
                    }

                    6 ->{
                        cTipoBalanza = 68.toChar()
                        usbSerial.setBaudRate(115200)
                    }
                }
                val enumLista = ""

                var sCommand = ""
                // The type code prefixes every payload, so all commands below depend on the model
                // chosen above.
                sCommand = STX + calcCheckSumKretz("$cTipoBalanza" + "010001") + EOT
                usbSerial.write(sCommand.toByteArray(Charsets.UTF_8)) //    <STX>#010001s<EOT>
                var sRTA = esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)
                sCommand = STX + calcCheckSumKretz("$cTipoBalanza" + "01102400001") + EOT
                usbSerial.write(sCommand.toByteArray(Charsets.UTF_8)) //    <STX>#01102400001s<EOT>
                sRTA = esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)
                sCommand = STX + calcCheckSumKretz("$cTipoBalanza" + "01109199999") + EOT
                usbSerial.write(sCommand.toByteArray(Charsets.UTF_8))
                sRTA = esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)
                sCommand = STX + calcCheckSumKretz("$cTipoBalanza" + "0110300010") + EOT
                usbSerial.write(sCommand.toByteArray(Charsets.UTF_8))
                sRTA = esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)
                sCommand = STX + calcCheckSumKretz("$cTipoBalanza" + "01105") + EOT
                usbSerial.write(sCommand.toByteArray(Charsets.UTF_8)) //    <STX>#01105s<EOT>
                sRTA = esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)
                // "1" only when codeBarContiene is 1; any other value sends "0".
                val cCodBar28 = if (LocalPOS.getLocalPOS().codeBarContiene == 1) "1" else "0"
                // codeBarInicio is fitted to exactly two characters by formateoStringKretz, so "2"
                // becomes "2 ".
                sCommand = STX + calcCheckSumKretz(
                    "$cTipoBalanza" + "011070" +
                            formateoStringKretz(LocalPOS.getLocalPOS().codeBarInicio, 2) +
                            cCodBar28 +
                            formateoStringKretz(LocalPOS.getLocalPOS().codeBarInicio, 2) +
                            cCodBar28 +
                            LocalPOS.getLocalPOS().codeBarFormato
                ) + EOT
                usbSerial.write(sCommand.toByteArray(Charsets.UTF_8))
                sRTA =
                    esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)

                // Ten digits of current local time: day, month, two-digit year, hour and minute.
                var sTxt = SimpleDateFormat("ddMMyyHHmm", Locale.getDefault()).format(Date())
                sCommand = STX + calcCheckSumKretz("$cTipoBalanza" + "011040" + sTxt + "086") + EOT
                usbSerial.write(sCommand.toByteArray(Charsets.UTF_8))
                sRTA = esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)

                sCommand = STX + calcCheckSumKretz(
                    "$cTipoBalanza" + "011090" + LocalPOS.getLocalPOS().codeBarCodigoDeSuma
                ) + EOT
                usbSerial.write(sCommand.toByteArray(Charsets.UTF_8))
                sRTA = esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)
                // The header record's layout depends on the model. The 'C' models get a
                // 34-character name plus a 46-character second field; 'J', 'H' and 'F' get two
                // 25-character fields. Any other type code writes nothing but still waits for a
                // reply.
                if (cTipoBalanza == 'C') {
                    sCommand = STX + calcCheckSumKretz(
                        "$cTipoBalanza" + "01201501" +
                                formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia ?: "", 34) +
                                formateoStringKretz("www.ejemplo.example", 46)
                                + "00000101"
                    ) + EOT
                    usbSerial.write(sCommand.toByteArray(Charsets.UTF_8))
                } else if ((cTipoBalanza == 'J') || (cTipoBalanza == 'H') || (cTipoBalanza == 'F')) {
                    sCommand = STX + calcCheckSumKretz(
                        "$cTipoBalanza" + "012015" +
                                formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia ?: "", 25) +
                                formateoStringKretz("www.ejemplo.example", 25)
                    ) + EOT
                    usbSerial.write(sCommand.toByteArray(Charsets.UTF_8))
                }
                sRTA = esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)
                if ("FORZAR".length > 0) {
                    sCommand = STX + calcCheckSumKretz("$cTipoBalanza" + "012003001Depto. 1") + EOT
                    usbSerial.write(sCommand.toByteArray(Charsets.UTF_8))
                    sRTA = esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)
                    productosSeleccionados.forEach { pr ->
                        val intCodigo = pr.codigo.trim().toIntOrNull() ?: -1
                        // A non-numeric code becomes -1 and fails the range check, as does any
                        // code above 999999.
                        if (intCodigo in 0..999999) {
                            val totalSinDecimales = (pr.precio * 100.0)
                            val nombre = pr.nombre
                            // Only a product that is not fractioned has no decimals; a fractioned one gives 2.
                            val iDecimales = if (!pr.fraccionado) 0 else 2
                        }
                        enumLista.contains("$cTipoBalanza" + "0105")
                    }
                }
                sCommand = STX + calcCheckSumKretz("$cTipoBalanza" + "010001") + EOT
                usbSerial.write(sCommand.toByteArray(Charsets.UTF_8)) //    <STX>#010001s<EOT>
                sRTA = esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)
                sCommand = STX + calcCheckSumKretz("$cTipoBalanza" + "01102001") + EOT
                usbSerial.write(sCommand.toByteArray(Charsets.UTF_8))
                sRTA = esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)
                // DTR is dropped before closing, matching the state set right after opening.
                usbSerial.setDTR(false)
                usbSerial.close()
            } //Serial
        }
        catch (e: Exception) {
        }
    }

    /**
     * Uploads the header data, barcode layout and PLU records for the checked rows over USB serial
     * at 115200 baud, 8N1, with DTR raised. Each frame is built by calcCheckSumSystel and followed
     * by a wait of up to 550 ms. PLU records are sent only when the reply to the date/time frame
     * contains "ACK".
     */
    suspend fun actualizarBalanzaSystelSerial()  {


        try {
            // Nothing happens until actualizar has loaded the list.
            val productos = this.productos             ?: return


            // Lista con seleccionados
            val seleccionados = productos.filter { it.check }

// 1) Detectar dispositivo USB
val usbManager = requireContext().getSystemService(Context.USB_SERVICE) as UsbManager
val serialDevice = usbManager.deviceList.values.firstOrNull { device ->
    findSerialInterface(device) != null
} ?: return

// 2) Pedir permisos si hacen falta
if (!usbManager.hasPermission(serialDevice)) {
    // Only requests permission and returns; the upload must be started again after the grant.
    requestUsbPermission(serialDevice)
    return
}

val connection = usbManager.openDevice(serialDevice)
val serial = UsbSerialDevice.createUsbSerialDevice(serialDevice, connection)
    ?: return

// If the port cannot be opened, the method stops without sending anything.
if (!serial.open()) return
serial.setBaudRate(115200)
serial.setDataBits(UsbSerialInterface.DATA_BITS_8)
serial.setStopBits(UsbSerialInterface.STOP_BITS_1)
serial.setParity(UsbSerialInterface.PARITY_NONE)
serial.setFlowControl(UsbSerialInterface.FLOW_CONTROL_OFF)
serial.setDTR(true)

    // 05 17
    serial.write(calcCheckSumSystel(byteArrayOf(0x14, 0x17)))
    esperarRespuestaSerial(serial,550)

    // 05 11
    val Var_ACTUALIZAR_NOM_EMPRESA = formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia ?: "", 18)
    // Name and address are fitted to 18 and 34 characters, uppercased and stripped of acute
    // accents.
    val Var_ACTUALIZAR_DIRECCION = formateoStringKretz(LocalPOS.getLocalPOS().domicilio ?: "", 34)
    serial.write(calcCheckSumSystel(byteArrayOf(0x14, 0x11) + Var_ACTUALIZAR_NOM_EMPRESA.toByteArray() + Var_ACTUALIZAR_DIRECCION.toByteArray()))
    esperarRespuestaSerial(serial,550)

    // 05 06
    val Var_ACTUALIZAR_LEYENDA_RECEIPT = formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia+" [www.tienda-balanza.example]", 100)
    serial.write(calcCheckSumSystel(byteArrayOf(0x14, 0x06) + Var_ACTUALIZAR_LEYENDA_RECEIPT.toByteArray()))
    esperarRespuestaSerial(serial,550)

    // 05 08 50
    var Var_ACTUALIZAR_CODIGO_BARRA: String = ""

    // The layout pattern comes from codeBarContiene and codeBarFormato. With codeBarContiene 0 and
    // format 2 it is "PPPPIIIIII"; with any other codeBarContiene and format 2 it is "PPPPCCCCCC".
    // Unknown formats use six P's followed by five letters.
    if (LocalPOS.getLocalPOS().codeBarContiene==0 ){
        when (LocalPOS.getLocalPOS().codeBarFormato) {
            1 ->  {Var_ACTUALIZAR_CODIGO_BARRA =  "PPPPPIIIII"}
            2 ->  {Var_ACTUALIZAR_CODIGO_BARRA = "PPPPIIIIII"}
            3 ->  {Var_ACTUALIZAR_CODIGO_BARRA = "PPPPPIIIIII"}
            4 ->  {Var_ACTUALIZAR_CODIGO_BARRA = "PPPPPIIIIIII"}
            5 ->  {Var_ACTUALIZAR_CODIGO_BARRA = "PPPIIIIIII"}
            else  -> {Var_ACTUALIZAR_CODIGO_BARRA = "PPPPPPIIIII"}

        }

    }else{
        when (LocalPOS.getLocalPOS().codeBarFormato) {
            1 ->  {Var_ACTUALIZAR_CODIGO_BARRA =  "PPPPPCCCCC"}
            2 ->  {Var_ACTUALIZAR_CODIGO_BARRA = "PPPPCCCCCC"}
            3 ->  {Var_ACTUALIZAR_CODIGO_BARRA = "PPPPPCCCCCC"}
            4 ->  {Var_ACTUALIZAR_CODIGO_BARRA = "PPPPPCCCCCCC"}
            5 ->  {Var_ACTUALIZAR_CODIGO_BARRA = "PPPCCCCCCC"}
            else  -> {Var_ACTUALIZAR_CODIGO_BARRA = "PPPPPPCCCCC"}

        }
    }

    // This frame sends codeBarInicio as stored, while the next two frames fit it to two characters
    // first.
    serial.write(calcCheckSumSystel(byteArrayOf(0x14, 0x08, 0x50) + LocalPOS.getLocalPOS().codeBarInicio.toByteArray() + Var_ACTUALIZAR_CODIGO_BARRA.toByteArray()))
    esperarRespuestaSerial(serial,550)

    // 05 08 55
    serial.write(calcCheckSumSystel(byteArrayOf(0x14, 0x08, 0x55) + formateoStringKretz(LocalPOS.getLocalPOS().codeBarInicio, 2).toByteArray() + Var_ACTUALIZAR_CODIGO_BARRA.toByteArray()))
    esperarRespuestaSerial(serial,550)

    // 05 08 53
    val Var_ACTUALIZAR_CODIGO_DE_SUMA =
        LocalPOS.getLocalPOS().codeBarCodigoDeSuma.toString() + "I".repeat(10 - LocalPOS.getLocalPOS().codeBarCodigoDeSuma.toString().length)
    // The code is padded with 'I' to ten characters; for example, 99998 becomes "99998IIIII".
    serial.write(calcCheckSumSystel(byteArrayOf(0x14, 0x08, 0x53) + formateoStringKretz(LocalPOS.getLocalPOS().codeBarInicio, 2).toByteArray() + Var_ACTUALIZAR_CODIGO_DE_SUMA.toByteArray()))
    esperarRespuestaSerial(serial,550)

    // 05 2A
    val Var_ACTUALIZAR_DECIMALES = LocalPOS.getLocalPOS().codeBarDecimales.toString()
    serial.write(calcCheckSumSystel(byteArrayOf(0x14, 0x2A) + Var_ACTUALIZAR_DECIMALES.toByteArray()))
    esperarRespuestaSerial(serial,550)


    // 05 0A
    val Var_NOM_DEPTO = formateoStringKretz("01GENERAL", 20)
    serial.write(calcCheckSumSystel(byteArrayOf(0x14, 0x0A) + Var_NOM_DEPTO.toByteArray()))
    esperarRespuestaSerial(serial,550)

    // 05 10
    val Var_ACTUALIZAR_FECHA_HORA = SimpleDateFormat("HHmmssddMMyy", Locale.getDefault()).format(Date())
    serial.write(calcCheckSumSystel(byteArrayOf(0x14, 0x10) + Var_ACTUALIZAR_FECHA_HORA.toByteArray()))


    // Only this reply is checked. The PLU loop below depends on it containing "ACK", ignoring
    // case.
    val response_diez = esperarRespuestaSerial(serial,550)


    if (response_diez.contains("ACK", true)) {


        for (i in seleccionados) {

            // Código 4 dígitos, limitado a 8000
            val codigo = i.codigo.trim().toIntOrNull() ?: -1
            // Non-numeric codes become -1, so they are skipped together with codes above 8000.
            if (codigo !in 0..8000) continue

            // Prices are scaled by the configured number of decimals: 1 multiplies by 10, 2 by
            // 100, and any other value leaves the price as it is.
            val tipoDecimales_precio = LocalPOS.getLocalPOS().codeBarDecimales
            // Escalado de decimales
            val multiplicador = when (tipoDecimales_precio) { 1 -> 10; 2 -> 100; else -> 1 }


            val Var_PLU_COD = codigo.toDouble()
            val Var_PLU_NOM = i.nombre
            val Var_PLU_BASE = (i.precio * multiplicador).toFloat()
            val Var_PLU_X_PESO = (i.precio * multiplicador).toFloat()
            val Var_PLU_XCTA = codigo.toDouble()
            val Var_PLU_XSEC = "01"
            val Var_PLU_PLU = "0000"
            // "U" for products that are not fractioned and "P" for fractioned ones.
            val Var_PLU_TIPO = if (i.fraccionado==false) {"U"} else{"P"}

            // Construir mensaje
            val mensaje = formateoNumeroKretz(Var_PLU_COD,4) +
                formateoStringKretz(Var_PLU_NOM,18) +
                formateoNumeroKretz(Var_PLU_BASE.toDouble(),6) +
                formateoNumeroKretz(Var_PLU_X_PESO.toDouble(),6) +
                formateoNumeroKretz(Var_PLU_XCTA,5) +
                Var_PLU_XSEC +
                Var_PLU_PLU +
                Var_PLU_TIPO +
                "00000000N" +
                "                              000000000000000000000000000000000000000000000000000000000000000000000N"

            // ===== ENVÍO POR TRAMAS =====
            serial.write(calcCheckSumSystel(byteArrayOf(0x14, 0x3D) + mensaje.toByteArray()))
            esperarRespuestaSerial(serial, 550).contains("ACK")


        }

    }


    // 05 19
    serial.write(calcCheckSumSystel(byteArrayOf(0x14, 0x19)))
    // This closing frame is sent whether or not any PLU record was uploaded.
    esperarRespuestaSerial(serial,550)

    serial.setDTR(false)
    serial.close()



        } catch (e: Exception) {

        }
    }

    /**
     * FLAG_UPDATE_CURRENT reuses any matching PendingIntent and updates its extras. The grant is
     * delivered to usbPermissionReceiver, the same receiver used by imprimirEtiquetas.
     */
    private fun requestUsbPermission(device: UsbDevice) {
        val usbManager = requireContext().getSystemService(Context.USB_SERVICE) as UsbManager
        val permissionIntent = PendingIntent.getBroadcast(
            requireContext(), 0,
            Intent("com.rallenix.ordenar.USB_PERMISSION"),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        usbManager.requestPermission(device, permissionIntent)
    }

    private fun registerBarcodeScanner() {

    }

    private fun unregisterBarcodeScanner() {

    }

    /**
     * Registers a read callback that appends each chunk decoded as UTF-8, then polls every 10 ms
     * until a callback delivers an empty chunk or timeoutMs passes. It returns whatever has
     * arrived by then, which may be "". With 550 ms the loop sleeps at most about 55 times.
     */
    fun esperarRespuestaSerial(serial: UsbSerialDevice, timeoutMs: Long = 250L): String {
        var acumulado = ""
        var recibido = false
        serial.read { data ->
            val texto = data.toString(Charsets.UTF_8)
            acumulado += texto
            if (texto.length==0){recibido = true}
        }
        // Esperar hasta timeout
        val start = System.currentTimeMillis()
        while (!recibido && (System.currentTimeMillis() - start) < timeoutMs) {
            Thread.sleep(10)
        }
        return acumulado
    }

    /**
     * Drops the binding reference so the view tree can be collected. Anything that still uses
     * `binding` after this throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
