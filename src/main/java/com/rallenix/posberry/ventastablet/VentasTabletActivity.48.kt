package com.rallenix.posberry.ventastablet

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.clientes.NuevoClienteActivity
import com.rallenix.posberry.componentes.setOnClickListenerDebounced
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.productos.NuevoProductoActivity
import com.rallenix.posberry.ventas.VentaViewModel
import com.google.android.material.card.MaterialCardView
import com.jakewharton.rxbinding4.view.RxView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {
    private var MostrarTeclado: View? = null
    private var btnAgregarProd: ImageButton? = null
    private var btnLimpiarVenta: Button? = null
    private var btnTeclado2: ImageButton? = null
    private var buttonAgregar: Button? = null
    private var buttonAgregarCliente: Button? = null
    internal var buttonCobrar: Button? = null
    internal var buttonCredito: Button? = null
    internal var buttonEfectivo: Button? = null
    internal var buttonEfectivo2: Button? = null
    private var buttonGuardarNuevoPedido: Button? = null
    private var buttonQRBind: Button? = null
    private var buttonReimprimirUltimoTicket: Button? = null
    private var cardPinPad: MaterialCardView? = null
    internal var isCobroRapidoEnProceso = false
    private var layoutBotones0: LinearLayout? = null
    private var layoutBotones1: LinearLayout? = null
    private var layoutBotones2: LinearLayout? = null
    private var layoutBotones3: LinearLayout? = null
    private var layoutBotones4: LinearLayout? = null
    internal var layoutMediosDePago: LinearLayout? = null
    internal var rubroSeleccionado = 0
    private var rubros: MutableList<Productos>? = null
    private var textViewTotal: TextView? = null
    internal lateinit var ventaViewModel: VentaViewModel

    // Wires the click handlers of the sales screen buttons and sets which keypad
    // and payment rows are visible.
    private fun inicializarBotones() {
        this.buttonGuardarNuevoPedido?.setOnClickListener { v ->
            guardarPedido()
        }
        this.buttonReimprimirUltimoTicket?.setOnClickListener { v ->
            lifecycleScope.launch(Dispatchers.IO) {
                reimprimirUltimoTicket(this@VentasTabletActivity)
            }
        }
        this.btnLimpiarVenta?.setOnClickListener { v ->
            Globales.showDialogEliminar(this@VentasTabletActivity, {
                confirmarEliminarVenta(this@VentasTabletActivity)
            }, {
            })
        }
        this.btnAgregarProd?.setOnClickListener { v ->
            startActivityForResult(Intent(this@VentasTabletActivity, NuevoProductoActivity::class.java), 99)
        }
        // The keypad rows are shown only without a hardware keyboard; the payment row only with one
        val mostrarBotones = !isKeyboardConnected()
        // 0 is View.VISIBLE and 8 is View.GONE, the same codes used by every visibility write
        // below.
        val visibilidadBotones = if (mostrarBotones) 0 else 8
        this.layoutBotones1?.visibility = visibilidadBotones
        this.layoutBotones2?.visibility = visibilidadBotones
        this.layoutBotones3?.visibility = visibilidadBotones
        this.layoutBotones4?.visibility = visibilidadBotones
        this.layoutMediosDePago?.visibility = if (mostrarBotones) 8 else 0
        val textViewClickListener = View.OnClickListener { view ->
            val orientation = resources.configuration.orientation
            // Orientation 1 is portrait and 2 is landscape. Any other value, such as undefined,
            // makes the tap do nothing.
            if (orientation != 1) {
                if (orientation != 2) {
                    return@OnClickListener
                }
                // In landscape the tap never hides anything: all four keypad rows and the payment
                // row are shown together.
                val layoutBotones1 = layoutBotones1
                if (layoutBotones1 != null) {
                    layoutBotones1.visibility = 0
                }
                val layoutBotones2 = layoutBotones2
                if (layoutBotones2 != null) {
                    layoutBotones2.visibility = 0
                }
                val layoutBotones3 = layoutBotones3
                if (layoutBotones3 != null) {
                    layoutBotones3.visibility = 0
                }
                val layoutBotones4 = layoutBotones4
                if (layoutBotones4 != null) {
                    layoutBotones4.visibility = 0
                }
                val layoutMediosDePago = layoutMediosDePago
                if (layoutMediosDePago != null) {
                    layoutMediosDePago.visibility = 0
                    return@OnClickListener
                }
                return@OnClickListener
            }
            val layoutBotones12 = layoutBotones1
            if (layoutBotones12 != null) {
                // The xor flips each keypad row on its own: a VISIBLE row becomes GONE (8) and any
                // other state becomes VISIBLE (0). The payment row is always hidden in this
                // branch.
                layoutBotones12.visibility = if (((if (layoutBotones12 != null && layoutBotones12.visibility == 0) 1 else 0) xor 1) != 0) 0 else 8
            }
            val layoutBotones22 = layoutBotones2
            if (layoutBotones22 != null) {
                layoutBotones22.visibility = if (((if (layoutBotones22 != null && layoutBotones22.visibility == 0) 1 else 0) xor 1) != 0) 0 else 8
            }
            val layoutBotones32 = layoutBotones3
            if (layoutBotones32 != null) {
                layoutBotones32.visibility = if (((if (layoutBotones32 != null && layoutBotones32.visibility == 0) 1 else 0) xor 1) != 0) 0 else 8
            }
            val layoutBotones42 = layoutBotones4
            if (layoutBotones42 != null) {
                layoutBotones42.visibility = if (((if (layoutBotones42 != null && layoutBotones42.visibility == 0) 1 else 0) xor 1) != 0) 0 else 8
            }
            val layoutMediosDePago2 = layoutMediosDePago
            if (layoutMediosDePago2 != null) {
                layoutMediosDePago2.visibility = 8
            }
        }
        this.btnTeclado2?.setOnClickListener(textViewClickListener)
        this.textViewTotal?.setOnClickListener { view ->
            val orientation = resources.configuration.orientation
            // In portrait, only row 1 is checked to decide whether the keypad is open. If it is,
            // the rows are hidden and the payment row is shown. If it is closed, the tap falls
            // through and does nothing, because the landscape check below fails.
            if (orientation == 1) {
                val layoutBotones13 = layoutBotones1
                if (layoutBotones13 != null && layoutBotones13.visibility == 0) {
                    val layoutBotones14 = layoutBotones1
                    if (layoutBotones14 != null) {
                        layoutBotones14.visibility = 8
                    }
                    val layoutBotones23 = layoutBotones2
                    if (layoutBotones23 != null) {
                        layoutBotones23.visibility = 8
                    }
                    val layoutBotones33 = layoutBotones3
                    if (layoutBotones33 != null) {
                        layoutBotones33.visibility = 8
                    }
                    val layoutBotones43 = layoutBotones4
                    if (layoutBotones43 != null) {
                        layoutBotones43.visibility = 8
                    }
                    val layoutMediosDePago3 = layoutMediosDePago
                    if (layoutMediosDePago3 != null) {
                        layoutMediosDePago3.visibility = 0
                        return@setOnClickListener
                    }
                    return@setOnClickListener
                }
            }
            if (orientation == 2) {
                val layoutBotones15 = layoutBotones1
                if (layoutBotones15 != null) {
                    layoutBotones15.visibility = 0
                }
                val layoutBotones24 = layoutBotones2
                if (layoutBotones24 != null) {
                    layoutBotones24.visibility = 0
                }
                val layoutBotones34 = layoutBotones3
                if (layoutBotones34 != null) {
                    layoutBotones34.visibility = 0
                }
                val layoutBotones44 = layoutBotones4
                if (layoutBotones44 != null) {
                    layoutBotones44.visibility = 0
                }
                val layoutMediosDePago4 = layoutMediosDePago
                if (layoutMediosDePago4 != null) {
                    layoutMediosDePago4.visibility = 0
                }
            }
        }
        this.layoutBotones0?.setOnClickListener(textViewClickListener)
        this.buttonAgregar?.setOnClickListener { view ->
            if (this@VentasTabletActivity.ventaViewModel.totales.total == 0.0) {
                this@VentasTabletActivity.agregarItemRubro(
                    this@VentasTabletActivity.rubros!!.get(this@VentasTabletActivity.rubroSeleccionado)
                )
                Log.d("agregarImporte", this@VentasTabletActivity.ventaViewModel.renglones.size.toString())
                return@setOnClickListener
            }
            // With items already present, a category priced at exactly 0.0 acts as a shortcut to
            // cash payment instead of adding a line.
            if (this@VentasTabletActivity.obtenerPrecioRubro() == 0.0) {
                this@VentasTabletActivity.buttonEfectivo?.performClick()
            } else {
                this@VentasTabletActivity.agregarItemRubro(
                    this@VentasTabletActivity.rubros!!.get(this@VentasTabletActivity.rubroSeleccionado)
                )
                Log.d("agregarImporte", this@VentasTabletActivity.ventaViewModel.renglones.size.toString())
            }
        }
        this.buttonEfectivo?.setText(R.string.pay_cash)
        this.buttonEfectivo?.setOnClickListener { view ->
            if (this@VentasTabletActivity.ventaViewModel.renglones.isNotEmpty()) {
                this@VentasTabletActivity.ventaViewModel.mercadoPago = false
                this@VentasTabletActivity.ventaViewModel.cloverPayment = false
                this@VentasTabletActivity.actualizarPromocionesYTotales()
                // Runs after the recompute so the limit is checked against the updated total.
                if (this@VentasTabletActivity.ventaViewModel.superaMontoMaximoTicket(this@VentasTabletActivity)) return@setOnClickListener
                // Request codes 1 (cash), 2 (card), 99 (new product) and 102 (new client) are
                // distinct, so results can be told apart.
                startActivityForResult(Intent(this@VentasTabletActivity, CobrarActivity::class.java), 1)
            }
        }
        // Each long press flips the global PSP mode, then rebuilds the lines and totals under the
        // new mode.
        this.buttonEfectivo2?.setOnLongClickListener { view ->
            if (LocalPOS.getLocalPOS().gbGrabarPSP) {
                LocalPOS.getLocalPOS().gbGrabarPSP = false
                Toast.makeText(this@VentasTabletActivity, "Normal", Toast.LENGTH_SHORT).show()
                actualizarRenglones(this@VentasTabletActivity)
                this@VentasTabletActivity.actualizarPromocionesYTotales()
            } else {
                LocalPOS.getLocalPOS().gbGrabarPSP = true
                Toast.makeText(this@VentasTabletActivity, "PSP", Toast.LENGTH_SHORT).show()
                actualizarRenglones(this@VentasTabletActivity)
                this@VentasTabletActivity.actualizarPromocionesYTotales()
            }
            // Returning true consumes the long press, so it does not also count as a click.
            true
        }
        // debounce emits only after 500 ms with no further taps, so a burst of taps gives one
        // event, delivered after the pause. observeOn brings it back to the main thread so views
        // can be touched.
        this.buttonEfectivo2?.let { RxView.clicks(it) }
            ?.debounce(500, TimeUnit.MILLISECONDS)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Consumer<Any?> {
                override fun accept(it: Any?) {
                    if (this@VentasTabletActivity.errorImpuestoInterno()) {
                        return
                    }

                    // Second guard, next to the disabled button, against starting two quick
                    // charges at once. The tax check above returns before the flag is set, so it
                    // has nothing to undo.
                    if (this@VentasTabletActivity.isCobroRapidoEnProceso) {
                        return
                    }
                    this@VentasTabletActivity.isCobroRapidoEnProceso = true
                    this@VentasTabletActivity.buttonEfectivo2?.setEnabled(false)
                    this@VentasTabletActivity.actualizarPromocionesYTotales()
                    val soloCashless = PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity)
                        .getBoolean("solo_permitir_ventas_cashless", false)
                    if (!soloCashless) {
                        // This handler does not reset the flag or re-enable the button on this
                        // path.
                        this@VentasTabletActivity.lifecycleScope.launch(Dispatchers.IO) {
                            procesarCobroRapido(this@VentasTabletActivity)
                        }
                        return
                    }
                    if (this@VentasTabletActivity.ventaViewModel.renglones.isNotEmpty()) {
                        this@VentasTabletActivity.ventaViewModel.mercadoPago = false
                        this@VentasTabletActivity.ventaViewModel.cloverPayment = false
                        // Every early exit after the flag is set must restore both the flag and
                        // the button, or quick pay stays locked.
                        if (this@VentasTabletActivity.ventaViewModel.superaMontoMaximoTicket(this@VentasTabletActivity)) {
                            this@VentasTabletActivity.buttonEfectivo2?.setEnabled(true)
                            this@VentasTabletActivity.isCobroRapidoEnProceso = false
                            return
                        }
                        // Cards from an earlier attempt are cleared so the cashless flow starts
                        // with none.
                        this@VentasTabletActivity.ventaViewModel.tarjetas.clear()
                        this@VentasTabletActivity.launchCashlessForQuickPayment()
                        return
                    }
                    // Reached with no items in the sale: the guard is released without charging.
                    this@VentasTabletActivity.buttonEfectivo2?.setEnabled(true)
                    this@VentasTabletActivity.isCobroRapidoEnProceso = false
                }
            })
        this.buttonCobrar?.let { button ->
            button.setOnClickListenerDebounced(1000L, "ButtonCobrar") {
                if (this@VentasTabletActivity.errorImpuestoInterno()) {
                    return@setOnClickListenerDebounced
                }
                Log.d("Llamador", "========== BOTON COBRAR PRESIONADO ==========")
                Log.d(
                    "Llamador",
                    "usarLlamadorQR: " + LocalPOS.getLocalPOS().usarLlamadorQR
                )
                this@VentasTabletActivity.bindingCobrar()
            }
        }
        this.buttonAgregarCliente?.setOnClickListener { view ->
            startActivityForResult(Intent(this@VentasTabletActivity, NuevoClienteActivity::class.java), 102)
        }
        // Always hidden here. Its listener still needs at least one item before it does anything.
        this.buttonQRBind?.visibility = 8
        this.buttonQRBind?.setOnClickListener { view ->
            if (this@VentasTabletActivity.ventaViewModel.renglones.isNotEmpty()) {
                ejecutarQRBind()
            }
        }
        this.buttonCredito?.visibility = 0
        this.buttonCredito?.setOnClickListener { view ->
            if (this@VentasTabletActivity.ventaViewModel.renglones.isNotEmpty()) {
                this@VentasTabletActivity.ventaViewModel.mercadoPago = false
                this@VentasTabletActivity.ventaViewModel.cloverPayment = false
                this@VentasTabletActivity.actualizarPromocionesYTotales()
                if (this@VentasTabletActivity.ventaViewModel.superaMontoMaximoTicket(this@VentasTabletActivity)) return@setOnClickListener
                startActivityForResult(Intent(this@VentasTabletActivity, CobrarTarjetaActivity::class.java), 2)
            }
        }
        this.MostrarTeclado?.setOnClickListener {
            // Any state other than VISIBLE, including INVISIBLE, counts as hidden, so the tap
            // shows the card.
            val show = cardPinPad?.visibility != 0
            cardPinPad?.visibility = if (show) 0 else 8
            // The stored "pinpad" value is read back from the resulting visibility, so it always
            // matches what is on screen.
            PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity)
                .edit().putBoolean("pinpad", cardPinPad?.visibility == 0).apply()
        }
    }

    companion object {
        @JvmStatic
        var printerStatus: Int = 0
    }
}
