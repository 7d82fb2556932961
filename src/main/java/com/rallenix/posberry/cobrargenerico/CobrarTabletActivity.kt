/*
 * Shows the tablet payment screen as two fragments side by side: a payment-method list
 * (`MediosCobroFragment`, inflated with the layout) and a `CobroGenericoFragmentMD3` added at
 * runtime. The pending balance is the sale total minus the sum of the card totals. It is passed to
 * the charge fragment as the "saldo" argument and written again into that fragment's arguments
 * whenever a method is chosen or a payment is added. A chosen method is forwarded to the charge
 * fragment. Charging closes the screen with a result code that depends on unconfirmed "clover"
 * cards.
 */
package com.rallenix.posberry.cobrargenerico

import android.os.Bundle

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.ventas.VentaViewModel
import com.google.android.material.appbar.MaterialToolbar

class CobrarTabletActivity : BaseActivity() {
    private lateinit var ventaViewModel: VentaViewModel
    private lateinit var topAppBar: MaterialToolbar

    private lateinit var fragment: MediosCobroFragment
    private lateinit var fragment2: CobroGenericoFragmentMD3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cobrar_tablet)

        // Aplicamos el color primario del tema con contraste a la barra superior
        val toolbar = findViewById<MaterialToolbar>(R.id.topAppBar)
        if (toolbar != null) {
            toolbar.applyPrimaryThemeWithContrast()
        }

        // The view model is obtained from the application, so it carries the sale's totals and
        // cards into this screen.
        ventaViewModel = VentaViewModel.getVentaViewModel(application)

        topAppBar = findViewById(R.id.topAppBar)
        topAppBar.setNavigationOnClickListener { onBackPressed() }

        fragment2 = CobroGenericoFragmentMD3()
        val totalVenta = ventaViewModel.totales.total
        val sumaTarjetas = ventaViewModel.sumarTotalesTarjeta()
        // For example, a total of 100.0 with 30.0 already on cards gives a saldo of 70.0, which
        // the fragment receives before it is attached.
        val saldoPendiente = totalVenta - sumaTarjetas

        val bundle = Bundle().apply {
            putBoolean("esTablet", true)
            putDouble("saldo", saldoPendiente)
        }
        fragment2.arguments = bundle

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment2, fragment2)
            .commit()

        // This fragment comes from the layout inflated by `setContentView`. The cast throws if
        // that container holds any other fragment type.
        fragment = supportFragmentManager.findFragmentById(R.id.fragment) as MediosCobroFragment
        fragment.setearEsTablet(true)

        fragment.setMediosFragmentInterface(object : MediosCobroFragment.MediosFragmentInterface {
            override fun onClick(medio: String, referencia: String, tarjeta: String, cuotas: Int, cobrar: Boolean) {
                val totalVenta = ventaViewModel.totales.total
                val sumaTarjetas = ventaViewModel.sumarTotalesTarjeta()
                val saldoPendiente = totalVenta - sumaTarjetas

                // This overwrites "saldo" inside the bundle assigned earlier rather than replacing
                // the arguments, and it runs before the selected method is handed over.
                fragment2.arguments?.putDouble("saldo", saldoPendiente)
                fragment2.alRecibirMedioDePago(medio, referencia, tarjeta, cuotas, cobrar)
            }
        })

        fragment2.setCobroFragmentInterface(object : CobroGenericoFragmentMD3.CobroFragmentInterface {
            override fun onCobrar() {
                // The card list is refreshed before the pending check, so the check sees the cards
                // just charged.
                fragment.actualizarTarjetas()

                val pendientes = ventaViewModel.tarjetas.any {
                    it.tipo == "clover" && !it.confirmado
                }
                // Result 19 is used only when both conditions hold: the device is Clover and at
                // least one "clover" card is unconfirmed. Otherwise the screen closes with
                // `RESULT_OK`.
                if (pendientes && Globales.esClover(this@CobrarTabletActivity)) {
                    setResult(19)
                    finish()
                    return
                }

                setResult(RESULT_OK)
                finish()
            }

            override fun onPaymentAdded() {
                // Unlike `onCobrar`, adding a payment keeps the screen open and only recomputes
                // the remaining saldo.
                fragment.actualizarTarjetas()

                val totalVenta = ventaViewModel.totales.total
                val sumaTarjetas = ventaViewModel.sumarTotalesTarjeta()
                val saldoPendiente = totalVenta - sumaTarjetas

                fragment2.arguments?.putDouble("saldo", saldoPendiente)
            }
        })
    }

    override fun onBackPressed() {
        // With cards present, leaving needs a positive answer in the dialog, which also clears the
        // cards. A negative answer keeps the screen and its cards.
        if (fragment.tieneTarjetas()) {
            Globales.showDialog(
                this,
                getString(R.string.dialogo_salir_cobrar)
            ) { positiveClick ->
                if (positiveClick) {
                    fragment.limpiarTarjetas()
                    super.onBackPressed()
                }
            }
        } else {
            super.onBackPressed()
        }
    }
}
