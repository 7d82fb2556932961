package com.rallenix.posberry.ventastablet

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.clover.Clover
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {

    // Pago Clover pendiente de respuesta
    @Volatile
    private var isCloverPaymentPending = false

    // Polling de pagos Clover
    private var cloverPollingJob: Job? = null
    private val CLOVER_POLLING_INTERVAL_MS = 250L  // Verificar cada 250ms
    private val CLOVER_POLLING_TIMEOUT_MS = 120_000L  // Timeout total 2 minutos

    // ========== FUNCIONES AUXILIARES CLOVER POLLING ==========

    /**
     * Inicia polling para verificar la respuesta de pago de Clover.
     */
    private fun iniciarPollingClover() {
        // Only one polling loop may run. A new call replaces any earlier one.
        cloverPollingJob?.cancel()
        Log.d("CLOVER", "🔄 Iniciando polling de pago Clover (cada ${CLOVER_POLLING_INTERVAL_MS}ms)")

        cloverPollingJob = lifecycleScope.launch {
            try {
                var pollCount = 0
                val startTime = System.currentTimeMillis()

                // The flag is @Volatile, so a write from another thread ends the loop at the next
                // check. A false flag at launch means no poll runs at all.
                while (isCloverPaymentPending) {
                    // The wait comes before the poll, so the first query happens 250 ms after
                    // start. delay is also where cancellation takes effect.
                    delay(CLOVER_POLLING_INTERVAL_MS)
                    pollCount++

                    val elapsed = System.currentTimeMillis() - startTime
                    // At 250 ms per poll this allows about 480 polls. Elapsed time is measured
                    // after each delay, so it can overshoot 120 000 ms by up to one interval.
                    if (elapsed > CLOVER_POLLING_TIMEOUT_MS) {
                        Log.w("CLOVER", "⏱️ Polling timeout después de ${elapsed}ms")
                        break
                    }

                    // Consultar resultado del pago
                    val result = com.rallenix.posberry.clover.Clover.pollPaymentResult()

                    when (result) {
                        com.rallenix.posberry.clover.Clover.PaymentPollResult.APPROVED -> {
                            val payment = com.rallenix.posberry.clover.Clover.consumeApprovedPayment()
                            Log.d("CLOVER", "📊 Polling detectó APROBACIÓN: id=${payment?.first}, amount=${payment?.second} (poll #$pollCount, ${elapsed}ms)")
                            // This cancels the very job running this loop. cancel only marks the
                            // job, so the break is still needed to leave the loop at once.
                            detenerPollingClover()
                            break
                        }
                        com.rallenix.posberry.clover.Clover.PaymentPollResult.REJECTED -> {
                            val reason = com.rallenix.posberry.clover.Clover.consumeRejectedReason()
                            Log.d("CLOVER", "📊 Polling detectó RECHAZO: $reason (poll #$pollCount, ${elapsed}ms)")
                            detenerPollingClover()
                            break
                        }
                        com.rallenix.posberry.clover.Clover.PaymentPollResult.PENDING -> {
                            // Aún esperando, continuar polling
                            if (pollCount % 16 == 0) { // Log cada ~4 segundos
                                Log.d("CLOVER", "⏳ Polling: esperando resultado... (${elapsed/1000}s)")
                            }
                        }
                        else -> {
                            // Otro estado
                        }
                    }

                    // Verificar si el callback ya procesó el resultado
                    if (!com.rallenix.posberry.clover.Clover.isPaymentInProgress()) {
                        Log.d("CLOVER", "📊 Polling: isPaymentInProgress=false, callback ya procesó (poll #$pollCount)")
                        break
                    }
                }
            } catch (e: CancellationException) {
                Log.d("CLOVER", "🛑 Polling cancelado")
            } catch (e: Exception) {
                Log.e("CLOVER", "❌ Error en polling Clover", e)
            }
        }
    }

    /**
     * Detiene el polling de Clover.
     */
    private fun detenerPollingClover() {
        cloverPollingJob?.cancel()
        cloverPollingJob = null
        Log.d("CLOVER", "🛑 Polling de Clover detenido")
    }

    private fun bindingAbrirCajon() {}
    private fun bindingCerrarMesa() {}
    private fun bindingNuevoProducto() {}



    fun timerComandera() {

    }

    companion object {
        var printerStatus = 0



    }

    class NavigationButtonReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                val reason = intent.getStringExtra("reason")
                if (reason == "homekey" || reason == "recentapps") {
                    // The cast only succeeds when the receiver gets this activity as its context.
                    // Otherwise nothing happens.
                    val activity = context as? VentasTabletActivity
                    if (activity != null) {
                        // Clover: pantalla de bloqueo en lugar del código de supervisor
                        if (Globales.esClover(activity)) {
                            activity?.showCloverLockScreen()
                        } else {
                            activity?.showSupervisorCodeDialog()
                        }
                    }
                }
            }
        }
    }

    /**
     * 🔐 SEGURIDAD: Enum de acciones que requieren validación de supervisor
     */
    enum class SupervisorAction(
        val permiso: String,           // Permiso requerido (actVerVentas, actMovManualCaja, etc)
        val permitirNFC: Boolean = true  // Si se permite login con NFC de supervisor
    ) {
        VER_VENTAS(permiso = "actVerVentas", permitirNFC = true),
        IVA_VENTAS(permiso = "actVerVentas", permitirNFC = true),
        ANALYTICS(permiso = "actVerVentas", permitirNFC = true),
        MOV_CAJA(permiso = "actMovManualCaja", permitirNFC = true),
        /**
         * The three delete actions share one permission and never accept supervisor NFC.
         */
        DELETE_BUTTON(permiso = "actEliminarRenglon", permitirNFC = false), // Sin NFC por seguridad
        POPUP_DELETE(permiso = "actEliminarRenglon", permitirNFC = false),  // Sin NFC por seguridad
        SWIPE_DELETE(permiso = "actEliminarRenglon", permitirNFC = false)   // Sin NFC por seguridad
    }
}
