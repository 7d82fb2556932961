/*
 * Reacts to Mifare client connection events: on connect it starts the helper's polling with the
 * stored timeout.
 */
package com.rallenix.posberry.nfc

import android.util.Log

import com.clover.sdk.v3.mifare.listener.IMifareCardReaderClientListener

class MifareListener(
    private val helper: CloverNFCHelper,
    private val timeoutSeconds: Int
) : IMifareCardReaderClientListener {

    override fun onConnected() {
        Log.d("NFC-Clover", "✅ MifareClient conectado - iniciando polling...")
        helper.iniciarPolling(timeoutSeconds)
    }

    /**
     * Disconnect only logs; polling is not stopped here.
     */
    override fun onDisconnect() {
        Log.d("NFC-Clover", "✗ MifareClient desconectado")
    }
}
