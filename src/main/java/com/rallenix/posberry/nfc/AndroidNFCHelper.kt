/*
 * Reads and writes stored-value NFC cards on Android, keeping the last Tag handed to processTag
 * and running each card operation against it through MifareUltralight for M0 cards or
 * MifareClassic for M1 cards. A card carries a marker, one or three big-endian balances, a
 * checksum salted with the card UID, and a security area with a company id, a write counter and a
 * 16-byte signature that NfcSecurityManager computes with a key derived from that company id. Card
 * operations connect, authenticate M1 sectors through a cascade of known keys, read or write the
 * blocks, mostly read back the critical values, and close, reporting failure as null, false or an
 * AtomicWriteResult. State shared across calls is the current tag, the listener and
 * minWriteCounter, which a caller sets just before a write so the new counter ends above it;
 * processTag has to run first, otherwise reads and writes find no tag and bail out.
 */
package com.rallenix.posberry.nfc

import android.content.Context
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight
import android.util.Log
import com.rallenix.posberry.nfc.NFCHelper.AtomicWriteData
import com.rallenix.posberry.nfc.NFCHelper.AtomicWriteResult
import com.rallenix.posberry.nfc.NFCHelper.NFCBalanceData
import com.rallenix.posberry.nfc.NFCHelper.NFCProtocol
import com.rallenix.posberry.nfc.NFCHelper.NFCTagData
import com.rallenix.posberry.nfc.NFCHelper.RawCardState
import com.rallenix.posberry.LocalPOS
import kotlin.text.Charsets
import java.io.IOException
import android.nfc.TagLostException
import java.util.Locale

/**
 * Implements NFCHelper without enabling any reader mode itself: tags arrive through processTag,
 * and initialize must run before hasNFCSupport and isNFCEnabled can return true.
 */
class AndroidNFCHelper(private val context: Context) : NFCHelper {

    /**
     * Cached by initialize and cleared by release; only the capability checks read it, while card
     * I/O goes through the tech classes obtained from the Tag.
     */
    private var nfcAdapter: NfcAdapter? = null
    /**
     * Set by processTag and cleared by closeReader; each read or write method reads it once at
     * entry and returns null, false or TagLost when it is null, so a tag must be processed before
     * any card operation.
     */
    private var currentTag: Tag? = null
    /**
     * Set by openReader and cleared by closeReader; processTag is the only place that calls it,
     * through onTagDetected.
     */
    private var currentListener: NFCHelper.NFCListener? = null
    /**
     * Lower bound for the next write counter: writes compute max(card counter, this value) + 1, so
     * with 7 on the card and 10 here the card gets 11. writeTagM0, writeTagM1,
     * writeTagM0MultiSaldo and writeTagM1MultiSaldo set it back to 0 after success and after a
     * caught exception, so it must be set again before each write it should guard; the
     * same-session, atomic and partial-write paths leave it as it is.
     */
    private var minWriteCounter: Int = 0

    companion object {
        private const val TAG = "NFC-Android"

        // Magic number "POSB" (0x50 4F 53 42)
        private val MAGIC_NUMBER = byteArrayOf(0x50, 0x4F, 0x53, 0x42)

        // Bloques de la tarjeta
        private const val BLOQUE_MAGIC: Byte = 4
        /**
         * Classic blocks come in sectors of four, sector n covering blocks 4n to 4n+3 with the
         * last one as trailer, so blocks 4 to 7 are sector 1 and 8 to 11 sector 2; each sector
         * must be authenticated before its blocks are read or written, which is why the code
         * authenticates again whenever it moves between these two groups.
         */
        private const val BLOQUE_SALDO: Byte = 5
        /**
         * Only the first 4 bytes of the checksum block carry data, a big-endian Int from
         * calcularChecksumConSalt; the other 12 are written as zeros.
         */
        private const val BLOQUE_CHECKSUM: Byte = 6
        /**
         * Sector 1 trailer: the write paths put a trailer from
         * MifareKeyManager.generateSectorTrailer(customKey, customKey) here, and only when a
         * factory or alternative key opened the sector.
         */
        private const val BLOQUE_SECTOR_TRAILER: Byte = 7
        /**
         * Company id block: UTF-8 text, zero-padded to 16 bytes and read back up to the first zero
         * byte; a block holding only 0x00 or 0xFF bytes counts as having no id.
         */
        private const val BLOQUE_IDEMPRESA: Byte = 8
        /**
         * Write counter: a big-endian Int in bytes 0-3; when those four bytes are all 0x00 or
         * 0xFF, readers treat the card as having counter 0 or no counter.
         */
        private const val BLOQUE_WRITE_COUNTER: Byte = 9
        /**
         * Signature block: all 16 bytes hold the value from
         * NfcSecurityManager.calculateSignatureMultiBalance, and MifareClassic.writeBlock takes
         * exactly 16 bytes, so the signature length has to match.
         */
        private const val BLOQUE_SIGNATURE: Byte = 10
        private const val BLOQUE_SECTOR2_TRAILER: Byte = 11

        // Offsets dentro de los bloques
        private const val OFFSET_MAGIC = 0        // Bytes 0-3: Magic "POSB"
        /**
         * OFFSET_VERSION and OFFSET_FLAGS index into block 4, while OFFSET_SALDO_NORMAL,
         * OFFSET_SALDO_CORTESIA and OFFSET_COSTO_TARJETA index into block 5, so equal numbers here
         * address different blocks. A version 2 block 4 is the four marker bytes, then 0x02, then
         * the flags byte, then ten zeros.
         */
        private const val OFFSET_SALDO_NORMAL = 0
        private const val OFFSET_VERSION = 4      // Byte 4: Versión de formato
        private const val OFFSET_FLAGS = 5        // Byte 5: Flags
        /**
         * In version 2, block 5 holds saldoNormal at bytes 0-3, saldoCortesia at 4-7 and
         * costoTarjetaPagado at 8-11, each big-endian; bytes 12-15 stay zero.
         */
        private const val OFFSET_SALDO_CORTESIA = 4
        private const val OFFSET_COSTO_TARJETA = 8

        // Reintentos por bloque
        private const val MAX_BLOCK_RETRIES = 5

        private const val PRESENCE_CHECK_DELAY_MS = 30L

        // Esperas en milisegundos
        private const val RETRY_DELAY_MS = 200L
        /**
         * Slept once after connect and timeout setup in each MifareClassic path, before the first
         * authentication; the Ultralight paths connect and go straight to I/O. RETRY_DELAY_MS is
         * the gap between attempts in writeBlockWithRetry.
         */
        private const val STABILIZATION_DELAY_MS = 150L

        // Ubicación en Ultralight
        private const val M0_PAGINA_MAGIC = 4        // Página 4: Magic Number (4 bytes)
        /**
         * Ultralight pages are 4 bytes, so pages 4 to 6 hold only the marker, one Int balance and
         * the checksum; version, flags, courtesy balance and card cost have no page on M0.
         * readPages(4) returns 16 bytes covering pages 4 to 7, which the code slices at offsets 0,
         * 4 and 8.
         */
        private const val M0_PAGINA_SALDO = 5        // Página 5: Saldo (4 bytes)
        private const val M0_PAGINA_CHECKSUM = 6     // Página 6: Checksum (4 bytes)

        // Sector de seguridad (Páginas 8-13)
        private const val M0_PAGINA_IDEMPRESA_START = 8  // Página 8 (4 bytes)
        /**
         * Page 8 holds only the first 4 bytes of the company id, while signatures are computed
         * over the full id of up to 16 characters; the counter sits on page 9 as a big-endian Int.
         */
        private const val M0_PAGINA_WRITE_COUNTER = 9    // Página 9 (4 bytes)
        /**
         * The 16-byte signature spans pages 10 to 13, written one page at a time and read back
         * with a single readPages(10).
         */
        private const val M0_PAGINA_FIRMA_START = 10     // Páginas 10-13 (16 bytes)
        /**
         * bytesToInt returns 0 for arrays shorter than this.
         */
        private const val SALDO_SIZE = 4 // Int = 4 bytes

        /**
         * Detecta si una excepción corresponde a pérdida de conexión con el tag
         */
        private fun isTagLostException(e: Exception): Boolean {
            // A null message becomes an empty string and so is never taken as tag loss;
            // Locale.ROOT keeps the lowercase conversion independent of the device language.
            val msg = e.message?.lowercase(Locale.ROOT) ?: ""
            // Since && binds tighter than ||, the test is (tag and lost) or removed or transceive:
            // "Tag was lost." and "Transceive failed" both match, while "tag not authenticated"
            // does not.
            return msg.contains("tag") && msg.contains("lost") ||
                   msg.contains("removed") ||
                   msg.contains("transceive")
        }
        /**
         * Used as the MifareClassic transceive timeout in writeAllAtomic; the other Classic paths
         * set 2000 inline.
         */
        private const val DEFAULT_CONNECT_TIMEOUT_MS = 2000
        /**
         * Connect attempts in writeAllAtomic; the other Classic paths loop up to 3 with their own
         * literal.
         */
        private const val MAX_CONNECT_RETRIES = 3
    }

    override fun initialize() {
        // getDefaultAdapter returns null on devices without NFC hardware, and that null is what
        // hasNFCSupport reports.
        nfcAdapter = NfcAdapter.getDefaultAdapter(context)
        Log.d(TAG, "AndroidNFCHelper inicializado")
    }

    override fun release() {
        // closeReader runs first so the tag and listener are dropped; hasNFCSupport then reports
        // false until initialize runs again.
        closeReader()
        nfcAdapter = null
        Log.d(TAG, "AndroidNFCHelper liberado")
    }

    override fun setMinWriteCounter(minCounter: Int) {
        // Only stored; the next write reads it while computing its counter, and the four write
        // paths listed on the field reset it to 0 afterwards.
        minWriteCounter = minCounter
        Log.d(TAG, "minWriteCounter establecido a: $minCounter")
    }

    override fun hasNFCSupport(): Boolean {
        // Reflects the adapter cached by initialize, so it is false before initialize or after
        // release even on NFC hardware; isNFCAvailable asks the system afresh.
        return nfcAdapter != null
    }

    override fun isNFCEnabled(): Boolean {
        // False both when there is no adapter and when NFC is switched off.
        return nfcAdapter?.isEnabled == true
    }

    override fun openReader(
        protocol: NFCHelper.NFCProtocol,
        timeoutSeconds: Int,
        listener: NFCHelper.NFCListener,
        customKey: ByteArray?
    ) {
        // Only the listener is kept; no reader mode is started here, and a tag reaches this class
        // only through processTag, which then calls this listener.
        currentListener = listener
        Log.d(TAG, "Lector NFC listo - esperando tag ($protocol)")
    }

    override fun closeReader() {
        // Clearing the tag makes readTag return null, the writes return false and writeAllAtomic
        // return TagLost until processTag runs again; no tech connection is closed here, since
        // each card method closes its own.
        currentListener = null
        currentTag = null
        Log.d(TAG, "Lector NFC cerrado")
    }

    /**
     * Procesa un Tag detectado: lo guarda como tag actual, avisa si el protocolo
     * configurado no coincide con la tarjeta y notifica al listener.
     */
    fun processTag(tag: Tag, protocol: NFCHelper.NFCProtocol, customKey: ByteArray? = null) {
        // Stored before the listener is called, so a listener that reads or writes inside
        // onTagDetected already finds this tag.
        currentTag = tag

        // Uppercase hex, two characters per byte, so an id of 0x04 0xA1 gives "04A1"; the same
        // format serves as salt input and signature UID in the write paths.
        val tagId = bytesToHex(tag.id)
        val tipoTarjetaReal = detectTagType(tag)

        Log.d(TAG, "Tag detectado: $tagId, protocolo configurado: $protocol, tipo real: $tipoTarjetaReal")

        // Verificar incompatibilidad protocolo vs tarjeta real
        if (tipoTarjetaReal != null && tipoTarjetaReal != protocol) {
            // A mismatch is only logged: the tag is still stored and the listener still notified,
            // so callers that must refuse the card use checkProtocolMismatch.
            val protocoloConfigurado = if (protocol == NFCHelper.NFCProtocol.M0_ULTRALIGHT) "M0 (NTAG/Ultralight)" else "M1 (MIFARE Classic)"
            val tipoReal = if (tipoTarjetaReal == NFCHelper.NFCProtocol.M0_ULTRALIGHT) "M0 (NTAG/Ultralight)" else "M1 (MIFARE Classic)"
            Log.e(TAG, "⚠️ MISMATCH DE PROTOCOLO: Configurado=$protocoloConfigurado, Tarjeta=$tipoReal")
            Log.e(TAG, "   → Cambiar protocolo en Configuración → Seguridad → Protocolo Cashless")
        }

        // Safe call: with no listener the tag is still kept for later reads and writes.
        currentListener?.onTagDetected(tagId)
    }

    /**
     * Detecta el tipo de tarjeta físicamente.
     * Si la tarjeta responde como MIFARE Classic y como Ultralight, se prefiere M1.
     */
    fun detectTagType(tag: Tag): NFCHelper.NFCProtocol? {
        // The order of the branches matters: a tag that exposes both techs is reported as
        // M1_CLASSIC, and a tag with neither gives null, which the mismatch checks treat as
        // compatible.
        return when {
            MifareClassic.get(tag) != null -> NFCHelper.NFCProtocol.M1_CLASSIC
            MifareUltralight.get(tag) != null -> NFCHelper.NFCProtocol.M0_ULTRALIGHT
            else -> null
        }
    }

    /**
     * Verifica si el protocolo configurado coincide con la tarjeta física
     * Retorna mensaje de error solo si hay incompatibilidad real
     */
    fun checkProtocolMismatch(tag: Tag, configuredProtocol: NFCHelper.NFCProtocol): String? {
        // An undetectable type returns null, the same as a match, so the caller goes on with the
        // configured protocol.
        val realType = detectTagType(tag) ?: return null

        // For example, configured M0 with a Classic card gives a message naming M0 (NTAG) as
        // configured and M1 (MIFARE Classic) as the card, followed by a blank line and the
        // settings path.
        return if (realType != configuredProtocol) {
            val nombreConfigurado = if (configuredProtocol == NFCHelper.NFCProtocol.M0_ULTRALIGHT) "M0 (NTAG)" else "M1 (MIFARE Classic)"
            val nombreReal = if (realType == NFCHelper.NFCProtocol.M0_ULTRALIGHT) "M0 (NTAG)" else "M1 (MIFARE Classic)"
            "Protocolo incorrecto: configurado $nombreConfigurado pero la tarjeta es $nombreReal.\n\n" +
            "Cambiar en: Configuración → Seguridad → Protocolo Cashless"
        } else null
    }

    override fun readTag(
        protocol: NFCHelper.NFCProtocol,
        customKey: ByteArray?,
        skipChecksumValidation: Boolean
    ): NFCHelper.NFCTagData? {
        // The protocol comes from the caller, not from detectTagType; when it does not match the
        // tag, MifareUltralight.get or MifareClassic.get returns null and the read ends with null.
        val tag = currentTag ?: return null

        return when (protocol) {
            // The Ultralight read takes no key; customKey and skipChecksumValidation are passed
            // only to the Classic path.
            NFCHelper.NFCProtocol.M0_ULTRALIGHT -> readTagM0(tag)
            NFCHelper.NFCProtocol.M1_CLASSIC -> readTagM1(tag, customKey, skipChecksumValidation)
        }
    }

    override fun writeTag(
        protocol: NFCHelper.NFCProtocol,
        nuevoSaldoCentavos: Int,
        customKey: ByteArray?,
        cambiarClave: Boolean
    ): Boolean {
        // Single-balance write: M0 goes to writeTagM0 and M1 to writeTagM1, which reports success
        // once balance and checksum verify even if the security metadata could not be written.
        val tag = currentTag ?: return false

        return when (protocol) {
            NFCHelper.NFCProtocol.M0_ULTRALIGHT -> writeTagM0(tag, nuevoSaldoCentavos)
            NFCHelper.NFCProtocol.M1_CLASSIC -> writeTagM1(tag, nuevoSaldoCentavos, customKey, cambiarClave)
        }
    }

    /**
     * Escribe sin reconectar (mantiene sesión NFC activa)
     */
    override fun writeInCurrentSession(
        protocol: NFCHelper.NFCProtocol,
        nuevoSaldoCentavos: Int,
        customKey: ByteArray?,
        cambiarClave: Boolean,
        forzarIdEmpresa: Boolean
    ): Boolean {
        // Delega en writeBalanceData con solo el saldo normal
        return writeBalanceData(
            protocol,
            NFCHelper.NFCBalanceData(
                saldoNormal = nuevoSaldoCentavos,
                saldoCortesia = 0, costoTarjetaPagado = 0,
                tarjetaCobrada = false, tarjetaBonificada = false
            ),
            customKey, cambiarClave, forzarIdEmpresa
        )
    }

    /**
     * Lee y escribe en la misma sesión NFC sin reconectar
     */
    fun readAndWriteInSameSession(
        protocol: NFCHelper.NFCProtocol,
        nuevoSaldoCentavos: Int,
        customKey: ByteArray?,
        cambiarClave: Boolean,
        balanceData: NFCHelper.NFCBalanceData? = null
    ): Pair<NFCHelper.NFCTagData?, Boolean> {
        // Returns the card state read before writing together with the write result; any failure
        // yields (null, false), so the caller then gets neither the read data nor a partial
        // result.
        val tag = currentTag ?: return Pair(null, false)

        Log.d(TAG, "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        Log.d(TAG, "readAndWriteInSameSession() - Mantener conexión activa")
        Log.d(TAG, "Protocolo: $protocol, Nuevo saldo: $nuevoSaldoCentavos centavos")
        // balanceData selects the layout: null writes the single-balance format, otherwise the
        // Classic path writes version 2 with all three balances and the flags.
        if (balanceData != null) {
            Log.d(TAG, "MULTI-SALDO: normal=${balanceData.saldoNormal}, cortesia=${balanceData.saldoCortesia}, costoTarjeta=${balanceData.costoTarjetaPagado}")
            Log.d(TAG, "  tarjetaCobrada=${balanceData.tarjetaCobrada}, tarjetaBonificada=${balanceData.tarjetaBonificada}")
            Log.d(TAG, "  saldoDisponible=${balanceData.saldoDisponible}")
        }
        Log.d(TAG, "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")

        return when (protocol) {
            NFCHelper.NFCProtocol.M0_ULTRALIGHT -> readAndWriteM0InSameSession(tag, nuevoSaldoCentavos, balanceData)
            NFCHelper.NFCProtocol.M1_CLASSIC -> readAndWriteM1InSameSession(tag, nuevoSaldoCentavos, customKey, cambiarClave, balanceData)
        }
    }

/**
 * Connects once and does the read, the balance write, the counter update and the signature in that
 * one session. The returned NFCTagData describes the card as it was before writing. Any exception,
 * including the read-back checks below, closes the tech and returns (null, false); pages written
 * before the failing step stay on the card.
 */
private fun readAndWriteM0InSameSession(tag: Tag, nuevoSaldoCentavos: Int, balanceData: NFCBalanceData? = null): Pair<NFCTagData?, Boolean> {
    // A tag without the Ultralight tech gives (null, false) without connecting.
    val mifare = MifareUltralight.get(tag) ?: return Pair(null, false)

    return try {
        // Conectar una sola vez
        mifare.connect()
        Log.d(TAG, "✓ Conectado a tag M0 (lectura + escritura)")

        // ===== PASO 1: LECTURA =====
        val uid = bytesToHex(tag.id)

        // Leer páginas 4-7 (magic, saldo, checksum)
        val pages = mifare.readPages(4) // Lee 4 páginas a partir de la página 4
        // Offsets 0, 4 and 8 of the 16-byte read are pages 4, 5 and 6; page 7 is read but not
        // used.
        val magic = pages.copyOfRange(0, 4)        // Página 4
        val saldoBytes = pages.copyOfRange(4, 8)   // Página 5
        val checksumBytes = pages.copyOfRange(8, 12) // Página 6

        // A card without the marker is reported as virgin, with balance 0 and null marker and
        // checksum.
        val tieneMagic = validarMagicNumber(magic)
        val esNueva = !tieneMagic

        // The salt comes from the UID hex string, so the checksum checked here and the one written
        // below are both bound to this card's UID.
        val salt = MifareKeyManager.generateSaltForUID(uid)
        var saldoLeido = 0
        if (tieneMagic) {
            // Big-endian decode: page bytes 00 00 27 10 give 10000 cents.
            saldoLeido = bytesToInt(saldoBytes)
            val checksumLeido = bytesToInt(checksumBytes)

            // A wrong checksum reports balance 0 in the returned data but does not stop the write
            // that follows.
            if (checksumLeido == calcularChecksumConSalt(saldoLeido, salt)) {
                Log.d(TAG, "✓ Lectura M0: Saldo=$saldoLeido centavos, Checksum válido")
            } else {
                Log.w(TAG, "✗ Checksum inválido en tag M0")
                saldoLeido = 0
            }
        }

        val tagData = NFCTagData(
            uid = uid,
            protocol = NFCProtocol.M0_ULTRALIGHT,
            magicNumber = if (tieneMagic) magic else null,
            saldo = saldoLeido,
            checksum = if (tieneMagic) checksumBytes else null,
            isVirgin = esNueva
        )

        // ===== PASO 2: ESCRITURA DATOS CRÍTICOS =====
        Log.d(TAG, "Escribiendo nuevo saldo en M0 (misma sesión)...")

        // Magic number (solo si no existe)
        if (!tieneMagic) {
            // The marker is written only when missing; an existing marker page is left untouched.
            mifare.writePage(M0_PAGINA_MAGIC, MAGIC_NUMBER)
            Log.d(TAG, "✓ Magic number escrito")
        }

        // Saldo
        mifare.writePage(M0_PAGINA_SALDO, intToBytes(nuevoSaldoCentavos))
        Log.d(TAG, "✓ Saldo escrito: $nuevoSaldoCentavos centavos")

        // Checksum
        val checksum = calcularChecksumConSalt(nuevoSaldoCentavos, salt)
        // Page 5 receives nuevoSaldoCentavos even when balanceData is given, and the checksum is
        // computed from that same value, so readTagM0 accepts the pair.
        mifare.writePage(M0_PAGINA_CHECKSUM, intToBytes(checksum))
        Log.d(TAG, "✓ Checksum escrito: $checksum")

        // ===== PASO 3: SECTOR DE SEGURIDAD =====
        // Cualquier error aquí cancela la operación
        Log.d(TAG, "PASO 3: Escribiendo sector de seguridad M0...")

        // 1. idEmpresa (4 bytes en página 8; la 9 es el writeCounter y las 10-13 la firma)
        // Limitar a 16 caracteres máximo (para firmar); en la tarjeta quedan los primeros 4 bytes
        val idEmpresaRaw = LocalPOS.getLocalPOS().idEmpresa
        // Cut to 16 characters, so a 20-character id keeps its first 16; the cut string feeds the
        // key and the signature, although page 8 keeps only its first 4 bytes.
        val idEmpresa = if (idEmpresaRaw.length > 16) idEmpresaRaw.substring(0, 16) else idEmpresaRaw

        // Si la tarjeta ya tiene el idEmpresa de otra empresa, se conserva
        val idEmpresaExistente = try {
            // readPages(8) returns pages 8 to 11 and only page 8 counts; a page of only 0x00 and
            // 0xFF bytes, or a failed read, gives null and the local id is then written.
            val idEmpresaPages = mifare.readPages(M0_PAGINA_IDEMPRESA_START)
            // Text stops at the first zero byte, so an id shorter than 4 bytes comes back without
            // its padding.
            if (idEmpresaPages != null && idEmpresaPages.take(4).any { it != 0x00.toByte() && it != 0xFF.toByte() }) {
                idEmpresaPages.take(4).takeWhile { it != 0x00.toByte() }.toByteArray()
                    .toString(Charsets.UTF_8)
                    .trim()
            } else {
                null
            }
        } catch (readEx: Exception) {
            Log.w(TAG, "  ├─ ⚠️ No se pudo leer idEmpresa existente M0: ${readEx.message}")
            null
        }

        // The card's id is kept only when the local id does not start with it, because the card
        // stores at most 4 bytes. With local "ACME2024" and card "ACME" the local id is rewritten
        // and signed; with card "ZETA" nothing is written and "ZETA" is used for the key and
        // signature.
        val idEmpresaTarjeta = if (!idEmpresaExistente.isNullOrBlank() && !idEmpresa.startsWith(idEmpresaExistente)) {
            Log.d(TAG, "  ├─ Conservando idEmpresa existente M0: $idEmpresaExistente")
            idEmpresaExistente
        } else {
            Log.d(TAG, "  ├─ Escribiendo idEmpresa M0: $idEmpresa")
            // Kotlin's toByteArray defaults to UTF-8.
            val idEmpresaBytes = idEmpresa.toByteArray()

            // Escribir en página 8 (4 bytes)
            val bloque = ByteArray(4)
            // Missing bytes become 0x00, so "AB" lands on page 8 as 41 42 00 00.
            for (j in 0 until 4) {
                bloque[j] = if (j < idEmpresaBytes.size) idEmpresaBytes[j] else 0x00
            }
            mifare.writePage(M0_PAGINA_IDEMPRESA_START, bloque)
            idEmpresa
        }

        // 2. Escribir writeCounter (página 9, 4 bytes)
        // ANTIROLLBACK: usar el MAYOR entre (contador tarjeta, minCounter visto por celular)
        val writeCounterActual = try {
            // readPages(9) returns pages 9 to 12 and the first 4 bytes are the counter; a page of
            // only 0x00 and 0xFF bytes, or a failed read, counts as 0, and minWriteCounter still
            // applies below.
            val counterPages = mifare.readPages(M0_PAGINA_WRITE_COUNTER)
            if (counterPages.take(4).any { it != 0x00.toByte() && it != 0xFF.toByte() }) {
                bytesToInt(counterPages.copyOfRange(0, 4))
            } else {
                0
            }
        } catch (e: Exception) {
            Log.w(TAG, "  ├─ ⚠️ No se pudo leer writeCounter M0: ${e.message}")
            0
        }

        // Usar el MAYOR entre contador tarjeta y mínimo visto por celular (antirollback)
        val counterBase = maxOf(writeCounterActual, minWriteCounter)
        // Anti-rollback base: card 41 with minWriteCounter 0 gives 42, card 41 with
        // minWriteCounter 50 gives 51. Int arithmetic wraps, so a base of Int.MAX_VALUE would give
        // Int.MIN_VALUE.
        val nuevoWriteCounter = counterBase + 1
        Log.d(TAG, "  ├─ WriteCounter M0: tarjeta=$writeCounterActual, min=$minWriteCounter, base=$counterBase → $nuevoWriteCounter")

        mifare.writePage(M0_PAGINA_WRITE_COUNTER, intToBytes(nuevoWriteCounter))

        // Verificación INMEDIATA
        val counterVerifyPage = mifare.readPages(M0_PAGINA_WRITE_COUNTER)
        // The counter is read back before the signature is computed; a mismatch throws, which the
        // catch below turns into (null, false), with balance and checksum already on the card.
        val counterVerifyBytes = counterVerifyPage.copyOfRange(0, 4)
        val counterVerificado = bytesToInt(counterVerifyBytes)

        if (counterVerificado != nuevoWriteCounter) {
            Log.e(TAG, "  ├─ ❌ VERIFICACIÓN FALLÓ M0: writeCounter esperado=$nuevoWriteCounter, leído=$counterVerificado")
            throw Exception("Verificación de writeCounter M0 falló")
        }
        Log.d(TAG, "  ├─ ✓ WriteCounter M0 verificado: $counterVerificado")

        // 3. Calcular y escribir firma HMAC (16 bytes en páginas 10-13)
        Log.d(TAG, "  ├─ Calculando firma HMAC M0 (V2 multi-saldo)...")

        Log.d(TAG, "  ├─   → UID: $uid")
        Log.d(TAG, "  ├─   → Saldo: $nuevoSaldoCentavos")
        Log.d(TAG, "  ├─   → WriteCounter: $nuevoWriteCounter")
        Log.d(TAG, "  ├─   → idEmpresa: $idEmpresaTarjeta")

        // The key comes from the id actually kept on the card, so the signature is made under that
        // company's key rather than the local one when they differ.
        val empresaSecretKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresaTarjeta)

        // Preparar balanceData para firma multi-saldo
        val balanceDataFinal = balanceData ?: NFCBalanceData(
            saldoNormal = nuevoSaldoCentavos,
            saldoCortesia = 0,
            costoTarjetaPagado = 0,
            tarjetaCobrada = true,
            tarjetaBonificada = false
        )

        // balanceDataFinal, when built from nuevoSaldoCentavos, has zero courtesy and card cost,
        // tarjetaCobrada true and tarjetaBonificada false; the multi-balance log runs only when
        // the caller passed balances.
        if (balanceData != null) {
            Log.d(TAG, "  ├─   → MULTI-SALDO: normal=${balanceDataFinal.saldoNormal}, cortesia=${balanceDataFinal.saldoCortesia}, costoTarjeta=${balanceDataFinal.costoTarjetaPagado}")
        }

        // The counter is an input of the signature, so it is fixed and verified first; the
        // signature covers UID, balances, new counter and the kept id.
        val firma = NfcSecurityManager.calculateSignatureMultiBalance(
            uid = uid,
            balanceData = balanceDataFinal,
            writeCounter = nuevoWriteCounter,
            idEmpresa = idEmpresaTarjeta,
            empresaKey = empresaSecretKey
        )

        Log.d(TAG, "  ├─   → Firma calculada: ${firma.joinToString("") { "%02X".format(it) }}")

        // Escribir firma en páginas 10-13
        for (i in 0 until 4) {
            // Slice i goes to page 10 + i, from bytes 0-3 on page 10 up to bytes 12-15 on page 13;
            // a signature shorter than 16 bytes makes copyOfRange throw and the operation fail.
            val bloque = firma.copyOfRange(i * 4, (i + 1) * 4)
            mifare.writePage(M0_PAGINA_FIRMA_START + i, bloque)
        }

        // Verificación de firma
        val firmaVerificacionPages = mifare.readPages(M0_PAGINA_FIRMA_START)
        // One readPages(10) covers pages 10 to 13, exactly the 16 signature bytes, which must
        // equal the computed value byte for byte.
        val firmaLeida = firmaVerificacionPages.copyOfRange(0, 16)
        if (!firmaLeida.contentEquals(firma)) {
            val firmaHexEsperada = firma.joinToString("") { "%02X".format(it) }
            val firmaHexLeida = firmaLeida.joinToString("") { "%02X".format(it) }
            Log.e(TAG, "  ├─ ❌ VERIFICACIÓN FALLÓ M0: firma esperada=$firmaHexEsperada, leída=$firmaHexLeida")
            throw Exception("Verificación de firma HMAC M0 falló")
        }
        Log.d(TAG, "  ├─ ✓ Firma HMAC M0 verificada: ${firmaLeida.joinToString("") { "%02X".format(it) }}")

        // Closed here on success; the catch closes on every failure path.
        mifare.close()
        Log.d(TAG, "✓✓✓ Escritura M0 completada exitosamente en misma sesión ✓✓✓")
        return Pair(tagData, true)

    } catch (e: Exception) {
        Log.e(TAG, "Error en readAndWriteM0InSameSession", e)
        // A failing close is swallowed so the caller still gets (null, false).
        try {
            mifare.close()
        } catch (closeError: Exception) {
            // Ignorar error al cerrar
        }
        Pair(null, false)
    }
}

    /**
     * Lee Y ESCRIBE M1 Classic en la MISMA SESIÓN
     *
     * Retorna Pair(NFCTagData, éxito)
     */
    private fun readAndWriteM1InSameSession(
        tag: Tag,
        nuevoSaldoCentavos: Int,
        customKey: ByteArray?,
        cambiarClave: Boolean,
        balanceData: NFCHelper.NFCBalanceData? = null
    ): Pair<NFCHelper.NFCTagData?, Boolean> {
        // A tag without the Classic tech gives (null, false) before connecting.
        val mifareClassic = MifareClassic.get(tag) ?: run {
            Log.e("NFC-Android", "❌ MifareClassic.get(tag) retornó NULL")
            return Pair(null, false)
        }

        try {
            Log.d("NFC-Android", "═══════════════════════════════════════════════")
            Log.d("NFC-Android", "   LECTURA + ESCRITURA M1 (MISMA SESIÓN)")
            Log.d("NFC-Android", "═══════════════════════════════════════════════")


            // Single connect with no retry loop; an IOException lands in the catch and yields
            // (null, false).
            mifareClassic.connect()

            Log.d("NFC-Android", "✓ Conectado a tag M1 (lectura + escritura)")

            // Configurar timeout ANTES de operar
            try {
                // 2000 ms transceive timeout; failing to set it is only logged and the default
                // timeout stays.
                mifareClassic.timeout = 2000
                Log.d("NFC-Android", "✓ Timeout configurado: 2000ms")
            } catch (e: Exception) {
                Log.w("NFC-Android", "⚠️ No se pudo configurar timeout: ${e.message}")
            }

            // Delay de estabilización
            Thread.sleep(STABILIZATION_DELAY_MS)
            Log.d("NFC-Android", "✓ Delay de estabilización completado (150ms)")

            // ===== FASE 1: LECTURA =====
            val uid = tag.id
            val uidHex = bytesToHex(uid)

            Log.d("NFC-Android", "PASO 1: Autenticación para lectura...")

            // Autenticar para lectura
            val (authSuccess, usedDefaultKey) = autenticarM1ConFallback(
                mifareClassic, 1, customKey
            )

            // The second value, true when a factory or alternative key opened sector 1, decides
            // the key change below; a lost tag is not told apart from a wrong key here.
            if (!authSuccess) {
                Log.e("NFC-Android", "❌ Autenticación M1 fallida")
                mifareClassic.close()
                return Pair(null, false)
            }

            Log.d("NFC-Android", "✓ Autenticación exitosa, leyendo datos...")

            // Leer TODOS los datos
            val block4 = mifareClassic.readBlock(BLOQUE_MAGIC.toInt()) // Magic Number
            val block5 = mifareClassic.readBlock(BLOQUE_SALDO.toInt()) // Saldo
            val block6 = mifareClassic.readBlock(BLOQUE_CHECKSUM.toInt()) // Checksum

            // Only bytes 0-3 of each block are used, so block 5 yields just the normal balance
            // here; courtesy and card cost are not decoded in this read.
            val magicNumber = block4.copyOfRange(0, 4)
            val saldoBytes = block5.copyOfRange(0, 4)
            val checksumBytes = block6.copyOfRange(0, 4)

            val tieneMagic = validarMagicNumber(magicNumber)
            val esVirgen = !tieneMagic

            // Calcular salt
            val salt = MifareKeyManager.generateSaltForUID(uidHex)

            // Leer saldo
            var saldoCentavos = 0
            if (tieneMagic) {
                // The balance is decoded only for cards with the marker; a wrong checksum reports
                // 0 in the returned data but the write still goes ahead.
                saldoCentavos = bytesToInt(saldoBytes)
                val checksumLeido = bytesToInt(checksumBytes)
                val checksumEsperado = calcularChecksumConSalt(saldoCentavos, salt)

                if (validarChecksumConSalt(saldoCentavos, checksumLeido, salt)) {
                    Log.d("NFC-Android", "✓ Lectura M1: Saldo=$saldoCentavos centavos, Checksum válido")
                } else {
                    Log.w("NFC-Android", "✗ Checksum inválido en tag M1")
                    saldoCentavos = 0  // Checksum inválido, reportar saldo 0
                }
            }

            // Snapshot of the card before writing; it is built without company id, counter or
            // signature.
            val currentTagData = NFCHelper.NFCTagData(
                uid = uidHex,
                protocol = NFCHelper.NFCProtocol.M1_CLASSIC,
                magicNumber = if (tieneMagic) magicNumber else null,
                saldo = saldoCentavos,
                checksum = if (tieneMagic) checksumBytes else null,
                isVirgin = esVirgen
            )

            // ===== FASE 2: ESCRITURA (MISMA SESIÓN) =====
            Log.d("NFC-Android", "PASO 2: Escribiendo nuevo saldo (misma sesión)...")

            // Determinar si usamos formato multi-saldo o legacy
            if (balanceData != null) {
                // ===== FORMATO MULTI-SALDO (V2) =====
                val bd = balanceData
                // Version 2 branch: block 4 is rewritten unconditionally, so a legacy card leaves
                // here in version 2 format, and blocks 5 and 6 follow the multi-balance layout.
                Log.d("NFC-Android", "  → Usando formato MULTI-SALDO (v2)")
                Log.d("NFC-Android", "    saldoNormal=${bd.saldoNormal}, cortesia=${bd.saldoCortesia}")
                Log.d("NFC-Android", "    costoTarjeta=${bd.costoTarjetaPagado}, cobrada=${bd.tarjetaCobrada}, bonificada=${bd.tarjetaBonificada}")
                
                // Escribir Magic Number con versión 2
                val block4Data = ByteArray(16)
                for (i in 0 until 16) block4Data[i] = 0
                MAGIC_NUMBER.copyInto(block4Data, 0)  // bytes 0-3: Magic
                // readTagM1 looks for exactly this byte at offset 4 to choose the multi-balance
                // decoding.
                block4Data[OFFSET_VERSION] = 2  // byte 4: Versión = 2
                // Flags come from NFCBalanceData.flagsToByte; readTagM1 turns them back with
                // NFCBalanceData.fromFlags.
                block4Data[OFFSET_FLAGS] = bd.flagsToByte()  // byte 5: Flags
                mifareClassic.writeBlock(BLOQUE_MAGIC.toInt(), block4Data)
                Log.d("NFC-Android", "✓ Bloque 4 escrito (Magic/Version/Flags)")
                
                // Escribir saldos multi-saldo (Bloque 5)
                val block5Data = ByteArray(16)
                for (i in 0 until 16) block5Data[i] = 0
                // For saldoNormal 1500, saldoCortesia 200 and card cost 0 the block is 00 00 05 DC
                // 00 00 00 C8 followed by eight zeros.
                intToBytes(bd.saldoNormal).copyInto(block5Data, 0)
                intToBytes(bd.saldoCortesia).copyInto(block5Data, 4)
                intToBytes(bd.costoTarjetaPagado).copyInto(block5Data, 8)
                mifareClassic.writeBlock(BLOQUE_SALDO.toInt(), block5Data)
                Log.d("NFC-Android", "✓ Bloque 5 escrito (Saldos multi-saldo)")
                
                // Checksum legacy basado en saldo disponible
                val checksum = calcularChecksumConSalt(bd.saldoDisponible, salt)
                // The checksum covers saldoDisponible, the same value readTagM1 validates for
                // version 2 cards.
                val block6Data = ByteArray(16)
                for (i in 0 until 16) block6Data[i] = 0
                intToBytes(checksum).copyInto(block6Data, 0)
                mifareClassic.writeBlock(BLOQUE_CHECKSUM.toInt(), block6Data)
                Log.d("NFC-Android", "✓ Bloque 6 escrito (Checksum: $checksum basado en disponible=${bd.saldoDisponible})")
                
            } else {
                // ===== FORMATO LEGACY =====
                Log.d("NFC-Android", "  → Usando formato LEGACY")
                
                // The legacy path rewrites block 4 only when the marker is missing, so an existing
                // block 4 keeps its version and flags bytes, while block 5 below zeroes everything
                // after its first 4 bytes.
                if (!tieneMagic) {
                    // Escribir magic number (bloque 4)
                    val block4Data = ByteArray(16)
                    for (i in 0 until 16) {
                        block4Data[i] = 0
                    }
                    MAGIC_NUMBER.copyInto(block4Data, 0)
                    mifareClassic.writeBlock(BLOQUE_MAGIC.toInt(), block4Data)
                    Log.d("NFC-Android", "✓ Magic number escrito")
                }

                // Escribir nuevo saldo (bloque 5)
                val block5Data = ByteArray(16)
                for (i in 0 until 16) {
                    block5Data[i] = 0
                }
                // Bytes 0-3 get the new balance and bytes 4-15 stay zero.
                intToBytes(nuevoSaldoCentavos).copyInto(block5Data, 0)
                mifareClassic.writeBlock(BLOQUE_SALDO.toInt(), block5Data)
                Log.d("NFC-Android", "✓ Saldo escrito: $nuevoSaldoCentavos centavos")

                // Escribir checksum (bloque 6)
                val nuevoChecksum = calcularChecksumConSalt(nuevoSaldoCentavos, salt)
                val block6Data = ByteArray(16)
                for (i in 0 until 16) {
                    block6Data[i] = 0
                }
                intToBytes(nuevoChecksum).copyInto(block6Data, 0)
                mifareClassic.writeBlock(BLOQUE_CHECKSUM.toInt(), block6Data)
                Log.d("NFC-Android", "✓ Checksum escrito: $nuevoChecksum")
            }

            // 4. Cambiar clave MIFARE si se solicitó (opcional)
            if (usedDefaultKey && cambiarClave && customKey != null) {
                // Runs while sector 1 is still authenticated and before sector 2 is opened. The
                // condition skips cards already on the custom key, since the second auth value is
                // false for them; a failure is logged and the write carries on.
                try {
                    val sectorTrailerData = MifareKeyManager.generateSectorTrailer(customKey, customKey)
                    mifareClassic.writeBlock(BLOQUE_SECTOR_TRAILER.toInt(), sectorTrailerData)
                    Log.d("NFC-Android", "✓ Clave MIFARE cambiada")
                } catch (e: Exception) {
                    Log.w("NFC-Android", "No se pudo cambiar la clave MIFARE", e)
                }
            }

            // 5. Escribir firma de seguridad HMAC en sector 2 (bloques 8, 9, 10)
            Log.d("NFC-Android", "PASO 3: Escribiendo sector 2 (seguridad HMAC)...")
            
            // Autenticar sector 2
            val auth2 = mifareClassic.authenticateSectorWithKeyA(2, MifareKeyManager.FACTORY_KEY)
            // Sector 2 is tried only with FACTORY_KEY; failure throws and yields (null, false),
            // with sector 1 already rewritten.
            if (!auth2) {
                Log.e("NFC-Android", "  ├─ ❌ CRÍTICO: No se pudo autenticar sector 2")
                throw Exception("No se pudo autenticar sector 2 para escribir firma HMAC")
            }
            Log.d("NFC-Android", "  ├─ ✓ Sector 2 autenticado")

            // Obtener idEmpresa de LocalPOS (máximo 16 caracteres)
            val localPos = LocalPOS.getLocalPOS()
            // At most 16 characters, the size of block 8.
            val idEmpresaLocal = localPos.idEmpresa.let {
                if (it.length > 16) it.substring(0, 16) else it
            }

            // Leer idEmpresa existente del tag (si ya fue inicializado por otra empresa)
            // IMPORTANTE: Si el tag ya tiene datos, NO sobrescribirlos
            val idEmpresaExistente: String? = try {
                val blockBytes = mifareClassic.readBlock(BLOQUE_IDEMPRESA.toInt())
                // An id counts as present when some byte is neither 0x00 nor 0xFF; the text runs
                // to the first zero byte and is decoded with the platform charset, which is UTF-8
                // on Android.
                if (blockBytes != null && blockBytes.any { it != 0.toByte() && it != 0xFF.toByte() }) {
                    String(blockBytes.takeWhile { it != 0.toByte() }.toByteArray()).trim()
                } else null
            } catch (e: Exception) {
                Log.w("NFC-Android", "  ├─ ⚠️ No se pudo leer idEmpresa existente: ${e.message}")
                null
            }

            // Decidir qué idEmpresa usar:
            // - Si existe y es válida: CONSERVARLA (no sobrescribir con otra empresa)
            // - Si está vacía: usar la empresa local
            val idEmpresa: String = if (!idEmpresaExistente.isNullOrBlank()) {
                // Any non-blank id on the card wins over the local one, without the prefix test of
                // the Ultralight path, since block 8 can hold the whole id.
                Log.d("NFC-Android", "  ├─ Conservando idEmpresa existente: $idEmpresaExistente")
                idEmpresaExistente
            } else {
                // Tag nuevo o no inicializado: usar empresa local y escribirla
                Log.d("NFC-Android", "  ├─ Escribiendo idEmpresa: $idEmpresaLocal")
                val empresaBytes = idEmpresaLocal.toByteArray(Charsets.UTF_8)
                val empresaBlock = ByteArray(16) { 0 }
                // Copies at most 16 bytes and leaves the rest zero, so "ACME" gives four text
                // bytes and twelve zeros.
                empresaBytes.copyInto(empresaBlock, 0, 0, minOf(empresaBytes.size, 16))
                mifareClassic.writeBlock(BLOQUE_IDEMPRESA.toInt(), empresaBlock)
                idEmpresaLocal
            }

            // ===== ANTI-REPLAY: Leer writeCounter existente del tag =====
            val writeCounterExistente: Int = try {
                // Only bytes 0-3 carry the counter; if all are 0x00 or 0xFF, or the read fails,
                // the card counter is taken as 0.
                val counterBlock = mifareClassic.readBlock(BLOQUE_WRITE_COUNTER.toInt())
                if (counterBlock != null && counterBlock.take(4).any { it != 0.toByte() && it != 0xFF.toByte() }) {
                    bytesToInt(counterBlock.take(4).toByteArray())
                } else 0
            } catch (e: Exception) {
                Log.w("NFC-Android", "  ├─ ⚠️ No se pudo leer writeCounter: ${e.message}")
                0
            }
            
            // Base del contador: el MAYOR entre el writeCounter de la tarjeta y el mínimo en memoria
            val baseWriteCounter = maxOf(writeCounterExistente, minWriteCounter)

            // Incrementar writeCounter para esta escritura
            val nuevoWriteCounter = baseWriteCounter + 1
            Log.d("NFC-Android", "  ├─ WriteCounter: tarjeta=${writeCounterExistente}, min=${minWriteCounter}, base=${baseWriteCounter} → $nuevoWriteCounter")

            // Escribir writeCounter (bloque 9)
            val counterBlockData = ByteArray(16) { 0 }
            intToBytes(nuevoWriteCounter).copyInto(counterBlockData, 0)
            mifareClassic.writeBlock(BLOQUE_WRITE_COUNTER.toInt(), counterBlockData)
            
            // VERIFICACIÓN: Leer de vuelta y confirmar que se escribió correctamente
            val counterVerificado = mifareClassic.readBlock(BLOQUE_WRITE_COUNTER.toInt())
            // Read back right after writing; a mismatch throws before the signature is written, so
            // block 10 keeps its previous value.
            val counterVerificadoValor = bytesToInt(counterVerificado.copyOfRange(0, 4))
            if (counterVerificadoValor != nuevoWriteCounter) {
                Log.e("NFC-Android", "  ├─ ❌ VERIFICACIÓN FALLÓ: writeCounter esperado=$nuevoWriteCounter, leído=$counterVerificadoValor")
                throw Exception("Verificación de writeCounter falló")
            }
            Log.d("NFC-Android", "  ├─ ✓ WriteCounter verificado: $counterVerificadoValor")

            // Calcular y escribir firma HMAC
            Log.d("NFC-Android", "  ├─ Calculando firma HMAC (V2 multi-saldo)...")
            Log.d("NFC-Android", "  ├─   → UID: $uidHex")
            Log.d("NFC-Android", "  ├─   → WriteCounter: $nuevoWriteCounter")
            Log.d("NFC-Android", "  ├─   → idEmpresa: $idEmpresa")
            // Key for the id kept or written above.
            val secretKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresa)

            // Siempre se firma con formato V2 multi-saldo.
            // Si no hay balanceData, crear uno con el saldo legacy como saldo normal
            val bdParaFirmar = balanceData ?: NFCHelper.NFCBalanceData(
                nuevoSaldoCentavos,
                0,
                0,
                true,
                false
            )
            
            // Calcular firma con formato V2 multi-saldo
            Log.d("NFC-Android", "  ├─   → MULTI-SALDO: normal=${bdParaFirmar.saldoNormal}, cortesia=${bdParaFirmar.saldoCortesia}, costoTarjeta=${bdParaFirmar.costoTarjetaPagado}")
            // Without balanceData the signature covers nuevoSaldoCentavos as normal balance with
            // tarjetaCobrada true, the same default as the Ultralight same-session write.
            val signature = NfcSecurityManager.calculateSignatureMultiBalance(
                uidHex, bdParaFirmar, nuevoWriteCounter, idEmpresa, secretKey
            )
            val signatureHexDebug = signature.joinToString("") { "%02X".format(it) }
            Log.d("NFC-Android", "  ├─   → Firma V2 calculada: $signatureHexDebug")

            // Escribir firma de 16 bytes en bloque 10
            mifareClassic.writeBlock(BLOQUE_SIGNATURE.toInt(), signature)
            
            // VERIFICACIÓN: Leer de vuelta y confirmar que se escribió correctamente
            val firmaVerificada = mifareClassic.readBlock(BLOQUE_SIGNATURE.toInt())
            val firmaVerificadaHex = firmaVerificada.joinToString(""){ "%02X".format(it) }
            // The whole 16-byte block must match the computed signature; a mismatch throws and the
            // method returns (null, false).
            if (!firmaVerificada.contentEquals(signature)) {
                Log.e("NFC-Android", "  ├─ ❌ VERIFICACIÓN FALLÓ: firma esperada=$signatureHexDebug, leída=$firmaVerificadaHex")
                throw Exception("Verificación de firma HMAC falló")
            }
            Log.d("NFC-Android", "  ├─ ✓ Firma HMAC verificada: $firmaVerificadaHex")

            // Closed only after every step verified; the pre-write snapshot is returned.
            mifareClassic.close()

            Log.d("NFC-Android", "✓✓✓ Escritura M1 completada exitosamente en misma sesión ✓✓✓")

            return Pair(currentTagData, true)

        } catch (e: Exception) {
            Log.e("NFC-Android", "Error en readAndWriteM1InSameSession", e)
            // Close errors are swallowed; the result is (null, false) for any exception in the
            // session.
            try { mifareClassic.close() } catch (_: Exception) {}
            return Pair(null, false)
        }
    }

    private fun readTagM0(tag: Tag): NFCHelper.NFCTagData? {
        // Reads pages 4 to 6 only; the security pages are not read on M0.
        val mifareUltralight = MifareUltralight.get(tag) ?: return null

        try {
            // Connects once with no retry; any exception closes the tech and returns null.
            mifareUltralight.connect()

            val uid = tag.id
            val uidHex = bytesToHex(uid)

            // Bloques 4, 5, 6 en Ultralight (cada bloque = 4 bytes, empezamos en página 4)
            val dataBlocks = mifareUltralight.readPages(4)

            val magicNumber = dataBlocks.copyOfRange(0, 4)
            val saldoBytes = dataBlocks.copyOfRange(4, 8)
            val checksumBytes = dataBlocks.copyOfRange(8, 12)

            // The marker check compares only the first 4 bytes.
            val tieneMagic = validarMagicNumber(magicNumber)
            val esVirgen = !tieneMagic

            Log.d("NFC-Android", "M0 - UID: $uidHex, Magic: ${bytesToHex(magicNumber)}, Saldo raw: ${bytesToHex(saldoBytes)}, Checksum: ${bytesToHex(checksumBytes)}")
            Log.d("NFC-Android", "M0 - tieneMagic: $tieneMagic, esVirgen: $esVirgen")

            // Calcular salt basado en UID para tags M0 (consistente con M1)
            val salt = MifareKeyManager.generateSaltForUID(uidHex)

            // Stays 0 for cards without the marker; isVirgin is what tells a blank card from a
            // card whose checksum failed.
            var saldoCentavos = 0
            
            if (tieneMagic) {
                // Big-endian: bytes 00 00 01 F4 give 500 cents.
                saldoCentavos = bytesToInt(saldoBytes)
                val checksumLeido = bytesToInt(checksumBytes)
                // Calcular checksum esperado con salt basado en UID
                val checksumEsperado = calcularChecksumConSalt(saldoCentavos, salt)
                Log.d("NFC-Android", "M0 - Saldo: $saldoCentavos centavos, Checksum leído: $checksumLeido, Checksum esperado: $checksumEsperado, Salt: $salt")
                
                // The checksum is recomputed from the card balance and the UID salt; any
                // difference resets the balance to 0 while the marker and checksum bytes are still
                // returned.
                if (checksumLeido != checksumEsperado) {
                    Log.w("NFC-Android", "✗ Checksum inválido en tag M0 (no coincide)")
                    saldoCentavos = 0
                } else {
                    Log.d("NFC-Android", "✓ Checksum M0 válido")
                }
            }

            // Closed before building the result, which is built without company id, counter or
            // signature for M0.
            mifareUltralight.close()

            return NFCHelper.NFCTagData(
                uid = uidHex,
                protocol = NFCHelper.NFCProtocol.M0_ULTRALIGHT,
                magicNumber = if (tieneMagic) magicNumber else null,
                saldo = saldoCentavos,
                checksum = if (tieneMagic) checksumBytes else null,
                isVirgin = esVirgen
            )

        } catch (e: Exception) {
            Log.e("NFC-Android", "Error leyendo tag M0", e)
            try { mifareUltralight.close() } catch (_: Exception) {}
            return null
        }
    }

    /**
     * Escribe saldo en tag M0 (Mifare Ultralight) con CHECKSUM y FIRMA HMAC.
     * Incluye WriteCounter y maneja idEmpresa persistente.
     */
    private fun writeTagM0(tag: Tag, nuevoSaldoCentavos: Int): Boolean {
        // A tag without the Ultralight tech returns false before connecting, without resetting
        // minWriteCounter.
        val mifareUltralight = MifareUltralight.get(tag)
        if (mifareUltralight == null) {
            return false
        }

        try {
            // Single connect, no retry loop; any later exception resets minWriteCounter and
            // returns false.
            mifareUltralight.connect()
            val uidHex = bytesToHex(tag.id)

            // 1. LEER PÁGINAS 4-7
            val datosTag = mifareUltralight.readPages(4)

            // 2. VERIFICAR/ESCRIBIR MAGIC NUMBER
            val magicNumberActual = datosTag.copyOfRange(0, 4)
            // Only a missing marker is written; pages 5 and 6 are written on every call that gets
            // this far.
            if (!validarMagicNumber(magicNumberActual)) {
                mifareUltralight.writePage(4, MAGIC_NUMBER)
            }

            // 3. ESCRIBIR SALDO (BLOCK 5 - RAW, SIN CIFRAR)
            mifareUltralight.writePage(5, intToBytes(nuevoSaldoCentavos))

            // 4. ESCRIBIR CHECKSUM con SALT (BLOCK 6)
            val salt = MifareKeyManager.generateSaltForUID(uidHex)
            // Checksum of the new balance with the UID salt, the pair readTagM0 validates.
            val checksum = calcularChecksumConSalt(nuevoSaldoCentavos, salt)
            mifareUltralight.writePage(6, intToBytes(checksum))

            // 5. Escribir sector de seguridad M0
            Log.d(TAG, "  ├─ Escribiendo sector de seguridad M0...")


            // 5a. Determinar idEmpresa (Safe Flash Check)
            // Leer existente si existe, sino usar local
            val localPOS = LocalPOS.getLocalPOS()
            // Starts as the local id and may be replaced below by the id already on the card.
            var finalIdEmpresa = localPOS.idEmpresa
            // Truncate to 16 characters
            val MAX_ID_EMPRESA_BYTES = 16
            // This limits characters, not bytes; only the first 4 UTF-8 bytes fit in page 8.
            finalIdEmpresa.let {
                if (it.length > MAX_ID_EMPRESA_BYTES) {
                  finalIdEmpresa=  it.substring(0, MAX_ID_EMPRESA_BYTES)                }
            }
            // SAFE WRITE: Verificar bloque 8 (Byte 32) antes de sobrescribir
            var idEmpresaExistente: String? = null
            // Failing to read page 8 leaves idEmpresaExistente null, so the local id is written.
            try {
                val bloque8Data = mifareUltralight.readPages(8)
                if (bloque8Data != null) {
                    // Check if Block 8 is empty
                    // In M0, Block 8 holds the first 4 bytes of the company ID; page 9 is the
                    // counter and pages 10-13 the signature
                    val firstBytes = bloque8Data.take(4)
                    // Only the 4 bytes of page 8 are checked; if every byte is 0x00 or 0xFF, the
                    // card is taken to have no company id.
                    val isEmpty =
                        firstBytes.all { it == 0.toByte() || it == 0xFF.toByte() }

                    if (!isEmpty) {
                        // Tag already has data. Extract it.
                        val bytesExistentes =
                            bloque8Data.take(4).takeWhile { it != 0.toByte() }.toByteArray()
                        // Bytes up to the first zero, decoded as UTF-8 and trimmed, so a page
                        // holding 41 42 00 00 reads back as "AB".
                        idEmpresaExistente = String(bytesExistentes, Charsets.UTF_8).trim()
                    }
                }
            } catch (e: Exception) {
                Log.w(
                    TAG,
                    "  ├─ ⚠️ No se pudo leer idEmpresa existente M0: ${e.message}"
                )
            }

            // Another company's id already on the card wins over the local one, so the signature
            // below uses the card's id and the card keeps its original company.
            if (!idEmpresaExistente.isNullOrBlank() && !finalIdEmpresa.startsWith(idEmpresaExistente)) {
                finalIdEmpresa = idEmpresaExistente
                Log.d(
                    TAG,
                    "  ├─ Conservando idEmpresa existente M0: $finalIdEmpresa"
                )
            } else {
                Log.d(
                    TAG,
                    "  ├─ Escribiendo idEmpresa M0 (tarjeta sin idEmpresa o propia): $finalIdEmpresa"
                )
                val idEmpresaBytes = finalIdEmpresa.toByteArray(Charsets.UTF_8)
                // The id's first 4 bytes are written to page 8, padded with zeros; a 2-byte id
                // leaves the last two bytes of page 8 zero.
                val bloque = ByteArray(4) { j ->
                    if (j < idEmpresaBytes.size) idEmpresaBytes[j] else 0x00 }
                // Page 8 is written only in this branch; when another company's id was kept, page
                // 8 is left as it was.
                mifareUltralight.writePage(8, bloque)
            }

            // 5b. Escribir WriteCounter (B9)
            // Si la lectura falla, se parte de 0.
            val counterActual = try {
                // readPages(9) returns pages 9 to 12; only the first 4 bytes are the counter.
                val counterData = mifareUltralight.readPages(9)
                val counterBytes = counterData.take(4)
                // A counter page of only 0x00 and 0xFF bytes counts as 0, as does a failed read.
                if (counterBytes.all { it == 0x00.toByte() || it == 0xFF.toByte() }) {
                    // Bloque vacío → tarjeta nueva, counter inicia en 0
                    0
                } else {
                    // Counter existente válido
                    bytesToInt(counterData.copyOfRange(0, 4))
                }
            } catch (e: Exception) {
                Log.w(TAG, "  ├─ ⚠️ No se pudo leer writeCounter M0: ${e.message}")
                0
            }

            val maxCounter = maxOf(counterActual, minWriteCounter)
            // With card counter 3 and minWriteCounter 8 the card gets 9; with minWriteCounter 0 it
            // gets 4.
            val nuevoCounter = maxCounter + 1
            Log.d(TAG, "  ├─ WriteCounter M0: tarjeta=$counterActual, min=$minWriteCounter, base=$maxCounter → $nuevoCounter")

            // Escribir counter en Bloque 9
            mifareUltralight.writePage(9, intToBytes(nuevoCounter))

            // 5b2. Verificar counter escrito
            val counterVerificado = bytesToInt(mifareUltralight.readPages(9).copyOfRange(0, 4))
            // A read-back mismatch throws before the signature pages are touched, and the catch
            // resets minWriteCounter and returns false.
            if (counterVerificado != nuevoCounter) {
                Log.e(TAG, "  ├─ ❌ VERIFICACIÓN FALLÓ M0: writeCounter esperado=$nuevoCounter, leído=$counterVerificado")
                throw Exception("Verificación de writeCounter M0 falló")
            }
            Log.d(TAG, "  ├─ ✓ WriteCounter M0 verificado: $counterVerificado")
            // 6. Calcular firma HMAC V2
            if (finalIdEmpresa != null) {
                Log.d(TAG, "  ├─ Calculando firma HMAC M0 (V2 multi-saldo)...")

                Log.d(TAG, "  ├─   → UID: $uidHex")
                Log.d(TAG, "  ├─   → Saldo: $nuevoSaldoCentavos")
                Log.d(TAG, "  ├─   → WriteCounter: $nuevoCounter")
                Log.d(TAG, "  ├─   → idEmpresa: $finalIdEmpresa")

                // Key derived from the id that ends up tied to the card, either the kept one or
                // the local one.
                val empresaSecretKey = NfcSecurityManager.getEmpresaSecretKey(finalIdEmpresa!!)
                // Crear BalanceData con el saldo prepago a escribir (update=true)
                val balanceData = NFCHelper.NFCBalanceData(
                    saldoNormal = nuevoSaldoCentavos,
                    saldoCortesia = 0,
                    costoTarjetaPagado = 0,
                    tarjetaCobrada = true,
                    tarjetaBonificada = false
                )

                // Signs nuevoSaldoCentavos as normal balance with zero courtesy and card cost,
                // tarjetaCobrada true and tarjetaBonificada false, the same default as the
                // same-session Ultralight write.
                val firma = NfcSecurityManager.calculateSignatureMultiBalance(
                    uid = uidHex,
                    balanceData = balanceData,
                    writeCounter = nuevoCounter,
                    idEmpresa = finalIdEmpresa!!,
                    empresaKey = empresaSecretKey
                )

                val firmaHex = firma.joinToString("") { "%02X".format(it) }
                Log.d(TAG, "  ├─   → Firma V2 calculada: $firmaHex")

                // 7. Escribir firma HMAC (BLOCK 10-13)
                Log.d(TAG, "  ├─ Escribiendo firma HMAC M0 (${firma.size} bytes)...")
                // Slice i of the signature goes to page 10 + i.
                for (i in 0 until 4) {
                    val bloque = firma.copyOfRange(i * 4, (i + 1) * 4)
                    mifareUltralight.writePage(10 + i, bloque)
                }

                // 7b. Verificar firma escrita
                val firmaLeida = mifareUltralight.readPages(10).copyOfRange(0, 16)
                val firmaLeidaHex = firmaLeida.joinToString("") { "%02X".format(it) }
                // readPages(10) covers pages 10 to 13; any differing byte throws and the write
                // returns false.
                if (!firmaLeida.contentEquals(firma)) {
                    Log.e(TAG, "  ├─ ❌ VERIFICACIÓN FALLÓ M0: firma esperada=$firmaHex, leída=$firmaLeidaHex")
                    throw Exception("Verificación de firma HMAC M0 falló")
                }
                Log.d(TAG, "  ├─ ✓ Firma HMAC M0 verificada: $firmaLeidaHex")
            }

            // minWriteCounter is cleared after this on success and in the catch on failure, so a
            // bound set for this write does not carry over to the next one.
            mifareUltralight.close()
            Log.d(TAG, "Tag M0 escrito exitosamente: saldo = $nuevoSaldoCentavos centavos")

            // Reset minWriteCounter después de escribir exitosamente
            minWriteCounter = 0

            return true

        } catch (e: Exception) {
            // Any exception lands here, including the read-back checks; pages written before it
            // stay on the card.
            Log.e(TAG, "Error escribiendo tag M0", e)
            try {
                mifareUltralight.close()
            } catch (e: Exception) {
                // Ignorar error en close
            }
            // Reset minWriteCounter también en error
            minWriteCounter = 0
            return false
        }
    }

    /**
     * Lee y valida un tag MIFARE Classic usando el sistema de autenticación en cascada
     *
     * VALIDACIÓN: magic number + checksum con salt derivado del UID.
     * Si el checksum no coincide, se devuelve el saldo vacío.
     */
    private fun readTagM1(tag: Tag, customKey: ByteArray?, skipChecksumValidation: Boolean): NFCTagData? {
        // Null means the tag lacks the Classic tech; no connect is attempted.
        val mifareClassic = MifareClassic.get(tag)
        if (mifareClassic == null) {
            Log.e("NFC-Android", "❌ MifareClassic.get(tag) retornó NULL - tag no compatible con MIFARE Classic")
            return null
        }

        try {
            Log.d("NFC-Android", "═══════════════════════════════════════════════════")
            Log.d("NFC-Android", "   LECTURA TAG M1 (MIFARE Classic)")
            Log.d("NFC-Android", "═══════════════════════════════════════════════════")

            // 🔍 LOGGING DE INFORMACIÓN DEL TAG
            val uid = tag.id
            val uidHex = bytesToHex(uid)
            Log.d("NFC-Android", "Tag UID: $uidHex")
            Log.d("NFC-Android", "Tag type: ${mifareClassic.type} (0=CLASSIC, 1=PLUS, 2=PRO)")
            Log.d("NFC-Android", "Tag size: ${mifareClassic.size} bytes")
            Log.d("NFC-Android", "Sector count: ${mifareClassic.sectorCount}")
            Log.d("NFC-Android", "Block count: ${mifareClassic.blockCount}")
            Log.d("NFC-Android", "Custom key: ${if (customKey != null) "PRESENTE" else "NULL"}")
            Log.d("NFC-Android", "═══════════════════════════════════════════════════")

            // Reintentos para connect()
            var connectSuccess = false
            var connectAttempts = 0
            val maxRetries = 3

            // Up to 3 connect attempts with a sleep of 100 ms times the attempt number before
            // attempts 2 and 3, so 200 ms then 300 ms; only IOException is retried, and the third
            // one is rethrown into the outer catch, which returns null.
            while (!connectSuccess && connectAttempts < maxRetries) {
                try {
                    connectAttempts++
                    if (connectAttempts > 1) {
                        Log.d("NFC-Android", "⟳ Reintento de connect ($connectAttempts/$maxRetries)...")
                        Thread.sleep(100L * connectAttempts)  // 200ms, 300ms
                    }
                    mifareClassic.connect()
                    connectSuccess = true
                } catch (e: IOException) {
                    Log.w("NFC-Android", "⚠️ connect() falló (intento $connectAttempts): ${e.message}")
                    if (connectAttempts >= maxRetries) {
                        throw e  // Fallar después de 3 intentos
                    }
                }
            }

            Log.d("NFC-Android", "✓ Conectado a tag M1 (intentos: $connectAttempts)")

            // Timeout de 2 segundos
            try {
                mifareClassic.timeout = 2000  // 2 segundos
                Log.d("NFC-Android", "✓ Timeout configurado: 2000ms")
            } catch (e: Exception) {
                Log.w("NFC-Android", "⚠️ No se pudo configurar timeout: ${e.message}")
            }

            // Delay de estabilización
            Thread.sleep(STABILIZATION_DELAY_MS)
            Log.d("NFC-Android", "✓ Delay de estabilización completado (150ms)")

            // ⚠️ LOGGING CRÍTICO: Identificar problemas en autenticación
            val uidHexForAuth = bytesToHex(uid)
            Log.d("NFC-Android", "Iniciando autenticación M1 (sector 1)...")

            // ✅ Autenticar usando sistema de fallback
            val (authSuccess, isNewTag) = autenticarM1ConFallback(mifareClassic, 1, customKey)

            // Authentication failure returns null whether the cause was a lost tag or unknown
            // keys; the second value is only logged.
            if (!authSuccess) {
                // ❌ DIAGNÓSTICO CRÍTICO: Todas las claves fallaron
                Log.e("NFC-Android", "❌❌❌ AUTENTICACIÓN M1 FALLIDA ❌❌❌")
                Log.e("NFC-Android", "Tag UID: $uidHexForAuth")
                Log.e("NFC-Android", "Sector: 1")
                Log.e("NFC-Android", "Custom key: ${if (customKey != null) "PRESENTE" else "NULL"}")
                Log.e("NFC-Android", "PROBLEMA DETECTADO: El tag M1 rechaza todas las claves conocidas")
                Log.e("NFC-Android", "  Posibles causas:")
                Log.e("NFC-Android", "  1. Tag con clave personalizada diferente (configurado por otra app)")
                Log.e("NFC-Android", "  2. Tag dañado o corrupto")
                Log.e("NFC-Android", "  3. Interferencia RF durante autenticación")
                Log.e("NFC-Android", "  4. Tag de tipo MIFARE incompatible (Plus/DESFire)")
                mifareClassic.close()
                return null
            } else {
                Log.d("NFC-Android", "✓✓✓ Autenticación M1 EXITOSA ✓✓✓")
                Log.d("NFC-Android", "Tag ${if (isNewTag) "NUEVO (fábrica)" else "CONFIGURADO (con clave custom)"}")
            }

            // Leer bloques necesarios
            val headerBlock = mifareClassic.readBlock(BLOQUE_MAGIC.toInt())
            val saldoBlock = mifareClassic.readBlock(BLOQUE_SALDO.toInt())
            val checksumBlock = mifareClassic.readBlock(BLOQUE_CHECKSUM.toInt())

            // Block 4 bytes 0-3 are the marker; bytes 4 and 5 are read below as version and flags.
            val headerMagic = headerBlock.copyOfRange(0, 4)

            // Determinar tipo de tag: NUEVO o CON MAGIC
            val tieneMagicNumber = validarMagicNumber(headerMagic)
            val esNuevoTag = !tieneMagicNumber

            // Leer formatVersion (byte 4) y flags (byte 5) desde el header (bloque 4)
            // formatVersion: 2 = Multi-saldo; cualquier otro valor = Legacy/v1 (1 saldo)
            val formatVersion: Byte
            val flags: Byte
            // readBlock returns 16 bytes, so this branch normally runs; any version byte other
            // than 2 means the single-balance layout, and a legacy card written with the marker
            // and zeros has version 0.
            if (headerBlock.size >= 6) {
                formatVersion = headerBlock[4]
                flags = headerBlock[5]
                Log.d("NFC-Android", "M1 - formatVersion = $formatVersion, flags = 0x${"%02X".format(flags)}")
            } else {
                formatVersion = 0
                flags = 0
            }

            // LOG CRÍTICO: Mostrar qué tipo de tag se detectó
            Log.d("NFC-Android", "M1 - Magic: ${bytesToHex(headerMagic)}, Bloque5: ${bytesToHex(saldoBlock)}, Checksum: ${bytesToHex(checksumBlock.copyOfRange(0, 4))}")
            Log.d("NFC-Android", "M1 - tieneMagic: $tieneMagicNumber, esVirgen: $esNuevoTag")

            // Generar salt para checksum
            val uidStr = bytesToHex(tag.id)
            val salt = MifareKeyManager.generateSaltForUID(uidStr)

            // Leer saldo según formato detectado
            var multiSaldoData: NFCBalanceData?
            var saldo: Int
            // Version 2: bytes 0-3, 4-7 and 8-11 of block 5 are normal balance, courtesy and card
            // cost; the reported saldo is saldoDisponible as computed by NFCBalanceData.
            if (formatVersion == 2.toByte()) {
                // ✅ SALDO MULTI-BLOQUE: Leer desde formato v2
                val saldoNormal = bytesToInt(saldoBlock.copyOfRange(0, 4))
                val saldoCortesia = bytesToInt(saldoBlock.copyOfRange(4, 8))
                val costoTarjeta = bytesToInt(saldoBlock.copyOfRange(8, 12))
                multiSaldoData = NFCBalanceData.fromFlags(saldoNormal, saldoCortesia, costoTarjeta, flags)
                saldo = multiSaldoData.saldoDisponible
                Log.d("NFC-Android", "  ═══ FORMATO MULTI-SALDO v2 ═══")
                Log.d("NFC-Android", "  SaldoNormal: $saldoNormal centavos")
                Log.d("NFC-Android", "  SaldoCortesia: $saldoCortesia centavos")
                Log.d("NFC-Android", "  CostoTarjeta: $costoTarjeta centavos")
                Log.d("NFC-Android", "  TarjetaCobrada: ${multiSaldoData.tarjetaCobrada}")
                Log.d("NFC-Android", "  TarjetaBonificada: ${multiSaldoData.tarjetaBonificada}")
                Log.d("NFC-Android", "  SaldoDisponible: ${multiSaldoData.saldoDisponible} centavos")
            } else {
                // ✅ SALDO LEGACY: Formato v1, 1 solo saldo
                val saldoBytes = saldoBlock.copyOfRange(0, 4)
                // Single-balance layout: a card without the marker reports 0 and null balance
                // data; a marked card reports bytes 0-3 of block 5, wrapped by
                // NFCBalanceData.fromLegacySaldo.
                saldo = if (esNuevoTag || !tieneMagicNumber) 0 else bytesToInt(saldoBytes)
                multiSaldoData = if (!esNuevoTag) NFCBalanceData.fromLegacySaldo(saldo, true) else null
                Log.d("NFC-Android", "  ═══ FORMATO LEGACY/V1 ═══")
                Log.d("NFC-Android", "  Saldo: $saldo centavos")
            }

            // Validar checksum: solo para tags CON magic number (que pueden tener checksum válido)
            if (!esNuevoTag && tieneMagicNumber) {
                // The checksum is validated only for cards with the marker; virgin cards have
                // nothing to check.
                val checksumBytesRead = checksumBlock.copyOfRange(0, 4)
                val checksumValue = bytesToInt(checksumBytesRead)

                // ✅ Para v2, validar con saldoDisponible; para v1, validar con saldo
                val saldoParaValidar = if (formatVersion == 2.toByte()) multiSaldoData?.saldoDisponible ?: 0 else saldo
                // Version 2 cards are checked against saldoDisponible, matching what the writers
                // put in block 6 for that layout, legacy cards against the single balance.
                val checksumCalculado = calcularChecksumConSalt(saldoParaValidar, salt)
                Log.d("NFC-Android", "M1 - Checksum leído: $checksumValue, esperado: $checksumCalculado (saldo=$saldoParaValidar)")

                if (!validarChecksumConSalt(saldoParaValidar, checksumValue, salt)) {
                    // Checksum inválido: se descarta el saldo leído
                    Log.w("NFC-Android", "✗ Checksum inválido en tag M1 (no coincide)")
                    // A failed check empties the balance data and reports 0, while marker and
                    // checksum bytes are still returned so the card does not look virgin.
                    multiSaldoData = NFCBalanceData.empty()
                    saldo = 0
                } else {
                    Log.d("NFC-Android", "✓ Checksum M1 válido")
                }
            }

            // Leer metadata del sector 2 (bloques 8-10)
            var idEmpresa: String? = null
            // Sector 2 fields stay null when the sector cannot be opened or a block is blank; the
            // balance result above does not depend on them.
            var writeCounter: Int? = null
            var signatureBytes: ByteArray? = null

            // Autenticar sector 2 (clave de fábrica o personalizada) para leer la metadata
            var sector2Authenticated = false
            try {
                val magicKeyA = MifareKeyManager.FACTORY_KEY
                // FACTORY_KEY is tried first, then customKey; the alternative keys of the cascade
                // are not used for sector 2, and an exception leaves the sector unauthenticated.
                if (mifareClassic.authenticateSectorWithKeyA(2, magicKeyA)) {
                    sector2Authenticated = true
                    Log.d("NFC-Android", "✓ Sector 2 autenticado con clave de fábrica")
                } else if (customKey != null && mifareClassic.authenticateSectorWithKeyA(2, customKey)) {
                    sector2Authenticated = true
                    Log.d("NFC-Android", "✓ Sector 2 autenticado con clave personalizada")
                }
            } catch (e: Exception) {
                Log.w("NFC-Android", "⚠️ No se pudo autenticar sector 2: ${e.message}")
            }

            if (sector2Authenticated) {
                try {
                    // Leer bloque 8: idEmpresa (terminado en null)
                    val idEmpresaBlock = mifareClassic.readBlock(BLOQUE_IDEMPRESA.toInt())
                    // A block of only 0x00 and 0xFF bytes gives no id; otherwise the text runs to
                    // the first zero byte, and a blank result also becomes null.
                    val firstNonZero = idEmpresaBlock.indexOfFirst { it != 0.toByte() && it != 0xFF.toByte() }
                    if (firstNonZero >= 0) {
                        idEmpresa = idEmpresaBlock.takeWhile { it != 0.toByte() }.toByteArray().toString(Charsets.UTF_8).trim()
                        if (idEmpresa.isEmpty()) idEmpresa = null
                        Log.d("NFC-Android", "✓ idEmpresa leído: $idEmpresa")
                    }
                } catch (e: Exception) {
                    Log.w("NFC-Android", "⚠️ No se pudo leer idEmpresa: ${e.message}")
                }

                // Each sector 2 block has its own try, so one failing read does not hide the other
                // two.
                try {
                    // Leer bloque 9: writeCounter (4 bytes como Int)
                    val counterBlock = mifareClassic.readBlock(BLOQUE_WRITE_COUNTER.toInt())
                    // The counter counts as present when some of bytes 0-3 is neither 0x00 nor
                    // 0xFF; otherwise writeCounter stays null rather than 0.
                    val hasCounter = counterBlock.take(4).any { it != 0.toByte() && it != 0xFF.toByte() }
                    if (hasCounter) {
                        writeCounter = bytesToInt(counterBlock.copyOfRange(0, 4))
                        Log.d("NFC-Android", "✓ writeCounter leído: $writeCounter")
                    }
                } catch (e: Exception) {
                    Log.w("NFC-Android", "⚠️ No se pudo leer writeCounter: ${e.message}")
                }

                try {
                    // Leer bloque 10: signature (16 bytes)
                    val sigBlock = mifareClassic.readBlock(BLOQUE_SIGNATURE.toInt())
                    // The signature is kept only when some byte is neither 0x00 nor 0xFF, so a
                    // blank block yields null.
                    val firstNonZeroSig = sigBlock.indexOfFirst { it != 0.toByte() && it != 0xFF.toByte() }
                    if (firstNonZeroSig >= 0) {
                        signatureBytes = sigBlock.copyOfRange(0, 16)
                        Log.d("NFC-Android", "✓ signature leída: ${signatureBytes.size} bytes")
                    }
                } catch (e: Exception) {
                    Log.w("NFC-Android", "⚠️ No se pudo leer signature: ${e.message}")
                }
            }

            mifareClassic.close()

            // The checksum bytes are returned for any card with the marker, even when the check
            // above failed; isVirgin is true exactly when the marker is missing.
            return NFCTagData(
                uid = uidStr,
                protocol = NFCProtocol.M1_CLASSIC,
                magicNumber = if (tieneMagicNumber) headerMagic.copyOfRange(0, 4) else null,
                saldo = saldo,
                // Solo leer checksum si tiene magic pattern válido
                checksum = if (!esNuevoTag) checksumBlock.copyOfRange(0, 4) else null,
                // ✅ CRÍTICO: Nuevo si NO tiene magic pattern
                isVirgin = esNuevoTag,
                idEmpresa = idEmpresa,
                writeCounter = writeCounter,
                signature = signatureBytes,
                // Multi-saldo v2
                balanceData = multiSaldoData,
                formatVersion = formatVersion
            )

        } catch (e: Exception) {
            Log.e("NFC-Android", "Error leyendo tag M1", e)
            try { mifareClassic.close() } catch (_: Exception) {}
            return null
        }
    }

    // =========================================================================================
    // ESCRITURA MULTI-SALDO (v2)
    // =========================================================================================

    /**
     * Escribe datos de multi-saldo al tag NFC activo
     *
     * Formato v2: [SaldoNormal_i32] [SaldoCortesia_i32] [CostoTarjeta_i32]
     * Con flags en bloque 4 byte 5
     *
     * @param protocol Protocolo del tag (M0 o M1)
     * @param balanceData Datos de saldo con multi-bloque y flags
     * @param customKey Clave MIFARE personalizada (opcional, solo para M1)
     * @param cambiarClave Indica si se debe cambiar la clave del tag (solo M1)
     * @param forzarIdEmpresa Indica si se fuerza la re-grabación del idEmpresa
     * @return true si se escribió correctamente; false si no hay tag activo
     */
    override fun writeBalanceData(
        protocol: NFCProtocol,
        balanceData: NFCBalanceData,
        customKey: ByteArray?,
        cambiarClave: Boolean,
        forzarIdEmpresa: Boolean
    ): Boolean {
        // Returns false with no tag; otherwise the protocol picks the multi-balance writer, and
        // customKey and cambiarClave matter only for Classic.
        val tag = currentTag ?: return false

        return when (protocol) {
            NFCProtocol.M0_ULTRALIGHT -> writeTagM0MultiSaldo(tag, balanceData, forzarIdEmpresa)
            NFCProtocol.M1_CLASSIC -> writeTagM1MultiSaldo(tag, balanceData, customKey, cambiarClave, forzarIdEmpresa)
        }
    }

    /**
     * Escribe saldo multi-saldo (saldo normal + cortesía) en tag Mifare Classic:
     * Magic/Version/Flags, saldos, checksum, idEmpresa, writeCounter y firma HMAC.
     */
    private fun writeTagM1MultiSaldo(
        tag: Tag,
        balanceData: NFCHelper.NFCBalanceData,
        customKey: ByteArray?,
        cambiarClave: Boolean,
        forzarIdEmpresa: Boolean
    ): Boolean {
        // A null tech returns false before connecting, leaving minWriteCounter unchanged.
        val mifareClassic = MifareClassic.get(tag) ?: run {
            Log.e(TAG, "❌ MifareClassic.get(tag) retornó NULL para escritura multi-saldo")
            return false
        }

        return try {
            Log.d(TAG, "═".repeat(47))
            Log.d(TAG, "   ESCRITURA TAG M1 MULTI-SALDO (v2)")
            Log.d(TAG, "═".repeat(47))
            Log.d(TAG, "SaldoNormal: ${balanceData.saldoNormal} centavos")
            Log.d(TAG, "SaldoCortesia: ${balanceData.saldoCortesia} centavos")
            Log.d(TAG, "CostoTarjeta: ${balanceData.costoTarjetaPagado} centavos")
            Log.d(TAG, "TarjetaCobrada: ${balanceData.tarjetaCobrada}")
            Log.d(TAG, "TarjetaBonificada: ${balanceData.tarjetaBonificada}")
            Log.d(TAG, "SaldoDisponible: ${balanceData.saldoDisponible} centavos")

            // Conectar con reintentos e incremento de delay
            var connected = false
            var connectAttempts = 0
            val maxConnectAttempts = 3

            // Same connect retry as readTagM1: up to 3 attempts with 200 ms and 300 ms pauses; the
            // third IOException is rethrown, and the outer catch resets minWriteCounter and
            // returns false.
            while (!connected && connectAttempts < maxConnectAttempts) {
                connectAttempts++
                try {
                    if (connectAttempts > 1) {
                        val delayMs = 100L * connectAttempts
                        Thread.sleep(delayMs)
                    }
                    mifareClassic.connect()
                    connected = true
                } catch (e: IOException) {
                    if (connectAttempts >= maxConnectAttempts) throw e
                }
            }

            try {
                mifareClassic.timeout = 2000
            } catch (e: Exception) {
                Log.w(TAG, "⚠️ No se pudo configurar timeout: ${e.message}")
            }

            Thread.sleep(STABILIZATION_DELAY_MS) // Delay inicial para operación de escritura

            val tagUid = bytesToHex(tag.id)

            // Autenticar sector 1 con fallback
            val (authenticated, keyBAuthenticated) = autenticarM1ConFallback(mifareClassic, 1, customKey)
            // Authentication failure returns false before any write and without resetting
            // minWriteCounter.
            if (!authenticated) {
                Log.e(TAG, "❌ Autenticación M1 fallida para escritura multi-saldo")
                mifareClassic.close()
                return false
            }

            // Generar salt único por UID
            val salt = MifareKeyManager.generateSaltForUID(tagUid)

            // Bloque 4: Magic/Version + Flags extendidos (byte 4 = versión 2)
            val magicData = ByteArray(16) { 0 }
            // Block 4 is rewritten unconditionally with the marker, version 2 and the flags byte,
            // so a virgin or legacy card leaves in version 2 format.
            MAGIC_NUMBER.copyInto(magicData, 0)
            magicData[OFFSET_VERSION] = 0x02  // Versión de formato
            magicData[OFFSET_FLAGS] = balanceData.flagsToByte()
            mifareClassic.writeBlock(BLOQUE_MAGIC.toInt(), magicData)
            Log.d(TAG, "✓ Bloque 4 escrito (Magic/Version/Flags)")

            // Bloque 5: Saldos (normal, cortesía, costoTarjeta de 4 bytes cada uno; 4 bytes reservados)
            val saldosData = ByteArray(16) { 0 }
            // offset steps 0, 4, 8 for normal balance, courtesy and card cost; bytes 12-15 stay
            // zero.
            var offset = 0
            intToBytes(balanceData.saldoNormal).copyInto(saldosData, offset); offset += 4
            intToBytes(balanceData.saldoCortesia).copyInto(saldosData, offset); offset += 4
            intToBytes(balanceData.costoTarjetaPagado).copyInto(saldosData, offset)
            mifareClassic.writeBlock(BLOQUE_SALDO.toInt(), saldosData)
            Log.d(TAG, "✓ Bloque 5 escrito (Saldos)")

            // Bloque 6: Checksum
            val checksum = calcularChecksumConSalt(balanceData.saldoDisponible, salt)
            // Checksum over saldoDisponible with the UID salt, the value readTagM1 checks for
            // version 2.
            val checksumData = ByteArray(16) { 0 }
            intToBytes(checksum).copyInto(checksumData)
            mifareClassic.writeBlock(BLOQUE_CHECKSUM.toInt(), checksumData)
            Log.d(TAG, "✓ Bloque 6 escrito (Checksum: $checksum)")

            // Autenticar sector 2 para escribir firma
            val auth2 = mifareClassic.authenticateSectorWithKeyA(2, MifareKeyManager.FACTORY_KEY)
            // Sector 2 is opened only with FACTORY_KEY; if that fails the method closes and
            // returns false after blocks 4 to 6 were already written, and minWriteCounter is not
            // reset on that path.
            if (auth2) {
                Log.d(TAG, "✓ Sector 2 autenticado")

                // === Escribir idEmpresa en bloque 8 (se conserva el existente salvo que se fuerce) ===
                val rawIdEmpresa = LocalPOS.getLocalPOS().idEmpresa
                val idEmpresa = if (rawIdEmpresa.length > 16) rawIdEmpresa.substring(0, 16) else rawIdEmpresa
                // With forzarIdEmpresa the card is not read and the local id is written; otherwise
                // a read failure or a blank block gives null, which also leads to writing the
                // local id.
                val idEmpresaStored = if (!forzarIdEmpresa) {
                    try {
                        val block8 = mifareClassic.readBlock(BLOQUE_IDEMPRESA.toInt())
                        if (block8 != null && block8.any { it != 0x00.toByte() && it != 0xFF.toByte() }) {
                            val existingId = block8.takeWhile { it != 0x00.toByte() }.toByteArray().toString(Charsets.UTF_8).trim()
                            existingId
                        } else null
                    } catch (e: Exception) {
                        Log.w(TAG, "⚠️ Error leyendo idEmpresa: ${e.message}")
                        null
                    }
                } else null
                // Without forcing, any non-blank id on the card is kept and used for the key and
                // signature, whatever the local id is.
                val safeIdEmpresa = if (!idEmpresaStored.isNullOrBlank() && !forzarIdEmpresa) {
                    Log.d(TAG, "  Conservando idEmpresa: $idEmpresaStored")
                    idEmpresaStored
                } else {
                    val idEmpresaData = ByteArray(16) { 0 }
                    // Copies at most 16 bytes; the rest of the block stays zero.
                    idEmpresa.toByteArray(Charsets.UTF_8).copyInto(idEmpresaData, 0, 0, minOf(idEmpresa.length, 16))
                    mifareClassic.writeBlock(BLOQUE_IDEMPRESA.toInt(), idEmpresaData)
                    Log.d(TAG, "✓ idEmpresa escrito: $idEmpresa")
                    idEmpresa
                }

                // === Leer writeCounter actual del bloque 9 y decidir siguiente ===
                var cardCounter = 0
                // Bytes 0-3 of block 9 are the counter; all 0x00 or 0xFF, or a read error, leave
                // cardCounter at 0.
                try {
                    val counterBlock = mifareClassic.readBlock(BLOQUE_WRITE_COUNTER.toInt())
                    if (counterBlock != null) {
                        val counterBytes = counterBlock.take(4)
                        if (counterBytes.any { it != 0x00.toByte() && it != 0xFF.toByte() }) {
                            cardCounter = bytesToInt(counterBytes.toByteArray())
                        }
                    }
                } catch (e: Exception) {
                    Log.w(TAG, "⚠️ Error leyendo writeCounter: ${e.message}")
                }

                // Usar el mayor entre el counter de la tarjeta y minWriteCounter
                val baseCounter = maxOf(cardCounter, minWriteCounter)
                // Card 12 with minWriteCounter 0 gives 13; card 12 with minWriteCounter 20 gives
                // 21.
                val writeCounter = baseCounter + 1
                Log.d(TAG, "WriteCounter: tarjeta=$cardCounter, min=$minWriteCounter, base=$baseCounter → $writeCounter")

                // Escribir writeCounter en bloque 9
                val counterData = ByteArray(16) { 0 }
                intToBytes(writeCounter).copyInto(counterData)
                mifareClassic.writeBlock(BLOQUE_WRITE_COUNTER.toInt(), counterData)
                Log.d(TAG, "✓ writeCounter escrito: $writeCounter")

                // Calcular y escribir firma (UID + saldos + idEmpresa + writeCounter)
                val secretKey = NfcSecurityManager.getEmpresaSecretKey(safeIdEmpresa)
                // The new counter is part of the signed data, so the signature matches only
                // together with the counter just written to block 9.
                val signature = NfcSecurityManager.calculateSignatureMultiBalance(
                    tagUid, balanceData, writeCounter, safeIdEmpresa, secretKey
                )
                mifareClassic.writeBlock(BLOQUE_SIGNATURE.toInt(), signature)
                Log.d(TAG, "✓ Firma HMAC multi-saldo escrita")

                // Cambiar la clave MIFARE del sector 1 si se solicitó
                if (keyBAuthenticated && cambiarClave && customKey != null) {
                    try {
                        // Sector 2 is the authenticated one now, so sector 1 is opened again, this
                        // time with FACTORY_KEY only; if it refuses, the trailer is not written
                        // and nothing is logged. Both key arguments are customKey.
                        if (mifareClassic.authenticateSectorWithKeyA(1, MifareKeyManager.FACTORY_KEY)) {
                            mifareClassic.writeBlock(BLOQUE_SECTOR_TRAILER.toInt(), MifareKeyManager.generateSectorTrailer(customKey, customKey))
                            Log.d(TAG, "✓ Clave MIFARE cambiada")
                        }
                    } catch (e: Exception) {
                        Log.w(TAG, "No se pudo cambiar la clave MIFARE", e)
                    }
                }

                // On success the tech is closed and minWriteCounter cleared; the catch does the
                // same on failure.
                mifareClassic.close()
                Log.d(TAG, "✓✓✓ Escritura M1 MULTI-SALDO completada ✓✓✓")
                minWriteCounter = 0
            true
            } else {
                Log.e(TAG, "❌ No se pudo autenticar sector 2")
                mifareClassic.close()
            false
            }

        } catch (e: Exception) {
            Log.e(TAG, "Error escribiendo tag M1 multi-saldo", e)
            try { mifareClassic.close() } catch (_: Exception) {}
            minWriteCounter = 0
            false
        }
    }

    /**
     * Escribe saldo multi-saldo en tag Mifare Ultralight (modo compatibilidad):
     * Magic, saldo disponible, checksum, idEmpresa, writeCounter y firma HMAC.
     */
    private fun writeTagM0MultiSaldo(
        tag: Tag,
        balanceData: NFCHelper.NFCBalanceData,
        forzarIdEmpresa: Boolean
    ): Boolean {
        // A null tech returns false before connecting; minWriteCounter is unchanged on that path.
        val mifareUltralight = MifareUltralight.get(tag) ?: return false

        return try {
            Log.d(TAG, "═".repeat(47))
            Log.d(TAG, "   ESCRITURA TAG M0 MULTI-SALDO (v2)")
            Log.d(TAG, "═".repeat(47))

            // Single connect, no retry; any exception closes the tech, resets minWriteCounter and
            // returns false.
            mifareUltralight.connect()

            val tagUid = bytesToHex(tag.id)
            // Pages 4 to 6 are rewritten on every call: the marker, saldoDisponible as the single
            // Int that fits a page, and its checksum. Courtesy, card cost and flags are not stored
            // on M0, yet the full balanceData feeds the signature below.
            val salt = MifareKeyManager.generateSaltForUID(tagUid)

            // Escribir Magic Number
            mifareUltralight.writePage(4, MAGIC_NUMBER)

            // Escribir saldo disponible
            mifareUltralight.writePage(5, intToBytes(balanceData.saldoDisponible))

            // Checksum con salt
            mifareUltralight.writePage(6, intToBytes(calcularChecksumConSalt(balanceData.saldoDisponible, salt)))

            Log.d(TAG, "✓ M0: Saldo escrito (modo compatibilidad): ${balanceData.saldoDisponible} centavos")

            // === Escribir idEmpresa + writeCounter ===
            val rawIdEmpresaUl = LocalPOS.getLocalPOS().idEmpresa
            val idEmpresa = if (rawIdEmpresaUl.length > 16) rawIdEmpresaUl.substring(0, 16) else rawIdEmpresaUl
            // forzarIdEmpresa skips reading page 8 and writes the local id; otherwise a blank page
            // or a read error gives null.
            val idEmpresaStored = if (!forzarIdEmpresa) {
                try {
                    val page8 = mifareUltralight.readPages(8)
                    if (page8.take(4).any { it != 0x00.toByte() && it != 0xFF.toByte() }) {
                        page8.take(4).takeWhile { it != 0x00.toByte() }.toByteArray().toString(Charsets.UTF_8).trim()
                    } else null
                } catch (_: Exception) { null }
            } else null
            // Same 4-byte prefix rule as the same-session Ultralight write: the card's id is kept
            // only when forcing is off and the local id does not start with it. With local
            // "ACME2024" and card "ACME" the local id is written; card "ZETA" is kept.
            val safeIdEmpresaUl = if (!idEmpresaStored.isNullOrBlank() && !forzarIdEmpresa && !idEmpresa.startsWith(idEmpresaStored)) {
                idEmpresaStored
            } else {
                // Página 8 guarda los primeros 4 bytes del id (la 9 es el contador, 10-13 la firma)
                val idBytes = idEmpresa.toByteArray(Charsets.UTF_8)
                // First 4 UTF-8 bytes of the id, zero-padded.
                val pageData = ByteArray(4) { j ->
                    if (j < idBytes.size) idBytes[j] else 0x00.toByte()
                }
                mifareUltralight.writePage(8, pageData)
                idEmpresa
            }

            // Leer writeCounter actual (página 9)
            var cardCounter = 0
            // Read errors are swallowed and leave cardCounter at 0; only bytes 0-3 of the 16
            // returned count.
            try {
                val pages = mifareUltralight.readPages(9)
                val counterBytes = pages.take(4)
                if (counterBytes.any { it != 0x00.toByte() && it != 0xFF.toByte() }) {
                    cardCounter = bytesToInt(pages.copyOfRange(0, 4))
                }
            } catch (_: Exception) {}
            val baseCounterUl = maxOf(cardCounter, minWriteCounter)
            // Card 5 with minWriteCounter 9 gives 10.
            val writeCounter = baseCounterUl + 1
            Log.d(TAG, "WriteCounter M0: tarjeta=$cardCounter, min=$minWriteCounter, base=$baseCounterUl → $writeCounter")
            mifareUltralight.writePage(9, intToBytes(writeCounter))

            // Firma HMAC (páginas 10-13)
            val secretKey = NfcSecurityManager.getEmpresaSecretKey(safeIdEmpresaUl)
            // Signed with the full balanceData, the written counter and the id chosen above.
            val signature = NfcSecurityManager.calculateSignatureMultiBalance(
                tagUid, balanceData, writeCounter, safeIdEmpresaUl, secretKey
            )
            // Pages 10 to 13 get signature bytes 0-3, 4-7, 8-11 and 12-15.
            for (i in 0 until 4) {
                mifareUltralight.writePage(10 + i, signature.copyOfRange(i * 4, (i + 1) * 4))
            }

            mifareUltralight.close()
            Log.d(TAG, "✓✓✓ Escritura M0 multi-saldo completada (V2) ✓✓✓")
            minWriteCounter = 0
            true

        } catch (e: Exception) {
            // Any failure after connect lands here; pages written before it stay on the card.
            Log.e(TAG, "Error escribiendo tag M0 multi-saldo", e)
            try { mifareUltralight.close() } catch (_: Exception) {}
            minWriteCounter = 0
            false
        }
    }

    // Escribe saldo y checksum (verificados al instante), luego metadatos y firma,
    // y por último cambia la clave del sector si se pidió.
    private fun writeTagM1(tag: Tag, nuevoSaldoCentavos: Int, customKey: ByteArray?, cambiarClave: Boolean): Boolean {
        // A null tech returns false before connecting and leaves minWriteCounter unchanged.
        val mifareClassic = MifareClassic.get(tag)
        if (mifareClassic == null) {
            Log.e(TAG, "❌ MifareClassic.get(tag) retornó NULL para escritura")
            return false
        }

        var connected = false
        var connectionAttempts = 0
        val maxConnectionAttempts = 3
        
        try {
            Log.d(TAG, "═══════════════════════════════════════════════")
            Log.d(TAG, "   ESCRITURA TAG M1 (MIFARE Classic)")
            Log.d(TAG, "═══════════════════════════════════════════════")
            Log.d(TAG, "Tag UID: ${bytesToHex(tag.id)}")
            Log.d(TAG, "Nuevo saldo: $nuevoSaldoCentavos centavos")
            Log.d(TAG, "Cambiar clave: $cambiarClave")
            Log.d(TAG, "Custom key: ${if (customKey != null) "presente" else "NULL"}")
            Log.d(TAG, "═══════════════════════════════════════════════")
            
            // Up to 3 connect attempts, sleeping 200 ms before the second and 300 ms before the
            // third; the last IOException is rethrown to the outer catch, which resets
            // minWriteCounter and returns false.
            while (!connected && connectionAttempts < maxConnectionAttempts) {
                connectionAttempts++
                try {
                    if (connectionAttempts > 1) {
                        Log.d(TAG, "⟳ Reintento de connect para escritura ($connectionAttempts/$maxConnectionAttempts)...")
                        Thread.sleep(100L * connectionAttempts)
                    }
                    mifareClassic.connect()
                    connected = true
                } catch (e: IOException) {
                    Log.w(TAG, "⚠️ connect() para escritura falló (intento $connectionAttempts): ${e.message}")
                    if (connectionAttempts >= maxConnectionAttempts) throw e
                }
            }
            
            Log.d(TAG, "✓ Conectado a tag M1 para escritura (intentos: $connectionAttempts)")
            
            try {
                mifareClassic.timeout = 2000
                Log.d(TAG, "✓ Timeout configurado: 2000ms")
            } catch (e: Exception) {
                Log.w(TAG, "⚠️ No se pudo configurar timeout: ${e.message}")
            }
            
            // Both are filled from authResult below; the second one ends up gating the key change
            // after phase 2.
            var authSuccess = false
            var usedCustomKey = false
            
            Thread.sleep(STABILIZATION_DELAY_MS)
            Log.d(TAG, "✓ Delay de estabilización completado (150ms)")
            
            val uid = bytesToHex(tag.id)
            Log.d(TAG, "Iniciando autenticación M1 para escritura (sector 1)...")
            
            // Cascade of customKey, then FACTORY_KEY, then the alternative factory keys; the third
            // value of the result is not consulted here.
            val authResult = autenticarM1ConFallback(mifareClassic, 1, customKey)
            authSuccess = authResult.first
            usedCustomKey = authResult.second
            
            if (authSuccess) {
                Log.d(TAG, "✓✓✓ Autenticación M1 EXITOSA para escritura ✓✓✓")
                
                // Si no hay magic number, escribirlo primero
                val block4Data = mifareClassic.readBlock(BLOQUE_MAGIC.toInt())
                // Only the first 4 bytes of block 4 are compared, so a version 2 header also
                // counts as marked.
                val hasMagic = validarMagicNumber(block4Data)
                
                // ═══════════════════════════════════════════════════════════
                // FASE 1 (CRÍTICA): Saldo + Checksum juntos
                // ═══════════════════════════════════════════════════════════
                Log.d(TAG, "═════ FASE 1: SALDO + CHECKSUM (ATÓMICA) ═════")
                
                // 1. MAGIC (si no existe)
                if (!hasMagic) {
                    // Written only when the marker is missing; an existing block 4 keeps its
                    // version and flags bytes.
                    val magicBlock = ByteArray(16) { 0 }
                    MAGIC_NUMBER.copyInto(magicBlock, 0)
                    mifareClassic.writeBlock(BLOQUE_MAGIC.toInt(), magicBlock)
                    Log.d(TAG, "✓ Magic number escrito")
                }
                
                // 2. Actualizar Bloque 1 (Saldo)
                val saldoBlock = ByteArray(16) { 0 }
                // Bytes 0-3 get the new balance and bytes 4-15 zeros, so on a version 2 card the
                // courtesy and card cost fields become 0.
                val saldoBytes = intToBytes(nuevoSaldoCentavos)
                saldoBytes.copyInto(saldoBlock, 0)
                mifareClassic.writeBlock(BLOQUE_SALDO.toInt(), saldoBlock)
                Log.d(TAG, "✓ Saldo escrito: $nuevoSaldoCentavos centavos")
                
                // 3. Actualizar Bloque 2 (Checksum)
                val salt = MifareKeyManager.generateSaltForUID(uid)
                // Checksum of the new balance with the UID salt.
                val nuevoChecksum = calcularChecksumConSalt(nuevoSaldoCentavos, salt)
                val checksumBlock = ByteArray(16) { 0 }
                val checksumBytes = intToBytes(nuevoChecksum)
                checksumBytes.copyInto(checksumBlock, 0)
                mifareClassic.writeBlock(BLOQUE_CHECKSUM.toInt(), checksumBlock)
                Log.d(TAG, "✓ Checksum escrito: $nuevoChecksum")
                
                // VALIDACIÓN INMEDIATA (CRÍTICA)
                Log.d(TAG, "🔍 VERIFICACIÓN ATÓMICA: Leyendo saldo + checksum...")
                // Both blocks are read back in the same session while sector 1 is still
                // authenticated from the cascade above.
                val saldoVerificacion = mifareClassic.readBlock(BLOQUE_SALDO.toInt())
                val checksumVerificacion = mifareClassic.readBlock(BLOQUE_CHECKSUM.toInt())
                
                val saldoLeido = bytesToInt(saldoVerificacion.copyOfRange(0, 4))
                val checksumLeido = bytesToInt(checksumVerificacion.copyOfRange(0, 4))
                
                // A wrong balance returns false without touching sector 2 and without resetting
                // minWriteCounter.
                if (saldoLeido != nuevoSaldoCentavos) {
                    Log.e(TAG, "❌ Saldo no coincide: esperado=$nuevoSaldoCentavos, leído=$saldoLeido")
                    Log.e(TAG, "❌ FASE 1 FALLÓ: El cobro NO es válido")
                    mifareClassic.close()
                    return false
                }
                Log.d(TAG, "✓ Saldo verificado correctamente: $saldoLeido centavos")
                
                // A wrong checksum also returns false, through the same path.
                if (checksumLeido != nuevoChecksum) {
                    Log.w(TAG, "⚠️ Checksum no coincide: esperado=$nuevoChecksum, leído=$checksumLeido")
                    Log.e(TAG, "❌ FASE 1 FALLÓ: El cobro NO es válido")
                    mifareClassic.close()
                    return false
                }
                Log.d(TAG, "✓ Checksum verificado correctamente: $checksumLeido")
                
                Log.d(TAG, "✓✓✓ FASE 1 COMPLETADA: COBRO VÁLIDO ✓✓✓")
                
                // ═══════════════════════════════════════════════════════════
                // FASE 2 (NO CRÍTICA): Metadatos
                // ═══════════════════════════════════════════════════════════
                Log.d(TAG, "═════ FASE 2: METADATOS (NO CRÍTICA) ═════")
                
                // From here on every failure is logged and swallowed: the method still returns
                // true once phase 1 verified.
                try {
                    // RECUPERAR o GUARDAR idEmpresa
                    var empresaId = ""
                    
                    // Sector 2 is opened only with FACTORY_KEY; if it refuses, no metadata is
                    // written and the write still counts as done.
                    if (mifareClassic.authenticateSectorWithKeyA(2, MifareKeyManager.FACTORY_KEY)) {
                        Log.d(TAG, "  ├─ ✓ Sector 2 autenticado")
                        
                        // IdEmpresa actual
                        empresaId = LocalPOS.getLocalPOS().idEmpresa
                        // At most 16 characters, the size of block 8.
                        if (empresaId.length > 16) {
                            empresaId = empresaId.substring(0, 16)
                        }
                        
                        // Intentar LEER idEmpresa ANTES de escribir
                        // Si ya existe uno, NO sobreescribir (la tarjeta debe mantener su empresa original)
                        var idEmpresaExistente: String? = null
                        try {
                            val idEmpresaBlock = mifareClassic.readBlock(BLOQUE_IDEMPRESA.toInt())
                            // Any byte other than 0x00 or 0xFF across the 16-byte block means an
                            // id is stored; its text runs to the first zero byte.
                            idEmpresaExistente = if (idEmpresaBlock != null && !idEmpresaBlock.all { it == 0.toByte() || it == 0xFF.toByte() }) {
                                String(idEmpresaBlock.takeWhile { it != 0.toByte() }.toByteArray(), Charsets.UTF_8).trim()
                            } else null
                        } catch (e: Exception) {
                            Log.w(TAG, "  ├─ ⚠️ No se pudo leer idEmpresa existente: ${e.message}")
                        }
                        
                        // Only a blank or unreadable id block is overwritten with the local id; a
                        // failed write is logged and the local id is still used for the signature.
                        if (idEmpresaExistente.isNullOrBlank()) {
                            // Tarjeta nueva sin idEmpresa: escribir el de esta empresa
                            Log.d(TAG, "  ├─ Escribiendo idEmpresa (tarjeta sin idEmpresa): $empresaId")
                            try {
                                val empresaBytes = empresaId.toByteArray(Charsets.UTF_8)
                                val empresaBlock = ByteArray(16) { 0 }
                                empresaBytes.copyInto(empresaBlock, 0, 0, minOf(empresaBytes.size, 16))
                                mifareClassic.writeBlock(BLOQUE_IDEMPRESA.toInt(), empresaBlock)
                            } catch (e: Exception) {
                                Log.w(TAG, "  ├─ ⚠️ No se pudo escribir idEmpresa - se corregirá en próxima recarga")
                            }
                        } else {
                            // Tarjeta ya tiene idEmpresa: CONSERVAR el original
                            // La tarjeta pertenece a esa empresa, NO cambiar
                            Log.d(TAG, "  ├─ Conservando idEmpresa existente (NO reescribir): $idEmpresaExistente")
                            empresaId = idEmpresaExistente  // Usar el original para la firma
                        }
                        
                        // Intentar LEER writeCounter actual
                        var currentCounter = 0
                        // Bytes 0-3 are the counter; blank bytes or a read error leave it at 0.
                        try {
                            val counterBlock = mifareClassic.readBlock(BLOQUE_WRITE_COUNTER.toInt())
                            if (counterBlock != null && counterBlock.take(4).any { it != 0.toByte() && it != 0xFF.toByte() }) {
                                currentCounter = bytesToInt(counterBlock.take(4).toByteArray())
                            }
                        } catch (e: Exception) {
                            Log.w(TAG, "  ├─ ⚠️ No se pudo leer writeCounter: ${e.message}")
                        }
                        
                        // El contador nunca baja del mínimo actual
                        val baseCounter = maxOf(currentCounter, minWriteCounter)
                        // Card 30 with minWriteCounter 0 gives 31; with minWriteCounter 35 it
                        // gives 36.
                        val newWriteCounter = baseCounter + 1
                        Log.d(TAG, "  ├─ WriteCounter: tarjeta=$currentCounter, min=$minWriteCounter, base=$baseCounter → $newWriteCounter")
                        
                        // A failed counter write is only logged; the signature below is still
                        // computed over newWriteCounter.
                        try {
                            val counterBlock = ByteArray(16) { 0 }
                            val counterBytes = intToBytes(newWriteCounter)
                            counterBytes.copyInto(counterBlock, 0)
                            mifareClassic.writeBlock(BLOQUE_WRITE_COUNTER.toInt(), counterBlock)
                            Log.d(TAG, "  ├─ ✓ WriteCounter escrito: $newWriteCounter")
                        } catch (e: Exception) {
                            Log.w(TAG, "  ├─ ⚠️ No se pudo escribir writeCounter - se corregirá en próxima recarga")
                        }
                        
                        // Calcular y escribir firma HMAC
                        try {
                            Log.d(TAG, "  ├─ Calculando firma HMAC (V2 multi-saldo)...")
                            // Key for empresaId, which is the card's own id when one was kept.
                            val empresaKey = NfcSecurityManager.getEmpresaSecretKey(empresaId)
                            
                            // Crear datos con solo el nuevo saldo
                            val nfcDataV2 = NFCHelper.NFCBalanceData(
                                nuevoSaldoCentavos,
                                0,
                                0,
                                true,
                                false
                            )
                            
                            // Signs the new balance as normal balance with zero courtesy and card
                            // cost and tarjetaCobrada true.
                            val signatureBlock = NfcSecurityManager.calculateSignatureMultiBalance(
                                uid, nfcDataV2, newWriteCounter, empresaId, empresaKey
                            )
                            mifareClassic.writeBlock(BLOQUE_SIGNATURE.toInt(), signatureBlock)
                            Log.d(TAG, "  ├─ ✓ Firma HMAC V2 escrita")
                        } catch (e: Exception) {
                            Log.w(TAG, "  ├─ ⚠️ No se pudo escribir firma HMAC - se corregirá en próxima recarga")
                        }
                        
                        Log.d(TAG, "  └─ Fase 2 completada")
                    } else {
                        Log.w(TAG, "  ├─ ⚠️ No se pudo autenticar sector 2 - metadatos no actualizados")
                        Log.w(TAG, "  └─ El cobro es válido pero metadatos se corregirán en próxima recarga")
                    }
                } catch (e: Exception) {
                    Log.w(TAG, "  ├─ ⚠️ Error en Fase 2 (metadatos): ${e.message}")
                    Log.w(TAG, "  └─ El cobro es válido pero metadatos se corregirán en próxima recarga")
                    // NO fallar el cobro por errores en fase 2
                }
            } else {
                Log.e(TAG, "❌❌❌ AUTENTICACIÓN M1 FALLIDA (ESCRITURA) ❌❌❌")
                Log.e(TAG, "Tag UID: $uid")
                Log.e(TAG, "No se puede escribir sin autenticación exitosa")
                mifareClassic.close()
                return false
            }
            
            // Both keys in the trailer become customKey. This only happens when a factory key
            // authenticated sector 1 (authResult.second); sector 1 is authenticated again first,
            // because phase 2 left sector 2 authenticated. A failure here is logged and the write
            // still returns true.
            if (usedCustomKey && cambiarClave && customKey != null) {
                try {
                    // Passing null skips the custom key, so only FACTORY_KEY and the alternative
                    // keys are tried.
                    if (!autenticarM1ConFallback(mifareClassic, 1, null).first) throw IOException("No se pudo autenticar sector 1")
                    val sectorTrailer = MifareKeyManager.generateSectorTrailer(customKey, customKey)
                    mifareClassic.writeBlock(BLOQUE_SECTOR_TRAILER.toInt(), sectorTrailer)
                    Log.d(TAG, "Clave MIFARE cambiada exitosamente")
                } catch (e: Exception) {
                    Log.w(TAG, "No se pudo cambiar la clave MIFARE", e)
                }
            }
            // Closed after the optional key change; true here means phase 1 verified.
            mifareClassic.close()
            
            Log.d(TAG, "Tag M1 escrito exitosamente: saldo = $nuevoSaldoCentavos centavos")
            
            // Reiniciar contador mínimo
            minWriteCounter = 0
            
            return true
            
        } catch (e: Exception) {
            // Exceptions outside phase 2, such as connect or phase 1 I/O, reset minWriteCounter
            // and return false.
            Log.e(TAG, "Error escribiendo tag M1", e)
            try {
                mifareClassic.close()
            } catch (ignored: Exception) {}
            
            // Reiniciar contador mínimo también en error
            minWriteCounter = 0
            
            return false
        }
    }

    fun isNFCAvailable(): Boolean {
        // Asks the system for the adapter on each call, independent of initialize and release.
        val nfcAdapter = NfcAdapter.getDefaultAdapter(context)
        return nfcAdapter != null
    }

    /**
     * Autentica un sector MIFARE con manejo de fallbacks
     * Prueba clave personalizada, clave de fábrica y claves alternativas, en ese orden
     *
     * @param mifareClassic Instancia de MifareClassic conectada
     * @param sector Número de sector a autenticar
     * @param customKey Clave personalizada si existe (puede ser null)
     * @return Triple(éxito, usóClaveFábrica, fallóPorTagLost)
     */
    private fun autenticarM1ConFallback(
        mifareClassic: MifareClassic,
        sector: Int,
        customKey: ByteArray?
    ): Triple<Boolean, Boolean, Boolean> {
        Log.d("NFC-Android", "  ├─ Iniciando secuencia de autenticación (sector $sector)...")

        // Intento 1: Clave personalizada
        if (customKey != null) {
            Log.d("NFC-Android", "  ├─ Intento 1: Clave personalizada")
            try {
                // authenticateSectorWithKeyA returns false for a rejected key, which moves on to
                // the next key; an exception moves on too unless isTagLostException matches it.
                if (mifareClassic.authenticateSectorWithKeyA(sector, customKey)) {
                    Log.d("NFC-Android", "  └─ ✓ Autenticado con clave personalizada")
                    // Second value false: a custom key opened the sector, so the write paths will
                    // not rewrite the trailer.
                    return Triple(true, false, false)
                }
                Log.d("NFC-Android", "  ├─ ✗ Falló autenticación con clave personalizada")
            } catch (e: Exception) {
                Log.d("NFC-Android", "  ├─ ✗ Excepción al autenticar con clave personalizada: ${e.message}")
                if (isTagLostException(e)) {
                    Log.w("NFC-Android", "  └─ ⚠️ TAG LOST detectado durante autenticación con clave personalizada")
                    // A lost tag stops the cascade at once and is reported through the third
                    // value, which writeAllAtomic maps to TagLost.
                    return Triple(false, false, true)
                }
            }
        } else {
            Log.d("NFC-Android", "  ├─ Sin clave personalizada configurada, saltando...")
        }

        // Intento 2: Clave de fábrica estándar
        Log.d("NFC-Android", "  ├─ Intento 2: Clave de fábrica (${MifareKeyManager.byteArrayToHexString(MifareKeyManager.FACTORY_KEY)})")
        try {
            if (mifareClassic.authenticateSectorWithKeyA(sector, MifareKeyManager.FACTORY_KEY)) {
                Log.d("NFC-Android", "  └─ ✓ Autenticado con clave de fábrica (tarjeta nueva o sin configurar)")
                // Second value true: a factory key opened the sector, which lets the write paths
                // install customKey.
                return Triple(true, true, false)
            }
            Log.d("NFC-Android", "  ├─ ✗ Falló autenticación con clave de fábrica")
        } catch (e: Exception) {
            Log.d("NFC-Android", "  ├─ ✗ Excepción al autenticar con clave de fábrica: ${e.message}")
            if (isTagLostException(e)) {
                Log.w("NFC-Android", "  └─ ⚠️ TAG LOST detectado durante autenticación con clave de fábrica")
                return Triple(false, false, true)
            }
        }

        // Intento 3: Claves alternativas de fábrica conocidas
        Log.d("NFC-Android", "  ├─ Intentando claves alternativas (${MifareKeyManager.ALTERNATIVE_FACTORY_KEYS.size} opciones)...")
        // Keys are tried in list order and the first that authenticates wins, also with second
        // value true.
        for ((index, altKey) in MifareKeyManager.ALTERNATIVE_FACTORY_KEYS.withIndex()) {
            // Attempt numbers continue after the factory key, so the first alternative is logged
            // as attempt 3.
            Log.d("NFC-Android", "  ├─ Intento ${index + 3}: Clave alternativa (${MifareKeyManager.byteArrayToHexString(altKey)})")
            try {
                if (mifareClassic.authenticateSectorWithKeyA(sector, altKey)) {
                    Log.d("NFC-Android", "  └─ ✓ Autenticado con clave alternativa: ${MifareKeyManager.byteArrayToHexString(altKey)}")
                    return Triple(true, true, false)
                }
                Log.d("NFC-Android", "  ├─ ✗ Falló autenticación con clave alternativa")
            } catch (e: Exception) {
                Log.d("NFC-Android", "  ├─ ✗ Excepción al autenticar con clave alternativa: ${e.message}")
                if (isTagLostException(e)) {
                    Log.w("NFC-Android", "  └─ ⚠️ TAG LOST detectado durante autenticación con clave alternativa")
                    return Triple(false, false, true)
                }
            }
        }

        Log.e("NFC-Android", "  └─ ✗✗✗ No se pudo autenticar con ninguna clave conocida")
        // All keys refused with no tag loss: callers treat this as an authentication error, which
        // writeAllAtomic reports as a retryable WriteError.
        return Triple(false, false, false)
    }

    /**
     * Valida el Magic Number para verificar si es tarjeta POSBerry
     */
    private fun validarMagicNumber(data: ByteArray?): Boolean {
        // Null or fewer than 4 bytes gives false; only bytes 0-3 are compared, so a whole 16-byte
        // block can be passed.
        return data != null &&
               data.size >= 4 &&
               data[0] == MAGIC_NUMBER[0] &&
               data[1] == MAGIC_NUMBER[1] &&
               data[2] == MAGIC_NUMBER[2] &&
               data[3] == MAGIC_NUMBER[3]
    }

    /**
     * Verifica si una tarjeta es virgen (datos nulos o primeros 4 bytes en cero).
     */
    private fun esTagVirgen(data: ByteArray?): Boolean {
        if (data == null) return true
        // Null or four zero bytes count as virgin; a page of 0xFF bytes does not.
        return data.take(4).all { it.toInt() == 0 }
    }

    /**
     * Convierte 4 bytes a Int (big-endian)
     */
    private fun bytesToInt(bytes: ByteArray): Int {
        // Shorter arrays decode as 0, which callers cannot tell apart from a stored 0.
        if (bytes.size < SALDO_SIZE) return 0
        // Big-endian with each byte masked to 0..255: 00 00 01 F4 gives 500 and FF FF FF FF gives
        // -1; bytes after the fourth are ignored.
        return ((bytes[0].toInt() and 0xFF) shl 24) or
               ((bytes[1].toInt() and 0xFF) shl 16) or
               ((bytes[2].toInt() and 0xFF) shl 8) or
               (bytes[3].toInt() and 0xFF)
    }

    /**
     * Convierte Int a 4 bytes (big-endian)
     */
    private fun intToBytes(value: Int): ByteArray {
        // Inverse of bytesToInt: 500 gives 00 00 01 F4 and -1 gives FF FF FF FF, so every Int
        // round-trips.
        return byteArrayOf(
            (value shr 24).toByte(),
            (value shr 16).toByte(),
            (value shr 8).toByte(),
            value.toByte()
        )
    }

    /**
     * Convierte bytes a hexadecimal
     */
    private fun bytesToHex(bytes: ByteArray): String {
        // Uppercase, two digits per byte with no separator.
        return bytes.joinToString("") { "%02X".format(it) }
    }

    /**
     * Calcula checksum simplificado
     * Formato: (saldo * 31) XOR hash("saldo:salt")
     * Usa el salt obtenido de MifareKeyManager
     */
    private fun calcularChecksum(saldoCentavos: Int): Int {
        // The salt comes from MifareKeyManager.getChecksumSalt(context), not from the card UID as
        // in calcularChecksumConSalt.
        val salt = MifareKeyManager.getChecksumSalt(context)
        val input = "$saldoCentavos:$salt"
        var hash = 0
        for (char in input) {
            // (hash shl 5) - hash equals hash * 31, so each step is hash * 31 + char code,
            // wrapping on Int overflow.
            hash = (hash shl 5) - hash + char.code
            hash = hash and hash
        }
        return (saldoCentavos * 31) xor hash
    }

    private fun calcularChecksumConSalt(saldoCentavos: Int, salt: String): Int {
        // The input is the decimal balance, a colon and the salt; for balance 50 the first two
        // steps give 53 for '5' and 53 * 31 + 48 = 1691 for '0', before the colon and the salt are
        // folded in.
        val input = "$saldoCentavos:$salt"
        var hash = 0
        for (char in input) {
            hash = (hash shl 5) - hash + char.code
            hash = hash and hash
        }
        // The balance times 31, wrapping on overflow, XORed with the hash; a balance of 500
        // contributes 15500 to the XOR.
        return (saldoCentavos * 31) xor hash
    }

    private fun validarChecksumConSalt(saldoCentavos: Int, checksumLeido: Int, salt: String): Boolean {
        // Recomputes and compares; a single differing bit fails the check.
        val checksumEsperado = calcularChecksumConSalt(saldoCentavos, salt)
        return checksumLeido == checksumEsperado
    }

    /**
     * Escribe un bloque con reintentos.
     * Hasta 5 intentos con espera de 200ms entre intentos.
     */
    @Throws(TagLostException::class, InterruptedException::class)
    private fun writeBlockWithRetry(
        mifareClassic: MifareClassic,
        blockNum: Int,
        data: ByteArray,
        blockName: String
    ): Boolean {
        // Up to MAX_BLOCK_RETRIES attempts, returning true on the first that does not throw.
        for (attempt in 1..MAX_BLOCK_RETRIES) {
            try {
                if (attempt > 1) {
                    Log.d("NFC-Android", "📝 Escribiendo $blockName (bloque $blockNum) - intento $attempt/5")
                } else {
                    Log.d("NFC-Android", "→ Escribiendo $blockName (bloque $blockNum)...")
                }
                // Only IOException is caught below; other exceptions, such as a data array that is
                // not 16 bytes, propagate to the caller unchanged.
                mifareClassic.writeBlock(blockNum, data)
                if (attempt > 1) {
                    Log.d("NFC-Android", "✓ $blockName escrito exitosamente en intento $attempt")
                }
                return true
            } catch (e: IOException) {
                val msg = e.message ?: ""
                // Unlike isTagLostException, any one of these words suffices: "Tag was lost." is
                // rethrown at once as TagLostException with no further attempts, while "Transceive
                // failed" contains none of them and is retried.
                if (msg.contains("tag", ignoreCase = true) ||
                    msg.contains("lost", ignoreCase = true) ||
                    msg.contains("removed", ignoreCase = true)) {
                    Log.w("NFC-Android", "⚠️ Tag perdido durante escritura de $blockName")
                    throw TagLostException("Tag removido durante escritura")
                }
                Log.w("NFC-Android", "⚠️ Error escribiendo $blockName (intento $attempt/5): ${e.message}")
                // The pause happens only between attempts, so five failures cost four waits, 800
                // ms in total.
                if (attempt < MAX_BLOCK_RETRIES) {
                    Log.d("NFC-Android", "⏳ Esperando 200ms antes de reintentar...")
                    Thread.sleep(RETRY_DELAY_MS)
                }
            }
        }
        Log.e("NFC-Android", "❌ FALLO DEFINITIVO: No se pudo escribir $blockName después de 5 intentos")
        // False after five failed attempts; callers close the tech and report a retryable
        // WriteError.
        return false
    }
    
    /**
     * Escritura ATÓMICA TOTAL (SIN FASES)
     * Escribe todos los bloques en secuencia y luego los lee de nuevo para verificarlos.
     */
    override fun writeAllAtomic(data: NFCHelper.AtomicWriteData): NFCHelper.AtomicWriteResult {
        Log.d(TAG, "═══════════════════════════════════════════════")
        Log.d(TAG, "   ESCRITURA ATÓMICA TOTAL (SIN FASES) - ANDROID")
        Log.d(TAG, "═══════════════════════════════════════════════")
        Log.d(TAG, "UID esperado: ${data.uid}")
        Log.d(TAG, "Nuevo saldo: ${data.nuevoSaldoCentavos} centavos")
        Log.d(TAG, "WriteCounter: ${data.writeCounter}")
        Log.d(TAG, "idEmpresa: ${data.idEmpresa}")
        Log.d(TAG, "═══════════════════════════════════════════════")
        
        // No tag maps to TagLost, the same outcome as a tag removed mid-write.
        val tag = currentTag
        if (tag == null) {
            Log.e(TAG, "❌ Tag no disponible (currentTag es null)")
            return NFCHelper.AtomicWriteResult.TagLost
        }
        
        // A tag without the Classic tech is reported with canRetry false.
        val mifareClassic = MifareClassic.get(tag)
        if (mifareClassic == null) {
            Log.e(TAG, "❌ MifareClassic.get(tag) retornó NULL")
            return NFCHelper.AtomicWriteResult.WriteError("Tag no compatible con MIFARE Classic", canRetry = false)
        }
        
        return try {
            // PASO 0: Validación de UID
            val detectedUid = bytesToHex(tag.id)
            // data.uid must be in bytesToHex format; a different card gives a non-retryable
            // WriteError before connecting.
            if (detectedUid != data.uid) {
                Log.e(TAG, "❌ UID cambió: esperado=${data.uid}, actual=$detectedUid")
                return NFCHelper.AtomicWriteResult.WriteError("Tag incorrecto detectado", canRetry = false)
            }
            
            // PASO 1: Conexión con retry
            var connected = false
            var connectAttempts = 0
            // Up to MAX_CONNECT_RETRIES attempts with 200 ms and 300 ms pauses; when all fail the
            // tech is closed and TagLost returned.
            while (!connected && connectAttempts < MAX_CONNECT_RETRIES) {
                connectAttempts++
                try {
                    if (connectAttempts > 1) {
                        Thread.sleep(100L * connectAttempts)
                    }
                    mifareClassic.connect()
                    connected = true
                } catch (e: IOException) {
                    Log.w(TAG, "⚠️ connect() falló (intento $connectAttempts): ${e.message}")
                    if (connectAttempts >= MAX_CONNECT_RETRIES) {
                        mifareClassic.close()
                        return NFCHelper.AtomicWriteResult.TagLost
                    }
                }
            }
            
            Log.d(TAG, "✓ Conectado (intentos: $connectAttempts)")
            
            try {
                mifareClassic.timeout = DEFAULT_CONNECT_TIMEOUT_MS
                Log.d(TAG, "✓ Timeout configurado: ${DEFAULT_CONNECT_TIMEOUT_MS}ms")
            } catch (e: Exception) {
                Log.w(TAG, "⚠️ No se pudo configurar timeout: ${e.message}")
            }
            
            Log.d(TAG, "⏳ Aplicando delay de estabilización RF (150ms)...")
            Thread.sleep(STABILIZATION_DELAY_MS)
            
            // PASO 2: Autenticar Sector 1
            val authResult = autenticarM1ConFallback(mifareClassic, 1, data.customKey)
            // On failure the third value decides the result: a lost tag gives TagLost, refused
            // keys a retryable WriteError.
            if (!authResult.first) {
                Log.e(TAG, "❌ No se pudo autenticar sector 1")
                mifareClassic.close()
                return if (authResult.third) {
                    Log.w(TAG, "⚠️ TAG LOST durante autenticación - activando retry")
                    NFCHelper.AtomicWriteResult.TagLost
                } else {
                    NFCHelper.AtomicWriteResult.WriteError("Error de autenticación", canRetry = true)
                }
            }
            Log.d(TAG, "✓ Sector 1 autenticado")
            
            // Without balanceData the blocks are built from NFCBalanceData(nuevoSaldoCentavos);
            // the flags and balances written below come from whichever object results.
            val balanceData = data.balanceData ?: NFCHelper.NFCBalanceData(data.nuevoSaldoCentavos)
            
            // SECUENCIA ATÓMICA
            
            // 1. Bloque 4: Magic + Version + Flags
            val block4 = ByteArray(16) { 0 }
            MAGIC_NUMBER.copyInto(block4, 0) // Magic
            // Block 4 is written unconditionally in the version 2 layout.
            block4[OFFSET_VERSION] = 0x02.toByte() // Versión 0x02 (byte 4 del bloque)
            block4[OFFSET_FLAGS] = balanceData.flagsToByte() // Flags (byte 5 del bloque)
            // Each block write goes through writeBlockWithRetry: false closes the tech and returns
            // a retryable WriteError, while a TagLostException skips to the catch below and
            // becomes TagLost.
            if (!writeBlockWithRetry(mifareClassic, 4, block4, "Magic+Version+Flags")) {
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.WriteError("Error escribiendo Magic después de 5 intentos", canRetry = true)
            }
            Log.d(TAG, "  Bloque 4: Magic + Version=0x02 + Flags=0x${String.format("%02X", balanceData.flagsToByte())}")
            
            // 2. Bloque 5: Saldo Normal (Bytes 0-3) + Cortesía (Bytes 4-7) + Costo Tarjeta (Bytes 8-11)
            val block5 = ByteArray(16) { 0 }
            // Bytes 0-3 normal balance, 4-7 courtesy, 8-11 card cost, 12-15 zero.
            val saldoNormalBytes = intToBytes(balanceData.saldoNormal)
            val cortesiaBytes = intToBytes(balanceData.saldoCortesia)
            val costoTarjetaBytes = intToBytes(balanceData.costoTarjetaPagado)
            saldoNormalBytes.copyInto(block5, 0)
            cortesiaBytes.copyInto(block5, 4)
            costoTarjetaBytes.copyInto(block5, 8)
            if (!writeBlockWithRetry(mifareClassic, 5, block5, "Saldo")) {
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.WriteError("Error escribiendo Saldo después de 5 intentos", canRetry = true)
            }
            Log.d(TAG, "  Bloque 5: SaldoNormal=${balanceData.saldoNormal}, Cortesia=${balanceData.saldoCortesia}, Costo=${balanceData.costoTarjetaPagado}")
            
            // 3. Bloque 6: Checksum
            val block6 = intToBytes(data.checksum) + ByteArray(12)
            // The checksum is taken as given in data, not computed here; it fills bytes 0-3 and
            // twelve zero bytes follow.
            if (!writeBlockWithRetry(mifareClassic, 6, block6, "Checksum")) {
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.WriteError("Error escribiendo Checksum después de 5 intentos", canRetry = true)
            }
            
            // --- SALTO DE SECTOR ---
            if (!mifareClassic.authenticateSectorWithKeyA(2, com.rallenix.posberry.nfc.MifareKeyManager.FACTORY_KEY)) {
                Log.e(TAG, "❌ No se pudo autenticar sector 2")
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.WriteError("Error autenticando sector 2", canRetry = true)
            }
            Log.d(TAG, "✓ Sector 2 autenticado")

            // 4. Bloque 8: idEmpresa (16 bytes)
            val idEmpresaStr = if (data.idEmpresa.length > 16) data.idEmpresa.substring(0, 16) else data.idEmpresa
            val idEmpresaBytes = idEmpresaStr.toByteArray(Charsets.UTF_8)
            // Padded with zeros to 16 bytes, or cut to 16 when the UTF-8 form is longer: "ACME"
            // gives four text bytes and twelve zeros.
            val block8 = if (idEmpresaBytes.size < 16) idEmpresaBytes + ByteArray(16 - idEmpresaBytes.size) { 0 } else idEmpresaBytes.take(16).toByteArray()
            if (!writeBlockWithRetry(mifareClassic, 8, block8, "idEmpresa")) {
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.WriteError("Error escribiendo idEmpresa después de 5 intentos", canRetry = true)
            }
            
            // 5. Bloque 10: Firma
            if (!writeBlockWithRetry(mifareClassic, 10, data.signature, "Signature")) {
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.WriteError("Error escribiendo Signature después de 5 intentos", canRetry = true)
            }
            
            // 6. Bloque 9: WriteCounter
            val block9 = intToBytes(data.writeCounter) + ByteArray(12)
            // The counter comes from data, big-endian in bytes 0-3; minWriteCounter plays no part
            // in this path.
            if (!writeBlockWithRetry(mifareClassic, 9, block9, "WriteCounter")) {
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.WriteError("Error escribiendo WriteCounter después de 5 intentos", canRetry = true)
            }
            
            Log.d(TAG, "🔍 VERIFICACIÓN COMPLETA: Leyendo todos los bloques...")
            // Sector 2 is the authenticated one after the writes, so sector 1 is opened again
            // before reading it back; failure is a VerifyError.
            if (!autenticarM1ConFallback(mifareClassic, 1, data.customKey).first) {
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.VerifyError("No se pudo autenticar para verificar")
            }
            
            // Bloque 5: Saldo + Cortesía + Costo Tarjeta
            val readBlock5 = mifareClassic.readBlock(BLOQUE_SALDO.toInt())
            val readSaldoNormalBytes = readBlock5.copyOfRange(0, 4)
            val readSaldoNormal = bytesToInt(readSaldoNormalBytes)
            // Only the normal balance is compared, against balanceData.saldoNormal or
            // nuevoSaldoCentavos; a mismatch also returns the value read.
            val saldoNormalEsperado = data.balanceData?.saldoNormal ?: data.nuevoSaldoCentavos
            if (readSaldoNormal != saldoNormalEsperado) {
                Log.e(TAG, "❌ Saldo no coincide: esperado=$saldoNormalEsperado, leído=$readSaldoNormal")
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.VerifyError("Saldo no coincide", readSaldoNormal)
            }
            Log.d(TAG, "  ✓ Saldo verificado: $readSaldoNormal")
            
            // Bloque 6: Checksum
            val readBlock6 = mifareClassic.readBlock(BLOQUE_CHECKSUM.toInt())
            val readChecksumBytes = readBlock6.copyOfRange(0, 4)
            val readChecksum = bytesToInt(readChecksumBytes)
            // Compared with the checksum supplied in data.
            if (readChecksum != data.checksum) {
                Log.e(TAG, "❌ Checksum no coincide: esperado=${data.checksum}, leído=$readChecksum")
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.VerifyError("Checksum no coincide")
            }
            Log.d(TAG, "  ✓ Checksum verificado: $readChecksum")
            
            // Autenticar sector 2
            if (!mifareClassic.authenticateSectorWithKeyA(2, MifareKeyManager.FACTORY_KEY)) {
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.VerifyError("No se pudo autenticar sector 2 para verificar")
            }

            // Bloque 9: WriteCounter
            val readBlock9 = mifareClassic.readBlock(BLOQUE_WRITE_COUNTER.toInt())
            val readWriteCounterBytes = readBlock9.copyOfRange(0, 4)
            val readWriteCounter = bytesToInt(readWriteCounterBytes)
            if (readWriteCounter != data.writeCounter) {
                Log.e(TAG, "❌ WriteCounter no coincide: esperado=${data.writeCounter}, leído=$readWriteCounter")
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.VerifyError("WriteCounter no coincide")
            }
            Log.d(TAG, "  ✓ WriteCounter verificado: $readWriteCounter")
            
            // Bloque 10: Signature
            val readBlock10 = mifareClassic.readBlock(BLOQUE_SIGNATURE.toInt())
            val readSignature = readBlock10.copyOfRange(0, 16)
            // All 16 bytes must match data.signature.
            if (!readSignature.contentEquals(data.signature)) {
                Log.e(TAG, "❌ Signature no coincide")
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.VerifyError("Firma no coincide")
            }
            Log.d(TAG, "  ✓ Firma verificada")

            mifareClassic.close()
            Log.d(TAG, "✓✓✓ ESCRITURA ATÓMICA COMPLETA Y VERIFICADA ✓✓✓")
            // Success once the read-backs of blocks 5, 6, 9 and 10 have matched.
            NFCHelper.AtomicWriteResult.Success()
            
        } catch (e: TagLostException) {
            Log.w(TAG, "⚠️ TagLostException en writeAllAtomic: ${e.message}")
            // Raised by writeBlockWithRetry, and by the Android tech calls when the tag leaves the
            // field.
            try { mifareClassic.close() } catch (ignored: Exception) {}
            NFCHelper.AtomicWriteResult.TagLost
        } catch (e: Exception) {
            Log.e(TAG, "❌ Excepción en writeAllAtomic", e)
            try { mifareClassic.close() } catch (ignored: Exception) {}
            // Other exceptions whose message contains tag, lost, removed or transceive, in any
            // case, are treated as a lost tag; everything else is a retryable WriteError.
            if (e.message?.contains("tag", ignoreCase = true) == true ||
                e.message?.contains("lost", ignoreCase = true) == true ||
                e.message?.contains("removed", ignoreCase = true) == true ||
                e.message?.contains("transceive", ignoreCase = true) == true) {
                NFCHelper.AtomicWriteResult.TagLost
            } else {
                NFCHelper.AtomicWriteResult.WriteError(e.message ?: "Error desconocido", canRetry = true)
            }
        }
    }

    /**
     * Lee el estado RAW de la tarjeta SIN validaciones
     * Para recuperación de tarjetas en estados inconsistentes
     *
     * @param protocol Protocolo de la tarjeta (solo soporta M1_CLASSIC en Android)
     * @param customKey Clave custom (opcional), usada como alternativa a la clave de fábrica
     */
    override fun readRawCardState(
        protocol: NFCProtocol,
        customKey: ByteArray?
    ): RawCardState? {
        // Only Classic cards are supported; any other protocol gives null.
        if (protocol != NFCProtocol.M1_CLASSIC) {
            Log.w(TAG, "readRawCardState solo soporta M1_CLASSIC, protocolo recibido: $protocol")
            return null
        }

        // No tag gives null rather than an error result.
        val tag = currentTag ?: run {
            Log.e(TAG, "❌ readRawCardState: No hay tag actual")
            return null
        }

        val mifareClassic = MifareClassic.get(tag) ?: run {
            Log.e(TAG, "❌ readRawCardState: Tag no compatible con MIFARE Classic")
            return null
        }

        return try {
            Log.d(TAG, "═══════════════════════════════════════════════")
            Log.d(TAG, "   LECTURA RAW PARA RECUPERACIÓN")
            Log.d(TAG, "═══════════════════════════════════════════════")

            // Conectar con reintentos
            var connected = false
            var intentos = 0
            // Up to 3 connect attempts with 200 ms and 300 ms pauses; when all fail the result is
            // null.
            while (!connected && intentos < 3) {
                intentos++
                try {
                    if (intentos > 1) Thread.sleep(100L * intentos)
                    mifareClassic.connect()
                    connected = true
                } catch (e: IOException) {
                    Log.w(TAG, "⚠️ Connect falló (intento $intentos): ${e.message}")
                    if (intentos >= 3) {
                        mifareClassic.close()
                        return null
                    }
                }
            }

            try { mifareClassic.timeout = 2000 } catch (e: Exception) {
                Log.w(TAG, "⚠️ No se pudo configurar timeout: ${e.message}")
            }
            Thread.sleep(STABILIZATION_DELAY_MS)

            val uid = bytesToHex(tag.id)
            Log.d(TAG, "UID: $uid")

            // Autenticar Sector 1 con cascada de fallback
            val (authOk) = autenticarM1ConFallback(mifareClassic, 1, customKey)
            // Sector 1 opens through the full key cascade; failure returns null and nothing is
            // read.
            if (!authOk) {
                Log.e(TAG, "❌ No se pudo autenticar sector 1")
                mifareClassic.close()
                return null
            }

            // ========== LEER BLOQUE 4 (Identificación) ==========
            val block4Data = mifareClassic.readBlock(BLOQUE_MAGIC.toInt())

            // Verificar magic number
            val magicRead = block4Data.take(4).toByteArray()
            // The marker must match exactly, taken from bytes 0-3.
            val hasMagic = magicRead.contentEquals(MAGIC_NUMBER)
            Log.d(TAG, "  Magic presente: $hasMagic")

            // RAW: Leer byte de versión SIN NORMALIZAR (bytes 4 y 5)
            val formatVersionRaw: Byte?
            val flagsRaw: Byte?

            if (hasMagic) {
                // Version and flags bytes are reported only when the marker is present; without it
                // both are null.
                formatVersionRaw = block4Data[OFFSET_VERSION]
                flagsRaw = block4Data[OFFSET_FLAGS]
                Log.d(TAG, "  Format Version RAW: $formatVersionRaw (V2=${block4Data[OFFSET_VERSION] == 0x02.toByte()})")
                Log.d(TAG, "  Flags RAW: 0x${String.format("%02X", flagsRaw)}")
            } else {
                formatVersionRaw = null
                flagsRaw = null
            }

            // ========== LEER BLOQUE 5 (Saldo) ==========
            val block5Data = mifareClassic.readBlock(BLOQUE_SALDO.toInt())
            // All three balances are decoded whatever the marker and version say, and no checksum
            // or signature is checked.
            val saldoCentavos = bytesToInt(block5Data.copyOfRange(0, 4))
            val saldoCortesiaCentavos = bytesToInt(block5Data.copyOfRange(4, 8))
            val costoTarjetaCentavos = bytesToInt(block5Data.copyOfRange(8, 12))

            Log.d(TAG, "  Saldo RAW: $saldoCentavos centavos")
            Log.d(TAG, "  SaldoCortesia RAW: $saldoCortesiaCentavos centavos")
            Log.d(TAG, "  CostoTarjeta RAW: $costoTarjetaCentavos centavos")

            // ========== LEER BLOQUE 6 (Checksum) ==========
            val block6Data = mifareClassic.readBlock(BLOQUE_CHECKSUM.toInt())
            // The stored checksum is returned as is, for the caller to compare.
            val checksum = bytesToInt(block6Data.copyOfRange(0, 4))
            Log.d(TAG, "  Checksum RAW: $checksum")

            // ========== LEER SECTOR 2 (V2 - opcional) ==========
            var idEmpresa: String? = null
            var writeCounter: Int? = null
            var signature: ByteArray? = null

            // Autenticar Sector 2 con cascada de fallback
            var sector2Authenticated = true
            try {
                val authSector2Factory = mifareClassic.authenticateSectorWithKeyA(2, MifareKeyManager.FACTORY_KEY)
                // The initial true is always replaced: FACTORY_KEY first, then customKey when
                // given; an exception counts as not authenticated.
                sector2Authenticated = authSector2Factory ||
                    (customKey != null && mifareClassic.authenticateSectorWithKeyA(2, customKey))
            } catch (e: Exception) {
                Log.w(TAG, "⚠️ No se pudo autenticar sector 2: ${e.message}")
                sector2Authenticated = false
            }

            // When sector 2 stays closed, id, counter and signature are all null.
            if (sector2Authenticated) {
                // Bloque 8: idEmpresa
                try {
                    val block8Data = mifareClassic.readBlock(BLOQUE_IDEMPRESA.toInt())
                    if (block8Data.any { it != 0x00.toByte() && it != 0xFF.toByte() }) {
                        // Text up to the first zero byte, trimmed; a blank result becomes null
                        // through takeIf.
                        idEmpresa = String(block8Data.takeWhile { it != 0x00.toByte() }.toByteArray())
                            .trim()
                            .takeIf { it.isNotEmpty() }
                    }
                    Log.d(TAG, "  idEmpresa RAW: $idEmpresa")
                } catch (e: Exception) {
                    Log.w(TAG, "⚠️ Error leyendo idEmpresa: ${e.message}")
                }

                // Bloque 9: writeCounter
                try {
                    val block9Data = mifareClassic.readBlock(BLOQUE_WRITE_COUNTER.toInt())
                    // Bytes 0-3 all 0x00 or 0xFF leave writeCounter null.
                    if (block9Data.take(4).any { it != 0x00.toByte() && it != 0xFF.toByte() }) {
                        writeCounter = bytesToInt(block9Data.copyOfRange(0, 4))
                    }
                    Log.d(TAG, "  WriteCounter RAW: $writeCounter")
                } catch (e: Exception) {
                    Log.w(TAG, "⚠️ Error leyendo writeCounter: ${e.message}")
                }

                // Bloque 10: signature
                try {
                    val block10Data = mifareClassic.readBlock(BLOQUE_SIGNATURE.toInt())
                    // A block of only 0x00 and 0xFF bytes leaves signature null.
                    if (block10Data.any { it != 0x00.toByte() && it != 0xFF.toByte() }) {
                        signature = block10Data.copyOfRange(0, 16)
                    }
                    Log.d(TAG, "  Signature RAW: ${signature?.let { "${it.size} bytes" } ?: "null"}")
                } catch (e: Exception) {
                    Log.w(TAG, "⚠️ Error leyendo signature: ${e.message}")
                }
            }

            mifareClassic.close()

            Log.d(TAG, "═══════════════════════════════════════════════")
            Log.d(TAG, "✓ Lectura RAW completada")
            Log.d(TAG, "═══════════════════════════════════════════════")

            // Raw values for recovery: the balances are returned even when hasMagic is false.
            RawCardState(
                uid = uid,
                saldoRaw = saldoCentavos,
                saldoCortesiaRaw = saldoCortesiaCentavos,
                costoTarjetaRaw = costoTarjetaCentavos,
                flagsRaw = flagsRaw,
                formatVersionRaw = formatVersionRaw,
                writeCounterRaw = writeCounter,
                checksumRaw = checksum,
                signatureRaw = signature,
                idEmpresaRaw = idEmpresa,
                hasMagic = hasMagic
            )

        } catch (e: Exception) {
            Log.e(TAG, "❌ Excepción en readRawCardState", e)
            try { mifareClassic.close() } catch (_: Exception) {}
            null
        }
    }

    /**
     * Completa una escritura atómica parcial
     * Asume que el saldo ya fue escrito, completa firma y contador
     *
     * NOTA: El orden de escritura es diferente al normal:
     * - Primero Checksum
     * - Luego Firma (mientras el counter es el antiguo)
     * - Por último WriteCounter
     *
     * @param data Datos para completar la escritura
     */
    override fun completePartialWrite(
        data: AtomicWriteData
    ): AtomicWriteResult {
        Log.d(TAG, "═══════════════════════════════════════════════")
        Log.d(TAG, "   COMPLETANDO ESCRITURA PARCIAL")
        Log.d(TAG, "═══════════════════════════════════════════════")
        Log.d(TAG, "UID: ${data.uid}")
        Log.d(TAG, "Saldo: ${data.nuevoSaldoCentavos} (ya escrito)")
        Log.d(TAG, "WriteCounter objetivo: ${data.writeCounter}")

        // No tag maps to TagLost.
        val tag = currentTag ?: run {
            Log.e(TAG, "❌ No hay tag actual")
            return AtomicWriteResult.TagLost
        }

        // A tag without the Classic tech gives a non-retryable WriteError.
        val mifareClassic = MifareClassic.get(tag) ?: run {
            Log.e(TAG, "❌ Tag no compatible")
            return AtomicWriteResult.WriteError("Tag no compatible", false)
        }

        return try {
            // Verificar UID
            val uid = bytesToHex(tag.id)
            // A different card yields a non-retryable WriteError before connecting.
            if (uid != data.uid) {
                Log.e(TAG, "❌ UID diferente: esperado=${data.uid}, actual=$uid")
                return AtomicWriteResult.WriteError("Tarjeta incorrecta", canRetry = false)
            }

            // Conectar con reintentos
            var conectado = false
            var intentosC = 0
            // Up to 3 connect attempts with 200 ms and 300 ms pauses; if all fail the tech is
            // closed and TagLost returned.
            while (!conectado && intentosC < 3) {
                intentosC++
                try {
                    if (intentosC > 1) Thread.sleep(100L * intentosC)
                    mifareClassic.connect()
                    conectado = true
                } catch (e: IOException) {
                    if (intentosC >= 3) {
                        mifareClassic.close()
                        return AtomicWriteResult.TagLost
                    }
                }
            }
            try { mifareClassic.timeout = 2000 } catch (e: Exception) {
                Log.w(TAG, "⚠️ No se pudo configurar timeout: ${e.message}")
            }
            // Same settle pause as the other Classic paths, before the first authentication.
            Thread.sleep(STABILIZATION_DELAY_MS)

            // ========== PASO 1: Escribir Bloque 6 (Checksum) ==========
            // Autenticar Sector 1
            var authSuccess = autenticarM1ConFallback(mifareClassic, 1, data.customKey).first
            // Only blocks 6, 10 and 9 are written here, in that order; blocks 4, 5 and 8 are left
            // as found on the card.
            if (!authSuccess) {
                mifareClassic.close()
                return AtomicWriteResult.WriteError("Error autenticación sector 1", true)
            }

            // Escribir checksum con verificación
            val checksumBytes = intToBytes(data.checksum) + ByteArray(12) { 0 }
            // The supplied checksum fills bytes 0-3; a TagLostException from the retry helper
            // reaches the catch below.
            val checksumWriteOk = writeBlockWithRetry(mifareClassic, 6, checksumBytes, "Checksum")
            if (!checksumWriteOk) {
                mifareClassic.close()
                return AtomicWriteResult.WriteError("Error escribiendo Checksum", true)
            }

            // ========== PASO 2: Escribir Bloque 10 (Signature) PRIMERO ==========
            // La firma debe escribirse mientras el counter es el ANTIGUO
            authSuccess = mifareClassic.authenticateSectorWithKeyA(2, MifareKeyManager.FACTORY_KEY)
            // Moving to sector 2 for blocks 10 and 9 needs a new authentication, with FACTORY_KEY
            // only.
            if (!authSuccess) {
                mifareClassic.close()
                return AtomicWriteResult.WriteError("Error autenticación sector 2", true)
            }

            // Escribir firma con verificación
            val signatureOk = writeBlockWithRetry(mifareClassic, 10, data.signature, "Signature")
            if (!signatureOk) {
                mifareClassic.close()
                return AtomicWriteResult.WriteError("Error escribiendo Signature", true)
            }

            // Verificar firma
            val sigVerify = mifareClassic.readBlock(BLOQUE_SIGNATURE.toInt())
            // The signature is read back before the counter is written, so on a mismatch the
            // counter keeps its old value.
            val sigReadOk = sigVerify.copyOfRange(0, 16).contentEquals(data.signature)
            if (!sigReadOk) {
                Log.e(TAG, "❌ FIRMA NO COINCIDE después de escritura")
                Log.e(TAG, "  Esperada: ${data.signature.joinToString("") { "%02X".format(it) }}")
                Log.e(TAG, "  Leída:    ${sigVerify.copyOfRange(0, 16).joinToString("") { "%02X".format(it) }}")
                mifareClassic.close()
                return AtomicWriteResult.VerifyError("Firma no coincide después de escritura")
            }
            Log.d(TAG, "✓ Firma verificada correctamente")

            // ========== PASO 3: Escribir Bloque 9 (WriteCounter) AL FINAL ==========
            val counterBytes = intToBytes(data.writeCounter) + ByteArray(12) { 0 }
            // The counter goes last, after the signature has verified.
            val counterWriteOk = writeBlockWithRetry(mifareClassic, 9, counterBytes, "WriteCounter")
            if (!counterWriteOk) {
                mifareClassic.close()
                return AtomicWriteResult.WriteError("Error escribiendo WriteCounter", true)
            }

            // Verificar que el contador se escribió correctamente
            val verifyBlock = mifareClassic.readBlock(BLOQUE_WRITE_COUNTER.toInt())
            // Read back before closing and compared after, so the close happens on both outcomes.
            val counterLeido = bytesToInt(verifyBlock.copyOfRange(0, 4))

            mifareClassic.close()

            if (counterLeido == data.writeCounter) {
                Log.d(TAG, "✓✓✓ ESCRITURA PARCIAL COMPLETADA ✓✓✓")
                AtomicWriteResult.Success("Escritura completada")
            } else {
                Log.e(TAG, "❌ Verificación de counter falló: esperado=${data.writeCounter}, leído=$counterLeido")
                AtomicWriteResult.VerifyError("Counter no coincide")
            }

        } catch (e: Exception) {
            Log.e(TAG, "❌ Excepción en completePartialWrite", e)
            try { mifareClassic.close() } catch (_: Exception) {}

            // Determinar si es error de conexión
            val errorMsg = e.message ?: "Error desconocido"
            // The TagLostException from writeBlockWithRetry carries "Tag removido durante
            // escritura", whose "Tag" matches here and gives TagLost; other messages with tag,
            // lost or transceive do the same, and the rest become a retryable WriteError.
            if (errorMsg.contains("tag", ignoreCase = true) ||
                errorMsg.contains("lost", ignoreCase = true) ||
                errorMsg.contains("transceive", ignoreCase = true)) {
                AtomicWriteResult.TagLost
            } else {
                AtomicWriteResult.WriteError(errorMsg, canRetry = true)
            }
        }
    }
}
