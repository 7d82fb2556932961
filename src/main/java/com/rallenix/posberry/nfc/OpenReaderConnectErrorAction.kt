/*
 * Reports a reader connection failure to the listener, passing the exception and its message.
 */
package com.rallenix.posberry.nfc

class OpenReaderConnectErrorAction(
    private val listener: NFCHelper.NFCListener,
    private val e: Exception
) {
    fun run() {
        listener.onError("Error conectando NFC: ${e.message}", e)
    }
}
