/*
 * Handles the card read of a company repair attempt. When the read succeeds and the card's UID
 * equals the diagnosed one, it writes the prepared balance data with the M1_CLASSIC protocol and
 * reports success or failure. Every read outcome, and the write, error, timeout and cancel
 * callbacks, close the reader. All UI changes go through runOnUiThread. It leaves procesandoTag
 * and modoRepararEmpresa unchanged.
 */
package com.rallenix.posberry.nfc

import android.util.Log
import com.rallenix.posberry.nfc.NFCAdminToolsActivity.EstadoUI
import com.rallenix.posberry.ui.AlertaMejoradaDialog

/**
 * Listener para reparar la empresa de una tarjeta.
 * Si la tarjeta leida tiene el mismo UID, escribe SOLO datos de saldo.
 */
class RepararEmpresaNewlandListener(
    private val diagnostico: NFCAdminToolsActivity.DiagnosticoTarjeta,
    private val activity: NFCAdminToolsActivity,
    private val balanceData: NFCHelper.NFCBalanceData
) : NFCHelper.NFCListener {

    override fun onTagDetected(uid: String) {
        Log.d("NFC-AdminTools", "Tag detectado para reparar empresa: $uid")
    }

    override fun onReadComplete(result: NFCHelper.NFCResult, tagData: NFCHelper.NFCTagData?) {
        when (result) {
            is NFCHelper.NFCResult.Success -> {
                if (tagData != null) {
                    // Verificar que es el mismo UID
                    if (tagData.uid != diagnostico.uid) {
                        // A different UID stops here, before any write, so balance data meant for
                        // the diagnosed card never reaches another card, and the user is asked to
                        // present the same one.
                        activity.nfcHelper?.closeReader()
                        activity.runOnUiThread {
                            activity.actualizarEstado("Error: UID diferente\nAcerca la misma tarjeta", EstadoUI.ERROR)
                        }
                        return
                    }

                    // Escribir SOLO datos de saldo
                    val writeResult = activity.nfcHelper?.writeBalanceData(
                        NFCHelper.NFCProtocol.M1_CLASSIC,
                        balanceData,
                        null,
                        false,
                        true
                    ) ?: false

                    // The reader is closed whether or not the write worked. A null nfcHelper makes
                    // writeResult false and leads to the failure message.
                    activity.nfcHelper?.closeReader()

                    if (writeResult) {
                        Log.d("NFC-AdminTools", "Empresa reparada exitosamente - UID: ${tagData.uid}")

                        activity.runOnUiThread {
                            // Dismissing this dialog leaves the screen through the back dispatcher
                            // instead of resetting state.
                            AlertaMejoradaDialog.exito(
                                activity,
                                "Empresa Reparada",
                                "La tarjeta ahora pertenece a esta empresa.\n\n" +
                                "UID: ${tagData.uid.take(8)}...\n" +
                                "Saldo mantenido: ${(diagnostico.saldoNormal + diagnostico.saldoCortesia) / 100.0}"
                            ) {
                                // Volver a la pantalla anterior
                                activity.onBackPressedDispatcher.onBackPressed()
                            }
                        }
                    } else {
                        activity.runOnUiThread {
                            activity.actualizarEstado("Error al reparar empresa\nIntenta de nuevo", EstadoUI.ERROR)
                        }
                    }
                } else {
                    activity.nfcHelper?.closeReader()
                    activity.runOnUiThread {
                        activity.actualizarEstado("Error leyendo tarjeta", EstadoUI.ERROR)
                    }
                }
            }
            else -> {
                // Any non-Success result gets the same generic read error as a missing tagData.
                activity.nfcHelper?.closeReader()
                activity.runOnUiThread {
                    activity.actualizarEstado("Error leyendo tarjeta", EstadoUI.ERROR)
                }
            }
        }
    }

    /**
     * The write's outcome is taken from writeBalanceData's return value in onReadComplete, so this
     * callback only closes the reader.
     */
    override fun onWriteComplete(result: NFCHelper.NFCResult) {
        activity.nfcHelper?.closeReader()
    }

    override fun onError(message: String, exception: Exception?) {
        activity.nfcHelper?.closeReader()
        activity.runOnUiThread {
            activity.actualizarEstado("Error: $message", EstadoUI.ERROR)
        }
    }

    override fun onTimeout() {
        activity.nfcHelper?.closeReader()
        activity.runOnUiThread {
            activity.actualizarEstado("Timeout", EstadoUI.ERROR)
        }
    }

    override fun onCancelled() { activity.nfcHelper?.closeReader() }
}
