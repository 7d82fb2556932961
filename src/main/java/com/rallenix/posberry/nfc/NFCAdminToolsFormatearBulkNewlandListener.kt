/*
 * Drives the Newland bulk-format step for one expected card UID by reacting to NFC reader
 * callbacks. A completed read hands the UID to formatearTarjetaBulkNewland. A mismatched UID, an
 * error or a timeout each close the reader, post a status message on the UI thread and clear
 * procesandoTag. If bulk mode is still on, they then schedule a retry on mainHandler.
 */
package com.rallenix.posberry.nfc

/**
 * Listener para formateo bulk con tarjetas con saldo en Newland.
 * Verifica el UID y, al completar la lectura, formatea la tarjeta.
 */
class NFCAdminToolsFormatearBulkNewlandListener(
    private val uid: String,
    private val activity: NFCAdminToolsActivity
) : NFCHelper.NFCListener {

    override fun onTagDetected(detectedUid: String) {
        // A matching UID does nothing here, because formatting only starts from onReadComplete.
        if (detectedUid != uid) {
            activity.nfcHelper?.closeReader()
            activity.runOnUiThread {
                activity.actualizarEstadoBulk(
                    "UID diferente\n\nAcerca la tarjeta correcta",
                    esError = true
                )
                activity.procesandoTag = false

                // Checked inside the UI block, so turning bulk mode off before this runs stops the
                // retry; the retry re-targets the same expected uid after 1000 ms.
                if (activity.modoFormateoBulk) {
                    activity.mainHandler.postDelayed({
                        activity.formatearTarjetaBulkNewlandConSaldo(uid)
                    }, 1000)
                }
            }
        }
    }

    override fun onReadComplete(result: NFCHelper.NFCResult, tagData: NFCHelper.NFCTagData?) {
        // Neither result nor tagData is inspected, so formatting proceeds for uid whatever the
        // read outcome.
        activity.formatearTarjetaBulkNewland(uid)
    }

    override fun onWriteComplete(result: NFCHelper.NFCResult) {
        // No se usa en este flujo
    }

    override fun onError(message: String, exception: Exception?) {
        activity.nfcHelper?.closeReader()
        activity.runOnUiThread {
            activity.actualizarEstadoBulk("Error: $message", esError = true)
            activity.procesandoTag = false

            if (activity.modoFormateoBulk) {
                // Unlike the UID-mismatch path, errors restart the whole bulk cycle rather than
                // retrying this uid, and wait 2000 ms instead of 1000.
                activity.mainHandler.postDelayed({
                    activity.procesarFormateoBulkNewland()
                }, 2000)
            }
        }
    }

    override fun onTimeout() {
        activity.nfcHelper?.closeReader()
        activity.runOnUiThread {
            activity.actualizarEstadoBulk(
                "Timeout - Acerca la tarjeta",
                esAdvertencia = true
            )
            activity.procesandoTag = false

            if (activity.modoFormateoBulk) {
                activity.mainHandler.postDelayed({
                    activity.procesarFormateoBulkNewland()
                }, 1000)
            }
        }
    }

    override fun onCancelled() {
        activity.nfcHelper?.closeReader()
        // No status message or retry here, and the flag is set on the calling thread rather than
        // through runOnUiThread.
        activity.procesandoTag = false
    }
}
