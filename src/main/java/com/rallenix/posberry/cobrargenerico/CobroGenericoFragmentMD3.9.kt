package com.rallenix.posberry.cobrargenerico

import android.content.Intent
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.clover.CloverConnector
import com.rallenix.posberry.clover.ConfirmarCloverActivity
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoActivity
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoPointPlusActivity
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoTransferenciaActivity
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.Tarjetas
import com.rallenix.posberry.ventastablet.VentasTabletActivity
import java.util.UUID

/**
 * Payment step of a generic charge. It records payments in the shared VentaViewModel, launches
 * terminal confirmations and then either goes back or returns to VentasTabletActivity.
 */
class CobroGenericoFragmentMD3 : Fragment() {

    //args
    var esTablet : Boolean = false
    /**
     * Passed on to every confirmation activity. Together with esTablet it decides how
     * finalizarVenta leaves.
     */
    private var cobrar : Boolean = false
    private var agregarTarjeta : Boolean = false

    //Views
    private lateinit var tvSeleccionado: TextView
    lateinit var ventaViewModel : VentaViewModel
    private lateinit var mpQRLauncher: ActivityResultLauncher<Intent>
    private lateinit var mpPointLauncher: ActivityResultLauncher<Intent>
    private lateinit var cloverLauncher: ActivityResultLauncher<Intent>
    private lateinit var mpTransferenciaLauncher: ActivityResultLauncher<Intent>

    private fun imprimir(imp : String?){
        // Only the listed values act. Null or any other string does nothing, so siguiente is never
        // reached from here.
        when (imp) {
            "preguntar" -> {
                // Compared against the lowercased tarjeta.tipo, so "Clover" and "clover" both
                // count.
                val posProvidersOnline = listOf(
                    "clover",
                    "mercadopago",
                    "mppoint",
                    "mercadopago_qr",
                    "mercadopago_point",
                    "cashless"
                )
                // Only confirmed payments count. An unconfirmed terminal payment does not mark the
                // sale as online.
                val isPosOnline = ventaViewModel.tarjetas.any { tarjeta ->
                    tarjeta.confirmado && posProvidersOnline.contains(tarjeta.tipo.lowercase())
                }
                Globales.showDialogImprimir(
                    requireActivity(),
                    onImprimirCorreo = {
                        ventaViewModel.mandarMail = true
                        ventaViewModel.imprimirFE = false
                        ventaViewModel.mandarQR = false
                        siguiente()
                    },
                    onImprimirFiscal = {
                        ventaViewModel.mandarMail = false
                        ventaViewModel.imprimirFE = true
                        ventaViewModel.mandarQR = false
                        siguiente()
                    },
                    onNoImprimir = {
                        ventaViewModel.mandarMail = false
                        ventaViewModel.imprimirFE = false
                        ventaViewModel.mandarQR = false
                        siguiente()
                    },
                    onMandarQR = {
                        ventaViewModel.mandarMail = false
                        ventaViewModel.imprimirFE = false
                        ventaViewModel.mandarQR = true
                        siguiente()
                    },
                    onImprimir = {
                        Globales.posDialog?.dismiss()
                        Globales.showSpinner()
                        ventaViewModel.obtenerDatosYCargarVenta(requireContext(), isPosOnline)
                    },
                    isPosOnline = isPosOnline
                )
            }
            "normal" -> {
                // Unlike the dialog callbacks, these branches leave mandarQR as it was.
                ventaViewModel.mandarMail = false
                ventaViewModel.imprimirFE = true
                siguiente()
            }
            "", "manual" -> {
                ventaViewModel.mandarMail = false
                ventaViewModel.imprimirFE = false
                siguiente()
            }
        }
    }

    fun siguiente(){
        // The cash branch leaves totalEfectivo, totalCredito and totalVuelto untouched. The other
        // branch rebuilds them and always clears totalVuelto.
        if(getMedio()== getString(R.string.pagar_efectivo)){
            ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()
        }else{
            ventaViewModel.totales.totalEfectivo = ventaViewModel.sumarTotalesTarjetaEnEfectivo()
            ventaViewModel.totales.totalCredito = ventaViewModel.sumarTotalesTarjetaEnTarjeta()
            ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()
            ventaViewModel.totales.totalVuelto = 0.0
        }
        finalizarVenta()
    }

    private fun finalizarVenta() {
        // Only a phone sale with no charge pending just pops back. Every other case relaunches the
        // tablet screen.
        if (!esTablet && !cobrar) {
            requireActivity().onBackPressed()
        } else {
            val i = Intent(requireContext(), VentasTabletActivity::class.java)
            // CLEAR_TOP reuses the existing VentasTabletActivity and finishes the screens above
            // it.
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // This is set before startActivity so the relaunched screen can find it on LocalPOS.
            LocalPOS.getLocalPOS().accionCobroGenerico = 30
            startActivity(i)
        }
    }

    private fun addPayment(amount: Double, referencia: String = "") {
        val tarjeta = Tarjetas()
        tarjeta.total = amount
        // A coefficient of 1.0 keeps totalConCoeficiente equal to total, e.g. 150.0 -> 150.0.
        tarjeta.coeficiente = 1.0
        tarjeta.totalConCoeficiente = amount
        tarjeta.nombre = tvSeleccionado.text.toString()
        tarjeta.referencia = referencia
        val medio = getMedio()
        tarjeta.tipo = when {
            medio == getString(R.string.pagar_efectivo) -> "efectivo"
            medio == getString(R.string.pagar_clover) -> "clover"
            // Card and credit-QR both resolve to the configured terminal. Clover is checked before
            // Point, so it wins when both apply.
            medio == getString(R.string.pagar_tarjeta) || medio == getString(R.string.pay_credit_qr) -> {
                if (Globales.esClover(requireActivity())) "clover"
                else if (Globales.esMercadoPagoPoint(requireActivity())) "mppoint"
                else "tarjeta"
            }
            medio == getString(R.string.pagar_transferencia) -> "transferencia"
            medio == getString(R.string.pagar_cheque) -> "cheque"
            else -> "otros"
        }
        addTarjetaToViewModel(tarjeta)
    }

    private fun launchMercadoPagoQR(amount: Double) {
        val intent = Intent(requireContext(), ConfirmarMercadoPagoActivity::class.java).apply {
            // These extra keys must match what the confirmation activity reads. The same set is
            // repeated in each launcher.
            putExtra("total", amount)
            putExtra("esTablet", esTablet)
            putExtra("cobrar", cobrar)
            putExtra("saldo", getSaldo())
            putExtra("agregarTarjeta", agregarTarjeta)
        }
        mpQRLauncher.launch(intent)
    }

    private fun showPaymentTerminalSelector(amount: Double) {
        val localPos = LocalPOS.getLocalPOS()
        val options = mutableListOf<String>()
        // Kept parallel to options, so the dialog's index picks the matching action.
        val actions = mutableListOf<() -> Unit>()

        if (localPos.mpPointPlusDevice.isNotEmpty()) {
            options.add("Mercado Pago Point Plus")
            actions.add { launchMercadoPagoPoint(amount) }
        }

        if (CloverConnector.isCloverReady()) {
            options.add("Clover")
            actions.add { launchClover(amount) }
        }

        if (options.isEmpty()) {
            Toast.makeText(requireContext(), "No hay terminales configuradas.\nConfigure en Ajustes → Dispositivos", Toast.LENGTH_LONG).show()
            return
        }

        // With a single terminal, no dialog is shown and that terminal is launched at once.
        if (options.size == 1) {
            actions[0]()
            return
        }

        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("Seleccione Terminal de Pago")
            .setItems(options.toTypedArray()) { _, which -> actions[which]() }
            .setNegativeButton("Cancelar", null)
            .create()
        Globales.showImmersiveAlertDialog(dialog)
    }

    private fun launchMercadoPagoPoint(amount: Double) {
        val intent = Intent(requireContext(), ConfirmarMercadoPagoPointPlusActivity::class.java).apply {
            putExtra("total", amount)
            putExtra("esTablet", esTablet)
            putExtra("cobrar", cobrar)
            putExtra("saldo", getSaldo())
            putExtra("agregarTarjeta", agregarTarjeta)
        }
        mpPointLauncher.launch(intent)
    }

    private fun launchClover(amount: Double) {
        // Generar UUID para external_reference antes de iniciar Clover
        val externalReference = UUID.randomUUID().toString()
        // A fresh reference is made on every launch and stored in the view model rather than sent
        // as an extra.
        ventaViewModel.externalReferenceMP = externalReference
        Log.d("CLOVER_PAYMENT", "Generado externalReference: ${ventaViewModel.externalReferenceMP}")

        val intent = Intent(requireContext(), ConfirmarCloverActivity::class.java).apply {
            putExtra("total", amount)
            // The total is sent with a coefficient of 1.0, so both amounts are equal.
            putExtra("totalconcoeficiente", amount)
            putExtra("coeficiente", 1.0)
            putExtra("esTablet", esTablet)
            putExtra("cobrar", cobrar)
            putExtra("saldo", getSaldo())
            putExtra("agregarTarjeta", agregarTarjeta)
        }
        cloverLauncher.launch(intent)
    }


    private fun launchMercadoPagoTransferencia(amount: Double) {
        val intent = Intent(requireContext(), ConfirmarMercadoPagoTransferenciaActivity::class.java).apply {
            putExtra("total", amount)
            putExtra("esTablet", esTablet)
            putExtra("cobrar", cobrar)
            putExtra("saldo", getSaldo())
            putExtra("agregarTarjeta", agregarTarjeta)
        }
        mpTransferenciaLauncher.launch(intent)
    }

}
