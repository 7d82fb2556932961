package com.rallenix.posberry.ventastablet

import android.util.Log
import android.widget.Button
import android.widget.ImageButton
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.clover.CloverPaymentRepository
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VentasTabletActivity : BaseActivity() {
    lateinit var ventaViewModel: VentaViewModel

    var cloverInterfaceInstance: Clover.CloverInterface? = null

    /**
     * Flag para prevenir múltiples ventas con Clover en paralelo.
     * Se activa cuando se inicia ventaTarjetaClover().
     *
     * Esto evita que el usuario pueda cobrar con tarjeta dos veces por error.
     */
    @Volatile
    var isCloverPaymentPending = false
    private var cloverPaymentStartTime: Long = 0
    private val CLOVER_PAYMENT_ABANDON_TIMEOUT_MS = (35 * 1000).toLong() // 35 segundos

    // ========== CLOVER NATIVE PAYMENT MANAGEMENT ==========

    /**
     * Estado de la impresora compartido entre instancias
     */
    companion object {
        // Shared by every instance in the process; 0 until setPrinterStatus is called.
        private var printerStatus:Int = 0

        fun getPrinterStatus(): Int = printerStatus

        fun setPrinterStatus(printerReady: Int) {
            printerStatus = printerReady
        }
    }

    /**
     * Realizar venta con tarjeta usando Clover
     *
     * PROTECCIÓN CONTRA VENTAS PARALELAS:
     * - Verifica isCloverPaymentPending antes de iniciar
     * - Setea isCloverPaymentPending=true al iniciar
     */
    // ========== CLOVER NATIVE PAYMENT ==========
    private fun ventaTarjetaClover() {
        // Detectar y resetear estado zombie del SDK:
        // si el pago pendiente supera el tiempo de abandono
        // y Clover.isPaymentInProgress sigue en true, resetear inmediatamente
        if (isCloverPaymentPending && Clover.isPaymentInProgress && cloverPaymentStartTime > 0) {
            // Abandon check runs only when a start time was recorded. Example: started 40000 ms
            // ago, 40000 > 35000, so the state is reset; at exactly 35000 ms it is not (strict >).
            val paymentAgeMs = System.currentTimeMillis() - cloverPaymentStartTime
            if (paymentAgeMs > CLOVER_PAYMENT_ABANDON_TIMEOUT_MS) {
                Log.w(
                    "CLOVER",
                    "⚠️ ventaTarjetaClover: Pago anterior abandonado detectado (${paymentAgeMs}ms)"
                )
                Log.w("CLOVER", "   Reseteando flags Clover para permitir nuevo pago...")
                // Clearing these lets the duplicate-call guard below pass, so this same call goes
                // on as a new payment.
                isCloverPaymentPending = false
                cloverPaymentStartTime = 0
                Clover.markPaymentCompleted()

                // Forzar dispose si el SDK sigue en estado zombie.
                val snapshotPago = Clover.paymentConnector
                val isPaymentServiceConnected = Clover.isPaymentServiceConnected
                // Dispose only when a connector object exists but its service is not connected.
                if (snapshotPago != null && !isPaymentServiceConnected) {
                    Log.w("CLOVER", "   ♻️ Forzando dispose del connector zombie...")
                    CloverPaymentRepository.forceDisconnect("abandoned-payment-cleanup")
                }
            }
        }
        // Prevenir múltiples ventas Clover en paralelo
        if (isCloverPaymentPending) {
            Log.w("CLOVER", "⚠️ ventaTarjetaClover ya en progreso - ignorando llamada duplicada")
            return
        }

        // Set before any early exit or async wait, so a second tap during the waits below returns
        // at the duplicate guard.
        isCloverPaymentPending = true
        cloverPaymentStartTime = System.currentTimeMillis()
        Log.e("CLOVER", "ventaTarjetaClover 1")
        ventaViewModel.mercadoPago = false
        ventaViewModel.cloverPayment = true
        actualizarPromocionesYTotales()

        // Verificar si supera el monto máximo del ticket
        if (ventaViewModel.superaMontoMaximoTicket(this)) {
            Toast.makeText(this, "Supera el monto máximo del ticket.", Toast.LENGTH_LONG).show()
            // Each early exit clears the pending flag and marks the SDK payment completed, or
            // later taps would be ignored as duplicates.
            isCloverPaymentPending = false
            Clover.markPaymentCompleted()
            return
        }

        Log.e("CLOVER", "ventaTarjetaClover 2")

        // Asegurarse de que el total final esté actualizado
        ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()

        // Obtener el pago pendiente
        val pendingPayment = PaymentMethodManager.getPendingPaymentOrFallback(ventaViewModel)
            ?: run {
                Globales.logError("PAYMENT: No hay pago pendiente configurado ni tarjeta en ViewModel")
                isCloverPaymentPending = false
                Clover.markPaymentCompleted()
                Toast.makeText(this, "Error: No hay pago pendiente configurado.", Toast.LENGTH_SHORT).show()
                return
            }

        Log.d(
            "PAYMENT",
            "Pago pendiente encontrado: type=${pendingPayment.type}, total=${pendingPayment.total}, cuotas=${pendingPayment.cuotas}"
        )

        try {
            Globales.logError("CLOVER: ventaTarjetaClover 3")

            // **IMPORTANTE**: Verificar el país del dispositivo para usar el método de pago correcto
            val pais = Globales.obtenerPaisDelDispositivo(this)
            Log.d("CLOVER", "País detectado: $pais")

            // Mexico charges through SITEF with totalConCoeficiente; the pending flag is left set
            // on this path.
            if (pais == "MX") {
                // **MÉXICO: Usar SITEF**
                Log.d("CLOVER", "MEXICO - Usando SITEF")
                iniciarPagoConSitef(this, pendingPayment.totalConCoeficiente)
            } else {
                // **OTROS PAÍSES: Usar Clover SDK**
                Log.d("CLOVER", "Usando SDK de Clover (País: $pais)")

                // **ASEGURAR QUE PaymentConnector esté VÁLIDO**
                if (!Clover.ensureValidPaymentConnector(this)) {
                    // Primera llamada o necesita reinicialización
                    Log.d("CLOVER", "PaymentConnector necesita inicialización - Inicializando...")
                    // Async path: this method returns at once and the pending flag stays true
                    // until the result callback runs on the main thread.
                    Clover.inicializarClover(this)
                    // Esperar inicialización completa en coroutine
                    lifecycleScope.launch {
                        val serviceReady = Clover.waitForPaymentServiceConnection()
                        withContext(Dispatchers.Main) {
                            ventaTarjetaCloverInitResult(serviceReady, this@VentasTabletActivity, pendingPayment)
                        }
                    }
                    return
                }

                // **VALIDAR ESTADO DEL CONNECTOR**
                if (!Clover.isPaymentServiceConnected) {
                    Log.w("CLOVER", "⚠️ PaymentConnector existe pero servicio no conectado - Esperando...")
                    lifecycleScope.launch {
                        val connected = Clover.waitForPaymentServiceConnection()
                        withContext(Dispatchers.Main) {
                            ventaTarjetaCloverWaitResult(connected, this@VentasTabletActivity, pendingPayment)
                        }
                    }
                    return
                }

                // **VALIDAR QUE PaymentConnector NO SEA NULL**
                if (Clover.paymentConnector == null) {
                    Globales.logError("CLOVER: ERROR - PaymentConnector es null a pesar de estar válido")
                    // Esto no debería ocurrir, pero es una validación de seguridad
                    Log.w("CLOVER", "⚠️ PaymentConnector es null - esto no debería ocurrir")
                    // Unlike the earlier exits, a pending payment was already obtained here, so it
                    // is cleared too.
                    PaymentMethodManager.clearPendingPayment()
                    isCloverPaymentPending = false
                    Clover.markPaymentCompleted()
                    Toast.makeText(
                        this,
                        "Error: Conector de pago no disponible.\nPor favor intente nuevamente.",
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }

                // **RE-CONFIGURAR INTERFACE** si existe
                cloverInterfaceInstance?.let {
                    Log.d("CLOVER", "🔄 Re-configurando CloverInterface de VentasTabletActivity...")
                    Clover.setInterface(it)
                }

                // **ESPERAR A QUE LA SESIÓN SEGURA SE ESTABILICE**
                lifecycleScope.launch {
                    val sessionReady = Clover.waitForSecureSession()
                    withContext(Dispatchers.Main) {
                        ventaTarjetaCloverSessionResult(sessionReady, this@VentasTabletActivity, pendingPayment)
                    }
                }
            }

        } catch (e: Exception) {
            // Catches only exceptions thrown synchronously here; failures inside the launched
            // coroutines are not covered by this try.
            Globales.logException("CLOVER", e)
            PaymentMethodManager.clearPendingPayment()
            isCloverPaymentPending = false
            Clover.markPaymentCompleted()
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    private var buttonBarCode: Button? = null
    /**
     * Both the barcode button and the search button run the same handler; a null button is
     * skipped.
     */
    private fun inicializarBotonBarCode(){
        // Configurar clickListener del botón lector barcode
        buttonBarCode?.setOnClickListener {
            buttonBarCodeClick()
        }
        btnBuscarCod?.setOnClickListener {
            buttonBarCodeClick()
        }
    }

    private var btnBuscarCod: ImageButton? = null
}
