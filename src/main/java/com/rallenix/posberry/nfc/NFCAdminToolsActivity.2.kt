package com.rallenix.posberry.nfc

import android.app.PendingIntent
import android.content.Intent
import android.media.ToneGenerator
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight
import android.nfc.tech.NfcA
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.calvotro.sdk.v3.mifare.connector.IMifareCardReaderClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activity para Admin Tools - NFC
 */
class NFCAdminToolsActivity : BaseActivity() {

    // NFC
    private var nfcAdapter: NfcAdapter? = null
    private var pendingIntent: PendingIntent? = null
    private var foregroundDispatchEnabled: Boolean = false

    // Clover mifare connector
    private var mifareClient: IMifareCardReaderClient? = null
    private var isCloverServiceConnected: Boolean = false
    private var pollingJob: Job? = null

    private var isCloverDevice = false
    private var isNewlandDevice = false

    // ToneGenerator para sonidos de feedback
    private var toneGenerator: ToneGenerator? = null

    // NFC Helper para Newland
    private var nfcHelper: NFCHelper? = null


    // Estado
    private var procesandoTag = false
    private var modoFormateo = false
    private var modoFormateoBulk = false
    private var modoReparacion = false
    private var modoRepararChecksum = false
    private var modoRepararEmpresa = false
    private var permitirDeteccion = true

    // Estados para la UI
    enum class EstadoUI {
        ESPERANDO, PROCESANDO, EXITO, ERROR, ADVERTENCIA
    }

    private fun iniciarPollingClover() {
        if (!isCloverServiceConnected) {
            actualizarEstado("Esperando conexion Clover...", EstadoUI.PROCESANDO)
            return
        }

        // Cancel any earlier poller so repeated onResume calls never leave two loops reading the
        // card at once.
        pollingJob?.cancel()
        pollingJob = lifecycleScope.launch(Dispatchers.IO) {
            // The loop ends once a tag is being processed or the Clover service disconnects, so
            // polling has to be started again afterwards; iniciarPollingClover is what starts it.
            while (isCloverServiceConnected && !procesandoTag) {
                try {
                    // While detection is paused the loop keeps running and checks the flag again
                    // every 500 ms instead of ending.
                    if (!permitirDeteccion) {
                        delay(500)
                        continue
                    }

                    val uuid = mifareClient?.cardUuid()
                    if (uuid != null && uuid.cardCardUuid != null) {
                        val uidClover = uuid.cardCardUuid
                        Log.d("NFC-AdminTools", "TAG CLOVER DETECTADO: $uidClover")
                        // Hand the UID to the main thread; the IO loop suspends here until that
                        // call returns.
                        withContext(Dispatchers.Main) {
                            iniciarPollingCloverUuid(uidClover)
                        }
                        // A 3 s pause after a card is reported, against 300 ms when none is found,
                        // so a card left on the reader is not reported again right away.
                        delay(3000) // pausa larga después de un tag válido
                    } else {
                        delay(300) // polling de espera normal
                    }
                } catch (e: Exception) {
                    Log.e("NFC-AdminTools", "Error en polling Clover", e)
                    // A failed read does not end polling; the loop waits 1 s and tries again.
                    delay(1000)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isCloverDevice) {
            iniciarPollingClover()
        } else if (!isNewlandDevice && permitirDeteccion) {
            nfcAdapter?.let { adapter ->
                try {
                    // Foreground Dispatch para tags MifareClassic, MifareUltralight y NfcA
                    val techList = arrayOf(
                        arrayOf(MifareClassic::class.java.name),
                        arrayOf(MifareUltralight::class.java.name),
                        arrayOf(NfcA::class.java.name)
                    )
                    // pendingIntent must already be set here; intent filters are null, so only the
                    // tech list limits which tags are dispatched.
                    adapter.enableForegroundDispatch(this, pendingIntent, null, techList)
                    foregroundDispatchEnabled = true
                } catch (e: SecurityException) {
                    Log.e("NFC-AdminTools", "SecurityException al habilitar foreground dispatch: ${e.message}")
                    foregroundDispatchEnabled = false
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // The flag makes sure dispatch is only disabled after a successful enable.
        if (!isCloverDevice && foregroundDispatchEnabled) {
            try {
                nfcAdapter?.disableForegroundDispatch(this)
                foregroundDispatchEnabled = false
            } catch (e: SecurityException) {
                Log.e("NFC-AdminTools", "SecurityException al deshabilitar foreground dispatch: ${e.message}")
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        pollingJob?.cancel()
        // Disconnect only a client whose service is still connected.
        if (isCloverDevice && isCloverServiceConnected && mifareClient != null) {
            mifareClient?.disconnect()
        }
        if (isNewlandDevice) {
            try {
                nfcHelper?.closeReader()
            } catch (e: Exception) {
                Log.d("NFC-AdminTools", "Newland NFC ya estaba cerrado")
            }
        }
        toneGenerator?.release()
        toneGenerator = null
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // While bulk formatting is active, Back ends that mode and the activity stays open.
        if (modoFormateoBulk) {
            cancelarModoFormateoBulk()
        } else {
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Evitar procesar múltiples tags a la vez
        if (procesandoTag || !permitirDeteccion) return

        // All three discovery actions are accepted, whichever one the dispatch delivers.
        if (intent?.action == NfcAdapter.ACTION_TAG_DISCOVERED ||
            intent?.action == NfcAdapter.ACTION_TECH_DISCOVERED ||
            intent?.action == NfcAdapter.ACTION_NDEF_DISCOVERED) {

            intent?.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)?.let { tag ->
                val uidBytes = tag.id
                // UID en hexadecimal lowercase
                val uid = MifareKeyManager.bytesToHexLowercase(uidBytes)

                // Order matters: the repair modes win over bulk formatting, bulk wins over single
                // formatting, and diagnosis runs only when no mode flag is set.
                when {
                    modoReparacion -> repararFirmaTagAndroid(tag, uid)
                    modoRepararChecksum -> repararChecksumTagAndroid(tag, uid)
                    modoRepararEmpresa -> repararEmpresaTagAndroid(tag, uid)
                    modoFormateoBulk -> procesarTagFormateoBulkAndroid(tag, uid)
                    modoFormateo -> formatearTagAndroid(tag, uid)
                    else -> diagnosticarTagAndroid(tag, uid)
                }
            }
        }
    }

    /**
     * Lee la tarjeta NFC usando NFCHelper
     */
    private fun verificarTagNewland() {
        if (procesandoTag) return
        procesandoTag = true

        actualizarEstado("Leyendo tarjeta...", EstadoUI.PROCESANDO)

        // Abrir lector NFC y esperar tag usando NFCHelper
        nfcHelper?.openReader(
            NFCHelper.NFCProtocol.M1_CLASSIC,
            10,
            object : NFCHelper.NFCListener {
                override fun onTagDetected(uid: String) {
                    Log.d("NFC-AdminTools", "Newland tag detectado: $uid")
                    // No cambiar UI todavía, esperamos a onReadComplete
                }

                override fun onReadComplete(result: NFCHelper.NFCResult, tagData: NFCHelper.NFCTagData?) {
                    // Every callback closes the reader first, so no outcome leaves it open.
                    nfcHelper?.closeReader()
                    if (result is NFCHelper.NFCResult.Success && tagData != null) {
                        // Procesar el resultado de la lectura
                        lifecycleScope.launch {
                            procesarTagNewland(tagData)
                        }
                    } else {
                        actualizarEstado("Error leyendo tarjeta\n$result", EstadoUI.ERROR)
                    }
                    // Both flags are reset as soon as the callback returns, before the launched
                    // procesarTagNewland has finished.
                    procesandoTag = false
                    // Each Newland read turns detection off, so the next card is only read after
                    // detection is allowed again.
                    permitirDeteccion = false
                }

                override fun onError(message: String, exception: Exception?) {
                    nfcHelper?.closeReader()
                    actualizarEstado("Error: $message", EstadoUI.ERROR)
                    procesandoTag = false
                    permitirDeteccion = false
                }

                override fun onCancelled() {
                    nfcHelper?.closeReader()
                    procesandoTag = false
                    permitirDeteccion = false
                }

                override fun onTimeout() {
                    nfcHelper?.closeReader()
                    actualizarEstado("Timeout - No se detecto tarjeta", EstadoUI.ERROR)
                    procesandoTag = false
                    permitirDeteccion = false
                }

                override fun onWriteComplete(result: NFCHelper.NFCResult) {
                    // No se usa en Admin Tools
                }
            },
            null
        )
    }

    /**
     * Diagnóstico completo del tag Android
     */
    private fun diagnosticarTagAndroid(tag: Tag, uid: String) {
        // The same guard as in onNewIntent, so a second tag is ignored while a diagnosis is
        // running.
        if (procesandoTag) return
        procesandoTag = true

        actualizarEstado("Leyendo tarjeta...", EstadoUI.PROCESANDO)
        
        // Ejecutar toda la lógica en background thread
        lifecycleScope.launch(Dispatchers.IO) {
            diagnosticarTagAndroidCorrutina(tag, uid)
        }
    }

}
