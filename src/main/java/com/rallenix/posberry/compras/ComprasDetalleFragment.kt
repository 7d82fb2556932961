/*
 * Shows the detail of one purchase document. onViewCreated sets the purchase id, gets the
 * purchases DAO and calls setDetalle. setDetalle runs the DAO queries for the purchase, its items,
 * its tax rows, the supplier and the tax catalogue on the IO dispatcher, then posts one block to
 * the UI thread that fills the binding and two RecyclerViews. The binding only exists between
 * onCreateView and onDestroyView, so the posted block checks _binding first. esTablet and idCompra
 * are public and must be set before onViewCreated to affect what is shown.
 */
package com.rallenix.posberry.compras

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.clientes.ClientesViewModel
import com.rallenix.posberry.data.Impuestos
import com.rallenix.posberry.data.Proveedores
import com.rallenix.posberry.database.ComprasDao
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.databinding.FragmentComprasDetalleBinding
import com.rallenix.posberry.productos.ProductosViewModel
import com.rallenix.posberry.ventas.VentaViewModel
import com.mikepenz.iconics.Iconics
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ComprasDetalleFragment: Fragment()  {

    private var _binding: FragmentComprasDetalleBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _binding, which is why background work checks
     * _binding rather than this getter.
     */
    private val binding get() = _binding!!

    private lateinit var ventaViewModel: VentaViewModel
    private lateinit var clientesViewModel: ClientesViewModel
    private lateinit var productosViewModel: ProductosViewModel
    private lateinit var adapter: DetalleComprasListAdapter
    private lateinit var adapterImpuestos: AdapterDetalleImpuesto
    private lateinit var comprasDao: ComprasDao


    /**
     * When true and idCompra is empty, the placeholder layout stays visible instead of the detail.
     */
    var esTablet:Boolean=false
    /**
     * Empty means no purchase is selected; onViewCreated fills it from the activity intent only
     * while it is still empty.
     */
    var idCompra:String=""


    private var localPOS: LocalPOS? = null

    fun setDetalle(savedInstanceState: Bundle?) {
        // On a fresh start the placeholder is shown first; the launched block below may switch to
        // the detail right after.
        if(savedInstanceState == null){
            requireActivity().runOnUiThread {
                view?.findViewById<View>(R.id.layoutSeleccionar)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.layoutEditar)?.visibility = View.GONE
            }
        }

        // Database calls must stay off the main thread, so queries run on IO and every view change
        // is posted back with runOnUiThread.
        lifecycleScope.launch(Dispatchers.IO) {
        requireActivity().runOnUiThread{
            // On phones, or once a purchase is selected, show the detail instead of the placeholder
            if (!esTablet || idCompra.length>0 ) {
                view?.findViewById<View>(R.id.layoutSeleccionar)?.visibility = View.GONE
                view?.findViewById<View>(R.id.layoutEditar)?.visibility = View.VISIBLE
            }
        }
        // This catch covers the queries and context lookups only; the runOnUiThread block runs
        // later on the main thread, so exceptions thrown inside it are not caught here.
        try {
            val compra = comprasDao.traerComprasPorID(this@ComprasDetalleFragment.idCompra)
            Log.d("ComprasDetalleFragment", "Valor de compra: $compra")
            // If no purchase matches the id, nothing is filled in and the views keep their layout
            // defaults.
            if (compra != null) {
                val comprasItems = comprasDao.traerComprasItemsPorID(this@ComprasDetalleFragment.idCompra)
                val impuestosCompras = comprasDao.traerImpuestosPorID(this@ComprasDetalleFragment.idCompra)
                val context = this@ComprasDetalleFragment.requireContext()
                val proveedor: Proveedores? = POSBerryRoomDatabase.getDatabase(context)!!
                    .proveedoresDao()
                    .traerProveedor(compra.idproveedor)
                val context2 = this@ComprasDetalleFragment.requireContext()
                val listaImpuestos: List<Impuestos> = POSBerryRoomDatabase.getDatabase(context2)!!
                    .impuestosDao()
                    .traerImpuestos()
                this@ComprasDetalleFragment.requireActivity().runOnUiThread {
                    // The view may have been destroyed while the queries ran; touching binding
                    // then would throw.
                    if (_binding == null) return@runOnUiThread
                    if (proveedor != null) {
                        binding.tvRazonSocial.text = proveedor.srazonsocial
                    } else {
                        binding.tvRazonSocial.text = "Proveedor no disponible"
                    }
                    // Pads without truncating: idpv 3 and idnumdoc 125 give "0003-00000125", while
                    // a value longer than the width is kept whole.
                    var punto: String =
                        if (compra != null) compra.idpv.toString().padStart(4, '0') else "0000"
                    var numero =
                        if (compra != null) compra.idnumdoc.toString().padStart(8, '0') else "00000000"
                    binding.tvDocumento.text = "$punto-$numero"
                    if (proveedor != null && proveedor.scondicioniva != null) {
                        binding.tvCondicionIva.text = proveedor.scondicioniva
                    } else {
                        binding.tvCondicionIva.text = "Condición no disponible"
                    }
                    if (proveedor != null && proveedor.sdomicilio != null) {
                        binding.tvDomicilio.text = proveedor.sdomicilio
                    } else {
                        binding.tvDomicilio.text = "Domicilio no disponible"
                    }
                    binding.tvCondicionVenta.text = compra.scondventa
                    binding.tvTipoFactura.text = compra.idtipodoc
                    binding.tvPrimerosDigitos.text = compra.idpv.toString().padStart(4, '0')
                    binding.tvSegundosDigitos.text = compra.idnumdoc.toString().padStart(8, '0')
                    // Dates are stored as ISO 8601 UTC text, parsed and reformatted for display;
                    // the !! throws if parsing returns null.
                    binding.tvFecha.text =
                        Globales.toFecha(Globales.fromISO8601UTC(compra.fdocumento.toString())!!)
                    binding.tvFechaContable.text =
                        Globales.toFecha(Globales.fromISO8601UTC(compra.fcontable.toString())!!)
                    binding.tvCAI.text = "CAI/AE: " + compra.cae
                    binding.tvVtoCAI.text = "Vto CAI/CAE: " + compra.caefchvto
                    // Replaces the adapter created in onViewCreated with a new one bound to the
                    // loaded items.
                    adapter = DetalleComprasListAdapter(this@ComprasDetalleFragment.requireContext())
                    binding.recyclerview.adapter = adapter
                    binding.recyclerview.layoutManager =
                        LinearLayoutManager(this@ComprasDetalleFragment.requireContext())
                    adapter.setItems(comprasItems)
                    // Any value other than "F", including null, counts as having affected stock;
                    // for "F" the layout's default text is kept.
                    if (compra.bafectarstock != "F") {
                        binding.tvAtencion.text = "esta compra SI afecto el stock."
                    }
                    // Joins each tax row to the catalogue by idimpuesto to get its name; rows with
                    // no matching catalogue entry are dropped from the list.
                    val impuestoJO: ArrayList<Impuesto> = ArrayList()
                    for (impuesto in impuestosCompras) {
                        val entity: Impuestos? =
                            listaImpuestos.firstOrNull { imp -> imp.id == impuesto.idimpuesto }
                        if (entity != null) {
                            impuestoJO.add(
                                Impuesto(
                                    impuesto.id,
                                    entity.simpuesto,
                                    impuesto.rmonto
                                )
                            )
                        }
                    }
                    adapterImpuestos = AdapterDetalleImpuesto(impuestoJO)
                    binding.rvImpuestos.adapter = adapterImpuestos
                    binding.rvImpuestos.layoutManager =
                        LinearLayoutManager(this@ComprasDetalleFragment.requireContext())
                    binding.tvSubTotal.text = compra.rtotneto.toString()
                    // Tax total is gross minus net, e.g. rtotbruto 121.0 and rtotneto 100.0 give
                    // 21.0, shown as "21.00"; when rtotbruto is null the label is left unchanged,
                    // and when rtotneto is null the !! throws.
                    val impuestoTotal =
                        compra.rtotbruto?.let { it - compra.rtotneto!! }
                    if (impuestoTotal != null) {
                        // "0.00" always shows two decimals and uses the device locale's decimal
                        // separator.
                        val formatedImpuesto = DecimalFormat("0.00").format(impuestoTotal)
                        binding.tvImpuesto.text = formatedImpuesto
                    }
                    val totalFinal:Double?= compra.rtotbruto
                    if (totalFinal != null) {
                        val formatedTotal = DecimalFormat("0.00").format(totalFinal)
                        binding.textViewTotalFinal.text = formatedTotal
                    }
                    binding.textViewCondPago.text = compra.scondpago
                    binding.textViewCondVenta.text = compra.scondventa
                }
            }

        } catch (e: Exception) {
            Log.e("ComprasDetalleFragment", "Error: ${e.message}")
        }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentComprasDetalleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (this.idCompra.length==0){
            // Falls back to the "idcompra" intent extra, or empty when the extra is absent.
            this.idCompra= requireActivity().intent.getStringExtra("idcompra") ?: ""
        }
        // Uses the application context so the DAO and initial adapter are not tied to this
        // fragment's lifetime.
        comprasDao= POSBerryRoomDatabase.getDatabase(Iconics.applicationContext)!!.comprasDao()
        adapter= DetalleComprasListAdapter(Iconics.applicationContext)

        binding.recyclerview.adapter = adapter
        binding.recyclerview.layoutManager = LinearLayoutManager(Iconics.applicationContext)

        productosViewModel= ViewModelProviders.of(this).get(ProductosViewModel ::class.java)
        clientesViewModel=ViewModelProviders.of(this).get(ClientesViewModel ::class.java)

        ventaViewModel= VentaViewModel.getVentaViewModel(requireActivity().application)

        // Must come after comprasDao is set, since setDetalle's background block reads it.
        setDetalle(savedInstanceState)


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so destroyed views are not held while the fragment itself stays alive.
        _binding = null
    }


}
