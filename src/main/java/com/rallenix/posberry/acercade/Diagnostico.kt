/*
 * Runs a sequence of health checks for the point of sale and shows each result as text in its own
 * label. The checks run in order on one IO coroutine: network status, the server token, and, only
 * when localPOS.iTipo is 3, the web service setup, creation of a "PRUEBA" product, a test sale and
 * then a credit note for it. The sale and credit note share one VentaViewModel and finish through
 * listener callbacks, not return values. The sale callback stores idVenta and calls
 * verificarNotaDeCredito. That method waits for the reset job held in trabajoLimpieza before it
 * builds the credit note.
 */
package com.rallenix.posberry.acercade

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import ar.com.quabedex.afip.wsaa.business.api.Service
import ar.com.quabedex.afip.wsfe.business.impl.WsfeException
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.clientes.ClientesViewModel
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Proveedores
import com.rallenix.posberry.database.FamiliasDao
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.ProductosDao
import com.rallenix.posberry.database.ProveedoresDao
import com.rallenix.posberry.database.VentasDao
import com.rallenix.posberry.facturaelectronica.Utils
import com.rallenix.posberry.network.NetworkStatus
import com.rallenix.posberry.network.obtenerToken
import com.rallenix.posberry.ventas.VentaViewModel
import com.google.android.material.appbar.MaterialToolbar
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class Diagnostico : AppCompatActivity() {
    private lateinit var productosDao: ProductosDao
    private lateinit var familiasDao: FamiliasDao
    private lateinit var proveedoresDao: ProveedoresDao
    private lateinit var ventasDao: VentasDao
    /**
     * Obtained through VentaViewModel.getVentaViewModel with the application, not from this
     * activity's ViewModelProviders; all sale and credit-note state lives here.
     */
    internal lateinit var ventaViewModel: VentaViewModel
    /**
     * Empty until the sale listener's onFinishCobrar stores the finished sale's id;
     * verificarNotaDeCredito reads it to load that sale back from the database.
     */
    var idVenta = ""
    private lateinit var clientesViewModel: ClientesViewModel
    /**
     * Holds the most recent reset job started by limpiarVenta; each call replaces it, and
     * verificarNotaDeCredito joins it before adding items.
     */
    private var trabajoLimpieza: Job? = null
    /**
     * Read once when the activity is built; its iTipo decides which rows are visible and which
     * checks run.
     */
    private val localPOS = LocalPOS.getLocalPOS()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diagnostico)
        val btnTestear = findViewById<Button>(R.id.buttonRealizarTest)
        btnTestear.setOnClickListener { view ->
            realizarDiagnostico()
        }
        // All four DAOs come from the same database; the !! throws if getDatabase returns null, so
        // the activity fails at creation rather than during a test.
        productosDao = POSBerryRoomDatabase.getDatabase(this)!!.productosDao()
        familiasDao = POSBerryRoomDatabase.getDatabase(this)!!.familiasDao()
        proveedoresDao = POSBerryRoomDatabase.getDatabase(this)!!.proveedoresDao()
        ventasDao = POSBerryRoomDatabase.getDatabase(this)!!.ventasDao()
        ventaViewModel = VentaViewModel.getVentaViewModel(application)
        clientesViewModel =
            ViewModelProviders.of(this).get(ClientesViewModel::class.java)
        // Resets the sale before any test, so it starts with the generic client and no lines; the
        // reset runs asynchronously.
        limpiarVenta()
        // Uses the same iTipo 3 test as realizarDiagnostico, so the hidden rows are exactly the
        // checks that never run.
        if (localPOS.iTipo != 3) {
            (findViewById<View>(R.id.testAFIP) as LinearLayout).visibility = View.GONE
            (findViewById<View>(R.id.testFacturar) as LinearLayout).visibility = View.GONE
            (findViewById<View>(R.id.testDevolucion) as LinearLayout).visibility = View.GONE
        }
        val topAppBar = findViewById<MaterialToolbar>(R.id.topAppBar)
        topAppBar.setNavigationOnClickListener { view ->
            this.onBackPressed()
        }
    }

    /**
     * Each check writes its own label; the sale and credit-note results arrive later through
     * listeners, after this coroutine has moved on.
     */
    fun realizarDiagnostico() {
        lifecycleScope.launch(Dispatchers.IO) {
            verificarInternet()
            verificarConexionPOSBerry()
            // The order matters: the test product must exist before verificarFacturar looks it up
            // by name, and its !! throws if it is missing.
            if (localPOS.iTipo == 3)
                verificarWSAfip()
            if (localPOS.iTipo == 3)
                verificarProductoDePrueba()
            if (localPOS.iTipo == 3)
                verificarFacturar()
        }
    }

    /**
     * Runs on the caller's thread, the IO dispatcher here; every label change goes through
     * runOnUiThread because views may only be touched on the main thread.
     */
    fun verificarInternet() {
        if (NetworkStatus.getInstance(applicationContext).isOnline()) {
            this.runOnUiThread(java.lang.Runnable {
                (findViewById<TextView>(R.id.textViewResultadoTestInternet)).text =
                    "OK"
            })
        } else {
            this.runOnUiThread(java.lang.Runnable {
                (findViewById<TextView>(R.id.textViewResultadoTestInternet)).text =
                    "No Hay Conexion"
            })
        }
    }

    /**
     * Success means initWsfe returned without throwing; a WsfeException and any other Exception
     * both give the same "Error" label and false.
     */
    suspend fun verificarWSAfip(): Boolean {
        try {
            Utils.initWsfe(Service.WSFE, localPOS.bFEEnProduccion)
            this.runOnUiThread(java.lang.Runnable {
                (findViewById<TextView>(R.id.textViewResultadoTestWSAfip)).text =
                    "OK"
            })
        } catch (e: WsfeException) {
            this.runOnUiThread(java.lang.Runnable {
                (findViewById<TextView>(R.id.textViewResultadoTestWSAfip)).text =
                    "Error"
            })
            return false
        } catch (e: Exception) {
            this.runOnUiThread(java.lang.Runnable {
                (findViewById<TextView>(R.id.textViewResultadoTestWSAfip)).text =
                    "Error"
            })
            return false
        }
        return true
    }

    /**
     * Only a 200 from obtenerToken shows "OK". If obtenerToken throws, the label shows "Error".
     */
    fun verificarConexionPOSBerry() {
        try {
            val rc = obtenerToken()
            if (rc == 200)
                this.runOnUiThread(java.lang.Runnable {
                    (findViewById<TextView>(R.id.textViewResultadoTestPosberry)).text =
                        "OK"
                })
            else
                this.runOnUiThread(java.lang.Runnable {
                    (findViewById<TextView>(R.id.textViewResultadoTestPosberry)).text =
                        "Error"
                })
        } catch (e: Exception) {
            this.runOnUiThread(java.lang.Runnable {
                (findViewById<TextView>(R.id.textViewResultadoTestPosberry)).text =
                    "Error"
            })
        }
    }

    // Crea el producto "PRUEBA" (y familia/proveedor si faltan) cuando no existe
    suspend fun verificarProductoDePrueba() {
        // Returns early when the product already exists, so repeated diagnostics reuse one
        // "PRUEBA" product instead of inserting more.
        val prod = productosDao.traerProductoNombre("PRUEBA")
        if (prod != null)
            return

        // Reuses the first existing family; a "PRUEBA" family with a random UUID id is only
        // created when none is returned.
        var familia = familiasDao.traerPrimeraFamilia()
        if (familia == null) {
            familia =
                Familias(UUID.randomUUID().toString(), localPOS.idEmpresa, "PRUEBA")
            familiasDao.insertarFamilia(familia)
        }

        // Same pattern as the family: the first supplier is reused, and one is created only when
        // none exists, stored through reemplazarItem.
        var proveedor = proveedoresDao.traerPrimerProveedor()
        if (proveedor == null) {
            proveedor = Proveedores(
                UUID.randomUUID().toString(),
                localPOS.idEmpresa,
                "PRUEBA"
            )
            proveedoresDao.reemplazarItem(proveedor)
        }
        // The constructor is positional; the product links to proveedor.id and to the family's
        // sfamilia and id, so both must be fetched or created above first.
        val producto = Productos(
            UUID.randomUUID().toString(),
            localPOS.idEmpresa,
            "PRUEBA",
            null,
            null,
            null,
            null,
            0,
            null,
            "PRUEBA",
            1.0,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null, null, null,
            1.0,
            0.0,
            null,
            21.0,
            null,
            null,
            proveedor.id,
            "T",
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            "P",
            "F",
            null,
            familia.sfamilia,
            familia.id,
            100.0,
            null,
            "F",
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )
        productosDao.insertarProducto(producto)
    }

    /**
     * Adds the test product to the sale, recomputes promotions and totals, and starts charging
     * with condition "CDO"; the outcome comes back through the listener installed by
     * prepararVenta.
     */
    fun verificarFacturar() {
        val producto = productosDao.traerProductoNombre("PRUEBA")
        ventaViewModel.agregarItem(producto!!)
        actualizarPromocionesYTotales()
        prepararVenta("CDO")
    }

    /**
     * Called from the sale listener with a message for the sale label, e.g. "OK, Error impresora"
     * for code 400; the credit note is then built on a new IO coroutine.
     */
    fun verificarNotaDeCredito(mensaje: String = "OK") {
        this.runOnUiThread(java.lang.Runnable {
            findViewById<TextView>(R.id.textViewResultadoTestFacturar).text = mensaje
        })
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The listener calls limpiarVenta just before this; waiting here keeps that reset,
                // which clears renglones and sets nc to false, from undoing the line and flag set
                // below.
                trabajoLimpieza?.join()
                // The !! throws if no sale has idVenta; the catch below only prints the stack
                // trace, and the return label keeps its previous text.
                val venta = ventasDao.traerVenta(idVenta)
                // Copies the original sale's idnumdoc into nCDocNro, and below its docnro into the
                // client's scuit, so the credit note refers back to that sale.
                ventaViewModel.nCDocNro = venta!!.idnumdoc
                val producto = productosDao.traerProductoNombre("PRUEBA")
                ventaViewModel.agregarItem(producto!!)
                actualizarPromocionesYTotales()
                ventaViewModel.nc = true
                ventaViewModel.cliente.scuit = venta.docnro.toString()
                prepararVentaNC("CDO")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The third argument to ventaViewModel.prepararVenta is false here and true in
     * prepararVentaNC; everything else about the two flows differs only in the listener.
     */
    fun prepararVenta(idCondVenta: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Assigning the listener replaces any earlier one, so only the most recently started
            // flow receives onFinishCobrar and onCancelarPSP.
            ventaViewModel.ventasViewModelListener = object :
                VentaViewModel.VentaViewModelListener {
                override fun onFinishCobrar(rc: Int) {
                    // The !! assumes the view model still holds the finished sale; its id goes
                    // into idVenta before any branch resets the sale.
                    val venta = ventaViewModel.venta!!
                    idVenta = venta.id
                    // Codes 300 and 400 count as invoiced with a print problem and go on to the
                    // credit note; 100, 200 and 500 end the chain with an error. Any other code,
                    // e.g. 0, counts as full success and also continues.
                    when (rc) {
                        300 -> { //OK pero no se pudo imprimir
                            limpiarVenta()
                            verificarNotaDeCredito("OK, Error imprimir")
                        }
                        100 -> {
                            limpiarVenta()
                            this@Diagnostico.runOnUiThread(java.lang.Runnable {
                                findViewById<TextView>(R.id.textViewResultadoTestFacturar).text =
                                    "Error"
                            })
                        }
                        200 -> {
                            limpiarVenta()
                            this@Diagnostico.runOnUiThread(java.lang.Runnable {
                                findViewById<TextView>(R.id.textViewResultadoTestFacturar).text =
                                    "Error (CAEA/PSP)"
                            })
                        }
                        400 -> { //OK pero error de impresora
                            limpiarVenta()
                            verificarNotaDeCredito("OK, Error impresora")
                        }
                        500 -> {
                            limpiarVenta()
                            this@Diagnostico.runOnUiThread(java.lang.Runnable {
                                findViewById<TextView>(R.id.textViewResultadoTestFacturar).text =
                                    "Error"
                            })
                        }
                        else -> {
                            limpiarVenta()
                            verificarNotaDeCredito()
                        }
                    }
                }

                // Cancelling ends the chain here: the sale is reset and no credit note is
                // attempted.
                override fun onCancelarPSP() {
                    limpiarVenta()
                    this@Diagnostico.runOnUiThread(java.lang.Runnable {
                        findViewById<TextView>(R.id.textViewResultadoTestFacturar).text =
                            "Cancelado"
                    })
                }

                // Left empty; the diagnostic only reacts to onFinishCobrar and onCancelarPSP.
                override fun onFinishComprobante() {

                }

                override fun onAceptarPSP() {

                }
            }

            ventaViewModel.prepararVenta(idCondVenta, this@Diagnostico, false, true)
        }
    }

    /**
     * Uses the same code mapping as prepararVenta but only writes the return label and starts
     * nothing further; every outcome resets the sale.
     */
    fun prepararVentaNC(idCondVenta: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            ventaViewModel.ventasViewModelListener = object :
                VentaViewModel.VentaViewModelListener {
                override fun onFinishCobrar(rc: Int) {
                    when (rc) {
                        300 -> { //OK pero no se pudo imprimir
                            limpiarVenta()
                            this@Diagnostico.runOnUiThread(java.lang.Runnable {
                                findViewById<TextView>(R.id.textViewResultadoTestDevolucion).text =
                                    "OK, Error imprimir"
                            })
                        }
                        100 -> {
                            limpiarVenta()
                            this@Diagnostico.runOnUiThread(java.lang.Runnable {
                                findViewById<TextView>(R.id.textViewResultadoTestDevolucion).text =
                                    "Error"
                            })
                        }
                        200 -> {
                            limpiarVenta()
                            this@Diagnostico.runOnUiThread(java.lang.Runnable {
                                findViewById<TextView>(R.id.textViewResultadoTestDevolucion).text =
                                    "Error (CAEA/PSP)"
                            })
                        }
                        400 -> { //OK pero error de impresora
                            limpiarVenta()
                            this@Diagnostico.runOnUiThread(java.lang.Runnable {
                                findViewById<TextView>(R.id.textViewResultadoTestDevolucion).text =
                                    "OK, Error impresora"
                            })
                        }
                        500 -> {
                            limpiarVenta()
                            this@Diagnostico.runOnUiThread(java.lang.Runnable {
                                findViewById<TextView>(R.id.textViewResultadoTestDevolucion).text =
                                    "Error"
                            })
                        }
                        else -> {
                            // As in the sale flow, a code outside the listed five, e.g. 0, is
                            // shown as "OK".
                            limpiarVenta()
                            this@Diagnostico.runOnUiThread(java.lang.Runnable {
                                findViewById<TextView>(R.id.textViewResultadoTestDevolucion).text =
                                    "OK"
                            })
                        }
                    }
                }

                override fun onFinishComprobante() {

                }

                override fun onCancelarPSP() {
                    limpiarVenta()
                    this@Diagnostico.runOnUiThread(java.lang.Runnable {
                        findViewById<TextView>(R.id.textViewResultadoTestDevolucion).text =
                            "Cancelado"
                    })
                }

                override fun onAceptarPSP() {

                }
            }
            ventaViewModel.prepararVenta(idCondVenta, this@Diagnostico, true, true)
        }
    }

    /**
     * Every outcome branch and onCreate call this; the job is kept in trabajoLimpieza so later
     * steps can wait for the reset to finish.
     */
    internal fun limpiarVenta() {
        trabajoLimpieza = lifecycleScope.launch(Dispatchers.IO) {
            // Reads LocalPOS again instead of the field, so a changed generic client id is picked
            // up on each reset.
            val localPOS = LocalPOS.getLocalPOS()
            val cliente = clientesViewModel.traerClientePorCodigo(localPOS.idClienteGenerico.toString())
            // When the generic client is not found, the previous client, balance and price list
            // stay as they were; only the fields below are reset.
            if (cliente != null) {
                ventaViewModel.cliente = cliente
                ventaViewModel.saldoCliente =
                    clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente.id)
                // A client without ilistadeprecios gets price list 1.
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
            ventaViewModel.giNumLinea = 1
            // Clearing lines and cards here means any item added before this job finishes is
            // removed, which is why the credit note joins this job first.
            ventaViewModel.renglones.clear()
            ventaViewModel.tarjetas.clear()
            ventaViewModel.idventa = null
            // Recomputes after clearing, so the totals match the now empty sale.
            actualizarPromocionesYTotales()
        }
    }

    /**
     * Called after every change to the sale's lines; promotions are updated before calcularTotales
     * runs.
     */
    fun actualizarPromocionesYTotales() {
        ventaViewModel.actualizarPromociones()
        ventaViewModel.totales.calcularTotales()
    }
}
