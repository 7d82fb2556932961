/*
 * Signals a failed reset by invoking the completion callback with false.
 */
package com.rallenix.posberry.nfc

class ResetReaderFailureAction(
    private val onComplete: (Boolean) -> Unit
) {
    fun run() {
        onComplete(false)
    }
}
