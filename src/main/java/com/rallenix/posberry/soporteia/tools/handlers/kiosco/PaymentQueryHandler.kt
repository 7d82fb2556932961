/*
 * Answers three read-only payment questions for a support assistant: which payment methods this
 * device offers, whether one named kind of payment is available, and what the current order
 * totals. handle routes the query string to one of three private methods. The list and check paths
 * each ask PaymentMethodManager for a fresh method list and sort methods into QR, card or wallet
 * groups, mostly by substrings of their id. The total path reads the shared VentaViewModel and
 * formats the amount with the currency settings taken from LocalPOS. Nothing here starts or
 * changes a payment.
 */
package com.rallenix.posberry.soporteia.tools.handlers.kiosco

import android.content.Context
import android.util.Log

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.payment.PaymentMethod
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.payment.PaymentMethodType
import com.rallenix.posberry.soporteia.tools.framework.BaseQueryHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ParamType
import com.rallenix.posberry.soporteia.tools.framework.ParameterDef
import com.rallenix.posberry.soporteia.tools.framework.ToolResult
import com.rallenix.posberry.ventas.VentaViewModel

/**
 * Handler de consultas para el dominio payment.
 * 
 * Responde preguntas sobre medios de pago disponibles:
 * - payment.list: Lista medios de pago disponibles
 * - payment.check: Verifica si un método de pago específico está disponible
 * - payment.total: Obtiene el total a pagar del pedido actual
 * 
 * Usa el sistema actual de PaymentMethodManager.
 * NO ejecuta acciones de pago - solo informa disponibilidad.
 */
class PaymentQueryHandler(
    context: Context,
    private val ventaViewModel: VentaViewModel
) : BaseQueryHandler(context) {

    companion object {
        private const val TAG = "PaymentQueryHandler"
    }

    /**
     * LocalPOS is read once, when the handler is built, so the symbol and decimal count stay fixed
     * for its lifetime; a null symbol falls back to "$".
     */
    private val localPOS = LocalPOS.getLocalPOS()
    private val simboloMoneda: String = localPOS.ssimbolomoneda ?: "$"
    private val decimales: Int = localPOS.icantidaddecimales

    override val domain = "payment"

    /**
     * The capability names carry the "payment." prefix, while handle matches only the bare
     * operation names list, check and total.
     */
    override val capabilities: List<Capability> = listOf(
        Capability(
            name = "payment.list",
            description = "Lista todos los medios de pago disponibles en este dispositivo",
            category = domain,
            examples = listOf("¿Cómo puedo pagar?", "¿Qué formas de pago aceptan?", "¿Puedo pagar con tarjeta?")
        ),
        Capability(
            name = "payment.check",
            description = "Verifica si un medio de pago específico está disponible",
            category = domain,
            parameters = listOf(
                ParameterDef(
                    name = "method",
                    type = ParamType.STRING,
                    required = true,
                    description = "Tipo de pago a verificar: qr, card, cash, nfc"
                )
            ),
            examples = listOf("¿Aceptan QR?", "¿Puedo pagar con tarjeta de crédito?")
        ),
        Capability(
            name = "payment.total",
            description = "Obtiene el total a pagar del pedido actual",
            category = domain,
            examples = listOf("¿Cuánto tengo que pagar?", "¿Cuál es el total?")
        )
    )

    override suspend fun handle(
        query: String,
        params: Map<String, Any?>,
        context: ExecutionContext
    ): ToolResult {
        Log.d(TAG, "Handling query: $query with params: $params")
        // Any other operation yields notFound naming the operation and the domain, e.g. "Operación
        // 'refund' en payment".
        return when (query) {
            "list" -> handleList()
            "check" -> handleCheck(params)
            "total" -> handleTotal()
            else -> ToolResult.notFound("Operación '$query' en $domain")
        }
    }

    /**
     * Lista todos los medios de pago disponibles.
     */
    private fun handleList(): ToolResult {
        val manager = PaymentMethodManager.getInstance(appContext)
        // Only methods flagged isAvailable take part in the listing below.
        val availableMethods = manager.refreshAvailablePaymentMethods()
            .filter { it.isAvailable }
        
        Log.d(TAG, "Medios de pago disponibles: ${availableMethods.map { it.id }}")
        
        // Verificar qué tipos de pago están disponibles
        val hasQR = availableMethods.any { it.id.contains("qr", ignoreCase = true) }
        // Card support is inferred from the id alone. A method whose id contains both "qr" and
        // "card" counts in both groups, while an id like "mp_qr" counts only as QR.
        val hasCard = availableMethods.any { 
            it.id.contains("clover", ignoreCase = true) || 
            it.id.contains("point", ignoreCase = true) ||
            it.id.contains("card", ignoreCase = true) 
        }
        // Here wallet support comes from the method type, whereas handleCheck looks for "nfc" in
        // the id.
        val hasNFC = availableMethods.any { it.type == PaymentMethodType.WALLET }
        
        // Si NO hay ningún medio de pago configurado, dar mensaje claro
        if (!hasQR && !hasCard && !hasNFC) {
            return ToolResult.error(
                code = "UNAVAILABLE",
                message = "No hay medios de pago configurados en este kiosco. Contacte al administrador."
            )
        }
        
        // Construir mensaje con medios disponibles (SIN efectivo)
        val message = buildString {
            appendLine("Medios de pago disponibles:")
            appendLine()
            
            if (hasQR) {
                // Every QR method is named inside one line, e.g. ids "mp_qr" and "qr_bind" give "-
                // Código QR (Mercado Pago, Bind)".
                val qrMethods = availableMethods.filter { it.id.contains("qr", ignoreCase = true) }
                val qrNames = qrMethods.joinToString(", ") { getDisplayName(it) }
                appendLine("- Código QR ($qrNames)")
            }
            
            if (hasCard) {
                // All card methods collapse into this one generic line, however many there are.
                appendLine("- Tarjeta de débito/crédito")
            }
            
            if (hasNFC) {
                // Si hay otros métodos wallet, mencionarlos
                val nfcMethods = availableMethods.filter { it.type == PaymentMethodType.WALLET }
                // Unlike QR and card, each wallet method gets its own line with its displayName.
                nfcMethods.forEach { appendLine("- ${it.displayName}") }
            }
        }
        return ToolResult.success(message)
    }

    /**
     * Verifica si un método de pago específico está disponible.
     */
    private fun handleCheck(params: Map<String, Any?>): ToolResult {
        // Lowercasing lets "QR" or "Tarjeta" match the alias lists below. Only exact aliases
        // match, so "crédito" with an accent or "tarjeta de crédito" reaches the unknown-method
        // branch.
        val method = getString(params, "method").lowercase()
        
        // A blank value is rejected before the payment manager is consulted.
        if (method.isBlank()) {
            return ToolResult.invalidParams("Necesito saber qué medio de pago querés verificar.")
        }
        
        val manager = PaymentMethodManager.getInstance(appContext)
        // The list is not pre-filtered, so each branch checks isAvailable itself. Cash aliases
        // resolve to false without looking at the list. An unrecognized alias returns early with a
        // fixed success text, skipping the message step.
        val availableMethods = manager.refreshAvailablePaymentMethods()
        
        // Mapear términos comunes a verificaciones específicas
        val isAvailable = when {
            // Efectivo NUNCA está disponible en kiosco (omitir completamente)
            method in listOf("cash", "efectivo", "money") -> false
            // QR / MercadoPago
            method in listOf("qr", "mercadopago", "mp") -> {
                // Matches the aliases qr, mercadopago and mp.
                availableMethods.any { 
                    it.id.contains("qr", ignoreCase = true) && it.isAvailable 
                }
            }
            // Tarjeta
            method in listOf("card", "tarjeta", "credito", "debito", "credit", "debit") -> {
                availableMethods.any { 
                    (it.id.contains("clover", ignoreCase = true) || 
                     it.id.contains("point", ignoreCase = true) ||
                     it.id.contains("card", ignoreCase = true)) && it.isAvailable 
                }
            }
            // NFC / Billetera
            method in listOf("nfc", "wallet", "contactless") -> {
                // Matches the aliases nfc, wallet and contactless by looking for "nfc" in the
                // method id.
                availableMethods.any { 
                    it.id.contains("nfc", ignoreCase = true) && it.isAvailable 
                }
            }
            else -> {
                // Método desconocido - informar las opciones disponibles
                return ToolResult.success("No reconozco ese método de pago. Los disponibles son: QR y tarjeta.")
            }
        }
        
        // Mensajes específicos según el método y disponibilidad
        val message = when {
            // Efectivo: nunca disponible, mensaje neutral
            method in listOf("cash", "efectivo", "money") -> {
                "No, en este kiosco solo aceptamos pago con QR o tarjeta."
            }
            // QR / MercadoPago
            method in listOf("qr", "mercadopago", "mp") -> {
                // Unknown aliases have already returned, so the final else branch below is reached
                // only by the NFC aliases.
                if (isAvailable) "Sí, podés pagar con código QR."
                else "No, actualmente no tenemos disponible el pago con QR."
            }
            // Tarjeta
            method in listOf("card", "tarjeta", "credito", "debito", "credit", "debit") -> {
                if (isAvailable) "Sí, podés pagar con tarjeta de débito o crédito."
                else "No, actualmente no tenemos disponible el pago con tarjeta."
            }
            // NFC / Wallet
            else -> {
                if (isAvailable) "Sí, podés pagar con NFC/contactless."
                else "No, actualmente no tenemos disponible el pago contactless."
            }
        }
        
        return ToolResult.success(message)
    }

    /**
     * Obtiene el total a pagar.
     */
    private fun handleTotal(): ToolResult {
        // Verificar si el carrito está vacío
        if (ventaViewModel.renglones.isEmpty()) {
            // An empty cart is answered before any recalculation.
            return ToolResult.success("El pedido está vacío, no hay nada que pagar todavía.")
        }
        
        // The totals are recalculated first so that total reflects the current lines rather than a
        // stale value.
        ventaViewModel.totales.calcularTotales()
        val total = ventaViewModel.totales.total
        val formattedTotal = formatPrecio(total)
        
        return ToolResult.success("El total a pagar es $formattedTotal.")
    }

    /**
     * Obtiene un nombre amigable para mostrar al usuario.
     */
    private fun getDisplayName(method: PaymentMethod): String {
        return when {
            // These checks are case-sensitive, unlike the ignoreCase checks elsewhere, so an id
            // like "MP_QR" falls through to displayName. The first match wins.
            method.id.contains("mp_qr") -> "Mercado Pago"
            method.id.contains("qr_bind") -> "Bind"
            method.id.contains("yappy") -> "Yappy"
            else -> method.displayName
        }
    }
    
    /**
     * Formatea un precio usando LocalPOS
     */
    private fun formatPrecio(precio: Double): String {
        // With decimales 0, a price of 1234.56 prints as "$1234" because toLong truncates. With 2
        // it prints "$1234.56", and String.format uses the default locale, so the decimal
        // separator may be a comma.
        return if (decimales == 0) {
            "$simboloMoneda${precio.toLong()}"
        } else {
            "$simboloMoneda${String.format("%.${decimales}f", precio)}"
        }
    }
}
