package com.rallenix.posberry.nfc

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import kotlinx.coroutines.runBlocking

class NFCAdminToolsActivity : BaseActivity() {

    companion object

    var nfcHelper: NFCHelper? = null

    // Estado
    var modoFormateoBulk = false
    var contadorFormateadosBulk = 0
    // Formateo masivo Newland: guard reentrancia + confirmacion saldo antes de formatear
    var procesandoTag = false
    /**
     * Set while the balance dialog is open. The UID is cleared on either button, and the balance
     * is never reset here.
     */
    private var esperandoConfirmacionSaldo = false
    private var uidPendienteConfirmacion: String? = null
    private var saldoPendienteConfirmacion = 0
    // Handler reutilizable del hilo principal
    val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    // ══════════════════════════════════════════════════════════════════
    // FORMATEO MASIVO - Bulk NFC Newland (M1)
    // Flujo: openReader(M1, 30s) -> onTagDetected(uid) -> lectura -> si saldo>0
    //        confirmar Formatear/Omitir -> formatearTarjetaBulkNewland.
    //        Guard reentrancia: variable procesandoTag.
    // ══════════════════════════════════════════════════════════════════
    fun procesarFormateoBulkNewland() {
        // Reentrancy guard. It is set before the reader opens, so a call made while a session or
        // dialog flow is running returns at once.
        if (procesandoTag) return
        procesandoTag = true

        nfcHelper?.openReader(
            NFCHelper.NFCProtocol.M1_CLASSIC,
            30,
            object : NFCHelper.NFCListener {
                // Filled by onTagDetected and used later in onReadComplete. It stays empty if no
                // tag was reported before the read finished.
                var tempUid: String = ""

                override fun onTagDetected(uid: String) {
                    tempUid = uid
                }

                override fun onReadComplete(result: NFCHelper.NFCResult, tagData: NFCHelper.NFCTagData?) {
                    if (result is NFCHelper.NFCResult.Success && tagData != null) {
                        // A missing balanceData counts as 0. For example, 1500 normal + 250
                        // courtesy gives 1750 cents.
                        val saldoCentavos = (tagData.balanceData?.saldoNormal ?: 0) +
                                (tagData.balanceData?.saldoCortesia ?: 0)

                        if (saldoCentavos > 0) {
                            // The session is closed before the dialog opens. The confirmed path
                            // must therefore reopen the reader and ask for the same card again.
                            nfcHelper?.closeReader()
                            runOnUiThread { mostrarConfirmacionSaldoBulkNewland(tempUid, saldoCentavos) }
                        } else {
                            formatearTarjetaBulkNewland(tempUid)
                        }
                    } else {
                        // A failed read or null tagData goes straight to formatting, with no
                        // balance check and no dialog.
                        formatearTarjetaBulkNewland(tempUid)
                    }
                }

                override fun onError(message: String, exception: Exception?) {
                    nfcHelper?.closeReader()
                    runOnUiThread {
                        actualizarEstadoBulk("Error: $message", error = true)
                        procesandoTag = false
                        if (modoFormateoBulk) {
                            // Errors retry after 2000 ms, and only while bulk mode is still on.
                            mainHandler.postDelayed({ procesarFormateoBulkNewland() }, 2000)
                        }
                    }
                }

                override fun onTimeout() {
                    nfcHelper?.closeReader()
                    // Re-abrir sesion mientras siga activo el modo masivo.
                    runOnUiThread {
                        procesandoTag = false
                        if (modoFormateoBulk) procesarFormateoBulkNewland()
                    }
                }

                // Cancelling releases the guard without scheduling another session. It is not
                // posted to the UI thread.
                override fun onCancelled() {
                    nfcHelper?.closeReader()
                    procesandoTag = false
                }

                override fun onWriteComplete(result: NFCHelper.NFCResult) {
                    // Sin uso en este flujo
                }
            },
            null
        )
    }

    // Dialogo con el saldo de la tarjeta y decision Formatear/Omitir.
    private fun mostrarConfirmacionSaldoBulkNewland(uid: String, saldoCentavos: Int) {
        esperandoConfirmacionSaldo = true
        uidPendienteConfirmacion = uid
        saldoPendienteConfirmacion = saldoCentavos
        // The guard is released while the dialog waits. Either button then restarts the flow on
        // its own.
        procesandoTag = false

        // Cents to currency units, so 1750 becomes 17.5 before formatting.
        val saldoFormateado = Globales.formatearDecimales(saldoCentavos / 100.0)

        reproducirSonidoAdvertencia()
        actualizarEstadoBulk(
            "TARJETA CON SALDO\n\nSaldo: $$saldoFormateado\nUID: ${uid.take(8)}...",
            atencion = true
        )

        com.rallenix.posberry.ui.AlertaMejoradaDialog.confirmar(
            activity = this,
            titulo = "Tarjeta con Saldo",
            mensaje = "Esta tarjeta tiene saldo disponible:\n\n" +
                    "Saldo: $$saldoFormateado\n" +
                    "UID: ${uid.take(8)}...\n\n" +
                    "Se perdera todo el saldo si se formatea.",
            textoBotonPositivo = "FORMATEAR",
            textoBotonNegativo = "OMITIR",
            tipo = com.rallenix.posberry.ui.AlertaMejoradaDialog.TipoAlerta.ERROR,
            onConfirmar = {
                esperandoConfirmacionSaldo = false
                uidPendienteConfirmacion = null
                formatearTarjetaBulkNewlandConSaldo(uid)
            },
            onCancelar = {
                esperandoConfirmacionSaldo = false
                uidPendienteConfirmacion = null
                actualizarEstadoBulk(
                    "Tarjeta omitida\n\n" +
                    "Tarjetas formateadas: $contadorFormateadosBulk\n\n" +
                    "Acerca la siguiente tarjeta..."
                )
                if (modoFormateoBulk) {
                    // An omitted card restarts the loop after 1000 ms, shorter than the 2000 ms
                    // error retry.
                    mainHandler.postDelayed({ procesarFormateoBulkNewland() }, 1000)
                }
            }
        )
    }

    // Formatea la tarjeta en la sesion abierta, tomando como write counter minimo
    // el ultimo registrado en movcaja para este UID.
    fun formatearTarjetaBulkNewland(uid: String) {
        runOnUiThread {
            actualizarEstadoBulk("Formateando...\n\nNo retires la tarjeta")
        }

        // Ultimo write_counter registrado en movcaja para este UID (0 si no hay).
        val localPOS = LocalPOS.getLocalPOS()
        // Blocks the calling thread until the query returns. A missing database or DAO, or a null
        // result, yields 0.
        val ultimoWriteCounter = runBlocking {
            val db = POSBerryRoomDatabase.getDatabase(this@NFCAdminToolsActivity)
            val nfcTagPattern = "NFC:$uid%"
            db?.movcajaDao()?.obtenerUltimoWriteCounter(nfcTagPattern, localPOS.idEmpresa) ?: 0
        }
        // Set before writeInCurrentSession so it applies to this write.
        nfcHelper?.setMinWriteCounter(ultimoWriteCounter)

        // Writes in the session left open by openReader, with block 0 and null data. If nfcHelper
        // is null the result is false.
        val formateoExitoso = nfcHelper?.writeInCurrentSession(
            NFCHelper.NFCProtocol.M1_CLASSIC,
            0,
            null,
            autenticarM1 = false,
            omitirGate = true
        ) ?: false

        // Closed on both success and failure, before any UI update.
        nfcHelper?.closeReader()

        if (formateoExitoso) {
            // The reset is recorded before the counter is incremented.
            registrarResetEnMovcaja(uid)

            // Incremented on the calling thread, not inside runOnUiThread.
            contadorFormateadosBulk++
            runOnUiThread {
                reproducirSonidoExito()
                actualizarEstadoBulk(
                    "FORMATEADA\n\n" +
                    "Tarjetas formateadas: $contadorFormateadosBulk\n\n" +
                    "Acerca la siguiente tarjeta...",
                    exito = true
                )
                procesandoTag = false
                // modoFormateoBulk is checked when the delay fires. Leaving bulk mode within these
                // 1500 ms stops the loop.
                mainHandler.postDelayed({
                    if (modoFormateoBulk) {
                        actualizarEstadoBulk(
                            "Listo para formateo masivo\n\n" +
                            "Tarjetas formateadas: $contadorFormateadosBulk\n\n" +
                            "Acerca la siguiente tarjeta..."
                        )
                        procesarFormateoBulkNewland()
                    }
                }, 1500)
            }
        } else {
            runOnUiThread {
                actualizarEstadoBulk("Error al formatear\n\nIntenta de nuevo", error = true)
                procesandoTag = false
                if (modoFormateoBulk) {
                    mainHandler.postDelayed({ procesarFormateoBulkNewland() }, 2000)
                }
            }
        }
    }

    // Formatea una tarjeta con saldo ya confirmado: pide acercar la misma tarjeta
    // y la formatea en la sesion abierta.
    fun formatearTarjetaBulkNewlandConSaldo(uid: String) {
        // Set here because this path does not go through procesarFormateoBulkNewland.
        procesandoTag = true
        actualizarEstadoBulk("Formateando...\n\nAcerca la misma tarjeta")

        // Shorter window (15 s, against 30 s in the normal loop) to bring back the confirmed card.
        nfcHelper?.openReader(
            NFCHelper.NFCProtocol.M1_CLASSIC,
            15,
            object : NFCHelper.NFCListener {
                override fun onTagDetected(uidDetectado: String) {
                    // Only the card confirmed in the dialog is written. Any other UID shows a
                    // message but leaves the session open until timeout or error.
                    if (uidDetectado == uid) {
                        val exito = nfcHelper?.writeInCurrentSession(
                            NFCHelper.NFCProtocol.M1_CLASSIC,
                            0,
                            null,
                            autenticarM1 = false,
                            omitirGate = true
                        ) ?: false
                        nfcHelper?.closeReader()

                        if (exito) {
                            registrarResetEnMovcaja(uidDetectado)
                            contadorFormateadosBulk++
                            runOnUiThread {
                                reproducirSonidoExito()
                                actualizarEstadoBulk(
                                    "FORMATEADA CON SALDO OMITIDO\n\n" +
                                    "Tarjetas formateadas: $contadorFormateadosBulk\n\n" +
                                    "Acerca la siguiente tarjeta..."
                                )
                                procesandoTag = false
                                mainHandler.postDelayed({
                                    if (modoFormateoBulk) {
                                        actualizarEstadoBulk(
                                            "Listo para formateo masivo\n\n" +
                                            "Tarjetas formateadas: $contadorFormateadosBulk\n\n" +
                                            "Acerca la siguiente tarjeta..."
                                        )
                                        procesarFormateoBulkNewland()
                                    }
                                }, 1500)
                            }
                        } else {
                            runOnUiThread {
                                actualizarEstadoBulk("Error al formatear\n\nIntenta de nuevo", error = true)
                                procesandoTag = false
                                if (modoFormateoBulk) {
                                    mainHandler.postDelayed({ procesarFormateoBulkNewland() }, 2000)
                                }
                            }
                        }
                    } else {
                        runOnUiThread { actualizarEstadoBulk("Tarjeta diferente", error = true) }
                    }
                }

                override fun onReadComplete(result: NFCHelper.NFCResult, tagData: NFCHelper.NFCTagData?) {}

                override fun onWriteComplete(result: NFCHelper.NFCResult) {}

                override fun onError(message: String, exception: Exception?) {
                    nfcHelper?.closeReader()
                    runOnUiThread {
                        actualizarEstadoBulk("Error: $message", error = true)
                        procesandoTag = false
                        if (modoFormateoBulk) {
                            mainHandler.postDelayed({ procesarFormateoBulkNewland() }, 2000)
                        }
                    }
                }

                // On timeout the confirmed card stays unformatted and the normal loop resumes.
                override fun onTimeout() {
                    nfcHelper?.closeReader()
                    // Volver al flujo de formateo normal en vez de seguir esperando la misma tarjeta.
                    runOnUiThread {
                        procesandoTag = false
                        if (modoFormateoBulk) {
                            procesarFormateoBulkNewland()
                        }
                    }
                }

                override fun onCancelled() {
                    nfcHelper?.closeReader()
                    procesandoTag = false
                }
            },
            null
        )
    }

}
