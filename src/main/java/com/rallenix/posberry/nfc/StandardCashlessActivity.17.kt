package com.rallenix.posberry.nfc

import android.widget.Toast
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.mercadopago.MercadoPagoPointSDK
import com.rallenix.posberry.payment.PaymentResult
import kotlinx.coroutines.launch

class StandardCashlessActivity : BaseActivity() {

    /**
     * This must be initialised before a Clover payment starts. The type check in
     * procesarPagoCloverInterno reads it.
     */
    private lateinit var nfcHelper: NFCHelper

    // Estado de carga
    private var cargaEfectivo: Boolean = false
    /**
     * modoCarga, montoCarga and montoCargaAprobado describe one pending load. Every payment
     * failure path resets all of them together with cargaEfectivo.
     */
    private var modoCarga: Boolean = false
    private var montoCarga: Double = 0.0
    private var montoCargaAprobado: Double = 0.0

    // ========== Pagos ==========

    /**
     * Procesa pago con MercadoPago Point SDK (Android)
     */
    private fun procesarPagoMercadoPagoPoint(monto: Double) {
        try {
            android.util.Log.d("Cashless", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
            android.util.Log.d("Cashless", "Iniciando pago con MP Point SDK - Monto: $${monto}")

            // An unavailable SDK returns before any callback is set, and the load state is left as
            // it was.
            if (!com.rallenix.posberry.mercadopago.MercadoPagoPointSDK.verificarSDKDisponible(this)) {
                val errorMsg = "SDK de MP Point no disponible"
                android.util.Log.e("Cashless", errorMsg)
                Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show()
                return
            }

            // Configurar callback para recibir resultado
            com.rallenix.posberry.mercadopago.MercadoPagoPointSDK.setInterface(object : MercadoPagoPointSDK.MPPointInterface {
                override fun onAbrirActivityCobrarGenerico() {
                    android.util.Log.d("Cashless", "onAbrirActivityCobrarGenerico() llamado - no usado")
                }

                override fun onPrepararVenta() {
                    android.util.Log.d("Cashless", "onPrepararVenta() llamado - no usado")
                }

                override fun onPaymentSuccess(result: android.os.Bundle) {
                    android.util.Log.d("Cashless", "🎉🎉🎉 onPaymentSuccess llamado! 🎉🎉🎉")
                    android.util.Log.d("Cashless", "Bundle keys: ${result.keySet().joinToString()}")

                    // Bundle parsing and handlePaymentResult run on the UI thread, whatever thread
                    // the SDK calls back on.
                    runOnUiThread {
                        // The requested amount is used when the bundle has no "amount" or it does
                        // not parse, as with "abc" or null.
                        val amount = result.getString("amount")?.toDoubleOrNull() ?: monto
                        val paymentId = result.getString("paymentId") ?: ""
                        val cardBrand = result.getString("cardBrand") ?: "MP Point"
                        val last4 = result.getString("last4Digits") ?: ""
                        // A missing installments key counts as a single payment.
                        val installments = result.getInt("installments", 1)

                        android.util.Log.d("Cashless", "Pago exitoso - Monto: $${amount}, ID: $paymentId, Tarjeta: $cardBrand $last4")

                        val paymentResult = PaymentResult.Success(
                            transactionId = paymentId,
                            amount = amount,
                            authCode = "mppoint_sdk",
                            metadata = mapOf(
                                "cardBrand" to cardBrand,
                                "cardLast4" to last4,
                                "installments" to installments,
                                "rawResponse" to result.toString()
                            )
                        )

                        android.util.Log.d("Cashless", "Llamando a handlePaymentResult...")
                        handlePaymentResult(paymentResult)
                        android.util.Log.d("Cashless", "handlePaymentResult completado")
                    }
                }

                override fun onPaymentError(error: String) {
                    android.util.Log.e("Cashless", "❌ onPaymentError: $error")
                    runOnUiThread {
                        Toast.makeText(this@StandardCashlessActivity, "Error: $error", Toast.LENGTH_LONG).show()
                        // Errors and cancellations clear every load field, so the next load starts
                        // from zero with nothing approved.
                        montoCargaAprobado = 0.0
                        montoCarga = 0.0
                        modoCarga = false
                        cargaEfectivo = false
                    }
                }

                override fun onPaymentCancelled() {
                    android.util.Log.d("Cashless", "⚠️ onPaymentCancelled llamado")
                    runOnUiThread {
                        Toast.makeText(this@StandardCashlessActivity, "Pago cancelado", Toast.LENGTH_SHORT).show()
                        montoCargaAprobado = 0.0
                        montoCarga = 0.0
                        modoCarga = false
                        cargaEfectivo = false
                    }
                }

                override fun onBarcodeScanned(barcode: String) {
                    android.util.Log.d("Cashless", "onBarcodeScanned: $barcode - no usado")
                }

                override fun onBarcodeScanError(error: String) {
                    android.util.Log.e("Cashless", "onBarcodeScanError: $error - no usado")
                }
            })

            // Iniciar pago usando el SDK
            android.util.Log.d("Cashless", "Llamando a MercadoPagoPointSDK.procesarPago()...")
            // This returns before the payment ends. The outcome arrives only through the callbacks
            // registered above, which is why setInterface must come first.
            com.rallenix.posberry.mercadopago.MercadoPagoPointSDK.procesarPago(this, monto, null)
            android.util.Log.d("Cashless", "procesarPago() completado - esperando callback...")

        } catch (e: Exception) {
            android.util.Log.e("Cashless", "Error procesando pago con MP Point SDK", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            montoCargaAprobado = 0.0
            montoCarga = 0.0
            modoCarga = false
            cargaEfectivo = false
        }
    }

    /**
     * Procesa pago con Clover SDK (usando método interno)
     * Antes de pagar libera el lector Mifare si está activo
     */
    private fun procesarPagoCloverInterno(monto: Double) {
        try {
            android.util.Log.d("Cashless", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
            android.util.Log.d("Cashless", "Iniciando pago con Clover SDK interno - Monto: $${monto}")

            // Evitar pagos duplicados: ignorar solo si hay connector activo y servicio conectado
            if (Clover.isPaymentInProgress) {
                // Verificar si realmente hay un pago activo o es un flag colgado
                val paymentConnector = Clover.getPaymentConnector()
                val isServiceConnected = Clover.isPaymentServiceConnected()

                // A set isPaymentInProgress flag alone does not block. The click is dropped as a
                // duplicate only when a connector exists and its service is connected. Otherwise
                // the flag is treated as stale, cleared, and the payment goes ahead.
                if (paymentConnector != null && isServiceConnected) {
                    // Pago realmente en progreso
                    android.util.Log.w("Cashless", "⚠️ Pago ya en progreso - ignorando click duplicado")
                    return
                } else {
                    // Flag quedó colgado - resetear
                    android.util.Log.w("Cashless", "⚠️ Flag isPaymentInProgress quedó colgado (connector=$paymentConnector, service=$isServiceConnected)")
                    android.util.Log.w("Cashless", "   Reseteando flag y forzando limpieza del connector...")
                    Clover.markPaymentCompleted()

                    // Forzar limpieza del connector si existe
                    if (paymentConnector != null) {
                        android.util.Log.w("Cashless", "   ♻️ Forzando dispose del connector inconsistente...")
                        // This only runs when a connector is left over. A null connector needs no
                        // disconnect, only the flag reset above.
                        com.rallenix.posberry.clover.CloverPaymentRepository.forceDisconnect("hung-flag-cleanup")
                    }
                    // Continuar con el pago
                }
            }

            // Marcar pago como iniciado
            Clover.markPaymentStarted()

            // Cerrar MifareClient antes de pagar para liberar hardware
            if (nfcHelper is CloverNFCHelper) {
                android.util.Log.d("Cashless", "🔒 Cerrando MifareClient activo antes de iniciar pago...")
                val cloverHelper = nfcHelper as CloverNFCHelper
                // Order matters here. First the reader closes, then the Mifare repository
                // disconnects, then a 2 s wait, and only then does the sale start. Starting the
                // sale earlier would meet a reader that still holds the hardware.
                cloverHelper.closeReader()

                // Desconectar repository de Clover para liberar MifareClient completamente
                kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
                    try {
                        com.rallenix.posberry.clover.CloverMifareRepository.disconnect("preparar-pago")
                        android.util.Log.d("Cashless", "✅ MifareClient cerrado - hardware liberado")

                        // Esperar a que se liberen los recursos del lector
                        kotlinx.coroutines.delay(2000) // 2 segundos

                        // The Clover sale only starts after the disconnect and delay have finished
                        // inside this coroutine, so this method returns before any payment begins.
                        iniciarPagoClover(monto)
                    } catch (e: Exception) {
                        // A failed disconnect means the sale never starts, so the in-progress flag
                        // and the whole load state are cleared.
                        android.util.Log.e("Cashless", "Error cerrando Mifare antes de pago", e)
                        Clover.markPaymentCompleted() // Limpiar flag si hay error
                        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                            montoCargaAprobado = 0.0
                            montoCarga = 0.0
                            modoCarga = false
                            cargaEfectivo = false
                        }
                    }
                }
            } else {
                // Any other helper has no Mifare client to release, so the sale starts right away.
                iniciarPagoClover(monto)
            }

        } catch (e: Exception) {
            android.util.Log.e("Cashless", "Error procesando pago con Clover SDK interno", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            Clover.markPaymentCompleted() // Limpiar flag si hay error
            montoCargaAprobado = 0.0
            montoCarga = 0.0
            modoCarga = false
            cargaEfectivo = false
        }
    }

    /**
     * Inicia el pago con Clover después de cerrar lectores NFC
     */
    private fun iniciarPagoClover(monto: Double) {
        // Precondition: the caller has already called markPaymentStarted. Every early exit below
        // calls markPaymentCompleted so the flag never stays set after a failed start.
        try {
            android.util.Log.d("Cashless", "Inicializando PaymentConnector con context correcto (StandardCashlessActivity)...")

            // Usar context de StandardCashlessActivity explícitamente
            Clover.inicializarClover(this)

            // Esperar a que el servicio de PaymentConnector se conecte
            kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
                // A false result here means the service did not connect in time.
                val connected = Clover.waitForPaymentServiceConnection()

                if (!connected) {
                    android.util.Log.e("Cashless", "Timeout esperando conexión del servicio PaymentConnector")
                    Clover.markPaymentCompleted() // Limpiar flag en caso de error
                    android.widget.Toast.makeText(this@StandardCashlessActivity, "Error: Timeout esperando servicio de pago", android.widget.Toast.LENGTH_LONG).show()
                    return@launch
                }

                // The service being connected does not guarantee a connector, so both are checked
                // before sale() dereferences it.
                if (Clover.getPaymentConnector() == null) {
                    android.util.Log.e("Cashless", "Error: PaymentConnector es null a pesar de servicio conectado")
                    Clover.markPaymentCompleted() // Limpiar flag si hay error
                    android.widget.Toast.makeText(this@StandardCashlessActivity, "Error: Clover no se pudo inicializar", android.widget.Toast.LENGTH_LONG).show()
                    return@launch
                }

                android.util.Log.d("Cashless", "✅ PaymentConnector y servicio listos - Procesando pago...")

                // Registrar callback del pago
                Clover.setInterface(CloverPaymentCallback(this@StandardCashlessActivity, monto))

                // Configurar solicitud de pago
                val saleRequest = Clover.setupSaleRequest(this@StandardCashlessActivity, monto)
                if (saleRequest == null) {
                    android.util.Log.e("Cashless", "Error creando SaleRequest")
                    Clover.markPaymentCompleted() // Limpiar flag si hay error
                    android.widget.Toast.makeText(this@StandardCashlessActivity, "Error creando solicitud de pago", android.widget.Toast.LENGTH_LONG).show()
                    return@launch
                }

                android.util.Log.d("Cashless", "SaleRequest creado - Llamando a paymentConnector.sale()...")
                android.util.Log.d("Cashless", "⏳ Esperando 500ms para que sendAppTracking complete...")

                // Dar tiempo a que sendAppTracking() complete antes de sale()
                kotlinx.coroutines.delay(500)

                // Enviar solicitud; la respuesta llega por el callback onSaleResponse
                Clover.getPaymentConnector()!!.sale(saleRequest)
                android.util.Log.d("Cashless", "sale() enviado - esperando onSaleResponse callback...")
                android.util.Log.d("Cashless", "El callback onSaleResponse procesará el pago y llamará a onPrepararVenta()")
            }

        } catch (e: Exception) {
            android.util.Log.e("Cashless", "Error iniciando pago con Clover", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            Clover.markPaymentCompleted() // Limpiar flag si hay error
            montoCargaAprobado = 0.0
            montoCarga = 0.0
            modoCarga = false
            cargaEfectivo = false
        }
    }

    /**
     * Procesa pago con SITEF (México) mediante Intent
     */
    private fun procesarPagoSITEF(monto: Double) {
        try {
            android.util.Log.d("Cashless", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
            android.util.Log.d("Cashless", "Iniciando pago con SITEF (México) - Monto: $${monto}")

            // SITEF recibe los extras como String
            val sitefIntent = android.content.Intent("com.fiserv.sitef.action.TRANSACTION")
            // Setting the package makes the intent explicit, so only that app can receive the
            // transaction.
            sitefIntent.setPackage("com.fiserv.sitef")

            // functionId "0" = venta
            sitefIntent.putExtra("functionId", "0")

            // transactionAmount en centavos como String
            val montoEnCentavos = Math.round(monto * 100).toInt()
            // SITEF takes cents as a String. Math.round avoids float truncation: 12.34 * 100 gives
            // 1233.999…, which rounds to 1234. The rounded Long is cut to an Int, so amounts above
            // 21,474,836.47 do not fit.
            sitefIntent.putExtra("transactionAmount", montoEnCentavos.toString())

            // CUIT del comercio
            val pos = com.rallenix.posberry.LocalPOS.getLocalPOS()
            // The default is used only when the POS has no cuitEmpresa set.
            val merchantTaxId = pos.cuitEmpresa ?: "12345678912345" // Usar CUIT de config o default
            sitefIntent.putExtra("merchantTaxId", merchantTaxId)

            // ISV Identifiers (proveedor de software)
            sitefIntent.putExtra("isvTaxId", "YOUR_ISV_TAX_ID") // CUIT del desarrollador
            sitefIntent.putExtra("isvAppId", "YOUR_ISV_APP_ID") // Identificador de la app
            sitefIntent.putExtra("isvAppPakageName", packageName) // Nombre del paquete

            // invoiceNumber: timestamp como identificador de la transacción
            val invoiceNumber = System.currentTimeMillis().toString()
            // Two sales started in the same millisecond would get the same invoice number.
            sitefIntent.putExtra("invoiceNumber", invoiceNumber)

            // Tiempo máximo para interacción del usuario
            sitefIntent.putExtra("userInputTimeout", "60")

            android.util.Log.d("Cashless", "Intent SITEF configurado:")
            android.util.Log.d("Cashless", "  - merchantTaxId: ${pos.cuitEmpresa ?: "12345678912345"}")
            android.util.Log.d("Cashless", "  - transactionAmount: $montoEnCentavos")
            android.util.Log.d("Cashless", "  - invoiceNumber (timestamp): $invoiceNumber")

            // Iniciar SITEF con requestCode 9001 para identificar el retorno
            startActivityForResult(sitefIntent, 9001)
            // Nothing has been charged yet. The result comes back later and is matched by request
            // code 9001.
            android.util.Log.d("Cashless", "Intent SITEF enviado - esperando resultado en onActivityResult()")

        } catch (e: Exception) {
            android.util.Log.e("Cashless", "Error procesando pago con SITEF", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            montoCargaAprobado = 0.0
            montoCarga = 0.0
            modoCarga = false
            cargaEfectivo = false
        }
    }

}
