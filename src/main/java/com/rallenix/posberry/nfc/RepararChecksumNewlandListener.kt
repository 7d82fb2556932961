package com.rallenix.posberry.nfc

import android.util.Log
import com.rallenix.posberry.ui.AlertaMejoradaDialog

// Listener para reparar checksum de tarjeta en Newland
class RepararChecksumNewlandListener(
    private val diagnostico: NFCAdminToolsActivity.DiagnosticoTarjeta,
    private val activity: NFCAdminToolsActivity,
    private val balanceData: NFCHelper.NFCBalanceData
) : NFCHelper.NFCListener {

    /**
     * Only logs the UID here, because the work happens once the read completes.
     */
    override fun onTagDetected(uid: String) {
        Log.d("NFC-AdminTools", "Tag detectado para reparar checksum: $uid")
    }

    /**
     * Every path closes the reader before posting its UI update with runOnUiThread.
     */
    override fun onReadComplete(result: NFCHelper.NFCResult, tagData: NFCHelper.NFCTagData?) {
        when {
            result is NFCHelper.NFCResult.Success && tagData != null -> {
                // The fixed data is written only to the card that was diagnosed, so a different
                // card is rejected untouched.
                if (tagData.uid == diagnostico.uid) {
                    // A missing nfcHelper counts as a failed write.
                    val success = activity.nfcHelper?.writeBalanceData(
                        NFCHelper.NFCProtocol.M1_CLASSIC,
                        balanceData,
                        null,
                        false,
                        false
                    ) ?: false

                    activity.nfcHelper?.closeReader()

                    activity.runOnUiThread {
                        if (success) {
                            AlertaMejoradaDialog.exito(activity, "Checksum Reparado",
                                "El checksum ha sido reparado exitosamente.\n\nLa tarjeta ahora deberia funcionar normalmente.") {
                                // The state resets only after the success dialog is dismissed.
                                activity.resetearEstado()
                            }
                        } else {
                            activity.actualizarEstado("Error al escribir\nIntenta de nuevo", NFCAdminToolsActivity.EstadoUI.ERROR)
                        }
                    }
                } else {
                    activity.nfcHelper?.closeReader()
                    activity.runOnUiThread {
                        activity.actualizarEstado("Error: UID diferente\nAcerca la misma tarjeta", NFCAdminToolsActivity.EstadoUI.ERROR)
                    }
                }
            }
            else -> {
                activity.nfcHelper?.closeReader()
                activity.runOnUiThread {
                    activity.actualizarEstado("Error leyendo tarjeta", NFCAdminToolsActivity.EstadoUI.ERROR)
                }
            }
        }
    }

    override fun onWriteComplete(result: NFCHelper.NFCResult) {
        // No usado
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

    /**
     * Cancelling closes the reader without showing any status.
     */
    override fun onCancelled() {
        activity.nfcHelper?.closeReader()
    }
}
