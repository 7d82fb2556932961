/*
 * Forwards NFC helper callbacks to the stress-test activity, posting each activity update through
 * its main handler. A detected tag records its UID and starts the initial read only when no test
 * is running. Timeouts and errors are only logged.
 */
package com.rallenix.posberry.nfc

class CloverNfcListener(
    private val activity: NFCStressTestActivity
) : NFCHelper.NFCListener {
    override fun onTagDetected(uid: String) {
        activity.mainHandler.post {
            activity.tagUid = uid
            activity.log("Tag detectado (Clover): $uid", LogTipo.SUCCESS)
            if (!activity.testRunning) {
                activity.leerTagInicial()
            }
        }
    }
    /**
     * Read, write and cancel results are ignored here.
     */
    override fun onReadComplete(result: NFCHelper.NFCResult, tagData: NFCHelper.NFCTagData?) {}
    override fun onWriteComplete(result: NFCHelper.NFCResult) {}
    override fun onError(error: String, exception: Exception?) {
        activity.mainHandler.post {
            activity.log("ERROR Clover: $error", LogTipo.ERROR)
        }
    }
    override fun onTimeout() {
        activity.mainHandler.post {
            activity.log("Timeout esperando tag", LogTipo.WARNING)
        }
    }
    override fun onCancelled() {}
}
