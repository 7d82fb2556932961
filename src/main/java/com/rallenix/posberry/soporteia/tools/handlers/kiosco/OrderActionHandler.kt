/*
 * Exposes the kiosk assistant's whole-order actions under the "order" domain: customer data, what
 * to ask the customer, summary, confirmation, payment and cancellation. handle routes each bare
 * action name to a private method. That method reads or changes the shared sale in VentaViewModel
 * and the customer fields on the LocalPOS object, then returns a ToolResult whose text is written
 * for the customer. Two SharedPreferences flags decide which customer data is required, and
 * confirm and pay both refuse to go on until those fields are non-empty. Payment is started on the
 * activity's UI thread through a WeakReference, and the method returns at once; cancel clears both
 * the lines and the customer data.
 */
package com.rallenix.posberry.soporteia.tools.handlers.kiosco

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.kiosco.asistente.KioscoAsistenteActivity
import com.rallenix.posberry.kiosco.asistente.MetodoPago
import com.rallenix.posberry.kiosco.asistente.payment.KioscoPaymentProcessor
import com.rallenix.posberry.kiosco.asistente.payment.PaymentType
import com.rallenix.posberry.soporteia.tools.framework.BaseActionHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ParamType
import com.rallenix.posberry.soporteia.tools.framework.ParameterDef
import com.rallenix.posberry.soporteia.tools.framework.ToolResult
import com.rallenix.posberry.ventas.VentaViewModel
import java.lang.ref.WeakReference

/**
 * Handler de dominio "order" - acciones sobre el pedido completo.
 *
 * Acciones disponibles:
 * - set_customer: guarda nombre y/o tipo de consumo del cliente
 * - get_requirements: indica qué datos del cliente hay que preguntar
 * - get_summary: devuelve el resumen del pedido
 * - confirm: confirma el pedido (previo al pago)
 * - pay: inicia el proceso de pago (QR, tarjeta, etc.)
 * - cancel: cancela todo el pedido
 */
class OrderActionHandler(
    context: Context,
    private val ventaViewModel: VentaViewModel,
    private val activityRef: WeakReference<KioscoAsistenteActivity>,
    private val paymentProcessor: KioscoPaymentProcessor? = null
) : BaseActionHandler(context) {

    /**
     * Preference keys are shared with the kiosk settings, so renaming either key silently resets
     * that requirement to its false default.
     */
    companion object {
        private const val TAG = "OrderActionHandler"
        private const val PREF_PEDIR_NOMBRE = "kiosco_solicitar_nombre_pedido"
        private const val PREF_PREGUNTAR_TIPO_CONSUMO = "kiosco_seleccionar_tipo_consumo"
    }

    /**
     * Capability names are built as "$domain.<action>", while handle matches the bare action
     * names.
     */
    override val domain = "order"

    /**
     * Fetched once at construction; every method reads and writes customer data on this same
     * object, so it acts as state shared across calls.
     */
    private val localPOS = LocalPOS.getLocalPOS()
    /**
     * The symbol and decimal count are captured at construction, so later changes to LocalPOS are
     * not picked up by formatPrecio until a new handler is built.
     */
    private val simboloMoneda = localPOS.ssimbolomoneda ?: "$"
    private val decimales = localPOS.icantidaddecimales

    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * These are getters, not stored values, so each check reads the preference again and a
     * settings change takes effect on the next call. Both default to false, so nothing is required
     * when the key is absent.
     */
    private val debePedirNombre: Boolean
        get() = prefs.getBoolean(PREF_PEDIR_NOMBRE, false)

    private val debePreguntarTipoConsumo: Boolean
        get() = prefs.getBoolean(PREF_PREGUNTAR_TIPO_CONSUMO, false)

    /**
     * Obtiene los métodos de pago disponibles.
     * Si paymentProcessor está disponible, usa sus métodos configurados.
     * Si no, devuelve solo QR como fallback.
     */
    private fun getAvailablePaymentMethods(): List<PaymentType> {
        // With no processor, the list has exactly one entry, so confirm and pay without a method
        // go straight to the QR flow.
        return paymentProcessor?.getAvailablePaymentMethods() ?: listOf(PaymentType.QR)
    }

    /**
     * The "pay" method enum is only a hint to the caller; handlePay matches the string against
     * MetodoPago, not PaymentType. Only cancel sets requiresConfirmation, as the one action that
     * discards the whole order.
     */
    override val capabilities = listOf(
        Capability(
            name = "$domain.set_customer",
            description = "Establece el nombre del cliente y si es para llevar o comer aquí",
            category = domain,
            parameters = listOf(
                ParameterDef(
                    "name",
                    ParamType.STRING,
                    required = false,
                    description = "Nombre del cliente"
                ),
                ParameterDef(
                    "takeaway",
                    ParamType.BOOLEAN,
                    required = false,
                    description = "True si es para llevar, false si es para comer aquí"
                )
            ),
            examples = listOf("Mi nombre es Juan", "Es para llevar", "Para comer acá")
        ),
        Capability(
            name = "$domain.get_requirements",
            description = "Obtiene qué información del cliente se necesita preguntar según la configuración del kiosco",
            category = domain,
            examples = listOf("¿Qué debo preguntar al cliente?", "¿Necesito el nombre?")
        ),
        Capability(
            name = "$domain.get_summary",
            description = "Obtiene el resumen completo del pedido",
            category = domain,
            examples = listOf("Quiero ver mi pedido completo", "Dame el resumen")
        ),
        Capability(
            name = "$domain.confirm",
            description = "Confirma el pedido (previo al pago). Verifica que se haya preguntado lo necesario.",
            category = domain,
            examples = listOf("Confirmar pedido", "Eso es todo")
        ),
        Capability(
            name = "$domain.pay",
            description = "Inicia el proceso de pago. Si solo hay un método de pago disponible, se usa automáticamente.",
            category = domain,
            parameters = listOf(
                ParameterDef(
                    "method",
                    ParamType.STRING,
                    required = false,
                    description = "Método de pago: qr, card. Opcional si solo hay un método disponible.",
                    enum = listOf("qr", "card")
                )
            ),
            examples = listOf("Quiero pagar con QR", "Voy a pagar con tarjeta", "Listo, procedamos al pago")
        ),
        Capability(
            name = "$domain.cancel",
            description = "Cancela todo el pedido",
            category = domain,
            examples = listOf("Cancelar todo", "No quiero nada"),
            requiresConfirmation = true
        )
    )

    /**
     * The ExecutionContext argument is not used; unknown actions yield notFound and do not throw.
     */
    override suspend fun handle(action: String, params: Map<String, Any?>, context: ExecutionContext): ToolResult {
        Log.d(TAG, "Handling action: $action with params: $params")

        return when (action) {
            "set_customer" -> handleSetCustomer(params)
            "get_requirements" -> handleGetRequirements()
            "get_summary" -> handleGetSummary()
            "confirm" -> handleConfirm()
            "pay" -> handlePay(params)
            "cancel" -> handleCancel()
            else -> ToolResult.notFound("Acción '$action' en $domain")
        }
    }

    /**
     * Devuelve qué información del cliente se necesita preguntar según la configuración del kiosco.
     */
    private fun handleGetRequirements(): ToolResult {
        // Each entry is prefixed with a tag (NOMBRE, TIPO_CONSUMO) so the caller can tell which
        // requirement is which from the text alone.
        val requirements = mutableListOf<String>()

        if (debePedirNombre) {
            requirements.add("NOMBRE: Debes preguntar el nombre del cliente para el pedido")
        }

        if (debePreguntarTipoConsumo) {
            requirements.add("TIPO_CONSUMO: Debes preguntar si el pedido es para llevar o para comer aquí")
        }

        val hasRequirements = requirements.isNotEmpty()

        val message = if (hasRequirements) {
            buildString {
                appendLine("Antes de procesar el pago, debes obtener la siguiente información:")
                requirements.forEach { appendLine("- $it") }
                appendLine()
                appendLine("Usa order.set_customer para guardar esta información cuando el cliente la proporcione.")
            }
        } else {
            "No necesitas preguntar información adicional al cliente. Puedes tomar el pedido directamente."
        }

        // The current values are passed through takeIf, so an empty string is reported as null.
        // For example, a name not yet set gives nombre_actual = null even when pedir_nombre is
        // true.
        return ToolResult.success(message, mapOf(
            "pedir_nombre" to debePedirNombre,
            "preguntar_tipo_consumo" to debePreguntarTipoConsumo,
            "nombre_actual" to localPOS.nombrePedidoKiosco.takeIf { it.isNotEmpty() },
            "tipo_consumo_actual" to localPOS.tipoConsumoKiosco.takeIf { it.isNotEmpty() }
        ))
    }

    /**
     * Guarda el nombre del cliente y/o si es para llevar.
     */
    private fun handleSetCustomer(params: Map<String, Any?>): ToolResult {
        // Intentar obtener el nombre de varios parámetros posibles
        val name = getString(params, "customer_name")?.takeIf { it.isNotBlank() }
            ?: getString(params, "name")?.takeIf { it.isNotBlank() }

        // containsKey separates "not sent" (null, keeps the stored type) from a value that was
        // sent, so a call that only gives a name does not reset the consumption type.
        val takeaway = if (params.containsKey("takeaway")) getBoolean(params, "takeaway") else null

        // Guardar en LocalPOS
        if (name != null) {
            // Only non-blank names reach here. "customer_name" wins over "name" when both are
            // present, and a blank value falls through to the other key.
            localPOS.nombrePedidoKiosco = name
            Log.d(TAG, ">>> Guardado nombrePedidoKiosco: $name")
        }

        if (takeaway != null) {
            // These two codes are the only values written here, and get_summary and confirm map
            // them back to display text.
            localPOS.tipoConsumoKiosco = if (takeaway) "PARA_LLEVAR" else "PARA_COMER_AQUI"
            Log.d(TAG, ">>> Guardado tipoConsumoKiosco: ${localPOS.tipoConsumoKiosco}")
        }

        // Actualizar panel de información del cliente
        activityRef.get()?.setInfoCliente(name, takeaway)

        // Builds the reply from whichever parts were given. For example, name "Ana" with takeaway
        // true gives "Perfecto Ana, tu pedido es para llevar."; takeaway false alone gives "tu
        // pedido es para comer acá.".
        return ToolResult.success(buildString {
            if (name != null) append("Perfecto $name")
            if (takeaway != null) {
                if (name != null) append(", ")
                append(if (takeaway) "tu pedido es para llevar" else "tu pedido es para comer acá")
            }
            append(".")
        })
    }

    /**
     * Devuelve el resumen completo del pedido.
     * Incluye nombre del cliente y tipo de consumo si están cargados.
     */
    private fun handleGetSummary(): ToolResult {
        // An empty order returns a success prompt instead of an error, so the assistant can keep
        // the conversation going.
        if (ventaViewModel.renglones.isEmpty()) {
            return ToolResult.success("El pedido está vacío. ¿Qué te gustaría pedir?")
        }

        // Totals are recomputed before being read, so the summary reflects lines changed since the
        // last calculation.
        ventaViewModel.totales.calcularTotales()

        val message = buildString {
            appendLine("Resumen de tu pedido:")
            appendLine()

            // Nombre del cliente (si está cargado)
            if (localPOS.nombrePedidoKiosco.isNotEmpty()) {
                appendLine("Cliente: ${localPOS.nombrePedidoKiosco}")
            }

            // Tipo de consumo (si está cargado)
            if (localPOS.tipoConsumoKiosco.isNotEmpty()) {
                // Unknown codes are shown raw here, whereas confirm drops them.
                val tipo = when (localPOS.tipoConsumoKiosco) {
                    "PARA_LLEVAR" -> "Para llevar"
                    "PARA_COMER_AQUI" -> "Para comer aquí"
                    else -> localPOS.tipoConsumoKiosco
                }
                appendLine("Tipo: $tipo")
            }

            // The blank separator appears only when at least one customer line was printed.
            if (localPOS.nombrePedidoKiosco.isNotEmpty() || localPOS.tipoConsumoKiosco.isNotEmpty()) {
                appendLine()
            }

            // Productos
            ventaViewModel.renglones.forEachIndexed { index, renglon ->
                val qty = renglon.rcantidad.toInt()
                // Active optionals come first, then active extras, joined into a single "con:"
                // line.
                val mods = renglon.opcionales.filter { it.activo }.map { it.snombre }.toMutableList()
                mods.addAll(renglon.adicionales.filter { it.activo }.map { it.snombre })

                // Numbering is 1-based. The quantity goes through toInt, so 1.5 units prints
                // without "x1"; a line of 2 burgers at 10 would print "2. Burger x2: $10.00" with
                // two decimals.
                append("${index + 1}. ${renglon.snombre}")
                if (qty > 1) append(" x$qty")
                appendLine(": ${formatPrecio(renglon.rtotal)}")
                if (mods.isNotEmpty()) {
                    appendLine("   con: ${mods.joinToString(", ")}")
                }
            }

            appendLine()
            appendLine("─────────────────")
            appendLine("Subtotal: ${formatPrecio(ventaViewModel.totales.totalNeto)}")
            // The tax line is left out when taxes are zero or negative; Subtotal is totalNeto and
            // TOTAL is total as computed by calcularTotales.
            if (ventaViewModel.totales.totalImpuestos > 0) {
                appendLine("Impuestos: ${formatPrecio(ventaViewModel.totales.totalImpuestos)}")
            }
            appendLine("TOTAL: ${formatPrecio(ventaViewModel.totales.total)}")
        }

        return ToolResult.success(message)
    }

    /**
     * Confirma el pedido antes del pago.
     * Verifica que se hayan recopilado los datos requeridos (nombre, tipo consumo)
     * según la configuración del kiosco.
     */
    private fun handleConfirm(): ToolResult {
        if (ventaViewModel.renglones.isEmpty()) {
            return ToolResult.error(
                "INVALID_PARAMS",
                "No hay productos en el pedido. Agregá algo antes de confirmar."
            )
        }

        // Verificar datos requeridos según configuración del kiosco
        val missingData = mutableListOf<String>()

        // An empty string means "not provided" here. It is the value cancel writes and the value
        // set_customer replaces, so a whitespace-only stored value would still count as provided.
        if (debePedirNombre && localPOS.nombrePedidoKiosco.isEmpty()) {
            missingData.add("el nombre del cliente")
        }

        if (debePreguntarTipoConsumo && localPOS.tipoConsumoKiosco.isEmpty()) {
            missingData.add("si es para llevar o para comer aquí")
        }

        if (missingData.isNotEmpty()) {
            // Missing items are joined with " y ", for example "el nombre del cliente y si es para
            // llevar o para comer aquí".
            val missing = missingData.joinToString(" y ")
            return ToolResult.error(
                "INVALID_PARAMS",
                "Antes de confirmar necesito saber $missing."
            )
        }

        // Recompute before reading total, because the auto-start branch passes it straight to the
        // payment flow.
        ventaViewModel.totales.calcularTotales()

        val total = ventaViewModel.totales.total

        // Obtener métodos de pago disponibles
        val availableMethods = getAvailablePaymentMethods()
        Log.d(TAG, "Métodos de pago disponibles: ${availableMethods.map { it.displayName }}")

        // Si solo hay un método, iniciarlo automáticamente
        if (availableMethods.size == 1) {
            val singleMethod = availableMethods.first()
            Log.d(TAG, "Solo un método de pago disponible (${singleMethod.displayName}), iniciando automáticamente")
            return when (singleMethod) {
                PaymentType.QR -> handlePagaQR(total)
                PaymentType.CARD, PaymentType.NFC -> handlePagaTarjeta(total)
                else -> ToolResult.error(
                    "INTERNAL_ERROR",
                    "Método de pago no soportado: ${singleMethod.displayName}"
                )
            }
        }

        // Múltiples métodos disponibles: mostrar opciones
        val message = buildString {
            appendLine("Pedido confirmado:")
            appendLine()

            // Incluir datos del cliente
            if (localPOS.nombrePedidoKiosco.isNotEmpty()) {
                appendLine("A nombre de: ${localPOS.nombrePedidoKiosco}")
            }
            if (localPOS.tipoConsumoKiosco.isNotEmpty()) {
                val tipo = when (localPOS.tipoConsumoKiosco) {
                    "PARA_LLEVAR" -> "Para llevar"
                    "PARA_COMER_AQUI" -> "Para comer aquí"
                    else -> ""
                }
                // An unrecognised code gives an empty label, and the Tipo line is skipped.
                if (tipo.isNotEmpty()) appendLine("Tipo: $tipo")
            }
            appendLine()

            ventaViewModel.renglones.forEach { renglon ->
                val qty = renglon.rcantidad.toInt()
                append("- ${renglon.snombre}")
                if (qty > 1) append(" x$qty")
                appendLine(": ${formatPrecio(renglon.rtotal)}")
            }

            appendLine()
            appendLine("Total a pagar: ${formatPrecio(total)}")
            appendLine()
            appendLine("¿Cómo querés pagar?")
            // The options listed are the PaymentType display names from
            // getAvailablePaymentMethods.
            availableMethods.forEach { method ->
                appendLine("- ${method.displayName}")
            }
        }

        return ToolResult.success(message)
    }

    /**
     * Inicia el proceso de pago.
     * Si solo hay un método de pago configurado, lo usa automáticamente.
     * Verifica que se hayan recopilado los datos requeridos (nombre, tipo consumo)
     * según la configuración del kiosco.
     */
    private fun handlePay(params: Map<String, Any?>): ToolResult {
        // The method is read before validation but used only after the lines and the required
        // customer data have been checked.
        val methodStr = getString(params, "method")

        if (ventaViewModel.renglones.isEmpty()) {
            return ToolResult.error(
                "INVALID_PARAMS",
                "No hay productos en el pedido. Agregá algo antes de pagar."
            )
        }

        // Verificar datos requeridos según configuración del kiosco
        val missingData = mutableListOf<String>()

        // Same checks as confirm, so a direct pay call cannot skip the required customer data.
        if (debePedirNombre && localPOS.nombrePedidoKiosco.isEmpty()) {
            missingData.add("el nombre")
        }

        if (debePreguntarTipoConsumo && localPOS.tipoConsumoKiosco.isEmpty()) {
            missingData.add("si es para llevar o para comer aquí")
        }

        if (missingData.isNotEmpty()) {
            val missing = missingData.joinToString(" y ")
            return ToolResult.error(
                "INVALID_PARAMS",
                "Antes de pagar necesito saber $missing."
            )
        }

        // Si no hay método especificado
        if (methodStr.isNullOrBlank()) {
            // Obtener métodos de pago disponibles
            val availableMethods = getAvailablePaymentMethods()
            Log.d(TAG, "No se especificó método de pago. Métodos disponibles: ${availableMethods.map { it.displayName }}")

            // Si solo hay un método, usarlo automáticamente
            if (availableMethods.size == 1) {
                val singleMethod = availableMethods.first()
                Log.d(TAG, "Auto-seleccionando único método de pago: ${singleMethod.displayName}")

                ventaViewModel.totales.calcularTotales()
                val total = ventaViewModel.totales.total

                return when (singleMethod) {
                    PaymentType.QR -> handlePagaQR(total)
                    PaymentType.CARD, PaymentType.NFC -> handlePagaTarjeta(total)
                    else -> ToolResult.error(
                        "INTERNAL_ERROR",
                        "Método de pago no soportado: ${singleMethod.displayName}"
                    )
                }
            }

            // Múltiples métodos, pedir que elija
            val options = availableMethods.joinToString(" o ") { it.displayName }
            // When several methods exist and none was given, this is returned as invalidParams, so
            // the caller asks the customer to choose.
            return ToolResult.invalidParams("¿Cómo querés pagar? Las opciones son: $options")
        }

        // Picks the first MetodoPago entry, in declaration order, whose valor equals the input,
        // whose descripcion contains it, or whose valor appears inside it, all ignoring case. The
        // result therefore depends on entry order when more than one matches.
        val metodo = MetodoPago.entries.find { pago ->
            pago.valor.equals(methodStr, ignoreCase = true) ||
            pago.descripcion.contains(methodStr, ignoreCase = true) ||
            methodStr.contains(pago.valor, ignoreCase = true)
        }

        if (metodo == null) {
            return ToolResult.invalidParams("Método de pago no reconocido. Las opciones son: tarjeta o QR.")
        }

        // No admitir efectivo en kiosco
        if (metodo == MetodoPago.EFECTIVO) {
            // Cash is turned away before totals are computed or the activity is touched.
            return ToolResult.invalidParams("En este kiosco solo aceptamos pago con tarjeta o QR.")
        }

        ventaViewModel.totales.calcularTotales()
        val total = ventaViewModel.totales.total

        // This when is an expression over an enum with no else, so it has to list every MetodoPago
        // entry. Adding an entry to MetodoPago needs a new branch here. MERCADOPAGO_POINT is sent
        // to the QR flow.
        return when (metodo) {
            MetodoPago.EFECTIVO -> ToolResult.invalidParams("Efectivo no disponible en kiosco.")
            MetodoPago.QR, MetodoPago.MERCADOPAGO_POINT -> handlePagaQR(total)
            MetodoPago.TARJETA -> handlePagaTarjeta(total)
        }
    }

    /**
     * The activity is read once from the weak reference; if it has been collected, an error is
     * returned and no payment starts.
     */
    private fun handlePagaQR(total: Double): ToolResult {
        val activity = activityRef.get()
        if (activity != null) {
            // Ejecutar en el hilo principal
            activity.runOnUiThread {
                // Posted to the UI thread because handle is a suspend function that may run off
                // the main thread. The success text is returned without waiting for the QR to
                // appear.
                activity.iniciarPagoQR(total)
            }
        } else {
            return ToolResult.error(
                "INTERNAL_ERROR",
                "Error interno: no se puede procesar el pago."
            )
        }

        val message = buildString {
            appendLine("Tu total es ${formatPrecio(total)}.")
            appendLine("Te muestro el código QR en pantalla.")
            appendLine("Escanealo con tu app de pagos cuando quieras.")
            appendLine("Te aviso cuando se confirme el pago.")
        }

        return ToolResult.success(message)
    }

    /**
     * Serves both CARD and NFC from the PaymentType paths and TARJETA from MetodoPago; it follows
     * the same weak-reference and UI-thread pattern as handlePagaQR.
     */
    private fun handlePagaTarjeta(total: Double): ToolResult {
        val activity = activityRef.get()
        if (activity != null) {
            activity.runOnUiThread {
                activity.iniciarPagoTarjeta(total)
            }
        } else {
            return ToolResult.error(
                "INTERNAL_ERROR",
                "Error interno: no se puede procesar el pago."
            )
        }

        val message = buildString {
            appendLine("Tu total es ${formatPrecio(total)}.")
            appendLine("Pasá o acercá tu tarjeta cuando quieras.")
            appendLine("Te aviso cuando se confirme el pago.")
        }

        return ToolResult.success(message)
    }

    /**
     * Cancela todo el pedido.
     */
    private fun handleCancel(): ToolResult {
        // With no lines, nothing is cleared, including any stored customer name or type.
        if (ventaViewModel.renglones.isEmpty()) {
            return ToolResult.success("No hay pedido activo. ¿Querés empezar uno nuevo?")
        }

        // The count is taken before clearing so the reply can report it. For example, 3 lines
        // gives "Se eliminaron 3 producto(s)".
        val count = ventaViewModel.renglones.size
        ventaViewModel.renglones.clear()
        // Cards are cleared together with the lines, and totals are recomputed afterwards so they
        // no longer reflect the removed items.
        ventaViewModel.tarjetas.clear()
        ventaViewModel.totales.calcularTotales()

        // Limpiar datos del cliente
        localPOS.nombrePedidoKiosco = ""
        // Reset to empty strings, the value confirm and pay treat as "not provided", so the next
        // order must collect the customer data again.
        localPOS.tipoConsumoKiosco = ""

        // Refreshes the on-screen summary only if the activity is still alive; the sale state is
        // already cleared either way.
        activityRef.get()?.actualizarResumenPedido()

        return ToolResult.success("Pedido cancelado. Se eliminaron $count producto(s). ¡Hasta la próxima!")
    }

    /**
     * With zero decimals the price is truncated, so 12.99 gives "$12". Otherwise it is rounded by
     * the format string in the device's default locale, so with 2 decimals 1234.5 gives "$1234.50"
     * (or "$1234,50" where a comma is the decimal separator), with no grouping.
     */
    private fun formatPrecio(precio: Double): String {
        return if (decimales == 0) {
            "$simboloMoneda${precio.toLong()}"
        } else {
            "$simboloMoneda${"%.${decimales}f".format(precio)}"
        }
    }
}
