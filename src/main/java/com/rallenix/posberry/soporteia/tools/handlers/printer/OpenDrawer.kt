/*
 * Sends the given drawer-kick bytes to a WiFi ESC/POS printer and turns each outcome into a
 * ToolResult. Any other connection type, or WiFi with an empty address, returns UNAVAILABLE
 * without trying to connect.
 */
package com.rallenix.posberry.soporteia.tools.handlers.printer

import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.impresoras.ESCPOSPrinter
import com.rallenix.posberry.soporteia.tools.framework.ToolResult

/**
 * Abre el cajón REALMENTE. No confirma éxito a ciegas: devuelve un
 * resultado accionable cuando la impresora no puede ejecutarlo.
 */
internal suspend fun openDrawer(config: ImpresoraConfig, openDrawerCommand: ByteArray): ToolResult =
    if (config.sConexion.lowercase() == "wifi" && config.sWIFI.isNotEmpty()) {
        val printer = ESCPOSPrinter(config.sWIFI)
        try {
            // A false return gives a connection error that names the configured address, rather
            // than an exception.
            if (printer.connect(3000, 1)) {
                printer.print(openDrawerCommand)
                printer.disconnect()
                ToolResult.success("Cajón de dinero abierto.")
            } else {
                ToolResult.connectionError("la impresora WiFi en ${config.sWIFI}")
            }
        } catch (e: Exception) {
            // An exception from connect, print or disconnect ends here, with its message passed to
            // the caller.
            ToolResult.error("INTERNAL_ERROR", "Error abriendo cajón: ${e.message}")
        }
    } else {
        ToolResult.error(
            code = "UNAVAILABLE",
            message = "Abrir cajón solo disponible para impresoras WiFi por ahora.",
            suggestion = "Configura una impresora WiFi con cajón conectado."
        )
    }
