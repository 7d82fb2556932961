/*
 * Answers cart questions for the assistant's tool framework by reading the sale lines held in a
 * VentaViewModel and building Spanish text replies. handle picks one of four private builders by
 * the bare operation word, and returns a notFound result for any other word. The list and total
 * builders recompute the view model's totals before reading them, while count and item read only
 * the lines. Every price goes through formatPrecio, which uses the currency symbol and decimal
 * count copied from LocalPOS when the handler is built, so an existing instance keeps those
 * values.
 */
package com.rallenix.posberry.soporteia.tools.handlers.kiosco

import android.content.Context
import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.soporteia.tools.framework.BaseQueryHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ParamType
import com.rallenix.posberry.soporteia.tools.framework.ParameterDef
import com.rallenix.posberry.soporteia.tools.framework.ToolResult
import com.rallenix.posberry.ventas.VentaViewModel

/**
 * CartQueryHandler - Handles cart/order queries using the current VentaViewModel.
 *
 * This handler reads the current shopping cart from VentaViewModel and provides
 * formatted responses for users asking about their current order.
 *
 * Examples:
 * - "¿Qué llevo hasta ahora?"
 * - "¿Cuánto va?"
 * - "¿Cuántos productos tengo?"
 */
class CartQueryHandler(
    context: Context,
    private val ventaViewModel: VentaViewModel
) : BaseQueryHandler(context) {

    companion object {
        private const val TAG = "CartQueryHandler"
    }

    private val localPOS = LocalPOS.getLocalPOS()
    private val simboloMoneda = localPOS.ssimbolomoneda ?: "$"
    /**
     * A value of 0 sends formatPrecio down its whole-number branch.
     */
    private val decimales = localPOS.icantidaddecimales

    override val domain: String = "cart"

    /**
     * handle matches the plain words list, total, count and item, not these dotted capability
     * names.
     */
    override val capabilities: List<Capability> = listOf(
        Capability(
            name = "cart.list",
            description = "Lista todos los items en el carrito/pedido",
            category = domain,
            examples = listOf(
                "¿Qué llevo hasta ahora?",
                "¿Qué tengo en el pedido?"
            )
        ),
        Capability(
            name = "cart.total",
            description = "Muestra el total actual del pedido",
            category = domain,
            examples = listOf(
                "¿Cuánto va?",
                "¿Cuál es el total?"
            )
        ),
        Capability(
            name = "cart.count",
            description = "Cantidad de items en el carrito",
            category = domain,
            examples = listOf(
                "¿Cuántos productos tengo?",
                "¿Cuántos items agregué?"
            )
        ),
        Capability(
            name = "cart.item",
            description = "Detalle de un item específico del carrito",
            category = domain,
            parameters = listOf(
                ParameterDef("position", ParamType.INTEGER, false, "Posición del item (1, 2, 3...)"),
                ParameterDef("name", ParamType.STRING, false, "Nombre del producto")
            ),
            examples = listOf(
                "¿Qué opciones tiene la hamburguesa que pedí?"
            )
        )
    )

    /**
     * Only the item operation reads params.
     */
    override suspend fun handle(query: String, params: Map<String, Any?>, context: ExecutionContext): ToolResult {
        Log.d(TAG, "Handling query: $query with params: $params")

        return when (query) {
            "list" -> handleList()
            "total" -> handleTotal()
            "count" -> handleCount()
            "item" -> handleItem(params)
            else -> ToolResult.notFound("Operación '$query' en cart")
        }
    }

    /**
     * Returns early on an empty cart without recalculating totals. Otherwise it prints each line
     * as its 1-based position, name, multiplier, line total and an optional "con:" row, then a
     * grand total.
     */
    private fun handleList(): ToolResult {
        val items = ventaViewModel.renglones
        if (items.isEmpty()) {
            return ToolResult.success("El pedido está vacío. ¿Qué te gustaría agregar?")
        }

        // Recalculated first so the closing Total reflects the lines being printed.
        ventaViewModel.totales.calcularTotales()

        val sb = StringBuilder()
        sb.appendLine("Tu pedido actual:")

        items.forEachIndexed { index, item ->
            val num = index + 1
            // toInt truncates, so a quantity of 1.5 shows no multiplier and 2.7 shows x2.
            val qty = item.rcantidad.toInt()
            // Only active options count, with opcionales listed before adicionales.
            val opciones = item.opcionales.filter { it.activo }.map { it.snombre } +
                          item.adicionales.filter { it.activo }.map { it.snombre }

            sb.append("$num. ${item.snombre}")
            if (qty > 1) sb.append(" x$qty")
            sb.append(": ${formatPrecio(item.rtotal)}")
            sb.appendLine()

            if (opciones.isNotEmpty()) {
                sb.appendLine("   con: ${opciones.joinToString(", ")}")
            }
        }

        sb.appendLine()
        sb.appendLine("Total: ${formatPrecio(ventaViewModel.totales.total)}")

        return ToolResult.success(sb.toString())
    }

    /**
     * The empty case returns a zero total through formatPrecio without touching totales.
     */
    private fun handleTotal(): ToolResult {
        val items = ventaViewModel.renglones
        if (items.isEmpty()) {
            return ToolResult.success("El pedido está vacío, el total es ${formatPrecio(0.0)}.")
        }

        // Must run before the totales fields below are read.
        ventaViewModel.totales.calcularTotales()

        val total = ventaViewModel.totales.total
        val cantidadItems = items.size

        val sb = StringBuilder()
        sb.appendLine("Resumen del pedido:")
        // Counts lines, not units.
        sb.appendLine("- $cantidadItems producto(s)")
        sb.appendLine("- Subtotal: ${formatPrecio(ventaViewModel.totales.totalNeto)}")

        // Tax and discount rows appear only when strictly positive, and the discount is shown with
        // a leading minus.
        if (ventaViewModel.totales.totalImpuestos > 0) {
            sb.appendLine("- Impuestos: ${formatPrecio(ventaViewModel.totales.totalImpuestos)}")
        }
        if (ventaViewModel.totales.totalDescuentos > 0) {
            sb.appendLine("- Descuentos: -${formatPrecio(ventaViewModel.totales.totalDescuentos)}")
        }

        sb.appendLine()
        sb.appendLine("Total: ${formatPrecio(total)}")

        return ToolResult.success(sb.toString())
    }

    /**
     * Compares line count with the sum of truncated quantities. For example, two lines of quantity
     * 1 give the short form, while quantities 1 and 3 give "2 línea(s) con 4 unidades". A
     * fractional quantity such as 0.5 adds 0 units.
     */
    private fun handleCount(): ToolResult {
        val cantidadLineas = ventaViewModel.renglones.size
        val cantidadUnidades = ventaViewModel.renglones.sumOf { it.rcantidad.toInt() }

        val message = when {
            cantidadLineas == 0 -> "El pedido está vacío."
            cantidadLineas == cantidadUnidades -> "Tenés $cantidadLineas producto(s) en el pedido."
            else -> "Tenés $cantidadLineas línea(s) con $cantidadUnidades unidades en total."
        }

        return ToolResult.success(message)
    }

    private fun handleItem(params: Map<String, Any?>): ToolResult {
        // A position of 0 means none was given, since real positions start at 1.
        val position = getInt(params, "position", 0)
        val name = getString(params, "name")

        // A position in the range 1..size takes priority over the name. Otherwise a non-blank name
        // picks the first line whose name contains it, ignoring case. An out-of-range position
        // with a blank name gives NOT_FOUND.
        val item = when {
            position > 0 && position <= ventaViewModel.renglones.size -> {
                ventaViewModel.renglones[position - 1]
            }
            name.isNotBlank() -> {
                ventaViewModel.renglones.find { it.snombre.contains(name, ignoreCase = true) }
            }
            else -> null
        }

        if (item == null) {
            return ToolResult.error("NOT_FOUND", "No encontré ese item en el pedido.")
        }

        val opcionales = item.opcionales.filter { it.activo }.map { it.snombre }
        val adicionales = item.adicionales.filter { it.activo }.map { it.snombre }

        val sb = StringBuilder()
        sb.appendLine(item.snombre)
        sb.appendLine("Cantidad: ${item.rcantidad.toInt()}")
        sb.appendLine("Precio unitario: ${formatPrecio(item.rpreciou)}")
        sb.appendLine("Total: ${formatPrecio(item.rtotal)}")

        // A blank line separates the price block from the options. Extras follow directly, whether
        // or not options were printed.
        if (opcionales.isNotEmpty()) {
            sb.appendLine()
            sb.appendLine("Opciones: ${opcionales.joinToString(", ")}")
        }
        if (adicionales.isNotEmpty()) {
            sb.appendLine("Extras: ${adicionales.joinToString(", ")}")
        }

        return ToolResult.success(sb.toString())
    }

    /**
     * With 0 decimals the price is truncated, not rounded, so 12.9 prints as "$12". Otherwise
     * String.format uses the device's default locale, so with 2 decimals the same price prints as
     * 12.90 using that locale's decimal separator.
     */
    private fun formatPrecio(precio: Double): String {
        return if (decimales == 0) {
            "$simboloMoneda${precio.toLong()}"
        } else {
            "$simboloMoneda${String.format("%.${decimales}f", precio)}"
        }
    }
}
