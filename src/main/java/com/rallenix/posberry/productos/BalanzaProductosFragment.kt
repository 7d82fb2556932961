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
import com.calvotro.sdk.v3.scanner.BarcodeResult
import com.jalvelia.fiscatlib.Detector
import com.jalvelia.fiscatlib.UIHandler
import com.jalvelia.fiscatlib.Utils.DisplayCommand
import java.util.LinkedList
import java.util.Timer

// Compartido entre instancias del fragmento
private var isUsbReceiverRegistered = false

class BalanzaProductosFragment : Fragment() {

    companion object {
        const val newProductoActivityRequestCode = 1
    }

    var enviarConfiguracion = false

    private lateinit var familiasViewModel: FamiliasViewModel
    private lateinit var editText: EditText
    private var _binding: FragmentBalanzaProductosBinding? = null
    private var recyclerView: RecyclerView? = null
    private var proveedoresViewModel : ProveedoresViewModel? = null

    private var balanzaSeleccionAdapter : BalanzaSeleccionAdapter?= null

    var productos: List<ProductosBalanza>? = null
    private val localPOS = LocalPOS.getLocalPOS()
    var esTablet : Boolean = false

    val balanzasId = mutableListOf<String>()

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    lateinit var adapter: BalanzaProductosListAdapter

    private var productosDao: ProductosDao? = null

    private var spinnerFiltro: Spinner? = null
    private var familias: List<Familias> = emptyList()
    private var famList = mutableListOf<String>()
    private var proveedores: List<Proveedores> = emptyList()
     private var provList = mutableListOf<String>()

    var lastSearch: String = ""

    var selectedBalanzaId: String = ""

    private var balanzasSeleccionadas: List<BalanzaConfig> = emptyList()

    open interface  BalanzaProductosFragmentInterface     {
     open fun onClick(producto: ProductosBalanza)
    }

    private var productosFragmentInterface: BalanzaProductosFragmentInterface? = null

    fun setBalanzaProductosFragmentInterface(productosFragmentInterface: BalanzaProductosFragmentInterface) {
        this.productosFragmentInterface = productosFragmentInterface
    }

    private fun seleccionarFamilia(seleccionarId:String, desdeSavedInstance:String="") {
        val dropdownAdapter = ArrayAdapter(activity!!,
            android.R.layout.simple_dropdown_item_1line, famList)

        // The posted block runs after setAdapter below has been applied. If both arguments are
        // non-empty, the match by name is set last and replaces the match by id.
        binding.spinnerFamilias.post {
            if (seleccionarId.length>0) {
                // Busca la familia por su id
                val familia = familias.firstOrNull { it.id == seleccionarId }
                familia?.let {
                    try {
                        // Passing false sets the text without triggering the dropdown filter.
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

    private fun traerFamilias(filtro: String, seleccionarId: String? = null) {
        // The observer runs again on every emission, resetting the adapter and the default
        // selection each time.
        familiasViewModel.getTodasLasFamilias().observe(viewLifecycleOwner, Observer { familias ->
            this.familias = familias
            // This local list is only for this adapter; the famList property used by
            // seleccionarFamilia does not change.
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
                familia?.let {
                    binding.spinnerFamilias.setText(it.sfamilia, false)
                }
            }
        })
    }

    val uiHandler: UIHandler = object : UIHandler() {
    }

    var isLayoutTabVisible = false

    private var timer: Timer? = null

    public var viewWidth = 0

    var body: LinearLayout? = null
    var testView:LinearLayout? = null

    fun requestCode(): Int {
        // Returns 0 when the activity intent has no "requestCode" extra.
        return requireActivity().intent.getIntExtra("requestCode", 0)
    }

    private val barcodeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val result = BarcodeResult(intent)
            // Broadcasts that are not barcode actions leave the field unchanged.
            if (result.isBarcodeAction()) {
                val barcode = result.getBarcode()
                editText.setText(barcode)
            }
        }
    }

    // Receptor de permisos USB
    private val usbPermissionReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null && "com.rallenix.ordenar.USB_PERMISSION" == intent.action) {
                    // Locks on the receiver object itself, so two permission broadcasts are
                    // handled one at a time.
                    synchronized(this) {
                        val usbDevice: UsbDevice? =
                            intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)

                        // A broadcast without the grant extra counts as denied.
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                            Log.d(
                                "usbPermissionReceiver",
                                "Permisos USB otorgados para el dispositivo: ${usbDevice?.deviceName}"
                            )

                            // Labels are printed only when the broadcast carries a device; a grant
                            // without one is only logged.
                            if (usbDevice != null) {
                                // Llamarás a la función de impresión después de otorgar el permiso.
                                val dao = POSBerryRoomDatabase.getDatabase(requireContext())!!
                                    .productosDao()
                                val productosParaImprimir: MutableList<Productos> = mutableListOf()
                                // Each listed product is reloaded by id, and ids with no stored
                                // product are skipped, so fewer labels than listed products can be
                                // printed.
                                productos?.forEach { producto ->
                                    val productoImpresable = dao.traerProducto(producto.id)
                                    if (productoImpresable != null) {
                                        productosParaImprimir.add(productoImpresable)
                                    }
                                }

                                imprimirEtiquetas(productosParaImprimir)
                            }
                        } else {
                            Log.d(
                                "usbPermissionReceiver",
                                "Permisos USB denegados para el dispositivo: ${usbDevice?.deviceName}"
                            )
                            Toast.makeText(requireContext(), "Permisos USB denegados", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }

    private var detector: Detector? = null

    fun initializeJalveliaLCD() {
        // Without a detector, which onCreate creates only on Jalvelia devices, there is nothing to
        // configure, so the call does nothing.
        if (detector == null) {
            Log.d("JALVELIA", "El detector no está inicializado. No se puede inicializar el LCD.")
            return
        }

        try {
            val config = com.jalvelia.fiscatlib.Utils.Config()
            config.setConnMode(1.toByte())
            config.setRemoteHost("127.0.0.1")
            config.setRemotePort(1131)

            // The display uses the same loopback host and port as the display config set in
            // onCreate.
            detector?.setDisplayerConfig(config)

            // The commands are queued in this order: peripheral 0, peripheral 1, then initialize.
            val cmds = LinkedList<Any?>()
            cmds.add(DisplayCommand.selectPeripheral(0))
            cmds.add(DisplayCommand.selectPeripheral(1))
            cmds.add(DisplayCommand.initialize)
            detector?.addDisplayBuffers(cmds)

            Log.d("LCD JALVELIA", "Pantalla inicializada correctamente")
        } catch (e: Exception) {
            Log.e("JALVELIA", "Error al inicializar la pantalla LCD", e)
        }
    }

        override fun onResume() {
            super.onResume()
            if (Globales.esClover(activity!!)) {
                registerBarcodeScanner()
            }

            // Registrar el receptor de permisos USB
            val filter = IntentFilter("com.rallenix.ordenar.USB_PERMISSION")
            requireContext().registerReceiver(usbPermissionReceiver, filter)
            // The flag is top-level, so it is shared by every instance of this fragment; onPause
            // unregisters only while it is true and clears it afterwards.
            isUsbReceiverRegistered = true

            if (detector != null && Globales.esJalvelia()) {
                // Opens the connection only when it is not active before the display commands are
                // queued, because onPause may have closed it.
                if (!detector!!.isActive) {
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

        // Guarded by the shared flag so that unregisterReceiver is not called for a receiver that
        // was never registered.
        if (isUsbReceiverRegistered) {
            requireContext().unregisterReceiver(usbPermissionReceiver)
            isUsbReceiverRegistered = false
        }
        // Closes only an active connection, so onResume can open it again.
        if (detector != null && Globales.esJalvelia() && detector?.isActive == true) {
            detector?.close()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Globales.esJalvelia()) {

            // The printer and the display each get a separate loopback config, on different ports.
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

}
