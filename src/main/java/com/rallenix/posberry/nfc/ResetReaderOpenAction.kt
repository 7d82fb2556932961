/*
 * Calls the helper's openReader with the protocol, timeout, listener and optional key captured at
 * construction.
 */
package com.rallenix.posberry.nfc

class ResetReaderOpenAction(
    private val helper: CloverNFCHelper,
    private val protocol: NFCHelper.NFCProtocol,
    private val timeoutSeconds: Int,
    private val listener: NFCHelper.NFCListener,
    private val customKey: ByteArray?
) {
    fun run() {
        helper.openReader(protocol, timeoutSeconds, listener, customKey)
    }
}
