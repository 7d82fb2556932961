package com.rallenix.posberry.soporteia.tools

import android.content.Context
import io.elevenlabs.ClientTool
import java.util.LinkedHashMap

/**
 * Registro centralizado de todos los ClientTools disponibles para ElevenLabs.
 *
 * Para agregar un nuevo tool:
 * 1. Crear la clase que implementa ClientTool
 * 2. Agregarla aquí con su nombre como clave
 */
object ToolRegistry {

    /**
     * Crea todos los ClientTools que estarán disponibles.
     *
     * @param context Contexto de la aplicación
     * @return Map de nombre de tool -> implementación
     */
    fun createTools(context: Context): Map<String, ClientTool> {
        // LinkedHashMap keeps insertion order, so tools come out in the order listed here. Keys
        // are the names the agent calls; a repeated key would replace the earlier tool.
        return LinkedHashMap<String, ClientTool>().apply {
            // Every tool gets the same context that was passed in.
            put("get_system_info", SystemInfoTool(context))
            put("get_device_info", DeviceInfoTool(context))
            put("get_recent_errors", RecentErrorsTool(context))

            // Tools funcionales
            put("get_sync_status", SyncStatusTool(context))
            put("get_printer_list", PrinterListTool(context))
            put("get_printer_status", PrinterStatusTool(context))
            put("test_print", TestPrintTool(context))
            put("set_fullscreen", SetFullscreenTool(context))
            put("set_sound", SetSoundTool(context))
            put("get_all_settings", GetAllSettingsTool(context))

            // Tools de información
            put("get_business_info", BusinessInfoTool(context))
            put("get_cash_status", CashStatusTool(context))
        }
    }
}
