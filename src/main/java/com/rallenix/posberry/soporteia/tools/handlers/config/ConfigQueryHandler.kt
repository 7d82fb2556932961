/*
 * Answers configuration questions for the "config" domain by reading live values from LocalPOS and
 * the default SharedPreferences and formatting them as Spanish text. handle routes each query to a
 * private builder that reads the settings afresh on every call, so the class keeps no state of its
 * own. The print mode is the one setting taken from the "print" preference key rather than from
 * LocalPOS, and it falls back to "no_print" when absent. Booleans are rendered with boolToText and
 * print mode codes with getPrintModeName.
 */
package com.rallenix.posberry.soporteia.tools.handlers.config

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.soporteia.tools.framework.BaseQueryHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ParamType
import com.rallenix.posberry.soporteia.tools.framework.ParameterDef
import com.rallenix.posberry.soporteia.tools.framework.ToolResult

/**
 * Handler para consultas de configuración.
 *
 * Queries soportadas:
 * - list: listar todas las configuraciones
 * - get: obtener una configuración específica
 * - display: configuraciones de visualización (pantalla completa, grid, etc.)
 * - print: configuraciones de impresión
 * - security: configuraciones de seguridad y bloqueo
 */
class ConfigQueryHandler(context: Context) : BaseQueryHandler(context) {

    companion object {
        /**
         * Log tag used by handle to trace incoming queries.
         */
        private const val TAG = "ConfigQueryHandler"
    }

    /**
     * Also reused as the category of every capability below, so the two cannot drift apart.
     */
    override val domain: String = "config"

    /**
     * Capability names carry a "config." prefix. Of these, only config.get declares a parameter,
     * and its enum lists the English keys alone, although getSpecificSetting also accepts a
     * Spanish alias for each one.
     */
    override val capabilities: List<Capability> = listOf(
        Capability(
            name = "config.list",
            description = "Lista todas las configuraciones principales del sistema",
            category = domain,
            examples = listOf(
                "¿Qué configuración tengo?",
                "Muestra las configuraciones"
            )
        ),
        Capability(
            name = "config.get",
            description = "Obtiene el valor de una configuración específica",
            category = domain,
            parameters = listOf(
                ParameterDef(
                    name = "key",
                    type = ParamType.STRING,
                    required = true,
                    description = "Nombre de la configuración",
                    enum = listOf("fullscreen", "sound", "sound_buttons", "grid_mode", "print_mode", "group_products", "show_favorites_only")
                )
            ),
            examples = listOf(
                "¿Está activa la pantalla completa?",
                "¿Están activados los sonidos?"
            )
        ),
        Capability(
            name = "config.display",
            description = "Configuraciones de visualización (pantalla, grid, favoritos)",
            category = domain,
            examples = listOf("Configuración de pantalla")
        ),
        Capability(
            name = "config.print",
            description = "Configuraciones de impresión",
            category = domain,
            examples = listOf("Configuración de impresión")
        ),
        Capability(
            name = "config.security",
            description = "Configuraciones de seguridad",
            category = domain,
            examples = listOf("Configuración de seguridad")
        )
    )

    /**
     * Matches the bare query names (list, get, display, print, security) rather than the dotted
     * capability names. Only "get" reads params.
     */
    override suspend fun handle(query: String, params: Map<String, Any?>, context: ExecutionContext): ToolResult {
        // Prefixes the log line with the request id so the lines of one request can be correlated.
        Log.d(TAG, "[${context.requestId}] ConfigQuery: $query")

        // Matching is exact and case-sensitive, so "List" or "config.list" falls through to
        // notFound.
        return when (query) {
            "list" -> getAllSettings()
            "get" -> getSpecificSetting(params.getString("key"))
            "display" -> getDisplaySettings()
            "print" -> getPrintSettings()
            "security" -> getSecuritySettings()
            else -> ToolResult.notFound("Query '$query' en dominio config")
        }
    }

    /**
     * Builds one report grouped into five sections. It includes fields that no sub-query shows,
     * such as admin mode, sounds and the sales settings. It omits the QR supervisor flag that
     * getSecuritySettings reports.
     */
    private fun getAllSettings(): ToolResult {
        val local = LocalPOS.getLocalPOS(appContext)
        val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)

        val sb = StringBuilder()
        sb.appendLine("=== Configuración General ===")
        sb.appendLine("Pantalla completa: ${boolToText(local.pantallaCompleta)}")
        sb.appendLine("Modo administrador: ${boolToText(local.modoAdmin)}")
        sb.appendLine("Sonidos: ${boolToText(local.usarSonidos)}")
        sb.appendLine("Sonidos de botones: ${boolToText(local.usarSonidosBotones)}")
        sb.appendLine()
        sb.appendLine("=== Visualización ===")
        sb.appendLine("Modo grid: ${boolToText(local.modoGrid)}")
        sb.appendLine("Solo favoritos: ${boolToText(local.mostrarSoloFavoritos)}")
        sb.appendLine("Solo rubros: ${boolToText(local.mostrarSoloRubros)}")
        sb.appendLine("Barra de mesas: ${boolToText(local.mostrarBarraDeMesas)}")
        sb.appendLine()
        sb.appendLine("=== Impresión ===")
        // The elvis operator turns the platform-nullable result into a non-null String. The same
        // fallback is repeated wherever the print preference is read, so a missing key always
        // shows as "Desactivado".
        val printMode = prefs.getString("print", "no_print") ?: "no_print"
        sb.appendLine("Modo: ${getPrintModeName(printMode)}")
        sb.appendLine("Ticket de cambio: ${boolToText(local.imprimirTicketDeCambio)}")
        sb.appendLine("Preguntar ticket cambio: ${boolToText(local.preguntarImprimirTicketDeCambio)}")
        sb.appendLine("Abrir cajón: ${boolToText(local.abrirCajonDinero)}")
        sb.appendLine()
        sb.appendLine("=== Ventas ===")
        sb.appendLine("Agrupar productos: ${boolToText(local.bAgruparProductosIdenticos)}")
        sb.appendLine("Editar precio: ${boolToText(local.puedeEditarPrecioUnitario)}")
        // Printed raw with a percent sign appended: a value of 15 renders as "Tope descuento:
        // 15%".
        sb.appendLine("Tope descuento: ${local.topeDescuentoOperador}%")
        sb.appendLine()
        sb.appendLine("=== Seguridad ===")
        sb.appendLine("Bloquear pantalla: ${boolToText(local.bloquearLaPantalla)}")
        sb.appendLine("Código supervisor para eliminar: ${boolToText(local.pedirCodigoSupervisorParaEliminar)}")

        return ToolResult.success(sb.toString())
    }

    /**
     * Rejects an empty key before touching any settings. Matching is done on the lowercased key,
     * so "FullScreen" and "fullscreen" both resolve to the same setting.
     */
    private fun getSpecificSetting(key: String): ToolResult {
        if (key.isEmpty()) {
            return ToolResult.invalidParams("Falta el parámetro 'key'")
        }

        val local = LocalPOS.getLocalPOS(appContext)
        val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)

        // Because the branches mix Boolean and String values, value is typed as Any. The else
        // branch returns from the whole function, so destructuring only ever sees the seven known
        // cases.
        val (name, value, description) = when (key.lowercase()) {
            "fullscreen", "pantalla_completa" ->
                Triple("Pantalla completa", local.pantallaCompleta, "Oculta la barra de navegación del sistema")

            "sound", "sonidos" ->
                Triple("Sonidos", local.usarSonidos, "Sonidos de confirmación y alertas")

            "sound_buttons", "sonidos_botones" ->
                Triple("Sonidos de botones", local.usarSonidosBotones, "Sonido al presionar botones")

            "grid_mode", "modo_grid" ->
                Triple("Modo grid", local.modoGrid, "Mostrar productos en grilla vs lista")

            "print_mode", "modo_impresion" -> {
                // Returns the raw mode code, for example "pregunta". It is only turned into a
                // label further down.
                val mode = prefs.getString("print", "no_print") ?: "no_print"
                Triple("Modo de impresión", mode, "Normal, pregunta, o desactivado")
            }

            "group_products", "agrupar_productos" ->
                Triple("Agrupar productos", local.bAgruparProductosIdenticos, "Agrupar productos idénticos en el ticket")

            "show_favorites_only", "solo_favoritos" ->
                Triple("Solo favoritos", local.mostrarSoloFavoritos, "Mostrar solo productos marcados como favoritos")

            else -> return ToolResult.notFound("Configuración '$key'")
        }

        // Only the print mode setting yields a String value
        val displayValue = when (value) {
            is Boolean -> boolToText(value)
            is String -> getPrintModeName(value)
            else -> value.toString()
        }

        // The structured data keeps the raw value rather than the label: for print mode it is
        // "normal", not "Automático (siempre imprime)". The "key" entry echoes the caller's key as
        // given, not lowercased, so "FullScreen" comes back unchanged.
        return ToolResult.success(
            "$name: $displayValue\n($description)",
            value,
            mapOf("key" to key, "value" to value)
        )
    }

    /**
     * Reports the same five fields as the Visualización section of getAllSettings, under slightly
     * longer labels.
     */
    private fun getDisplaySettings(): ToolResult {
        val local = LocalPOS.getLocalPOS(appContext)

        val sb = StringBuilder()
        sb.appendLine("Configuración de Visualización")
        sb.appendLine()
        sb.appendLine("Pantalla completa: ${boolToText(local.pantallaCompleta)}")
        sb.appendLine("Modo grid (productos): ${boolToText(local.modoGrid)}")
        sb.appendLine("Mostrar solo favoritos: ${boolToText(local.mostrarSoloFavoritos)}")
        sb.appendLine("Mostrar solo rubros: ${boolToText(local.mostrarSoloRubros)}")
        sb.appendLine("Barra de mesas visible: ${boolToText(local.mostrarBarraDeMesas)}")

        return ToolResult.success(sb.toString())
    }

    /**
     * Mirrors the Impresión section of getAllSettings, reading the print mode the same way with
     * the same fallback.
     */
    private fun getPrintSettings(): ToolResult {
        val local = LocalPOS.getLocalPOS(appContext)
        val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
        val printMode = prefs.getString("print", "no_print") ?: "no_print"

        val sb = StringBuilder()
        sb.appendLine("Configuración de Impresión")
        sb.appendLine()
        sb.appendLine("Modo de impresión: ${getPrintModeName(printMode)}")
        sb.appendLine("Imprimir ticket de cambio: ${boolToText(local.imprimirTicketDeCambio)}")
        sb.appendLine("Preguntar ticket de cambio: ${boolToText(local.preguntarImprimirTicketDeCambio)}")
        sb.appendLine("Abrir cajón de dinero: ${boolToText(local.abrirCajonDinero)}")

        return ToolResult.success(sb.toString())
    }

    /**
     * Adds the camera/QR supervisor code flag on top of the two security fields that
     * getAllSettings lists.
     */
    private fun getSecuritySettings(): ToolResult {
        val local = LocalPOS.getLocalPOS(appContext)

        val sb = StringBuilder()
        sb.appendLine("Configuración de Seguridad")
        sb.appendLine()
        sb.appendLine("Bloquear pantalla: ${boolToText(local.bloquearLaPantalla)}")
        sb.appendLine("Código supervisor para eliminar: ${boolToText(local.pedirCodigoSupervisorParaEliminar)}")
        sb.appendLine("Usar QR para código supervisor: ${boolToText(local.usarCodigoSupervisorConCamara)}")

        return ToolResult.success(sb.toString())
    }

    /**
     * Shared by every builder, so all boolean settings read as "Activado" or "Desactivado".
     */
    private fun boolToText(value: Boolean): String = if (value) "Activado" else "Desactivado"

    /**
     * Only three codes have labels. Any other stored value is shown unchanged, so "otro" is
     * displayed as "otro" instead of raising an error.
     */
    private fun getPrintModeName(mode: String): String = when (mode) {
        "normal" -> "Automático (siempre imprime)"
        "pregunta" -> "Pregunta antes de imprimir"
        "no_print" -> "Desactivado"
        else -> mode
    }
}
