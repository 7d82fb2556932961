/*
 * Handles the payment requests of an assistant-driven kiosk. handle routes start, cancel and
 * status, and each path returns a ToolResult whose message is Spanish text meant for the customer.
 * Starting a payment runs a fixed chain of checks: a method is given, the order is not empty, the
 * recomputed total is above zero, the method is recognized, it is reported available and the
 * activity still exists. Only then is the matching iniciarPago call posted to the activity's UI
 * thread. Cancel and status reach the same activity through the WeakReference, and prices are
 * formatted from currency settings read from LocalPOS when the handler is built.
 */
package com.rallenix.posberry.soporteia.tools.handlers.kiosco

import android.content.Context
import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.kiosco.asistente.KioscoAsistenteActivity
import com.rallenix.posberry.kiosco.asistente.payment.PaymentType
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.soporteia.tools.framework.BaseActionHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ParamType
import com.rallenix.posberry.soporteia.tools.framework.ParameterDef
import com.rallenix.posberry.soporteia.tools.framework.ToolResult
import com.rallenix.posberry.ventas.VentaViewModel
import java.lang.ref.WeakReference

/**
 * Handler de acciones para el dominio de pagos (payment.*) en el Kiosco.
 *
 * Acciones soportadas:
 * - start: Iniciar proceso de pago (método: qr, card, nfc; efectivo no se acepta)
 * - cancel: Cancelar pago en curso
 * - status: Consultar estado del pago
 */
class PaymentActionHandler(
    context: Context,
    private val ventaViewModel: VentaViewModel,
    private val activityRef: WeakReference<KioscoAsistenteActivity>
) : BaseActionHandler(context) {
    
    companion object {
        private const val TAG = "PaymentActionHandler"
    }
    
    /**
     * Used as the category of every capability below and inside the notFound message for unknown
     * actions.
     */
    override val domain: String = "payment"
    
    // Información del negocio
    private val localPOS = LocalPOS.getLocalPOS()
    /**
     * Read once at construction, so a later change to the business settings is not seen by this
     * handler instance; a null symbol falls back to "$".
     */
    private val simboloMoneda = localPOS.ssimbolomoneda ?: "$"
    /**
     * Number of decimals formatPrecio prints; zero switches it to whole-number output.
     */
    private val decimales = localPOS.icantidaddecimales
    
    /**
     * Describes the three actions, their parameter and sample phrases; handle uses none of this
     * and matches only on the action string.
     */
    override val capabilities: List<Capability> = listOf(
        Capability(
            name = "payment.start",
            description = "Inicia el proceso de pago con el método especificado",
            category = domain,
            parameters = listOf(
                ParameterDef(
                    name = "method",
                    type = ParamType.STRING,
                    required = true,
                    description = "Método de pago: qr, card, cash, nfc"
                )
            ),
            examples = listOf("Quiero pagar con QR", "Voy a pagar con tarjeta", "Pago en efectivo")
        ),
        Capability(
            name = "payment.cancel",
            description = "Cancela el proceso de pago en curso",
            category = domain,
            examples = listOf("Cancelar el pago", "No quiero pagar todavía")
        ),
        Capability(
            name = "payment.status",
            description = "Consulta el estado del pago en curso",
            category = domain,
            examples = listOf("¿Ya se procesó el pago?", "¿Pasó el pago?")
        )
    )
    
    /**
     * The ExecutionContext argument is not read; routing depends only on the action string and
     * params.
     */
    override suspend fun handle(
        action: String,
        params: Map<String, Any?>,
        context: ExecutionContext
    ): ToolResult {
        Log.d(TAG, "Handling action: $action with params: $params")
        
        // Matches bare action names, so "start" goes to handleStartPayment while anything else,
        // including "payment.start" with its prefix, gets a notFound result.
        return when (action) {
            "start" -> handleStartPayment(params)
            "cancel" -> handleCancelPayment()
            "status" -> handlePaymentStatus()
            else -> ToolResult.notFound("Acción '$action' en $domain")
        }
    }
    
    /**
     * Inicia el proceso de pago con el método especificado.
     */
    private suspend fun handleStartPayment(params: Map<String, Any?>): ToolResult {
        // Lowercasing makes the exact-match lists in resolvePaymentType case-insensitive, so
        // "Código QR" becomes "código qr" and resolves to QR.
        val methodStr = getString(params, "method").lowercase()
        
        // Checked before anything else, so a missing method is reported even when the order is
        // empty.
        if (methodStr.isBlank()) {
            return ToolResult.invalidParams("Necesito saber el método de pago. ¿Efectivo, tarjeta o QR?")
        }
        
        // 1. Validar que haya productos en el pedido
        if (ventaViewModel.renglones.isEmpty()) {
            return ToolResult.error("INVALID_PARAMS", "No hay productos en el pedido. Agregá algo antes de pagar.")
        }
        
        // 2. Actualizar totales
        ventaViewModel.totales.calcularTotales()
        val total = ventaViewModel.totales.total.toDouble()
        
        // Rejects negative totals as well as zero, so no payment flow starts for an order whose
        // lines sum to nothing.
        if (total <= 0) {
            return ToolResult.error("INVALID_PARAMS", "El total del pedido es cero. Agregá productos antes de pagar.")
        }
        
        // 3. Resolver método de pago a PaymentType
        val paymentType = resolvePaymentType(methodStr)
        // Null here covers both unknown words and the cash synonyms, which share this reply.
        if (paymentType == null) {
            return ToolResult.invalidParams("No reconozco el método de pago '$methodStr'. Las opciones son: tarjeta o QR.")
        }
        
        // 4. Validar que el método esté disponible
        if (!isPaymentMethodAvailable(paymentType)) {
            return ToolResult.error("UNAVAILABLE", "El método de pago ${paymentType.displayName} no está disponible en este momento.")
        }
        
        // 5. Delegar al pago apropiado en la Activity
        val activity = activityRef.get()
        if (activity == null) {
            return ToolResult.error("INTERNAL_ERROR", "Error interno: no se puede procesar el pago.")
        }
        
        return when (paymentType) {
            PaymentType.CASH -> handleCashPayment(activity, total)
            PaymentType.QR -> handleQRPayment(activity, total)
            PaymentType.CARD -> handleCardPayment(activity, total)
            PaymentType.NFC -> handleNFCPayment(activity, total)
        }
    }
    
    /**
     * Resuelve el string de método de pago a un PaymentType.
     * Los sinónimos de efectivo no se resuelven: ese método no se ofrece.
     */
    private fun resolvePaymentType(method: String): PaymentType? {
        // Matching is by whole string against each list, so "pagar con qr" does not resolve; only
        // the exact listed phrases do.
        return when {
            method in listOf("cash", "efectivo", "money", "plata") -> null
            method in listOf("qr", "mercadopago", "mp", "codigo qr", "código qr") -> PaymentType.QR
            method in listOf("card", "tarjeta", "credito", "debito", "credit", "debit", "crédito", "débito") -> PaymentType.CARD
            method in listOf("nfc", "wallet", "contactless", "sin contacto") -> PaymentType.NFC
            else -> null
        }
    }
    
    /**
     * Verifica si un método de pago está disponible.
     */
    private fun isPaymentMethodAvailable(type: PaymentType): Boolean {
        // 1. Efectivo nunca disponible
        if (type == PaymentType.CASH) return false
        
        // 2. Consultar PaymentMethodManager
        val methods = PaymentMethodManager.getInstance(appContext).refreshAvailablePaymentMethods()
        
        // A method counts only if its id contains the keyword in any case and it is flagged
        // available; for example, an available method whose id contains "Point" enables card
        // payment.
        return when (type) {
            PaymentType.CASH -> false
            PaymentType.QR -> {
                methods.any { it.id.contains("qr", ignoreCase = true) && it.isAvailable }
            }
            PaymentType.CARD -> {
                methods.any { 
                    (it.id.contains("clover", ignoreCase = true) || 
                     it.id.contains("point", ignoreCase = true)) && it.isAvailable 
                }
            }
            PaymentType.NFC -> {
                methods.any { it.id.contains("nfc", ignoreCase = true) && it.isAvailable }
            }
        }
    }
    
    /**
     * Maneja pago en efectivo.
     */
    private fun handleCashPayment(activity: KioscoAsistenteActivity, total: Double): ToolResult {
        Log.d(TAG, "Procesando pago en efectivo: $total")
        
        // The order number is generated on the calling thread before the UI work is posted, so it
        // can be placed in the reply right away.
        val numeroPedido = activity.generarNumeroPedido()
        
        // runOnUiThread runs the block immediately on the UI thread or queues it otherwise, so the
        // success result may be returned before the payment screen has opened.
        activity.runOnUiThread {
            activity.iniciarPagoEfectivo(numeroPedido, total)
        }
        
        // Success here means the flow was requested, not that money was received.
        return ToolResult.success(
            buildString {
                append("Perfecto, tu total es ${formatPrecio(total)}.\n")
                append("Tu número de pedido es el $numeroPedido.\n")
                append("Pagás en caja cuando te llamen.\n")
                append("¡Gracias por tu compra!\n")
            }
        )
    }
    
    /**
     * Maneja pago con QR.
     */
    private suspend fun handleQRPayment(activity: KioscoAsistenteActivity, total: Double): ToolResult {
        Log.d(TAG, "Iniciando pago con QR: $total")
        
        // As with card and NFC, the reply promises a later notice; confirmation comes from the
        // activity, not from this result.
        activity.runOnUiThread {
            activity.iniciarPagoQR(total)
        }
        
        return ToolResult.success(
            buildString {
                append("Tu total es ${formatPrecio(total)}.\n")
                append("Te muestro el código QR en pantalla.\n")
                append("Escanealo con tu app de pagos cuando quieras.\n")
                append("Te aviso cuando se confirme el pago.\n")
            }
        )
    }
    
    /**
     * Maneja pago con tarjeta.
     */
    private fun handleCardPayment(activity: KioscoAsistenteActivity, total: Double): ToolResult {
        Log.d(TAG, "Iniciando pago con tarjeta: $total")
        
        // Posted to the UI thread because starting the card flow touches the activity from what
        // may be a background coroutine.
        activity.runOnUiThread {
            activity.iniciarPagoTarjeta(total)
        }
        
        return ToolResult.success(
            buildString {
                append("Tu total es ${formatPrecio(total)}.\n")
                append("Pasá o acercá tu tarjeta cuando quieras.\n")
                append("Te aviso cuando se confirme el pago.\n")
            }
        )
    }
    
    /**
     * Maneja pago con NFC.
     */
    private fun handleNFCPayment(activity: KioscoAsistenteActivity, total: Double): ToolResult {
        Log.d(TAG, "Iniciando pago con NFC: $total")
        
        // The reply is built without waiting for the UI call, so a failure inside iniciarPagoNFC
        // is not reflected in this result.
        activity.runOnUiThread {
            activity.iniciarPagoNFC(total)
        }
        
        return ToolResult.success(
            buildString {
                append("Tu total es ${formatPrecio(total)}.\n")
                append("Acercá tu celular o tarjeta contactless al lector.\n")
                append("Te aviso cuando se confirme el pago.\n")
            }
        )
    }
    
    /**
     * Cancela el proceso de pago en curso.
     */
    private fun handleCancelPayment(): ToolResult {
        // Same null check as in starting a payment; a collected activity yields an INTERNAL_ERROR
        // result instead of a cancel.
        val activity = activityRef.get()
        if (activity == null) {
            return ToolResult.error("INTERNAL_ERROR", "Error interno al cancelar el pago.")
        }
        
        // The cancel is queued on the UI thread and the reply reports it as done without reading
        // the resulting status.
        activity.runOnUiThread {
            activity.cancelarPago()
        }
        
        return ToolResult.success("Pago cancelado. ¿Querés seguir con el pedido o necesitás algo más?")
    }
    
    /**
     * Consulta el estado del pago en curso.
     */
    private fun handlePaymentStatus(): ToolResult {
        val activity = activityRef.get()
        if (activity == null) {
            return ToolResult.error("INTERNAL_ERROR", "Error interno al consultar estado.")
        }
        
        // Read directly on the calling thread rather than through runOnUiThread, and mapped to a
        // fixed sentence per state.
        val status = activity.getPaymentStatus()
        // The when covers every PaymentStatus value with no else branch, so adding a status to the
        // enum requires a new branch here before this compiles.
        return when (status) {
            KioscoAsistenteActivity.PaymentStatus.NONE -> {
                ToolResult.success("No hay ningún pago en proceso.")
            }
            KioscoAsistenteActivity.PaymentStatus.WAITING_QR -> {
                ToolResult.success("Estoy esperando que escanees el código QR.")
            }
            KioscoAsistenteActivity.PaymentStatus.WAITING_CARD -> {
                ToolResult.success("Estoy esperando que pases la tarjeta.")
            }
            KioscoAsistenteActivity.PaymentStatus.WAITING_NFC -> {
                ToolResult.success("Estoy esperando el pago contactless.")
            }
            KioscoAsistenteActivity.PaymentStatus.PROCESSING -> {
                ToolResult.success("Estoy procesando el pago, un momento por favor.")
            }
            KioscoAsistenteActivity.PaymentStatus.COMPLETED -> {
                ToolResult.success("¡El pago se completó exitosamente!")
            }
            // Reported as success because the status query itself worked; the failure is only in
            // the text given to the customer.
            KioscoAsistenteActivity.PaymentStatus.FAILED -> {
                ToolResult.success("El pago falló. ¿Querés intentar con otro método?")
            }
            KioscoAsistenteActivity.PaymentStatus.CANCELLED -> {
                ToolResult.success("El pago fue cancelado.")
            }
        }
    }
    
    /**
     * Formatea un precio con el símbolo de moneda y decimales correctos.
     */
    private fun formatPrecio(precio: Double): String {
        // With zero decimals the value is truncated by toLong, not rounded: 99.9 prints as "$99".
        return if (decimales == 0) {
            "$simboloMoneda${precio.toLong()}"
        } else {
            // Otherwise the amount is formatted with the configured decimal count in the default
            // locale: with two decimals, 1234.5 becomes "$1234.50", or "$1234,50" where the locale
            // uses a decimal comma.
            simboloMoneda + "%.${decimales}f".format(precio)
        }
    }
}
