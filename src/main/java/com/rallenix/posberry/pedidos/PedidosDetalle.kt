/*
 * Shows the detail of one order inside an activity that hosts a PedidosDetalleFragment, passing it
 * the "idPedido" intent extra and forwarding each action button's click to the matching fragment
 * method. The fragment reports the current order back through a PedidosFragmentInterface callback,
 * and setMenu uses that order's origin and state to decide which buttons show. All buttons start
 * hidden, since setMenu(null) runs before the fragment is set up.
 */
package com.rallenix.posberry.pedidos

import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.databinding.ActivityPedidosDetalleBinding

class PedidosDetalle : AppCompatActivity() {
    private lateinit var binding: ActivityPedidosDetalleBinding
    private var menu: Menu? = null
    private lateinit var fragment2: PedidosDetalleFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Globales.setearTema(this)

        binding = ActivityPedidosDetalleBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Hides every action button until the fragment reports an order.
        setMenu(null)

        fragment2 = (supportFragmentManager.findFragmentById(R.id.fragment) as PedidosDetalleFragment)
        // The extra must be present, or the non-null assertion throws; idPedido is set before
        // setDetalle is called.
        fragment2.idPedido = intent.getStringExtra("idPedido")!!
        fragment2.setDetalle()
        fragment2.pedidosFragmentInterface = object : PedidosFragment.PedidosFragmentInterface {
            override fun onClick(pedido: MostrarPedidos?) {
                setMenu(pedido)
            }
        }

        binding.aceptarPedido.setOnClickListener { fragment2.aceptarPedido() }
        binding.rechazarPedido.setOnClickListener { fragment2.rechazarPedido() }
        binding.eliminarPedido.setOnClickListener { fragment2.eliminarPedido() }
        binding.facturarPedido.setOnClickListener { fragment2.facturarPedido() }
        binding.ordenRetiro.setOnClickListener { fragment2.ordenRetiro() }
        binding.ordenReImprimir.setOnClickListener { fragment2.reimprimirPedido() }

        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }

        cambiarColorTitulo()
    }

    private fun cambiarColorTitulo() {
        val colorPrimary = TypedValue()
        // Passing true resolves attribute references, so data holds the final color value used for
        // the bar and every button.
        theme.resolveAttribute(android.R.attr.colorPrimary, colorPrimary, true)
        binding.layoutBotones?.setBackgroundColor(colorPrimary.data)
        binding.aceptarPedido?.setBackgroundColor(colorPrimary.data)
        binding.rechazarPedido?.setBackgroundColor(colorPrimary.data)
        binding.facturarPedido?.setBackgroundColor(colorPrimary.data)
        binding.eliminarPedido?.setBackgroundColor(colorPrimary.data)
        binding.ordenReImprimir?.setBackgroundColor(colorPrimary.data)
        binding.ordenRetiro?.setBackgroundColor(colorPrimary.data)
    }

    fun setMenu(pedido: MostrarPedidos?) {
        // Origin 2 or 3 counts as online; a null order gives false.
        val esOnline = pedido?.iorigen == 2 || pedido?.iorigen == 3

        // A null order or state 11 falls to the branch that hides every button.
        if (pedido != null && pedido.iestado != 11) {
            // Accept and reject appear only for online orders in state 0.
            binding.aceptarPedido.visibility = if (!esOnline || pedido.iestado != 0) View.GONE else View.VISIBLE
            binding.rechazarPedido.visibility = if (!esOnline || pedido.iestado != 0) View.GONE else View.VISIBLE
            // && binds tighter than ||, so non-online orders always show this; online ones need a
            // state above 0 other than 5, e.g. online state 5 hides it while non-online state 5
            // shows it.
            binding.eliminarPedido.visibility = if (pedido.iestado != 5 && esOnline && pedido.iestado!! > 0 || !esOnline) View.VISIBLE else View.GONE
            binding.facturarPedido.visibility = if (pedido.iestado != 5 && esOnline && pedido.iestado!! > 0 || !esOnline) View.VISIBLE else View.GONE
            // Shown only for online orders in state 1.
            binding.ordenRetiro.visibility = if (!esOnline || pedido.iestado != 1) View.GONE else View.VISIBLE
            binding.ordenReImprimir.visibility = View.VISIBLE
        }else{
            binding.aceptarPedido.visibility = View.GONE
            binding.rechazarPedido.visibility = View.GONE
            binding.eliminarPedido.visibility = View.GONE
            binding.facturarPedido.visibility = View.GONE
            binding.ordenRetiro.visibility = View.GONE
            binding.ordenReImprimir.visibility = View.GONE
        }
    }
}
