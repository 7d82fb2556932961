/*
 * Runs a diagnostics screen for the point of sale. When the test button is pressed it checks the
 * network and the stored login token, and on a POS of type 3 it also checks the
 * electronic-invoicing web service, makes sure a "PRUEBA" product exists and rings up a test sale
 * through VentaViewModel. Each check shows its outcome by toggling three icons: success, failure
 * and pending. Before each sale, limpiarVenta resets the sale state on a GlobalScope coroutine and
 * then calls a callback. The view binding is cleared in onDestroyView, so later UI updates must
 * check _binding first.
 */
package com.rallenix.posberry.acercade

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import ar.com.quabedex.afip.wsaa.business.api.Service
import ar.com.quabedex.afip.wsfe.business.impl.WsfeException
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.clientes.ClientesViewModel
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Proveedores
import com.rallenix.posberry.database.FamiliasDao
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.ProductosDao
import com.rallenix.posberry.database.ProveedoresDao
import com.rallenix.posberry.database.VentasDao
import com.rallenix.posberry.databinding.FragmentDiagnosticoBinding
import com.rallenix.posberry.facturaelectronica.Utils
import com.rallenix.posberry.network.NetworkStatus
import com.rallenix.posberry.ventas.VentaViewModel
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiagnosticoFragment : Fragment() {
    internal lateinit var productosDao: ProductosDao
    private lateinit var proveedoresDao: ProveedoresDao
    private lateinit var familiasDao: FamiliasDao
    internal lateinit var ventasDao: VentasDao
    private var _binding: FragmentDiagnosticoBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, which is why the AFIP step and
     * realizarDiagnostico read _binding directly.
     */
    internal val binding get() = _binding!!
    internal lateinit var ventaViewModel : VentaViewModel
    private lateinit var clientesViewModel: ClientesViewModel
    /**
     * Set in onViewCreated; verificarInternet and cambiarColorTitulo depend on it being set first.
     */
    private lateinit var context: Context
    /**
     * Captured once when the fragment is built; verificarConexionPOSBerry reads the token from
     * this instance, while the other methods call getLocalPOS() each time.
     */
    private val localPOS = LocalPOS.getLocalPOS()
    internal var idVenta = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment container attaches the returned root view
        // itself.
        _binding = FragmentDiagnosticoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context = requireContext()
        // The !! throws if getDatabase returns null, so the DAOs are never left unset after this
        // point.
        productosDao = POSBerryRoomDatabase.getDatabase(context)!!.productosDao()
        familiasDao = POSBerryRoomDatabase.getDatabase(context)!!.familiasDao()
        proveedoresDao = POSBerryRoomDatabase.getDatabase(context)!!.proveedoresDao()
        ventasDao = POSBerryRoomDatabase.getDatabase(context)!!.ventasDao()
        // VentaViewModel comes from a static getter that takes the application, while
        // clientesViewModel is scoped to this fragment through ViewModelProviders.
        ventaViewModel = VentaViewModel.getVentaViewModel(requireActivity().application)
        clientesViewModel = ViewModelProviders.of(this).get(ClientesViewModel::class.java)

        // Resets the sale state when the screen opens; the empty callback means nothing runs after
        // the reset.
        limpiarVenta {}

        LocalPOS.getLocalPOS().iTipo

        binding.apply {
            // Safe call because view binding makes this field nullable, which happens when the
            // button is missing from some layout variant.
            buttonRealizarTest?.setOnClickListener {
                realizarDiagnostico()
            }
        }
        cambiarColorTitulo()
    }

    /**
     * Promotions are updated before totals so the totals include any promotion change.
     */
    fun actualizarPromocionesYTotales() {
        ventaViewModel.actualizarPromociones()
        ventaViewModel.totales.calcularTotales()
    }

    /**
     * With iTipo 3, all five steps run in order; with any other type, only the internet and
     * POSBerry checks run.
     */
    fun realizarDiagnostico() {
        GlobalScope.launch {
            // Both of these start their own coroutines and return at once, so their icons may
            // change after the later steps have begun.
            verificarInternet()
            verificarConexionPOSBerry()
            // Las pruebas de AFIP y de facturación solo aplican al POS de tipo 3
            if (LocalPOS.getLocalPOS().iTipo == 3) {
                verificarWSAfip()
            }
            // The screen was left during the AFIP check: the sale steps would need its activity
            if (_binding == null) return@launch

            // The product must exist before verificarFacturar, which looks it up by name and uses
            // !! on the result.
            if (LocalPOS.getLocalPOS().iTipo == 3) {
                verificarProductoDePrueba()
            }

            if (LocalPOS.getLocalPOS().iTipo == 3) {
                verificarFacturar()
            }
        }
    }

    fun verificarInternet() {
        // The coroutine uses the IO dispatcher, but the isOnline call sits inside runOnUiThread,
        // so it runs on the main thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            activity!!.runOnUiThread {
                var existStatus = NetworkStatus.getInstance(context).isOnline()
                if (existStatus) {
                    activity!!.runOnUiThread {
                        binding.ivIconoInternet.visibility = View.VISIBLE
                        binding.ivIconoNoInternet.visibility = View.GONE
                        binding.ivIconoTestearInternet.visibility = View.GONE
                    }
                }else{
                    activity!!.runOnUiThread {
                        binding.ivIconoInternet.visibility = View.GONE
                        binding.ivIconoNoInternet.visibility = View.VISIBLE
                        binding.ivIconoTestearInternet.visibility = View.GONE
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    suspend fun verificarWSAfip() {
        try {
            // Success is judged only by initWsfe returning without throwing; a WsfeException and
            // any other Exception lead to the same failure icons.
            Utils.initWsfe(Service.WSFE,LocalPOS.getLocalPOS().bFEEnProduccion)
            withContext(Dispatchers.Main) {
                activity?.runOnUiThread {
                    // Returns without changes if the view was destroyed while the service call was
                    // running.
                    val binding = _binding ?: return@runOnUiThread
                    binding.ivIconoAFIP.visibility = View.VISIBLE
                    binding.ivIconoNoAFIP.visibility = View.GONE
                    binding.ivIconoTestearAFIP.visibility = View.GONE
                }
            }
        }catch (e: WsfeException) {
            withContext(Dispatchers.Main) {
                activity?.runOnUiThread {
                    val binding = _binding ?: return@runOnUiThread
                    binding.ivIconoAFIP.visibility = View.GONE
                    binding.ivIconoNoAFIP.visibility = View.VISIBLE
                    binding.ivIconoTestearAFIP.visibility = View.GONE
                }
            }
        }
        catch (e: Exception) {
            withContext(Dispatchers.Main) {
                activity?.runOnUiThread {
                    val binding = _binding ?: return@runOnUiThread
                    binding.ivIconoAFIP.visibility = View.GONE
                    binding.ivIconoNoAFIP.visibility = View.VISIBLE
                    binding.ivIconoTestearAFIP.visibility = View.GONE
                }
            }
        }
    }


    // Crea el producto "PRUEBA" si no existe, junto con una familia y un proveedor si faltan
    suspend fun verificarProductoDePrueba() {
        // Returns early when the product exists, so running the test again does not add
        // duplicates.
        val producto = productosDao.traerProductoNombre("PRUEBA")
        if (producto != null) return

        // Reuses the first stored family, if there is one, instead of creating a dedicated test
        // family.
        var familia = familiasDao.traerPrimeraFamilia()
        if (familia == null) {
            familia = Familias(
                UUID.randomUUID().toString(),
                LocalPOS.getLocalPOS().idEmpresa,
                "PRUEBA"
            )
            familiasDao.insertarFamilia(familia)
        }

        var proveedor = proveedoresDao.traerPrimerProveedor()
        if (proveedor == null) {
            proveedor = Proveedores(
                UUID.randomUUID().toString(),
                LocalPOS.getLocalPOS().idEmpresa,
                "PRUEBA"
            )
            proveedoresDao.reemplazarItem(proveedor)
        }

        // The flags use the strings "T"/"F". The product carries a price and cost of 1.0, no
        // margin, 21.0 VAT and a discount cap of 100.0, and it is linked to the family and
        // supplier resolved above.
        val productosnuevo = Productos(
            UUID.randomUUID().toString(),
            LocalPOS.getLocalPOS().idEmpresa,
            "PRUEBA",
            itag = 0,
            snombre = "PRUEBA",
            rpreciou = 1.0,
            rcostou = 1.0,
            rmargenganancia = 0.0,
            rporciva = 21.0,
            idproveedor = proveedor.id,
            bactivo = "T",
            stipoproducto = "P",
            bfavorito = "F",
            sfamilia = familia.sfamilia,
            idfamilia = familia.id,
            rtopedescuento = 100.0,
            besfraccionado = "F"
        )
        productosDao.insertarProducto(productosnuevo)
    }

    @SuppressLint("SetTextI18n")
    fun verificarConexionPOSBerry() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                // A non-empty token counts as connected and no request is made; an empty token
                // shows the failure icon.
                if (localPOS.access_token.length > 0) {
                    activity!!.runOnUiThread {
                        binding.ivIconoPosberry.visibility = View.VISIBLE
                        binding.ivIconoNoPosberry.visibility = View.GONE
                        binding.ivIconoTestearPosberry.visibility = View.GONE
                    }
                } else {
                    activity!!.runOnUiThread {
                        binding.ivIconoPosberry.visibility = View.GONE
                        binding.ivIconoNoPosberry.visibility = View.VISIBLE
                        binding.ivIconoTestearPosberry.visibility = View.GONE
                    }
                }
            }catch (e:Exception){

            }
        }
    }

    private fun cambiarColorTitulo() {
        val typedValue = TypedValue()
        val theme = context.theme
        // With resolveRefs set to true, typedValue.data holds the resolved color value, not a
        // reference.
        theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
        val color = typedValue.data
        binding.buttonRealizarTest?.setBackgroundColor(color)
    }

    fun verificarFacturar() {
        // Runs after the reset: it adds the test product, recomputes promotions and totals, then
        // prepares a sale with condition "CDO". The callback runs on limpiarVenta's background
        // coroutine.
        limpiarVenta(then = {
                val producto = productosDao.traerProductoNombre("PRUEBA")
                ventaViewModel.agregarItem(producto!!)
                actualizarPromocionesYTotales()
                prepararVenta("CDO")
        })

    }

    /**
     * Shows mensaje, which defaults to "OK", on the UI thread, then resets the sale and starts the
     * credit-note check in a new coroutine.
     */
    fun verificarNotaDeCredito(mensaje: String = "OK") {
        limpiarVenta(then = {
            activity!!.runOnUiThread {
                binding.textViewResultadoTestFacturar.text = mensaje
            }
            GlobalScope.launch {
                ejecutarVerificacionNotaDeCredito()
            }
        })

    }

    /**
     * The listener is set before prepararVenta so that the call's callbacks reach this fragment.
     * prepararVentaNC differs only in its listener class and in passing true as the third
     * argument.
     */
    fun prepararVenta(idCondVenta: String) {
        GlobalScope.launch {
            ventaViewModel!!.setVentasViewModelListener(PrepararVentaListener(this@DiagnosticoFragment))
            // requireActivity throws if the fragment is no longer attached when the coroutine
            // runs.
            val activity= requireActivity() as AppCompatActivity
            ventaViewModel.prepararVenta(idCondVenta,activity,false, true)
        }
    }

    fun prepararVentaNC(idCondVenta: String) {
        GlobalScope.launch {
            ventaViewModel!!.setVentasViewModelListener(PrepararVentaNcListener(this@DiagnosticoFragment))
            val activity= requireActivity() as AppCompatActivity
            ventaViewModel.prepararVenta(idCondVenta,activity,true, true)
        }
    }

    /**
     * Resets all sale fields and runs then on the same GlobalScope coroutine after the totals are
     * recomputed. Callers that touch views must post to the UI thread themselves.
     */
    internal fun limpiarVenta(then:(()-> Unit)) {

        GlobalScope.launch {
            LocalPOS.getLocalPOS()

            val cliente = clientesViewModel.traerClientePorCodigo(LocalPOS.getLocalPOS().idClienteGenerico.toString())
            // If no client matches the generic code, the previous cliente, balance and price list
            // are kept.
            if (cliente != null)
            {
                ventaViewModel.cliente = cliente
                ventaViewModel.saldoCliente = clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente.id)
                // Falls back to price list 1 when the client has none, for example when
                // ilistadeprecios is null.
                ventaViewModel.listaDePrecios = ventaViewModel.cliente.ilistadeprecios ?: 1
            }

            ventaViewModel.nc = false
            ventaViewModel.sTipoCondPago = ""
            ventaViewModel.mercadoPago = false
            ventaViewModel.cloverPayment = false
            ventaViewModel.sPaymentId = ""
            ventaViewModel.totales.totalClover = 0.0
            ventaViewModel.totales.totalEfectivo = 0.0
            ventaViewModel.totales.totalCredito = 0.0
            ventaViewModel.idDelivery = ""
            ventaViewModel.idPedido = ""
            ventaViewModel.descuentoPorc = 0.0
            // Line numbering of the next sale starts again at 1.
            ventaViewModel.giNumLinea = 1
            ventaViewModel.renglones.clear()
            ventaViewModel.tarjetas.clear()
            ventaViewModel.idventa = null

            actualizarPromocionesYTotales()
            then()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after they are destroyed; the binding
        // accessor throws from here on.
        _binding = null
    }
}
