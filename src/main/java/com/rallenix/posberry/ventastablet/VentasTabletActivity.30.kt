package com.rallenix.posberry.ventastablet

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.media.MediaPlayer
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.componentes.ImageButtonSound
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class VentasTabletActivity : BaseActivity() {

    private var mpAgregar: MediaPlayer? = null

    private lateinit var ventaViewModel: VentaViewModel

    /**
     * Adds the product as a new row of its own, even when identical products would normally be
     * grouped. Any exception is logged and reported to the user as a weight error.
     */
    private fun agregarItemSinAgrupar(producto: Productos, comentario: String = "", cantidad: Double, monto: Double? = null, peso: Double) {
        try {
            Log.d("VentasBalanza", "agregarItemSinAgrupar: Agregando producto ${producto.snombre} con peso $peso kg")
        
        var bAgruparProductosIdenticos = LocalPOS.getLocalPOS().bAgruparProductosIdenticos
        LocalPOS.getLocalPOS().bAgruparProductosIdenticos = false
        ventaViewModel.setGrCantProd(cantidad)
        // A null, zero or negative amount sets no temporary price.
        if (monto != null && monto > 0)
            ventaViewModel.setRPrecioTemp(monto)
        val renglon: RengVentas = ventaViewModel.agregarItem(producto)
        renglon.comentario = comentario
        
        // Sincronizar el peso con el renglón después de agregarlo
        if (producto.besfraccionado == "T") {
            // Fractional products ("T") take the weight as the row quantity after the row is
            // added. onChangeData then recomputes the row from that quantity.
            renglon.rcantidad = peso
            renglon.onChangeData()
        }
        
        LocalPOS.getLocalPOS().bAgruparProductosIdenticos = bAgruparProductosIdenticos
            actualizarPromocionesYTotales()
            if (LocalPOS.getLocalPOS().usarSonidos)
                this.mpAgregar?.start()
            if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                lifecycleScope.launch(Dispatchers.IO) {
                    // State 7 is treated as "pedido cuenta" elsewhere in this class, so it is
                    // kept. Any other state becomes 4.
                    if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7)
                        LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4
                    crearPedidoDeMesa()
                    crearPedidoItemDeMesa(renglon)
                    // This runs on the IO dispatcher, so the button change is posted back to the
                    // UI thread.
                    runOnUiThread {
                        cambiarColorMesa()
                    }
                }
            }
            // The delivery is updated only when a delivery id is set.
            if (ventaViewModel.idDelivery!="") {
                lifecycleScope.launch(Dispatchers.IO) {
                    ventaViewModel.actualizarDelivery(this@VentasTabletActivity)
                }
            }
            Log.d("VentasBalanza", "Item agregado exitosamente con peso: $peso kg")
        } catch (e: Exception) {
            Log.e("VentasBalanza", "Error en agregarItemSinAgrupar: ${e.message}", e)
            mostrarErrorPeso()
        }
    }

    /**
     * Each setter below recomputes promotions and totals after the change.
     */
    private fun seteaCantidad(id: String, cantidad: Double) {
        ventaViewModel.seteaCantidad(id, cantidad)
        actualizarPromocionesYTotales()
    }

    private fun seteaPrecio(id: String, precio: Double) {
        ventaViewModel.seteaPrecio(id, precio)
        actualizarPromocionesYTotales()
    }

    private fun seteaComentario(id: String, comentario: String) {
        ventaViewModel.seteaComentario(id, comentario)
        actualizarPromocionesYTotales()
    }

    private fun textAsBitmap(text: String, textSize: Float, textColor: Int): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.setTextSize(textSize)
        paint.setColor(textColor)
        paint.setTextAlign(Paint.Align.LEFT)
        // Drawing at y = -ascent puts the top of the glyphs at row 0. For example, ascent -20 and
        // descent 5 give baseline 20 and height 25.
        val baseline = -paint.ascent() // ascent() is negative
        val width = (paint.measureText(text) + 0.0f).roundToInt() // round
        val height = (baseline + paint.descent() + 0.0f).roundToInt()
        val image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image)
        canvas.drawText(text, 0f, baseline, paint)
        return image
    }

    internal fun cambiarColorMesa() {
        // Verificaciones de seguridad
        if (!::ventaViewModel.isInitialized) {
            android.util.Log.w("VentasTabletActivity", "cambiarColorMesa() llamado antes de inicializar ventaViewModel - postponiendo")
            return
        }
        
        val buttonSound: ButtonSound? = findViewById(R.id.botonMesas)
        
        if (LocalPOS.getLocalPOS().mesaSeleccionada == 0) {
            buttonSound?.text = "M"
            buttonSound?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22F)
        } else {
            val mesaNumero = LocalPOS.getLocalPOS().mesaSeleccionada
            // The font shrinks as digits grow: 1 digit is 22sp, 2 digits are 16sp, and 3 or more
            // are 10sp.
            if (mesaNumero < 10)
                buttonSound?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22F)
            else if (mesaNumero>= 10 && mesaNumero < 100)
                buttonSound?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            else if (mesaNumero>= 100)
                buttonSound?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
            buttonSound?.text = mesaNumero.toString()
        }

        // The device counts as a tablet when either landscape tablet layout root is present. Only
        // the unselected color depends on this.
        var isTablet = (findViewById<ConstraintLayout>(R.id.ventas_sw600dp_land)!=null || findViewById<ConstraintLayout>(R.id.ventas_sw840dp_land)!=null)
        
        // Verificar si hay items (total > 0)
        val hasItems = ventaViewModel.totales.total > 0
        
        // Verificar si la mesa está en estado "pedido cuenta"
        val isPedidoCuenta = LocalPOS.getLocalPOS().estadoMesaSeleccionada == 7
        
        if (LocalPOS.getLocalPOS().mesaSeleccionada == 0) {
            // Mesa sin seleccionar - Material 3 colors
            val colorMesaSinSeleccionar = if (isTablet) {
                ContextCompat.getColor(this, R.color.md3_table_button_unselected)
            } else {
                ContextCompat.getColor(this, R.color.md3_table_button_available)
            }
            buttonSound?.setBackgroundColor(colorMesaSinSeleccionar)
        } else if (isPedidoCuenta) {
            // Mesa en estado "pedido cuenta"
            val colorPedidoCuenta = ContextCompat.getColor(this, R.color.md3_table_button_billed)
            buttonSound?.setBackgroundColor(colorPedidoCuenta)
        } else {
            // Mesa seleccionada - determinar color basado en si tiene items
            if (hasItems) {
                // Mesa ocupada (con items)
                val colorMesaOcupada = ContextCompat.getColor(this, R.color.md3_table_button_occupied)
                buttonSound?.setBackgroundColor(colorMesaOcupada)
            } else {
                // Mesa disponible (vacía)
                val colorMesaDisponible = ContextCompat.getColor(this, R.color.md3_table_button_available)
                buttonSound?.setBackgroundColor(colorMesaDisponible)
            }
        }
        
        // El botón de CERRAR MESA solo debe ser visible si la mesa tiene items, está seleccionada y no pidió la cuenta
        val muestraBotonCerrarMesa = LocalPOS.getLocalPOS().mesaSeleccionada > 0 && 
                                     hasItems && 
                                     !isPedidoCuenta
        // This is declared non-null, so the current layout must contain botonCierreDeMesa.
        val cerrarMesaImageButtonSound: ImageButtonSound = findViewById(R.id.botonCierreDeMesa)
        cerrarMesaImageButtonSound.visibility = if (muestraBotonCerrarMesa)
            View.VISIBLE
        else View.GONE
    }

}
