package com.rallenix.posberry.ventastablet

import android.content.res.ColorStateList
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.monotributista
import com.rallenix.posberry.no_categorizado
import com.rallenix.posberry.responsable_inscripto
import com.rallenix.posberry.ventas.RengVentasSerializer
import com.rallenix.posberry.ventas.RubrosListAdapter
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventas.VentasListAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {

    private lateinit var linearViewSubtotal: ViewGroup
    private lateinit var linearViewDescuentos: ViewGroup
    private lateinit var linearViewImpuestos: ViewGroup
    private lateinit var linearPercepciones: ViewGroup
    private lateinit var linearIVA: ViewGroup
    private lateinit var linearIIBB: ViewGroup
    private lateinit var linearImpuestosInternos: ViewGroup
    
    private var buttonEfectivo: Button? = null
    private var buttonEfectivo2: Button? = null
    private var buttonCredito: Button? = null
    private var buttonMPPoint: Button? = null
    private var buttonMPQR: Button? = null
    private var buttonQRBind: Button? = null
    private var buttonCobrar: Button? = null
    private var textViewDescuento: TextView? = null
    private var textViewSubtotal: TextView? = null
    private var textViewItems: TextView? = null
    private var textViewImpuestos: TextView? = null
    private var textViewIIBB: TextView? = null
    private var textViewIVA: TextView? = null
    private var textViewImpuestosInternos: TextView? = null
    private var textViewPercepciones: TextView? = null

    private lateinit var adapter: VentasListAdapter
    private lateinit var rubrosAdapter: RubrosListAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * Set on every totals refresh: false when the total is positive, true otherwise.
     */
    private var isCobroRapidoEnProceso = false // El estado de la bandera

    lateinit var tarjetasAdapter: TarjetasListAdapter

    lateinit var ventaViewModel: VentaViewModel

    companion object {
        /**
         * This is a companion member, so every instance of the activity shares one value. It
         * starts at -1.
         */
        var printerStatus : Int = -1
    }

    /**
     * Rebuilds the whole totals panel from ventaViewModel: discount, tax and item rows, the
     * payment buttons, the product list, the customer displays, and the saved lines file. It
     * touches views, so it must run on the main thread. rubrosAdapter, tarjetasAdapter and
     * ventaViewModel are lateinit and read without a check, so they must be set before the first
     * call.
     */
    fun actualizarUITotales() {
        Log.d("VENTAS", "actualizarUITotales() - INICIO, renglones: ${ventaViewModel.renglones.size}")
        // 1. Ubicamos de forma segura los elementos de layout
        val layoutTitulosDesc = findViewById<View>(R.id.layoutTitulosDesc)
        // These locals shadow the lateinit fields of the same name. The method works on freshly
        // found views with null-safe calls, so it does not depend on those fields being assigned.
        val linearViewDescuentos = findViewById<View>(R.id.linearViewDescuentos)
        val linearViewSubtotal = findViewById<View>(R.id.linearViewSubtotal)
        val linearViewImpuestos = findViewById<View>(R.id.linearViewImpuestos)
        val linearPercepciones = findViewById<View>(R.id.linearPercepciones)
        val linearIVA = findViewById<View>(R.id.linearIVA)
        val linearIIBB = findViewById<View>(R.id.linearIIBB)
        val linearViewQuantity = findViewById<View>(R.id.linearViewQuantity)

        val totales = ventaViewModel.totales

        // The titles need a discount above zero, while the discount row below only needs it to be
        // non-zero. A negative discount total therefore shows the row without its titles.
        if (totales.totalDescuentosSegunCondicion(ventaViewModel.sTipoDoc) > 0) {
            layoutTitulosDesc?.visibility = View.VISIBLE
        } else {
            layoutTitulosDesc?.visibility = View.GONE
        }

        // 3. Mostrar u ocultar según totales
        linearViewDescuentos?.visibility = if (!ventaViewModel.totales.totalDescuentosSegunCondicion(ventaViewModel.sTipoDoc).equals(0.0)) View.VISIBLE else View.GONE

        // 4. Subtotal e impuestos ocultos por defecto
        LocalPOS.getLocalPOS()
        // Every tax and subtotal row is forced to GONE first, so rows from a previous sale do not
        // linger. Only the conditionForTaxes block turns them back on.
        linearViewSubtotal?.visibility = View.GONE
        linearViewImpuestos?.visibility = View.GONE

        // Inicializar visibilidad por defecto en 'false' para evitar mostrar del pasado

            // Oculta todas las etiquetas de percepciones e impuestos al inicio
        linearPercepciones?.visibility = View.GONE
        // as? yields null when the view is missing or is not a LinearLayout, and in that case the
        // visibility is left unchanged.
        try {
            (findViewById<View>(R.id.linearImpuestosInternos) as? LinearLayout)?.visibility = View.GONE
        } catch (e: Exception) {
            Log.e("VentasTablet", "Error setting linearImpuestosInternos visibility", e)
        }
        linearIVA?.visibility = View.GONE
        try { linearIIBB?.visibility = View.GONE } catch (e: Exception) {}
        linearViewSubtotal?.visibility = View.GONE
        linearViewImpuestos?.visibility = View.GONE


        // 5. Mostrar totales de descuentos
        val puedeCargarConIva = LocalPOS.getLocalPOS().condicionIVA.equals(responsable_inscripto, ignoreCase = true) &&
                ventaViewModel.cliente.scondicioniva.equals(responsable_inscripto, ignoreCase = true)
        // Discounts are shown with taxes unless both the store and the client are responsable
        // inscripto, or the store uses net prices. For example, a responsable inscripto store
        // selling to a monotributista without net prices shows the discount with taxes.
        val showPorcentSinImpuests = !puedeCargarConIva && !LocalPOS.getLocalPOS().usarPrecioNeto
        val totalDescuentosMostrar = if (showPorcentSinImpuests) {
            totales.getTotalDescuentosConImpuestos()  // mostrar con impuestos
        } else {
            totales.getTotalDescuentos()  // mostrar netos
        }

        // Configurar textView Descuentos
        val textView4 = findViewById<TextView>(R.id.textViewDescuento)
        if (textView4 != null) {
            setTextWithCondensedFont(textView4, Globales.formatearDecimales(totalDescuentosMostrar))
        }

        val textViewDctoPorcentaje = findViewById<TextView>(R.id.textViewDescuentoPorcentaje)
        if (textViewDctoPorcentaje != null) {
            val porc = if (showPorcentSinImpuests) {
                totales.descuentoPorcentualConImpuestos()
            } else {
                totales.descuentoPorcentual()
            }
            setTextWithCondensedFontNormal(textViewDctoPorcentaje, porc)
        }


        // 6. Impuestos: Mostrar u ocultar según condiciones fiscales
        val conditionForTaxes = LocalPOS.getLocalPOS().condicionIVA.equals(responsable_inscripto, ignoreCase = true) &&
                (ventaViewModel.cliente.scondicioniva.equals(responsable_inscripto, ignoreCase = true) ||
                        ventaViewModel.cliente.scondicioniva.equals(monotributista, ignoreCase = true) ||
                        ventaViewModel.cliente.scondicioniva.equals(no_categorizado, ignoreCase = true))

        // Tax rows appear only when the store is responsable inscripto and the client is
        // responsable inscripto, monotributista or no categorizado. Otherwise subtotal and taxes
        // stay hidden.
        if (conditionForTaxes) {
            // Each amount is summed over all lines. Its row is shown only when the sum is above
            // zero, so a zero or net-negative sum stays hidden. With no lines, every sum is 0.0.
            var iibb = 0.0
            for (reng in ventaViewModel.renglones) {
                iibb += reng.riibb
            }
            var iva = 0.0
            for (reng in ventaViewModel.renglones) {
                iva += reng.riva
            }
            var impInternos = 0.0
            for (reng in ventaViewModel.renglones) {
                impInternos += reng.rimpinternos
            }
            var percepcioniva = 0.0
            for (reng in ventaViewModel.renglones) {
                percepcioniva += reng.rpercepcioniva
            }
            Log.d("ARCA", "IIBB $iibb, IVA $iva, Imp.Int. $impInternos, Percep.IVA $percepcioniva")
            if (iibb > 0) {
                linearIIBB?.visibility = View.VISIBLE
                val textViewIIBB = findViewById<TextView>(R.id.textViewIIBB)
                if (textViewIIBB != null) {
                    setTextWithCondensedFont(textViewIIBB, Globales.formatearDecimales(iibb))
                }
            } else {
                linearIIBB?.visibility = View.GONE
            }
            if (iva > 0) {
                linearIVA?.visibility = View.VISIBLE
                val textViewIVA = findViewById<TextView>(R.id.textViewIVA)
                if (textViewIVA != null) {
                    setTextWithCondensedFont(textViewIVA, Globales.formatearDecimales(iva))
                }
            } else {
                linearIVA?.visibility = View.GONE
            }
            if (impInternos > 0) {
                try {
                    (findViewById<View>(R.id.linearImpuestosInternos) as? LinearLayout)?.visibility = View.VISIBLE
                } catch (e: Exception) {
                    Log.e("VentasTablet", "Error setting linearImpuestosInternos visibility", e)
                }
                val textViewImpuestosInternos = findViewById<TextView>(R.id.textViewImpuestosInternos)
                if (textViewImpuestosInternos != null) {
                    setTextWithCondensedFont(textViewImpuestosInternos, Globales.formatearDecimales(impInternos))
                }
            } else {
                try {
                    (findViewById<View>(R.id.linearImpuestosInternos) as? LinearLayout)?.visibility = View.GONE
                } catch (e: Exception) {
                    Log.e("VentasTablet", "Error setting linearImpuestosInternos visibility", e)
                }
            }
            if (percepcioniva > 0) {
                linearPercepciones?.visibility = View.VISIBLE
                val textViewPercepciones = findViewById<TextView>(R.id.textViewPercepciones)
                if (textViewPercepciones != null) {
                    setTextWithCondensedFont(textViewPercepciones, Globales.formatearDecimales((percepcioniva)))
                }
            } else {
                linearPercepciones?.visibility = View.GONE
            }
            // Subtotal and impuestos come from totales, not from the sums above. These two rows
            // are shown even when all four sums are zero.
            linearViewSubtotal?.visibility = View.VISIBLE
            linearViewImpuestos?.visibility = View.VISIBLE
            val textViewSubtotal = findViewById<TextView>(R.id.textViewSubtotal)
            if (textViewSubtotal != null) {
                setTextWithCondensedFont(
                    textViewSubtotal,
                    Globales.formatearDecimales(ventaViewModel.totales.totalNeto)
                )
            }
            val textViewImpuestos = findViewById<TextView>(R.id.textViewImpuestos)
            if (textViewImpuestos != null) {
                setTextWithCondensedFont(
                    textViewImpuestos,
                    Globales.formatearDecimales(ventaViewModel.totales.totalImpuestos)
                )
            }
        }
        

        // 9. Mostrar total de ítems
        val textViewItems = findViewById<TextView>(R.id.textViewItems)
        if (textViewItems != null) {
            setTextWithCondensedFont(textViewItems, ventaViewModel.renglones.size.toString())
        }

        // Actualizar UI del combo de listas de precios
        actualizarListaPreciosUI()
        
        // 10. Ocultar linearViewQuantity
        if (linearViewQuantity != null) {
            linearViewQuantity.visibility = View.GONE
        }

        // 11. Actualizar totales finales y botones
        actualizarTotal()

        // 12. Configurar botones según el total
        if (ventaViewModel.totales.total > 0) {
            val context = this@VentasTabletActivity
            val colorPrincipal = ContextCompat.getColor(context, R.color.verde_cobrar)
            val textColor = Globales.getContrastTextColor(colorPrincipal)
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val soloMediosIntegrados = prefs.getBoolean("solo_permitir_ventas_en_medios_integrados", false)
            val soloPermitirCashless = prefs.getBoolean("solo_permitir_ventas_cashless", false)
            isCobroRapidoEnProceso = false

            // In cashless mode the main charge button is hidden, and the quick-charge button is
            // relabelled as the NFC charge.
            if (soloPermitirCashless) {
                // En cashless, cobrar oculto y cobro rápido habilitado como cobro NFC
                buttonCobrar?.visibility = View.GONE
                buttonEfectivo2?.isEnabled = true
                buttonEfectivo2?.visibility = View.VISIBLE
                buttonEfectivo2?.setText(R.string.cobrar_nfc)
                buttonEfectivo2?.backgroundTintList = ColorStateList.valueOf(colorPrincipal)
                buttonEfectivo2?.setTextColor(textColor)
            } else {
                buttonCobrar?.visibility = View.VISIBLE
                buttonCobrar?.isEnabled = true
                buttonCobrar?.backgroundTintList = ColorStateList.valueOf(colorPrincipal)
                buttonCobrar?.setTextColor(textColor)

                // This preference is read only for a positive total outside cashless mode. It
                // disables quick charge without changing its label, so the button keeps whatever
                // text it had before.
                if (soloMediosIntegrados) {
                    // Deshabilitar cobro rápido, habilitar cobrar principal
                    buttonEfectivo2?.isEnabled = false
                    val grisColor = ContextCompat.getColor(context, R.color.colorTextSecondary)
                    val grisTextColor = Globales.getContrastTextColor(grisColor)
                    buttonEfectivo2?.backgroundTintList = ColorStateList.valueOf(grisColor)
                    buttonEfectivo2?.setTextColor(grisTextColor)
                } else {
                    // Habilitar cobro rápido, texto clásico
                    buttonEfectivo2?.isEnabled = true
                    buttonEfectivo2?.setText(R.string.cobro_rapido)
                    buttonEfectivo2?.backgroundTintList = ColorStateList.valueOf(colorPrincipal)
                    buttonEfectivo2?.setTextColor(textColor)
                }
            }

            // Métodos de pago principales: siempre a color
            buttonEfectivo?.isEnabled = true
            buttonEfectivo?.backgroundTintList = ColorStateList.valueOf(colorPrincipal)
            buttonEfectivo?.setTextColor(textColor)
            buttonCredito?.isEnabled = true
            buttonCredito?.backgroundTintList = ColorStateList.valueOf(colorPrincipal)
            buttonCredito?.setTextColor(textColor)
            buttonMPPoint?.isEnabled = true
            buttonMPPoint?.backgroundTintList = ColorStateList.valueOf(colorPrincipal)
            buttonMPPoint?.setTextColor(textColor)
            buttonMPQR?.isEnabled = true
            buttonMPQR?.backgroundTintList = ColorStateList.valueOf(colorPrincipal)
            buttonMPQR?.setTextColor(textColor)
            buttonQRBind?.isEnabled = true
            buttonQRBind?.backgroundTintList = ColorStateList.valueOf(colorPrincipal)
            buttonQRBind?.setTextColor(textColor)
        } else {
            val context = this@VentasTabletActivity
            val grisColor = ContextCompat.getColor(context, R.color.colorTextSecondary)
            val grisTextColor = Globales.getContrastTextColor(grisColor)
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val soloPermitirCashless = prefs.getBoolean("solo_permitir_ventas_cashless", false)

            if (soloPermitirCashless) {
                // En cashless, cobrar oculto y cobro rápido con texto de cobro NFC
                buttonCobrar?.visibility = View.GONE
                buttonEfectivo2?.setText(R.string.cobrar_nfc)
            } else {
                buttonCobrar?.visibility = View.VISIBLE
                buttonCobrar?.isEnabled = false
                buttonCobrar?.backgroundTintList = ColorStateList.valueOf(grisColor)
                buttonCobrar?.setTextColor(grisTextColor)
            }

            // The flag is true exactly when there is nothing to charge and false when the total is
            // positive.
            isCobroRapidoEnProceso = true
            buttonEfectivo2?.isEnabled = false
            buttonEfectivo2?.backgroundTintList = ColorStateList.valueOf(grisColor)
            buttonEfectivo2?.setTextColor(grisTextColor)

            // Métodos de pago principales: siempre a color gris
            buttonEfectivo?.isEnabled = false
            buttonEfectivo?.backgroundTintList = ColorStateList.valueOf(grisColor)
            buttonEfectivo?.setTextColor(grisTextColor)
            buttonCredito?.isEnabled = false
            buttonCredito?.backgroundTintList = ColorStateList.valueOf(grisColor)
            buttonCredito?.setTextColor(grisTextColor)
            buttonMPPoint?.isEnabled = false
            buttonMPPoint?.backgroundTintList = ColorStateList.valueOf(grisColor)
            buttonMPPoint?.setTextColor(grisTextColor)
            buttonMPQR?.isEnabled = false
            buttonMPQR?.backgroundTintList = ColorStateList.valueOf(grisColor)
            buttonMPQR?.setTextColor(grisTextColor)
            buttonQRBind?.isEnabled = false
            buttonQRBind?.backgroundTintList = ColorStateList.valueOf(grisColor)
            buttonQRBind?.setTextColor(grisTextColor)
        }

        // Si esta activado el gbGrabarPSP color rojo
        if (LocalPOS.getLocalPOS().gbGrabarPSP) {
            val rojoColor = getColor(R.color.MaterialRed)
            val rojoTextColor = Globales.getContrastTextColor(rojoColor)

            buttonEfectivo2?.backgroundTintList = ColorStateList.valueOf(rojoColor)
            buttonEfectivo2?.setTextColor(rojoTextColor)
            buttonCobrar?.backgroundTintList = ColorStateList.valueOf(rojoColor)
            buttonCobrar?.setTextColor(rojoTextColor)

        }

        // 13. Refrescar renglones en RecyclerView
        
        if (::adapter.isInitialized) {
            adapter.setVentas(ventaViewModel.renglones)
            recyclerView.scrollToPosition(adapter.itemCount - 1)
        }
        rubrosAdapter.notifyDataSetChanged()
        tarjetasAdapter.notifyDataSetChanged()
        cambiarColorMesa()
        actualizarTotales()
        
        // --- INICIO: Mostrar información en el Customer Display (solo si no hay mesa seleccionada) ---
        if (LocalPOS.getLocalPOS().mesaSeleccionada == 0) { // Solo mostrar si es venta normal
            displayCustomerInfo(ventaViewModel.totales.total)
        }
        // --- FIN: Mostrar información en el Customer Display ---
        
        // display para JALVELIA, IMIN, etc.
        if (Globales.esJalvelia()) {
            // Shows the most recently added line with the sale total. With no lines, Jalvelia only
            // logs, while iMin is still updated with null product data so its total stays current.
            val last = ventaViewModel.renglones.lastOrNull()
            if (last != null) {
                displayJalveliaProductAndSubtotal(last.snombre, last.rtotal, ventaViewModel.totales.total)
            } else {
                Log.d("JALVELIA", "La lista de renglones está vacía.")
            }
        }
        if (Globales.esIMIN()) {
            val last = ventaViewModel.renglones.lastOrNull()
            if (last != null) {
                displayiMinProductAndSubtotal(last.snombre, last.rtotal, ventaViewModel.totales.total)
            } else {
                displayiMinProductAndSubtotal(null, null, ventaViewModel.totales.total)
            }
        }

        // launch returns at once, and the timestamp and broadcast run on the IO dispatcher. They
        // can finish before or after the file save below.
        lifecycleScope.launch(Dispatchers.IO) {
            LocalPOS.getLocalPOS().ultimaModificacionJSON = Globales.nowString()
            ventaViewModel.broadcastCustomerDisplay()
        }

        // Lines are written to renglones.json only when there is at least one. With an empty list
        // nothing is written, so an earlier file stays as it was.
        if (ventaViewModel.renglones.isNotEmpty()) {
            val renglonesSerializer = RengVentasSerializer(this@VentasTabletActivity)
            val archivoJson = "renglones.json" // Nombrar el archivo para renglones

            renglonesSerializer.guardarRenglones(ventaViewModel.renglones, archivoJson) // Guardar renglones en un archivo JSON
        }
    }
}
