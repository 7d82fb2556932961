package com.rallenix.posberry.nfc

import android.util.Log
import android.widget.Toast
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.payment.PaymentResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Listener para callbacks específicos de Clover (mini-pantalla integrada)
 *
 * Cuando el pago es aprobado:
 * 1. El SDK llama a onPrepararVenta()
 * 2. Se guarda el resultado del pago y se entra en modo carga
 * 3. Esperar 2 segundos para que se libere el hardware NFC
 * 4. Se abre el lector NFC para leer el tag físico
 */
internal class CloverCashlessListener(
    private val activity: StandardCashlessActivity,
    private val monto: Double
) : Clover.CloverInterface {

    /**
     * Clover callbacks not used by this screen are left empty; the interface requires them.
     */
    override fun onShowSupervisorCodeDialog() = Unit

    override fun onBarcodeResult(barcode: String) = Unit

    override fun onAbrirActivityCobrarGenerico() {
        Log.d("Cashless", "onAbrirActivityCobrarGenerico() - no usado")
    }

    override fun onAuthTaskOk() = Unit

    override fun onAuthTaskErr(e: String) = Unit

    override fun onAuthTaskExcept(e: String) = Unit

    override fun onAuthTaskIOExcept(e: String) = Unit

    override fun onAuthenticateAlternative(pin: String) = Unit

    /**
     * COBRO APROBADO CON ÉXITO
     * Clover llama a este método cuando el pago fue aprobado
     */
    override fun onPrepararVenta() {
        Log.d("Cashless", "\uD83C\uDF89 onPrepararVenta() - Pago aprobado! Preparando para abrir lector NFC...")

        // The amount credited is the one given when this listener was built, not one read from the
        // activity later.
        val montoParaCargar = monto

        // Activity fields and the Toast are changed only through runOnUiThread, whatever thread
        // calls back.
        activity.runOnUiThread {
            activity.montoCargaAprobado = montoParaCargar
            activity.montoCarga = montoParaCargar

            // Asignar el resultado de pago exitoso
            val paymentId = Clover.lastApprovedPaymentId ?: ""
            activity.lastPaymentResult = PaymentResult.Success(
                transactionId = paymentId,
                amountPaid = montoParaCargar,
                paymentMethodId = "clover",
                metadata = emptyMap()
            )

            Log.d("Cashless", "\u2705 PaymentResult.Success creado para CLOVER - paymentId=$paymentId")

            Toast.makeText(
                activity,
                "Pago confirmado: ${activity.formatearSaldo(activity.montoCargaAprobado)}\n\nAcerque el tag NFC para cargar el cr\u00e9dito",
                Toast.LENGTH_LONG
            ).show()

            // Entrar en modo carga
            activity.modoCarga = true
            activity.cargaEfectivo = false

            // ESPERAR 2 SEGUNDOS antes de intentar abrir el lector NFC
            // para que se libere el hardware NFC
            CoroutineScope(Dispatchers.Main).launch {
                Log.d("Cashless", "\u23F3 Esperando 2 segundos para que se libere el hardware NFC...")
                delay(2000)  // 2 segundos de espera

                Log.d("Cashless", "\u2705 Hardware listo - Abriendo lector NFC...")
                activity.abrirLectorNFC()
            }
        }
    }

    /**
     * Pago de Clover completado
     */
    override fun onCloverPaymentCompleted() {
        Log.d("Cashless", "onCloverPaymentCompleted() - Pago Clover finalizado")
    }
}
