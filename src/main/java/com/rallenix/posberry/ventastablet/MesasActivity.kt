/*
 * Shows a grid of table entries (Mesa) built from observed orders, lets the user narrow it by
 * search text and status chips, and hands the picked table number back to the caller. onCreate
 * sizes the grid, seeds placeholder entries, and then rebuilds mesasOriginal from the newest order
 * per table on every LiveData emission. filterTables derives the visible list mesas from
 * mesasOriginal using searchQuery and the checked chip, and pushes that list to the adapter. A
 * click in the status bar puts "MESA" on the launching intent, sets RESULT_OK and finishes.
 */
package com.rallenix.posberry.ventastablet

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.componentes.MesasStatusBar
import com.rallenix.posberry.data.PedidosViewModel
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.ChipGroup
import java.util.Locale

class MesasActivity : BaseActivity() {

    private lateinit var pedidosViewModel: PedidosViewModel
    /**
     * Visible, filtered list given to the adapter; filterTables clears and refills it, so it is
     * always derived from mesasOriginal.
     */
    val mesas = mutableListOf<Mesa>()
    private lateinit var adapter: MesasAdapter
    /**
     * Full unfiltered set, rebuilt on each order emission; the only source filterTables reads
     * from.
     */
    val mesasOriginal = mutableListOf<Mesa>()
    /**
     * Empty means no text filter; only the search dialog changes it.
     */
    private var searchQuery = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // DEBUG: Verificar configuración del dispositivo
        val configuration = resources.configuration
        Log.d("MesasActivity", "Device config - smallest width: ${configuration.smallestScreenWidthDp}dp")
        Log.d("MesasActivity", "Device config - width: ${configuration.screenWidthDp}dp")
        Log.d("MesasActivity", "Device config - height: ${configuration.screenHeightDp}dp")
        Log.d("MesasActivity", "Device config - orientation: ${if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"}")

        val layoutRes = R.layout.activity_mesas

        setContentView(layoutRes)

        // DEBUG: Mostrar qué layout se está usando
        Log.d("MesasActivity", "setContentView called with R.layout.activity_mesas")

        pedidosViewModel =
            ViewModelProviders.of(this).get(PedidosViewModel::class.java)


        val recyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        adapter = MesasAdapter(this)
        recyclerView.adapter = adapter

        // Calcular columnas según orientación y tamaño de pantalla
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Starting column count is taken from the display rotation value; any value other than 0
        // or 180 gives 4 columns.
        val rotation = windowManager.defaultDisplay.rotation
        var columna = when (rotation) {
            0 -> 3
            180 -> 2
            else -> 4
        }

        // AJUSTE AUTOMÁTICO: Aumentar columnas para pantallas grandes (tablets, pantallas 4K)
        val displayMetrics = resources.displayMetrics
        // Width in dp is pixels divided by density, e.g. 1920 px at density 2.0 gives 960 dp and
        // thus 6 columns.
        val screenWidthDp = (displayMetrics.widthPixels / displayMetrics.density)

        // Thresholds are tested from largest down, so the first match wins; below 600 dp the
        // rotation-based count is kept.
        columna = when {
            screenWidthDp >= 1080 -> 7   // Pantallas grandes/4K: 7 columnas
            screenWidthDp >= 720 -> 6     // Tablets: 6 columnas
            screenWidthDp >= 600 -> 5     // Tablets pequeñas: 5 columnas
            else -> columna               // Teléfonos: mantener el valor según la rotación
        }

        recyclerView.layoutManager =
            GridLayoutManager(this, columna, GridLayoutManager.VERTICAL, false)

        // Mesas vacías iniciales hasta recibir los pedidos
        for (i in 0..LocalPOS.getLocalPOS().cantidadDeMesas) {
            // The range 0..cantidadDeMesas is inclusive and includes table 0, so a count of 10
            // yields 11 entries; these stay in mesas only until the observer runs filterTables.
            mesas.add(Mesa(i, 0.0, "", false, Globales.now()))
        }

        pedidosViewModel.todosLosPedidos?.observe(this) { pedidos ->
            mesas.clear()
            mesasOriginal.clear()

            if (pedidos != null) {
                for (i in 0..LocalPOS.getLocalPOS().cantidadDeMesas) {
                    // Orders whose imesa falls outside 0..cantidadDeMesas never match any entry;
                    // for each table the newest order is picked by fcarga, compared as text in
                    // descending order, with a null fcarga sorting last.
                    val todosLosPedidos = pedidos.filter { it.imesa ==i }
                    val pedido = todosLosPedidos.sortedByDescending { it.fcarga }.firstOrNull()
                    var mesa : Mesa? = null
                    if(pedido!=null) {
                        // Validar monto: si es null o 0, usar 0.0
                        val monto = if (pedido.rtotbruto != null && pedido.rtotbruto!! > 0) {
                            pedido.rtotbruto!!
                        } else {
                            // A positive rtotbruto is used as is; otherwise a warning is logged
                            // and the value is kept, with null becoming 0.0 and, e.g., -5.0
                            // staying -5.0.
                            Log.w("MesasActivity", "Mesa $i con pedido pero rtotbruto=${pedido.rtotbruto}")
                            pedido.rtotbruto ?: 0.0
                        }

                         // Estado 7 marks the table as cerrada; the load time falls back to now
                         // when fcarga is null or fromISO8601UTC yields null.
                         mesa = Mesa(
                            i,
                            monto,
                            pedido.snombre ?: "",
                            pedido.iestado == 7,
                            Globales.fromISO8601UTC( pedido.fcarga ?: "") ?: Globales.now()
                        )
                    }
                    else{
                       mesa =  Mesa(
                            i,
                            0.0,
                            "",
                            false,
                           Globales.now()
                        )
                    }

                    // The same Mesa object goes into both lists; filterTables then replaces the
                    // contents of mesas with its filtered selection.
                    mesas.add(mesa)
                    mesasOriginal.add(mesa)
                }
            } else {
                // No hay pedidos, crear mesas vacías
                for (i in 0..LocalPOS.getLocalPOS().cantidadDeMesas) {
                    val mesa = Mesa(i, 0.0, "", false, Globales.now())
                    mesas.add(mesa)
                    mesasOriginal.add(mesa)
                }
            }

            filterTables()

            // Actualizar barra de estado de mesas
            val mesasStatusBar = findViewById<MesasStatusBar>(R.id.mesasStatusBar)
            Log.d("MesasActivity", "MesasStatusBar found: ${mesasStatusBar != null}")
            if (mesasStatusBar != null) {
                Log.d("MesasActivity", "Setting ${mesas.size} mesas to MesasStatusBar")
                mesasStatusBar.setMesas(mesas)

                Log.d("MesasActivity", "MesasStatusBar visibility: ${mesasStatusBar.visibility}")
            } else {
                Log.e("MesasActivity", "MesasStatusBar is null!")
            }
        }

        // Setup TopAppBar
        val topAppBar = findViewById<MaterialToolbar>(R.id.topAppBar)
        topAppBar?.apply {
            applyPrimaryThemeWithContrast()  // Use primary theme colors
            // Toolbar navigation acts as the back button, which closes the screen without setting
            // a result.
            setNavigationOnClickListener { onBackPressed() }
        }

        // Setup search button click
        findViewById<ImageButton>(R.id.searchButton)?.setOnClickListener {
            showSearchDialog()
        }

        // Setup chip filtering
        try {
            val chipGroup: ChipGroup? = findViewById(R.id.chipGroupFilter)
            // Any change of the checked chip re-filters; filterTables reads checkedChipId itself,
            // so the listener arguments are unused.
            chipGroup?.setOnCheckedChangeListener { _, _ ->
                filterTables()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Configurar click listener en la barra de estado de mesas
        val mesasStatusBar = findViewById<MesasStatusBar>(R.id.mesasStatusBar)
        // Sends the table number back on the intent that launched this activity and finishes, so
        // the caller receives it in its result.
        mesasStatusBar?.onMesaClickListener = { mesa ->
            intent.putExtra("MESA", mesa.numero)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

    }

    /**
     * Applies the search text first and the chip filter second, writes the result into mesas for
     * the adapter, and gives the status bar the full mesasOriginal; on any exception it falls back
     * to showing every entry.
     */
    private fun filterTables() {
        try {
            val chipGroup: ChipGroup? = findViewById(R.id.chipGroupFilter)

            // Apply search filter
            val searchFiltered = if (searchQuery.isEmpty()) {
                mesasOriginal
            } else {
                // The number is matched as a substring of its decimal text, so query "1" matches
                // tables 1, 10, 11 and 21; the name match ignores case using Locale.ROOT, and the
                // query is not trimmed.
                mesasOriginal.filter { mesa ->
                    mesa.numero.toString().contains(searchQuery.lowercase(Locale.ROOT)) ||
                            mesa.nombre.lowercase(Locale.ROOT).contains(searchQuery.lowercase(Locale.ROOT))
                }
            }

            // Apply chip filter
            val filtered = when (chipGroup?.checkedChipId) {
                // Libres needs an amount of exactly 0.0, Ocupadas a positive amount on an open
                // table, and PorCobrar only cerrada, so a closed table with 0.0 appears under both
                // Libres and PorCobrar; no checked chip shows everything.
                R.id.chipLibres -> searchFiltered.filter { it.montoTotal == 0.0 }
                R.id.chipOcupadas -> searchFiltered.filter { it.montoTotal > 0 && !it.cerrada }
                R.id.chipPorCobrar -> searchFiltered.filter { it.cerrada }
                else -> searchFiltered
            }

            mesas.clear()
            mesas.addAll(filtered)
            adapter.setMesas(mesas)

            // SIEMPRE mostrar TODAS las mesas originales en la barra de estado
            // (la barra debe mostrar todas las mesas, no solo las filtradas)
            val mesasStatusBar = findViewById<MesasStatusBar>(R.id.mesasStatusBar)
            mesasStatusBar?.setMesas(mesasOriginal)
        } catch (e: Exception) {
            // Si hay error, mostrar todas las mesas
            mesas.clear()
            // Fallback path: ignores both filters so the grid and status bar still show the full
            // set.
            mesas.addAll(mesasOriginal)
            adapter.setMesas(mesas)

            val mesasStatusBar = findViewById<MesasStatusBar>(R.id.mesasStatusBar)
            mesasStatusBar?.setMesas(mesasOriginal)
        }
    }

    /**
     * Buscar stores the raw text and re-filters, Limpiar resets the query to empty and re-filters,
     * and Cancelar leaves the current query in place.
     */
    private fun showSearchDialog() {
        val searchEditText = EditText(this).apply {
            setText(searchQuery)
            hint = "Número o nombre de mesa"
            setPadding(48, 16, 48, 16)
        }

        val dialog = AlertDialog.Builder(this)
            .setTitle("Buscar Mesa")
            .setView(searchEditText)
            .setPositiveButton("Buscar") { _, _ ->
                searchQuery = searchEditText.text.toString()
                filterTables()
            }
            .setNegativeButton("Cancelar", null)
            .setNeutralButton("Limpiar") { _, _ ->
                searchQuery = ""
                filterTables()
            }
            .create()
            .also { Globales.showImmersiveAlertDialog(it) }

        // Places the cursor after the prefilled query so typing continues at its end.
        searchEditText.setSelection(searchQuery.length)
    }

    /**
     * Replaces mesas with 12 fixed entries, three of them closed and four with a zero amount; it
     * does not touch mesasOriginal or notify the adapter.
     */
    private fun addTestData() {
        // Add 12 test tables with varying states
        mesas.clear()

        mesas.add(Mesa(1, 0.0, "", false, Globales.now()))
        mesas.add(Mesa(2, 1250.50, "Juan Pérez", false, Globales.now()))
        mesas.add(Mesa(3, 3567.00, "María García", false, Globales.now()))
        mesas.add(Mesa(4, 4890.75, "Pedro López", true, Globales.now()))
        mesas.add(Mesa(5, 0.0, "", false, Globales.now()))
        mesas.add(Mesa(6, 8975.25, "Ana Martínez", false, Globales.now()))
        mesas.add(Mesa(7, 2340.00, "Carlos Ruiz", true, Globales.now()))
        mesas.add(Mesa(8, 1789.50, "Laura Fernández", false, Globales.now()))
        mesas.add(Mesa(9, 0.0, "", false, Globales.now()))
        mesas.add(Mesa(10, 5432.80, "Roberto Díaz", false, Globales.now()))
        mesas.add(Mesa(11, 12450.00, "Empresa ABC", true, Globales.now()))
        mesas.add(Mesa(12, 0.0, "", false, Globales.now()))
    }
}
