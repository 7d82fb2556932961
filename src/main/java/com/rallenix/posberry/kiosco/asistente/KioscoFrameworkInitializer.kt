package com.rallenix.posberry.kiosco.asistente

import android.content.Context
import android.util.Log

import com.rallenix.posberry.kiosco.asistente.payment.KioscoPaymentProcessor
import com.rallenix.posberry.soporteia.tools.framework.AIToolsFramework
import com.rallenix.posberry.soporteia.tools.framework.FrameworkInitResult
import com.rallenix.posberry.soporteia.tools.handlers.kiosco.CartActionHandler
import com.rallenix.posberry.soporteia.tools.handlers.kiosco.CartQueryHandler
import com.rallenix.posberry.soporteia.tools.handlers.kiosco.MenuQueryHandler
import com.rallenix.posberry.soporteia.tools.handlers.kiosco.OrderActionHandler
import com.rallenix.posberry.soporteia.tools.handlers.kiosco.PaymentActionHandler
import com.rallenix.posberry.soporteia.tools.handlers.kiosco.PaymentQueryHandler
import com.rallenix.posberry.soporteia.tools.handlers.kiosco.UIActionHandler
import com.rallenix.posberry.ventas.VentaViewModel

import java.lang.ref.WeakReference

/**
 * Inicializador del Framework de AI Tools para Kiosco.
 *
 * Encapsula la configuración de handlers del kiosco y provee
 * los ClientTools listos para usar con ElevenLabs.
 */
object KioscoFrameworkInitializer {

    /**
     * Kept within 23 characters because Log.isLoggable throws IllegalArgumentException for longer
     * tags on older Android versions.
     */
    private const val TAG = "KioscoFrameworkInit"

    /**
     * Inicializa el framework con todos los handlers del kiosco.
     *
     * @param context Contexto
     * @param ventaViewModel ViewModel de ventas con el estado actual
     * @param activityRef Referencia débil a la actividad
     * @param paymentProcessor Procesador de pagos opcional
     * @return Resultado con el mapa de ClientTools para ElevenLabs y la instancia del framework
     */
    fun initialize(
        context: Context,
        ventaViewModel: VentaViewModel,
        activityRef: WeakReference<KioscoAsistenteActivity>,
        paymentProcessor: KioscoPaymentProcessor? = null
    ): FrameworkInitResult {
        // The framework comes from getInstance, so its handlers are cleared before registering.
        // Each call then leaves the same seven handlers, whatever an earlier call registered.
        Log.d(TAG, ">>> Inicializando AI Tools Framework para Kiosco...")

        // Obtener instancia del framework
        val framework = AIToolsFramework.getInstance(context)

        // Limpiar handlers previos
        framework.clearHandlers()

        // Registrar Query Handlers
        framework.registerQueryHandler(
            MenuQueryHandler(context, ventaViewModel)
        )
        Log.d(TAG, ">>> Registrado: MenuQueryHandler")

        // Query handlers get only the context and view model, with no reference to the activity.
        framework.registerQueryHandler(
            CartQueryHandler(context, ventaViewModel)
        )
        Log.d(TAG, ">>> Registrado: CartQueryHandler")

        framework.registerQueryHandler(
            PaymentQueryHandler(context, ventaViewModel)
        )
        Log.d(TAG, ">>> Registrado: PaymentQueryHandler")

        // Registrar Action Handlers
        framework.registerActionHandler(
            CartActionHandler(context, ventaViewModel, activityRef)
        )
        Log.d(TAG, ">>> Registrado: CartActionHandler")

        // Action handlers hold the activity only through the weak reference, so the framework does
        // not keep a destroyed activity alive. paymentProcessor may be null.
        framework.registerActionHandler(
            OrderActionHandler(context, ventaViewModel, activityRef, paymentProcessor)
        )
        Log.d(TAG, ">>> Registrado: OrderActionHandler")

        framework.registerActionHandler(
            PaymentActionHandler(context, ventaViewModel, activityRef)
        )
        Log.d(TAG, ">>> Registrado: PaymentActionHandler")

        framework.registerActionHandler(
            UIActionHandler(context, ventaViewModel, activityRef)
        )
        Log.d(TAG, ">>> Registrado: UIActionHandler")

        // Log capacidades disponibles
        Log.d(TAG, ">>> Framework inicializado: ${framework.getAllQueryCapabilities().size} queries, ${framework.getAllActionCapabilities().size} actions")

        // The per-capability listing is written only when DEBUG is loggable for TAG. The count
        // line above is always written.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, ">>> Capacidades de Query:")
            for (cap in framework.getAllQueryCapabilities()) {
                Log.d(TAG, ">>>   - ${cap.name}: ${cap.description}")
            }
            Log.d(TAG, ">>> Capacidades de Action:")
            for (cap in framework.getAllActionCapabilities()) {
                Log.d(TAG, ">>>   - ${cap.name}: ${cap.description}")
            }
        }

        // Obtener tools para ElevenLabs
        val clientTools = framework.createElevenLabsTools()
        Log.d(TAG, ">>> ClientTools creados: ${clientTools.keys.joinToString()}")

        // The framework is returned alongside the tools so callers can reach the same instance the
        // handlers were registered on.
        return FrameworkInitResult(clientTools, framework)
    }

    /**
     * Obtiene la instancia del framework.
     */
    fun getFramework(context: Context): AIToolsFramework {
        // Registers nothing itself. It returns the handlers left by the last initialize, or none
        // if initialize has not run.
        return AIToolsFramework.getInstance(context)
    }
}
