/*
 * Tracks a Clover device during a pairing test and reports the outcome to the activity. When the
 * device reports ready, the listener records the merchant name, cancels the activity's timeout and
 * saves the configuration with the stored address, port and device name. Disconnects and device
 * errors show a connection error instead. UI work is posted with runOnUiThread and skipped once
 * the activity is finishing. Confirm-payment and verify-signature requests do nothing here.
 */
package com.rallenix.posberry.configuracion

import android.util.Log

import com.clover.remote.client.DefaultCloverConnectorListener
import com.clover.remote.client.ICloverConnector
import com.clover.remote.client.MerchantInfo
import com.clover.remote.client.messages.CloverDeviceErrorEvent
import com.clover.remote.client.messages.ConfirmPaymentRequest
import com.clover.remote.client.messages.VerifySignatureRequest

class PairingTestListener(
    private val activity: ConfiguracionCloverActivity,
    private val ipAddress: String,
    private val port: Int,
    private val deviceName: String,
    connector: ICloverConnector
) : DefaultCloverConnectorListener(connector) {

    override fun onDeviceConnected() {
        Log.d(activity.TAG, "✅ Dispositivo conectado")
    }

    override fun onDeviceReady(merchantInfo: MerchantInfo) {
        Log.d(activity.TAG, "✅ Dispositivo listo: ${merchantInfo.merchantName}")
        activity.merchantNameFromPairing = merchantInfo.merchantName

        // This runs on the callback thread before the save is posted to the UI thread.
        activity.cancelarTimeout()

        activity.runOnUiThread {
            if (!activity.isFinishing) {
                activity.guardarConfiguracionSNPD(ipAddress, port, deviceName, merchantInfo.merchantName)
            }
        }
    }

    override fun onDeviceDisconnected() {
        Log.w(activity.TAG, "❌ Dispositivo desconectado")
        activity.runOnUiThread {
            // A disconnect counts as an error only while testInProgress is true, so disconnects
            // after the test ends do not show a message.
            if (!activity.isFinishing && activity.testInProgress) {
                activity.mostrarErrorConexion("Dispositivo desconectado")
            }
        }
    }

    override fun onDeviceError(errorEvent: CloverDeviceErrorEvent) {
        Log.e(activity.TAG, "❌ Error del dispositivo: ${errorEvent.message}")
        activity.runOnUiThread {
            if (!activity.isFinishing) {
                activity.mostrarErrorConexion("Error: ${errorEvent.message}")
            }
        }
    }

    override fun onConfirmPaymentRequest(request: ConfirmPaymentRequest) {

    }

    override fun onVerifySignatureRequest(request: VerifySignatureRequest) {

    }
}
