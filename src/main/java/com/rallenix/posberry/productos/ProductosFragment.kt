/*
 * Shows a searchable product list with a family filter and barcode scanning. Products come from
 * ProductosViewModel LiveData into ProductosListAdapter, and families from FamiliasViewModel into
 * a spinner whose first entry means all families. Typing is debounced with a Timer before filter()
 * runs performFilter on a background dispatcher. Each new run cancels the previous job, so only
 * the latest result reaches the adapter. Barcodes come from the Clover BarcodeScanner or from
 * ScannerProductosActivity; a scanned code is written into the search field, which starts the same
 * filtering path. Product taps and scan-button focus are forwarded to the host through
 * ProductosFragmentInterface.
 */
package com.rallenix.posberry.productos

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.familias.FamiliasViewModel
import com.rallenix.posberry.ventas.VentaViewModel
import com.clover.sdk.v3.scanner.BarcodeScanner
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProductosFragment : Fragment() {
    var esTablet = false

    /**
     * Set by the host through the setter; while null, product taps and focus requests are silently
     * dropped by the safe calls.
     */
    internal var productosFragmentInterface: ProductosFragmentInterface? = null

    fun setProductosFragmentInterface(productosFragmentInterface: ProductosFragmentInterface) {
        this.productosFragmentInterface = productosFragmentInterface
    }

    lateinit var adapter: ProductosListAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var spinnerFamilias: Spinner
    /**
     * Null until FamiliasViewModel first emits; traerFamilias and seleccionarFamilia dereference
     * it with !!, so they run only from that observer.
     */
    private var familias: List<Familias>? = null

    private val localPOS = LocalPOS.getLocalPOS()
    private lateinit var familiasViewModel: FamiliasViewModel
    private lateinit var productosViewModel: ProductosViewModel
    private lateinit var editText: EditText
    /**
     * Replaced on every keystroke so that only the last pending search task survives (debounce).
     */
    private var timer: Timer? = null
    /**
     * Last text handed to filter(); the spinner listener reuses it so that changing family keeps
     * the current search.
     */
    var lastSearch = ""

    private lateinit var buttonBarCode: ButtonSound
    private var mBarcodeScanner: BarcodeScanner? = null
    private var mp: MediaPlayer? = null
    private var mpFail: MediaPlayer? = null

    private var ean13 = ""

    /**
     * Holds the running filter coroutine so that a newer call can cancel a slower older one before
     * it overwrites the adapter.
     */
    private var filterJob: Job? = null

    /**
     * Spinner positions are shifted by one because position 0 is the all-families entry; for
     * familias [A, B], choosing B's id gives index 1 and position 2. An empty argument skips its
     * branch, and if both match, the name-based selection runs last and wins.
     */
    private fun seleccionarFamilia(seleccionarId: String, desdeSavedInstance: String = "") {
        if (seleccionarId != "") {
            val familia = familias!!.firstOrNull { it.id == seleccionarId }
            if (familia != null) {
                spinnerFamilias.setSelection(familias?.indexOf(familia)!! + 1)
            }
        }
        if (desdeSavedInstance!="") {
            val familia = familias!!.firstOrNull { it.sfamilia == desdeSavedInstance }
            if (familia != null) {
                spinnerFamilias.setSelection(familias?.indexOf(familia)!! + 1)
            }
        }
    }

    /**
     * Builds the spinner labels (the all-families string first, then each sfamilia in list order)
     * on the IO dispatcher, then sets the adapter and selection on the UI thread, because views
     * may only be touched there.
     */
    private fun traerFamilias(seleccionarId: String, desdeSavedInstance: String = "") {
        lifecycleScope.launch(Dispatchers.IO) {
            val nombresFamilias = mutableListOf<String>()
            nombresFamilias.add(getString(R.string.sales_all_families))
            for (familia in familias!!) {
                nombresFamilias.add(familia.sfamilia)
            }

            Log.d("FAM", nombresFamilias.toString())

            val arrayAdapter = ArrayAdapter(activity!!, R.layout.spinner_dropdown_item, nombresFamilias)
            activity!!.runOnUiThread {
                spinnerFamilias.adapter = arrayAdapter
                seleccionarFamilia(seleccionarId, desdeSavedInstance)
            }
        }
    }

    /**
     * Reads the int extra from the host activity's launch intent, giving 0 when the extra is
     * absent.
     */
    fun requestCode(): Int {
        val activity = requireActivity()
        return activity.intent.getIntExtra("requestCode", 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_productos, container, false)

        val ventaViewModel = VentaViewModel.getVentaViewModel(requireActivity().application)

        recyclerView = view.findViewById(R.id.recyclerview)
        // The adapter receives the price list held by the shared VentaViewModel.
        adapter = ProductosListAdapter(ventaViewModel.listaDePrecios, requireContext())
        adapter.setProductoSelectedListener(object : ProductosListAdapter.ProductoSelectedListener {
            override fun onProductoSelected(producto: Productos) {
                productosFragmentInterface?.onClick(producto)
            }
        })

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Get a new or existing ViewModel from the ViewModelProvider.
        productosViewModel = ViewModelProviders.of(this).get(ProductosViewModel::class.java)

        // Add an observer on the LiveData returned by todosLosProductos.
        // The onChanged() method fires when the observed data changes and the fragment's view is
        // in the foreground.
        productosViewModel.todosLosProductos.observe(viewLifecycleOwner, Observer { productos ->
            // Update the cached copy of the products in the adapter.
            productos?.let {
                // Shows the full list as emitted; a text or family filter is applied again only on
                // the next filter() call.
                adapter.setProductos(it)
            }
        })

        editText = view.findViewById(R.id.editText)

        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Cancel the pending task before scheduling a new one, so that typing "abc"
                // quickly filters once, 200 ms after the last key.
                timer?.cancel()
                timer = Timer()

                timer?.schedule(object : TimerTask() {
                    override fun run() {
                        // TimerTask runs on the Timer's own thread, so the search is posted to the
                        // UI thread; if the fragment is detached, activity is null and nothing
                        // runs.
                        activity?.runOnUiThread {
                            lastSearch = p0?.toString() ?: ""
                            filter(lastSearch)
                        }
                    }
                }, 200)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // Done or Enter with non-empty text filters immediately, skipping the debounce, and allows
        // the error sound; returning true consumes the action. In every other case the error flag
        // is reset and false lets the default handling proceed.
        editText.setOnEditorActionListener { editTextView, actionId, event ->

            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && (event.keyCode == KeyEvent.KEYCODE_ENTER))) {
                if (editText.text.isNotEmpty()) {
                    timer?.cancel()
                    lastSearch = editText.text.toString()
                    filter(lastSearch, true)
                    return@setOnEditorActionListener true
                }
            }
            errorSoundPlayed=false
            false
        }

        spinnerFamilias = view.findViewById(R.id.tilFamilia)

        familiasViewModel = ViewModelProviders.of(this).get(FamiliasViewModel::class.java)
        // Observed with the fragment as owner; every emission rebuilds the spinner. On recreation
        // the saved family name is restored, and the !! relies on onSaveInstanceState always
        // writing that key.
        familiasViewModel.todasLasFamilias.observe(this, Observer { familias ->
            this.familias = familias
            if (savedInstanceState == null) {
                traerFamilias("")
            } else {
                traerFamilias("", savedInstanceState.getString("spinnerFamilias")!!)
            }
        })

        // Any selection, including the one set when the adapter is installed, re-runs filter with
        // the last search text.
        spinnerFamilias.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                filter(lastSearch)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }


        buttonBarCode = view.findViewById(R.id.buttonBarCode)
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity!!)
        // The preference barcode_camera controls the button; when it is unset, the default is
        // visible on Clover devices and hidden elsewhere.
        buttonBarCode.visibility = if (Globales.esClover(activity!!)) {
            if (!preferences.getBoolean("barcode_camera", true))
                View.GONE
            else
                View.VISIBLE
        } else {
            if (!preferences.getBoolean("barcode_camera", false))
                View.GONE
            else
                View.VISIBLE
        }

        inicializarClover()

        inicializarBotonBarCode()


        return view
    }

    /**
     * Created only on Clover devices; elsewhere it stays null, and the click handler reads it only
     * on the Clover branch.
     */
    private fun inicializarClover() {
        if (Globales.esClover(activity!!)) {
            mBarcodeScanner = BarcodeScanner(activity!!)
        }
    }

    private fun inicializarBotonBarCode() {

        // If creating either player fails, the exception is swallowed and the player stays null;
        // reproducirError uses a safe call for that case.
        try {
            mp = MediaPlayer.create(activity!!, R.raw.beepscan)
        } catch (e: Exception) {
        }
        try {
            mpFail = MediaPlayer.create(activity!!, R.raw.scanfail)
        } catch (e: Exception) {
        }

        buttonBarCode.setOnClickListener {
            productosFragmentInterface?.onFocus(editText)
            if (Globales.esClover(activity!!)) {
                try {
                    // Toggles the hardware scanner: a running scan is stopped, otherwise a scan
                    // starts with the LED off, QR codes off and 1D barcodes on. Any exception,
                    // including a null scanner, is reported with a toast.
                    if (mBarcodeScanner!!.isProcessing) {
                        val mScanCallback = null
                        mBarcodeScanner!!.executeStopScan(mScanCallback)
                    } else {

                        val b = Bundle()
                        b.putBoolean("clover.intent.extra.LED_ON", false)
                        // QR code scanning off
                        b.putBoolean("clover.intent.extra.SCAN_QR_CODE", false)
                        // 1D code scanning on
                        b.putBoolean("clover.intent.extra.SCAN_1D_CODE", true)
                        mBarcodeScanner!!.executeStartScan(b)
                    }

                } catch (e: Exception) {
                    Toast.makeText(activity!!, "No se puede inicializar el scanner.", Toast.LENGTH_LONG).show()
                }

            } else {
                // Without camera permission this click only requests it (request code 10); with
                // permission it launches the scanner activity under request code 7, which
                // onActivityResult handles.
                if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.CAMERA), 10)
                } else {
                    startActivityForResult(Intent(activity!!, ScannerProductosActivity::class.java), 7)
                }
            }
        }
    }

    /**
     * Makes the failure sound play once per run of failed searches; it is reset when results
     * appear, when the text is emptied, or on a non-submitting editor action.
     */
    var errorSoundPlayed = false

    /**
     * Snapshots the product list, the spinner position and the family id on the main thread,
     * because views must not be read from the background worker. Returns without filtering while
     * no products are loaded. The family id is found by matching the spinner's text against
     * sfamilia, so the all-families entry normally gives null.
     */
    fun filter(str: String, reproducirSonidoError: Boolean = false) {
        filterJob?.cancel()
        val productos = productosViewModel.todosLosProductos.value ?: return
        val familiaSeleccionadaPos = spinnerFamilias.selectedItemPosition
        val familiaSeleccionadaId = familias?.firstOrNull {
            it.sfamilia == spinnerFamilias.selectedItem?.toString()
        }?.id

        filterJob = lifecycleScope.launch {
            val res = withContext(Dispatchers.Default) {
                performFilter(str, productos, familiaSeleccionadaPos, familiaSeleccionadaId)
            }

            // Example: an Enter search for "999" with no results and sounds enabled plays the
            // failure sound once; pressing Enter again with the same text plays nothing until
            // results or an empty search reset the flag.
            if (LocalPOS.getLocalPOS().usarSonidos) {
                if (reproducirSonidoError && res.isEmpty() && str.length>0 && errorSoundPlayed==false) {
                    reproducirError()
                    errorSoundPlayed = true
                } else if (res.isNotEmpty() || str.length == 0) {
                    errorSoundPlayed = false
                }
            }

            adapter.setProductos(res)
        }
    }

    /**
     * Rules, in order: reject products outside the chosen family unless position 0 or a null id
     * means all families; accept an exact match of the search on the code or any of the five EAN
     * fields; otherwise accept when every space-separated word occurs in snombre, ignoring case.
     * For example, "coca lata" matches "Lata Coca-Cola", while a double space yields an empty word
     * that matches any name.
     */
    private fun performFilter(
        str: String,
        productos: List<Productos>,
        familiaSeleccionadaPos: Int,
        familiaSeleccionadaId: String?
    ): List<Productos> {
        // With no text and no family restriction, the original list is returned as is, without
        // copying.
        if (str.length == 0 && (familiaSeleccionadaPos == 0 || familiaSeleccionadaId == null)) {
            return productos
        }

        val arrStr = str.split(" ")

        val mostrarTodasFamilias = familiaSeleccionadaPos == 0 || familiaSeleccionadaId == null

        return productos.filter { productos ->
            if (!mostrarTodasFamilias && productos.idfamilia != familiaSeleccionadaId) {
                return@filter false
            }

            if (str.length > 0 && (productos.scodproducto == str ||
                        productos.sean == str ||
                        productos.sean2 == str ||
                        productos.sean3 == str ||
                        productos.sean4 == str ||
                        productos.sean5 == str
                        )
            ) {
                return@filter true
            }

            if (str.length==0 || arrStr.all { productos.snombre.contains(it, true) }) {
                return@filter true
            }

            false
        }
    }


    internal fun reproducirError() {
        try {
            mpFail?.start()
        } catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            // Any OK result clears the search text; for the scanner request the ean13 extra then
            // replaces it, and through the TextWatcher that code is searched 200 ms later, where
            // it can match an EAN field exactly.
            editText.text = SpannableStringBuilder("")
        }

        if (requestCode == 7) {
            if (resultCode == -1) {
                ean13 = "" + data!!.getStringExtra("ean13")
                editText.text = SpannableStringBuilder(ean13)
            }
        }

    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)

        // Save the selected family
        try {
            // If nothing is selected, selectedItem is null and toString throws; the catch stores
            // an empty name, which seleccionarFamilia treats as no selection.
            savedInstanceState.putString("spinnerFamilias", spinnerFamilias.selectedItem.toString())
        } catch (e: Exception) {
            savedInstanceState.putString("spinnerFamilias", "")
        }
    }

    /**
     * Cancelling here stops a pending search from firing after the view and its widgets are gone.
     */
    override fun onDestroyView() {
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    /**
     * Applies immersive full-screen flags only in admin or full-screen mode; the insets listener
     * reports zero system insets, so layouts are not padded for the hidden bars.
     */
    private fun hideSystemUI(activity: Activity) {
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

            activity.window.decorView.setOnApplyWindowInsetsListener { v, insets ->
                insets.replaceSystemWindowInsets(0, 0, 0, 0)
            }
        }
    }


    /**
     * Full-screen mode is applied as soon as the fragment attaches to an activity; any other
     * context is only logged.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is Activity) {
            val activity = context
            Log.d("Fragment", "Fragmento adjunto a la actividad: ${activity.javaClass.simpleName}")
            hideSystemUI(activity)
        } else {
            Log.e("Fragment", "El fragmento no está adjunto a una actividad")
        }
    }

    companion object {
        const val newProductoActivityRequestCode = 1

    }

    /**
     * Implemented by the host: onClick receives the tapped product, and onFocus receives the
     * search field before each scan-button action.
     */
    interface ProductosFragmentInterface {
        fun onClick(producto: Productos?)
        fun onFocus(editText: EditText)
    }
}
