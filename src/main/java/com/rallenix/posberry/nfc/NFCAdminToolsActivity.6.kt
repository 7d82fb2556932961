package com.rallenix.posberry.nfc

import android.nfc.Tag
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.ui.AlertaMejoradaDialog
import com.calvotro.sdk.v3.mifare.connector.IMifareCardReaderClient
import com.calvotro.sdk.v3.mifare.model.MifareCardDataRequest
import com.calvotro.sdk.v3.mifare.model.MifareCardKey
import com.calvotro.sdk.v3.mifare.model.MifareCardWriteRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NFCAdminToolsActivity : BaseActivity() {
    
    companion object {
        private const val TAG = "NFC-AdminTools"
    }
    
    // ========================================================================
    // COMPONENTES NFC
    // ========================================================================
    
    private var nfcHelper: NFCHelper? = null
    private var mifareClient: IMifareCardReaderClient? = null
    private var isCloverDevice = false
    private var isNewlandDevice = false
    
    // ========================================================================
    // ESTADO
    // ========================================================================
    
    private var modoReparacion = false  // Si está en modo reparación
    private var diagnosticoParaReparar: DiagnosticoTarjeta? = null
    /**
     * Only meaningful while modoReparacion is true; it is set together with
     * diagnosticoParaReparar.
     */
    private var nuevoCounterParaReparar: Int = 0
    
    /**
     * Guards against starting a second tag write while one is running; it is not cleared in the
     * code above.
     */
    private var procesandoTag = false
    private var permitirDeteccion = true
    
    // ========================================================================
    // ESTADOS UI
    // ========================================================================
    
    enum class EstadoUI {
        ESPERANDO,      // Listo, esperando tarjeta
        PROCESANDO,     // Procesando, no retirar
        EXITO,          // Operación exitosa
        ERROR,          // Error
        ADVERTENCIA     // Acción sugerida
    }
    
    // ========================================================================
    // DIÁLOGOS DE CONFIRMACIÓN
    // ========================================================================
    
    /**
     * Muestra diálogo de confirmación para sincronizar counter
     */
    private fun mostrarDialogoConfirmacionSyncCounter(diagnostico: DiagnosticoTarjeta) {
        val maxMovCajaCounter = (diagnostico.writeCounterMovcaja ?: 0)
        // Sync takes only the movcaja counter plus one and ignores the card's own counter: movcaja
        // 7 gives 8, and no movcaja value gives 1.
        val nuevoCounter = maxMovCajaCounter + 1
        
        val mensaje = buildString {
            append("Esta operacion actualizara el WriteCounter de la tarjeta.\n\n")
            append("Counter actual tarjeta: ${diagnostico.writeCounterTarjeta}\n")
            append("Counter maximo movcaja: ${diagnostico.writeCounterMovcaja ?: "N/A"}\n")
            append("Nuevo counter: $nuevoCounter\n\n")
            append("Esto es necesario cuando el counter de la tarjeta es menor al registrado.")
        }
        
        AlertaMejoradaDialog.confirmar(
            this,
            "Sincronizar Counter",
            mensaje,
            "SINCRONIZAR",
            "CANCELAR",
            AlertaMejoradaDialog.TipoAlerta.ADVERTENCIA,
            {
                repararFirma(diagnostico, nuevoCounter)
            }
        )
    }
    
    /**
     * Muestra diálogo de confirmación para reparar firma
     */
    private fun mostrarDialogoConfirmacionReparar(diagnostico: DiagnosticoTarjeta) {
        // Repair goes past whichever counter is higher, so the new value beats both: card 5 and
        // movcaja 7 give 8; card 9 and no movcaja value give 10.
        val maxCounter = maxOf(
            diagnostico.writeCounterTarjeta,
            diagnostico.writeCounterMovcaja ?: 0
        )
        val nuevoCounter = maxCounter + 1
        
        val mensaje = buildString {
            append("Esta operacion reparara la firma de la tarjeta.\n\n")
            append("Counter actual tarjeta: ${diagnostico.writeCounterTarjeta}\n")
            append("Counter maximo movcaja: ${diagnostico.writeCounterMovcaja ?: "N/A"}\n")
            append("Nuevo counter: $nuevoCounter\n\n")
            append("Se calculara una nueva firma HMAC con los datos actuales.\n\n")
            append("Acerca la tarjeta y mantela quieta.")
        }
        
        AlertaMejoradaDialog.confirmar(
            this,
            "Reparar Firma HMAC",
            mensaje,
            "REPARAR",
            "CANCELAR",
            AlertaMejoradaDialog.TipoAlerta.ADVERTENCIA,
            {
                repararFirma(diagnostico, nuevoCounter)
            }
        )
    }
    
    /**
     * Muestra diálogo de confirmación para reparar checksum
     */
    private fun mostrarDialogoConfirmacionRepararChecksum(diagnostico: DiagnosticoTarjeta) {
        val mensaje = buildString {
            append("Esta operacion recalculara el checksum de la tarjeta.\n\n")
            // The balance is held in hundredths: 1250 is shown as 12.5.
            append("Saldo disponible: ${diagnostico.saldoDisponible / 100.0}\n\n")
            append("El checksum se calculara usando el saldo actual y se escribira en la tarjeta.\n\n")
            append("Acerca la tarjeta y mantela quieta.")
        }
        
        AlertaMejoradaDialog.confirmar(
            this,
            "Reparar Checksum",
            mensaje,
            "REPARAR",
            "CANCELAR",
            AlertaMejoradaDialog.TipoAlerta.ADVERTENCIA,
            {
                repararChecksum(diagnostico)
            }
        )
    }
    
    // ========================================================================
    // REPARACIÓN DE FIRMA HMAC
    // ========================================================================
    
    /**
     * Inicia el proceso de reparación de firma
     */
    private fun repararFirma(diagnostico: DiagnosticoTarjeta, nuevoCounter: Int) {
        actualizarEstado("Reparando firma...\n\nNo retires la tarjeta", EstadoUI.PROCESANDO)
        
        // Newland is checked before Clover, so if both flags are set the Newland path runs;
        // neither flag falls back to the plain Android reader.
        if (isNewlandDevice) {
            repararFirmaNewland(diagnostico, nuevoCounter)
        } else if (isCloverDevice) {
            repararFirmaClover(diagnostico, nuevoCounter)
        } else {
            repararFirmaAndroid(diagnostico, nuevoCounter)
        }
    }
    
    /**
     * Repara firma en Newland
     */
    private fun repararFirmaNewland(diagnostico: DiagnosticoTarjeta, nuevoCounter: Int) {
        // El counter mínimo queda justo por debajo del nuevo counter
        nfcHelper?.setMinWriteCounter(nuevoCounter - 1)
        
        val nfcData = NFCHelper.NFCBalanceData(
            saldo = diagnostico.saldoNormal,
            saldoCortesia = diagnostico.saldoCortesia,
            costoTarjeta = diagnostico.costoTarjeta,
            isItemFidelizacion = true,
            isVencimiento = false
        )

        nfcHelper?.openReader(
            NFCHelper.NFCProtocol.M1_CLASSIC,
            15,
            repararFirmaNewlandListener(
                diagnostico, this, nfcData, nuevoCounter
            ),
            null
        ) 
    }
    
    /**
     * Repara firma en Clover
     */
    private fun repararFirmaClover(diagnostico: DiagnosticoTarjeta, nuevoCounter: Int) {
        val client = mifareClient
        // With no Clover client the operation stops here with only a toast.
        if (client == null) {
            Toast.makeText(this, "Error: Clover NFC no conectado", Toast.LENGTH_SHORT).show()
            return
        }

        actualizarEstado("Reparando firma...\nNo retires la tarjeta", EstadoUI.PROCESANDO)
        
        // The write is started in lifecycleScope, so it is cancelled if the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            repararFirmaCloverCoroutine(
                diagnostico, 
                nuevoCounter, 
                this@NFCAdminToolsActivity,
                client
            )
        }
    }

    /**
     * Escribe un bloque completo (16 bytes) con reintentos
     */
    private fun escribirBloqueClover(
        client: IMifareCardReaderClient,
        blockNum: Int,
        keyHex: String,
        dataHex: String,
        blockName: String
    ): Boolean {
        // Up to 5 attempts, with 200 ms pauses only between them, so a block that always fails
        // blocks the calling thread for at least 800 ms; keep callers off the main thread.
        val maxReintentos = 5
        
        for (intento in 1..maxReintentos) {
            try {
                val writeRequest = MifareCardWriteRequest(
                    MifareCardDataRequest(
                        blockNum, 1,
                        MifareCardKey(10, 0, 1, keyHex)
                    ),
                    dataHex
                )
                
                val result = client.writeCard(writeRequest)
                
                // Comparing with true means any result other than true counts as a failed attempt,
                // the same as an exception.
                if (result == true) {
                    if (intento > 1) {
                        Log.d(TAG, "  ✓ $blockName: exito en intento $intento/$maxReintentos")
                    } else {
                        Log.d(TAG, "  ✓ $blockName escrito correctamente")
                    }
                    return true
                } else {
                    // No reconnect or pause after the last attempt; the loop ends and false is
                    // returned.
                    if (intento < maxReintentos) {
                        Log.d(TAG, "  ⚠️ $blockName: fallo intento $intento, reintentando...")
                        // Intentar reconectar para problemas intermitentes
                        client.cardUuid()
                        Thread.sleep(200)
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "  ⚠️ $blockName: error en intento $intento: ${e.message}")
                if (intento < maxReintentos) {
                    // Failures while reconnecting are swallowed so the remaining attempts still
                    // run.
                    try {
                        client.cardUuid()
                        Thread.sleep(200)
                    } catch (ex: Exception) {
                    }
                }
            }
        }
        
        Log.e(TAG, "  ❌ $blockName: fallo despues de $maxReintentos intentos")
        return false
    }

    /**
     * Convierte un entero a 4 bytes (big-endian)
     */
    private fun intToBytes(value: Int): ByteArray {
        // Big-endian, most significant byte first: 258 gives 00 00 01 02, and negative values keep
        // their two's-complement bytes.
        return byteArrayOf(
            (value shr 24).toByte(),
            (value shr 16).toByte(),
            (value shr 8).toByte(),
            value.toByte()
        )
    }
    
    private fun bytesToInt(bytes: ByteArray): Int {
        // Fewer than 4 bytes gives 0, which cannot be told apart from a stored zero; bytes past
        // the fourth are ignored.
        if (bytes.size < 4) return 0
        return ((bytes[0].toInt() and 0xFF) shl 24) or
               ((bytes[1].toInt() and 0xFF) shl 16) or
               ((bytes[2].toInt() and 0xFF) shl 8) or
               (bytes[3].toInt() and 0xFF)
    }

    /**
     * Repara firma en Android
     */
    private fun repararFirmaAndroid(diagnostico: DiagnosticoTarjeta, nuevoCounter: Int) {
        // The Android path writes nothing here; it stores the target and arms detection, and
        // repararFirmaTagAndroid does the write when the next tag is read.
        diagnosticoParaReparar = diagnostico
        nuevoCounterParaReparar = nuevoCounter
        modoReparacion = true
        permitirDeteccion = true
        
        actualizarEstado("Acerca la tarjeta al lector\n\nNo la retires hasta que termine", EstadoUI.PROCESANDO)
    }
    
    /**
     * Repara firma en tag Android
     */
    private fun repararFirmaTagAndroid(tag: Tag, uid: String) {
        val diagnostico = diagnosticoParaReparar
        val nuevoCounter = nuevoCounterParaReparar
        
        // Without a stored diagnostic the repair cannot continue, so repair mode is turned off.
        if (diagnostico == null) {
            modoReparacion = false
            actualizarEstado("Error: No hay diagnostico para reparar", EstadoUI.ERROR)
            return
        }
        
        // Verificar que es la misma tarjeta
        if (!uid.equals(diagnostico.uid, ignoreCase = true)) {
            actualizarEstado(
                "Error: UID diferente\n\nAcerca la misma tarjeta\nEsperado: ${diagnostico.uid.take(8)}...",
                EstadoUI.ERROR
            )
            return
        }
        
        // Evitar procesamientos concurrentes
        if (procesandoTag) {
            return
        }
        procesandoTag = true
        
        actualizarEstado("Reparando firma...\nNo retires la tarjeta", EstadoUI.PROCESANDO)
        
        lifecycleScope.launch(Dispatchers.IO) {
            repararFirmaTagCoroutine(tag, diagnostico, uid, nuevoCounter, this@NFCAdminToolsActivity)
        }
    }
    
    // ========================================================================
    // REPARACIÓN DE CHECKSUM
    // ========================================================================
    
    /**
     * Inicia el proceso de reparación de checksum
     */
    private fun repararChecksum(diagnostico: DiagnosticoTarjeta) {
        actualizarEstado("Reparando checksum...\n\nNo retires la tarjeta", EstadoUI.PROCESANDO)
        
        if (isNewlandDevice) {
            repararChecksumNewland(diagnostico)
        } else if (isCloverDevice) {
            repararChecksumClover(diagnostico)
        } else {
            repararChecksumAndroid(diagnostico)
        }
    }
    
    /**
     * Repara checksum en Newland
     */
    private fun repararChecksumNewland(diagnostico: DiagnosticoTarjeta) {
        // Unlike the signature repair, which sets one below the new counter, this passes the
        // card's current counter unchanged, since a checksum repair gets no new counter.
        nfcHelper?.setMinWriteCounter(diagnostico.writeCounterTarjeta)
        
        val nfcData = NFCHelper.NFCBalanceData(
            saldo = diagnostico.saldoNormal,
            saldoCortesia = diagnostico.saldoCortesia,
            costoTarjeta = diagnostico.costoTarjeta,
            isItemFidelizacion = diagnostico.costoTarjeta > 0,
            isVencimiento = false
        )
        
        nfcHelper?.openReader(
            NFCHelper.NFCProtocol.M1_CLASSIC,
            15,
            repararChecksumNewlandListener(
                diagnostico, this, nfcData
            ),
            null
        )
    }
    
    /**
     * Repara checksum en Clover
     */
    private fun repararChecksumClover(diagnostico: DiagnosticoTarjeta) {
        val client = mifareClient
        if (client == null) {
            Toast.makeText(this, "Error: Clover NFC no conectado", Toast.LENGTH_SHORT).show()
            return
        }
        
        actualizarEstado("Reparando checksum...\nNo retires la tarjeta", EstadoUI.PROCESANDO)
        
        lifecycleScope.launch(Dispatchers.IO) {
            repararChecksumCloverCoroutine(
                diagnostico,
                this@NFCAdminToolsActivity,
                client
            )
        }
    }
    
    // ========================================================================
    // HISTORIAL
    // ========================================================================
    
    /**
     * Muestra el historial de actividades de la tarjeta desde el último reset
     * (marcado con "NFC:$uid|RESET"), hasta 20 operaciones.
     */
    private fun mostrarHistorial(uid: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            // A null database or DAO yields an empty history rather than an error.
            val dao = POSBerryRoomDatabase.getDatabase(this@NFCAdminToolsActivity)?.movcajaDao()
            // The pattern matches every movement whose key starts with this card's UID;
            // exactPrefix marks the reset the history starts from, and the list stops at 20
            // entries.
            val pattern = "NFC:$uid%"
            val exactPrefix = "NFC:$uid|RESET"
            val historial = dao?.traerHistorialNFCDesdeReset(pattern, exactPrefix, 20) ?: emptyList()

            // The query runs on IO; showing the result has to go back to the main thread.
            withContext(Dispatchers.Main) {
                mostrarHistorialOnMain(historial, this@NFCAdminToolsActivity, uid)
            }
        }
    }
}
