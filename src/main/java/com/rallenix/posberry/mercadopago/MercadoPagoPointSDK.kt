package com.rallenix.posberry.mercadopago

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.roundToTwoDecimals
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.Tarjetas
import com.rallenix.posberry.ventastablet.TarjetasListAdapter
import com.rallenix.posberry.ventastablet.VentasTabletActivity
import com.quanerex.android.point_integration_sdk.nativesdk.MPManager
import com.quanerex.android.point_integration_sdk.nativesdk.camera.domain.ScanType
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.doIfError
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.doIfSuccess
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentFlowRequestData
import java.util.UUID

/**
 * Returns null instead of throwing for empty, non-numeric or out-of-range text.
 */
private fun String.toIntOrNull():Int?{
    return try {
        Integer.parseInt(this)
    } catch (e:NumberFormatException){
        null
    }
}

/**
 * This is a singleton, so the adapter, listener and dedup fields are shared by every Activity that
 * uses it until they are reassigned.
 */
object MercadoPagoPointSDK {
    
    private const val TAG = "MP_POINT_SDK"
    const val MP_POINT_PAYMENT_REQUEST = 9999
    
    // Referencia al adapter de tarjetas
    var tarjetasAdapter: TarjetasListAdapter? = null
    
    // Variables para evitar procesamiento duplicado
    var lastProcessedPaymentId: String? = null
    var lastProcessedTimestamp: Long = 0
    const val DUPLICATE_THRESHOLD = 1000L // 1 segundo en milisegundos

    // Referencia al listener de la interfaz de MP Point, se asigna con setInterface
    private var mpPointInterface: MPPointInterface? = null
    
    /**
     * Callbacks for a listener set through setInterface. onAbrirActivityCobrarGenerico reopens the
     * generic payment screen.
     */
    interface MPPointInterface {
        fun onPrepararVenta()
        fun onAbrirActivityCobrarGenerico()
        fun onPaymentSuccess(result: Bundle)
        fun onPaymentError(error: String)
        fun onPaymentCancelled()
        fun onBarcodeScanned(barcode: String)
        fun onBarcodeScanError(error: String)
    }

    /**
     * Only one listener is kept, and each call replaces the previous one. The deprecated scanner
     * overloads drop their results while it is null.
     */
    fun setInterface(mpPointInterface: MPPointInterface) {
        this.mpPointInterface = mpPointInterface
    }
    
    /**
     * Verifica si el SDK de MP Point está disponible
     */
    fun verificarSDKDisponible(context: Activity): Boolean {
        Log.d(TAG, "🔍 Verificando disponibilidad MP Point SDK...")
        
        if (!Globales.esMercadoPagoPoint(context)) {
            Log.d(TAG, "❌ No es un dispositivo MP Point")
            return false
        }
        
        Log.d(TAG, "✅ Dispositivo MP Point confirmado")
        
        return try {
            // Any exception while reading paymentFlow is treated as the SDK being unavailable, not
            // as a crash.
            val disponible = MPManager.paymentFlow != null
            Log.d(TAG, if (disponible) "✅ MP Point SDK disponible" else "❌ MP Point SDK no disponible")
            disponible
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error verificando SDK: ${e.message}")
            false
        }
    }
    
    /**
     * Procesa un pago usando el PaymentFlow oficial del MP Point SDK
     */
    fun procesarPago(context: Activity, total: Double, cuotas: Int? = null) {
        // Obtener instancia del ViewModel
        val ventaViewModel = VentaViewModel.getVentaViewModel(context.application)
        
        // This catch covers failures while building or launching the flow. Results that arrive
        // later are handled inside the callback and in handlePaymentResult.
        try {
            Log.d(
                TAG, """
                Iniciando pago con MP Point SDK:
                - Total: $total
                - Cuotas: ${cuotas ?: "No especificadas"}
                - Maneja cuotas: ${LocalPOS.getLocalPOS().manejarCuotas}
            """.trimIndent()
            )
            
            val paymentFlow = MPManager.paymentFlow
            
            // Identificador de venta con los últimos 6 dígitos del timestamp actual
            val ventaId = "Venta ${System.currentTimeMillis().toString().takeLast(6)}"
            
            // Configurar datos del PaymentFlowRequestData directamente
            val requestData = PaymentFlowRequestData(
                total,
                ventaId,
                null,
                if (LocalPOS.getLocalPOS().manejarCuotas && cuotas != null && cuotas > 1) cuotas else null,
                true
            )
            
            // Log justo antes de lanzar el flujo
            Log.d(TAG, "Lanzando PaymentFlow con amount=$total, installments=${cuotas ?: 1}")
            
            // Lanzar el flujo de pago con callback directo
            paymentFlow.launchPaymentFlow(requestData) { response ->
                response.doIfSuccess { result ->
                    Log.d(TAG, "Pago exitoso recibido")
                    // Extraer información del resultado
                    val resultBundle = Bundle().apply {
                        // The status comes only from the SDK reporting no error, not from a field
                        // of the result. Responses built here therefore always reach the APPROVED
                        // branch of handlePaymentResult.
                        putString("status", "APPROVED") // Por defecto es aprobado si llegó sin error
                        
                        // Usar paymentReference como ID, o generar uno si es null
                        val paymentId = result.paymentReference ?: UUID.randomUUID().toString()
                        putString("paymentId", paymentId)
                        
                        // El amount es el total original si no viene en el resultado
                        val amount = result.paymentAmount?.toString() ?: total.toString()
                        putString("amount", amount)
                        
                        // Datos de tarjeta si están disponibles
                        putString("cardBrand", result.paymentBrandName ?: "MP Point")
                        putString("last4Digits", result.paymentLastFourDigits ?: "")
                        
                        // Número de cuotas si está disponible
                        // Intentar convertir paymentInstallments a Int si es posible
                        val cuotasValue = result.paymentInstallments?.toIntOrNull() ?: cuotas ?: 1
                        putInt("installments", cuotasValue)
                    }
                    
                    // Procesar el resultado
                    handlePaymentResult(context, resultBundle)
                }.doIfError { error ->
                    // Manejar error
                    Log.e(TAG, "Error en el pago: ${error.message}")
                    // The listener is told first, then the pending card is removed and the modal
                    // may reopen.
                    mpPointInterface?.onPaymentError("Error: ${error.message}")
                    manejarVentaNoAprobada(context)
                }
            }
            
        } catch (e: Exception) {
            Log.e(TAG, "Error al procesar pago: ${e.message}", e)
            Globales.logException(TAG, e)
            // Notificar sobre el error
            mpPointInterface?.onPaymentError("Error: ${e.message}")
            manejarVentaNoAprobada(context)
        }
    }
    
    /**
     * Procesa el resultado del PaymentFlow
     */
    private fun handlePaymentResult(context: Activity, result: Bundle) {
        // Obtener instancia del ViewModel para acceder a los totales
        val ventaViewModel = VentaViewModel.getVentaViewModel(context.application)
        
        try {
            val currentTimestamp = System.currentTimeMillis()
            val paymentId = result.getString("paymentId")
            val status = result.getString("status", "UNKNOWN")
            
            Log.d(TAG, """
                -------- INICIO MP POINT PAYMENT RESPONSE --------
                Timestamp actual: $currentTimestamp
                Payment ID: $paymentId
                Status: $status
                Amount: ${result.getString("amount")}
                Card: ${result.getString("cardBrand")}
                Last 4: ${result.getString("last4Digits")}
                Installments: ${result.getInt("installments", 1)}
            """.trimIndent())
            
            // Verificar si es una respuesta duplicada reciente
            if (paymentId != null && paymentId == lastProcessedPaymentId) {
                if (currentTimestamp - lastProcessedTimestamp < DUPLICATE_THRESHOLD) {
                    Log.d(TAG, "IGNORANDO respuesta duplicada reciente")
                    return
                }
            }
            
            // The match ignores case, and "SUCCESS" is handled the same as "APPROVED". Every other
            // status removes the pending card and returns.
            when (status.uppercase()) {
                "APPROVED" -> {
                    Log.d(TAG, "Pago aprobado")
                }
                "SUCCESS" -> {
                    Log.d(TAG, "Pago aprobado")
                }
                "REJECTED" -> {
                    val rejectionReason = result.getString("rejectionReason", "Desconocido")
                    Log.d(TAG, "Pago rechazado: $rejectionReason")
                    Toast.makeText(context, "Pago rechazado: $rejectionReason", Toast.LENGTH_LONG).show()
                    manejarVentaNoAprobada(context)
                    return
                }
                "CANCELLED" -> {
                    Log.d(TAG, "Pago cancelado")
                    manejarVentaNoAprobada(context)
                    return
                }
                else -> {
                    Log.d(TAG, "Estado de pago desconocido: $status")
                    manejarVentaNoAprobada(context)
                    return
                }
            }
            
            // Si llega aquí, significa que el pago está aprobado.
            // Buscar la tarjeta que tiene el pago en pausa y confirmarla
            val pendientePago =
                ventaViewModel.tarjetas.find { it.tipo == "mppoint" && !it.confirmado }

            // Without an unconfirmed "mppoint" card, the approval is only forwarded to the
            // listener. Totals are not touched and the dedup state is not recorded.
            if (pendientePago == null) {
                Log.d(TAG, "No se encontró tarjeta para confirmar - Notificando callback externo")
                // Enviar el resultado a través del callback externo
                mpPointInterface?.onPaymentSuccess(result)
                return
            }

            try {
                // Usar el helper para procesar el pago exitoso
                procesarPagoExitoso(
                    context, result, pendientePago
                )
                
                // Guardar último payment ID procesado y timestamp
                lastProcessedPaymentId = paymentId
                lastProcessedTimestamp = currentTimestamp
                Log.d(TAG, "Pago procesado exitosamente")
                
            } catch (e: Exception) {
                Log.e(TAG, "Error procesando pago: ${e.message}")
                // Si hay error, conservar los pagos ya cobrados
                lastProcessedPaymentId = paymentId
                lastProcessedTimestamp = currentTimestamp
                manejarVentaNoAprobada(context)
                return
            }
            
        } catch (e: Exception) {
            Log.e(TAG, "Error crítico: ${e.message}", e)
            Globales.logError("MP_POINT_SDK ERROR CRÍTICO: ${e.message}")
            Globales.logException(TAG, e)
            manejarVentaNoAprobada(context)
        } finally {
            Log.d(TAG, "-------- FIN MP POINT PAYMENT RESPONSE --------")
        }
    }
    
    /**
     * Procesa un pago exitoso - Helper para handlePaymentResult
     */
    private fun procesarPagoExitoso(context: Activity, result: Bundle, tarj: Tarjetas) {
        // Obtener instancia del ViewModel para acceder a los totales
        val ventaViewModel = VentaViewModel.getVentaViewModel(context.application)
        
        Log.d(TAG, "Inicio procesamiento pago exitoso")
        
        try {
            // Confirmar el pago y actualizar sus datos
            tarj.confirmado = true
            // paymentId is always set on bundles built in procesarPago, so the UUID here only
            // applies to bundles from other sources.
            tarj.referencia = result.getString("paymentId") ?: UUID.randomUUID().toString()
            tarj.starjeta = result.getString("cardBrand") ?: "MP Point"
            // When cardBrand is null the name becomes "MP Point " with a trailing space.
            tarj.nombre = "MP Point ${result.getString("cardBrand") ?: ""}"
            tarj.slast4digits = result.getString("last4Digits") ?: ""
            tarj.sestado = "APPROVED"
            tarj.cuotas = result.getInt("installments", 1)
            
            // Actualizar totales
            val tot = ventaViewModel.totales
            // These run after the card fields are set, so the sums see the card as confirmed.
            tot.totalEfectivo = roundToTwoDecimals(ventaViewModel.sumarTotalesTarjetaEnEfectivo())
            tot.totalCredito = roundToTwoDecimals(ventaViewModel.sumarTotalesTarjetaEnTarjeta())
            tot.totalFinal = roundToTwoDecimals(ventaViewModel.sumarTotalFinal())
            
            // Verificar si se ha completado el pago
            val totalVenta = roundToTwoDecimals(ventaViewModel.totales.total)
            val sumaActual = roundToTwoDecimals(ventaViewModel.sumarTotalesTarjeta())
            val diferencia = roundToTwoDecimals(totalVenta - sumaActual)
            
            Log.d(TAG, """
                Verificación de totales:
                - Total venta general: $totalVenta
                - Suma actual de pagos: $sumaActual
                - Diferencia pendiente: $diferencia
            """.trimIndent())
            
            // Amounts within 0.10 of the total, and any overpayment, close the sale. For example,
            // a total of 100.00 with 99.95 paid gives a difference of 0.05, which completes, while
            // 99.80 gives 0.20, which stays partial.
            if (diferencia <= 0.1) { // Tolerancia de 10 centavos (0.10)
                Log.d(TAG, "Venta completada - Emitiendo ticket")
                // The adapter refresh and the Toast are posted to the main thread. runOnUiThread
                // runs them at once when the callback is already on it.
                context.runOnUiThread {
                    tarjetasAdapter?.notifyDataSetChanged()
                    Toast.makeText(context, "Pago aprobado - Emitiendo ticket...", Toast.LENGTH_SHORT).show()
                    
                    // Asegurarse que estamos en VentasTabletActivity antes de llamar a siguiente()
                    if (context is VentasTabletActivity) {
                        Log.d(TAG, "Llamando a siguiente() para emitir ticket automáticamente")
                        context.siguiente()
                    } else {
                        mpPointInterface?.onPrepararVenta()
                    }
                }
            } else {
                Log.d(TAG, "Pago parcial registrado - Monto pendiente: $diferencia")
                context.runOnUiThread {
                    tarjetasAdapter?.notifyDataSetChanged()
                    Toast.makeText(context, "Pago parcial registrado. Monto pendiente: $$diferencia", Toast.LENGTH_LONG).show()
                    // Si el pago no está completo, llamar al callback genérico para abrir la actividad de pago
                    mpPointInterface?.onAbrirActivityCobrarGenerico()
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error en procesarPagoExitoso: ${e.message}")
            // Rethrown so handlePaymentResult keeps the recorded cards and runs the not-approved path. In
            // that case lastProcessedPaymentId and lastProcessedTimestamp are still updated.
            throw e
        }
    }
    
    /**
     * Maneja el caso de pagos rechazados/fallidos
     */
    private fun manejarVentaNoAprobada(context: Activity) {
        // Obtener instancia del ViewModel para acceder a los totales
        val ventaViewModel = VentaViewModel.getVentaViewModel(context.application)
        
        // The coefficient is reset before calcularTotales so the recomputed totals reflect the
        // reset.
        ventaViewModel.resetearCoeficiente()
        ventaViewModel.totales.calcularTotales()
        
        // Remover el pago en pausa si existe
        val pendientePago =
            ventaViewModel.tarjetas.find { it.tipo == "mppoint" && !it.confirmado }
        // find removes at most the first unconfirmed "mppoint" card, and nothing when there is
        // none.
        pendientePago?.let {
            ventaViewModel.tarjetas.remove(it)
        }
        
        tarjetasAdapter?.notifyDataSetChanged()
        
        // Importante: Reactivar el modal usando el Activity
        context.runOnUiThread {
            // The payment modal reopens only while a balance remains or cards are still listed. An
            // empty sale with no balance is left closed.
            if (ventaViewModel.saldoRestante > 0 || ventaViewModel.tarjetas.isNotEmpty()) {
                mpPointInterface?.onAbrirActivityCobrarGenerico()
            }
        }
    }
    
    /**
     * Inicia el escaneo de código QR y, si no se completa, de código de barras 1D
     * @param activity Activity context
     * @param onCodeScanned Callback de éxito con el código escaneado
     * @param onError Callback de error durante el escaneo
     */
    fun startSupervisorCodeScanner(
        activity: Activity,
        onCodeScanned: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // On other devices this returns without calling onCodeScanned or onError, so callers get no
        // callback at all.
        if (!Globales.esMercadoPagoPoint(activity)) {
            Log.d(TAG, "No es un dispositivo MP Point para escaneo")
            return
        }
        
        try {
            Log.d(TAG, "Iniciando scanner unificado (QR/1D) para código de supervisor")
            
            val cameraScanner = MPManager.cameraScanner
            
            // Intentar primero con QR (2D)
            Log.d(TAG, "Intentando escanear código QR (2D)...")
            // QR is tried first, and any QR error, including one that is not a failed read, falls
            // through to a 1D scan. onCodeScanned or onError fires once per chain, and a null message
            // is passed as "".
            cameraScanner.launchScanner(ScanType.CAMERA_SCANNER_QR) { response ->
                response
                    .doIfSuccess { cameraScannerResponse ->
                        Log.d(TAG, "Código QR escaneado exitosamente: ${cameraScannerResponse.message}")
                        onCodeScanned(cameraScannerResponse.message ?: "")
                    }
                    .doIfError { qrError ->
                        Log.d(TAG, "Escaneo QR no completado (${qrError.message}), intentando código de barras 1D...")
                        
                        // Si QR falla, intentar con código de barras (1D)
                        cameraScanner.launchScanner(ScanType.CAMERA_SCANNER_BARCODE) { barcodeResponse ->
                            barcodeResponse
                                .doIfSuccess { barcodeScannerResponse ->
                                    Log.d(TAG, "Código de barras 1D escaneado exitosamente: ${barcodeScannerResponse.message}")
                                    onCodeScanned(barcodeScannerResponse.message ?: "")
                                }
                                .doIfError { barcodeError ->
                                    Log.e(TAG, "Error escaneando ambos formatos - QR: ${qrError.message}, Barcode: ${barcodeError.message}")
                                    onError(barcodeError.message ?: "Error desconocido")
                                }
                        }
                    }
            }
            
        } catch (e: Exception) {
            Log.e(TAG, "Error al iniciar scanner: ${e.message}", e)
            onError("Error: ${e.message}")
        }
    }
    
    // Versión deprecated que notifica a través de MPPointInterface
    @Deprecated("Usar versión con callbacks directos para evitar problemas de referencias")
    fun startSupervisorCodeScanner(context: Activity) {
        // This routes both outcomes through mpPointInterface at the time the scan finishes, not at
        // the time of the call.
        startSupervisorCodeScanner(
            context,
            { barcode -> mpPointInterface?.onBarcodeScanned(barcode) },
            { error -> mpPointInterface?.onBarcodeScanError(error) }
        )
    }
    
    /**
     * Inicia el escaneo de código de barras para otros propósitos
     * @param context Activity context
     * @param onSuccess Callback de éxito con el código escaneado
     * @param onError Callback de error durante el escaneo
     */
    fun startBarcodeScanner(
        context: Activity,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        if (!Globales.esMercadoPagoPoint(context)) {
            Log.d(TAG, "No es un dispositivo MP Point para escaneo")
            return
        }
        
        try {
            Log.d(TAG, "Iniciando scanner de código de barras MP Point")
            // A null message is passed to onSuccess as "". A null error message becomes "Error
            // desconocido".
            MPManager.cameraScanner.launchScanner(ScanType.CAMERA_SCANNER_BARCODE) { response ->
                response
                    .doIfSuccess { cameraScannerResponse ->
                        Log.d(TAG, "Código de barras escaneado: ${cameraScannerResponse.message}")
                        onSuccess(cameraScannerResponse.message ?: "")
                    }
                    .doIfError { error ->
                        Log.e(TAG, "Error escaneando código de barras: ${error.message}")
                        onError(error.message ?: "Error desconocido")
                    }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error al iniciar scanner: ${e.message}", e)
            onError("Error: ${e.message}")
        }
    }
    
    // Versión deprecated que notifica a través de MPPointInterface
    @Deprecated("Usar versión con callbacks directos para evitar problemas de referencias")
    fun startBarcodeScanner(context: Activity) {
        startBarcodeScanner(
            context,
            { barcode -> mpPointInterface?.onBarcodeScanned(barcode) },
            { error -> mpPointInterface?.onBarcodeScanError(error) }
        )
    }
    
    /**
     * Inicia el escaneo de código QR para otros propósitos
     * @param context Activity context
     * @param onSuccess Callback de éxito con el código escaneado
     * @param onError Callback de error durante el escaneo
     */
    fun startQRScanner(
        context: Activity,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        if (!Globales.esMercadoPagoPoint(context)) {
            Log.d(TAG, "No es un dispositivo MP Point para escaneo")
            return
        }
        
        try {
            Log.d(TAG, "Iniciando scanner QR MP Point")
            // This behaves the same as startBarcodeScanner but reads QR codes only.
            MPManager.cameraScanner.launchScanner(ScanType.CAMERA_SCANNER_QR) { response ->
                response
                    .doIfSuccess { cameraScannerResponse ->
                        Log.d(TAG, "Código QR escaneado: ${cameraScannerResponse.message}")
                        onSuccess(cameraScannerResponse.message ?: "")
                    }
                    .doIfError { error ->
                        Log.e(TAG, "Error escaneando código QR: ${error.message}")
                        onError(error.message ?: "Error desconocido")
                    }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error al iniciar scanner QR: ${e.message}", e)
            onError("Error: ${e.message}")
        }
    }
    
    // Versión deprecated que notifica a través de MPPointInterface
    @Deprecated("Usar versión con callbacks directos para evitar problemas de referencias")
    fun startQRScanner(context: Activity) {
        startQRScanner(
            context,
            { barcode -> mpPointInterface?.onBarcodeScanned(barcode) },
            { error -> mpPointInterface?.onBarcodeScanError(error) }
        )
    }
    

}
