/*
 * Hosts the payment-method fragment and routes each choice the user makes. Integrated card
 * payments on Clover or MP Point terminals finish this activity at once with result code 19 or 34
 * for the caller. "QR FISERV" opens the QR confirmation screen, and every other choice opens
 * CobroGenericoActivity with the outstanding balance. Results from those screens arrive in
 * onActivityResult, which either asks the fragment to check whether the sale is complete or passes
 * the card codes upward. Going back while card entries exist discards them only after the user
 * confirms.
 */
package com.rallenix.posberry.cobrargenerico

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.databinding.ActivityMediosCobroBinding
import com.rallenix.posberry.fiservqr.ConfirmarFiservQRActivity
import com.rallenix.posberry.payment.IntegratedPaymentType
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.payment.PendingIntegratedPayment
import com.rallenix.posberry.ventas.VentaViewModel

class MediosCobroActivity : BaseActivity() {

    private lateinit var binding: ActivityMediosCobroBinding
    private lateinit var fragment: MediosCobroFragment
    private lateinit var ventaViewModel: VentaViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMediosCobroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ventaViewModel = VentaViewModel.getVentaViewModel(application)

        // The fragment is declared in the layout, so it exists once setContentView has run; the
        // cast fails if that id holds another type.
        fragment =
            supportFragmentManager.findFragmentById(R.id.fragmentMediosCobro) as MediosCobroFragment
        fragment.setearEsTablet(false)

        binding.topAppBar.setNavigationOnClickListener { onBackPressed() }

        // Every payment choice made in the fragment arrives here, and cobrar decides whether a
        // card choice goes straight to the terminal SDK.
        fragment.mediosFragmentInterface = object : MediosCobroFragment.MediosFragmentInterface {
            override fun onClick(
                medio: String,
                referencia: String,
                tarjeta: String,
                cuotas: Int,
                cobrar: Boolean
            ) {

                // ✅ Detectar si usa SDK nativo (Clover o MercadoPago Point)
                if (cobrar && medio == getString(R.string.pagar_tarjeta)) {

                    Log.d("MediosCobroActivity", "Ejecutando SDK directamente para ${if (Globales.esClover(this@MediosCobroActivity)) "Clover" else "MP Point"}")

                    // Crear la tarjeta con coeficiente para enviar al flujo de tarjeta
                    val tp = fragment.crearTarjetaConCoeficiente(tarjeta, cuotas)

                    // For Clover, the card details travel only in the pending payment set below
                    // and nothing is added to ventaViewModel.tarjetas, unlike the MP Point branch.
                    if (Globales.esClover(this@MediosCobroActivity)) {
                        // ✅ CRÍTICO: Establecer PendingPayment para Clover
                        PaymentMethodManager.setPendingPayment(
                            PendingIntegratedPayment(
                                type = IntegratedPaymentType.CLOVER,
                                total = tp.total,
                                totalConCoeficiente = tp.totalConCoeficiente,
                                coeficiente = tp.coeficiente,
                                cuotas = tp.cuotas ?: 1,
                                nombreTarjeta = tp.nombre,           // ✅ Nombre de tarjeta
                                codigoTarjeta = tp.codigo,         // ✅ ID correcto
                                merchantIdTarjeta = tp.merchantid           // ✅ Merchant ID correcto
                            )
                        )
                        Log.d("PAYMENT", "✅ PendingPayment configurado desde MediosCobroActivity: type=CLOVER, total=${tp.total}, cuotas=${tp.cuotas ?: 1}")

                        // This runs after setPendingPayment, so the payment is already stored when
                        // result 19 reaches the caller.
                        tarjetaCloverVenta()

                    } else if (Globales.esMercadoPagoPoint(this@MediosCobroActivity)) {
                        // Para MercadoPago Point, agregar a la lista de tarjetas
                        ventaViewModel.tarjetas.add(tp)
                        // The card was added to tarjetas first, so the caller that receives result
                        // 34 finds it in the shared list.
                        tarjetaMPPointVenta()
                    }

                    // Returning here skips both launch flows below, so a card choice that reaches
                    // this block never opens another screen.
                    return
                }

                // This is compared to a literal rather than a string resource, so the fragment
                // must pass exactly this text.
                if (medio == "QR FISERV") {
                    // ✅ Procesar QR FISERV directamente desde la Activity
                    val total = ventaViewModel.totales.total
                    // Only the unpaid part is charged by QR; a total of 500 with 200 already in
                    // cards sends 300.
                    val saldo = total - ventaViewModel.sumarTotalesTarjeta()

                    val intent = Intent(this@MediosCobroActivity, ConfirmarFiservQRActivity::class.java)
                    intent.putExtra("total", saldo)
                    // Request code 2027 is what onActivityResult uses to tell this flow apart from
                    // the generic one (27).
                    startActivityForResult(intent, 2027) // RESULTADO_QR_FISERV_COBRO
                } else {
                    // Flujo normal usando CobroGenericoActivity
                    val intent = Intent(this@MediosCobroActivity, CobroGenericoActivity::class.java)
                    intent.putExtra("medio", medio)
                    intent.putExtra("referencia", referencia)
                    intent.putExtra("tarjeta", tarjeta)
                    intent.putExtra("cuotas", cuotas)
                    intent.putExtra("cobrar", cobrar)
                    val total = ventaViewModel.totales.total
                    val saldo = total - ventaViewModel.sumarTotalesTarjeta()
                    // The balance, not the full total, is passed, so the next screen starts from
                    // what remains after the cards already added.
                    intent.putExtra("saldo", saldo)
                    startActivityForResult(intent, 27)
                }
            }
        }

        cambiarColorTitulo()
    }

    private fun cambiarColorTitulo() {
        val typedValue = TypedValue()
        theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
        // With resolveRefs set to true, data holds the final color value itself, which is used
        // directly as a color int.
        val colorResId = typedValue.data

        binding.appBar.setBackgroundColor(colorResId)

        // The title and the navigation icon both get the contrasting color, so they stay readable
        // on the primary-colored bar.
        val contrastTextColor = Globales.getContrastTextColor(colorResId)
        binding.topAppBar.setTitleTextColor(contrastTextColor)
        binding.topAppBar.setNavigationIconTint(contrastTextColor)
    }

    override fun onResume() {
        super.onResume()
        // Child payment screens can change the card list, so the fragment's list, buttons and
        // credit view are refreshed each time this activity comes back to the front.
        fragment.actualizarTarjetas()
        fragment.actualizarBotonesSiguiente()
        fragment.mostrarCredito()
    }

    /**
     * The empty Intent carries no data; the launching activity acts on code 19 alone.
     */
    fun tarjetaCloverVenta() {
        // Finalizar la actividad y devolver el resultado de tarjeta Clover
        setResult(19, Intent())
        finish()
    }

    fun tarjetaMPPointVenta() {
        Log.d("MP_POINT_FLOW", "MediosCobroActivity - tarjetaMPPointVenta() llamado")
        // Finalizar la actividad y devolver el resultado de tarjeta MP Point
        setResult(34, Intent())
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("MP_POINT_FLOW", "MediosCobroActivity - onActivityResult: requestCode=$requestCode, resultCode=$resultCode")

        when (requestCode) {
            2027 -> { // RESULTADO_QR_FISERV_COBRO
                // Only a successful QR payment triggers the completion check; a cancel leaves this
                // screen open as it was.
                if (resultCode == RESULT_OK) {
                    // ✅ Verificar si la venta se completó después del pago QR
                    fragment.checkIfSaleComplete()
                }
            }
            27 -> { // Flujo normal usando CobroGenericoActivity
                when (resultCode) {
                    RESULT_OK -> {
                        fragment.checkIfSaleComplete()
                    }

                    // The generic screen can itself finish with the card codes 19 or 34, and these
                    // are forwarded upward by finishing this activity with the same code.
                    19 -> {
                        tarjetaCloverVenta()
                    }

                    34 -> {
                        Log.d("MP_POINT_FLOW", "MediosCobroActivity - Recibido resultTarjetaMPPoint, propagando a VentasTabletActivity")
                        tarjetaMPPointVenta()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Card entries are cleared only when the user accepts the dialog; declining keeps the user
        // on this screen with the cards untouched.
        if (fragment.tieneTarjetas()) {
            val mensaje = getString(R.string.dialogo_salir_cobrar)
            Globales.showDialog(
                this,
                mensaje
            ) { b: Boolean ->
                if (b) {
                    fragment.limpiarTarjetas()
                    super.onBackPressed()
                }
            }
        } else {
            super.onBackPressed()
        }
    }
}
