/*
 * Listener for a tag that is detected again. It records and logs the new UID on the main thread
 * without starting any read, logs errors, and ignores the other callbacks.
 */
package com.rallenix.posberry.nfc

class ReTagListener(
    private val activity: NFCStressTestActivity
) : NFCHelper.NFCListener {
    override fun onTagDetected(uid: String) {
        activity.mainHandler.post {
            activity.tagUid = uid
            activity.log("Tag re-detectado: $uid", LogTipo.SUCCESS)
        }
    }
    override fun onReadComplete(result: NFCHelper.NFCResult, tagData: NFCHelper.NFCTagData?) {}
    override fun onWriteComplete(result: NFCHelper.NFCResult) {}
    override fun onError(error: String, exception: Exception?) {
        activity.mainHandler.post {
            activity.log("ERROR Clover: $error", LogTipo.ERROR)
        }
    }
    override fun onTimeout() {}
    override fun onCancelled() {}
}
