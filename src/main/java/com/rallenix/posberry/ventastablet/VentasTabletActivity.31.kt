package com.rallenix.posberry.ventastablet

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound

class VentasTabletActivity : BaseActivity() {

    private var imageViewMenuHamburguesa: ImageView? = null
    private var imageViewPopup: Button? = null
    var botonMesas: Button? = null
    var tvSincronizadoHace: TextView? = null
    var botonCierreDeMesa: ImageButton? = null
    var buttonEfectivo: Button? = null
    var buttonCredito: Button? = null
    var buttonMPPoint: Button? = null
    var buttonMPQR: Button? = null
    private var buttonReimprimirUltimoTicket: Button? = null
    private var botonPedidos: Button? = null
    private var botonDelivery: Button? = null
    private var btnLimpiarVenta: Button? = null
    private var btnBuscarProdExpress: ImageButton? = null
    private var buttonGuardarNuevoPedido: Button? = null

    private var tvModoOffline: TextView? = null
    private lateinit var progressBar: ProgressBar

    private var linearMenu: ConstraintLayout? = null
    private var viewSeparador: View? = null

    private var toolbar: Toolbar? = null
    private var buttonToList: ButtonSound? = null
    private var buttonToGrid: ButtonSound? = null
    private var constraintExpress: ConstraintLayout? = null
    private var linearLayoutTitulo: LinearLayout? = null
    private var linearImporteExpress: LinearLayout? = null

    private var imageViewWifi: ImageView? = null
    private var imageViewBluetooth: ImageView? = null
    private var imageViewBattery: ImageView? = null
    private var batteryTxt: TextView? = null

    private var buttonBarCode: Button? = null

    /**
     * Recolors the sales screen header, menu and buttons, with two outcomes. When modoCAEA is on
     * and the progress is hidden, the bars are painted in MesaOcupada and the offline label is
     * shown. In every other case they take the theme's colorPrimary and the offline label is
     * hidden. The Wi-Fi and Bluetooth icons are updated at the end on every path.
     */
    private fun cambiarColorTitulo() {
        // si el progreso está visible
        val mostrarCAEA = progressBar.visibility == View.VISIBLE

        if (LocalPOS.getLocalPOS().modoCAEA && !mostrarCAEA) {
            linearLayoutTitulo?.setBackgroundResource(R.color.MesaOcupada)
            toolbar?.setBackgroundResource(R.color.MesaOcupada)
            imageViewMenuHamburguesa?.setBackgroundResource(R.color.MesaOcupada)
            imageViewPopup?.setBackgroundResource(R.color.MesaOcupada)
            tvModoOffline?.visibility = View.VISIBLE
            // INVISIBLE rather than GONE, so the sync label keeps its space in the bar while the
            // offline label is shown.
            tvSincronizadoHace?.visibility = View.INVISIBLE
        } else {
            if (!mostrarCAEA) {
                // obtengo el color primary del Theme
                val typedValue = android.util.TypedValue()
                val theme = this.theme
                // resolveRefs is true, so a colorPrimary that points to a color resource ends up
                // as the final ARGB value in data.
                theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
                val primaryColor = typedValue.data
                // The text and icon color is derived from the primary so they stay readable
                // whatever the theme color is.
                val textColor = Globales.getContrastTextColor(primaryColor)

                linearLayoutTitulo?.setBackgroundColor(primaryColor)
                toolbar?.setBackgroundColor(primaryColor)
                imageViewMenuHamburguesa?.setBackgroundColor(primaryColor)
                imageViewPopup?.setBackgroundColor(primaryColor)

                imageViewMenuHamburguesa?.setImageTintList(ColorStateList.valueOf(textColor))
                findViewById<TextView>(R.id.textClock)?.setTextColor(textColor)
                findViewById<TextView>(R.id.tvSincronizadoHace)?.setTextColor(textColor)
                imageViewWifi?.setImageTintList(ColorStateList.valueOf(textColor))
                imageViewBluetooth?.setImageTintList(ColorStateList.valueOf(textColor))
                imageViewBattery?.setImageTintList(ColorStateList.valueOf(textColor))
                batteryTxt?.setTextColor(textColor)
                val drawable = ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_more_vert_black_24dp
                )
                // getDrawable returns null for a missing resource, and the !! turns that into a
                // NullPointerException. Wrapping lets the tint work on API levels where Drawable
                // has no native tint support.
                val wrapDrawable = DrawableCompat.wrap(drawable!!)
                DrawableCompat.setTint(wrapDrawable, textColor)
                // The fourth slot is the bottom one, so the icon is drawn below the button text.
                imageViewPopup?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, wrapDrawable)

                val barcodeIcon = ContextCompat.getDrawable(this, R.drawable.ic_barcode_white)
                buttonBarCode?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, barcodeIcon)

                val iconList = ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_baseline_list_24_primary
                )
                (buttonToList as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    iconList
                )

                val iconGrid = ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_baseline_grid_on_24_primary
                )
                (buttonToGrid as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    iconGrid
                )

                tvModoOffline?.visibility = View.GONE
                tvSincronizadoHace?.visibility = View.VISIBLE
                // In this branch the menu is colored on every layout, not only in the landscape
                // ones.
                linearMenu?.setBackgroundColor(primaryColor)
                botonCierreDeMesa?.setBackgroundColor(primaryColor)

                // el botón buscar producto de Express
                btnBuscarProdExpress?.setBackgroundColor(primaryColor)
                constraintExpress?.setBackgroundColor(primaryColor)
                linearImporteExpress?.setBackgroundColor(primaryColor)

                val primaryColorStateList = ColorStateList.valueOf(primaryColor)
                // A background tint list recolors whatever background drawable is set. It is
                // applied on top of setBackgroundColor so that views tinted by their theme also
                // end up in the primary color.
                btnBuscarProdExpress?.backgroundTintList = primaryColorStateList
                linearImporteExpress?.backgroundTintList = primaryColorStateList

                // el titulo celdas de producto debe tener el color primary y los textview el color de contraste
                val tableTitle = findViewById<LinearLayout>(R.id.layoutTitulos)
                val landLayout600 = findViewById<ConstraintLayout>(R.id.ventas_sw600dp_land)
                val landLayout840 = findViewById<ConstraintLayout>(R.id.ventas_sw840dp_land)
                // These root ids exist only in those landscape layouts. In any other layout
                // findViewById returns null for both, so the product table title and these buttons
                // are left as they are.
                if (landLayout600 != null || landLayout840 != null) {    // el titulo de productos solo en los layouts land sw600dp y sw840dp
                    tableTitle?.backgroundTintList = primaryColorStateList
                    tableTitle?.let {
                        // Only the direct children and their own direct children are scanned. A
                        // TextView nested any deeper keeps its original color.
                        for (i in 0 until it.childCount) {
                            val currentView = it.getChildAt(i)
                            // Check if the current view is a ViewGroup
                            if (currentView is ViewGroup) {
                                val linearLayout = currentView
                                for (j in 0 until linearLayout.childCount) {
                                    val childView = linearLayout.getChildAt(j)
                                    if (childView is TextView) {
                                        val textView = childView
                                        textView.setTextColor(textColor)
                                    }
                                }
                            } else if (currentView is TextView) {
                                val textView = currentView
                                textView.setTextColor(textColor)
                            }
                        }
                    }
                    botonCierreDeMesa?.setBackgroundColor(primaryColor)
                    botonPedidos?.setBackgroundColor(primaryColor)
                    botonDelivery?.setBackgroundColor(primaryColor)
                }
                viewSeparador?.setBackgroundColor(primaryColor)

                val color = ContextCompat.getColor(this, R.color.azul_guardar_pedido)
                // The save-order button keeps its own blue whatever the theme is, so its text
                // contrast is computed from that blue and not from the primary.
                val textoCobrarColor = Globales.getContrastTextColor(color)
                buttonGuardarNuevoPedido?.backgroundTintList = ColorStateList.valueOf(color)
                buttonGuardarNuevoPedido?.setTextColor(textoCobrarColor)

                buttonReimprimirUltimoTicket?.backgroundTintList = primaryColorStateList
                buttonReimprimirUltimoTicket?.setTextColor(textColor)
                btnLimpiarVenta?.backgroundTintList = primaryColorStateList
                btnLimpiarVenta?.setTextColor(textColor)
                buttonEfectivo?.backgroundTintList = primaryColorStateList
                buttonEfectivo?.setTextColor(textColor)
                buttonCredito?.backgroundTintList = primaryColorStateList
                buttonCredito?.setTextColor(textColor)
                buttonMPPoint?.backgroundTintList = primaryColorStateList
                buttonMPPoint?.setTextColor(textColor)
                buttonMPQR?.backgroundTintList = primaryColorStateList
                buttonMPQR?.setTextColor(textColor)

                val verdeCobrarColor = ContextCompat.getColor(this, R.color.verde_cobrar)
            } else {
                // obtengo el color primary del Theme
                val typedValue = android.util.TypedValue()
                val theme = this.theme
                theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
                val primaryColor = typedValue.data
                val textColor = Globales.getContrastTextColor(primaryColor)

                linearLayoutTitulo?.setBackgroundColor(primaryColor)
                toolbar?.setBackgroundColor(primaryColor)
                imageViewMenuHamburguesa?.setBackgroundColor(primaryColor)
                imageViewPopup?.setBackgroundColor(primaryColor)

                imageViewMenuHamburguesa?.setImageTintList(ColorStateList.valueOf(textColor))
                findViewById<TextView>(R.id.textClock)?.setTextColor(textColor)
                findViewById<TextView>(R.id.tvSincronizadoHace)?.setTextColor(textColor)
                imageViewWifi?.setImageTintList(ColorStateList.valueOf(textColor))
                imageViewBluetooth?.setImageTintList(ColorStateList.valueOf(textColor))
                imageViewBattery?.setImageTintList(ColorStateList.valueOf(textColor))
                batteryTxt?.setTextColor(textColor)

                // This also hides the offline label while CAEA mode is on, because this branch
                // runs whenever the progress is visible.
                tvModoOffline?.visibility = View.GONE
                tvSincronizadoHace?.visibility = View.VISIBLE
                botonCierreDeMesa?.setBackgroundColor(primaryColor)

                val drawable = ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_more_vert_black_24dp
                )
                val wrapDrawable = DrawableCompat.wrap(drawable!!)
                DrawableCompat.setTint(wrapDrawable, textColor)
                imageViewPopup?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, wrapDrawable)

                val barcodeIcon = ContextCompat.getDrawable(this, R.drawable.ic_barcode_white)
                buttonBarCode?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, barcodeIcon)

                val iconList = ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_baseline_list_24_primary
                )
                (buttonToList as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    iconList
                )

                val iconGrid = ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_baseline_grid_on_24_primary
                )
                (buttonToGrid as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    iconGrid
                )

                // el botón buscar producto de Express
                btnBuscarProdExpress?.setBackgroundColor(primaryColor)
                constraintExpress?.setBackgroundColor(primaryColor)
                linearImporteExpress?.setBackgroundColor(primaryColor)

                val primaryColorStateList = ColorStateList.valueOf(primaryColor)
                btnBuscarProdExpress?.backgroundTintList = primaryColorStateList
                linearImporteExpress?.backgroundTintList = primaryColorStateList

                // el titulo celdas de producto debe tener el color primary y los textview el color de contraste
                val tableTitle = findViewById<LinearLayout>(R.id.layoutTitulos)
                val landLayout600 = findViewById<ConstraintLayout>(R.id.ventas_sw600dp_land)
                val landLayout840 = findViewById<ConstraintLayout>(R.id.ventas_sw840dp_land)
                if (landLayout600 != null || landLayout840 != null) {    // el titulo de productos solo en los layouts land sw600dp y sw840dp
                    tableTitle?.backgroundTintList = primaryColorStateList
                    tableTitle?.let {
                        for (i in 0 until it.childCount) {
                            val currentView = it.getChildAt(i)
                            // Check if the current view is a ViewGroup
                            if (currentView is ViewGroup) {
                                val linearLayout = currentView
                                for (j in 0 until linearLayout.childCount) {
                                    val childView = linearLayout.getChildAt(j)
                                    if (childView is TextView) {
                                        val textView = childView
                                        textView.setTextColor(textColor)
                                    }
                                }
                            } else if (currentView is TextView) {
                                val textView = currentView
                                textView.setTextColor(textColor)
                            }
                        }
                    }
                    linearMenu?.setBackgroundColor(primaryColor)
                    botonMesas?.setBackgroundColor(primaryColor)
                    botonCierreDeMesa?.setBackgroundColor(primaryColor)
                    botonPedidos?.setBackgroundColor(primaryColor)
                    botonDelivery?.setBackgroundColor(primaryColor)
                }
                viewSeparador?.setBackgroundColor(primaryColor)

                val color = ContextCompat.getColor(this, R.color.azul_guardar_pedido)
                val textoCobrarColor = Globales.getContrastTextColor(color)
                buttonGuardarNuevoPedido?.backgroundTintList = ColorStateList.valueOf(color)
                buttonGuardarNuevoPedido?.setTextColor(textoCobrarColor)

                buttonReimprimirUltimoTicket?.backgroundTintList = primaryColorStateList
                buttonReimprimirUltimoTicket?.setTextColor(textColor)
                btnLimpiarVenta?.backgroundTintList = primaryColorStateList
                btnLimpiarVenta?.setTextColor(textColor)
                buttonEfectivo?.backgroundTintList = primaryColorStateList
                buttonEfectivo?.setTextColor(textColor)
                buttonCredito?.backgroundTintList = primaryColorStateList
                buttonCredito?.setTextColor(textColor)
                buttonMPPoint?.backgroundTintList = primaryColorStateList
                buttonMPPoint?.setTextColor(textColor)
                buttonMPQR?.backgroundTintList = primaryColorStateList
                buttonMPQR?.setTextColor(textColor)

                val verdeCobrarColor = ContextCompat.getColor(this, R.color.verde_cobrar)
            }
        }
        // obtengo el color primary del Theme
        val typedValue = android.util.TypedValue()
        // colorPrimary is resolved again because the values from the branches are out of scope
        // here. As a result, the Wi-Fi and Bluetooth icons take the contrast color of the primary
        // even when the bars were painted in MesaOcupada.
        val theme = this.theme
        theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
        val primaryColor = typedValue.data
        val textColor = Globales.getContrastTextColor(primaryColor)

        // aquí actualizo los íconos del WIFI y el BT
        actualizarWifi(this, textColor)
        actualizarBluetooth(textColor)
    }

}
