/*
 * Handles the NFCHelper callbacks for a signature repair, writing precomputed balance data once
 * the diagnosed card is read. On a successful read, it first checks that the tag's UID matches the
 * diagnosis. It then writes the data over the M1 Classic protocol and shows the result. The read
 * result, error, timeout and cancel callbacks each close the reader through the activity's
 * nfcHelper. Their status updates are posted with runOnUiThread.
 */
package com.rallenix.posberry.nfc

import android.util.Log
import com.rallenix.posberry.ui.AlertaMejoradaDialog

class RepararFirmaNewlandListener(
    private val diagnostico: NFCAdminToolsActivity.DiagnosticoTarjeta,
    private val activity: NFCAdminToolsActivity,
    private val balanceData: NFCHelper.NFCBalanceData,
    private val nuevoCounter: Int
) : NFCHelper.NFCListener {

    override fun onWriteComplete(result: NFCHelper.NFCResult) {
    }

    override fun onTagDetected(uid: String) {
        Log.d("NFC-AdminTools", "Tag detectado para reparacion: $uid")
    }

    override fun onReadComplete(result: NFCHelper.NFCResult, tagData: NFCHelper.NFCTagData?) {
        if (result is NFCHelper.NFCResult.Success && tagData != null) {
            // A different UID means another card was presented. The reader is closed and nothing
            // is written, so the repair data reaches only the diagnosed card.
            if (tagData.uid != diagnostico.uid) {
                activity.nfcHelper?.closeReader()
                activity.runOnUiThread {
                    activity.actualizarEstado("Error: UID diferente\nAcerca la misma tarjeta", NFCAdminToolsActivity.EstadoUI.ERROR)
                }
                return
            }

            // A null nfcHelper counts as a failed write (false), which leads to the error branch
            // of mostrarResultadoEscritura.
            val writeResult = activity.nfcHelper?.writeBalanceData(NFCHelper.NFCProtocol.M1_CLASSIC, balanceData, null, false, false) ?: false
            // The reader is closed right after the write and before the result is posted to the
            // UI.
            activity.nfcHelper?.closeReader()

            activity.runOnUiThread {
                mostrarResultadoEscritura(writeResult, activity, nuevoCounter)
            }
            
        } else {
            // Reached on a non-success result or on null tagData, and no write is attempted.
            activity.nfcHelper?.closeReader()
            activity.runOnUiThread {
                activity.actualizarEstado("Error leyendo tarjeta", NFCAdminToolsActivity.EstadoUI.ERROR)
            }
        }
    }

    override fun onError(message: String, exception: Exception?) {
        activity.nfcHelper?.closeReader()
        activity.runOnUiThread {
            activity.actualizarEstado("Error: $message", NFCAdminToolsActivity.EstadoUI.ERROR)
        }
    }

    override fun onTimeout() {
        activity.nfcHelper?.closeReader()
        activity.runOnUiThread {
            activity.actualizarEstado("Timeout - No se detecto tarjeta", NFCAdminToolsActivity.EstadoUI.ERROR)
        }
    }

    override fun onCancelled() {
        activity.nfcHelper?.closeReader()
    }

    /**
     * On success, the dialog's callback calls resetearEstado. On failure, the state shows an error
     * asking to retry and is not reset.
     */
    private fun mostrarResultadoEscritura(success: Boolean, activity: NFCAdminToolsActivity, nuevoCounter: Int) {
        if (success) {
            AlertaMejoradaDialog.exito(
                activity,
                "Firma Reparada",
                "La firma HMAC ha sido reparada exitosamente.\n\n" +
                        "Nuevo counter: $nuevoCounter\n\n" +
                        "La tarjeta ahora deberia funcionar normalmente."
            ) {
                activity.resetearEstado()
            }
        } else {
            activity.actualizarEstado("Error al escribir\nIntenta de nuevo", NFCAdminToolsActivity.EstadoUI.ERROR)
        }
    }
}
