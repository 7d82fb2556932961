package com.rallenix.posberry.ventastablet

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.ventas.ProductoOpcional
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.truncate

class VentasTabletActivity : BaseActivity() {

    lateinit var ventaViewModel: VentaViewModel

    private var mpAgregar: MediaPlayer? = null
    private var mpTrash: MediaPlayer? = null

    companion object {
        /**
         * Held in the companion object, so every instance of this activity shares one value.
         */
        var printerStatus: Int = 0
    }

    /**
     * Returns the added row, or null when the product goes to the scale flow or any exception is
     * thrown. Callers must handle null without assuming a row exists.
     */
    private fun agregarItem(producto: Productos, comentario: String?, cantidad: Double?, monto: Double?, peso: Double?, pesar: Boolean, mostrarPopupOpcionales: Boolean): RengVentas? {
        try {
            // Si se eligió un producto de tipo P o R, y la balanza está configurada, y el producto es fraccionado, y no tiene peso
            if(pesar) {
                if ((peso == null || peso == 0.0) && producto.besfraccionado == "T" && balanzaConfigurada() && (producto.stipoproducto == "P" || producto.stipoproducto == "R")) {
                    // On this path nothing is added here: no sound plays, the view model is not
                    // touched, and the caller receives null.
                    agregarItemPorBalanza(producto, comentario, monto)
                    return null
                }
            }

            // The sound plays only when enabled locally. A null player is skipped.
            if (LocalPOS.getLocalPOS().usarSonidos)
                mpAgregar?.start()

            // Si la cantidad recibida es mayor a cero, setearla como grCantProd en el ViewModel
            if (cantidad != null && cantidad > 0.0) {
                Log.d("Precios", "grCantProd2 = $cantidad")
                // Zero, negative or null quantities leave the previous grCantProd in place. These
                // fields are set before ventaViewModel.agregarItem runs below, so that call sees
                // this call's values.
                ventaViewModel.grCantProd = cantidad
            }
            if(monto != null && monto > 0.0){
                // A null or non-positive amount keeps whatever rPrecioTemp already held.
                ventaViewModel.rPrecioTemp = monto
            }
            // Si el producto es de cantidad discreta (no fraccionado), verificar que cantidad sea entero
            if (producto.besfraccionado == "F" && cantidad != null) {
                if (cantidad != truncate(cantidad)) {
                    Log.d("Precios", "grCantProd3 = $cantidad")
                    // Only non-fractional products are rounded up to the next whole unit. For
                    // example, 2.3 becomes 3 and 0.5 becomes 1, while 2.0 is left as is. This
                    // overrides the value set above.
                    ventaViewModel.grCantProd = truncate(cantidad) + 1
                }
            }
            Log.d("BalanzaDebug", "grCantidad leído como: ${ventaViewModel.grCantProd}")
            // Lógica especial para tipo U
            if (producto.stipoproducto == "U") {
                Log.d("POPUP_DEBUG", "=== PRODUCTO TIPO U ===")
                Log.d("POPUP_DEBUG", "Producto: ${producto.snombre}, monto: $monto")

                // Timing is used only for the PERFORMANCE log.
                var timeInitial = System.currentTimeMillis()
                val item = ventaViewModel.agregarItem(producto)
                var timeFinal = System.currentTimeMillis()
                var timeDiferent = timeFinal - timeInitial
                Log.d("PERFORMANCE", "agregarItem: ventaViewModel.agregarItem tiempo: ${timeDiferent}ms")
                item.comentario = comentario

                if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                    // Table sync runs only when tables exist and one is selected. It is
                    // fire-and-forget on the IO dispatcher, so it may finish after this method
                    // returns.
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Marcar mesa ocupada solo si NO está en estado bloqueada (7)
                        if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) {
                            LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4 // 4 = mesa ocupada
                        }
                        crearPedidoDeMesa()
                        crearPedidoItemDeMesa(item)
                        // The coroutine runs on Dispatchers.IO, so the view change has to go back
                        // to the UI thread.
                        runOnUiThread {
                            cambiarColorMesa()
                        }
                    }
                }

                // A non-empty idDelivery means the sale belongs to a delivery order, which is
                // updated in the background after each addition.
                if (ventaViewModel.idDelivery != "") {
                    lifecycleScope.launch(Dispatchers.IO) {
                        ventaViewModel.actualizarDelivery(this@VentasTabletActivity)
                    }
                }

                // A non-zero amount means the price is already known, so totals are recalculated
                // at once and no price popup is opened. Otherwise the user is asked for the price
                // (channel 1).
                if (monto != null && monto != 0.0) {
                    actualizarPromocionesYTotales()
                    // También sincronizar los renglones de la mesa cuando se agrega directamente con precio
                    lifecycleScope.launch(Dispatchers.IO) {
                        if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                            // Marcar mesa ocupada solo si NO está en estado bloqueada (7)
                            if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) {
                                LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4 // 4 = mesa ocupada
                            }
                            crearPedidoDeMesa()
                            ventaViewModel.renglones.forEach { renglon ->
                                crearPedidoItemDeMesa(renglon)
                            }
                            runOnUiThread {
                                cambiarColorMesa()
                            }
                        }
                    }
                } else {
                    Log.d("POPUP_DEBUG", ">>> ABRIENDO POPUP TIPO U - PRECIO <<<")
                    // Opened on the row just added (item.idrenglon) to capture its price.
                    val popupMontos = PopupMontos(this@VentasTabletActivity)
                    popupMontos.setOutsideTouchable(false)
                    popupMontos.setButtonSelectedListener(object : PopupNumerico.ButtonSelectedListener {
                        // Only the accepted row is sent to the table order, not every row.
                        override fun onAceptar(item: RengVentas) {
                            lifecycleScope.launch(Dispatchers.IO) {
                                if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                                    // Marcar mesa ocupada solo si NO está en estado bloqueada (7)
                                    if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) {
                                        LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4 // 4 = mesa ocupada
                                    }
                                    crearPedidoDeMesa()
                                    crearPedidoItemDeMesa(item)
                                    runOnUiThread {
                                        cambiarColorMesa()
                                    }
                                }
                            }
                        }

                        // Totals are recalculated on the main thread first, then every row of the
                        // sale is resent to the table order in the background.
                        override fun onButtonSelected(num: Double?) {
                            actualizarPromocionesYTotales()
                            // Sincronizar la mesa después de ingresar precio manualmente
                            lifecycleScope.launch(Dispatchers.IO) {
                                if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                                    // Marcar mesa ocupada solo si NO está en estado bloqueada (7)
                                    if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) {
                                        LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4 // 4 = mesa ocupada
                                    }
                                    crearPedidoDeMesa()
                                    ventaViewModel.renglones.forEach { renglon ->
                                        crearPedidoItemDeMesa(renglon)
                                    }
                                    runOnUiThread {
                                        cambiarColorMesa()
                                    }
                                }
                            }
                        }

                        // Only the order header is rebuilt here; no rows are sent.
                        override fun onEliminar() {
                            // The sound plays only when enabled locally. A null player is skipped.
                            if (LocalPOS.getLocalPOS().usarSonidos)
                                mpTrash?.start()
                            lifecycleScope.launch(Dispatchers.IO) {
                                crearPedidoDeMesa()
                            }
                        }

                        override fun onAgregarItem(item: ProductoOpcional) {

                        }
                    })
                    // Runs however the popup closes, so the table order is resynced with all rows
                    // even if no button was pressed.
                    popupMontos.setOnDismissListener {
                        lifecycleScope.launch {
                        }
                        lifecycleScope.launch(Dispatchers.IO) {
                            if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                                // Marcar mesa ocupada solo si NO está en estado bloqueada (7)
                                if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) {
                                    LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4
                                }

                                crearPedidoDeMesa()
                                ventaViewModel.renglones.forEach {
                                    crearPedidoItemDeMesa(it)
                                }
                                runOnUiThread {
                                    cambiarColorMesa()
                                }
                            }
                        }
                        // Hiding the keyboard is delayed 200 ms instead of done at once.
                        Handler(Looper.getMainLooper()).postDelayed({
                            hideKeyboard()
                        }, 200)
                    }
                    popupMontos.setParams(
                        item.idrenglon,
                        false,
                        modoTipoProd = 1
                    ) // canal 1 Precio
                    popupMontos.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    popupMontos.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    popupMontos.isClippingEnabled = false
                    popupMontos.animationStyle = android.R.style.Animation_Dialog
                    
                    // Mostrar en modo inmersivo (ocultar barra de navegación)
                    runOnUiThread {
                        try {
                            // The popup is anchored to the window's root view and shown through
                            // Globales.showImmersivePopupWindow. A failure to show it is only
                            // logged, and the row stays added.
                            val anchorView = window.decorView.rootView
                            Globales.showImmersivePopupWindow(popupMontos, this@VentasTabletActivity, anchorView)
                            Log.d("POPUP_DEBUG", "Popup tipo U mostrado exitosamente")
                        } catch (e: Exception) {
                            Log.e("POPUP_DEBUG", "Error al mostrar popup tipo U: ${e.message}", e)
                        }
                    }
                    if (item.stipoproducto != "U" || item.stipoproducto != "S")
                        Handler(Looper.getMainLooper()).postDelayed({ hideKeyboard() }, 200)
                }
                // The item is returned as soon as the price popup is shown. The price typed by the
                // user arrives later through the listener, so callers see the row before it has
                // its final price.
                return item
            }

            // === AGREGADO: producto normal ===
            var timeInitial = System.currentTimeMillis()
            val item = ventaViewModel.agregarItem(producto)
            var timeFinal = System.currentTimeMillis()
            var timeDiferent = timeFinal - timeInitial
            Log.d("PERFORMANCE", "agregarItem: ventaViewModel.agregarItem tiempo: ${timeDiferent}ms")
            item.comentario = comentario

            // The normal path uses the debounced promotion update, while the typed-price paths
            // call actualizarPromocionesYTotales directly.
            actualizarPromocionesConDebounce()

            if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                lifecycleScope.launch(Dispatchers.IO) {
                    // Marcar mesa ocupada solo si NO está en estado bloqueada (7)
                    if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) {
                        LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4 // 4 = mesa ocupada
                    }
                    crearPedidoDeMesa()
                    crearPedidoItemDeMesa(item)
                    runOnUiThread {
                        cambiarColorMesa()
                    }
                }
            }

            if (ventaViewModel.idDelivery != "") {
                lifecycleScope.launch(Dispatchers.IO) {
                    ventaViewModel.actualizarDelivery(this@VentasTabletActivity)
                }
            }

            // Verificar condiciones para mostrar popup
            val tieneOpcionesAdicionales = productoTieneOpcionalesOAdicionales(producto)
            
            Log.d("POPUP_DEBUG", "=== CONDICIONES PARA MOSTRAR POPUP ===")
            Log.d("POPUP_DEBUG", "modoRegistradora: ${LocalPOS.getLocalPOS().modoRegistradora}")
            Log.d("POPUP_DEBUG", "mostrarPopupOpcionales: $mostrarPopupOpcionales")
            Log.d("POPUP_DEBUG", "tieneOpcionalesOAdicionales: $tieneOpcionesAdicionales")
            Log.d("POPUP_DEBUG", "Producto tipo: ${producto.stipoproducto}")
            Log.d("POPUP_DEBUG", "Item opcionales size: ${item.opcionales.size}")
            Log.d("POPUP_DEBUG", "Item adicionales size: ${item.adicionales.size}")

            // The popup opens only when register mode is off, the caller allowed it, and the
            // product has optionals or additionals. Passing false for mostrarPopupOpcionales adds
            // the row silently.
            if (!LocalPOS.getLocalPOS().modoRegistradora and mostrarPopupOpcionales && tieneOpcionesAdicionales) {
                // Mostrar popup para opcionales y adicionales
                Log.d("POPUP_DEBUG", ">>> ABRIENDO POPUP DE OPCIONALES/ADICIONALES <<<")
                
                // Opened on the row just added (item.idrenglon) in edit mode with channel 5, so
                // the choices apply to that row.
                val popupMontos = PopupMontos(this@VentasTabletActivity)
                popupMontos.setOutsideTouchable(false)

                popupMontos.setButtonSelectedListener(object : PopupNumerico.ButtonSelectedListener {
                    override fun onAceptar(item: RengVentas) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                                // Marcar mesa ocupada solo si NO está en estado bloqueada (7)
                                if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) {
                                    LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4 // 4 = mesa ocupada
                                }
                                crearPedidoDeMesa()
                                crearPedidoItemDeMesa(item)
                                runOnUiThread {
                                    cambiarColorMesa()
                                }
                            }
                        }
                    }

                    override fun onButtonSelected(num: Double?) {
                        actualizarPromocionesYTotales()
                        // Sincronizar la mesa cuando se confirman opcionales/adicionales
                        lifecycleScope.launch(Dispatchers.IO) {
                            if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                                // Marcar mesa ocupada solo si NO está en estado bloqueada (7)
                                if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) {
                                    LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4 // 4 = mesa ocupada
                                }
                                crearPedidoDeMesa()
                                ventaViewModel.renglones.forEach { renglon ->
                                    crearPedidoItemDeMesa(renglon)
                                }
                                runOnUiThread {
                                    cambiarColorMesa()
                                }
                            }
                        }
                    }
                    override fun onEliminar() {
                        if (LocalPOS.getLocalPOS().usarSonidos)
                            mpTrash?.start()
                        lifecycleScope.launch(Dispatchers.IO) {
                            crearPedidoDeMesa()
                        }
                    }

                    override fun onAgregarItem(item: ProductoOpcional) {

                    }
                })

                popupMontos.setOnDismissListener {
                    lifecycleScope.launch {
                    }
                    lifecycleScope.launch(Dispatchers.IO) {
                        if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                            // Marcar mesa ocupada solo si NO está en estado bloqueada (7)
                            if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) {
                                LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4
                            }
                            crearPedidoDeMesa()
                            ventaViewModel.renglones.forEach {
                                crearPedidoItemDeMesa(it)
                            }
                            runOnUiThread {
                                cambiarColorMesa()
                            }
                        }
                    }
                    // Ocultar el teclado con retraso
                    Handler(Looper.getMainLooper()).postDelayed({ hideKeyboard() }, 200)
                }
                
                // Configurar como popup de opcionales/adicionales (canal = 5)
                popupMontos.setParams(
                    item.idrenglon,
                    false,
                    modoTipoProd = 5,  // Canal para opcionales/adicionales
                    modoEdicion = true
                )
                popupMontos.width = ViewGroup.LayoutParams.WRAP_CONTENT
                popupMontos.height = ViewGroup.LayoutParams.WRAP_CONTENT
                popupMontos.isClippingEnabled = false
                popupMontos.animationStyle = android.R.style.Animation_Dialog
                
                // Mostrar en modo inmersivo (ocultar barra de navegación)
                runOnUiThread {
                    try {
                        // A failure here is only logged, and the row stays added.
                        val anchorView = window.decorView.rootView
                        Globales.showImmersivePopupWindow(popupMontos, this@VentasTabletActivity, anchorView)
                        Log.d("POPUP_DEBUG", "Popup de opcionales/adicionales mostrado exitosamente")
                    } catch (e: Exception) {
                        Log.e("POPUP_DEBUG", "Error al mostrar popup de opcionales: ${e.message}", e)
                    }
                }
                if (item.stipoproducto != "U" || item.stipoproducto != "S")
                    Handler(Looper.getMainLooper()).postDelayed({ hideKeyboard() }, 200)
               
            }
            return item

        } catch (e: Exception) {
            // A null exception message is logged as an empty string.
            Log.e("AGREGARITEM", e.message ?: "")
            e.printStackTrace()
        }
        return null
    }

}
