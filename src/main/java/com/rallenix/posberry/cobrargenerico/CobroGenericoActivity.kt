/*
 * Shows the phone charge screen as a single `CobroGenericoFragmentMD3`. Its arguments are built
 * from the starting intent's "saldo", "medio", "tarjeta", "cuotas" and "cobrar" extras, with
 * "esTablet" and "agregarTarjeta" both set to false. Both fragment callbacks close the activity:
 * result 19 when the device is Clover and some "clover" card is unconfirmed, otherwise
 * `RESULT_OK`. The top bar is painted with the theme's primary color and a contrasting text color.
 */
package com.rallenix.posberry.cobrargenerico

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.ventas.VentaViewModel
import com.google.android.material.appbar.MaterialToolbar

class CobroGenericoActivity : BaseActivity() {

    private lateinit var ventaViewModel: VentaViewModel
    private lateinit var fragment: CobroGenericoFragmentMD3
    // Se declara como View; puede no ser un MaterialToolbar
    private lateinit var topAppBar: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cobro_generico)

        ventaViewModel = VentaViewModel.getVentaViewModel(application)

        topAppBar = findViewById(R.id.topAppBar)
        // The back listener is attached only when the view really is a `MaterialToolbar`. Any
        // other view gets no navigation handling.
        if (topAppBar is MaterialToolbar) {
            (topAppBar as MaterialToolbar).setNavigationOnClickListener {
                onBackPressed()
            }
        }

        fragment = CobroGenericoFragmentMD3()

        // Saldo recibido desde intent
        val saldo = intent.getDoubleExtra("saldo", 0.0)

        // 🚨 DEBUG: verificar datos recibidos
        Log.d("CobroGenericoActivity", "📥 Saldo recibido del intent: $saldo")
        Log.d("CobroGenericoActivity", "📥 Medio recibido: ${intent.getStringExtra("medio")}")

        val bundle = Bundle().apply {
            putDouble("saldo", saldo)
            // Absent string extras become "" rather than null. "cuotas" defaults to 1 and "cobrar"
            // to false, so an intent with only a saldo opens the fragment with one installment and
            // no automatic charge.
            putString("medio", intent.getStringExtra("medio") ?: "")
            putString("tarjeta", intent.getStringExtra("tarjeta") ?: "")
            putInt("cuotas", intent.getIntExtra("cuotas", 1))
            putBoolean("cobrar", intent.getBooleanExtra("cobrar", false))

            // 👇 indicamos que esto viene del celular
            putBoolean("esTablet", false)
            putBoolean("agregarTarjeta", false)
        }
        fragment.arguments = bundle

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentCobroGenerico, fragment)
            .commit()

        fragment.setCobroFragmentInterface(object : CobroGenericoFragmentMD3.CobroFragmentInterface {
            override fun onCobrar() {
                // Solo verifica pagos Clover pendientes en un terminal Clover.
                if (Globales.esClover(this@CobroGenericoActivity)) {
                    val pendientes = ventaViewModel.tarjetas.any {
                        it.tipo == "clover" && !it.confirmado
                    }
                    if (pendientes) {
                        setResult(19)
                        finish()
                        return
                    }
                }

                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onPaymentAdded() {
                // Unlike the tablet screen, adding a payment ends this activity. It applies the
                // same result rule as `onCobrar`.
                if (Globales.esClover(this@CobroGenericoActivity)) {
                    val pendientes = ventaViewModel.tarjetas.any {
                        it.tipo == "clover" && !it.confirmado
                    }
                    if (pendientes) {
                        setResult(19)
                        finish()
                        return
                    }
                }

                setResult(Activity.RESULT_OK)
                finish()
            }

        })

        // Runs after the fragment transaction is committed. It touches only the activity's own top
        // bar view, not the fragment.
        cambiarColorTitulo()
    }

    private fun cambiarColorTitulo() {
        val typedValue = TypedValue()
        // `resolveRefs` is true, so a color defined by reference is followed through, and
        // `typedValue.data` is then used directly as the color int.
        theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
        val colorPrimary = typedValue.data

        // The safe call leaves the background untouched when the layout has no view with this id.
        findViewById<View>(R.id.topAppBar)?.setBackgroundColor(colorPrimary)

        val finalTextColor = Globales.getContrastTextColor(colorPrimary)

        (findViewById<View>(R.id.topAppBar) as? MaterialToolbar)?.apply {
            setTitleTextColor(finalTextColor)
            setNavigationIconTint(finalTextColor)
        }
    }
}
