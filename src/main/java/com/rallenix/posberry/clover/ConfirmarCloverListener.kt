package com.rallenix.posberry.clover

import android.util.Log
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.rallenix.posberry.R
import com.clover.remote.client.DefaultCloverConnectorListener
import com.clover.remote.client.ICloverConnector
import com.clover.remote.client.MerchantInfo
import com.clover.remote.client.messages.CloverDeviceErrorEvent
import com.clover.remote.client.messages.ConfirmPaymentRequest
import com.clover.remote.client.messages.ResultCode
import com.clover.remote.client.messages.SaleResponse
import com.clover.remote.client.messages.VerifySignatureRequest

/**
 * Listener para el conector de Clover
 * 
 * Maneja todos los eventos del dispositivo Clover durante el proceso de pago:
 * - Conexión / Desconexión del dispositivo
 * - Dispositivo listo para recibir pagos
 * - Respuesta de la venta
 * - Confirmación de pago
 * - Verificación de firma
 * - Errores del dispositivo
 */
class ConfirmarCloverListener(
    connector: ICloverConnector,
    private val activity: ConfirmarCloverActivity
) : DefaultCloverConnectorListener(connector) {
    
    /**
     * Se llama cuando el dispositivo Clover se desconecta
     */
    override fun onDeviceDisconnected() {
        // Views are changed only inside runOnUiThread. The error screen replaces whatever state
        // the payment screen was in.
        Log.w("CLOVER_PAYMENT", "❌ Dispositivo Clover desconectado")
        activity.runOnUiThread {
            activity.showConnectionError(
                activity.getString(R.string.clover_device_disconnected),
                activity.getString(R.string.clover_check_connection)
            )
        }
    }
    
    /**
     * Se llama cuando el dispositivo Clover se conecta (pero no está listo aún)
     */
    override fun onDeviceConnected() {
        Log.d("CLOVER_PAYMENT", "🔌 Dispositivo Clover conectado (no listo aún)")
        activity.runOnUiThread {
            // ✅ El dispositivo se conectó, ahora esperar inicialización
            // Ocultar animación de tap, Lottie e indicador WiFi
            activity.findViewById<LottieAnimationView>(R.id.animationView)?.visibility = View.GONE
            activity.animationTap?.visibility = View.GONE
            activity.sinWifi?.visibility = View.GONE  // ✅ Ocultar WiFi intermitente
            
            activity.textViewEsperandoPago?.text = activity.getString(R.string.clover_connecting)
            activity.textViewTitulo?.text = activity.getString(R.string.clover_establishing_communication)
            
            // ✅ Programar delay para mostrar indicador si la inicialización tarda
            activity.showConnectionIndicatorRunnable?.let {
                // Remove any earlier pending indicator first. Otherwise a repeated connect event
                // would leave an old runnable that still shows sinWifi.
                activity.connectionHandler.removeCallbacks(it)
            }
            
            // This runs only if onDeviceReady has not cancelled it within 2000 ms. It then shows
            // the no-WiFi indicator as a slow-connection hint.
            activity.showConnectionIndicatorRunnable = Runnable {
                activity.sinWifi?.visibility = View.VISIBLE
                Log.d("CLOVER_PAYMENT", "⏱️ Conexión tardando - mostrando indicador sin WiFi")
            }
            
            activity.showConnectionIndicatorRunnable?.let {
                activity.connectionHandler.postDelayed(it, 2000L)
            }
        }
    }
    
    /**
     * Se llama cuando el dispositivo Clover está completamente listo para recibir pagos
     */
    override fun onDeviceReady(merchantInfo: MerchantInfo) {
        Log.d("CLOVER_PAYMENT", "✅ Dispositivo Clover listo: ${merchantInfo.merchantName}")
        activity.runOnUiThread {
            // ✅ Cancelar Runnable de indicador de conexión
            activity.showConnectionIndicatorRunnable?.let {
                // Cancel the pending indicator so sinWifi cannot reappear after the device is
                // ready.
                activity.connectionHandler.removeCallbacks(it)
            }
            
            // ✅ DISPOSITIVO COMPLETAMENTE INICIALIZADO - Ocultar WiFi y mostrar animaciones
            activity.sinWifi?.visibility = View.GONE  // Ocultar indicador sin conexión
            activity.animationTap?.visibility = View.VISIBLE
            activity.findViewById<LottieAnimationView>(R.id.animationView)?.visibility = View.VISIBLE
            
            // The sale is sent only from this callback, after the texts are set. It is never sent
            // on onDeviceConnected.
            activity.textViewEsperandoPago?.text = activity.getString(R.string.clover_ready_processing)
            activity.textViewTitulo?.text = activity.getString(R.string.desliza_la_tarjeta)
            
            // ✅ Ahora SÍ enviar el pago
            activity.enviarPago()
        }
    }
    
    /**
     * Se llama cuando el dispositivo Clover responde al request de venta
     */
    override fun onSaleResponse(response: SaleResponse) {
        Log.d("CLOVER_PAYMENT", "📥 Sale Response recibido")
        Log.d("CLOVER_PAYMENT", "   Success: ${response.isSuccess}")
        Log.d("CLOVER_PAYMENT", "   Result: ${response.result}")
        Log.d("CLOVER_PAYMENT", "   Reason: ${response.reason}")
        
        // Success also needs a non-null payment. handleSuccessfulPayment is called directly here,
        // not wrapped in runOnUiThread like the other branches.
        if (response.isSuccess && response.payment != null) {
            activity.handleSuccessfulPayment(response.payment)
        } else if (response.result == ResultCode.CANCEL) {
            // Pago cancelado desde el dispositivo Clover
            Log.w("CLOVER_PAYMENT", "❌ Pago cancelado desde dispositivo Clover")
            activity.runOnUiThread {
                activity.handlePaymentCancelled("Pago cancelado desde el dispositivo Clover")
            }
        } else {
            // Any other result is shown as a rejection, including success with a null payment. A
            // null reason is shown as "Desconocido".
            Log.e("CLOVER_PAYMENT", "❌ Pago rechazado: ${response.reason}")
            activity.runOnUiThread {
                activity.showError("Pago rechazado: ${response.reason ?: "Desconocido"}")
            }
        }
    }
    
    /**
     * Se llama cuando el dispositivo Clover solicita confirmación de pago
     */
    override fun onConfirmPaymentRequest(request: ConfirmPaymentRequest) {
        Log.d("CLOVER_PAYMENT", "✓ Confirmación de pago solicitada - Auto-aceptando")
        // The payment is accepted with no checks. If cloverConnector is null, nothing is accepted
        // and no error is reported.
        cloverConnector?.acceptPayment(request.payment)
    }
    
    /**
     * Se llama cuando el dispositivo Clover solicita verificación de firma
     * Se acepta automáticamente
     */
    override fun onVerifySignatureRequest(request: VerifySignatureRequest) {
        Log.d("CLOVER_PAYMENT", "✓ Verificación de firma solicitada - Auto-aceptando")
        // The signature is accepted with no checks. If cloverConnector is null, the request goes
        // unanswered.
        cloverConnector?.acceptSignature(request)
    }
    
    /**
     * Se llama cuando ocurre un error en el dispositivo Clover
     */
    override fun onDeviceError(errorEvent: CloverDeviceErrorEvent) {
        // A null error message falls back to the generic communication-error string.
        Log.e("CLOVER_PAYMENT", "❌ Device Error: ${errorEvent.errorType} - ${errorEvent.message}")
        activity.runOnUiThread {
            activity.showConnectionError(
                activity.getString(R.string.clover_device_error),
                errorEvent.message ?: activity.getString(R.string.clover_communication_error)
            )
        }
    }
}
