/*
 * Shows the detail of one sale, identified by the "idventa" intent extra. onCreate fills the
 * lateinit DAOs, the list adapter, the view models and the toolbar. setDetalle then chooses which
 * of two layouts is visible. When an id is present, setDetalle loads the sale, its client and its
 * cash movements on an IO coroutine and writes them into TextViews on the UI thread. Call
 * setDetalle only after onCreate, because it reads the DAOs that onCreate assigns.
 */
package com.rallenix.posberry.compras

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.clientes.ClientesViewModel
import com.rallenix.posberry.database.ClientesDao
import com.rallenix.posberry.database.MovcajaDao
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.VentasDao
import com.rallenix.posberry.databinding.ActivityComprasDetalleBinding
import com.rallenix.posberry.productos.ProductosViewModel
import com.rallenix.posberry.ventas.VentaViewModel
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Suppresses the deprecation warnings for ViewModelProviders.of used in onCreate.
 */
@Suppress("DEPRECATION")
class ComprasDetalleActivity : BaseActivity() {
    private lateinit var binding: ActivityComprasDetalleBinding
    private lateinit var clientesDao: ClientesDao
    private lateinit var ventasDao: VentasDao
    private lateinit var ventaViewModel: VentaViewModel
    private lateinit var clientesViewModel: ClientesViewModel
    private lateinit var productosViewModel: ProductosViewModel
    private lateinit var adapter: DetalleComprasListAdapter
    private lateinit var movCajaDao: MovcajaDao
    /**
     * An empty string means no sale was given. In that case setDetalle shows the selection layout
     * instead of loading data.
     */
    private var idVenta: String = ""

    fun setDetalle(savedInstanceState: Bundle?) {
        // With a sale id, this branch hides the selection layout, shows the edit layout, then
        // loads the data.
        if (idVenta.length > 0) {
            val layoutSeleccionar = findViewById<View>(R.id.layoutSeleccionar)
            val layoutEditar = findViewById<View>(R.id.layoutEditar)
            layoutSeleccionar?.visibility = View.GONE
            layoutEditar?.visibility = View.VISIBLE
            lifecycleScope.launch(Dispatchers.IO){
                val datosDetalle = ventasDao.traerDetalleParaRecibos(idVenta)
                runOnUiThread{
                    datosDetalle.isEmpty()
                }
                // These queries run one after another on the same IO coroutine. The client lookup
                // depends on venta.idcliente, so the sale must be read first.
                val venta = ventasDao.traerVenta(idVenta)
                val cliente = clientesDao.traerCliente(venta.idcliente)
                val movcajas = movCajaDao.traerMovcajaDeVenta(idVenta)
                runOnUiThread{
                    // If no client is found, the client fields keep their current text, but the
                    // totals and payment fields below are still filled.
                    if (cliente!=null){
                        val tvRazonSocial = findViewById<TextView>(R.id.tvRazonSocial)
                        tvRazonSocial?.text = cliente.srazonsocial
                        // Falls back to scuit when sdocumento is null or empty.
                        findViewById<TextView>(R.id.tvDocumento)?.text =
                            if(cliente.sdocumento.isNullOrEmpty())cliente.scuit else cliente.sdocumento
                        // Locale.ROOT makes the uppercasing independent of the device language. A
                        // null condition leaves the text null.
                        findViewById<TextView>(R.id.tvCondicionIva)?.text = cliente.scondicioniva?.uppercase(
                            Locale.ROOT)
                        findViewById<TextView>(R.id.tvDomicilio)?.text = cliente.sdomicilio
                    }
                    // The subtotal shows rtotneto and the final total shows rtotbruto, both
                    // formatted by Globales.formatearDecimales.
                    findViewById<TextView>(R.id.tvSubTotal)?.text = Globales.formatearDecimales(venta.rtotneto)
                    findViewById<TextView>(R.id.textViewTotalFinal)?.text = Globales.formatearDecimales(venta.rtotbruto)
                    findViewById<TextView>(R.id.textViewCondPago)?.text = venta.scondpago
                    findViewById<TextView>(R.id.textViewCondVenta)?.text = venta.scondventa
                    var auxTipoP = ""
                    // Joins each cash movement's scondpago with ", ". For example, movements "A"
                    // and "B" give "A, B", and an empty list leaves the field blank.
                    for((indice,mcja) in movcajas.withIndex()){
                        auxTipoP += if(indice==0)mcja.scondpago else ", "+mcja.scondpago
                    }
                    findViewById<TextView>(R.id.textViewTipoP)?.text = auxTipoP
                }

            }
        } else {
            // Without a sale id, only the selection layout is shown and nothing is queried.
            val layoutSeleccionar = findViewById<View>(R.id.layoutSeleccionar)
            val layoutEditar = findViewById<View>(R.id.layoutEditar)
            layoutSeleccionar?.visibility = View.VISIBLE
            layoutEditar?.visibility = View.GONE
        }
    }

    /**
     * Does the same layout switch as the id branch of setDetalle, but loads no data.
     */
    fun ocultarLayout() {
        val layoutSeleccionar = findViewById<View>(R.id.layoutSeleccionar)
        val layoutEditar = findViewById<View>(R.id.layoutEditar)
        layoutSeleccionar?.visibility = View.GONE
        layoutEditar?.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityComprasDetalleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra becomes an empty string, which setDetalle treats as no sale.
        this.idVenta = intent.getStringExtra("idventa")?:""
        // The !! throws if getDatabase returns null, so a database instance is required to open
        // this screen.
        this.clientesDao = POSBerryRoomDatabase.getDatabase(this)!!.clientesDao()
        this.ventasDao = POSBerryRoomDatabase.getDatabase(this)!!.ventasDao()
        this.movCajaDao = POSBerryRoomDatabase.getDatabase(this)!!.movcajaDao()
        adapter = DetalleComprasListAdapter(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(this)
        productosViewModel = ViewModelProviders.of(this)[ProductosViewModel::class.java]
        clientesViewModel = ViewModelProviders.of(this)[ClientesViewModel::class.java]
        // VentaViewModel is obtained through its own getVentaViewModel method with the
        // application, not through ViewModelProviders like the two above.
        ventaViewModel = VentaViewModel.getVentaViewModel(this.application)
        val toolbar = findViewById<MaterialToolbar>(R.id.topAppBar)
        setSupportActionBar(toolbar)
        setupToolbar(toolbar)
    }


}
