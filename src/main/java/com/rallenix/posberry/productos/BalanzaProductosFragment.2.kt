package com.rallenix.posberry.productos

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.configuracion.BalanzaConfig
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.ProductosDao
import com.rallenix.posberry.database.ProveedoresViewModel
import com.rallenix.posberry.databinding.FragmentBalanzaProductosBinding
import com.rallenix.posberry.familias.FamiliasViewModel
import java.util.Timer
import java.util.TimerTask
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment for picking products to send to scales or to print or share as labels, with search,
 * family, price-list, printer and format controls.
 */
class BalanzaProductosFragment : Fragment(){
    /**
     * Callback for a product tapped in the list; taps are ignored while no listener is set.
     */
    public fun interface BalanzaProductosFragmentInterface {
        fun onClick(producto: ProductosBalanza)
    }
    companion object

    private var productosFragmentInterface: BalanzaProductosFragmentInterface? = null
    private lateinit var recyclerView: RecyclerView
    private var productosDao: ProductosDao? = null
    /**
     * Last text actually passed to filter(), so the filter spinner can rerun the same search.
     */
    var lastSearch: String = ""
    private var familiasViewModel: FamiliasViewModel? = null
    private var proveedoresViewModel: ProveedoresViewModel? = null
    private var timer: Timer? = null
    private lateinit var editText: EditText
    private lateinit var spinnerFiltro: Spinner
    private var isLayoutTabVisible = false
    private var _binding: FragmentBalanzaProductosBinding? = null
    private lateinit var balanzaSeleccionAdapter: BalanzaSeleccionAdapter
    private var balanzasSeleccionadas: List<BalanzaConfig> = emptyList()

    /**
     * Mirrors the switchEnviarConfiguracion toggle; it starts false until the switch is changed.
     */
    var enviarConfiguracion = false




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentBalanzaProductosBinding.inflate(inflater, container, false)
        familiasViewModel = ViewModelProviders.of(this).get(FamiliasViewModel::class.java)
        proveedoresViewModel = ViewModelProviders.of(this).get(ProveedoresViewModel::class.java)

        recyclerView = binding.include.recyclerview
        adapter = BalanzaProductosListAdapter(requireContext())
        adapter.setProductoSelectedListener(object: BalanzaProductosListAdapter.ProductoSelectedListener {
            override fun onProductoSelected(producto: ProductosBalanza) {
                productosFragmentInterface?.onClick(producto)
            }
        })
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val db = POSBerryRoomDatabase.getDatabase(requireContext())
        // Throws if getDatabase returns null, so the view cannot be built without a database.
        productosDao = db!!.productosDao()
        editText = binding.editText
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each keystroke cancels the pending search and starts a new 100 ms wait, so only
                // text that stays unchanged for 100 ms gets filtered.
                timer?.cancel()
                timer = Timer()
                // Espera breve antes de filtrar para no buscar en cada tecla
                timer?.schedule(object : TimerTask() {
                    override fun run() {
                        // TimerTask runs on a background thread, so filtering goes back to the UI
                        // thread; if the fragment is detached, activity is null and the search is
                        // dropped.
                        activity?.runOnUiThread {
                            lastSearch = s.toString()
                            filter(lastSearch)
                        }
                    }
                }, 100)
            }
        })
        // Enter or Done with non-empty text filters at once and cancels the pending delayed
        // search; with empty text it returns false so default IME handling continues.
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
        // Closes the soft keyboard once a family is picked from the dropdown.
        binding.spinnerFamilias.setOnItemClickListener { parent, view, position, id ->
            val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
        binding.spinnerFamilias.setOnTouchListener { v, event ->
            binding.spinnerFamilias.showDropDown()
            false // Devuelve false para permitir que el evento táctil continúe su propagación
        }
        // Offers at least nine price lists, e.g. iCantidadListasDePrecios 4 gives "1".."9" and 12
        // gives "1".."12".
        val maxItems = max(LocalPOS.getLocalPOS().iCantidadListasDePrecios, 9)
        val options = (1 .. maxItems).map { it.toString() }

        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, options)
        binding.spinnerPrecios.setAdapter(adapter)
        binding.spinnerPrecios.setText("1",false)
        spinnerFiltro = binding.spinnerFiltro
        // Changing the filter reruns the last search so the list matches the new filter.
        spinnerFiltro.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Lógica a ejecutar cuando se selecciona un ítem
                filter(lastSearch)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        val formatosOptions = resources.getStringArray(R.array.opciones_formato).toList()
        val formatosOptionsZPL = resources.getStringArray(R.array.opciones_formato_zpl).toList()
        val formatosOptionsESCPOS = resources.getStringArray(R.array.opciones_formato_escpos).toList()

        val formatosAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, formatosOptions)
        binding.spinnerFormato.setAdapter(formatosAdapter)
        // The general format list is the default because the printer field also starts on
        // COMPARTIR.
        binding.spinnerFormato.setText(formatosOptions.first(), false)

        var options2 = mutableListOf<String>()
        LocalPOS.getLocalPOS().cargarImpresoras(requireContext())
        // COMPARTIR occupies position 0, so printer entries start at position 1.
        options2.add(0,"COMPARTIR")
        LocalPOS.getLocalPOS().impresoras.forEach {
            options2.add(it.sNombre)
        }
        val adapter2 = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, options2)
        binding.spinnerImpresora.setAdapter(adapter2)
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

                // A blank sTipo2 is handled as ESC/POS; any other type keeps the format list
                // already shown.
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
        binding.spinnerImpresora.setText(options2.first(),false)

        // Large screens always show the filter panel; smaller ones toggle it with buttonFilter,
        // starting from the hidden state.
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
        binding.buttonEnviar.setOnClickListener {
            // The send runs on the IO dispatcher; dialogs and toasts switch to Main.
            lifecycleScope.launch(Dispatchers.IO) {
                // The price list is entered counting from 1 and stored counting from 0, e.g. "3"
                // becomes 2; an empty field means list 1, stored as 0.
                val nCantidadListasDePreciosUsar = if (binding.spinnerPrecios!!.text!!.isEmpty()) 1 else binding.spinnerPrecios!!.text.toString().toInt()
                val impresora = binding.spinnerImpresora!!.text.toString()
                val formato = binding.spinnerFormato!!.text.toString()
                // The selected products are modified in place before sending.
                val adds = this@BalanzaProductosFragment.adapter.getProductosSeleccionados()
                adds.forEach {
                    it.nCantidadListasDePreciosUsar = (nCantidadListasDePreciosUsar - 1)
                }
                // Only the exact text COMPARTIR disables printing; any printer name enables it.
                val bImprimir = if (impresora == "COMPARTIR") false else true
                // Branches are checked in order and the first label that matches wins, so a label
                // that repeats across format arrays resolves to the earliest branch.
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


                // With nothing selected, nothing is sent from this path; the dialog can instead
                // send every product matching the current search text.
                if (adds.isEmpty()) {
                    // Mostrar mensaje amistoso
                    withContext(Dispatchers.Main) {
                        requireContext().let { context ->


                            val builder = AlertDialog.Builder(context)
                            builder.setTitle("¡Listas vacías!")
                            builder.setMessage("No se ha ingresado ningún producto. ¿Desea enviar todas las listas de productos?")
                            builder.setPositiveButton("Sí") { dialog, which ->
                                val familiaAnt = LocalPOS.getLocalPOS().iFamiliaFiltro
                                try {
                                    adds.clear()
                                    // Two LIKE patterns are built from the search text, e.g. "pan
                                    // dulce" gives "%pan dulce%" and "%pan%dulce%", so the second
                                    // also matches the words with other text between them.
                                    LocalPOS.getLocalPOS().productosDao.getProductosMatch("%${editText.text}%","%${editText.text.split(" ").joinToString("%")}%","familia").forEach {
                                        adds.add(it)
                                    }
                                    // The toast appears only when the send returns true; a false
                                    // result or a thrown exception shows nothing.
                                    if (!enviarProductosBalanza(LocalPOS.getLocalPOS().balanzas,  adds, bImprimir, sFormato, context, LocalPOS.getLocalPOS().loginPOSBerry, true, editText.text.toString(), impresora))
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
                    return@launch // Salir sin enviar los productos
                }
                // Sends the selected products with the same scales, printer and format as the
                // dialog path.
                if (!enviarProductosBalanza(LocalPOS.getLocalPOS().balanzas, adds, bImprimir, sFormato,  requireContext(),LocalPOS.getLocalPOS().loginPOSBerry, true, editText.text.toString(), impresora))
                else withContext(Dispatchers.Main) {
                    Toast.makeText(requireContext(),"Producto enviado correctamente!!", Toast.LENGTH_SHORT).show()
                }


            }
        }
        // Boton enviar a BALANZA
        binding.buttonEnviarBalanza.setOnClickListener{
            iniciarTransmisionBalanza()
        }
        // Scales are loaded before the selection adapter receives LocalPOS balanzas.
        LocalPOS.getLocalPOS().cargarBalanzas(requireContext())
        balanzaSeleccionAdapter = BalanzaSeleccionAdapter(requireContext(), { seleccionadas ->
            balanzasSeleccionadas = seleccionadas
            // Se toma la primera seleccionada
            val primera = seleccionadas.firstOrNull()
            // Only the first selected scale is passed on; with no selection the id is an empty
            // string.
            setSelectedBalanzaId(primera?.id ?: "")
        },)
        binding.recyclerBalanzas.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerBalanzas.adapter = balanzaSeleccionAdapter
        balanzaSeleccionAdapter.setBalanzas(LocalPOS.getLocalPOS().balanzas)
        binding.switchEnviarConfiguracion.setOnCheckedChangeListener { _, isChecked ->
            enviarConfiguracion = isChecked
        }
        binding.btnAplicar.setOnClickListener {
            actualizar()

        }
        return binding.root
    }
}
