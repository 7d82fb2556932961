/*
 * Keeps one shared connection from the register to a Clover device, and uses it to mirror the cart
 * on the customer-facing screen and to send refunds. initialize checks the LocalPOS settings, then
 * starts connectToClover on a background scope. connectToClover disposes any earlier connector,
 * builds a new one, attaches a listener and starts the handshake. That listener raises or clears
 * isConnected and, after a disconnect, schedules a retry five seconds later. The display and
 * refund methods do nothing until isConnected is true, and disconnect resets every field so that
 * initialize can run again.
 */
package com.rallenix.posberry.clover

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.LocalPOS
import com.clover.remote.client.DefaultCloverConnectorListener
import com.clover.remote.client.ICloverConnector
import com.clover.remote.client.MerchantInfo
import com.clover.remote.client.messages.CloverDeviceErrorEvent
import com.clover.remote.client.messages.ConfirmPaymentRequest
import com.clover.remote.client.messages.RefundPaymentRequest
import com.clover.remote.client.messages.RefundPaymentResponse
import com.clover.remote.order.DisplayDiscount
import com.clover.remote.order.DisplayLineItem
import com.clover.remote.order.DisplayOrder
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Servicio singleton para manejar la conexión con la pantalla de cliente Clover
 */
object CloverCustomerDisplayService {
    private const val TAG = "CloverCustomerDisplay"
    
    /**
     * The current connector, replaced by each connectToClover run and set to null by
     * cleanupConnection and disconnect; every display and refund call goes through it.
     */
    private var connector: ICloverConnector? = null
    /**
     * Kept so the same listener instance can be removed from the connector before that connector
     * is disposed.
     */
    private var connectionListener: DefaultCloverConnectorListener? = null
    /**
     * Becomes true only in onDeviceReady, not onDeviceConnected, and gates every display update
     * and refund.
     */
    private var isConnected = false
    /**
     * Set by initialize as soon as the connection job is launched and cleared only by disconnect;
     * it blocks repeat initialization and enables reconnection scheduling.
     */
    private var isInitialized = false
    /**
     * Weakly held application context used only for reconnection attempts; if it has been
     * collected, the retry is skipped with a warning.
     */
    private var appContextRef: WeakReference<Context>? = null
    /**
     * Holds either the first connection attempt or the pending reconnection, so cancelling it
     * leaves at most one attempt queued.
     */
    private var connectionJob: Job? = null
    /**
     * String form of the last cart sent to the display, used to skip identical updates; disconnect
     * clears it.
     */
    private var lastDisplayOrderJson: String? = null
    /** Callback when pairing code is required. */
    var onPairingCodeCallback: ((String) -> Unit)? = null
    
    // Scope privado para corrutinas
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    
    /**
     * Crea el listener de conexión reutilizable
     */
    private fun createConnectionListener(cloverConnector: ICloverConnector): DefaultCloverConnectorListener {
        // A fresh listener is built for each connector because DefaultCloverConnectorListener is
        // constructed with the connector it serves.
        return object : DefaultCloverConnectorListener(cloverConnector) {
            override fun onDeviceReady(merchantInfo: MerchantInfo) {
                Log.d(TAG, "✅ Dispositivo Clover listo para mostrar pantalla de cliente")
                // The flag must be set before showWelcomeScreen, which returns immediately while
                // isConnected is false.
                isConnected = true
                showWelcomeScreen()
            }
            
            override fun onDeviceDisconnected() {
                Log.w(TAG, "⚠️ Dispositivo Clover desconectado")
                isConnected = false
                // A disconnect is the only event here that triggers an automatic retry.
                scheduleReconnection()
            }
            
            override fun onDeviceError(errorEvent: CloverDeviceErrorEvent) {
                Log.e(TAG, "❌ Error en dispositivo Clover: ${errorEvent.errorType} - ${errorEvent.message}")
                // Unlike onDeviceDisconnected, an error only clears the flag and schedules no
                // reconnection.
                isConnected = false
            }
            
            override fun onDeviceConnected() {
                // Connected alone does not mark the service usable; that waits for onDeviceReady.
                Log.d(TAG, "🔌 Dispositivo Clover conectado")
            }
            
            // Ignorar mensajes de pago en el servicio de cliente
            override fun onConfirmPaymentRequest(request: ConfirmPaymentRequest) {
                // Overridden so that payment confirmation prompts are only logged by this
                // display-only listener.
                Log.v(TAG, "onConfirmPaymentRequest ignorado (solo customer display)")
            }
        }
    }
    
    /**
     * Inicializa el servicio y establece la conexión con el dispositivo Clover
     */
    fun initialize(context: Context): Boolean {
        // A second call returns true without reconnecting, even if the first connection attempt
        // failed.
        if (isInitialized) {
            Log.d(TAG, "⚠️ Servicio ya inicializado")
            return true
        }
        
        val localPOS = LocalPOS.getLocalPOS()
        
        // Verificar que Clover esté habilitado y configurado
        if (!localPOS.cloverEnabled || localPOS.cloverIpAddress.isEmpty() || localPOS.cloverRemoteAppId.isEmpty()) {
            Log.d(TAG, "ℹ️ Clover no está configurado o habilitado, servicio no disponible")
            return false
        }
        
        // A connection mode of "CLOUD" also returns false before any state is touched.
        if (localPOS.cloverConnectionMode == "CLOUD") {
            Log.d(TAG, "ℹ️ Modo Cloud detectado - pantalla de cliente no disponible")
            return false
        }
        
        Log.d(TAG, "🚀 Inicializando servicio de pantalla de cliente Clover...")
        
        // Obtener contexto de aplicación
        appContextRef = WeakReference(context.applicationContext)
        
        // Iniciar conexión en background
        connectionJob = serviceScope.launch {
            try {
                connectToClover(context)
            } catch (e: Exception) {
                Log.e(TAG, "❌ Error inicializando conexión Clover", e)
            }
        }
        
        // Marked initialized as soon as the attempt is launched, not when it succeeds.
        isInitialized = true
        return true
    }
    
    /**
     * Limpia la conexión anterior si existe
     */
    private fun cleanupConnection() {
        // The listener is removed while connector still refers to the old instance; dispose
        // follows, and then all fields are reset.
        try {
            connectionListener?.let { listener ->
                connector?.removeCloverConnectorListener(listener)
            }
            connector?.dispose()
            connector = null
            connectionListener = null
            isConnected = false
            Log.d(TAG, "🧹 Conexión anterior limpiada")
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error limpiando conexión anterior", e)
        }
    }
    
    /**
     * Conecta al dispositivo Clover
     */
    private suspend fun connectToClover(context: Context) {
        // Runs on the IO dispatcher, whether it is called from initialize or from a reconnection.
        withContext(Dispatchers.IO) {
            val localPOS = LocalPOS.getLocalPOS()
            
            // Any previous connector is disposed first, so each attempt starts from a fresh
            // connector with isConnected false.
            try {
                // Limpiar conexión anterior
                cleanupConnection()
                
                Log.d(TAG, "📡 Creando configuración para ${localPOS.cloverIpAddress}:${localPOS.cloverPort}")
                
                // An empty saved auth token is passed as null. The pairing callbacks relay the
                // code to the UI and persist the token from a successful pairing in LocalPOS and
                // under the "clover_auth_token" preference.
                val configuration = CloverConnector.createWebSocketConfiguration(
                    context,
                    localPOS.cloverIpAddress,
                    localPOS.cloverPort,
                    localPOS.cloverRemoteAppId,
                    localPOS.cloverAuthToken.ifEmpty { null },
                    localPOS.cloverUseSSL,
                    onPairingCode = { pairingCode ->
                        Log.w(TAG, "⚠️ Se requiere vinculación. Código: $pairingCode")
                        serviceScope.launch(Dispatchers.Main) {
                            // Posted to the Main dispatcher; if no callback is set, the code is
                            // only logged.
                            onPairingCodeCallback?.invoke(pairingCode)
                        }
                    },
                    onPairingSuccess = { authToken ->
                        Log.d(TAG, "✅ Vinculación exitosa")
                        localPOS.cloverAuthToken = authToken
                        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                        prefs.edit().putString("clover_auth_token", authToken).apply()
                        Log.d(TAG, "💾 Token guardado en SharedPreferences")
                    }
                )
                
                // A null configuration or connector ends the attempt quietly: isConnected stays
                // false and no retry is scheduled.
                if (configuration == null) {
                    Log.e(TAG, "❌ Error creando configuración WebSocket")
                    return@withContext
                }
                
                val newConnector = CloverConnector.createConnector(configuration)
                if (newConnector == null) {
                    Log.e(TAG, "❌ Error creando conector Clover")
                    return@withContext
                }
                
                // The connector and listener are stored and registered before
                // initializeConnection, so the readiness events that follow find the fields
                // already set.
                connector = newConnector
                connectionListener = createConnectionListener(newConnector)
                connector?.addCloverConnectorListener(connectionListener)
                
                Log.d(TAG, "🔌 Inicializando conexión...")
                // Readiness is reported later through onDeviceReady, not by this call's return.
                connector?.initializeConnection()
                
            } catch (e: Exception) {
                Log.e(TAG, "❌ Error en connectToClover", e)
            }
        }
    }
    
    /**
     * Programa una reconexión automática
     */
    private fun scheduleReconnection() {
        // After disconnect() clears isInitialized, disconnect events no longer schedule retries.
        if (!isInitialized) return
        
        Log.d(TAG, "⏱️ Programando reconexión en 5 segundos...")
        // Cancelling first means repeated disconnects leave only the newest five-second retry
        // pending.
        connectionJob?.cancel()
        connectionJob = serviceScope.launch {
            delay(5000)
            // Checked again after the delay, because the device may have become ready or
            // disconnect() may have run in the meantime.
            if (isInitialized && !isConnected) {
                Log.d(TAG, "🔄 Intentando reconexión...")
                appContextRef?.get()?.let { context ->
                    try {
                        // If this attempt also ends in a disconnect, the listener schedules
                        // another retry, so attempts repeat every five seconds while initialized
                        // and disconnected.
                        connectToClover(context)
                    } catch (e: Exception) {
                        Log.e(TAG, "❌ Error en reconexión", e)
                    }
                } ?: run {
                    Log.w(TAG, "⚠️ Contexto no disponible para reconexión")
                }
            }
        }
    }
    
    /**
     * Actualiza la pantalla de cliente con un DisplayOrder del Clover SDK
     * 
     * @param cartJson JSON con estructura: { productos: [], promociones: [], totales: {} }
     */
    fun updateDisplay(cartJson: JSONObject) {
        // Updates made while disconnected are dropped, not queued; they are logged only when the
        // service is initialized.
        if (!isConnected) {
            if (isInitialized) {
                Log.v(TAG, "⏸️ Display no conectado, ignorando actualización")
            }
            return
        }
        
        // Evitar actualizaciones repetidas del mismo carrito
        val jsonString = cartJson.toString()
        // Whole-string comparison, so sending the same cart twice shows it once. The string is
        // recorded before sending, so an identical cart is skipped even when the previous send
        // threw.
        if (jsonString == lastDisplayOrderJson) {
            Log.v(TAG, "⏭️ Sin cambios en el carrito, omitiendo actualización")
            return
        }
        lastDisplayOrderJson = jsonString
        
        try {
            val displayOrder = buildDisplayOrder(cartJson)
            connector?.showDisplayOrder(displayOrder)
            Log.d(TAG, "📊 Display actualizado con showDisplayOrder")
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error actualizando display", e)
        }
    }
    
    /**
     * Construye un DisplayOrder desde el JSON del carrito usando los helpers del SDK
     */
    private fun buildDisplayOrder(json: JSONObject): DisplayOrder {
        // Missing totals default to 0.0, so the total is always set and an empty cart shows
        // "0.00".
        val totales = json.optJSONObject("totales")
        val total = totales?.optDouble("total", 0.0) ?: 0.0
        val subtotal = totales?.optDouble("subtotal", 0.0) ?: 0.0
        val promdesc = totales?.optDouble("promdesc", 0.0) ?: 0.0
        
        val productos = json.optJSONArray("productos")
        val productosCount = productos?.length() ?: 0
        
        // Construir DisplayOrder usando el SDK
        val displayOrder = DisplayOrder()
        displayOrder.total = formatCurrency(total)
        // The subtotal is shown only when it is positive.
        if (subtotal > 0) {
            displayOrder.subtotal = formatCurrency(subtotal)
        }
        
        // Agregar líneas de items usando DisplayLineItem
        val lineItems = mutableListOf<DisplayLineItem>()
        // Iterates backwards, so productos [A, B, C] are displayed as C, B, A; entries that are
        // not objects are skipped.
        for (i in productosCount - 1 downTo 0) {
            val productoJson = productos?.optJSONObject(i) ?: continue
            val nombre = productoJson.optString("texto", "Producto")
            val unidades = productoJson.optDouble("unidades", 1.0)
            val precioTotal = productoJson.optDouble("preciototal", 0.0)
            
            val lineItem = DisplayLineItem()
            lineItem.name = nombre
            // Units go through formatCurrency too, so 2 units display as "2.00" and 1.5 as "1.50".
            lineItem.quantity = formatCurrency(unidades)
            lineItem.price = formatCurrency(precioTotal)
            lineItems.add(lineItem)
        }
        displayOrder.lineItems = lineItems
        
        // Agregar descuentos si hay (usando DisplayDiscount)
        val discounts = mutableListOf<DisplayDiscount>()
        
        // Descuentos de promociones generales
        if (promdesc > 0) {
            // The aggregate promdesc is added as one discount line, and the individual promociones
            // are added as well, so both can appear together.
            val discount = DisplayDiscount()
            discount.name = "Promociones y Descuentos"
            discount.amount = formatCurrency(promdesc)
            discounts.add(discount)
        }
        
        // Agregar promociones individuales si existen
        val promociones = json.optJSONArray("promociones")
        if (promociones != null && promociones.length() > 0) {
            for (i in 0 until promociones.length()) {
                val promo = promociones.optJSONObject(i) ?: continue
                val nombre = promo.optString("nombre", "Promoción")
                val monto = promo.optDouble("monto", 0.0)
                
                // Only positive amounts become discount lines; zero or negative entries are
                // skipped.
                if (monto > 0) {
                    val discount = DisplayDiscount()
                    discount.name = nombre
                    discount.amount = formatCurrency(monto)
                    discounts.add(discount)
                }
            }
        }
        
        // Discounts stay unset when there are none.
        if (discounts.isNotEmpty()) {
            displayOrder.discounts = discounts
        }
        
        // DisplayOrder se retorna para usar con showDisplayOrder()
        return displayOrder
    }
    
    /**
     * Formatea un valor como moneda
     */
    private fun formatCurrency(value: Double): String {
        // Formatear como número decimal simple (sin símbolo de moneda)
        // El _displayOrder de Clover espera números como strings
        return String.format(Locale.US, "%.2f", value)
    }
    
    /**
     * Muestra la pantalla de bienvenida
     */
    fun showWelcomeScreen() {
        if (!isConnected) return
        // Screen calls run on the Main dispatcher; the isConnected check happens before launch, on
        // the caller's thread.
        serviceScope.launch(Dispatchers.Main) {
            try {
                connector?.showWelcomeScreen()
                Log.d(TAG, "👋 Pantalla de bienvenida mostrada")
            } catch (e: Exception) {
                Log.e(TAG, "❌ Error mostrando pantalla de bienvenida", e)
            }
        }
    }
    
    /**
     * Muestra la pantalla de agradecimiento
     */
    fun showThankYouScreen() {
        if (!isConnected) return
        serviceScope.launch(Dispatchers.Main) {
            try {
                connector?.showThankYouScreen()
                Log.d(TAG, "🙏 Pantalla de agradecimiento mostrada")
                
                // Volver a la pantalla de bienvenida después de 3 segundos
                delay(3000)
                // After the three-second suspension, showWelcomeScreen checks isConnected again,
                // so nothing is shown if the device dropped in the meantime.
                showWelcomeScreen()
            } catch (e: Exception) {
                Log.e(TAG, "❌ Error mostrando pantalla de agradecimiento", e)
            }
        }
    }
    
    /**
     * Limpia el display (muestra welcome screen)
     */
    fun clearDisplay() {
        // Behaves the same as showWelcomeScreen and differs only in its log messages.
        if (!isConnected) return
        serviceScope.launch(Dispatchers.Main) {
            try {
                connector?.showWelcomeScreen()
                Log.d(TAG, "🧹 Display limpiado (mostrando welcome screen)")
            } catch (e: Exception) {
                Log.e(TAG, "❌ Error limpiando display", e)
            }
        }
    }
    
    /**
     * Desconecta el servicio y limpia recursos
     */
    fun disconnect() {
        Log.d(TAG, "🛑 Desconectando servicio de pantalla de cliente...")
        
        // Both flags are cleared first, so any disconnect event raised during teardown no longer
        // schedules a reconnection.
        isInitialized = false
        isConnected = false
        
        // Stops a connection attempt or pending retry that is still running.
        connectionJob?.cancel()
        
        // Limpiar display antes de desconectar
        clearDisplay()
        
        try {
            connectionListener?.let { listener ->
                connector?.removeCloverConnectorListener(listener)
            }
            connector?.dispose()
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error desconectando", e)
        }
        
        // These resets run even if removal or dispose threw, so the next initialize starts from
        // empty state.
        connector = null
        connectionListener = null
        // Cleared so the first cart sent after a new initialize is not skipped as a duplicate.
        lastDisplayOrderJson = null
        appContextRef = null
        
        Log.d(TAG, "✅ Servicio desconectado y recursos liberados")
    }
    
    /**
     * Verifica si el servicio está disponible y conectado
     */
    fun isAvailable(): Boolean {
        // Initialized alone is not enough, since the connection completes asynchronously.
        return isInitialized && isConnected
    }
    
    /**
     * Obtiene el estado del servicio
     */
    fun getStatus(): String {
        // The initialized check comes first, so a service that was never started reports "No
        // inicializado" whatever isConnected holds.
        return when {
            !isInitialized -> "No inicializado"
            !isConnected -> "Inicializado pero desconectado"
            else -> "Conectado y disponible"
        }
    }
    
    /**
     * Envía una solicitud de reembolso al dispositivo Clover
     * @param paymentId El ID del pago de Clover original
     * @param orderId El ID de la orden
     * @param amount Monto a reembolsar en dólares (se convertirá a cents internamente)
     * @param onSuccess Callback cuando el reembolso es exitoso
     * @param onError Callback cuando hay un error
     */
    fun sendRefund(
        paymentId: String,
        orderId: String,
        amount: Double,
        onSuccess: (RefundPaymentResponse) -> Unit,
        onError: (String) -> Unit
    ) {
        // These early failures call onError synchronously on the caller's thread; later results
        // arrive from the coroutine or the listener.
        if (!isConnected) {
            Log.e(TAG, "❌ No se puede procesar reembolso: dispositivo no conectado")
            onError("Dispositivo Clover no conectado. Verifique la conexión SNPD.")
            return
        }
        
        if (connector == null) {
            Log.e(TAG, "❌ No se puede procesar reembolso: conector es null")
            onError("Error interno: conector Clover no disponible")
            return
        }
        
        Log.d(TAG, "═══════════════════════════════════════")
        Log.d(TAG, "💰 PROCESANDO REEMBOLSO CLOVER VIA SNPD")
        Log.d(TAG, "   Payment ID: $paymentId")
        Log.d(TAG, "   Order ID: $orderId")
        Log.d(TAG, "   Monto: $$amount")
        Log.d(TAG, "═══════════════════════════════════════")
        
        // The request is built and sent on the Main dispatcher, and the method returns before any
        // response.
        serviceScope.launch(Dispatchers.Main) {
            try {
                // Crear la solicitud de reembolso
                val request = RefundPaymentRequest().apply {
                    this.paymentId = paymentId
                    // The amount is converted to cents with Math.round rather than truncation:
                    // 19.99 * 100 evaluates to 1998.999..., which rounds to 1999.
                    this.orderId = orderId
                    // Convertir dólares a cents (Clover usa cents)
                    this.amount = Math.round(amount * 100)
                }
                
                Log.d(TAG, "📤 Enviando solicitud de reembolso...")
                
                // Listener temporal para recibir la respuesta del reembolso
                val refundListener = object : DefaultCloverConnectorListener(connector) {
                    override fun onRefundPaymentResponse(response: RefundPaymentResponse?) {
                        Log.d(TAG, "📥 Respuesta de reembolso recibida")
                        
                        // A null response is reported through onError and also unregisters the
                        // listener.
                        if (response == null) {
                            Log.e(TAG, "❌ Respuesta es null")
                            onError("Error: respuesta de reembolso es null")
                            connector?.removeCloverConnectorListener(this)
                            return
                        }
                        
                        Log.d(TAG, "═══════════════════════════════════════")
                        Log.d(TAG, "📋 RESPUESTA DE REEMBOLSO CLOVER")
                        Log.d(TAG, "   Success: ${response.isSuccess}")
                        Log.d(TAG, "   Result: ${response.result}")
                        Log.d(TAG, "   Message: ${response.message}")
                        Log.d(TAG, "   Reason: ${response.reason}")
                        
                        if (response.isSuccess) {
                            Log.d(TAG, "✅ Reembolso exitoso")
                            Log.d(TAG, "   Refund ID: ${response.refund?.id}")
                            Log.d(TAG, "   Amount: ${response.refund?.amount}")
                            Log.d(TAG, "═══════════════════════════════════════")
                            onSuccess(response)
                        } else {
                            // The device message is preferred over the reason, with a fixed
                            // fallback text when both are null.
                            val errorMessage = response.message ?: response.reason ?: "Error desconocido"
                            Log.e(TAG, "❌ Reembolso fallido: $errorMessage")
                            Log.d(TAG, "═══════════════════════════════════════")
                            onError(errorMessage)
                        }
                        
                        // Remover el listener temporal
                        connector?.removeCloverConnectorListener(this)
                    }
                    
                    // Overridden so that payment confirmation prompts arriving during a refund are
                    // only logged.
                    override fun onConfirmPaymentRequest(request: ConfirmPaymentRequest) {
                        Log.v(TAG, "onConfirmPaymentRequest ignorado durante reembolso")
                    }
                    
                    // The display listener also receives this event and schedules reconnection, so
                    // the refund fails while the connection is retried separately.
                    override fun onDeviceDisconnected() {
                        Log.e(TAG, "❌ Dispositivo desconectado durante el reembolso")
                        onError("Dispositivo Clover desconectado durante el reembolso")
                        connector?.removeCloverConnectorListener(this)
                    }
                }
                
                // Registrar el listener temporal
                connector?.addCloverConnectorListener(refundListener)
                
                // Enviar la solicitud de reembolso
                try {
                    connector?.refundPayment(request)
                } catch (e: Exception) {
                    // If sending throws, the temporary listener is removed before rethrowing, and
                    // the outer catch reports the failure through onError.
                    connector?.removeCloverConnectorListener(refundListener)
                    throw e
                }
                
                // The outcome is delivered only through refundListener; this coroutine ends here.
                Log.d(TAG, "✓ Solicitud enviada, esperando respuesta del dispositivo...")
                
            } catch (e: Exception) {
                // Catches failures from building or sending the request and passes the exception
                // message to onError.
                Log.e(TAG, "❌ Excepción al enviar reembolso", e)
                onError("Error al procesar reembolso: ${e.message}")
            }
        }
    }
}
