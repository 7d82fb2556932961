package com.rallenix.posberry.ventastablet

import android.content.res.Configuration
import android.os.Build
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.data.Ventasitems
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {
    private lateinit var rvTarjetas: RecyclerView
        internal lateinit var tarjetasAdapter: TarjetasListAdapter
    
    
    companion object {
        /**
         * Held in the companion object, so the value is shared by every instance of this activity.
         */
        private var printerStatus = 0

        fun getPrinterStatus(): Int {
            return printerStatus
        }

        fun setPrinterStatus(printStatus: Int) {
            printerStatus = printStatus
        }
    }


    internal lateinit var ventaViewModel: VentaViewModel

    private fun inicializarTarjetas() {

        rvTarjetas = findViewById(R.id.recyclerTarjetasList)
        val tarjetas = ventaViewModel.tarjetas
        tarjetasAdapter = TarjetasListAdapter(tarjetas)
        // Clover is given the same adapter instance the list displays.
        Clover.setTarjetasAdapter(tarjetasAdapter)
        rvTarjetas.adapter = tarjetasAdapter
        rvTarjetas.layoutManager = LinearLayoutManager(this)

        // Gestos de deslizamiento sobre la lista de tarjetas
        val itemTouchHelper = ItemTouchHelper(SwipeHandlerTarjetas(this))
        itemTouchHelper.attachToRecyclerView(rvTarjetas)
    }

    /**
     * Returns true for QWERTY and 12-key keyboards, and for a Topwise T3 even when it reports no
     * keys; any other or undefined keyboard type gives false.
     */
    fun isKeyboardConnected(): Boolean {
        // Manufacturer and model joined by one space, so the Topwise check below matches only that
        // exact pair, ignoring case.
        val buildInfo = "${Build.MANUFACTURER} ${Build.MODEL}"

        // Caso especial para Topwise T3
        val isTopwise = buildInfo.equals("topwise T3", ignoreCase = true)

        val keyboardType = resources.configuration.keyboard

        when (keyboardType) {

            Configuration.KEYBOARD_NOKEYS -> {
                if (isTopwise) {
                    Log.d("isKeyboardConnected", "Teclado físico no detectado, pero el dispositivo es Topwise T3, por lo que asumimos que tiene teclado")
                    return true
                } else {
                    Log.d("isKeyboardConnected", "No hay teclado físico detectado")
                }
            }

            Configuration.KEYBOARD_QWERTY -> {
                Log.d("isKeyboardConnected", "Teclado QWERTY detectado")
                return true
            }

            Configuration.KEYBOARD_12KEY -> {
                Log.d("isKeyboardConnected", "Teclado numérico detectado")
                return true
            }

            else -> {
                Log.d("isKeyboardConnected", "Tipo de teclado desconocido")
            }
        }
        return false
    }
    /**
     * Row count and total are taken on the calling thread before the launch, so the stored figures
     * match the rows at call time; an empty list still writes 0.0 and 0.0.
     */
    internal fun sumarVentasEliminadasCajaAbierta() {
        val cantRengEliminado = ventaViewModel.renglones.size.toDouble()
        var ventasEliminado = 0.0
        for (renglonVenta in ventaViewModel.renglones) {
            ventasEliminado += renglonVenta.rtotal
        }
        lifecycleScope.launch(Dispatchers.IO) {
            POSBerryRoomDatabase.getDatabase(this@VentasTabletActivity)!!.cajasDao()
                .sumarVentasEliminadasCajaAbierta(Globales.obtenerCajaAbierta(this@VentasTabletActivity), cantRengEliminado, ventasEliminado)
        }
    }

    fun prepararVentaReimprimir(idCondVenta: String, venta: Ventas, items: List<Ventasitems>) {
        lifecycleScope.launch(Dispatchers.IO) {
            // The listener is set before reimprimirVenta runs so that calls it makes through the
            // listener reach this activity.
            ventaViewModel.ventasViewModelListener = VentasViewModelListenerImpl(this@VentasTabletActivity)
            ventaViewModel.reimprimirVenta(idCondVenta, this@VentasTabletActivity, venta, items)
        }
    }

    fun imprimirNormal(idVenta: String) {
        Globales.showDialog(
            this@VentasTabletActivity,
            getString(R.string.desea_reimprimir_el_ticket),
            getString(R.string.info_al_usuario)
        ) { response ->
            if (response) {
                Globales.showAnimacion(this@VentasTabletActivity, "printing", true)
                // Printing starts only for a non-empty id, and then runs off the main thread.
                if (idVenta.isNotEmpty()) {

                    lifecycleScope.launch(Dispatchers.IO) {

                        imprimirNormalCoroutine(this@VentasTabletActivity, idVenta)
                    }

                }
            }
        }
    }

    fun siguiente() {
        // The cash and card totals are stored before the final total and before
        // prepararVenta("CDO") is called.
        ventaViewModel.totales.totalEfectivo = ventaViewModel.sumarTotalesTarjetaEnEfectivo()
        ventaViewModel.totales.totalCredito = ventaViewModel.sumarTotalesTarjetaEnTarjeta()
        ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()
        prepararVenta("CDO")
    }
}
