/*
 * Shows delivery orders on a tablet using two fragments from the layout: a list (R.id.fragment)
 * and a detail view (R.id.fragment2). Picking an order in the list passes its id to the detail
 * fragment, refreshes the detail, and then resets which action buttons are visible based on the
 * order's origin, state and type. Each action button calls the matching method on the detail
 * fragment. All action buttons get the theme's primary color as their background.
 */
package com.rallenix.posberry.delivery

import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.view.WindowManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.databinding.ActivityDeliveryTabletBinding

class DeliveryTabletActivity : BaseActivity() {
    private lateinit var binding: ActivityDeliveryTabletBinding
    private var menu: Menu? = null
    private lateinit var fragment: DeliveryFragment
    private lateinit var fragment2: DetalleDeliveryFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        binding = ActivityDeliveryTabletBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        // Hides every action button until an order is picked from the list.
        setMenu(null)
        // The cast throws if the layout has no DetalleDeliveryFragment under this id, so the
        // layout must declare both fragments.
        fragment2 = supportFragmentManager.findFragmentById(R.id.fragment2) as DetalleDeliveryFragment
        // Starts the detail with an empty order id and refreshes it before anything is selected.
        fragment2.idPedido = ""
        fragment2.setDetalle()
        fragment = supportFragmentManager.findFragmentById(R.id.fragment) as DeliveryFragment
        fragment.esTablet=true
        // A null selection resets the id to an empty string and hides all buttons through setMenu.
        fragment.deliveryFragmentInterface = object : DeliveryFragment.DeliveryFragmentInterface {
            override fun onClick(pedido: MostrarDelivery?) {
                fragment2.idPedido = pedido?.id ?: ""
                fragment2.setDetalle()
                setMenu(pedido)
            }

        }
        // The buttons do nothing themselves and act on whichever order the detail fragment last
        // loaded.
        binding.aceptarPedido.setOnClickListener {
            fragment2.aceptarPedido()
        }
        binding.rechazarPedido.setOnClickListener {
            fragment2.rechazarPedido()
        }
        binding.borrarPedido.setOnClickListener {
            fragment2.borrarPedido()
        }
        binding.facturarPedido.setOnClickListener {
            fragment2.facturarPedido()
        }
        binding.finalizarPedido.setOnClickListener {
            fragment2.finalizarPedido()
        }
        binding.avanzarPedido.setOnClickListener {
            fragment2.avanzarPedido()
        }
        binding.retrocederPedido.setOnClickListener {
            fragment2.retrocederPedido()
        }
        binding.imprimirPedido.setOnClickListener {
            fragment2.reimprimirPedido()
        }
        binding.topAppBar.setNavigationOnClickListener { onBackPressed() }
        val topAppBar = binding.topAppBar
        applyPrimaryThemeWithContrast(topAppBar)
        cambiarColorTitulo()

    }

    /**
     * Gives all eight action buttons the same background color, taken from the current theme.
     */
    private fun cambiarColorTitulo()
    {

        val typedValue = TypedValue()
        // Passing true resolves references, so data holds the final color value.
        theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
        val colorPrimary = typedValue.data
        binding.aceptarPedido.setBackgroundColor(colorPrimary)
        binding.rechazarPedido.setBackgroundColor(colorPrimary)
        binding.borrarPedido.setBackgroundColor(colorPrimary)
        binding.facturarPedido.setBackgroundColor(colorPrimary)
        binding.finalizarPedido.setBackgroundColor(colorPrimary)
        binding.avanzarPedido.setBackgroundColor(colorPrimary)
        binding.retrocederPedido.setBackgroundColor(colorPrimary)
        binding.imprimirPedido.setBackgroundColor(colorPrimary)

    }
    fun setMenu(pedido: MostrarDelivery?) {
        if (pedido != null) {
            binding.imprimirPedido.visibility=View.VISIBLE
            // Only origins 2 and 3 allow accept and reject, and only while iestado is 0; for
            // example, iorigen=2 with iestado=0 shows both buttons.
            val cambiarEstados = (pedido.iorigen != null && (pedido.iorigen == 2 || pedido.iorigen == 3))
            binding.aceptarPedido.visibility = if (cambiarEstados && pedido.iestado != null && pedido.iestado == 0) View.VISIBLE else View.GONE
            binding.rechazarPedido.visibility = if (cambiarEstados && pedido.iestado != null && pedido.iestado == 0) View.VISIBLE else View.GONE
            // Here iestado must not be null unless it is 5, because the !! would throw. Delete
            // shows for positive states other than 5, so iestado=3 shows it and iestado=0 hides
            // it.
            binding.borrarPedido.visibility = if (pedido.iestado == 5 || pedido.iestado!! <= 0) View.GONE else View.VISIBLE
            // Invoicing uses the delete rule and also needs itipo 2.
            binding.facturarPedido.visibility = if (pedido.iestado == 5 || pedido.iestado!! <= 0 || pedido.itipo == null || pedido.itipo != 2) View.GONE else View.VISIBLE
            // A null iestado counts as neither 3 nor 10, so a type-3 order with no state still
            // shows advance.
            binding.avanzarPedido.visibility = if (pedido.itipo != null && pedido.itipo == 3 && pedido.iestado != 3 && pedido.iestado != 10) View.VISIBLE else View.GONE
            // With itipo 3, iestado 2 or 3 allows stepping back. At iestado 3 the visible buttons
            // are back and finish, while advance is hidden.
            binding.retrocederPedido.visibility = if ((pedido.itipo != null && pedido.itipo == 3 && (pedido.iestado != null && pedido.iestado == 2)) || pedido.itipo != null && pedido.itipo == 3 && (pedido.iestado != null && pedido.iestado == 3)) View.VISIBLE else View.GONE
            binding.finalizarPedido.visibility = if (pedido.itipo != null && pedido.itipo == 3 && (pedido.iestado != null && pedido.iestado == 3)) View.VISIBLE else View.GONE
        } else {
            // With no order, print is hidden along with the seven state buttons.
            binding.aceptarPedido.visibility = View.GONE
            binding.rechazarPedido.visibility = View.GONE
            binding.borrarPedido.visibility = View.GONE
            binding.facturarPedido.visibility = View.GONE
            binding.avanzarPedido.visibility = View.GONE
            binding.retrocederPedido.visibility = View.GONE
            binding.finalizarPedido.visibility = View.GONE
            binding.imprimirPedido.visibility=View.GONE
        }
    }
}
