package com.rallenix.posberry.ventastablet

import android.content.res.ColorStateList
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.componentes.MaterialCardViewSound
import com.google.android.material.card.MaterialCardView

class VentasTabletActivity  :
    BaseActivity() {

    private var tecladoFlotante: View? = null


    private var linearNormal: ViewGroup? = null
    private var recyclerview: RecyclerView? = null
    private lateinit var rvRegistradora: RecyclerView
    internal var layoutMediosDePago: LinearLayout? = null
    private var linearImporteExpress: LinearLayout? = null
    private var tableRowFinal: TableRow? = null
    private var sw600dp_land: ConstraintLayout? = null
    private var sw840dp_land: ConstraintLayout? = null
    private var MostrarTeclado: View? = null
    private var constraintClientes: MaterialCardViewSound? = null
    private var linearClientes: ConstraintLayout? = null
    private var cardClienteDetalle: MaterialCardView? = null
    private var ivCliente: ImageView? = null
    private var labelCliente: TextView? = null
    private var tvCliente: TextView? = null
    private var tvDireccion: TextView? = null
    private var imageViewPopup: Button? = null
    private var layoutTabsImporte: LinearLayout? = null
    private var layoutBotones1: LinearLayout? = null

    private var cardPinPad: MaterialCardView? = null
    /**
     * Reads the "modo_registradora" preference each time it is called; when the key is missing the
     * default is false, which selects normal mode.
     */
    fun updateSaleMode() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val isRegistradora = preferences.getBoolean("modo_registradora", false)

        if (isRegistradora) {
            Log.d("modoRegistradora", "modo registradora activado")
            enableRegisterSaleMode()
        } else {
            Log.d("modoRegistradora", "modo normal activado")
            enableNormalSaleMode()
        }
    }
    fun enableNormalSaleMode() {
        // The LocalPOS flag is set before any view changes, and it is set even if views are
        // missing.
        LocalPOS.getLocalPOS().setModoRegistradora(false)

        // Listado de ventas normales
        linearNormal?.visibility = View.VISIBLE
        // Listado de ventas registradora
        findViewById<View>(R.id.linearRegistradora)?.visibility = View.GONE
        recyclerview?.visibility = View.VISIBLE
        // rvRegistradora is lateinit, so it must be assigned before either mode method runs.
        // Otherwise this line throws UninitializedPropertyAccessException.
        rvRegistradora.visibility = View.GONE
        layoutMediosDePago?.visibility = View.VISIBLE
        linearImporteExpress?.visibility = View.GONE

        // TABLET
        val ventasSw600dpland =
            findViewById<View>(R.id.ventas_sw600dp_land) as ConstraintLayout?
        val ventasSw840dpland =
            findViewById<View>(R.id.ventas_sw840dp_land) as ConstraintLayout?

        if (ventasSw600dpland != null || ventasSw840dpland != null) {
            MostrarTeclado?.visibility = View.VISIBLE
            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            val isPinPad = preferences.getBoolean("pinpad", false)
            // The "pinpad" preference defaults to false, which hides the card.
            cardPinPad?.visibility = if (isPinPad) View.VISIBLE else View.GONE
            tableRowFinal?.visibility = View.VISIBLE
            constraintClientes?.visibility = View.VISIBLE
            linearClientes?.setBackgroundResource(R.color.nuevo_disenio_BG_medio)
            cardClienteDetalle?.setStrokeColor(ContextCompat.getColor(this, R.color.nuevo_disenio_BG_oscuro))

            ivCliente?.setImageResource(R.drawable.ic_person_gray_24dp)
            labelCliente?.setTextColor(ContextCompat.getColor(this, R.color.nuevo_disenio_BG_oscuro))
            tvCliente?.setTextColor(ContextCompat.getColor(this, R.color.nuevo_disenio_BG_oscuro))
            tvDireccion?.setTextColor(ContextCompat.getColor(this, R.color.nuevo_disenio_BG_oscuro))
            imageViewPopup?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.nuevo_disenio_BG_medio))
            val drawable = ContextCompat.getDrawable(this, R.drawable.ic_more_vert_black_24dp)
            imageViewPopup?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable)

// Color de fondo de los títulos según el tema
            val typedValue = TypedValue()
            // Passing true resolves references, so typedValue.data holds the final colour value.
            theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
            val colorPrimary = ColorStateList.valueOf(typedValue.data)
            val layoutTitulos = findViewById<LinearLayout>(R.id.layoutTitulos)
            layoutTitulos?.backgroundTintList = colorPrimary
            // This replaces the stroke colour set a few lines up, so the card border ends up
            // white.
            cardClienteDetalle?.setStrokeColor(ContextCompat.getColor(this, R.color.colorWhite))


            // This runs before tecladoFlotante is reassigned further down, so it changes the
            // keyboard chosen by the previous mode switch. On the first call tecladoFlotante is
            // still null and nothing changes.
            val buttonPunto = tecladoFlotante?.findViewById<ButtonSound>(R.id.buttonPunto)

            // Normal mode gives this key a decimal point, while register mode gives it "00".
            buttonPunto?.text = "."
        }

        // Ocultar algunas columnas del recycler
        val codigo = findViewById<TextView>(R.id.codigo)
        val nombre = findViewById<TextView>(R.id.nombre)
        val cantidad = findViewById<TextView>(R.id.cantidad)
        val precio = findViewById<TextView>(R.id.precio)
        val descuento = findViewById<TextView>(R.id.descuento)
        val subtotal = findViewById<TextView>(R.id.subtotal)

        // The codigo column is hidden in both modes. Normal mode keeps the other columns visible.
        codigo?.visibility = View.GONE
        nombre?.visibility = View.VISIBLE
        cantidad?.visibility = View.VISIBLE
        precio?.visibility = View.VISIBLE
        descuento?.visibility = View.VISIBLE
        subtotal?.visibility = View.VISIBLE

        // Teclados dependiendo del device
        val isPhone = sw600dp_land == null && sw840dp_land == null

        // The phone check uses the sw600dp_land and sw840dp_land fields, not the views looked up
        // by id above. On a phone the pinpad is inflated with no parent, so it is not attached to
        // the window here.
        tecladoFlotante = if (isPhone) {
            LayoutInflater.from(this).inflate(R.layout.layout_pinpad, null)
        } else {
            cardPinPad
        }
        // This is called only after tecladoFlotante has been reassigned for the current device.
        inicializarBotonesPinPad()
    }

    fun enableRegisterSaleMode() {
        LocalPOS.getLocalPOS().setModoRegistradora(true)

        // Listado ventas normales
        linearNormal?.visibility = View.GONE
        // Listado de ventas registradora
        findViewById<View>(R.id.linearRegistradora)?.visibility = View.VISIBLE
        recyclerview?.visibility = View.GONE
        rvRegistradora.visibility = View.VISIBLE
        linearImporteExpress?.visibility = View.VISIBLE

        // Payment methods are shown only while layoutBotones1 is not visible, so the two never
        // show together.
        layoutMediosDePago?.visibility =
            if (layoutBotones1?.visibility == View.VISIBLE) View.GONE else View.VISIBLE

        // TABLET
        val ventasSw600dpland =
            findViewById<View>(R.id.ventas_sw600dp_land) as ConstraintLayout?
        val ventasSw840dpland =
            findViewById<View>(R.id.ventas_sw840dp_land) as ConstraintLayout?

        if (ventasSw600dpland != null || ventasSw840dpland != null) {
            // On tablets this block overrides the list switch made above: the normal list stays
            // visible and rvRegistradora stays hidden, even in register mode.
            MostrarTeclado?.visibility = View.GONE
            cardPinPad?.visibility = View.VISIBLE
            linearNormal?.visibility = View.VISIBLE
            findViewById<View>(R.id.linearRegistradora)?.visibility = View.GONE
            recyclerview?.visibility = View.VISIBLE
            rvRegistradora.visibility = View.GONE
            tableRowFinal?.visibility = View.GONE
            constraintClientes?.visibility = View.GONE
            linearClientes?.setBackgroundResource(R.color.nuevo_disenio_BG_oscuro)
            cardClienteDetalle?.setStrokeColor( ContextCompat.getColor(this, R.color.colorWhite))

            ivCliente?.setImageResource(R.drawable.ic_person_white_24dp)
            labelCliente?.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
            tvCliente?.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
            tvDireccion?.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
            imageViewPopup?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.nuevo_disenio_BG_oscuro))
            val drawable = ContextCompat.getDrawable(this, R.drawable.ic_more_vert_black_24dp)
            // The !! throws a NullPointerException if the drawable resource cannot be loaded.
            DrawableCompat.setTint(drawable!!, ContextCompat.getColor(this, R.color.colorWhite))


// Color del borde del MaterialCardView según el tema
            val typedValue = TypedValue()
            theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
            val colorPrimary = typedValue.data
            // This replaces the white stroke set above, so the final border is the theme's
            // colorPrimary.
            cardClienteDetalle?.setStrokeColor(colorPrimary)
        }

        // Ocultar algunas columnas del recycler
        val codigo = findViewById<TextView>(R.id.codigo)
        val cantidad = findViewById<TextView>(R.id.cantidad)
        val precio = findViewById<TextView>(R.id.precio)
        val descuento = findViewById<TextView>(R.id.descuento)

        codigo?.visibility = View.GONE
        cantidad?.visibility = View.GONE
        precio?.visibility = View.GONE
        descuento?.visibility = View.GONE

        // This also runs before tecladoFlotante is reassigned below, so it changes the keyboard
        // left by the previous call. If that is null, nothing changes.
        val buttonPunto = tecladoFlotante?.findViewById<ButtonSound>(R.id.buttonPunto)

        buttonPunto?.text = "00"

        // Teclados dependiendo del device
        val isPhone = sw600dp_land == null && sw840dp_land == null

        tecladoFlotante = if (isPhone) {
            layoutTabsImporte
        } else {
            cardPinPad
        }
        inicializarBotonesPinPad()
    }

}
