/*
 * Runs a two-pane order screen with a list fragment, a detail fragment and six action buttons.
 * Tapping an order in the list passes its id to the detail fragment, reloads the detail, and
 * reruns setMenu so only the buttons that fit that order's origin and state are shown. Each button
 * calls the matching method of the detail fragment, which holds the selected order. The button
 * colors come from the theme once, at creation.
 */
package com.rallenix.posberry.pedidos

import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.view.WindowManager

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.databinding.ActivityPedidosTabletBinding

class PedidosTabletActivity : BaseActivity() {
    private lateinit var binding: ActivityPedidosTabletBinding
    private lateinit var fragment: PedidosFragment
    private lateinit var fragment2: PedidosDetalleFragment
    private var menu: Menu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        binding = ActivityPedidosTabletBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The detail fragment is looked up before the list callback is set, because that callback
        // uses it. Its empty id means the pane opens with no order chosen.
        fragment2 = supportFragmentManager.
        findFragmentById(R.id.fragment2) as PedidosDetalleFragment

        fragment2.idPedido = ""
        fragment2.setDetalle()

        fragment = supportFragmentManager.
        findFragmentById(R.id.fragment) as PedidosFragment
        fragment.esTablet = true
        // A null order is handled too: the detail gets an empty id and every button is hidden.
        fragment.pedidosFragmentInterface =
            object : PedidosFragment.PedidosFragmentInterface {
                override fun onClick(pedido: MostrarPedidos?) {
                    fragment2.idPedido = pedido?.id?:""
                    fragment2.setDetalle()
                    setMenu(pedido)
                }
            }
        binding.aceptarPedido.setOnClickListener {
            fragment2.aceptarPedido()
        }
        binding.rechazarPedido.setOnClickListener {
            fragment2.rechazarPedido()
        }
        binding.eliminarPedido.setOnClickListener {
            fragment2.eliminarPedido()
        }
        binding.facturarPedido.setOnClickListener {
            fragment2.facturarPedido()
        }
        binding.ordenRetiro.setOnClickListener {
            fragment2.ordenRetiro()
        }
        binding.imprimirPedido.setOnClickListener {
            fragment2.reimprimirPedido()
        }
        binding.topAppBar.setNavigationOnClickListener {
            this.onBackPressed()
        }
        binding.topAppBar.applyPrimaryThemeWithContrast()
        cambiarColorTitulo()
    }
    /**
     * Reads colorPrimary from the current theme, following references, and paints all six action
     * buttons with it. The toolbar is themed separately by applyPrimaryThemeWithContrast.
     */
    private fun cambiarColorTitulo() {
        val typedValue = TypedValue()
        this.theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
        val color: Int = typedValue.data
        binding.aceptarPedido.setBackgroundColor(color)
        binding.rechazarPedido.setBackgroundColor(color)
        binding.facturarPedido.setBackgroundColor(color)
        binding.eliminarPedido.setBackgroundColor(color)
        binding.imprimirPedido.setBackgroundColor(color)
        binding.ordenRetiro.setBackgroundColor(color)
    }
    /**
     * Origins 2 and 3 count as phone orders. For example, a phone order in state 0 shows print,
     * accept and reject. In state 1 it hides accept and reject, shows delete and invoice because 1
     * > 0, and shows the pickup button.
     */
    fun setMenu(pedido: MostrarPedidos?) {
        val porTelefono = pedido?.iorigen == 2 || pedido?.iorigen == 3
        val estado = pedido?.iestado
        if (pedido != null && estado != 11) {
            binding.imprimirPedido.visibility = View.VISIBLE
            binding.aceptarPedido.visibility =
                if (porTelefono && estado == 0) View.VISIBLE else View.GONE
            binding.rechazarPedido.visibility =
                if (porTelefono && estado == 0) View.VISIBLE else View.GONE
            // Phone orders show delete and invoice only in states above 0 other than 5, while
            // orders from other origins always show them.
            binding.eliminarPedido.visibility =
                if (if (estado != 5 && porTelefono) (estado!! > 0) else !porTelefono)
                    View.VISIBLE else View.GONE
            binding.facturarPedido.visibility =
                if (if ((estado != 5) && porTelefono) (estado!! > 0) else !porTelefono)
                    View.VISIBLE else View.GONE
            binding.ordenRetiro.visibility =
                if (porTelefono && estado == 1) View.VISIBLE else View.GONE
        } else {
            // Reached for a null order or for state 11, and hides all six buttons, print included.
            binding.aceptarPedido.visibility = View.GONE
            binding.rechazarPedido.visibility = View.GONE
            binding.eliminarPedido.visibility = View.GONE
            binding.facturarPedido.visibility = View.GONE
            binding.ordenRetiro.visibility = View.GONE
            binding.imprimirPedido.visibility = View.GONE
        }
    }
    override fun onPause() {
        super.onPause()
        ocultarTeclado()
    }
}
