package com.rallenix.posberry.recibos

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.clientes.ClientesViewModel
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.Tarjetas
import com.rallenix.posberry.ventastablet.VentasTabletActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReembolsarActivity : BaseActivity() {

    private lateinit var clientesViewModel: ClientesViewModel
    internal lateinit var ventaViewModel: VentaViewModel

    companion object

    /**
     * Clears the current sale after a refund, printing any pending document first.
     */
    internal fun limpiarVenta() {
        if (ventaViewModel.faltaImprimir) {
            if (ventaViewModel.faltaImprimirImpresora == "generica1") {
                // This prints on the calling thread before the coroutine starts. Clearing the flag
                // keeps the IO block from handling the same document again.
                imprimirGenerica1("com.rallenix.posberry.USB_PERMISSION_REEMBOLSAR_ACTIVITY")
                ventaViewModel.faltaImprimir = false
            }
            if (ventaViewModel.faltaImprimirImpresora == "jalvelia") {
                ventaViewModel.faltaImprimir = false
                val intent = Intent(this@ReembolsarActivity, VentasTabletActivity::class.java)
                LocalPOS.getLocalPOS().accionImprimirJalvelia = 32
                startActivity(intent)
                // Returning here skips the customer reset and cart clearing below, so the sale is
                // left as it is while VentasTabletActivity opens.
                return
            }
        }

        lifecycleScope.launch(Dispatchers.IO) {
            if (ventaViewModel.faltaImprimir) {
                if (ventaViewModel.faltaImprimirImpresora == "posprinterdriver") {
                    ventaViewModel.imprimirPOSPrinterDriver(this@ReembolsarActivity)
                }
                // The flag is cleared whatever the printer type, so a pending print for any other
                // type is dropped here.
                ventaViewModel.faltaImprimir = false
            }

            LocalPOS.getLocalPOS()
            val cliente = clientesViewModel.traerClientePorCodigo(LocalPOS.getLocalPOS().idClienteGenerico.toString())
            // If the generic customer is not found, the previous customer, balance and price list
            // stay in place.
            cliente?.let {
                ventaViewModel.cliente = it
                ventaViewModel.saldoCliente = clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente.id)
                ventaViewModel.nc = false

                // Price list 1 is used when the customer has none.
                ventaViewModel.listaDePrecios = ventaViewModel.cliente.ilistadeprecios ?: 1
            }

            LocalPOS.getLocalPOS().gbGrabarPSP = false

            runOnUiThread {
                ventaViewModel.tarjetas.clear()
                ventaViewModel.renglones.clear()
                ventaViewModel.idventa = null
                ventaViewModel.giNumLinea = 1
                if (ventaViewModel.devolucionVenta) {
                    // Pongo la tarjeta diciendo que es devolucion venta
                    val tarjetas = Tarjetas().apply {
                        nombre = "DEVOLUCION/VENTA"
                        coeficiente = 1.0
                        // This reads totalFinal before calcularTotales runs below.
                        total = ventaViewModel.totales.totalFinal
                        // With coeficiente 1.0 the adjusted total equals the plain total.
                        totalConCoeficiente = total
                        tipo = "tarjeta"
                    }
                    ventaViewModel.tarjetas.add(tarjetas)
                    // va a la venta
                    val venta = Intent(this@ReembolsarActivity, VentasTabletActivity::class.java)
                    ventaViewModel.totales.calcularTotales()
                    ventaViewModel.actualizarPromociones()

                    startActivityForResult(venta, 20)
                } else {
                    ventaViewModel.totales.calcularTotales()
                    ventaViewModel.actualizarPromociones()
                    Globales.dismissAnimacion()
                    finish()
                }
            }
        }
    }
}
