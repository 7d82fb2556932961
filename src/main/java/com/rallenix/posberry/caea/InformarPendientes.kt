package com.rallenix.posberry.caea

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.database.ClientesDao
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.VentasDao
import com.rallenix.posberry.databinding.ActivityInformarPendientesBinding
import com.rallenix.posberry.recibos.Recibo
import com.rallenix.posberry.ventas.VentaViewModel
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Screen that lists stored sales not yet reported and lets the user mark one as reported, report
 * the first one, or report all of them in sequence. The sales query depends on the local POS
 * country, and every list refresh clears the current selection.
 */
class InformarPendientes : AppCompatActivity() {
    private lateinit var binding: ActivityInformarPendientesBinding
    private lateinit var adapter: PendientesListAdapter

    internal lateinit var clientesDao: ClientesDao
    /**
     * Receipt picked in the list by the user, or null when nothing is picked. The adapter listener
     * sets it, and each observer emission resets it to null.
     */
    internal var recibo: Recibo? = null
    internal lateinit var ventasDao: VentasDao
    internal lateinit var ventaViewModel: VentaViewModel
    private var menu: Menu? = null
    companion object{
        /**
         * Pause in milliseconds that informarTodo waits after handling each receipt before moving
         * to the next.
         */
        const val ciDelay: Long = 250
    }

    /**
     * Raw sale headers from the latest LiveData emission; filtrarVentas turns them into receipts.
     */
    private var ventas:List<Ventas> = emptyList()
    /**
     * Receipts built from ventas. filtrarVentas replaces the whole list each time it runs, and
     * informarTodo keeps looping while this list is non-empty.
     */
    private var recibos: MutableList<Recibo> = mutableListOf()
    /**
     * Position of the selected row, or -1 when none is selected. Only position 0 may be reported
     * on its own.
     */
    private var indice: Int = -1
    private var localPOS = LocalPOS.getLocalPOS()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Globales.setearTema(this)
        binding = ActivityInformarPendientesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        hideSystemUI()

        val topAppBar=binding.topAppBar
        topAppBar.applyPrimaryThemeWithContrast()

        val primaryColor = Globales.getPrimaryColor(this)
        val contrastColor = Globales.getContrastTextColor(primaryColor)

        // Safe calls skip any of these menu items that the inflated menu lacks instead of failing.
        binding.topAppBar.menu.findItem(R.id.menu_remover)?.icon?.setTint(contrastColor)
        binding.topAppBar.menu.findItem(R.id.menu_informar)?.icon?.setTint(contrastColor)
        binding.topAppBar.menu.findItem(R.id.menu_informarTodo)?.icon?.setTint(contrastColor)

        ventaViewModel = VentaViewModel.getVentaViewModel(application)
        // The !! throws if getDatabase returns null, so the DAOs are always set before any
        // observer or menu handler uses them.
        ventasDao = POSBerryRoomDatabase.getDatabase(this)!!.ventasDao()
        clientesDao = POSBerryRoomDatabase.getDatabase(this)!!.clientesDao()

        adapter =PendientesListAdapter(this)
        // Records both the picked receipt and its row index; the menu actions read these two
        // fields later.
        adapter.setItemSelectedListener(object : PendientesListAdapter.ItemSelectedListener {
            override fun onComprobantesSelected(recibo: Recibo, i: Int) {
                this@InformarPendientes.recibo=recibo
                indice=i
            }
        })
        binding.recyclerview.adapter=adapter
        binding.recyclerview.layoutManager=LinearLayoutManager(this)

        // Used only for the log line below; the branch recomputes the same value.
        var pais = LocalPOS.getLocalPOS().pais.trim().toString().lowercase()
        Log.d("pendientesventas", pais)

        // For "argentina" the query is restricted to the local POS's idPVCAEA; any other country
        // uses the PSP query with no argument. Both observers do the same work.
        if (LocalPOS.getLocalPOS().pais.trim().toString().lowercase() == "argentina") {
            Log.d("pendientesventas","CAEA")

            ventasDao.traerVentasParaRecibosCAEA(LocalPOS.getLocalPOS().idPVCAEA).observe(this,{
                // A null emission throws here. Clearing recibo and indice after rebuilding means a
                // selection never refers to a row from an older list.
                ventas = it!!
                filtrarVentas()
                recibo=null
                indice=-1
            })
        }else{
            Log.d("pendientesventas","PSP")

            ventasDao.traerVentasParaRecibosPSP().observe(this,{
                ventas = it!!
                filtrarVentas()
                recibo=null
                indice=-1
            })

        }

        // Returns true when the click was handled. The remove and single-report branches return
        // false when the user has not made a valid selection.
        binding.topAppBar.setOnMenuItemClickListener {
            var accion: Boolean =false
            when (it.itemId) {
                // Marks the sale as reported without sending anything: it writes the current
                // timestamp and keeps the receipt's own number and document type.
                R.id.menu_remover -> {
                    if (recibo==null) {
                        Toast.makeText(this,"Por favor, seleccione una venta en el listado.", Toast.LENGTH_LONG).show()
                        false
                    }else{
                        Globales.showDialog(this, "¿Desea marcar como informada la venta seleccionada?") {
                            // Captured before launching because an observer refresh may set recibo
                            // to null while the IO work is still running.
                            val seleccionado = recibo
                            lifecycleScope.launch(Dispatchers.IO) {
                                if (seleccionado != null) {
                                    ventasDao.actualizarVentaCAEA(facturaId = seleccionado.id,
                                        facturaNro = seleccionado.numeroInt,
                                        fcaeainformado = Globales.nowString(),
                                        tipoDoc = seleccionado.tipo
                                    )
                                }
                            }
                        }
                        true
                    }
                }
                R.id.menu_informar -> {
                    // Allows only the row at index 0, so single reports go out in list order. Both
                    // the index and a selected receipt are required.
                    if (indice==0 && recibo != null) {
                        Globales.showDialog(this, "¿Desea informar la venta seleccionada?") {
                            val seleccionado = recibo
                            lifecycleScope.launch(Dispatchers.IO) {
                                try {
                                    if (seleccionado == null) return@launch
                                    val venta = ventasDao.traerVenta(seleccionado.id)
                                    // A missing client or a sale with no items aborts with a
                                    // message, which the catch below shows as an alert.
                                    val cliente = clientesDao.traerCliente(seleccionado.idCliente)
                                        ?: throw Exception("No se pudo encontrar el cliente.")
                                    val items = ventasDao.traerVentasItems(seleccionado.id)
                                    if (items.isEmpty()) {
                                        throw Exception("No se pudo encontrar el producto de la venta.")
                                    }
                                    val caeaRegInformativo = ventaViewModel.caeaRegInformativo(
                                        seleccionado.id,
                                        seleccionado.tipo,
                                        seleccionado.CAEA,
                                        seleccionado.fCAEA,
                                        cliente,
                                        items,
                                        seleccionado.idPV,
                                        seleccionado.numeroInt,
                                        seleccionado.cuit,
                                        seleccionado.ncTipoDoc,
                                        venta,
                                        this@InformarPendientes
                                    )
                                    // A report that is not ok becomes an exception that carries
                                    // sErrMsg, so nothing is written for a rejected sale.
                                    if (!caeaRegInformativo.ok) {
                                        throw Exception("Error al informar. ${caeaRegInformativo.sErrMsg}")
                                    }
                                    // On success it stores the document number and type returned
                                    // by the report, not the values from the receipt, together
                                    // with the current timestamp.
                                    ventasDao.actualizarVentaCAEA(facturaId = seleccionado.id,
                                        facturaNro = caeaRegInformativo.iNumDoc,
                                        fcaeainformado = Globales.nowString(),
                                        tipoDoc = caeaRegInformativo.sTipoDoc
                                    )
                                } catch (e: Exception) {
                                    // The coroutine runs on the IO dispatcher, so the dialog is
                                    // posted to the UI thread.
                                    runOnUiThread {
                                        Globales.showAlertDialog(this@InformarPendientes,e.message?: "Error al informar.")
                                    }
                                }
                            }
                        }
                    }else {
                        Toast.makeText(this,"Por favor, seleccione e informe la primera venta en el listado.", Toast.LENGTH_LONG).show()
                        // Labelled return so the listener itself returns false, skipping the true
                        // below.
                        return@setOnMenuItemClickListener false
                    }
                    true
                }
                R.id.menu_informarTodo -> {
                    Globales.showDialog(
                        this,
                        "¿Desea informar todas las ventas?") {
                        // Runs only after the user confirms; informarTodo does its work off the UI
                        // thread.
                        informarTodo()
                    }
                    true
                }
                else -> accion
            }
        }
        binding.topAppBar.setNavigationOnClickListener{
            onBackPressed()
        }
    }
    /**
     * Acts only in admin or full-screen mode. It hides the status and navigation bars with sticky
     * immersive flags, and the insets listener reports zero insets so content is not padded for
     * the hidden bars.
     */
    private fun hideSystemUI() {
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            @Suppress("DEPRECATION")
            this.window.decorView.apply {
                systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                setOnApplyWindowInsetsListener { v, insets ->
                    insets.replaceSystemWindowInsets(0, 0, 0, 0)
                }
            }
        }
    }

    /**
     * Reapplies the immersive flags each time the window regains focus in the same modes, for
     * example after a dialog closes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta)) {
            hideSystemUI()
        }
    }
    /**
     * Reports every pending receipt in order. It iterates over a copy of recibos because
     * filtrarVentas may replace that list during the loop. Sales whose fcaeainformado is already
     * set are skipped but still wait ciDelay. The first missing client, empty item list or
     * rejected report ends the whole batch through the catch, and sales already reported stay
     * recorded. For example, with three receipts where the second has no items, the first is
     * reported, the second throws, and the third is never tried.
     */
    fun informarTodo(){
        lifecycleScope.launch(Dispatchers.IO) {
                try {
                    // Keeps going while sales remain pending; the observer refreshes the list
                    while (recibos.isNotEmpty()) {
                    for (recibo in recibos.toList()) {
                        val venta =ventasDao.traerVenta(recibo.id)
                        val cliente =clientesDao.traerCliente(recibo.idCliente)
                        val items = ventasDao.traerVentasItems(recibo.id)

                        if (cliente != null) {
                            if (items.isNotEmpty()) {
                                if (venta.fcaeainformado.isNullOrEmpty()) {
                                    val caeaRegInformativo = ventaViewModel.caeaRegInformativo(
                                        recibo.id,
                                        recibo.tipo,
                                        recibo.CAEA,
                                        recibo.fCAEA,
                                        cliente,
                                        items,
                                        recibo.idPV,
                                        recibo.numeroInt,
                                        recibo.cuit,
                                        recibo.ncTipoDoc,
                                        venta,
                                        this@InformarPendientes
                                    )

                                    if (caeaRegInformativo.ok) {
                                        ventasDao.actualizarVentaCAEA(facturaId = recibo.id,
                                            facturaNro = caeaRegInformativo.iNumDoc,
                                            fcaeainformado = Globales.nowString(),
                                            tipoDoc = caeaRegInformativo.sTipoDoc
                                        )
                                    } else {
                                        throw Exception("Error al informar. ${caeaRegInformativo.sErrMsg}")
                                    }
                                }

                            } else {
                                throw Exception("No se pudo encontrar el producto de la venta.")
                            }
                        } else {
                            throw Exception("No se pudo encontrar el cliente.")
                        }
                        // Suspends for ciDelay, so N receipts take at least N × 250 ms per pass.
                        delay(ciDelay)
                    }
                    }

                } catch (e: Exception) {
                    runOnUiThread {
                        Globales.showAlertDialog(this@InformarPendientes,e.message?: "Error al informar.")
                    }
                }
            }
    }
    /**
     * Shows the three buttons only while a receipt is selected. The report button is enabled only
     * for index 0, which is the same rule the menu handler enforces.
     */
    fun setMenu(indice: Int){
        binding.Remover.visibility = if(recibo==null) View.GONE   else View.VISIBLE
        binding.informar.visibility = if(recibo==null) View.GONE   else View.VISIBLE
        binding.informar.isEnabled = indice==0
        binding.informarTodo.visibility = if(recibo==null) View.GONE   else View.VISIBLE
    }
    /**
     * Builds one Recibo per sale on the IO dispatcher, looking up each sale's client. It then
     * hands the list to the adapter on the UI thread and swaps the loading shimmer for the list.
     */
    private fun filtrarVentas() {
        lifecycleScope.launch(Dispatchers.IO){
            val lista: MutableList<Recibo> = mutableListOf()
            Log.d("pendientesventas", ventas.size.toString())
            ventas.forEach { ventaEncabezado ->
                val cliente = clientesDao.traerCliente(ventaEncabezado.idcliente)
                val ventaFDocumentoStr= Globales.fromISO8601UTC(ventaEncabezado.fdocumento)
                lista.add(
                    Recibo(
                        ventaEncabezado.id,
                        (if (ventaEncabezado.iaplicstock == -1) ventaEncabezado.rtotbruto else -ventaEncabezado.rtotbruto),
                        ventaFDocumentoStr?.let { Globales.toFechaTicket(it) } ?: "",
                        "",
                        ("#"+ ventaEncabezado.idnumdoc),
                        ventaEncabezado.idtipodoc,
                        false,
                        ventaEncabezado.cae ?: "",
                        ventaEncabezado.fdocumento.let { Globales.yyyyMMddHHmmss(Globales.fromISO8601UTC(it)!!) },
                        ventaEncabezado.idcliente,
                        if (ventaEncabezado.idtipodoc.startsWith("N"))
                            ventaEncabezado.idncpv!!.let {
                                if (it == 0) LocalPOS.getLocalPOS().idPV else it
                            }
                        else
                            if (ventaEncabezado.idpv==0)
                                LocalPOS.getLocalPOS().idPV
                            else
                                ventaEncabezado.idpvcaea?.let { if (it==0) ventaEncabezado.idpv else it }?:ventaEncabezado.idpv,
                        if (ventaEncabezado.idtipodoc.startsWith("N"))
                            ventaEncabezado.idncnumdoc!!
                        else
                            ventaEncabezado.idnumdoc,
                        ventaEncabezado.docnro ?: 0,
                        ventaEncabezado.idnctipodoc ?: ventaEncabezado.idtipodoc,
                        ventaEncabezado.rtotneto,
                        ventaEncabezado.rtotdescuento ?: 0.0,
                        ventaEncabezado.rtotimpuestos ?: 0.0,
                        cliente?.srazonsocial ?: "",
                        cliente?.scondicioniva ?: "",
                        ventaEncabezado.fdocumento
                    )
                )
            }
            // Assigned before posting to the UI so that informarTodo's loop sees the fresh list as
            // soon as it is built.
            recibos = lista
            runOnUiThread {
                adapter.setRecibos(lista)
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.visibility= View.GONE
                binding.recyclerview.visibility= View.VISIBLE
            }
        }
    }
}
