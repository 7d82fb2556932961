/*
 * Builds Clover Android SDK objects for a WebSocket link to a device and for sale requests, and
 * reports whether the LocalPOS settings allow their use. A caller gets a configuration from
 * createWebSocketConfiguration and passes it to createConnector. Both creators catch every
 * exception and return null, so callers must handle null instead of a thrown error.
 * createSaleRequest turns an amount and a reference into a SaleRequest with printing off and
 * auto-accept on. The two status checks read the same LocalPOS fields, and only the readiness
 * check also requires the pairing token.
 */
package com.rallenix.posberry.clover

import android.content.Context
import android.os.Build
import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.clover.remote.client.CloverConnectorFactory
import com.clover.remote.client.ICloverConnector
import com.clover.remote.client.WebSocketCloverDeviceConfiguration
import com.clover.remote.client.messages.SaleRequest
import java.net.URI

/**
 * Clase para gestionar la conexión con Clover Android SDK
 */
class CloverConnector private constructor() {

    /**
     * The constructor is private, so these companion members are the only entry points.
     */
    companion object {
        private const val TAG = "CLOVER"

        /**
         * Crea la configuración de conexión WebSocket para el dispositivo Clover
         */
        fun createWebSocketConfiguration(
            context: Context,
            ipAddress: String,
            port: Int = 12345,
            remoteAppId: String,
            authToken: String? = null,
            useSSL: Boolean = true,
            onPairingCode: ((String) -> Unit)? = null,
            onPairingSuccess: ((String) -> Unit)? = null
        ): WebSocketCloverDeviceConfiguration? {

            return try {
                val protocol = if (useSSL) "wss" else "ws"
                val endpoint = URI.create("$protocol://$ipAddress:$port/remote_pay")

                Log.d(TAG, "Creando configuración WebSocket: $endpoint")
                Log.d(TAG, "Remote App ID: $remoteAppId")
                Log.d(TAG, "Auth Token presente: ${authToken != null}")

                // Cargar KeyStore con certificados de Clover si se usa SSL
                val keyStore = if (useSSL) {
                    // With plain ws no key store is passed to the configuration.
                    CloverCertificateHelper.loadCloverTrustStore(context)
                } else null

                // This anonymous subclass logs pairing events and forwards them to the optional
                // lambdas. When a lambda is null, the event is only logged.
                object : WebSocketCloverDeviceConfiguration(
                    endpoint,
                    remoteAppId,
                    keyStore,
                    "POSBerry",  // POS Name
                    Build.SERIAL,     // Serial Number
                    authToken         // Authentication Token (si existe)
                ) {
                    override fun onPairingCode(pairingCode: String) {
                        Log.d(TAG, "🔐 Código de pairing generado: $pairingCode")
                        onPairingCode?.invoke(pairingCode)
                    }

                    /**
                     * The token is not stored here. Only the onPairingSuccess callback receives
                     * it.
                     */
                    override fun onPairingSuccess(authToken: String) {
                        Log.d(TAG, "✅ Pairing exitoso, token generado")
                        onPairingSuccess?.invoke(authToken)
                    }
                    /**
                     * Sets the largest message size that this configuration reports to the SDK.
                     */
                    override fun getMaxMessageCharacters(): Int {
                        // Límite de 50,000 caracteres por mensaje
                        return 50000
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "❌ Error creando configuración WebSocket", e)
                null
            }
        }

        /**
         * Crea el connector
         */
        fun createConnector(config: WebSocketCloverDeviceConfiguration): ICloverConnector? {
            // A factory failure is logged and turned into null.
            return try {
                Log.d(TAG, "Creando Clover Connector...")
                CloverConnectorFactory.createICloverConnector(config)
            } catch (e: Exception) {
                Log.e(TAG, "❌ Error creando Clover Connector", e)
                null
            }
        }

        /**
         * Crea un SaleRequest para procesar un pago
         *
         * @param amount Monto
         * @param externalReference ID único del pago (se trunca a 32 caracteres)
         * @return SaleRequest configurado
         */
        fun createSaleRequest(
            amount: Double,
            externalReference: String,
            fromKiosco: Boolean = false,
            permitirCuotas: Boolean = true
        ): SaleRequest {
            // Converts the amount to whole cents by rounding rather than truncating. For example,
            // 19.99 * 100 evaluates to 1998.9999999999998, which rounds to 1999 instead of
            // dropping to 1998.
            val amountInCents = Math.round(amount * 100)

            // El External ID se trunca a 32 caracteres
            val truncatedReference = if (externalReference.length > 32) {
                // A 36-character UUID string keeps only its first 32 characters, so two references
                // that match in their first 32 characters end up with the same ID.
                externalReference.substring(0, 32)
            } else {
                externalReference
            }

            Log.d(TAG, "📝 Creando Sale Request:")
            Log.d(TAG, "   Monto: $$amount ($amountInCents centavos)")
            Log.d(TAG, "   External ID: $truncatedReference")
            Log.d(TAG, "   Desde Kiosco: $fromKiosco")
            Log.d(TAG, "   Permitir Cuotas: $permitirCuotas")

            val request = SaleRequest(amountInCents, truncatedReference)
            // Gets the same truncated value as the constructor's second argument.
            request.externalId = truncatedReference

            // Deshabilitar impresión
            request.setDisablePrinting(true)

            // Si viene desde kiosco, deshabilitar pantalla de selección de recibo
            if (fromKiosco) {
                // Receipt selection is turned off only for kiosk sales. Other sales keep the SDK
                // default.
                request.setDisableReceiptSelection(true)
                Log.d(TAG, "   ⚡ Modo Kiosco: Pantalla de selección de recibo deshabilitada")
            }

            // Aceptar automáticamente pagos (no requerir confirmación en pantalla)
            request.setAutoAcceptPaymentConfirmations(true)

            // Aceptar automáticamente firma
            request.setAutoAcceptSignature(true)

            // Configurar Regional Extras para forzar 1 cuota si no se permiten cuotas
            if (!permitirCuotas) {
                // Regional extras are attached only when installments are not allowed. Otherwise
                // the request carries none.
                val regionalExtras = HashMap<String, String>()
                // Each map entry pairs a regional-extras key with its value. One entry skips the
                // fiscal invoice number screen, and the next sets the installment count to 1.
                regionalExtras["com.clover.regionalextras.ar.FISCAL_INVOICE_NUMBER_KEY"] = "com.clover.regionalextras.ar.SKIP_FISCAL_INVOICE_NUMBER_SCREEN_VALUE"
                regionalExtras["com.clover.regionalextras.ar.INSTALLMENT_NUMBER_KEY"] = "1"

                request.setRegionalExtras(regionalExtras)
                Log.d(TAG, "   ⚡ Cuotas deshabilitadas: Forzando pago en 1 cuota")
            }

            return request
        }

        /**
         * Verifica si Clover está configurado correctamente
         */
        fun isCloverConfigured(): Boolean {
            // Unlike isCloverReady, this check ignores the auth token, so it is already true
            // before pairing has finished.
            val pos = LocalPOS.getLocalPOS()
            val isConfigured = pos.cloverEnabled &&
                    pos.cloverIpAddress.isNotEmpty() &&
                    pos.cloverRemoteAppId.isNotEmpty()


            Log.d(TAG, "📋 Estado de configuración Clover:")
            Log.d(TAG, "   Habilitado: ${pos.cloverEnabled}")
            Log.d(TAG, "   IP configurada: ${pos.cloverIpAddress.isNotEmpty()}")
            Log.d(TAG, "   Remote App ID configurado: ${pos.cloverRemoteAppId.isNotEmpty()}")
            Log.d(TAG, "   → Configurado: $isConfigured")

            return isConfigured
        }

        /**
         * Verifica si Clover está listo para usar (configurado con token)
         */
        fun isCloverReady(): Boolean {
            val pos = LocalPOS.getLocalPOS()
            // Adds the pairing token to the three configuration conditions. A device with an empty
            // token counts as configured but not ready.
            val isReady = pos.cloverEnabled &&
                    pos.cloverIpAddress.isNotEmpty() &&
                    pos.cloverRemoteAppId.isNotEmpty() &&
                    pos.cloverAuthToken.isNotEmpty()

            Log.d(TAG, "🔍 Estado de disponibilidad Clover:")
            Log.d(TAG, "   Habilitado: ${pos.cloverEnabled}")
            // This check logs the full IP address, while isCloverConfigured logs only whether one
            // is set.
            Log.d(TAG, "   IP: ${pos.cloverIpAddress}")
            Log.d(TAG, "   Token presente: ${pos.cloverAuthToken.isNotEmpty()}")
            Log.d(TAG, "   → Listo para usar: $isReady")

            return isReady
        }

        /**
         * Registra el mensaje en el log de depuración
         */
        fun writeToDebugFile(message: String) {
            // Writes only to Logcat under the CLOVER tag and never to a file.
            Log.d(TAG, message)
        }

    }

}
