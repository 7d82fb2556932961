/*
 * Tells the listener that NFC hardware could not be acquired; no exception is attached.
 */
package com.rallenix.posberry.nfc

class OpenReaderNoHardwareAction(
    private val listener: NFCHelper.NFCListener
) {
    fun run() {
        listener.onError("No se pudo adquirir hardware NFC. ¿Hay un pago en progreso?", null)
    }
}
