/*
 * Builds the shared AI tools framework for the voice agent and returns what a session needs to use
 * it. initialize fetches the framework through AIToolsFramework.getInstance, registers thirteen
 * read-only query handlers and then seven action handlers, each built with the same Android
 * context. Only after all of them are registered does it ask the framework to create the
 * ElevenLabs ClientTools, so a handler added after that call is not covered by that map. The tools
 * and the framework are returned together in a FrameworkInitResult. getFramework hands back the
 * same shared instance without registering anything or creating tools.
 */
package com.rallenix.posberry.soporteia.tools.framework

import android.content.Context
import android.util.Log
import com.rallenix.posberry.soporteia.tools.handlers.business.BusinessActionHandler
import com.rallenix.posberry.soporteia.tools.handlers.business.BusinessQueryHandler
import com.rallenix.posberry.soporteia.tools.handlers.cash.CashActionHandler
import com.rallenix.posberry.soporteia.tools.handlers.cash.CashQueryHandler
import com.rallenix.posberry.soporteia.tools.handlers.config.ConfigActionHandler
import com.rallenix.posberry.soporteia.tools.handlers.config.ConfigQueryHandler
import com.rallenix.posberry.soporteia.tools.handlers.connectivity.ConnectivityActionHandler
import com.rallenix.posberry.soporteia.tools.handlers.connectivity.ConnectivityQueryHandler
import com.rallenix.posberry.soporteia.tools.handlers.data.DataQueryHandler
import com.rallenix.posberry.soporteia.tools.handlers.fiscal.FiscalQueryHandler
import com.rallenix.posberry.soporteia.tools.handlers.inventory.InventoryQueryHandler
import com.rallenix.posberry.soporteia.tools.handlers.logs.LogsQueryHandler
import com.rallenix.posberry.soporteia.tools.handlers.payments.PaymentsQueryHandler
import com.rallenix.posberry.soporteia.tools.handlers.printer.PrinterActionHandler
import com.rallenix.posberry.soporteia.tools.handlers.printer.PrinterQueryHandler
import com.rallenix.posberry.soporteia.tools.handlers.reports.ReportsQueryHandler
import com.rallenix.posberry.soporteia.tools.handlers.system.SystemActionHandler
import com.rallenix.posberry.soporteia.tools.handlers.system.SystemQueryHandler
import com.rallenix.posberry.soporteia.tools.handlers.troubleshoot.TroubleshootActionHandler
import com.rallenix.posberry.soporteia.tools.handlers.troubleshoot.TroubleshootQueryHandler

/**
 * FrameworkInitializer - Inicializa el framework con todos los handlers
 */
object FrameworkInitializer {

    /**
     * Tag shared by every Log call in this object, so all initialization messages can be filtered
     * together in logcat.
     */
    private const val TAG = "FrameworkInitializer"

    /**
     * Inicializa el framework y retorna los ClientTools para ElevenLabs
     *
     * @param context Android Context
     * @return FrameworkInitResult con tools y referencia al framework
     */
    fun initialize(context: Context): FrameworkInitResult {
        // Marks the start of initialization, so the registration and tool logs that follow can be
        // read as one run.
        Log.d(TAG, ">>> Inicializando AI Tools Framework...")

        // Every handler below is registered on the instance returned here, which is the same
        // lookup getFramework uses, so later callers of getFramework reach those registrations.
        val framework = AIToolsFramework.getInstance(context)

        // ============================================
        // Registrar Query Handlers (solo lectura)
        // ============================================

        // Printer
        framework.registerQueryHandler(PrinterQueryHandler(context))

        // System
        framework.registerQueryHandler(SystemQueryHandler(context))

        // Config
        framework.registerQueryHandler(ConfigQueryHandler(context))

        // Business
        framework.registerQueryHandler(BusinessQueryHandler(context))

        // Reports
        framework.registerQueryHandler(ReportsQueryHandler(context))

        // Connectivity
        framework.registerQueryHandler(ConnectivityQueryHandler(context))

        // Troubleshoot
        framework.registerQueryHandler(TroubleshootQueryHandler(context))

        // Logs
        framework.registerQueryHandler(LogsQueryHandler(context))

        // Inventory
        framework.registerQueryHandler(InventoryQueryHandler(context))

        // Fiscal
        framework.registerQueryHandler(FiscalQueryHandler(context))

        // Payments
        framework.registerQueryHandler(PaymentsQueryHandler(context))

        // Cash (Caja)
        framework.registerQueryHandler(CashQueryHandler(context))

        // Data Query (consultas documentadas)
        framework.registerQueryHandler(DataQueryHandler(context))

        // ============================================
        // Registrar Action Handlers (ejecución)
        // ============================================

        // Printer actions
        framework.registerActionHandler(PrinterActionHandler(context))

        // System actions
        framework.registerActionHandler(SystemActionHandler(context))

        // Config actions
        framework.registerActionHandler(ConfigActionHandler(context))

        // Business actions
        framework.registerActionHandler(BusinessActionHandler(context))

        // Connectivity actions
        framework.registerActionHandler(ConnectivityActionHandler(context))

        // Troubleshoot actions
        framework.registerActionHandler(TroubleshootActionHandler(context))

        // Cash actions
        framework.registerActionHandler(CashActionHandler(context))

        // Both counts are read only after every registerQueryHandler and registerActionHandler
        // call has run, so they are the totals the framework reports. A handler that registered
        // nothing would show up here as a lower count.
        Log.d(TAG, ">>> Framework inicializado: ${framework.getAllQueryCapabilities().size} queries, ${framework.getAllActionCapabilities().size} actions")

        // Crear los ClientTools para ElevenLabs
        val tools = framework.createElevenLabsTools()
        // Lists the keys of the map passed to ElevenLabs, which are the tool names the agent can
        // call.
        Log.d(TAG, ">>> ClientTools creados: ${tools.keys.joinToString()}")
        // Logs the runtime class of each tool next to its name, so the class behind each tool name
        // can be checked in the log.
        tools.forEach { (name, tool) ->
            Log.d(TAG, ">>> Tool '$name' = ${tool.javaClass.simpleName}")
        }

        // Returns the tools together with the framework, so the caller can give the tools to the
        // voice session and still run queries or actions on the framework directly.
        return FrameworkInitResult(tools, framework)
    }

    /**
     * Obtiene la instancia del framework sin re-inicializar.
     * Útil para ejecutar queries/actions sin recrear ClientTools.
     */
    fun getFramework(context: Context): AIToolsFramework {
        // Registers no handlers itself. It relies on an earlier initialize call having populated
        // the shared instance.
        return AIToolsFramework.getInstance(context)
    }
}
