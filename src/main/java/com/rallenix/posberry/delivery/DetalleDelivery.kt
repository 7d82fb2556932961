/*
 * Shows the detail of one delivery order through the DetalleDeliveryFragment embedded in the
 * layout, plus a row of action buttons. onCreate reads the "idPedido" intent extra, gives it to
 * the fragment, has the fragment load the detail and wires each button to the matching fragment
 * method. The fragment reports the selected order back through its DeliveryFragmentInterface
 * callback, and setMenu then shows only the buttons that suit that order's origin, type and state.
 * setMenu never hides or shows the reprint button.
 */
package com.rallenix.posberry.delivery

import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.databinding.ActivityDetalleDeliveryBinding

class DetalleDelivery : AppCompatActivity() {

    private val localPOS = LocalPOS.getLocalPOS()
    private var menu : Menu?=null
    /**
     * Assigned in onCreate; every button listener calls into it, so no click can be handled before
     * onCreate finishes.
     */
    private lateinit var fragment2 : DetalleDeliveryFragment

    /**
     * Hides the soft keyboard of whichever view has focus and does nothing when no view is
     * focused.
     */
    private fun ocultarTeclado() {
        val view = currentFocus
        view?.let { v ->
            val imm = getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm?.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause so the keyboard does not stay open after the screen is left.
        ocultarTeclado()
    }

    private lateinit var binding: ActivityDetalleDeliveryBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Globales.setearTema(this)
        binding = ActivityDetalleDeliveryBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // Starts with the state-dependent buttons hidden until the fragment reports an order.
        setMenu(null)
        hideSystemUI()
        // Must follow setContentView, because the fragment only exists once the layout is
        // inflated; the cast fails if R.id.fragment holds another fragment type.
        fragment2 = this.supportFragmentManager.findFragmentById(R.id.fragment) as DetalleDeliveryFragment
        val idPedido = this.intent.getStringExtra("idPedido")
        // The id has to be set before setDetalle, which runs next; a missing extra throws here.
        fragment2.idPedido = idPedido!!
        fragment2.setDetalle()
        // Passes the reported order, or null, to setMenu so button visibility follows the current
        // order.
        fragment2.deliveryFragmentInterface = object: DeliveryFragment.DeliveryFragmentInterface{
            override fun onClick(pedido: MostrarDelivery?) {
                setMenu(pedido)
            }
        }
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
        binding.ordenReImprimir2.setOnClickListener {
            fragment2.reimprimirPedido()
        }
        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }
        cambiarColorTitulo()
    }

    private fun cambiarColorTitulo(){
        val typedValue = TypedValue()
        // With resolveRefs set to true, typedValue.data holds the final color int rather than a
        // resource reference.
        getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
        val colorPrimary = typedValue.data
        binding.aceptarPedido?.setBackgroundColor(colorPrimary)
        binding.rechazarPedido?.setBackgroundColor(colorPrimary)
        binding.borrarPedido?.setBackgroundColor(colorPrimary)
        binding.facturarPedido?.setBackgroundColor(colorPrimary)
        binding.finalizarPedido?.setBackgroundColor(colorPrimary)
        binding.avanzarPedido?.setBackgroundColor(colorPrimary)
        binding.retrocederPedido?.setBackgroundColor(colorPrimary)
        binding.ordenReImprimir2?.setBackgroundColor(colorPrimary)
    }

    fun setMenu(pedido : MostrarDelivery?){
        if( pedido == null ){
            binding.aceptarPedido.visibility = View.GONE
            binding.rechazarPedido.visibility  = View.GONE
            binding.borrarPedido.visibility  = View.GONE
            binding.facturarPedido.visibility  = View.GONE
            binding.avanzarPedido.visibility  = View.GONE
            binding.retrocederPedido.visibility  = View.GONE
            binding.finalizarPedido.visibility  = View.GONE
        }else{
            // Example: iorigen 3 with iestado 0 shows accept and reject, while iorigen 1 hides
            // both whatever the state.
            val aceptarVisible = pedido.iorigen == 2 || pedido.iorigen == 3
            binding.aceptarPedido?.visibility = if(aceptarVisible && pedido.iestado == 0) View.VISIBLE else View.GONE
            binding.rechazarPedido?.visibility = if(aceptarVisible && pedido.iestado == 0) View.VISIBLE else View.GONE
            // Delete shows for any state above 0 except 5, for example 1 or 4. States 0 and 5 hide
            // it.
            binding.borrarPedido?.visibility = if(pedido.iestado != 5 && pedido.iestado!! > 0) View.VISIBLE else View.GONE
            // Invoicing uses the same state rule as delete but only for itipo 2.
            binding.facturarPedido?.visibility = if((pedido.iestado != 5 && pedido.iestado!! > 0) && (pedido.itipo == 2 )) View.VISIBLE else View.GONE
            // Only for itipo 3. State 2 shows advance and back, state 3 hides advance and shows
            // back and finish, and state 10 shows none of the three.
            binding.avanzarPedido?.visibility = if((pedido.itipo == 3 ) && (pedido.iestado != 3 && pedido.iestado != 10)) View.VISIBLE else View.GONE
            binding.retrocederPedido?.visibility = if((pedido.itipo == 3 ) && (pedido.iestado == 2 || pedido.iestado == 3 )) View.VISIBLE else View.GONE
            binding.finalizarPedido?.visibility = if((pedido.itipo == 3) && (pedido.iestado == 3 )) View.VISIBLE else View.GONE
        }
    }

    // Modo inmersivo: oculta barras de estado y navegación
    private fun hideSystemUI() {
        // Applies only in admin mode or when full-screen mode is on; otherwise the system bars
        // stay.
        if( LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta ) {
            @Suppress("DEPRECATION") val malaprovechada =
                android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                android.view.View.SYSTEM_UI_FLAG_FULLSCREEN or
                android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE

            window.decorView.systemUiVisibility = malaprovechada

            // Hands back zeroed insets so the content is laid out as if no system bars took any
            // space.
            window.decorView.setOnApplyWindowInsetsListener { view, insets ->
                insets.replaceSystemWindowInsets(0, 0, 0, 0)
            }
        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Applies the immersive flags again every time the window regains focus, under the same
        // condition that hideSystemUI checks.
        if (hasFocus && (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta)) hideSystemUI()
    }

}
