/*
 * Passes a tag-processing exception to whichever listener the helper holds now; with no listener
 * it returns quietly.
 */
package com.rallenix.posberry.nfc

class ProcesarTagM1ErrorAction(
    private val helper: CloverNFCHelper,
    private val e: Exception
) {
    fun run() {
        val listener = helper.currentListener ?: return
        listener.onError("Error procesando tag: ${e.message}", e)
    }
}
