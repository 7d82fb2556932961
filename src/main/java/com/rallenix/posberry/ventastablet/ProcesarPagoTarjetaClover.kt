/*
 * Takes a pending integrated card payment through a fixed order of steps: the service connection,
 * a non-null paymentConnector, reapplying the activity's Clover interface if one is set, and a
 * secure session wait, before building and sending a sale request. Each failing step clears the
 * pending payment, resets isCloverPaymentPending, calls Clover.markPaymentCompleted and shows a
 * long toast before returning. On success it hides the customer display, extends the repository's
 * auto-dispose timeout, sends the sale and starts polling for its result.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log
import android.widget.Toast
import com.rallenix.posberry.Globales
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.clover.CloverPaymentRepository
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.payment.PendingIntegratedPayment

// Lógica de caminos de pago de Clover
suspend fun VentasTabletActivity.procesarPagoTarjetaClover(
    serviceConnected: Boolean, pendingPayment: PendingIntegratedPayment
) {
    if (!serviceConnected) {
        Log.e("CLOVER", "❌ Timeout esperando conexión del servicio PaymentConnector")
        Globales.logError("CLOVER: ERROR - Timeout esperando servicio PaymentConnector")
        // The same three resets follow every failure below, so no failed attempt leaves the
        // payment marked as pending or in progress.
        PaymentMethodManager.clearPendingPayment()
        isCloverPaymentPending = false
        Clover.markPaymentCompleted()
        Toast.makeText(
            this,
            "Timeout esperando servicio de pago.\nPor favor intente nuevamente.",
            Toast.LENGTH_LONG
        ).show()
        return
    }

    Log.d("CLOVER", "✅ Servicio PaymentConnector conectado - Continuando con pago...")
    // Even with the service connected, a null connector ends the attempt here, before any secure
    // session wait or request building.
    if (Clover.paymentConnector == null) {
        Log.e("CLOVER", "ERROR: PaymentConnector es null a pesar de servicio conectado")
        Toast.makeText(this, "Error: Conector de pago no disponible", Toast.LENGTH_LONG).show()
        PaymentMethodManager.clearPendingPayment()
        isCloverPaymentPending = false
        Clover.markPaymentCompleted()
        return
    }

    // Asegurarse de que la interfaz esté configurada con VentasTabletActivity.
    cloverInterfaceInstance?.let {
        Log.d("CLOVER", "🔄 Re-configurando CloverInterface de VentasTabletActivity...")
        Clover.setInterface(it)
    }

    // ── Verificar sesión segura ──
    if (!Clover.waitForSecureSession()) {
        Log.e("CLOVER", "❌ Sesión segura no lista - no se puede procesar el pago")
        Toast.makeText(
            this,
            "Error: Dispositivo de pago no está listo.\nPor favor intente nuevamente.",
            Toast.LENGTH_LONG
        ).show()
        PaymentMethodManager.clearPendingPayment()
        isCloverPaymentPending = false
        Clover.markPaymentCompleted()
        return
    }
    // Built from the pending payment's totalConCoeficiente, cuotas and merchantid; a null result
    // means no request could be set up and takes the else branch.
    val request = Clover.setupSaleRequest(
        this,
        pendingPayment.totalConCoeficiente,
        pendingPayment.cuotas,
        pendingPayment.merchantid
    )
    if (request != null) {
        Log.d("CLOVER", "Enviando pago al dispositivo Clover...")
        Log.d("CLOVER", "PaymentConnector null?: ${Clover.paymentConnector == null}")
        // Ocultar display del cliente antes de ir a la pantalla de Clover
        hideCustomerDisplay()
        // Extender el tiempo de auto-dispose del repositorio de pagos
        CloverPaymentRepository.extendAutoDisposeTimeout()
        // Enviar la venta al paymentConnector
        Log.d("CLOVER", "🚀 LLAMANDO Clover.paymentConnector?.sale()")
        // These run before sale() and before polling starts, so polling begins with cleared poll
        // state and the payment already marked as started.
        Clover.clearPaymentPollState()
        Clover.markPaymentStarted()
        Clover.paymentConnector?.sale(request)
        // Iniciar polling del pago
        iniciarPollingClover()
        Log.d("CLOVER", "✅ sale() llamado, polling iniciado")
    } else {
        Log.e("CLOVER", "ERROR: SaleRequest es null")
        Toast.makeText(
            this, "Error al configurar la solicitud de pago", Toast.LENGTH_LONG
        ).show()
        PaymentMethodManager.clearPendingPayment()
        isCloverPaymentPending = false
        Clover.markPaymentCompleted()
    }
}
