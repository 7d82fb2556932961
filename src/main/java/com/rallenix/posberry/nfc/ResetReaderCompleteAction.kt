/*
 * Delivers the reset outcome to the completion callback, passing the stored success flag
 * unchanged.
 */
package com.rallenix.posberry.nfc

class ResetReaderCompleteAction(
    private val onComplete: (Boolean) -> Unit,
    private val success: Boolean
) {
    fun run() {
        onComplete(success)
    }
}
