package com.rallenix.posberry.nfc

import android.content.Context
import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.clover.CloverMifareRepository
import com.clover.sdk.v3.mifare.connector.IMifareCardReaderClient
import com.clover.sdk.v3.mifare.listener.IMifareCardReaderClientListener
import com.clover.sdk.v3.mifare.model.MifareCardDataRequest
import com.clover.sdk.v3.mifare.model.MifareCardKey
import com.clover.sdk.v3.mifare.model.MifareCardLightDataRequest
import com.clover.sdk.v3.mifare.model.MifareCardWriteRequest
import java.util.Arrays
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implementación de NFCHelper usando el SDK de Clover (MifareCardReaderClient).
 */
class CloverNFCHelper(private val context: Context) : NFCHelper {

    /**
     * Timing, block numbers and byte offsets shared by every read and write path, so a card
     * written by one method can be parsed by the others. Changing a block number or offset here
     * moves data for all paths at once, but cards already in circulation keep the old positions.
     */
    companion object {
        private const val TAG = "NFC-Clover"
        private const val POLLING_INTERVAL_MS = 300L  // Polling cada 300ms
        /**
         * Pause that writeAllAtomic takes after confirming the UID and before it prepares and
         * writes any block.
         */
        private const val STABILIZATION_DELAY_MS = 80L

        // Delay adicional cuando hay error de autenticación (puede ser fallo RF)
        private const val AUTH_ERROR_RECOVERY_MS = 300L

        // Bloques de estructura original
        private const val BLOQUE_MAGIC: Byte = 4
        /**
         * Under the standard MIFARE Classic layout, blocks 4 to 6 sit in sector 1 together with
         * its trailer, block 7. The balance in block 5 and its checksum in block 6 therefore share
         * one sector key.
         */
        private const val BLOQUE_SALDO: Byte = 5
        private const val BLOQUE_CHECKSUM: Byte = 6
        /**
         * The sector trailer holds the sector 1 keys and access bits. It is written only when a
         * caller asks for a key change, and that write is never treated as critical.
         */
        private const val BLOQUE_SECTOR_TRAILER: Byte = 7

        // Bloques de seguridad
        private const val BLOQUE_IDEMPRESA: Byte = 8
        /**
         * Monotonic counter read before each V2 write and rewritten as card value or minimum plus
         * one. The write paths treat writing it as the commit step.
         */
        private const val BLOQUE_WRITE_COUNTER: Byte = 9
        /**
         * Holds 16 bytes of signature. The verification paths compare exactly the first 16 bytes
         * of this block.
         */
        private const val BLOQUE_SIGNATURE: Byte = 10
        
        // Reintentos por bloque
        private const val MAX_BLOCK_RETRIES = 5
        /**
         * Base pause between retries in both block helpers. With MAX_BLOCK_RETRIES at 5, a block
         * that never answers costs at least four such pauses, 800 ms, before the helper gives up.
         */
        private const val RETRY_DELAY_MS = 200L
        private const val PRESENCE_CHECK_DELAY_MS = 30L  // Delay antes de verificar presencia
        
        // Magic Number: "POSB" en ASCII
        private val MAGIC_NUMBER = byteArrayOf(0x50, 0x4F, 0x53, 0x42)
        
        // === CONSTANTES DE FORMATO V2 (Multi-Saldo) ===
        // Bloque 4: Magic Number + Version + Flags
        private const val OFFSET_MAGIC = 0
        /**
         * Byte positions inside block 4 for the V2 format: the magic number takes bytes 0 to 3,
         * the version byte sits at 4 and the flags byte at 5.
         */
        private const val OFFSET_VERSION = 4
        private const val OFFSET_FLAGS = 5
        
        // Bloque 5: SaldoNormal + SaldoCortesia + CostoTarjetaPagado
        private const val OFFSET_SALDO_NORMAL = 0
        /**
         * Byte positions inside block 5 for V2: three big-endian 4-byte integers at 0, 4 and 8.
         * Bytes 12 to 15 are left zero.
         */
        private const val OFFSET_SALDO_CORTESIA = 4
        private const val OFFSET_COSTO_TARJETA = 8
    }

    /**
     * Set only by initialize. hasNFCSupport and isNFCEnabled both report this flag rather than
     * querying hardware.
     */
    private var isInitialized = false
    /**
     * Checked by the polling loop on every pass. Setting it to false, as closeReader and
     * resetReader do, lets the loop end at its next iteration even before its job is cancelled.
     */
    internal var isReaderOpen = false
    /**
     * Handle of the coroutine started by iniciarPolling. closeReader and resetReader cancel it and
     * set it back to null, and closeReader treats a non-null value as a reader still needing
     * cleanup.
     */
    private var pollingJob: Job? = null
    /**
     * Floor for the next write counter, set by setMinWriteCounter. escribirTagM1 and
     * escribirTagM1MultiSaldo write max(card counter, this) + 1 and then reset it to 0, so each
     * value set here applies to one write only.
     */
    private var minWriteCounter = 0

    // Variables temporales para la operación actual
    internal var currentListener: NFCHelper.NFCListener? = null
    /**
     * Protocol, key and listener are stored by openReader and read later by the polling coroutine,
     * so they describe the most recent openReader call.
     */
    internal var currentProtocol: NFCHelper.NFCProtocol? = null
    internal var currentCustomKey: ByteArray? = null
    /**
     * Last UID seen by the poller, used to process a card once per presentation. The poller clears
     * it when no card answers, and readTag requires it to be non-null.
     */
    internal var currentTagUid: String? = null  // UID del tag detectado actualmente

    /**
     * Prepara los recursos NFC para esta sesión.
     */
    override fun initialize() {
        // initialize only raises the readiness flag; no reader or service call happens here, so
        // the first real NFC connection is attempted in openReader.
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.d(TAG, "   INICIALIZANDO CLOVER NFC HELPER (NUEVA ARQUITECTURA)")
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

        try {
            // La conexión del MifareClient se hace bajo demanda en openReader()
            isInitialized = true
            Log.d(TAG, "✅ CloverNFCHelper inicializado correctamente")
            Log.d(TAG, "   MifareClient se conectará bajo demanda al usar openReader()")
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error inicializando CloverNFCHelper", e)
            isInitialized = false
        }
    }

    /**
     * Cierra el lector y fuerza la desconexión del MifareClient.
     */
    override fun release() {
        // Closing the reader first stops polling and detaches the listener. The synchronous
        // forceDisconnect afterwards ends the connection even if closeReader found the reader
        // already closed and did nothing.
        Log.d(TAG, "Liberando recursos de CloverNFCHelper...")
        closeReader()
        // Desconectar MifareClient via Repository
        CloverMifareRepository.forceDisconnect("CloverNFCHelper-release")
        Log.d(TAG, "✅ CloverNFCHelper released")
    }

    /**
     * The value is consumed by the next successful or failing M1 write, which resets it to 0. It
     * has to be set again before every write that needs a raised counter.
     */
    override fun setMinWriteCounter(minCounter: Int) {
        minWriteCounter = minCounter
        Log.d(TAG, "minWriteCounter establecido a: $minCounter")
    }

    /**
     * Returns the flag set by initialize; before initialize, or if it failed, this reports false.
     */
    override fun hasNFCSupport(): Boolean {
        return isInitialized
    }

    /**
     * Same flag as hasNFCSupport; no separate check of whether NFC is switched on is made.
     */
    override fun isNFCEnabled(): Boolean {
        return isInitialized
    }

    // === MÉTODOS DE CONTROL DEL LECTOR NFC ===

    override fun openReader(
        protocol: NFCHelper.NFCProtocol,
        timeoutSeconds: Int,
        listener: NFCHelper.NFCListener,
        customKey: ByteArray?
    ) {
        // openReader returns immediately. The connection and the start of polling happen on an IO
        // coroutine, and failures are reported only through listener.onError on the main thread.
        Log.d(TAG, "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
        Log.d(TAG, "openReader() - Clover SDK (NUEVA ARQUITECTURA)")
        Log.d(TAG, "Protocolo: $protocol")
        Log.d(TAG, "Timeout: $timeoutSeconds segundos")
        Log.d(TAG, "Custom key: ${if (customKey != null) "***" else "NULL"}")
        Log.d(TAG, "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")

        // The state is stored before the asynchronous connect so that iniciarPolling, started from
        // onConnected, already sees the protocol, key and listener it needs.
        currentListener = listener
        currentProtocol = protocol
        currentCustomKey = customKey
        // Marked open right away so that the polling loop's condition holds once it starts. It is
        // set back to false only if connecting fails or throws.
        isReaderOpen = true

        // Conecta el MifareClient; el polling se inicia al confirmarse la conexión
        CoroutineScope(Dispatchers.IO).launch {
            try {
                Log.d(TAG, "⏳ Conectando MifareClient vía Repository...")
                
                // Callback handed to the repository. onConnected starts polling, which is why
                // polling does not begin until the connection is confirmed.
                val mifareListener = object : IMifareCardReaderClientListener {
                    // iniciarPolling launches its own IO coroutine, so this returns at once
                    // whatever thread the repository calls it on.
                    override fun onConnected() {
                        Log.d(TAG, "✅ MifareClient conectado vía Repository")
                        iniciarPolling(timeoutSeconds)
                    }
                    
                    // Reports through currentListener rather than the captured listener, so after
                    // closeReader has cleared it a late disconnect notifies no one.
                    override fun onDisconnect() {
                        Log.e(TAG, "❌ MifareRepository desconectado inesperadamente")
                        CoroutineScope(Dispatchers.Main).launch {
                            currentListener?.onError("Conexión NFC perdida", null)
                        }
                    }
                }
                
                // Returns whether the connection request succeeded. A true result does not start
                // polling by itself; that waits for onConnected.
                val connected = CloverMifareRepository.connectForOperation(context, mifareListener, "CloverNFCHelper")
                
                // On a refused connection the listener is told on the main thread. The open flag
                // is cleared afterwards, so a closeReader call made in between still sees an open
                // reader.
                if (!connected) {
                    Log.e(TAG, "❌ No se pudo conectar MifareRepository")
                    withContext(Dispatchers.Main) {
                        listener.onError("NFC no disponible - conexión fallida", Exception("NFC_CONNECTION_ERROR"))
                    }
                    // Cleared so that closeReader, and any poll that might start, treat the reader
                    // as closed.
                    isReaderOpen = false
                }
                
            } catch (e: Exception) {
                // Any exception from the connect call, such as a missing service, ends up here
                // with the same error code as a refused connection.
                Log.e(TAG, "❌ Error conectando MifareRepository", e)
                withContext(Dispatchers.Main) {
                    listener.onError(
                        "Error conectando NFC: ${e.message}",
                        Exception("NFC_CONNECTION_ERROR")
                    )
                }
                isReaderOpen = false
            }
        }
    }
    
    /**
     * Inicia el polling para detectar tarjetas
     */
    internal fun iniciarPolling(timeoutSeconds: Int) {
        // Each call starts a new job and overwrites pollingJob. A previous job keeps running until
        // isReaderOpen turns false or someone cancels it.
        pollingJob = CoroutineScope(Dispatchers.IO).launch {
            // Start time for the timeout check, in wall-clock milliseconds.
            val inicio = System.currentTimeMillis()
            // The loop ends on cancellation, on closeReader clearing isReaderOpen, or on the
            // timeout below.
            while (isActive && isReaderOpen) {
                // A timeout of 0 or less disables the limit. For example, timeoutSeconds = 30
                // stops polling once 30000 ms have passed since the loop began, checked once per
                // poll.
                if (timeoutSeconds > 0 && System.currentTimeMillis() - inicio >= timeoutSeconds * 1000L) {
                    Log.w(TAG, "⚠️ Timeout de polling alcanzado")
                    break
                }
                // Any exception while asking for the UID, including a missing client, counts as no
                // card present for this pass.
                val uid = try {
                    CloverMifareRepository.getClient()?.cardUuid()?.cardCardUuid
                } catch (e: Exception) {
                    null
                }
                // A card is processed only when its UID differs from the last one seen. A card
                // left on the reader is read once, not every 300 ms.
                if (uid != null && uid != currentTagUid) {
                    currentTagUid = uid
                    // The processing functions suspend, so polling pauses while a card is read and
                    // the next UID check waits until the listener has been notified.
                    when (currentProtocol) {
                        NFCHelper.NFCProtocol.M1_CLASSIC -> procesarTagM1(uid, currentCustomKey)
                        NFCHelper.NFCProtocol.M0_ULTRALIGHT -> procesarTagM0(uid)
                        null -> Unit
                    }
                } else if (uid == null) {
                    // Forgetting the UID when the card is gone makes the same card count as new
                    // when it is presented again.
                    currentTagUid = null
                }
                // This pause comes after processing, so the time between polls is this interval
                // plus whatever the read took.
                delay(POLLING_INTERVAL_MS)
            }
        }
    }
    
    /**
     * Procesa un tag M1 y notifica el resultado al listener en el hilo principal
     */
    internal suspend fun procesarTagM1(uid: String, customKey: ByteArray?) {
        // Reads the card and reports exactly one outcome to the listener on the main thread:
        // onReadComplete with the tag data, or onError.
        try {
            Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            Log.d(TAG, "   PROCESANDO TAG M1 (MIFARE Classic)")
            Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            
            // Leer datos completos del tag M1 y notificar directamente
            val tagM1 = leerTagM1(uid, customKey)
            // leerTagM1 returns null for a missing client, for all of the first three blocks
            // failing, for an unreadable balance block or for any exception. All of these reach
            // the listener as the same generic error.
            if (tagM1 != null) {
                Log.d(TAG, "✓ Lectura M1 exitosa")
                // The listener is called on the main thread, presumably because it updates the UI,
                // while the read itself ran on the IO dispatcher.
                withContext(Dispatchers.Main) {
                    currentListener?.onReadComplete(
                        result = NFCHelper.NFCResult.Success("Lectura exitosa", mapOf()),
                        tagData = tagM1
                    )
                }
            } else {
                Log.e(TAG, "❌ Error leyendo tag M1")
                withContext(Dispatchers.Main) {
                    currentListener?.onError("Error leyendo tag M1", null)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation after closeReader or resetReader is swallowed here so a closed reader
            // does not report an error. It is caught before the general Exception clause, which
            // would otherwise handle it.
            Log.d(TAG, "ℹ️ Procesamiento M1 cancelado (lector cerrado)")
        } catch (e: Exception) {
            // A plain exception message reaches the listener; the exception object itself is not
            // passed on.
            Log.e(TAG, "❌ Excepción procesando tag M1", e)
            withContext(Dispatchers.Main) {
                currentListener?.onError("Error procesando tag: ${e.message}", null)
            }
        }
    }
    
    /**
     * Procesa un tag M0 y notifica el resultado al listener en el hilo principal
     */
    internal suspend fun procesarTagM0(uid: String) {
        // Same flow as procesarTagM1 for Ultralight cards, using leerTagM0, which never validates
        // the signature and has no diagnostic mode.
        try {
            Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            Log.d(TAG, "   PROCESANDO TAG M0 (MIFARE Ultralight)")
            Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            
            // Leer datos del tag M0 (el loop ya corre en Dispatchers.IO)
            val tagM0 = leerTagM0(uid)
            if (tagM0 != null) {
                Log.d(TAG, "✓ Lectura M0 exitosa")
                withContext(Dispatchers.Main) {
                    currentListener?.onReadComplete(
                        result = NFCHelper.NFCResult.Success("Lectura exitosa", mapOf()),
                        tagData = tagM0
                    )
                }
            } else {
                Log.e(TAG, "❌ Error leyendo tag M0")
                withContext(Dispatchers.Main) {
                    currentListener?.onError("Error leyendo tag M0", null)
                }
            }
        } catch (e: CancellationException) {
            Log.d(TAG, "ℹ️ Procesamiento M0 cancelado (lector cerrado)")
        } catch (e: Exception) {
            Log.e(TAG, "❌ Excepción procesando tag M0", e)
            withContext(Dispatchers.Main) {
                currentListener?.onError("Error procesando tag: ${e.message}", null)
            }
        }
    }
    
    /**
     * Lee un tag M0 (MIFARE Ultralight) usando el MifareClient del Repository.
     *
     * Offsets dentro de los datos leídos:
     * - Bytes 16-19: Magic Number
     * - Bytes 20-23: Saldo
     * - Bytes 24-27: Checksum
     * - Bytes 32-35: idEmpresa
     * - Bytes 36-39: writeCounter
     * - Bytes 40-55: signature
     */
    private fun leerTagM0(uid: String): NFCHelper.NFCTagData? {
        // Builds NFCTagData from one bulk Ultralight read. The balance counts only when the magic
        // number matches and the UID-salted checksum agrees; otherwise it is reported as 0.
        try {
            Log.d(TAG, "Leyendo tag M0 (MIFARE Ultralight)...")
            
            // No connection means no read; the caller reports this as a failed read rather than a
            // missing card.
            val mifareClient = CloverMifareRepository.getClient()
            if (mifareClient == null) {
                Log.e(TAG, "❌ MifareClient no disponible")
                return null
            }

            // A single request returns a hex string covering all the offsets parsed below.
            val request = MifareCardLightDataRequest(12)
            val response = mifareClient.cardUltralightRead(request)

            // A null response or null data both mean nothing could be read.
            val data = response?.cardData
            if (data == null) {
                Log.e(TAG, "❌ No se recibieron datos del tag M0")
                return null
            }

            Log.d(TAG, "Datos recibidos (hex): $data")

            // Convertir hex string a bytes
            val rawData = hexStringToByteArray(data)
            // Odd-length or non-hex data makes hexStringToByteArray return null, which aborts the
            // read.
            if (rawData == null) {
                Log.e(TAG, "❌ Error convirtiendo hex a bytes")
                return null
            }

            // These slices assume at least 28 bytes. Shorter data makes copyOfRange throw, and the
            // outer catch turns that into a null result.
            val magicNumber = rawData.copyOfRange(16, 20)
            val saldoData = rawData.copyOfRange(20, 24)
            val checksumData = rawData.copyOfRange(24, 28)

            // Extraer idEmpresa (offset 32, 4 bytes)
            val idEmpresaRaw = if (rawData.size >= 36) {
                // idEmpresa is optional. Data too short for it, or a parse failure, yields null
                // without rejecting the card.
                try {
                    val idEmpresaBytes = rawData.copyOfRange(32, 36)
                    // A field made only of 0x00 and 0xFF bytes is treated as never written, so
                    // blank and erased cards report no idEmpresa.
                    val hasData = idEmpresaBytes.any { it != 0.toByte() && it != 0xFF.toByte() }
                    if (hasData) {
                        // Text ends at the first zero byte, so the padding added by the M1 write
                        // paths does not end up in the string. Whitespace-only content becomes
                        // null.
                        idEmpresaBytes.takeWhile { it != 0.toByte() }.toByteArray().toString(Charsets.UTF_8).trim().ifEmpty { null }
                            .also {
                                Log.d(TAG, "✓ idEmpresa M0 leído: $it")
                            }
                    } else null
                } catch (e: Exception) {
                    Log.w(TAG, "⚠️ No se pudo leer idEmpresa M0: ${e.message}")
                    null
                }
            } else null

            // Extraer writeCounter (offset 36, 4 bytes)
            val writeCounterMifare = if (rawData.size >= 40) {
                // Needs 40 bytes. A counter whose four bytes are all 0x00 or 0xFF is reported as
                // null instead of 0 or -1.
                try {
                    val writeCounterBytes = rawData.copyOfRange(36, 40)
                    val hasWriteCounter = writeCounterBytes.any { it != 0.toByte() && it != 0xFF.toByte() }
                    if (hasWriteCounter) {
                        // bytesToInt reads the four bytes big-endian; for example 00 00 00 0C
                        // gives 12.
                        bytesToInt(writeCounterBytes).also {
                            Log.d(TAG, "✓ writeCounter M0 leído: $it")
                        }
                    } else null
                } catch (e: Exception) {
                    Log.w(TAG, "⚠️ No se pudo leer writeCounter M0: ${e.message}")
                    null
                }
            } else null

            // Extraer signature (offset 40, 16 bytes)
            val signatureMifare = if (rawData.size >= 56) {
                // The signature is returned as raw bytes without being checked against anything,
                // and only when the data reaches 56 bytes.
                try {
                    val signatureBytes = rawData.copyOfRange(40, 56)
                    // The same blank-field rule as idEmpresa: an all-0x00 or all-0xFF signature is
                    // treated as absent.
                    val hasSignature = signatureBytes.any { it != 0.toByte() && it != 0xFF.toByte() }
                    if (hasSignature) {
                        signatureBytes.also {
                            Log.d(TAG, "✓ signature M0 leída: ${it.size} bytes")
                        }
                    } else null
                } catch (e: Exception) {
                    Log.w(TAG, "⚠️ No se pudo leer signature M0: ${e.message}")
                    null
                }
            } else null

            // Validar magic number
            val esVirgen = !validarMagicNumber(magicNumber)

            // Validar checksum
            val saltForUID = MifareKeyManager.generateSaltForUID(uid)
            
            // A card without the magic number is reported as virgin with balance 0 and no
            // checksum, whatever its balance bytes hold.
            val saldoCentavos = if (!esVirgen) {
                // The stored balance and checksum are both big-endian 4-byte integers read from
                // the fixed offsets above.
                val saldoLeido = bytesToInt(saldoData)
                val checksumLeidoConSalt = bytesToInt(checksumData)
                val checksumEsperadoConSalt = calcularChecksumConSalt(saldoLeido, saltForUID)
                
                // The checksum is recomputed from the stored balance and the UID's salt, so a
                // balance copied to a card with another UID, or edited alone, fails this
                // comparison.
                if (checksumLeidoConSalt == checksumEsperadoConSalt) {
                    Log.d(TAG, "✓ Lectura M0: Saldo=$saldoLeido centavos, Checksum válido")
                    saldoLeido
                } else {
                    Log.w(TAG, "✗ Checksum inválido en tag M0")
                    // A mismatched checksum yields balance 0 while the card is still reported as
                    // non-virgin, unlike leerTagM1, which can skip this check.
                    0
                }
            } else {
                0
            }

            // For a virgin card the magic and checksum fields are null, but idEmpresa, counter and
            // signature are still passed through if present.
            return NFCHelper.NFCTagData(
                uid = uid,
                protocol = NFCHelper.NFCProtocol.M0_ULTRALIGHT,
                magicNumber = if (!esVirgen) magicNumber else null,
                saldo = saldoCentavos,
                checksum = if (!esVirgen) checksumData else null,
                isVirgin = esVirgen,
                idEmpresa = idEmpresaRaw,
                writeCounter = writeCounterMifare,
                signature = signatureMifare
            )

        } catch (e: Exception) {
            Log.e(TAG, "❌ Error leyendo tag M0", e)
            return null
        }
    }
    
    /**
     * Byte-by-byte comparison; Arrays.equals also returns false when the lengths differ.
     */
    private fun validarMagicNumber(magicData: ByteArray): Boolean {
        return Arrays.equals(magicData, MAGIC_NUMBER)
    }

    /**
     * Stops polling and detaches the listener synchronously. The repository disconnect runs later
     * on an IO coroutine, so this returns before the connection is actually closed.
     */
    override fun closeReader() {
        // Repeated calls are harmless: with the flag cleared and no job left, nothing more
        // happens.
        if (!isReaderOpen && pollingJob == null) {
            Log.d(TAG, "ℹ️ Lector ya está cerrado")
            return
        }
        
        Log.d(TAG, "Cerrando lector Clover...")
        // Cleared before cancelling, so the loop also exits on its condition if cancellation
        // arrives while it is inside a non-suspending call.
        isReaderOpen = false
        
        // Cancela el polling
        pollingJob?.cancel()
        // Setting the job to null makes the early return above apply to the next call.
        pollingJob = null
        
        // After this, every late result or error from the poller or connection callbacks goes to
        // currentListener as null and is dropped.
        currentListener = null
        
        // Desconecta el MifareClient si sigue conectado
        if (CloverMifareRepository.isConnected()) {
            // The disconnect is only requested if the repository reports a live connection.
            CoroutineScope(Dispatchers.IO).launch {
                CloverMifareRepository.forceDisconnect("CloverNFCHelper-close")
            }
        }
    }
    
    /**
     * Reinicia el lector NFC restaurándolo desde cero.
     * 
     * El proceso incluye:
     * 1. Cerrar la conexión actual
     * 2. Esperar a que el hardware se reinicie
     * 3. Reinicializar el lector NFC desde cero
     * 
     * @param protocol Protocolo NFC a usar
     * @param timeoutSeconds Timeout en segundos
     * @param listener Listener para recibir eventos del lector
     * @param customKey Clave de autenticación (opcional)
     * @param onComplete Callback con el resultado del reset (true = éxito, false = error)
     */
    fun resetReader(
        protocol: NFCHelper.NFCProtocol,
        timeoutSeconds: Int,
        listener: NFCHelper.NFCListener,
        customKey: ByteArray?,
        onComplete: (Boolean) -> Unit
    ) {
        // Full restart: stop polling, force a disconnect, wait 3 seconds, reopen, wait 1 second,
        // then report to onComplete whether the reader is open and a client exists. onComplete
        // runs on the main thread, exactly once.
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.d(TAG, "   🔄 RESET COMPLETO DEL LECTOR NFC")
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        
        // All waits happen on an IO coroutine; the caller returns at once and learns the result
        // only through onComplete.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // PASO 1: Cerrar el polling actual
                pollingJob?.cancel()
                // Unlike closeReader, the listener is kept, but openReader below replaces it
                // anyway.
                pollingJob = null
                // Clearing the flag also ends a poll loop that is between its suspension points.
                isReaderOpen = false
                
                // PASO 2: Forzar desconexión del MifareClient
                Log.d(TAG, "🔌 Forzando desconexión del MifareClient...")
                // Called inline, so the 3-second wait begins only after the disconnect call has
                // returned.
                CloverMifareRepository.forceDisconnect("CloverNFCHelper-reset")
                
                // PASO 3: Esperar a que el hardware se reinicie
                Log.d(TAG, "⏳ Esperando 3 segundos para que el hardware se reinicie...")
                // Fixed wait before reconnecting. Shortening it changes how long the reader
                // hardware has to settle.
                delay(3000)
                
                // PASO 4: Reinicializar el lector desde cero
                Log.d(TAG, "🔄 Reconectando lector NFC...")
                // openReader is called on the main thread, like a normal caller. It launches its
                // own connection coroutine and returns at once.
                withContext(Dispatchers.Main) {
                    openReader(protocol, timeoutSeconds, listener, customKey)
                }
                
                // PASO 5: Esperar un poco para asegurar que la conexión se estableció
                delay(1000)
                
                // Success is judged after one second. A connection confirmed later still works,
                // but this reset already reported false; a connection that drops soon after is
                // still reported as true.
                val success = isReaderOpen && CloverMifareRepository.getClient() != null
                Log.d(TAG, if (success) "✅ Reset completado exitosamente" else "❌ Reset falló")
                
                // The result goes to the main thread like every other callback in this class.
                withContext(Dispatchers.Main) {
                    onComplete(success)
                }
                
            } catch (e: Exception) {
                // Any exception in the steps above reports false; the reader may be left closed.
                Log.e(TAG, "❌ Error durante reset del lector", e)
                withContext(Dispatchers.Main) {
                    onComplete(false)
                }
            }
        }
    }

    /**
     * Intenta leer el tag de forma DIRECTA, sin loops de detección
     *
     * @param skipChecksumValidation Si es true, no valida el checksum (para fallbacks y diagnóstico)
     */
    override fun readTag(
        protocol: NFCHelper.NFCProtocol,
        customKey: ByteArray?,
        skipChecksumValidation: Boolean
    ): NFCHelper.NFCTagData? {
        // Verificar que tenemos un UID guardado
        if (currentTagUid == null) {
            // Precondition: the poller must have seen a card since openReader. readTag does not
            // detect cards on its own.
            Log.w(TAG, "readTag() llamado sin tag detectado - use openReader() primero")
            return null
        }

        // Obtener uuid de forma DIRECTA (sin loops)
        val mifareClient = CloverMifareRepository.getClient()
        // Without a connected client there is nothing to read, and null is returned just as for a
        // missing card.
        if (mifareClient == null) {
            Log.e(TAG, "❌ MifareClient no disponible para lectura directa")
            return null
        }
        
        // The UID is queried again to confirm that a card is still in the field before any block
        // is read.
        val uuid = mifareClient.cardUuid()
        val freshUid = uuid?.cardCardUuid
        if (freshUid == null) {
            Log.w(TAG, "⚠️ Tag no detectado - mantén la tarjeta en el lector")
            return null
        }
        
        // Verificar que el UID no cambió (tarjeta retirada y colocada de nuevo)
        if (freshUid != currentTagUid) {
            // If another card is now present, the stored UID follows it and the new card is read
            // instead of failing.
            Log.w(TAG, "⚠️ UID cambió: guardado=$currentTagUid, actual=$freshUid")
            currentTagUid = freshUid
        }
        
        Log.d(TAG, "readTag() directo - tag verificado: $freshUid")
        
        // Leer datos del tag según el protocolo
        return when (protocol) {
            // Only the M1 path honours skipChecksumValidation.
            NFCHelper.NFCProtocol.M1_CLASSIC -> leerTagM1(freshUid, customKey, skipChecksumValidation)
            // M0 reads always validate the checksum.
            NFCHelper.NFCProtocol.M0_ULTRALIGHT -> leerTagM0(freshUid)
        }
    }
    
    /**
     * Lee un bloque MIFARE con reintentos automáticos.
     * Entre intentos refresca la conexión consultando el UID.
     */
    private fun leerBloqueConRetry(
        mifareClient: IMifareCardReaderClient,
        blockNum: Int,
        keyHexClean: String,
        blockName: String,
        maxRetries: Int = MAX_BLOCK_RETRIES
    ): String? {
        // Tries up to maxRetries times and returns the block's hex data from the first non-null
        // response, or null if every attempt fails. It blocks the calling thread while it sleeps
        // between tries.
        for (intento in 1..maxRetries) {
            try {
                // One block per request, authenticated with the given key as a hex string without
                // spaces.
                val response = mifareClient.cardClassicRead(
                    MifareCardDataRequest(
                        blockNum,
                        1,
                        MifareCardKey(
                            10,
                            0,
                            1,
                            keyHexClean
                        )
                    )
                )

                // Si la respuesta es válida (no null), la lectura fue exitosa
                if (response?.cardData != null) {
                    // A log entry appears only on late success, so a clean first read logs
                    // nothing.
                    if (intento > 1) {
                        Log.d(TAG, "  ✓ $blockName: éxito en intento $intento/$maxRetries")
                    }
                    // The raw hex string is returned; callers slice and decode it themselves.
                    return response.cardData
                }
                
                // Respuesta null pero sin excepción
                if (intento < maxRetries) {
                    // A null response without an exception is treated as a soft failure and
                    // retried after refreshing.
                    Log.d(TAG, "  ⚠️ $blockName: null en intento $intento/$maxRetries, refrescando conexión...")
                    // Refrescar conexión
                    mifareClient.cardUuid()
                    // With default settings each failed attempt except the last waits at least 200
                    // ms, so five failures take about 800 ms of sleeping plus the read time.
                    Thread.sleep(RETRY_DELAY_MS)
                }
                
            } catch (e: Exception) {
                // Authentication problems are recognised only by the exception message containing
                // "auth" or "0x0A", in either case.
                val isAuthFail = e.message?.contains("auth", ignoreCase = true) == true ||
                                e.message?.contains("0x0A", ignoreCase = true) == true
                
                // The last attempt does no probing or sleeping; the loop just ends.
                if (intento < maxRetries) {
                    Log.w(TAG, "  ⚠️ $blockName: error en intento $intento/$maxRetries: ${e.message}")
                    
                    try {
                        // Si es auth fail, esperar más
                        if (isAuthFail && intento > 1) {
                            // The extra 300 ms is added only from the second attempt on. An auth
                            // error on attempt 2 waits 300 + 200 ms before attempt 3.
                            Log.w(TAG, "  ⏳ Auth error - esperando ${AUTH_ERROR_RECOVERY_MS}ms extra")
                            Thread.sleep(AUTH_ERROR_RECOVERY_MS)
                        }
                        
                        // Refrescar conexión después del error
                        mifareClient.cardUuid()
                        // Probe errors are ignored, so a lost card just leads to more attempts and
                        // finally null.
                        Thread.sleep(RETRY_DELAY_MS)
                        
                    } catch (reconectEx: Exception) {
                        // Continuar con el siguiente intento
                    }
                }
            }
        }
        
        // Reached only when every attempt returned null or threw.
        Log.e(TAG, "  ❌ $blockName: falló después de $maxRetries intentos")
        return null
    }
    
    /**
     * Escribe un bloque MIFARE con reintentos automáticos.
     * Entre intentos refresca la conexión consultando el UID.
     * 
     * @param esCritico Solo cambia el nivel del log si falla tras todos los reintentos
     */
    private fun escribirBloqueConRetry(
        mifareClient: IMifareCardReaderClient,
        blockNum: Int,
        keyHexClean: String,
        dataHex: String,
        blockName: String,
        maxRetries: Int = MAX_BLOCK_RETRIES,
        esCritico: Boolean = true
    ): Boolean {
        // Counts auth-like errors across all attempts of this block; it is not reset between
        // attempts.
        var authFailCount = 0
        
        // Returns true on the first attempt the client confirms, false after maxRetries. The same
        // data is resent on every attempt.
        for (intento in 1..maxRetries) {
            try {
                // The write request wraps the same block and key structure as the read helper,
                // plus the 32-character hex payload.
                val result = mifareClient.writeCard(
                    MifareCardWriteRequest(
                        MifareCardDataRequest(
                            blockNum, 
                            1, 
                            MifareCardKey(
                                10, 
                                0, 
                                1, 
                                keyHexClean
                            )
                        ),
                        dataHex
                    )
                )
                
                // Only an explicit true counts as success; false or null go on to retry.
                if (result == true) {
                    if (intento > 1) {
                        Log.d(TAG, "  ✓ $blockName: éxito en intento $intento/$maxRetries")
                    }
                    return true
                }
                
                // result = false - reintentar
                if (intento < maxRetries) {
                    // A write reported as failed is retried after a UID probe and the base delay.
                    Log.d(TAG, "  ⚠️ $blockName: falló intento $intento/$maxRetries, refrescando conexión...")
                    // Refrescar conexión
                    mifareClient.cardUuid()
                    Thread.sleep(RETRY_DELAY_MS)
                }
                
            } catch (e: Exception) {
                val isAuthFail = e.message?.contains("auth", ignoreCase = true) == true ||
                                e.message?.contains("0x0A", ignoreCase = true) == true
                
                // Counted even on the last attempt, so the final log shows the total.
                if (isAuthFail) {
                    authFailCount++
                }
                
                // As in the read helper, the last attempt ends the loop without sleeping.
                if (intento < maxRetries) {
                    Log.w(TAG, "  ⚠️ $blockName: error en intento $intento/$maxRetries: ${e.message}")
                    
                    try {
                        // Auth fail repetido = posible problema de RF
                        if (isAuthFail && authFailCount >= 2) {
                            // The extra wait starts at the second auth-like error. Errors on
                            // attempts 1 and 3 trigger it on attempt 3 even though attempt 2
                            // failed differently.
                            Log.w(TAG, "  ⏳ Auth error repetido ($authFailCount) - esperando ${AUTH_ERROR_RECOVERY_MS}ms extra para reset RF")
                            Thread.sleep(AUTH_ERROR_RECOVERY_MS)
                        }
                        
                        // Refrescar conexión después del error
                        mifareClient.cardUuid()
                        Thread.sleep(RETRY_DELAY_MS)
                        
                    } catch (reconectEx: Exception) {
                        // Continuar con el siguiente intento
                    }
                }
            }
        }
        
        // Fallo después de todos los reintentos
        if (esCritico) {
            // esCritico changes only the log level; callers decide what a false result means.
            Log.e(TAG, "  ❌ $blockName: falló después de $maxRetries intentos (authFails=$authFailCount)")
        } else {
            Log.w(TAG, "  ⚠️ $blockName: falló después de $maxRetries intentos (no crítico)")
        }
        // false never says how much of the block was written; callers handle it as a failure of
        // the whole step.
        return false
    }

    // Lee un tag M1 usando MIFARE Classic API
    // El parámetro skipChecksumValidation permite ignorar la validación del checksum
    // para poder diagnosticar tarjetas manipuladas o corruptas
    private fun leerTagM1(uid: String, customKey: ByteArray?, skipChecksumValidation: Boolean = false): NFCHelper.NFCTagData? {
        // Reads blocks 4, 5, 6, 8, 9 and 10 with retries, then parses them into NFCTagData. V2
        // cards yield the multi-balance data and legacy cards a single balance. A checksum
        // mismatch zeroes the balance unless skipChecksumValidation is set. Returns null when the
        // balance block cannot be read or on any exception.
        try {
            // The client is fetched on every call, so a reset or disconnect between calls is
            // picked up here.
            val mifareClient = CloverMifareRepository.getClient()
            if (mifareClient == null) {
                Log.e(TAG, "❌ MifareClient no disponible")
                return null
            }

            // Se usa siempre la clave de fábrica para leer las tarjetas
            val keyToUse = MifareKeyManager.FACTORY_KEY
            // The formatted key contains spaces, which the client's key parameter does not accept,
            // hence the cleaned copy below.
            val keyHexFormated = MifareKeyManager.byteArrayToHexString(keyToUse)
            // Remover espacios del hex string para cardClassicRead
            val keyHexClean = keyHexFormated.replace(" ", "")
            // The key itself is written to the debug log.
            Log.d(TAG, "Leyendo tag M1 con FACTORY KEY: $keyHexFormated (clean: $keyHexClean)")

            // Leer bloque de magic (4)
            Log.d(TAG, "→ Leyendo bloque $BLOQUE_MAGIC (Magic/Version/Flags)...")
            // Every block is read even if earlier ones failed, so a card out of range can take
            // several seconds of retries before this method returns.
            val magicCardData = leerBloqueConRetry(mifareClient, BLOQUE_MAGIC.toInt(), keyHexClean, "Magic")
            Log.d(TAG, "  magicCardData = '$magicCardData'")

            // Leer bloque de saldo (5)
            Log.d(TAG, "→ Leyendo bloque $BLOQUE_SALDO (Saldo)...")
            // Block 5 is the only block whose failure alone aborts the read, checked after parsing
            // below.
            val saldoCardData = leerBloqueConRetry(mifareClient, BLOQUE_SALDO.toInt(), keyHexClean, "Saldo")
            Log.d(TAG, "  saldoCardData = '$saldoCardData'")

            // Leer bloque de checksum (6)
            Log.d(TAG, "→ Leyendo bloque $BLOQUE_CHECKSUM (Checksum)...")
            // Block 6 is parsed from its first 8 hex characters only, the 4-byte checksum.
            val checksumCardData = leerBloqueConRetry(mifareClient, BLOQUE_CHECKSUM.toInt(), keyHexClean, "Checksum")
            Log.d(TAG, "  checksumCardData = '$checksumCardData'")

            // Leer bloque de idEmpresa (8)
            Log.d(TAG, "→ Leyendo bloque $BLOQUE_IDEMPRESA (idEmpresa)...")
            // idEmpresa, counter and signature are optional; their failures only make the matching
            // fields null.
            val idEmpresaCardData = leerBloqueConRetry(mifareClient, BLOQUE_IDEMPRESA.toInt(), keyHexClean, "idEmpresa")
            Log.d(TAG, "  idEmpresaCardData = '$idEmpresaCardData'")

            // Leer bloque de writeCounter (9)
            Log.d(TAG, "→ Leyendo bloque $BLOQUE_WRITE_COUNTER (writeCounter)...")
            val writeCounterCardData = leerBloqueConRetry(mifareClient, BLOQUE_WRITE_COUNTER.toInt(), keyHexClean, "writeCounter")
            Log.d(TAG, "  writeCounterCardData = '$writeCounterCardData'")

            // Leer bloque de signature (10)
            Log.d(TAG, "→ Leyendo bloque $BLOQUE_SIGNATURE (signature)...")
            // Last of the six reads; all six happen before any parsing.
            val signatureCardData = leerBloqueConRetry(mifareClient, BLOQUE_SIGNATURE.toInt(), keyHexClean, "signature")
            Log.d(TAG, "  signatureCardData = '$signatureCardData'")

            // Si todos los bloques devolvieron NULL, hay problema de autenticación
            if (magicCardData == null && saldoCardData == null && checksumCardData == null) {
                // All three of the first blocks failing usually means authentication failed, and
                // the whole read returns null. If only some failed, parsing continues.
                Log.w(TAG, "❌ Autenticación fallida: todos los bloques devolvieron NULL")
                return null
            }

            // Parsear datos completos del tag - limitar a 32 chars (16 bytes)
            val magicBytes = magicCardData?.let { hexStringToByteArray(it.substring(0, minOf(32, it.length))) }
            // magicNumber is the first 4 bytes; with no block 4 it is null and the card will count
            // as virgin.
            val magicNumber = magicBytes?.copyOfRange(0, 4)
            
            // Extraer Version y Flags (Bloque 4)
            var formatVersion: Byte = 0
            // Version and flags stay 0 unless block 4 yields at least 6 bytes. A card with no
            // version byte is then parsed as legacy.
            var flags: Byte = 0
            if (magicBytes != null && magicBytes.size >= 6) {
                // Byte 4: Format Version
                formatVersion = magicBytes[4]
                // Byte 5: Flags
                flags = magicBytes[5]
                Log.d(TAG, "  formatVersion = ${formatVersion.toInt()}, flags = 0x${String.format("%02X", flags)}")
            }

            // Block 5 is cut to 16 bytes, 32 hex characters, in case the client returns more.
            val saldoBytes = saldoCardData?.let { hexStringToByteArray(it.substring(0, minOf(32, it.length))) }

            // Parsear checksum desde bloque 6
            val checksumBytes = checksumCardData?.substring(0, 8)?.let { hexStringToByteArray(it) }

            // Parsear idEmpresa desde bloque 8
            Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            Log.d(TAG, "DEBUG idEmpresa - HEX RAW: '$idEmpresaCardData'")
            
            // Needs a full 16-byte block, 32 hex characters; a shorter response leaves idEmpresa
            // null.
            val idEmpresaRaw = idEmpresaCardData?.takeIf { it.length >= 32 }?.substring(0, 32)?.let { hexData ->
                try {
                    val idEmpresaBytes = hexStringToByteArray(hexData)
                    Log.d(TAG, "DEBUG idEmpresa - BYTES RAW: ${idEmpresaBytes?.joinToString(" ") { "%02X".format(it) }}")
                    Log.d(TAG, "DEBUG idEmpresa - SIZE: ${idEmpresaBytes?.size}")
                    
                    // A block of only 0x00 and 0xFF bytes counts as unwritten.
                    val hasData = idEmpresaBytes != null && idEmpresaBytes.any { it != 0.toByte() && it != 0xFF.toByte() }
                    if (hasData) {
                        // Decodificar como UTF-8 para manejar caracteres acentuados
                        val validBytes = idEmpresaBytes!!.takeWhile { it != 0.toByte() }.toByteArray()
                        Log.d(TAG, "DEBUG idEmpresa - BYTES UTILES: ${validBytes.joinToString(" ") { "%02X".format(it) }}")
                        val rawString = validBytes.toString(Charsets.UTF_8)
                        val trimmed = rawString.trim()
                        Log.d(TAG, "DEBUG idEmpresa - STRING ANTES TRIM: '$rawString'")
                        Log.d(TAG, "DEBUG idEmpresa - STRING DESPUES TRIM: '$trimmed'")
                        // A name made only of spaces becomes null rather than an empty string.
                        trimmed.ifEmpty { null }
                    } else null
                } catch (e: Exception) {
                    Log.w(TAG, "⚠️ Error parseando idEmpresa: ${e.message}")
                    null
                }
            }
            // The system's company id is only compared and logged here; a different id on the card
            // does not change the result.
            val idEmpresaSistemaCompleto = LocalPOS.getLocalPOS().idEmpresa
            // Truncar a 16 chars máximo (tamaño de bloque MIFARE) para comparación
            val idEmpresaSistema = if (idEmpresaSistemaCompleto.length > 16) {
                // Truncating to 16 characters mirrors the writers. A name with multi-byte UTF-8
                // characters can still exceed 16 bytes, and the writers then drop every byte past
                // 16.
                idEmpresaSistemaCompleto.substring(0, 16)
            } else {
                idEmpresaSistemaCompleto
            }
            Log.d(TAG, "DEBUG idEmpresa - SISTEMA COMPLETO: '$idEmpresaSistemaCompleto'")
            Log.d(TAG, "DEBUG idEmpresa - SISTEMA TRUNCADO: '$idEmpresaSistema'")
            // Case-insensitive comparison, computed only for the log.
            Log.d(TAG, "DEBUG idEmpresa - COMPARACION ignoreCase: ${idEmpresaRaw?.equals(idEmpresaSistema, ignoreCase = true)}")
            Log.d(TAG, "DEBUG idEmpresa - TARJETA CHARS: ${idEmpresaRaw?.map { it.code }}")
            Log.d(TAG, "DEBUG idEmpresa - SISTEMA CHARS: ${idEmpresaSistema.map { it.code }}")
            Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

            // Parsear writeCounterMifare desde bloque 9
            val writeCounterMifare = writeCounterCardData?.takeIf { it.length >= 8 }
                ?.let { hexData ->
                    try {
                        // Only the first 4 bytes of block 9 hold the counter; the other 12 bytes
                        // are written as zeros.
                        val writeCounterBytes = hexStringToByteArray(hexData.substring(0, 8))
                        // An all-0x00 or all-0xFF counter is reported as null, not 0.
                        val hasData = writeCounterBytes != null && writeCounterBytes.any { it != 0.toByte() && it != 0xFF.toByte() }
                        // For example, 00 00 00 2A gives 42.
                        if (hasData) bytesToInt(writeCounterBytes!!) else null
                    } catch (e: Exception) {
                        Log.w(TAG, "⚠️ Error parseando writeCounter: ${e.message}")
                        null
                    }
                }

            // Parsear signature desde bloque 10 (primeros 16 bytes)
            val signature = signatureCardData?.takeIf { it.length >= 32 }?.let { hexData ->
                try {
                    // The signature is the whole 16-byte block, returned without checking.
                    val signatureBytes = hexStringToByteArray(hexData.substring(0, 32))
                    val hasData = signatureBytes != null && signatureBytes.any { it != 0.toByte() && it != 0xFF.toByte() }
                    if (hasData) signatureBytes else null
                } catch (e: Exception) {
                    Log.w(TAG, "⚠️ Error parseando signature: ${e.message}")
                    null
                }
            }

            // Diagnostic dump of every parsed field before validation.
            Log.d(TAG, "Datos leídos:")
            Log.d(TAG, "  Magic: ${magicNumber?.let { bytesToHex(it) } ?: "NULL"}")
            Log.d(TAG, "  Version: $formatVersion, Flags: 0x${String.format("%02X", flags)}")
            Log.d(TAG, "  Bloque5: ${saldoBytes?.let { bytesToHex(it) } ?: "NULL"}")
            Log.d(TAG, "  Checksum: ${checksumBytes?.let { bytesToHex(it) } ?: "NULL"}")
            Log.d(TAG, "  idEmpresa: ${idEmpresaRaw ?: "NULL"}")
            Log.d(TAG, "  writeCounter: ${writeCounterMifare ?: "NULL"}")
            Log.d(TAG, "  signature: ${signature?.let { bytesToHex(it) } ?: "NULL"}")

            // VALIDACIÓN ESTRICTA: Si no se pudo leer correctamente el bloque de saldo, 
            // NO devolver éxito - esto previene pérdida de datos por lecturas fallidas
            if (saldoBytes == null) {
                // Refusing the read here keeps a failed balance read from being reported as a zero
                // balance, which a later write could then store.
                Log.e(TAG, "❌ CRÍTICO: No se pudo leer el bloque de saldo (bloque 5)")
                Log.e(TAG, "   saldoCardData = '$saldoCardData'")
                Log.e(TAG, "   Abortando lectura para evitar pérdida de datos")
                return null
            }
            
            // A card is treated as formatted only if the first 4 bytes of block 4 match
            // MAGIC_NUMBER exactly.
            val tieneMagic = magicNumber != null && Arrays.equals(magicNumber, MAGIC_NUMBER)
            val esVirgen = !tieneMagic
            Log.d(TAG, "Validación: tieneMagic=$tieneMagic, esVirgen=$esVirgen")

            // The salt depends only on the UID, so the expected checksum is tied to this card's
            // UID.
            val saltForUID = MifareKeyManager.generateSaltForUID(uid)
            Log.d(TAG, "🔑 DEBUG CHECKSUM - UID: '$uid' (len=${uid.length})")
            Log.d(TAG, "🔑 DEBUG CHECKSUM - Salt: '***'")

            // These two may be overwritten below when the checksum fails, which is why they are
            // vars.
            var saldoDisponible: Int
            var membershipData: NFCHelper.NFCBalanceData?

            // Detectar formato V2 (Multi-Saldo)
            if (formatVersion.toInt() == 2) {
                // Formato V2: bloque 5 contiene SaldoNormal + SaldoCortesia + CostoTarjeta
                val bloque5V2 = saldoBytes
                
                // V2 block 5 holds three big-endian integers. For example bytes 00 00 03 E8 | 00
                // 00 00 C8 | 00 00 01 F4 give normal 1000, cortesia 200 and costo 500.
                val saldoNormal = bytesToInt(bloque5V2.copyOfRange(0, 4))
                val saldoCortesia = bytesToInt(bloque5V2.copyOfRange(4, 8))
                val costoTarjeta = bytesToInt(bloque5V2.copyOfRange(8, 12))
                
                // The available balance comes from NFCBalanceData.fromFlags, which combines the
                // three amounts with the flags; the checksum below covers that derived value, not
                // the individual amounts.
                membershipData = NFCHelper.NFCBalanceData.fromFlags(
                    saldoNormal = saldoNormal,
                    saldoCortesia = saldoCortesia,
                    costoTarjetaPagado = costoTarjeta,
                    flags = flags
                )
                // For V2, the balance reported in NFCTagData.saldo is this derived available
                // amount.
                saldoDisponible = membershipData.saldoDisponible
                
                Log.d(TAG, "  ═══ FORMATO MULTI-SALDO v2 ═══")
                Log.d(TAG, "  SaldoNormal: $saldoNormal centavos")
                Log.d(TAG, "  SaldoCortesia: $saldoCortesia centavos")
                Log.d(TAG, "  CostoTarjeta: $costoTarjeta centavos")
                Log.d(TAG, "  TarjetaCobrada: ${membershipData.tarjetaCobrada}")
                Log.d(TAG, "  TarjetaBonificada: ${membershipData.tarjetaBonificada}")
                Log.d(TAG, "  SaldoDisponible: ${membershipData.saldoDisponible} centavos")
            } else {
                // Formato V1 o tarjeta virgen: usar lógica legacy
                // SOLO parsear saldo si la tarjeta NO es virgen y tiene magic number válido
                saldoDisponible = if (!esVirgen && tieneMagic) {
                    // The legacy balance is the first 4 bytes of block 5. The rest of the block is
                    // ignored, and a card without magic reports 0.
                    bytesToInt(saldoBytes.copyOfRange(0, 4))
                } else {
                    0
                }
                // Legacy cards that have the magic get balance data marked as already in use;
                // virgin cards get none.
                membershipData = if (!esVirgen) {
                    NFCHelper.NFCBalanceData.fromLegacySaldo(saldoDisponible, yaEnUso = true)
                } else null
                Log.d(TAG, "  ═══ FORMATO LEGACY/V1 ═══")
                Log.d(TAG, "  Saldo: $saldoDisponible centavos")
            }

            // Validar checksum ANTES de confiar en el saldo leído
            // SOLO para tarjetas no vírgenes que tienen magic number válido
            if (!esVirgen && tieneMagic && checksumBytes != null) {
                // The checksum check runs only for non-virgin cards whose block 6 was read; a card
                // whose checksum could not be read keeps its balance unchecked.
                val checksumLeido = bytesToInt(checksumBytes)
                
                // Para V2, el saldo a validar es el SaldoDisponible
                val saldoParaValidar = if (formatVersion.toInt() == 2) {
                    // For V2 the checksum covers saldoDisponible, matching what
                    // escribirTagM1MultiSaldo computes on write.
                    membershipData?.saldoDisponible ?: 0
                } else {
                    saldoDisponible
                }
                // Uses the same formula as the writers, so a balance of 1500 with this card's salt
                // must match exactly the value escribirTagM1 stored for 1500.
                val checksumEsperado = calcularChecksumConSalt(saldoParaValidar, saltForUID)

                Log.d(TAG, "Checksum leído: $checksumLeido, esperado: $checksumEsperado (saldo=$saldoParaValidar)")

                // Any difference counts as tampering or corruption; the method has no partial
                // tolerance.
                if (checksumLeido != checksumEsperado) {
                    // In diagnostic mode the read value is kept and returned even though it is
                    // unverified.
                    if (skipChecksumValidation) {
                        // MODO DIAGNÓSTICO: Retornar el saldo real aunque el checksum sea inválido
                        Log.w(TAG, "⚠️ Checksum inválido PERO skipChecksumValidation=true")
                        Log.w(TAG, "   Retornando saldo real: $saldoParaValidar (solo para diagnóstico)")
                    } else {
                        // SEGURIDAD: Tarjeta manipulada o clonada - EL CHECKSUM NO COINCIDE
                        Log.e(TAG, "❌ SEGURIDAD: Checksum inválido - posible tarjeta manipulada/clonada")
                        Log.e(TAG, "   Saldo leído: $saldoParaValidar centavos (NO CONFIABLE)")
                        Log.e(TAG, "   Retornando saldo = 0 por seguridad")
                        // Without the override, both the balance data and the scalar balance
                        // become zero, so a tampered card cannot be spent.
                        membershipData = NFCHelper.NFCBalanceData.empty()
                        saldoDisponible = 0
                    }
                }
            }

            // The magic, checksum and counter fields are passed through as read, even when the
            // balance was zeroed above.
            return NFCHelper.NFCTagData(
                uid = uid,
                protocol = NFCHelper.NFCProtocol.M1_CLASSIC,
                magicNumber = magicNumber,
                saldo = saldoDisponible,
                checksum = checksumBytes,
                isVirgin = esVirgen,
                idEmpresa = idEmpresaRaw,
                writeCounter = writeCounterMifare,
                signature = signature,
                balanceData = membershipData,
                formatVersion = formatVersion
            )

        } catch (e: Exception) {
            // Any unexpected exception during parsing becomes a null result, the same as a failed
            // read.
            Log.e(TAG, "Error leyendo tag M1", e)
            return null
        }
    }

    // Escribe el saldo en un tag según el protocolo
    override fun writeTag(
        protocol: NFCHelper.NFCProtocol,
        nuevoSaldoCentavos: Int,
        customKey: ByteArray?,
        cambiarClave: Boolean
    ): Boolean {
        // Fails fast if the repository reports no connection, before any card access is attempted.
        if (!CloverMifareRepository.isConnected()) {
            Log.e(TAG, "❌ MifareRepository no conectado")
            return false
        }

        // M1 goes to the verified single-balance path; M0 always fails.
        return when (protocol) {
            NFCHelper.NFCProtocol.M1_CLASSIC -> escribirTagM1(nuevoSaldoCentavos, customKey, cambiarClave)
            NFCHelper.NFCProtocol.M0_ULTRALIGHT -> escribirTagM0(nuevoSaldoCentavos)
        }
    }
    
    /**
     * Escribe en la tarjeta en la sesión activa SIN desconectar el MifareClient.
     * La tarjeta debe estar presente en el lector.
     */
    override fun writeInCurrentSession(
        protocol: NFCHelper.NFCProtocol,
        nuevoSaldoCentavos: Int,
        customKey: ByteArray?,
        cambiarClave: Boolean,
        forzarIdEmpresa: Boolean
    ): Boolean {
        // Delegar a writeBalanceData con BalanceData simple
        val balanceData = NFCHelper.NFCBalanceData(
            saldoNormal = nuevoSaldoCentavos,
            saldoCortesia = 0,
            costoTarjetaPagado = 0,
            tarjetaCobrada = false,
            tarjetaBonificada = false
        )
        // The single amount becomes V2 balance data with cortesia and costo at 0 and both flags
        // false. Even an old-style write therefore produces the V2 layout, with signature and
        // counter.
        return writeBalanceData(protocol, balanceData, customKey, cambiarClave, forzarIdEmpresa)
    }
    
    /**
     * Escribe datos de saldo a una tarjeta en el formato V2 (Multi-Saldo)
     * 
     * Formato V2:
     * - Bloque 4: MAGIC + Version(2) + Flags
     * - Bloque 5: SaldoNormal + SaldoCortesia + CostoTarjetaPagado
     */
    override fun writeBalanceData(
        protocol: NFCHelper.NFCProtocol,
        balanceData: NFCHelper.NFCBalanceData,
        customKey: ByteArray?,
        cambiarClave: Boolean,
        forzarIdEmpresa: Boolean
    ): Boolean {
        // Ultralight writes are rejected before the card is touched.
        if (protocol == NFCHelper.NFCProtocol.M0_ULTRALIGHT) {
            Log.w(TAG, "❌ writeBalanceData: M0 no soportado en Clover SDK")
            return false
        }
        
        // The key change and forced-idEmpresa options are passed straight through.
        return escribirTagM1MultiSaldo(balanceData, customKey, cambiarClave, forzarIdEmpresa)
    }
    
    /**
     * Escribe a tag M1 usando el formato V2 (Multi-Saldo)
     */
    private fun escribirTagM1MultiSaldo(
        balanceData: NFCHelper.NFCBalanceData,
        customKey: ByteArray?,
        cambiarClave: Boolean,
        forzarIdEmpresa: Boolean
    ): Boolean {
        // Writes a V2 card in a fixed order: magic, idEmpresa if needed, signature, checksum,
        // counter as commit, then the balances last, and finally an optional key change. Returns
        // false as soon as a critical block fails, so a balance is never written before its
        // checksum and counter.
        try {
            Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            Log.d(TAG, "   ESCRITURA TAG M1 MULTI-SALDO (v2)")
            Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            Log.d(TAG, "SaldoNormal: ${balanceData.saldoNormal} centavos")
            Log.d(TAG, "SaldoCortesia: ${balanceData.saldoCortesia} centavos")
            Log.d(TAG, "CostoTarjeta: ${balanceData.costoTarjetaPagado} centavos")
            Log.d(TAG, "TarjetaCobrada: ${balanceData.tarjetaCobrada}")
            Log.d(TAG, "TarjetaBonificada: ${balanceData.tarjetaBonificada}")
            Log.d(TAG, "SaldoDisponible: ${balanceData.saldoDisponible} centavos")
            
            // No client means nothing is written and false is returned.
            val mifareClient = CloverMifareRepository.getClient()
            if (mifareClient == null) {
                Log.e(TAG, "❌ MifareClient no disponible")
                return false
            }
            
            // Usar FACTORY KEY para escribir
            val keyToUse = MifareKeyManager.FACTORY_KEY
            // Writes authenticate with the same key the readers use; a later key change does not
            // alter which key this code authenticates with.
            val keyHexFormated = MifareKeyManager.byteArrayToHexString(keyToUse)
            val keyHexClean = keyHexFormated.replace(" ", "")
            
            Log.d(TAG, "Usando FACTORY KEY: $keyHexFormated")
            
            // The UID is read before writing because the checksum salt and the signature both
            // depend on it.
            val cardUuidLocal = mifareClient.cardUuid()
            // With no card answering, the UID is taken as an empty string and the later writes
            // fail through the retry helper.
            val currentUid = cardUuidLocal?.cardCardUuid ?: ""
            val saltForUID = MifareKeyManager.generateSaltForUID(currentUid)
            
            // === Bloque 4: MAGIC + VERSION(2) + FLAGS ===
            val bloque4 = ByteArray(16)
            // Bytes 0-3: Magic Number
            System.arraycopy(MAGIC_NUMBER, 0, bloque4, 0, 4)
            // Byte 4: Format Version (2 = V2)
            bloque4[OFFSET_VERSION] = 2
            // Byte 5: Flags
            bloque4[OFFSET_FLAGS] = balanceData.flagsToByte()
            // Bytes 6-15: Padding
            val bloque4Hex = byteArrayToHexString(bloque4)
            
            // The 32-character block 4 hex is the magic's 8 characters, then 02 for the version,
            // then the two-character flag byte, then 20 zeros.
            Log.d(TAG, "Bloque 4 preparado: $bloque4Hex")
            Log.d(TAG, "  Version: ${bloque4[OFFSET_VERSION]}")
            Log.d(TAG, "  Flags: 0x${String.format("%02X", bloque4[OFFSET_FLAGS])}")
            
            // === Bloque 5: SALDOS ===
            // Estructura: SaldoNormal(4) + SaldoCortesia(4) + CostoTarjeta(4) + Reserved(4)
            val bloque5 = ByteArray(16)
            // Each amount is stored big-endian; saldoNormal 1500, for example, becomes 00 00 05 DC
            // in bytes 0 to 3.
            System.arraycopy(intToBytes(balanceData.saldoNormal), 0, bloque5, OFFSET_SALDO_NORMAL, 4)
            System.arraycopy(intToBytes(balanceData.saldoCortesia), 0, bloque5, OFFSET_SALDO_CORTESIA, 4)
            System.arraycopy(intToBytes(balanceData.costoTarjetaPagado), 0, bloque5, OFFSET_COSTO_TARJETA, 4)
            // Resto es Reserved (0x00)
            val bloque5Hex = byteArrayToHexString(bloque5)
            
            Log.d(TAG, "Bloque 5 preparado: $bloque5Hex")
            
            // Checksum solo sobre saldoDisponible
            val checksum = calcularChecksumConSalt(balanceData.saldoDisponible, saltForUID)
            // The checksum fills the first 4 bytes, followed by 12 zero bytes, making a full
            // 16-byte block.
            val checksumBytes = intToBytes(checksum) + ByteArray(12) { 0 }
            val checksumHex = byteArrayToHexString(checksumBytes)
            
            Log.d(TAG, "Checksum preparado: $checksum → $checksumHex")
            
            // === ESCRITURA DE BLOQUES ===
            
            // 1. Escribir bloque 4 (Magic + Version + Flags)
            Log.d(TAG, "→ [1/6] Escribiendo bloque 4 (Magic/Version/Flags)...")
            // A failed magic write does not abort, since the magic may already be on the card. A
            // virgin card whose magic write fails will still read as virgin afterwards.
            if (!escribirBloqueConRetry(mifareClient, BLOQUE_MAGIC.toInt(), keyHexClean, bloque4Hex, "Magic/Version/Flags", esCritico = false)) {
                Log.w(TAG, "⚠️ No se pudo escribir magic (puede que ya exista)")
            } else {
                Log.d(TAG, "✓ Bloque 4 escrito")
            }
            
            // 2. Determinar idEmpresa
            val fullIdEmpresa = LocalPOS.getLocalPOS().idEmpresa
            // Cut to 16 characters so the name fits one block; the byte-level cut below handles
            // multi-byte characters.
            val idEmpresa = if (fullIdEmpresa.length > 16) {
                fullIdEmpresa.substring(0, 16)
            } else {
                fullIdEmpresa
            }
            
            // Unless forced, the existing company on the card is read first so that a card issued
            // by another company keeps its owner.
            val idEmpresaExistente = if (!forzarIdEmpresa) {
                leerBloqueConRetry(mifareClient, BLOQUE_IDEMPRESA.toInt(), keyHexClean, "idEmpresa-read")?.let { hexData ->
                    if (hexData.length >= 32) {
                        try {
                            val idEmpresaBytes = hexStringToByteArray(hexData.substring(0, 32))
                            if (idEmpresaBytes != null && idEmpresaBytes.any { it != 0.toByte() && it != 0xFF.toByte() }) {
                                idEmpresaBytes.takeWhile { it != 0.toByte() }.toByteArray().toString(Charsets.UTF_8).trim()
                            } else null
                        } catch (e: Exception) {
                            Log.w(TAG, "⚠️ Error leyendo idEmpresa: ${e.message}")
                            null
                        }
                    } else null
                }
            } else null
            
            // A blank or missing existing value, or the force option, makes the system id the one
            // written and signed.
            val idEmpresaFinal = if (idEmpresaExistente.isNullOrBlank() || forzarIdEmpresa) {
                // Escribir idEmpresa
                Log.d(TAG, "→ [2/6] Escribiendo bloque 8 (idEmpresa): $idEmpresa")
                // Shorter names are zero-padded to 16 bytes, which the readers strip again at the
                // first zero; longer UTF-8 encodings are cut at 16 bytes.
                val idEmpresaBytes = idEmpresa.toByteArray(Charsets.UTF_8).let { bytes ->
                    if (bytes.size < 16) bytes + ByteArray(16 - bytes.size) { 0 } else bytes.take(16).toByteArray()
                }
                // A failed idEmpresa write aborts before the signature, which depends on it, is
                // written.
                if (!escribirBloqueConRetry(mifareClient, BLOQUE_IDEMPRESA.toInt(), keyHexClean, byteArrayToHexString(idEmpresaBytes), "idEmpresa", esCritico = true)) {
                    Log.e(TAG, "❌ Error escribiendo idEmpresa")
                    return false
                }
                Log.d(TAG, "✓ idEmpresa escrito")
                idEmpresa
            } else {
                Log.d(TAG, "  [2/6] Conservando idEmpresa existente: $idEmpresaExistente")
                // The existing company from the card, not the system's, is used for the signature
                // key below.
                idEmpresaExistente
            }
            
            // 3. Leer writeCounter actual
            val writeCounterActualHex = leerBloqueConRetry(mifareClient, BLOQUE_WRITE_COUNTER.toInt(), keyHexClean, "writeCounter-read")
            
            // A missing, short, blank or unparsable counter counts as 0 here, unlike the readers,
            // which report null.
            val writeCounterTarjeta = writeCounterActualHex?.let { hexData ->
                if (hexData.length >= 8) {
                    try {
                        val wcBytes = hexStringToByteArray(hexData.substring(0, 8))
                        if (wcBytes != null && wcBytes.any { it != 0.toByte() && it != 0xFF.toByte() }) {
                            bytesToInt(wcBytes)
                        } else 0
                    } catch (e: Exception) {
                        Log.w(TAG, "⚠️ Error parseando writeCounter: ${e.message}")
                        0
                    }
                } else 0
            } ?: 0
            
            // Taking the higher of card and floor means a counter lowered on the card, say to 3
            // with a floor of 10, still gives 11.
            val writeCounterBase = maxOf(writeCounterTarjeta, minWriteCounter)
            // For example, card counter 7 and minWriteCounter 0 give base 7 and write 8.
            val writeCounterActualLocal = writeCounterBase + 1
            
            Log.d(TAG, "  WriteCounter: tarjeta=$writeCounterTarjeta, min=$minWriteCounter, base=$writeCounterBase → $writeCounterActualLocal")
            
            // 4. Calcular y escribir firma (UID + balanceData + Counter + IdEmpresa)
            Log.d(TAG, "→ [3/6] Calculando y escribiendo firma HMAC...")
            Log.d(TAG, "  Firma calculada con: uid=$currentUid, saldoNormal=${balanceData.saldoNormal}, counter=$writeCounterActualLocal, empresa=$idEmpresaFinal")
            
            // The signing key is chosen by the final idEmpresa, so the existing company determines
            // the key when one is kept.
            val empresaSecretKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresaFinal)
            // The signature covers UID, all balance fields, the new counter and idEmpresa, so it
            // matches only this exact write.
            val signatureBytes = NfcSecurityManager.calculateSignatureMultiBalance(
                uid = currentUid,
                balanceData = balanceData,
                writeCounter = writeCounterActualLocal,
                idEmpresa = idEmpresaFinal,
                empresaKey = empresaSecretKey
            )
            // The signature goes in before checksum, counter and balance, so a failure here leaves
            // the old checksum, counter and balance on the card.
            if (!escribirBloqueConRetry(mifareClient, BLOQUE_SIGNATURE.toInt(), keyHexClean, byteArrayToHexString(signatureBytes), "signature", esCritico = true)) {
                Log.e(TAG, "❌ Error escribiendo firma - abortando para evitar corrupción")
                return false
            }
            Log.d(TAG, "✓ Firma HMAC escrita")
            
            // 5. Escribir checksum
            Log.d(TAG, "→ [4/6] Escribiendo bloque 6 (Checksum)...")
            // If this fails after the signature was written, the old balance remains with a new
            // signature.
            if (!escribirBloqueConRetry(mifareClient, BLOQUE_CHECKSUM.toInt(), keyHexClean, checksumHex, "Checksum", esCritico = true)) {
                Log.e(TAG, "❌ Error escribiendo checksum")
                return false
            }
            Log.d(TAG, "✓ Checksum escrito")
            
            // 6. COMMIT - escribir writeCounter
            val writeCounterCommitBytes = intToBytes(writeCounterActualLocal) + ByteArray(12) { 0 }
            // take(16) keeps the block at exactly 16 bytes.
            val commitHex = byteArrayToHexString(writeCounterCommitBytes.take(16).toByteArray())
            
            Log.d(TAG, "→ [5/6] Escribiendo bloque 9 (writeCounter: $writeCounterActualLocal - COMMIT)...")
            // The counter is the commit marker: it is written only after signature and checksum
            // succeeded.
            if (!escribirBloqueConRetry(mifareClient, BLOQUE_WRITE_COUNTER.toInt(), keyHexClean, commitHex, "writeCounter-COMMIT", esCritico = true)) {
                Log.e(TAG, "❌ Error escribiendo writeCounter (commit)")
                return false
            }
            Log.d(TAG, "✓ WriteCounter escrito (COMMIT)")
            
            // 7. Finalmente escribir saldos (bloque 5)
            Log.d(TAG, "→ [6/6] Escribiendo bloque 5 (Saldos)...")
            // The balance goes last, so an interruption leaves the new checksum next to the old
            // balance, which the readers then reject instead of accepting new money.
            if (!escribirBloqueConRetry(mifareClient, BLOQUE_SALDO.toInt(), keyHexClean, bloque5Hex, "Saldos", esCritico = true)) {
                Log.e(TAG, "❌ Error escribiendo saldos")
                return false
            }
            Log.d(TAG, "✓ Saldos escritos")
            
            // 8. Cambiar clave si se solicitó
            if (cambiarClave && customKey != null) {
                Log.d(TAG, "→ Cambiando clave del sector (bloque 7)...")
                // Both keys of the new trailer are customKey. The write authenticates with the
                // current factory key, and its outcome does not affect the return value.
                val sectorTrailer = MifareKeyManager.generateSectorTrailer(customKey, customKey)
                if (escribirBloqueConRetry(mifareClient, BLOQUE_SECTOR_TRAILER.toInt(), keyHexClean, byteArrayToHexString(sectorTrailer), "SectorTrailer", esCritico = false)) {
                    Log.d(TAG, "✓ Clave MIFARE cambiada")
                }
            }
            
            Log.d(TAG, "✓✓✓ Escritura M1 MULTI-SALDO completada exitosamente ✓✓✓")
            // The floor is reset once it has been applied, so the next write starts from the
            // card's own counter.
            minWriteCounter = 0
            return true
            
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error escribiendo tag M1 multi-saldo", e)
            // Also reset on exceptions, so a failed attempt does not carry the floor into a later
            // write.
            minWriteCounter = 0
            return false
        }
    }

    // === MIFARE CLASSIC (M1) ===

    private fun escribirTagM1(nuevoSaldoCentavos: Int, customKey: ByteArray?, cambiarClave: Boolean): Boolean {
        // Legacy single-balance write used by writeTag. Phase 1 writes magic, balance and checksum
        // and reads balance and checksum back. Only when both match does phase 2 write idEmpresa,
        // counter and signature without treating their failures as errors. Returns true only when
        // phase 1 verified.
        try {
            Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            Log.d(TAG, "   ESCRITURA ATÓMICA TAG M1 (MIFARE Classic)")
            Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            Log.d(TAG, "Nuevo saldo: $nuevoSaldoCentavos centavos")

            val mifareClient = CloverMifareRepository.getClient()
            if (mifareClient == null) {
                Log.e(TAG, "❌ MifareClient no disponible")
                return false
            }

            // Se usa siempre FACTORY_KEY para escribir tags M1
            val keyToUse = MifareKeyManager.FACTORY_KEY
            val keyHexFormated = MifareKeyManager.byteArrayToHexString(keyToUse)
            val keyHexClean = keyHexFormated.replace(" ", "")
            
            Log.d(TAG, "Usando FACTORY KEY: $keyHexFormated (clean: $keyHexClean)")

            // Obtener UID y generar salt ANTES de escribir
            val cardUuid = mifareClient.cardUuid()
            // The UID, and with it the checksum salt, is read before writing.
            val currentUid = cardUuid?.cardCardUuid ?: ""
            val saltForUID = MifareKeyManager.generateSaltForUID(currentUid)
            
            // === PREPARAR TODOS LOS DATOS ANTES DE ESCRIBIR ===
            // Bloque 4: Magic number + padding
            val bloque4 = MAGIC_NUMBER + ByteArray(12) { 0 }
            // Bytes after the magic are zero, so the version byte is 0 and leerTagM1 will parse
            // this card as legacy.
            val bloque4Hex = byteArrayToHexString(bloque4)
            
            // Bloque 5: Saldo + padding
            val saldoBytes = intToBytes(nuevoSaldoCentavos)
            // Balance in bytes 0 to 3, big-endian, with 12 zero bytes after it.
            val bloque5 = saldoBytes + ByteArray(12) { 0 }
            val bloque5Hex = byteArrayToHexString(bloque5)
            
            // Bloque 6: Checksum + padding
            val checksum = calcularChecksumConSalt(nuevoSaldoCentavos, saltForUID)
            // The checksum uses the same salted formula that leerTagM1 and leerTagM0 check.
            val checksumBytes = intToBytes(checksum) + ByteArray(12) { 0 }
            val checksumHex = byteArrayToHexString(checksumBytes)
            
            Log.d(TAG, "Datos preparados (inmutables para retry):")
            Log.d(TAG, "  - Saldo: $nuevoSaldoCentavos centavos → $bloque5Hex")
            Log.d(TAG, "  - Checksum: $checksum → $checksumHex")

            // FASE 1: ESCRITURA DE SALDO + CHECKSUM
            Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550 FASE 1: SALDO + CHECKSUM (ATÓMICA) \u2550\u2550\u2550\u2550\u2550")
            
            // 1. Escribir magic number en bloque 4 (por si viene vacío)
            Log.d(TAG, "→ Escribiendo bloque $BLOQUE_MAGIC (Magic)...")
            // As in the V2 writer, a failed magic write does not stop the balance write.
            if (escribirBloqueConRetry(mifareClient, BLOQUE_MAGIC.toInt(), keyHexClean, bloque4Hex, "Magic", esCritico = false)) {
                Log.d(TAG, "✓ Magic number escrito")
            } else {
                Log.w(TAG, "⚠️ No se pudo escribir magic number (puede que ya exista)")
            }

            // 2. Escribir saldo en bloque 5 (con reintentos)
            Log.d(TAG, "→ Escribiendo bloque $BLOQUE_SALDO (Saldo)...")
            // The balance is written before its checksum here, the reverse of the V2 order, and
            // the read-back below decides whether the write counts.
            if (!escribirBloqueConRetry(mifareClient, BLOQUE_SALDO.toInt(), keyHexClean, bloque5Hex, "Saldo", esCritico = true)) {
                Log.e(TAG, "❌ Error escribiendo saldo después de reintentos")
                return false
            }
            Log.d(TAG, "✓ Saldo escrito: $nuevoSaldoCentavos centavos")

            // 3. Escribir checksum en bloque 6 (con reintentos)
            Log.d(TAG, "→ Escribiendo bloque $BLOQUE_CHECKSUM (Checksum)...")
            // A failure here leaves the new balance with the old checksum, which the readers
            // reject and zero out.
            if (!escribirBloqueConRetry(mifareClient, BLOQUE_CHECKSUM.toInt(), keyHexClean, checksumHex, "Checksum", esCritico = true)) {
                Log.e(TAG, "❌ Error escribiendo checksum después de reintentos")
                return false
            }
            Log.d(TAG, "✓ Checksum escrito: $checksum")

            // === VERIFICACIÓN: El saldo y el checksum coinciden ===
            Log.d(TAG, "🔍 VERIFICACIÓN ATÓMICA: Leyendo saldo + checksum...")
            // Both blocks are read back even if the first read fails.
            val saldoVerificado = leerBloqueConRetry(mifareClient, BLOQUE_SALDO.toInt(), keyHexClean, "Saldo-Verify")
            val checksumVerificado = leerBloqueConRetry(mifareClient, BLOQUE_CHECKSUM.toInt(), keyHexClean, "Checksum-Verify")
            
            if (saldoVerificado != null && saldoVerificado.length >= 8) {
                // -1 marks an unparsable read-back, so a balance of -1 could never pass this
                // check.
                val saldoLeido = hexStringToByteArray(saldoVerificado.substring(0, 8))?.let { bytesToInt(it) } ?: -1
                // An exact match of the balance is required; any difference fails the whole write.
                if (saldoLeido == nuevoSaldoCentavos) {
                    Log.d(TAG, "✓ Saldo verificado correctamente: $saldoLeido centavos")
                    
                    // Verificar checksum también
                    if (checksumVerificado != null && checksumVerificado.length >= 8) {
                        val checksumLeido = hexStringToByteArray(checksumVerificado.substring(0, 8))?.let { bytesToInt(it) } ?: -1
                        // The checksum read-back must equal the value computed above for this UID
                        // and balance.
                        if (checksumLeido == checksum) {
                            Log.d(TAG, "✓ Checksum verificado correctamente: $checksumLeido")
                            Log.d(TAG, "✓✓✓ FASE 1 COMPLETADA: COBRO VÁLIDO ✓✓✓")
                            
                            // FASE 2: METADATOS (no críticos)
                            Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550 FASE 2: METADATOS (NO CRÍTICA) \u2550\u2550\u2550\u2550\u2550")
                            
                            // Bloque 8: idEmpresa
                            // Leer primero para no sobrescribir un valor existente
                            val fullIdEmpresa = LocalPOS.getLocalPOS().idEmpresa
                            val idEmpresa = if (fullIdEmpresa.length > 16) fullIdEmpresa.substring(0, 16) else fullIdEmpresa
                            
                            // Leer idEmpresa existente desde la tarjeta
                            val idEmpresaExistente = try {
                                // This read is a single attempt without the retry helper, so a
                                // transient failure makes the code treat idEmpresa as unset and
                                // write the system's id.
                                val idEmpresaCardData = mifareClient.cardClassicRead(
                                    MifareCardDataRequest(
                                        BLOQUE_IDEMPRESA.toInt(),
                                        1,
                                        MifareCardKey(
                                            10,
                                            0,
                                            1,
                                            keyHexClean
                                        )
                                    )
                                )
                                
                                // Same blank-field and zero-terminator rules as the readers.
                                idEmpresaCardData?.cardData?.let { hexData ->
                                    if (hexData.length >= 32) {
                                        val idEmpresaBytes = hexStringToByteArray(hexData.substring(0, 32))
                                        if (idEmpresaBytes != null && idEmpresaBytes.any { it != 0.toByte() && it != 0xFF.toByte() }) {
                                            idEmpresaBytes.takeWhile { it != 0.toByte() }.toByteArray().toString(Charsets.UTF_8).trim()
                                        } else null
                                    } else null
                                }
                            } catch (e: Exception) {
                                Log.w(TAG, "  ├─ ⚠️ No se pudo leer idEmpresa existente: ${e.message}")
                                null
                            }
                            
                            // Decidir qué idEmpresa usar: conservar el existente o usar el del sistema
                            val idEmpresaFinal = if (!idEmpresaExistente.isNullOrBlank()) {
                                // An existing company is kept and also used for the signature key
                                // below.
                                Log.d(TAG, "  ├─ Conservando idEmpresa existente: $idEmpresaExistente")
                                idEmpresaExistente // Ya tiene valor, conservarlo
                            } else {
                                Log.d(TAG, "→ Escribiendo bloque $BLOQUE_IDEMPRESA (idEmpresa): $idEmpresa")
                                val idEmpresaBytes = idEmpresa.toByteArray(Charsets.UTF_8).let { bytes ->
                                    if (bytes.size < 16) bytes + ByteArray(16 - bytes.size) { 0 } else bytes.take(16).toByteArray()
                                }
                                val idEmpresaHex = byteArrayToHexString(idEmpresaBytes)
                                // A failed idEmpresa write is logged only; the signature is still
                                // computed with the system id.
                                if (!escribirBloqueConRetry(mifareClient, BLOQUE_IDEMPRESA.toInt(), keyHexClean, idEmpresaHex, "idEmpresa", esCritico = false)) {
                                    Log.w(TAG, "⚠️ No se pudo escribir idEmpresa - se corregirá en próxima recarga")
                                } else {
                                    Log.d(TAG, "✓ idEmpresa escrito exitosamente")
                                }
                                idEmpresa
                            }

                            // Bloque 9: writeCounter
                            Log.d(TAG, "→ Leyendo bloque $BLOQUE_WRITE_COUNTER (writeCounter)...")
                            
                            // Missing or blank counter data counts as 0.
                            val writeCounterActual = leerBloqueConRetry(mifareClient, BLOQUE_WRITE_COUNTER.toInt(), keyHexClean, "writeCounter")?.let { hexData ->
                                if (hexData.length >= 8) {
                                    try {
                                        val wcBytes = hexStringToByteArray(hexData.substring(0, 8))
                                        if (wcBytes != null && wcBytes.any { it != 0.toByte() && it != 0xFF.toByte() }) {
                                            bytesToInt(wcBytes)
                                        } else 0
                                    } catch (e: Exception) {
                                        Log.w(TAG, "⚠️ Error parseando writeCounter: ${e.message}")
                                        0
                                    }
                                } else 0
                            } ?: 0
                            
                            // Usar el máximo entre el contador de la tarjeta y el mínimo configurado
                            val writeCounterBase = maxOf(writeCounterActual, minWriteCounter)
                            // For example, card 4 and floor 0 give 5; card 4 and floor 9 give 10.
                            val writeCounterEscrito = writeCounterBase + 1
                            
                            Log.d(TAG, "WriteCounter: tarjeta=$writeCounterActual, min=$minWriteCounter, base=$writeCounterBase → $writeCounterEscrito")
                            // Counter in bytes 0 to 3 with zeros after.
                            val writeCounterBytes = intToBytes(writeCounterEscrito) + ByteArray(12) { 0 }
                            val writeCounterHex = byteArrayToHexString(writeCounterBytes.take(16).toByteArray())
                            Log.d(TAG, "→ Escribiendo bloque $BLOQUE_WRITE_COUNTER (writeCounter: $writeCounterEscrito)...")
                            // Unlike the V2 writer, a failed counter write here does not undo the
                            // already verified balance.
                            if (escribirBloqueConRetry(mifareClient, BLOQUE_WRITE_COUNTER.toInt(), keyHexClean, writeCounterHex, "writeCounter", esCritico = false)) {
                                Log.d(TAG, "✓ writeCounter escrito: $writeCounterEscrito")
                            }
                            
                            // Bloque 10: Signature (usar idEmpresa final que respeta el existente)
                            Log.d(TAG, "Calculando firma HMAC V2 (multi-saldo) con idEmpresa: $idEmpresaFinal")
                            // The key comes from the final idEmpresa, matching what leerTagM1
                            // would later compare.
                            val empresaSecretKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresaFinal)
                            // Para escribir saldo simple, creamos un balanceData temporal
                            val tempBalanceData = NFCHelper.NFCBalanceData(
                                saldoNormal = nuevoSaldoCentavos,
                                saldoCortesia = 0,
                                costoTarjetaPagado = 0,
                                tarjetaCobrada = true,
                                tarjetaBonificada = false
                            )
                            // The signature is computed as if the card held V2 data with the card
                            // marked charged, although block 4 and block 5 were written in legacy
                            // form.
                            val signatureBytes = NfcSecurityManager.calculateSignatureMultiBalance(
                                uid = currentUid,
                                balanceData = tempBalanceData,
                                writeCounter = writeCounterEscrito,
                                idEmpresa = idEmpresaFinal,
                                empresaKey = empresaSecretKey
                            )
                            val signatureHex = byteArrayToHexString(signatureBytes)
                            Log.d(TAG, "→ Escribiendo bloque $BLOQUE_SIGNATURE (signature V2: ${signatureBytes.size} bytes)...")
                            // A failed signature write is logged only.
                            if (escribirBloqueConRetry(mifareClient, BLOQUE_SIGNATURE.toInt(), keyHexClean, signatureHex, "signature", esCritico = false)) {
                                Log.d(TAG, "✓ Firma HMAC V2 escrita")
                            }

                            // Cambiar clave si se solicitó
                            if (cambiarClave && customKey != null) {
                                Log.d(TAG, "→ Cambiando clave del sector (bloque $BLOQUE_SECTOR_TRAILER)...")
                                // The key change happens after all data blocks so their writes
                                // still authenticate with the current key.
                                val sectorTrailer = MifareKeyManager.generateSectorTrailer(customKey, customKey)
                                if (escribirBloqueConRetry(mifareClient, BLOQUE_SECTOR_TRAILER.toInt(), keyHexClean, 
                                    byteArrayToHexString(sectorTrailer), "SectorTrailer", esCritico = false)) {
                                    Log.d(TAG, "✓ Clave MIFARE cambiada")
                                }
                            }

                            Log.d(TAG, "✓✓✓ Escritura M1 completada exitosamente ✓✓✓")
                            // Resetear el minWriteCounter para el siguiente uso
                            minWriteCounter = 0
                            // true is returned only on this path, after the balance and checksum
                            // read-backs matched.
                            return true
                        } else {
                            // Checksum mismatch after writing; the method falls through to the
                            // failure return.
                            Log.w(TAG, "⚠️ Checksum no coincide: esperado=$checksum, leído=$checksumLeido")
                        }
                    } else {
                        // The checksum could not be read back, so the charge is not confirmed.
                        Log.w(TAG, "⚠️ No se pudo verificar checksum")
                    }
                } else {
                    // A different balance on the card means the write did not take; the caller
                    // must treat the charge as not done.
                    Log.e(TAG, "❌ Saldo no coincide: esperado=$nuevoSaldoCentavos, leído=$saldoLeido")
                }
            } else {
                // Balance read-back failed or was shorter than 8 hex characters.
                Log.w(TAG, "⚠️ No se pudo verificar saldo")
            }

            // FASE 1 falló - el cobro NO es válido
            Log.e(TAG, "❌ FASE 1 FALLÓ: El cobro NO es válido")
            // Every failed verification ends here. minWriteCounter is not reset on this path.
            return false

        } catch (e: Exception) {
            // Exceptions reset the counter floor as well.
            Log.e(TAG, "❌ Error escribiendo tag M1", e)
            // Resetear el minWriteCounter en caso de error
            minWriteCounter = 0
            return false
        }
    }

    // === MIFARE ULTRALIGHT (M0) ===
    
    /**
     * Escritura en tag M0 (MIFARE Ultralight) - NO SOPORTADA EN CLOVER SDK
     * 
     * @return false (no soportado)
     */
    private fun escribirTagM0(nuevoSaldoCentavos: Int): Boolean {
        // Ultralight writes are not implemented for this SDK; the method only logs and reports
        // failure.
        Log.w(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.w(TAG, "   ESCRITURA M0 NO SOPORTADA EN CLOVER SDK")
        Log.w(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.w(TAG, "El Clover SDK actual solo soporta LECTURA de MIFARE Ultralight (M0)")
        Log.w(TAG, "Para escribir en tarjetas M0, use un dispositivo con Android NFC o Newland SDK")
        Log.w(TAG, "Nuevo saldo solicitado: $nuevoSaldoCentavos centavos (no se pudo escribir)")
        // Always false, so writeTag with M0 never changes a card.
        return false
    }

    // === HELPER FUNCTIONS ===

    /**
     * Convierte un string hexadecimal a ByteArray
     * Limpia espacios y saltos de línea; devuelve null si la longitud es impar o el parseo falla
     */
    private fun hexStringToByteArray(hex: String): ByteArray? {
        // Limpiar el string de caracteres problemáticos
        val cleanHex = hex
            .replace(" ", "")
            .replace("\n", "")
            .replace("\r", "")
            .uppercase()
        
        // Validar que tenga longitud par (cada byte = 2 caracteres hex)
        if (cleanHex.length % 2 != 0) {
            // An odd length cannot split into whole bytes. For example "ABC" returns null before
            // any parsing.
            return null
        }
        
        return try {
            // Pairs of hex digits become bytes; for example "0a 1B" is cleaned to "0A1B" and gives
            // 0x0A, 0x1B.
            cleanHex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        } catch (e: Exception) {
            // A non-hex character makes toInt throw; the error is logged and null returned.
            Log.e(TAG, "Error convirtiendo hex a bytes: $hex", e)
            null
        }
    }

    /**
     * Two uppercase hex digits per byte with no separators, the format the client expects for
     * block data.
     */
    private fun byteArrayToHexString(bytes: ByteArray): String {
        return bytes.joinToString("") { "%02X".format(it) }
    }

    /**
     * Returns 0 for fewer than 4 bytes; extra bytes after the fourth are ignored.
     */
    private fun bytesToInt(bytes: ByteArray): Int {
        if (bytes.size < 4) return 0
        // Big-endian: bytes 00 00 01 F4 give 500. FF FF FF FF gives -1, because the top byte lands
        // in the sign bit.
        return (bytes[0].toInt() and 0xFF shl 24) or
               (bytes[1].toInt() and 0xFF shl 16) or
               (bytes[2].toInt() and 0xFF shl 8) or
               (bytes[3].toInt() and 0xFF)
    }

    /**
     * Inverse of bytesToInt: 500 becomes 00 00 01 F4 and -1 becomes FF FF FF FF.
     */
    private fun intToBytes(value: Int): ByteArray {
        return byteArrayOf(
            (value shr 24).toByte(),
            (value shr 16).toByte(),
            (value shr 8).toByte(),
            value.toByte()
        )
    }

    /**
     * Same output as byteArrayToHexString; used here only for log lines.
     */
    private fun bytesToHex(bytes: ByteArray): String {
        return bytes.joinToString("") { "%02X".format(it) }
    }
    
    /**
     * Calcula checksum usando un SALT específico
     * Usado tanto para lectura como escritura para asegurar consistencia
     */
    private fun calcularChecksumConSalt(saldoCentavos: Int, salt: String): Int {
        // The checksum input is the decimal balance, a colon and the salt, so both balance and UID
        // salt affect the result.
        val str = "$saldoCentavos:$salt"
        // Readers and writers must share this function; any change makes every existing card fail
        // validation.
        var hash = 0
        for (i in str.indices) {
            val char = str[i]
            // (hash shl 5) - hash is hash * 31, so each character does hash = hash * 31 + code,
            // wrapping on Int overflow. For "1:x": 49, then 1519 + 58 = 1577, then 48887 + 120 =
            // 49007.
            hash = ((hash shl 5) - hash) + char.code
            // And-ing a value with itself leaves it unchanged; the hash keeps wrapping as a 32-bit
            // Int.
            hash = hash and hash
        }
        // The final xor mixes in the balance again: for "1:x", 49007 xor 31 gives 49136.
        return hash xor (saldoCentavos * 31)
    }

    /**
     * Returns the stored balance and the UID without any checksum check, or null if there is no
     * client, no card or no readable balance. It does not depend on the poller's stored UID.
     */
    override fun readSaldoRaw(protocol: NFCHelper.NFCProtocol, customKey: ByteArray?): Pair<Int, String>? {
        try {
            Log.d(TAG, "readSaldoRaw() - Leyendo saldo RAW sin validar checksum")
            
            val mifareClient = CloverMifareRepository.getClient()
            if (mifareClient == null) {
                Log.e(TAG, "❌ MifareClient no disponible para readSaldoRaw")
                return null
            }
            
            // Verificar que hay un tag presente
            val cardUuid = mifareClient.cardUuid()?.cardCardUuid
            // Presence is checked by UID first, so an absent card fails fast instead of going
            // through block retries.
            if (cardUuid == null) {
                Log.w(TAG, "⚠️ No hay tag presente para leer saldo RAW")
                return null
            }
            
            // Usar FACTORY KEY para lectura
            val keyToUse = MifareKeyManager.FACTORY_KEY
            // Same key preparation as the other paths: the formatted hex without spaces.
            val keyHexClean = MifareKeyManager.byteArrayToHexString(keyToUse).replace(" ", "")
            
            // Leer solo el bloque de saldo
            val saldoHex = when (protocol) {
                NFCHelper.NFCProtocol.M1_CLASSIC -> {
                    // For M1 only block 5 is read, and only its first 4 bytes are used below,
                    // which is saldoNormal on V2 cards.
                    leerBloqueConRetry(mifareClient, BLOQUE_SALDO.toInt(), keyHexClean, "SaldoRaw")
                }
                NFCHelper.NFCProtocol.M0_ULTRALIGHT -> {
                    // The Ultralight request here differs from the one in leerTagM0, and the slice
                    // below assumes the response reaches at least 24 bytes.
                    val request = MifareCardLightDataRequest(8)
                    val response = mifareClient.cardUltralightRead(request)
                    // Hex characters 40 to 47 are bytes 20 to 23, the balance offset that
                    // leerTagM0 also uses.
                    response?.cardData?.let { data ->
                        if (data.length >= 48) data.substring(40, 48) else null
                    }
                }
            }
            
            // Anything shorter than one 4-byte integer, 8 hex characters, is rejected.
            if (saldoHex == null || saldoHex.length < 8) {
                Log.e(TAG, "❌ No se pudo leer bloque de saldo RAW")
                return null
            }
            
            // Parsear los primeros 4 bytes como saldo (sin validar checksum)
            val saldoBytes = hexStringToByteArray(saldoHex.substring(0, 8))
            // Odd or non-hex data gives null here.
            if (saldoBytes == null) {
                Log.e(TAG, "❌ Error parseando saldo RAW")
                return null
            }
            
            // Big-endian decode, the same as the checked readers.
            val saldoRaw = bytesToInt(saldoBytes)
            Log.d(TAG, "✓ Saldo RAW leído: $saldoRaw centavos (UID: $cardUuid)")
            
            // Pairs the balance with the UID it came from, so callers can tell which card was
            // read.
            return Pair(saldoRaw, cardUuid)
            
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error en readSaldoRaw", e)
            return null
        }
    }
    
    // ═══════════════════════════════════════════════════════════════
    // ESCRITURA ATÓMICA TOTAL - Sin verificación por fases
    // ═══════════════════════════════════════════════════════════════
    
    /**
     * Escribe TODOS los bloques sin fases de verificación intermedias.
     * 
     * ORDEN DE ESCRITURA:
     * 1. Bloque 4 (Magic number) - no crítico
     * 2. Bloque 8 (idEmpresa)
     * 3. Bloque 10 (Signature)
     * 4. Bloque 6 (Checksum)
     * 5. Bloque 9 (WriteCounter) - COMMIT
     * 6. Bloque 5 (Saldo) - último
     * 
     * Después se leen saldo, checksum, writeCounter y firma para confirmar.
     */
    override fun writeAllAtomic(data: NFCHelper.AtomicWriteData): NFCHelper.AtomicWriteResult {
        // Writes a complete V2 card from values prepared by the caller, whose checksum, counter
        // and signature are not recomputed here, then reads back balance, checksum, counter and
        // signature. Each outcome maps to one AtomicWriteResult: TagLost, WriteError with a retry
        // hint, VerifyError or Success.
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.d(TAG, "   ESCRITURA ATÓMICA TOTAL (SIN FASES)")
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.d(TAG, "UID esperado: ${data.uid}")
        Log.d(TAG, "Nuevo saldo: ${data.nuevoSaldoCentavos} centavos")
        Log.d(TAG, "WriteCounter: ${data.writeCounter}")
        Log.d(TAG, "idEmpresa: ${data.idEmpresa}")
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        
        try {
            // No client is reported as not retryable.
            val mifareClient = CloverMifareRepository.getClient()
            if (mifareClient == null) {
                Log.e(TAG, "❌ MifareClient no disponible")
                // canRetry = false tells the caller that retrying with the same reader state will
                // not help.
                return NFCHelper.AtomicWriteResult.WriteError("NFC no disponible", canRetry = false)
            }
            
            // Verificar que el tag sigue presente
            val cardUuid = mifareClient.cardUuid()?.cardCardUuid
            // The card must still answer before anything is written.
            if (cardUuid == null) {
                Log.e(TAG, "❌ Tag no detectado")
                return NFCHelper.AtomicWriteResult.TagLost
            }
            
            // A different UID aborts without writing, because the caller's checksum and signature
            // were computed for the expected UID.
            if (cardUuid != data.uid) {
                Log.e(TAG, "❌ UID cambió: esperado=${data.uid}, actual=$cardUuid")
                return NFCHelper.AtomicWriteResult.WriteError("Tag incorrecto detectado", canRetry = false)
            }
            
            // Delay de estabilización RF antes de escribir
            Log.d(TAG, "⏳ Aplicando delay de estabilización RF (${STABILIZATION_DELAY_MS}ms)...")
            // The thread sleeps for the stabilization delay before the blocks are prepared and
            // written.
            Thread.sleep(STABILIZATION_DELAY_MS)
            
            // Factory key as a space-free hex string, as in the other paths.
            val keyHexClean = MifareKeyManager.byteArrayToHexString(MifareKeyManager.FACTORY_KEY).replace(" ", "")
            
            // === PREPARAR TODOS LOS BLOQUES ===
            
            // Bloque 4: Magic + Version V2 + Flags
            val balanceDataLocal = data.balanceData ?: NFCHelper.NFCBalanceData(
                saldoNormal = data.nuevoSaldoCentavos
            )
            // Without balance data the card is still written in V2 form, with only saldoNormal set
            // from nuevoSaldoCentavos.
            val bloque4 = ByteArray(16)
            System.arraycopy(MAGIC_NUMBER, 0, bloque4, 0, 4)
            bloque4[OFFSET_VERSION] = 2
            bloque4[OFFSET_FLAGS] = balanceDataLocal.flagsToByte()
            val bloque4Hex = byteArrayToHexString(bloque4)
            Log.d(TAG, "Bloque 4: Magic + Version=V2(0x02) + Flags=0x${String.format("%02X", bloque4[OFFSET_FLAGS])}")
            
            // Bloque 5: SaldoNormal + SaldoCortesia + CostoTarjetaPagado + Reserved
            val bloque5 = ByteArray(16)
            // Same block 5 layout as escribirTagM1MultiSaldo.
            System.arraycopy(intToBytes(balanceDataLocal.saldoNormal), 0, bloque5, OFFSET_SALDO_NORMAL, 4)
            System.arraycopy(intToBytes(balanceDataLocal.saldoCortesia), 0, bloque5, OFFSET_SALDO_CORTESIA, 4)
            System.arraycopy(intToBytes(balanceDataLocal.costoTarjetaPagado), 0, bloque5, OFFSET_COSTO_TARJETA, 4)
            // Bytes 12-15: Reserved (ya son 0x00)
            val bloque5Hex = byteArrayToHexString(bloque5)
            Log.d(TAG, "Bloque 5: SaldoNormal=${balanceDataLocal.saldoNormal}, Cortesia=${balanceDataLocal.saldoCortesia}, Costo=${balanceDataLocal.costoTarjetaPagado}")
            
            // Bloque 6: Checksum
            val checksumBytes = intToBytes(data.checksum) + ByteArray(12) { 0 }
            // The checksum comes from data.checksum; this method does not check that it matches
            // the balance being written.
            val checksumHex = byteArrayToHexString(checksumBytes)
            
            // Bloque 8: idEmpresa (max 16 chars)
            val idEmpresaTruncado = if (data.idEmpresa.length > 16) data.idEmpresa.substring(0, 16) else data.idEmpresa
            // Cut to 16 characters, encoded as UTF-8, then zero-padded or cut to exactly 16 bytes.
            val idEmpresaBytes = idEmpresaTruncado.toByteArray(Charsets.UTF_8).let { bytes ->
                if (bytes.size < 16) bytes + ByteArray(16 - bytes.size) { 0 } else bytes.take(16).toByteArray()
            }
            val idEmpresaHex = byteArrayToHexString(idEmpresaBytes)
            
            // Bloque 9: WriteCounter
            val writeCounterBytes = intToBytes(data.writeCounter) + ByteArray(12) { 0 }
            // Counter in the first 4 bytes, cut to one 16-byte block.
            val writeCounterHex = byteArrayToHexString(writeCounterBytes.take(16).toByteArray())
            
            // Bloque 10: Signature (se escribe completa)
            val signatureHex = byteArrayToHexString(data.signature)
            
            Log.d(TAG, "Datos preparados para escritura atómica:")
            Log.d(TAG, "  - Saldo: ${data.nuevoSaldoCentavos} → $bloque5Hex")
            Log.d(TAG, "  - Checksum: ${data.checksum} → $checksumHex")
            Log.d(TAG, "  - WriteCounter: ${data.writeCounter} → $writeCounterHex")
            Log.d(TAG, "  - Signature: ${data.signature.size} bytes")
            
            // === VERIFICACIÓN DE PRESENCIA ANTES DE ESCRITURA CRÍTICA ===
            Log.d(TAG, "🔍 Verificando presencia del tag antes de escritura crítica...")
            // A second presence check just before the first write narrows the window in which the
            // card can leave after the UID check.
            Thread.sleep(PRESENCE_CHECK_DELAY_MS) // Pequeña pausa para estabilizar RF
            // Only presence is checked here, not the UID again.
            val presenceCheckUuid = mifareClient.cardUuid()?.cardCardUuid
            if (presenceCheckUuid == null) {
                Log.e(TAG, "❌ Tag no presente antes de escritura - abortando")
                return NFCHelper.AtomicWriteResult.TagLost
            }
            
            // === ESCRITURA EN ORDEN ===
            
            // 1. Bloque 4 - Magic (no crítico)
            Log.d(TAG, "→ [1/6] Escribiendo bloque $BLOQUE_MAGIC (Magic)...")
            // The result of the magic write is ignored; verification does not read block 4.
            escribirBloqueConRetry(mifareClient, BLOQUE_MAGIC.toInt(), keyHexClean, bloque4Hex, "Magic", esCritico = false)
            
            // 2. Bloque 8 - idEmpresa
            Log.d(TAG, "→ [2/6] Escribiendo bloque $BLOQUE_IDEMPRESA (idEmpresa)...")
            // idEmpresa is always written here from data, without reading the existing value
            // first.
            if (!escribirBloqueConRetry(mifareClient, BLOQUE_IDEMPRESA.toInt(), keyHexClean, idEmpresaHex, "idEmpresa", esCritico = true)) {
                return NFCHelper.AtomicWriteResult.WriteError("Error escribiendo idEmpresa", canRetry = true)
            }
            
            // 3. Bloque 10 - Signature
            Log.d(TAG, "→ [3/6] Escribiendo bloque $BLOQUE_SIGNATURE (Signature)...")
            // The signature goes before checksum, counter and balance, the same order as
            // escribirTagM1MultiSaldo.
            if (!escribirBloqueConRetry(mifareClient, BLOQUE_SIGNATURE.toInt(), keyHexClean, signatureHex, "Signature", esCritico = true)) {
                return NFCHelper.AtomicWriteResult.WriteError("Error escribiendo firma", canRetry = true)
            }
            
            // 4. Bloque 6 - Checksum
            Log.d(TAG, "→ [4/6] Escribiendo bloque $BLOQUE_CHECKSUM (Checksum)...")
            // Each failure returns WriteError with canRetry = true, so the caller may rerun the
            // whole write with the same data.
            if (!escribirBloqueConRetry(mifareClient, BLOQUE_CHECKSUM.toInt(), keyHexClean, checksumHex, "Checksum", esCritico = true)) {
                return NFCHelper.AtomicWriteResult.WriteError("Error escribiendo checksum", canRetry = true)
            }
            
            // 5. Bloque 9 - WriteCounter (COMMIT marker)
            Log.d(TAG, "→ [5/6] Escribiendo bloque $BLOQUE_WRITE_COUNTER (WriteCounter - COMMIT)...")
            // The counter is written after signature and checksum and before the balance, as the
            // commit marker.
            if (!escribirBloqueConRetry(mifareClient, BLOQUE_WRITE_COUNTER.toInt(), keyHexClean, writeCounterHex, "WriteCounter-COMMIT", esCritico = true)) {
                return NFCHelper.AtomicWriteResult.WriteError("Error escribiendo writeCounter (commit)", canRetry = true)
            }
            
            // 6. Bloque 5 - Saldo (último)
            Log.d(TAG, "→ [6/6] Escribiendo bloque $BLOQUE_SALDO (Saldo)...")
            // The balance is written last; a failure here leaves the new checksum beside the old
            // balance, which the readers reject.
            if (!escribirBloqueConRetry(mifareClient, BLOQUE_SALDO.toInt(), keyHexClean, bloque5Hex, "Saldo", esCritico = true)) {
                return NFCHelper.AtomicWriteResult.WriteError("Error escribiendo saldo", canRetry = true)
            }
            
            // === VERIFICACIÓN DE LOS BLOQUES ESCRITOS ===
            Log.d(TAG, "🔍 VERIFICACIÓN COMPLETA: Leyendo todos los bloques...")
            
            // Verificar saldo (bloque 5)
            val saldoVerify = leerBloqueConRetry(mifareClient, BLOQUE_SALDO.toInt(), keyHexClean, "Saldo-Verify")
            // Read-backs are chained: a later block is checked only if the earlier one read and
            // matched.
            if (saldoVerify != null && saldoVerify.length >= 8) {
                // -1 marks an unparsable read-back.
                val saldoLeido = hexStringToByteArray(saldoVerify.substring(0, 8))?.let { bytesToInt(it) } ?: -1
                // Only saldoNormal is compared; cortesia and costo are not checked here.
                if (saldoLeido != (data.balanceData?.saldoNormal ?: data.nuevoSaldoCentavos)) {
                    Log.e(TAG, "❌ Saldo no coincide: esperado=${data.balanceData?.saldoNormal ?: data.nuevoSaldoCentavos}, leído=$saldoLeido")
                    return NFCHelper.AtomicWriteResult.VerifyError("Saldo no coincide", saldoLeido)
                }
                Log.d(TAG, "  ✓ Saldo verificado: $saldoLeido")
                
                // Verificar checksum
                val checksumVerify = leerBloqueConRetry(mifareClient, BLOQUE_CHECKSUM.toInt(), keyHexClean, "Checksum-Verify")
                // The checksum read back must equal exactly the caller's checksum.
                if (checksumVerify != null && checksumVerify.length >= 8) {
                    val checksumLeido = hexStringToByteArray(checksumVerify.substring(0, 8))?.let { bytesToInt(it) } ?: -1
                    if (checksumLeido != data.checksum) {
                        Log.e(TAG, "❌ Checksum no coincide: esperado=${data.checksum}, leído=$checksumLeido")
                        return NFCHelper.AtomicWriteResult.VerifyError("Checksum no coincide")
                    }
                    Log.d(TAG, "  ✓ Checksum verificado: $checksumLeido")
                    
                    // Verificar writeCounter
                    val counterVerify = leerBloqueConRetry(mifareClient, BLOQUE_WRITE_COUNTER.toInt(), keyHexClean, "Counter-Verify")
                    // The counter read back must equal the caller's counter.
                    if (counterVerify != null && counterVerify.length >= 8) {
                        val counterLeido = hexStringToByteArray(counterVerify.substring(0, 8))?.let { bytesToInt(it) } ?: -1
                        if (counterLeido != data.writeCounter) {
                            Log.e(TAG, "❌ WriteCounter no coincide: esperado=${data.writeCounter}, leído=$counterLeido")
                            return NFCHelper.AtomicWriteResult.VerifyError("WriteCounter no coincide")
                        }
                        Log.d(TAG, "  ✓ WriteCounter verificado: $counterLeido")
                        
                        // Verificar signature (primeros 16 bytes del bloque)
                        val sigVerify = leerBloqueConRetry(mifareClient, BLOQUE_SIGNATURE.toInt(), keyHexClean, "Sig-Verify")
                        if (sigVerify != null && sigVerify.length >= 32) {
                            val sigLeida = hexStringToByteArray(sigVerify.substring(0, 32))
                            // The read-back is 16 bytes, so this matches only when data.signature
                            // is exactly 16 bytes long, one block.
                            if (sigLeida != null && Arrays.equals(sigLeida, data.signature)) {
                                Log.d(TAG, "  ✓ Firma verificada")
                                Log.d(TAG, "✓✓✓ ESCRITURA ATÓMICA COMPLETA Y VERIFICADA ✓✓✓")
                                // Success only after all four read-backs matched.
                                return NFCHelper.AtomicWriteResult.Success()
                            } else {
                                Log.e(TAG, "❌ Signature no coincide")
                                return NFCHelper.AtomicWriteResult.VerifyError("Firma no coincide")
                            }
                        } else {
                            return NFCHelper.AtomicWriteResult.VerifyError("No se pudo leer firma para verificar")
                        }
                    } else {
                        return NFCHelper.AtomicWriteResult.VerifyError("No se pudo leer writeCounter para verificar")
                    }
                } else {
                    return NFCHelper.AtomicWriteResult.VerifyError("No se pudo leer checksum para verificar")
                }
            } else {
                return NFCHelper.AtomicWriteResult.VerifyError("No se pudo leer saldo para verificar")
            }
            
        } catch (e: Exception) {
            Log.e(TAG, "❌ Excepción en writeAllAtomic", e)
            val msg = e.message ?: "Error desconocido"
            // Exceptions whose message mentions tag, lost or removed count as a lost card, which
            // the caller handles differently from write errors.
            return if (msg.contains("tag", ignoreCase = true) || 
                       msg.contains("lost", ignoreCase = true) ||
                       msg.contains("removed", ignoreCase = true)) {
                NFCHelper.AtomicWriteResult.TagLost
            } else {
                NFCHelper.AtomicWriteResult.WriteError(msg, canRetry = true)
            }
        }
    }
    
    /**
     * Lee el estado RAW de la tarjeta para diagnóstico y acciones administrativas.
     * NO valida checksum ni signature.
     */
    override fun readRawCardState(protocol: NFCHelper.NFCProtocol, customKey: ByteArray?): NFCHelper.RawCardState? {
        // Unlike readTag, this reads a fixed list of fields without any checks, so admin tools can
        // see tampered or half-written cards. Only M1 is supported.
        if (protocol != NFCHelper.NFCProtocol.M1_CLASSIC) {
            Log.e(TAG, "readRawCardState solo soporta M1_CLASSIC")
            return null
        }
        
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.d(TAG, "   LEYENDO ESTADO RAW DE TARJETA (SIN VALIDACIÓN)")
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        
        try {
            // The poller's stored UID is not required; the card present now is read.
            val mifareClient = CloverMifareRepository.getClient()
            if (mifareClient == null) {
                Log.e(TAG, "❌ MifareClient no disponible")
                return null
            }
            
            // Verificar presencia y obtener UID
            val cardUuid = mifareClient.cardUuid()?.cardCardUuid
            // No card means null without any block being attempted.
            if (cardUuid == null) {
                Log.e(TAG, "❌ No hay tarjeta presente")
                return null
            }
            Log.d(TAG, "UID detectado: $cardUuid")
            
            // SIEMPRE usar FACTORY_KEY para diagnóstico
            val keyToUse = MifareKeyManager.FACTORY_KEY
            // Diagnostics always use the factory key.
            val keyHexClean = MifareKeyManager.byteArrayToHexString(keyToUse).replace(" ", "")
            
            // Leer todos los bloques necesarios con retry
            Log.d(TAG, "→ Leyendo bloque $BLOQUE_MAGIC (Magic)...")
            // All six blocks are read before parsing, each with retries.
            val magicHex = leerBloqueConRetry(mifareClient, BLOQUE_MAGIC.toInt(), keyHexClean, "Magic-Raw")
            
            Log.d(TAG, "→ Leyendo bloque $BLOQUE_SALDO (Saldo)...")
            val saldoHex = leerBloqueConRetry(mifareClient, BLOQUE_SALDO.toInt(), keyHexClean, "Saldo-Raw")
            
            Log.d(TAG, "→ Leyendo bloque $BLOQUE_CHECKSUM (Checksum)...")
            val checksumHex = leerBloqueConRetry(mifareClient, BLOQUE_CHECKSUM.toInt(), keyHexClean, "Checksum-Raw")
            
            Log.d(TAG, "→ Leyendo bloque $BLOQUE_IDEMPRESA (idEmpresa)...")
            val idEmpresaHex = leerBloqueConRetry(mifareClient, BLOQUE_IDEMPRESA.toInt(), keyHexClean, "idEmpresa-Raw")
            
            Log.d(TAG, "→ Leyendo bloque $BLOQUE_WRITE_COUNTER (WriteCounter)...")
            val writeCounterHex = leerBloqueConRetry(mifareClient, BLOQUE_WRITE_COUNTER.toInt(), keyHexClean, "WriteCounter-Raw")
            
            Log.d(TAG, "→ Leyendo bloque $BLOQUE_SIGNATURE (Signature)...")
            val signatureHex = leerBloqueConRetry(mifareClient, BLOQUE_SIGNATURE.toInt(), keyHexClean, "Signature-Raw")
            
            // Parsear saldo
            if (saldoHex == null) {
                // The balance block is the only required one; every other field may be null.
                Log.e(TAG, "❌ No se pudo leer bloque de saldo")
                return null
            }
            
            // Parsear magic number del bloque 4
            var hasMagic = false
            var formatVersion: Byte? = null
            var flags: Byte? = null
            // The magic is compared on the first 8 hex characters, 4 bytes.
            if (magicHex != null && magicHex.length >= 8) {
                val magicBytes = hexStringToByteArray(magicHex.substring(0, 8))
                // An unparsable magic counts as no magic.
                hasMagic = magicBytes?.let { Arrays.equals(it, MAGIC_NUMBER) } ?: false
                
                // Extraer version y flags (offset 4 y 5 en bloque 4) solo si hay magic
                if (hasMagic && magicHex.length >= 12) {
                    // Version and flags come from hex characters 8 to 11, bytes 4 and 5, and only
                    // when the magic matches, so a card without magic reports null for both.
                    formatVersion = hexStringToByteArray(magicHex.substring(8, 10))?.get(0)
                    flags = hexStringToByteArray(magicHex.substring(10, 12))?.get(0)
                    Log.d(TAG, "  Format Version RAW: $formatVersion (V2=${formatVersion?.toInt() == 2})")
                    Log.d(TAG, "  Flags RAW: ${flags?.let { "0x${String.format("%02X", it)}" } ?: "null"}")
                }
            }
            
            // Parsear saldo (bloque 5) - soporte para formato V2 multi-saldo
            val saldoBytes = hexStringToByteArray(saldoHex.substring(0, 8))
            // saldoNormal, or the legacy balance, from the first 4 bytes; unparsable data gives 0.
            val saldoRaw = saldoBytes?.let { bytesToInt(it) } ?: 0
            
            // MULTI-SALDO V2: Parsear SaldoCortesia (bytes 4-7) y CostoTarjeta (bytes 8-11)
            val saldoCortesiaRaw = if (saldoHex.length >= 16) {
                // Hex characters 8 to 15 are bytes 4 to 7, cortesia in V2. They are decoded even
                // on legacy cards, where these bytes are padding.
                saldoHex.substring(8, 16).let { hexStringToByteArray(it)?.let { b -> bytesToInt(b) } }
            } else null
            // Hex characters 16 to 23 are bytes 8 to 11, the card cost in V2.
            val costoTarjetaRaw = if (saldoHex.length >= 24) {
                saldoHex.substring(16, 24).let { hexStringToByteArray(it)?.let { b -> bytesToInt(b) } }
            } else null
            
            // Parsear checksum (bloque 6)
            val checksumStored = checksumHex?.takeIf { it.length >= 8 }?.let { hexStringToByteArray(it.substring(0, 8))?.let { bytes -> bytesToInt(bytes) } }
            
            // Parsear writeCounter (bloque 9)
            val writeCounterRaw = writeCounterHex?.takeIf { it.length >= 8 }?.let { hexStringToByteArray(it.substring(0, 8))?.let { bytes -> bytesToInt(bytes) } }
            
            // Parsear signature (bloque 10)
            val signatureBytes = signatureHex?.takeIf { it.length >= 32 }?.let { hexStringToByteArray(it.substring(0, 32)) }
            
            // Parsear idEmpresa (bloque 8)
            val idEmpresaRaw = idEmpresaHex?.takeIf { it.length >= 32 }?.let {
                // The same blank-field and zero-terminator rules as the normal readers, with any
                // parse error giving null.
                try {
                    val idEmpresaBytes = hexStringToByteArray(it.substring(0, 32))
                    if (idEmpresaBytes != null && idEmpresaBytes.any { b -> b != 0.toByte() && b != 0xFF.toByte() }) {
                        idEmpresaBytes.takeWhile { b -> b != 0.toByte() }.toByteArray().toString(Charsets.UTF_8).trim().ifEmpty { null }
                    } else null
                } catch (e: Exception) {
                    null
                }
            }
            
            Log.d(TAG, "Estado RAW leído:")
            Log.d(TAG, "  - UID: $cardUuid")
            Log.d(TAG, "  - Saldo RAW: $saldoRaw centavos")
            Log.d(TAG, "  - SaldoCortesia RAW: ${saldoCortesiaRaw ?: 0} centavos")
            Log.d(TAG, "  - CostoTarjeta RAW: ${costoTarjetaRaw ?: 0} centavos")
            Log.d(TAG, "  - Checksum RAW: $checksumStored")
            Log.d(TAG, "  - WriteCounter RAW: $writeCounterRaw")
            Log.d(TAG, "  - Signature: ${signatureBytes?.size ?: 0} bytes")
            Log.d(TAG, "  - idEmpresa: $idEmpresaRaw")
            Log.d(TAG, "  - hasMagic: $hasMagic")
            
            // Everything is returned as read, without checking checksum, signature or company.
            return NFCHelper.RawCardState(
                uid = cardUuid,
                saldoRaw = saldoRaw,
                saldoCortesiaRaw = saldoCortesiaRaw,
                costoTarjetaRaw = costoTarjetaRaw,
                formatVersionRaw = formatVersion,
                flagsRaw = flags,
                writeCounterRaw = writeCounterRaw,
                checksumRaw = checksumStored,
                signatureRaw = signatureBytes,
                idEmpresaRaw = idEmpresaRaw,
                hasMagic = hasMagic
            )
            
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error en readRawCardState", e)
            return null
        }
    }
    
    /**
     * Escritura para completar tags parcialmente escritos.
     * Solo escribe los bloques: checksum, signature y writeCounter.
     * 
     * Precondiciones:
     * - La tarjeta está presente y es la correcta
     * - Los bloques magic y saldo ya fueron escritos anteriormente
     * 
     * @param data Parámetros de escritura atómica con los valores correctos
     * @return AtomicWriteResult con Success o error específico
     */
    override fun completePartialWrite(data: NFCHelper.AtomicWriteData): NFCHelper.AtomicWriteResult {
        // Completes a card whose magic and balance were written earlier by writing only checksum,
        // signature and counter, then reading those three back. The checksum goes first here, then
        // signature, then counter.
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.d(TAG, "   COMPLETANDO ESCRITURA PARCIAL (Clover SDK)")
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.d(TAG, "Solo escribiendo: Checksum, Signature, WriteCounter")
        Log.d(TAG, "  - Checksum: ${data.checksum}")
        Log.d(TAG, "  - WriteCounter: ${data.writeCounter}")
        Log.d(TAG, "  - Signature: ${data.signature.size} bytes")
        
        // Results and error classification mirror writeAllAtomic.
        return try {
            val mifareClient = CloverMifareRepository.getClient()
            if (mifareClient == null) {
                Log.e(TAG, "❌ MifareClient no disponible")
                // Here a missing client is reported as retryable, unlike in writeAllAtomic.
                return NFCHelper.AtomicWriteResult.WriteError("MifareClient no disponible", canRetry = true)
            }
            
            // Verificar que hay una tarjeta presente
            val cardUuid = mifareClient.cardUuid()?.cardCardUuid
            // Only presence is checked; the UID is not compared with data.uid.
            if (cardUuid == null) {
                Log.e(TAG, "❌ No hay tarjeta presente")
                return NFCHelper.AtomicWriteResult.TagLost
            }
            
            // Factory key, space-free, as in every write path.
            val keyHexClean = MifareKeyManager.byteArrayToHexString(MifareKeyManager.FACTORY_KEY).replace(" ", "")
            
            // Preparar bloques solo para campos parciales
            val checksumBytes = intToBytes(data.checksum) + ByteArray(12) { 0 }
            // Checksum in bytes 0 to 3 with zeros after, 16 bytes in total.
            val checksumHex = byteArrayToHexString(checksumBytes.take(16).toByteArray())
            
            val writeCounterBytes = intToBytes(data.writeCounter) + ByteArray(12) { 0 }
            val writeCounterHex = byteArrayToHexString(writeCounterBytes.take(16).toByteArray())
            
            // Written as given; the verification below expects exactly 16 bytes.
            val signatureHex = byteArrayToHexString(data.signature)
            
            // === ESCRITURA PARCIAL (solo 3 bloques) ===
            
            // 1. Checksum (bloque 6)
            Log.d(TAG, "→ Escribiendo bloque $BLOQUE_CHECKSUM (Checksum)...")
            // The checksum goes first, so a later failure leaves a checksum that must match the
            // balance already on the card.
            if (!escribirBloqueConRetry(mifareClient, BLOQUE_CHECKSUM.toInt(), keyHexClean, checksumHex, "Checksum", esCritico = true)) {
                return NFCHelper.AtomicWriteResult.WriteError("Error escribiendo checksum", canRetry = true)
            }
            
            // 2. Signature (bloque 10)
            Log.d(TAG, "→ Escribiendo bloque $BLOQUE_SIGNATURE (Signature)...")
            // The signature is written before the counter, so the counter still marks the commit.
            if (!escribirBloqueConRetry(mifareClient, BLOQUE_SIGNATURE.toInt(), keyHexClean, signatureHex, "Signature", esCritico = true)) {
                return NFCHelper.AtomicWriteResult.WriteError("Error escribiendo firma", canRetry = true)
            }
            
            // 3. WriteCounter (bloque 9) - marca el commit
            Log.d(TAG, "→ Escribiendo bloque $BLOQUE_WRITE_COUNTER (WriteCounter)...")
            // A failure here leaves the new checksum and signature with the old counter; the call
            // can be repeated with the same data.
            if (!escribirBloqueConRetry(mifareClient, BLOQUE_WRITE_COUNTER.toInt(), keyHexClean, writeCounterHex, "WriteCounter", esCritico = true)) {
                return NFCHelper.AtomicWriteResult.WriteError("Error escribiendo writeCounter", canRetry = true)
            }
            
            // === VERIFICACIÓN ===
            Log.d(TAG, "🔍 VERIFICACIÓN...")
            
            // The read-backs run in the order checksum, counter, signature, and the first mismatch
            // or unreadable block ends the method.
            val checksumVerify = leerBloqueConRetry(mifareClient, BLOQUE_CHECKSUM.toInt(), keyHexClean, "Checksum-Verify")
            if (checksumVerify != null && checksumVerify.length >= 8) {
                val checksumLeido = hexStringToByteArray(checksumVerify.substring(0, 8))?.let { bytesToInt(it) } ?: -1
                if (checksumLeido != data.checksum) {
                    Log.e(TAG, "❌ Checksum no coincide: esperado=${data.checksum}, leído=$checksumLeido")
                    return NFCHelper.AtomicWriteResult.VerifyError("Checksum no coincide")
                }
                Log.d(TAG, "  ✓ Checksum verificado: $checksumLeido")
            } else {
                return NFCHelper.AtomicWriteResult.VerifyError("No se pudo leer checksum para verificar")
            }
            
            // The counter must equal data.writeCounter exactly.
            val counterVerify = leerBloqueConRetry(mifareClient, BLOQUE_WRITE_COUNTER.toInt(), keyHexClean, "Counter-Verify")
            if (counterVerify != null && counterVerify.length >= 8) {
                val counterLeido = hexStringToByteArray(counterVerify.substring(0, 8))?.let { bytesToInt(it) } ?: -1
                if (counterLeido != data.writeCounter) {
                    Log.e(TAG, "❌ WriteCounter no coincide: esperado=${data.writeCounter}, leído=$counterLeido")
                    return NFCHelper.AtomicWriteResult.VerifyError("WriteCounter no coincide")
                }
                Log.d(TAG, "  ✓ WriteCounter verificado: $counterLeido")
            } else {
                return NFCHelper.AtomicWriteResult.VerifyError("No se pudo leer writeCounter para verificar")
            }
            
            // The signature read-back is the first 16 bytes of block 10.
            val sigVerify = leerBloqueConRetry(mifareClient, BLOQUE_SIGNATURE.toInt(), keyHexClean, "Sig-Verify")
            if (sigVerify != null && sigVerify.length >= 32) {
                val sigLeida = hexStringToByteArray(sigVerify.substring(0, 32))
                // This matches only if data.signature is exactly 16 bytes.
                if (sigLeida != null && Arrays.equals(sigLeida, data.signature)) {
                    Log.d(TAG, "  ✓ Firma verificada")
                    Log.d(TAG, "✓✓✓ ESCRITURA PARCIAL COMPLETADA Y VERIFICADA ✓✓✓")
                    return NFCHelper.AtomicWriteResult.Success()
                } else {
                    Log.e(TAG, "❌ Signature no coincide")
                    return NFCHelper.AtomicWriteResult.VerifyError("Firma no coincide")
                }
            } else {
                return NFCHelper.AtomicWriteResult.VerifyError("No se pudo leer firma para verificar")
            }
            
        } catch (e: Exception) {
            Log.e(TAG, "❌ Excepción en completePartialWrite", e)
            val msg = e.message ?: "Error desconocido"
            // The same message-based split between a lost card and a retryable write error as in
            // writeAllAtomic.
            return if (msg.contains("tag", ignoreCase = true) || msg.contains("lost", ignoreCase = true) || msg.contains("removed", ignoreCase = true)) {
                NFCHelper.AtomicWriteResult.TagLost
            } else {
                NFCHelper.AtomicWriteResult.WriteError(msg, canRetry = true)
            }
        }
    }
}
