package com.rallenix.posberry.ventastablet

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.componentes.MesasStatusBar
import com.rallenix.posberry.data.Pedidos
import com.rallenix.posberry.database.PedidosDao
import com.rallenix.posberry.network.Sincro
import com.rallenix.posberry.productos.ProductosActivity
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {


    lateinit var ventaViewModel: VentaViewModel
    lateinit var pedidosDao: PedidosDao

    var botonMesas: Button?=null
    var botonCierreDeMesa: ImageButton?=null
    private lateinit var progressBar: ProgressBar
    private var mesasStatusBar: MesasStatusBar? = null
    private var agregandoProducto = false
    private var mesasBarraObserver: Observer<List<Pedidos>>? = null

    private lateinit var sincro: Sincro

    companion object {
        /**
         * Stays -1 until setPrinterStatus is called.
         */
        private var printerStatus = -1

        fun getPrinterStatus(): Int  = printerStatus

        fun setPrinterStatus(value : Int)
        {
            printerStatus = value
        }
    }

    private fun agregarProducto()
    {
        // Ignores repeat calls while the flag is set, so a double tap starts only one
        // ProductosActivity.
        if (agregandoProducto) return
        agregandoProducto = true
        val intent = Intent(this, ProductosActivity::class.java)
        // The same request code goes in the extra and in startActivityForResult, so the result can
        // be matched to this call.
        intent.putExtra("requestCode", 20)
        startActivityForResult(intent, 20)
    }

    private fun inicializarSincro()
    {
        sincro = Sincro.getSincro(this)
        sincro.resetPeriodicSyncIfStuck()
        progressBar.visibility = View.INVISIBLE
        cambiarColorTitulo()
    }

    private fun inicializarMesasStatusBar() {
        val pos = com.rallenix.posberry.LocalPOS.getLocalPOS()
        // With zero tables or the bar turned off, it is hidden and no click listener or observer
        // is set up.
        if (pos.cantidadDeMesas == 0 || !pos.mostrarBarraDeMesas) {
            mesasStatusBar?.visibility = View.GONE
            return
        }
        // Without a bar view, nothing further is set up.
        val bar = mesasStatusBar ?: return
        bar.visibility = View.VISIBLE
        bar.setOnMesaClickListener { mesa ->
            val mesaActual = LocalPOS.getLocalPOS().mesaSeleccionada
            val numeroMesa = mesa.numero
            lifecycleScope.launch {
                procesarClicMesa(mesaActual, this@VentasTabletActivity, numeroMesa)
            }
        }
        pedidosDao.traerPedidosLivedata().observe(this, observadorMesasStatusBar(bar))
    }

    fun actualizarVisibilidadBarraDeMesas() {
        val pos = com.rallenix.posberry.LocalPOS.getLocalPOS()
        mesasStatusBar?.visibility = if (pos.cantidadDeMesas != 0 && pos.mostrarBarraDeMesas) View.VISIBLE else View.GONE
    }

    fun actualizarBarraDeMesas() {
        val pos = com.rallenix.posberry.LocalPOS.getLocalPOS()
        val bar = mesasStatusBar
        if (pos.cantidadDeMesas == 0 || !pos.mostrarBarraDeMesas) {
            bar?.visibility = View.GONE
            // With the bar hidden, the stored observer is removed so it stops receiving order
            // updates; a later call registers a fresh one.
            mesasBarraObserver?.let { pedidosDao.traerPedidosLivedata().removeObserver(it) }
            mesasBarraObserver = null
            return
        }
        bar?.let {
            it.visibility = View.VISIBLE
            // Drop the previous observer before registering a new one
            mesasBarraObserver?.let { obs -> pedidosDao.traerPedidosLivedata().removeObserver(obs) }
            val observer = observadorBarraDeMesas(it)
            mesasBarraObserver = observer
            pedidosDao.traerPedidosLivedata().observe(this, observer)
        }
    }

    private fun inicializarBotonMesas() {
        findViewById<ButtonSound>(R.id.botonMesas)?.setOnClickListener {
            val intent = Intent(this, MesasActivity::class.java)
            startActivityForResult(intent, 11)
        }
        // The tables button and its divider show only when at least one table is configured.
        findViewById<ButtonSound>(R.id.botonMesas)?.visibility =
            if (LocalPOS.getLocalPOS().cantidadDeMesas > 0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.viewLinea)?.visibility =
            if (LocalPOS.getLocalPOS().cantidadDeMesas > 0) View.VISIBLE else View.GONE
        botonCierreDeMesa?.visibility = View.GONE

        cambiarColorMesa()
        botonCierreDeMesa?.setOnClickListener {

            // An empty order cannot be closed; the user gets a long toast and no confirmation
            // dialog.
            if (ventaViewModel.renglones.isEmpty()) {
                Toast.makeText(this, R.string.no_hay_items_mesa, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            Globales.showDialog(
                this,
                getString(R.string.cerrar_mesa),
                getString(R.string.info_al_usuario),
                confirmacionCerrarMesa(this)
            )

        }
    }

}
