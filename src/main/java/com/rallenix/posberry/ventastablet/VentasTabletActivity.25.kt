package com.rallenix.posberry.ventastablet

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.clientes.ClientesViewModel
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.database.PedidosDao
import com.rallenix.posberry.database.PedidositemsDao
import com.rallenix.posberry.database.PedidosstockDao
import com.rallenix.posberry.ventas.RengVentasSerializer
import com.rallenix.posberry.ventas.RubrosListAdapter
import com.rallenix.posberry.ventas.SumaIVA
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventas.VentasListAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {

    companion object {
        var printerStatus = 0
    }

     lateinit var ventaViewModel: VentaViewModel
    lateinit var clientesViewModel: ClientesViewModel

    lateinit var adapter: VentasListAdapter
    var adapterCard: CardProductosAdapter? = null
    lateinit var tarjetasAdapter: TarjetasListAdapter
    var calculoTotalesJob: Job? = null

    private lateinit var rubrosAdapter: RubrosListAdapter

    private var clientes: List<Clientes>? = null

    private lateinit var pedidosDao: PedidosDao
    private lateinit var pedidosStockDao: PedidosstockDao
    private lateinit var pedidosItemsDao: PedidositemsDao

    /**
     * Resets the sale after it finishes: pending print, PDF sharing, client, totals, lines and the
     * selected table. Most of the work runs in an IO coroutine, so the caller returns before the
     * reset completes.
     */
    private fun limpiarVenta(limpiarClover:Boolean) {

        // These two printers print on the calling thread before the coroutine starts. Any other
        // printer value leaves faltaImprimir set for the IO block below.
        if (ventaViewModel.faltaImprimir) {
            if (ventaViewModel.faltaImprimirImpresora == "jalvelia") {
                imprimirJalveLia()
                ventaViewModel.faltaImprimir = false
            }
            if (ventaViewModel.faltaImprimirImpresora == "generica1" ) {
                imprimirGenerica1("com.rallenix.posberry.USB_PERMISSION_VENTA")
                ventaViewModel.faltaImprimir = false
            }
        }

        lifecycleScope.launch(Dispatchers.IO) {
            if (ventaViewModel.mandarMail || ventaViewModel.mandarQR) {
                Log.d("MAIL", "OK")
                // Runs before idventa is cleared on the UI thread, so idventa must be non-null
                // whenever mail or QR is requested.
                Globales.generateAndSharePDF(this@VentasTabletActivity,ventaViewModel.idventa!!, ventaViewModel.mandarQR)
            }

            if (ventaViewModel.faltaImprimir) {
                if (ventaViewModel.faltaImprimirImpresora == "iposprinter" )
                    imprimirIPosPrinter()
                if (ventaViewModel.faltaImprimirImpresora == "posprinterdriver" )
                    ventaViewModel.imprimirPOSPrinterDriver(this@VentasTabletActivity)
                ventaViewModel.faltaImprimir = false
            }

            LocalPOS.getLocalPOS()
            val clientep =
               clientesViewModel.traerClientePorCodigo(LocalPOS.getLocalPOS().idClienteGenerico.toString())

            // If the generic client is not found, the previous sale's client stays selected.
            if (clientep != null) {
                ventaViewModel.cliente = clientep
               	ventaViewModel.saldoCliente = clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente.id)
                setearListaDePreciosDelCliente()
            }


            ventaViewModel.nc = false
            ventaViewModel.sTipoCondPago = ""
           	ventaViewModel.mercadoPago = false
            ventaViewModel.animacionMostradaMercadoPagoQR = false
            ventaViewModel.cloverPayment = false
            ventaViewModel.sPaymentId = ""
            // When limpiarClover is false, the Clover total and the card list survive the reset.
            if ( limpiarClover )
                    ventaViewModel.totales.totalClover = 0.0;
            ventaViewModel.totales.totalEfectivo = 0.0;
            ventaViewModel.totales.totalCredito = 0.0
            ventaViewModel.totales.totalVuelto = 0.0
            ventaViewModel.idDelivery = "";
            ventaViewModel.idPedido = "";
            ventaViewModel.descuentoPorc = 0.0;
            ventaViewModel.giNumLinea = 1;
            ventaViewModel.mandarMail = false; ventaViewModel.imprimirFE = true;
            ventaViewModel.mandarQR = false;
            ventaViewModel.mpqr = "";
            ventaViewModel.externalReferenceMP = "";
            ventaViewModel.urlCUFE = "";
            ventaViewModel.CUFE = "";
            ventaViewModel.urlCUFEAlternative = "" ;
            ventaViewModel.dProtAut = "" ;
            ventaViewModel.dFechaProc = "" ;
            // Adapters are touched only on the UI thread. This block is posted, so the coroutine
            // goes on to the table deletion and flags without waiting for it.
            runOnUiThread{
                // Stops any totals calculation still running for the old lines before they are
                // cleared.
                calculoTotalesJob?.cancel()
                setearTextoCliente()
                ventaViewModel.mapIVA = SumaIVA()

                ventaViewModel.renglones.clear();
                val serializer = RengVentasSerializer(this@VentasTabletActivity)
                // Overwrites the saved lines with an empty list so a restart does not bring back
                // the finished sale.
                serializer.guardarRenglones(ventaViewModel.renglones, "renglones.json")

                if (limpiarClover)
                    ventaViewModel.tarjetas.clear()
                tarjetasAdapter.notifyDataSetChanged()
                adapterCard?.notifyDataSetChanged()
                adapter.notifyDataSetChanged()
                rubrosAdapter.notifyDataSetChanged()
                ventaViewModel.idventa = null

                actualizarPromocionesYTotales()

            }

            // Se eliminan el Pedido y sus items de la mesa seleccionada
            if ( LocalPOS.getLocalPOS().cantidadDeMesas > 0  && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                // Runs only when tables are configured and one is selected. The order, its items
                // and its stock rows are deleted for that table.
                pedidosDao.eliminarPedidoDeMesa(LocalPOS.getLocalPOS().mesaSeleccionada)
                pedidosItemsDao.borrarItemsDeMesa(LocalPOS.getLocalPOS().mesaSeleccionada)
                pedidosStockDao.borrarItemsDeMesa(LocalPOS.getLocalPOS().mesaSeleccionada)
                runOnUiThread {
                    LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4
                    cambiarColorMesa()
                }
            }

            ventaViewModel.devolucionVenta = false;
            LocalPOS.getLocalPOS().gbGrabarPSP = false
        }

        // Cuando es JALVELIA se muestra screen de Gracias
        if (Globales.esJalvelia())
            displayJalveliaThanks()
        if (Globales.esIMIN())
            displayiMinThanks()

        // Cleared right away, before the coroutine above has finished.
        Clover.lastProcessedPaymentId = null
    }

}
