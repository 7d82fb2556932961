package com.rallenix.posberry.nfc

import android.nfc.Tag
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.calvotro.sdk.v3.mifare.connector.IMifareCardReaderClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class NFCAdminToolsActivity : BaseActivity() {

    companion object {}

    /**
     * Each message passed to actualizarEstado carries one of these states.
     */
    enum class EstadoUI {
        ESPERANDO,
        PROCESANDO,
        EXITO,
        ERROR,
        ADVERTENCIA
    }

    // ========== COMPONENTES NFC ==========
    private var nfcHelper: NFCHelper? = null // Newland
    private var isNewlandDevice = false // Si estamos en Newland
    private var mifareClient: IMifareCardReaderClient? = null // Clover
    private var isCloverDevice = false // Si estamos en Clover
    // ========== ESTADO ==========
    private var modoRepararChecksum = false
    private var diagnosticoParaChecksum: NFCAdminToolsActivity.DiagnosticoTarjeta? = null
    private var modoRepararEmpresa = false
    private var diagnosticoParaEmpresa: NFCAdminToolsActivity.DiagnosticoTarjeta? = null
    private var procesandoTag = false // Evita procesar dos tags a la vez

    // Espera minima entre dos formateos, en milisegundos
    private val DEBOUNCE_FORMATEO_MS: Long
    private var ultimoUidFormateado: String? = null
    private var permitirDeteccion = true // true = procesar, false = ignorar

    /**
     * Para Android: guarda el diagnostico y espera la tarjeta para verificar el UID
     */
    private fun repararChecksumAndroid(diagnostico: NFCAdminToolsActivity.DiagnosticoTarjeta) {
        // Guardar diagnostico para verificación posterior
        this.diagnosticoParaChecksum = diagnostico
        this.modoRepararChecksum = true
        this.permitirDeteccion = true  // Activar detección
        actualizarEstado( "Acerca la tarjeta al lector\n\nNo la retires hasta que termine", EstadoUI.PROCESANDO)
    }

    /**
     * Recibe el UID para verificar que sea la misma tarjeta del diagnostico
     */
    private fun repararChecksumTagAndroid(tag: Tag, uid: String) {
        // Without a saved diagnostic the mode is turned off, so later taps are not routed here
        // again.
        val diagnostico = diagnosticoParaChecksum ?: run {
            modoRepararChecksum = false
            actualizarEstado( "Error: No hay diagnostico para reparar", EstadoUI.ERROR)
            return
        }

        // The UID is checked before taking the lock, so a wrong card only shows an error and
        // leaves the repair armed for the right one. The comparison ignores case, so "04AB" and
        // "04ab" match.
        if (!uid.equals(diagnostico.uid, ignoreCase = true)) {
            actualizarEstado( "Error: UID diferente\n\nAcerca la misma tarjeta\nEsperado: ${diagnostico.uid.take(8)}...", EstadoUI.ERROR)
            return
        }

        // procesandoTag is set on this thread before the launch, so repeated detections of the
        // same card return here instead of starting a second write.
        if (procesandoTag) return
        procesandoTag = true
        actualizarEstado( "Reparando checksum...\nNo retires la tarjeta", EstadoUI.PROCESANDO)

        // Card I/O runs on Dispatchers.IO, with the checked diagnostic passed in.
        lifecycleScope.launch(Dispatchers.IO) {
            repararChecksumTagAndroidCoroutine(tag, uid, this@NFCAdminToolsActivity, diagnostico)
        }
    }


    /**
     * Muestra dialogo de confirmacion antes de reparar
     */
    private fun mostrarDialogoConfirmacionRepararEmpresa(diagnostico: NFCAdminToolsActivity.DiagnosticoTarjeta) {
        val posActual = com.rallenix.posberry.LocalPOS.getLocalPOS()
        // The company id written to the card is capped at 16 characters, so a 20-character id
        // keeps only its first 16. The dialog shows just the first 12.
        val nuevoIdEmpresa = if (posActual.idEmpresa.length > 16) {
            posActual.idEmpresa.substring(0, 16)
        } else {
            posActual.idEmpresa
        }

        val mensaje = buildString {
            appendLine("Esta operacion cambiara el idEmpresa de la tarjeta.")
            appendLine()
            // A card without an id shows "(ninguno)".
            appendLine("idEmpresa actual: ${diagnostico.idEmpresaTarjeta?.take(12) ?: "(ninguno)"}...")
            appendLine("idEmpresa nuevo: ${nuevoIdEmpresa.take(12)}...")
            appendLine()
            appendLine("Se mantendra:")
            // Amounts are in hundredths and are shown divided by 100.0, so 1250 appears as 12.5.
            appendLine("- Saldo normal: ${diagnostico.saldoNormal / 100.0}")
            appendLine("- Saldo cortesia: ${diagnostico.saldoCortesia / 100.0}")
            appendLine("- Costo tarjeta: ${diagnostico.costoTarjeta / 100.0}")
            appendLine()
            appendLine("La firma HMAC sera recalculada.")
            appendLine()
            append("Acerca la tarjeta y mantela quieta.")
        }

        com.rallenix.posberry.ui.AlertaMejoradaDialog.confirmar(
            activity = this,
            titulo = "Reparar Empresa",
            mensaje = mensaje,
            textoConfirmar = "REPARAR",
            textoCancelar = "CANCELAR",
            tipo = com.rallenix.posberry.ui.AlertaMejoradaDialog.TipoAlerta.ADVERTENCIA,
            onConfirm = { repararEmpresa(diagnostico) }
        )
    }

    /**
     * Ejecuta la reparacion segun el tipo de dispositivo
     */
    private fun repararEmpresa(diagnostico: NFCAdminToolsActivity.DiagnosticoTarjeta) {
        actualizarEstado( "Reparando empresa...\n\nNo retires la tarjeta", EstadoUI.PROCESANDO)
        // Newland takes precedence if both flags are set. Devices that are neither only arm the
        // mode and wait for a tag.
        when {
            isNewlandDevice -> repararEmpresaNewland(diagnostico)
            isCloverDevice -> repararEmpresaClover(diagnostico)
            else -> repararEmpresaAndroid(diagnostico)
        }
    }

    /**
     * Repara la relacion de empresa en Newland
     */
    private fun repararEmpresaNewland(diagnostico: NFCAdminToolsActivity.DiagnosticoTarjeta) {
        // The floor comes from the card's own counter in the diagnostic. It is set before the
        // reader opens, so the rewrite cannot use a counter below it.
        nfcHelper?.setMinWriteCounter(diagnostico.writeCounterTarjeta)

        // The balances are copied from the diagnostic, so the repair rewrites the same amounts. A
        // cost above zero marks the cost as charged.
        val balance = NFCHelper.NFCBalanceData(
            balance = diagnostico.saldoNormal,
            balanceCourtesy = diagnostico.saldoCortesia,
            balanceCardCost = diagnostico.costoTarjeta,
            hasCostCharged = diagnostico.costoTarjeta > 0,
            isClosed = false
        )

        nfcHelper?.openReader(
            NFCHelper.NFCProtocol.M1_CLASSIC,
            timeout = 15,
            listener = repararEmpresaNewlandListener(diagnostico, this, balance)
        )
    }

    /**
     * Repara la relacion de empresa en Clover
     */
    private fun repararEmpresaClover(diagnostico: NFCAdminToolsActivity.DiagnosticoTarjeta) {
        // Without a Clover client the screen state is left unchanged and only a toast is shown.
        val client = mifareClient ?: run {
            Toast.makeText(this, "Error: Clover NFC no conectado", Toast.LENGTH_SHORT).show()
            return
        }

        actualizarEstado("Acerca la tarjeta al lector...\n\nNo la retires hasta que termine", EstadoUI.PROCESANDO)

        lifecycleScope.launch(Dispatchers.IO) {
            repararEmpresaCloverCoroutine(diagnostico, client, this@NFCAdminToolsActivity)
        }
    }

    /**
     * Repara la relacion de empresa en Android
     */
    private fun repararEmpresaAndroid(diagnostico: NFCAdminToolsActivity.DiagnosticoTarjeta) {
        // Nothing is read here. The saved diagnostic and mode are picked up by
        // repararEmpresaTagAndroid when a tag arrives.
        diagnosticoParaEmpresa = diagnostico
        modoRepararEmpresa = true
        permitirDeteccion = true
        actualizarEstado( "Acerca la tarjeta al lector\n\nNo la retires hasta que termine", EstadoUI.PROCESANDO)
    }

    /**
     * Procesa el tag NFC para reparar la relacion de empresa en Android
     */
    private fun repararEmpresaTagAndroid(tag: Tag, uid: String) {

        val diagnostico = diagnosticoParaEmpresa ?: run {
            modoRepararEmpresa = false
            actualizarEstado( "Error: No hay diagnostico para reparar", EstadoUI.ERROR)
            return
        }

        if (!uid.equals(diagnostico.uid, ignoreCase = true)) {
            actualizarEstado("Error: UID diferente\n\nAcerca la misma tarjeta\nEsperado: ${diagnostico.uid.take(8)}...", EstadoUI.ERROR)
            return
        }

        if (procesandoTag) return
        procesandoTag = true
        actualizarEstado("Reparando empresa...\nNo retires la tarjeta", EstadoUI.PROCESANDO)

        lifecycleScope.launch(Dispatchers.IO) {
            repararEmpresaTagAndroidCoroutine(tag, diagnostico, uid, this@NFCAdminToolsActivity)
        }
    }


    /**
     * Muestra dialogo de confirmacion para formatear
     */
    private fun mostrarDialogoConfirmacionFormateo() {
        com.rallenix.posberry.ui.AlertaMejoradaDialog.confirmar(
            activity = this,
            titulo = "Formatear Tarjeta",
            mensaje = "Esta operacion reseteara la tarjeta a su estado de fabrica.\n\n" +
                    "- Saldo: 0\n" +
                    "- Se pierden todos los datos\n\n" +
                    "Esta accion es IRREVERSIBLE.",
            textoConfirmar = "FORMATEAR",
            textoCancelar = "CANCELAR",
            tipo = com.rallenix.posberry.ui.AlertaMejoradaDialog.TipoAlerta.ERROR,
            onConfirm = { activarModoFormateo() }
        )
    }

    private var modoFormateo = false
    private var timestampUltimoFormateo = 0L

    /**
     * Activa modo formateo y espera el tag
     */
    private fun activarModoFormateo() {
        modoFormateo = true
        permitirDeteccion = true
        actualizarEstado("MODO FORMATEO\n\nAcerca tu tarjeta al lector...", EstadoUI.ADVERTENCIA)

        // Only Newland opens the reader at once. Other devices stay in modoFormateo until a tag is
        // detected.
        when {
            isNewlandDevice -> {
                formatearTagNewland()
            }
        }
    }

    /**
     * Formatea tarjeta para Newland (M1 Classic)
     * Abre reader, lee contador, escribe, cierra
     */
    private fun formatearTagNewland() {
        // timestampUltimoFormateo starts at 0, so the first format passes the wait check. Only a
        // successful format moves it forward.
        val nowMillis = System.currentTimeMillis()

        // Espera minima entre formateos
        if (nowMillis - timestampUltimoFormateo < DEBOUNCE_FORMATEO_MS) {
            // Integer division rounds down. With a 5000 ms wait and 1200 ms elapsed, 3800 / 1000
            // shows "Espera 3 segundos".
            actualizarEstado("Espera ${((DEBOUNCE_FORMATEO_MS - (nowMillis - timestampUltimoFormateo)) / 1000).toInt()} segundos", EstadoUI.ADVERTENCIA)
            return
        }

        if (procesandoTag) return
        procesandoTag = true

        actualizarEstado("Formateando tarjeta...\n\nNo retires la tarjeta", EstadoUI.PROCESANDO)

        nfcHelper?.openReader(
            NFCHelper.NFCProtocol.M1_CLASSIC,
            timeout = 15,
            listener = object : NFCHelper.NFCListener {
                // This holds the UID reported by onTagDetected. It stays "" if the read completes
                // without a detection.
                var tempUid: String = ""

                override fun onTagDetected(uid: String) {
                    tempUid = uid
                }

                override fun onReadComplete(result: NFCHelper.NFCResult, tagData: NFCHelper.NFCTagData?) {
                    // On a failed read the reader is closed and both flags are cleared. With
                    // permitirDeteccion false, taps are ignored until a mode is armed again.
                    if (result !is NFCHelper.NFCResult.Success || tagData == null) {
                        // ✅ CERRAR
                        nfcHelper?.closeReader()

                        runOnUiThread {
                            actualizarEstado("Error leyendo tarjeta", EstadoUI.ERROR)
                        }
                        procesandoTag = false
                        permitirDeteccion = false
                        return
                    }

                    val pos = com.rallenix.posberry.LocalPOS.getLocalPOS()

                    // ✅ OBTENER CONTADOR CORRECTO DE MOVCAJA
                    val maxCounter = runBlocking {
                        maxCounterMovcaja(this@NFCAdminToolsActivity, tagData, pos)
                    }

                    // ✅ ESTABLECER CONTADOR MÍNIMO
                    nfcHelper?.setMinWriteCounter(maxCounter)

                    // ✅ ESCRIBIR EN SESIÓN ACTUAL (reader ya abierto desde formatearTagNewland)
                    val success = nfcHelper?.writeInCurrentSession(
                        protocol = NFCHelper.NFCProtocol.M1_CLASSIC,
                        initialBalance = 0,
                        initialBalanceCourtesy = null,
                        hasCostCharged = false,
                        isClosed = true
                    ) ?: false

                    // ✅ CERRAR READER INMEDIATAMENTE
                    nfcHelper?.closeReader()

                    if (success) {
                        // These are recorded only after a successful write, so a failed attempt
                        // does not start the wait.
                        timestampUltimoFormateo = System.currentTimeMillis()
                        ultimoUidFormateado = tempUid

                        // REGISTRAR EN MOVCAJA SOLO SI EL FORMATEO FUE EXITOSO
                        registrarResetEnMovcaja(tempUid)

                        // UI updates from the listener are always posted with runOnUiThread.
                        runOnUiThread {
                            com.rallenix.posberry.ui.AlertaMejoradaDialog.exito(
                                activity = this@NFCAdminToolsActivity,
                                titulo = "Formateo Exitoso",
                                mensaje = "Tarjeta formateada correctamente.\n\n" +
                                        "UID: $tempUid\n" +
                                        "Saldo: $0",
                                onFinalizar = { onFormateoExitosoAceptado(this@NFCAdminToolsActivity) }
                            )
                        }
                    } else {
                        runOnUiThread {
                            actualizarEstado("Error al formatear\nIntenta de nuevo", EstadoUI.ERROR)
                        }
                    }

                    // This runs after both success and failure of the write. The error, timeout
                    // and cancel callbacks do not clear modoFormateo.
                    modoFormateo = false
                    procesandoTag = false
                    permitirDeteccion = false
                }

                override fun onWriteComplete(result: NFCHelper.NFCResult) {
                    // ✅ CERRAR READER
                    nfcHelper?.closeReader()
                    procesandoTag = false
                    permitirDeteccion = false
                }

                override fun onError(message: String, exception: Exception?) {
                    // ✅ CERRAR READER
                    nfcHelper?.closeReader()

                    runOnUiThread {
                        actualizarEstado("Error: $message", EstadoUI.ERROR)
                    }
                    procesandoTag = false
                    permitirDeteccion = false
                }

                override fun onTimeout() {
                    // ✅ CERRAR READER
                    nfcHelper?.closeReader()

                    runOnUiThread {
                        actualizarEstado("Timeout", EstadoUI.ERROR)
                    }
                    procesandoTag = false
                    permitirDeteccion = false
                }

                override fun onCancelled() {
                    // ✅ CERRAR READER
                    nfcHelper?.closeReader()
                    procesandoTag = false
                    permitirDeteccion = false
                }
            },
            password = null
        )
    }


}
