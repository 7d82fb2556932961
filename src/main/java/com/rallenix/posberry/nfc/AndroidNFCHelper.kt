package com.rallenix.posberry.nfc

import android.content.Context
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight
import android.util.Log

class AndroidNFCHelper(private val context: Context) : NFCHelper {

    private var nfcAdapter: NfcAdapter? = null
    private var currentTag: Tag? = null
    private var currentListener: NFCHelper.NFCListener? = null
    /**
     * Stays 0 until setMinWriteCounter is called.
     */
    private var minWriteCounter: Int = 0

    companion object {
        private const val TAG = "NFC-Android"

        // Magic number "POSB" (0x50 4F 53 42)
        private val MAGIC_NUMBER = byteArrayOf(0x50, 0x4F, 0x53, 0x42)

        // Bloques de la tarjeta
        private const val BLOQUE_MAGIC: Byte = 4
        private const val BLOQUE_SALDO: Byte = 5
        private const val BLOQUE_CHECKSUM: Byte = 6
        /**
         * In MIFARE Classic 1K, the last block of each four-block sector holds its keys. Block 7
         * ends sector 1 (blocks 4–7), and block 11 ends sector 2 (blocks 8–11).
         */
        private const val BLOQUE_SECTOR_TRAILER: Byte = 7
        private const val BLOQUE_IDEMPRESA: Byte = 8
        private const val BLOQUE_WRITE_COUNTER: Byte = 9
        private const val BLOQUE_SIGNATURE: Byte = 10
        private const val BLOQUE_SECTOR2_TRAILER: Byte = 11

        // Offsets dentro de los bloques
        private const val OFFSET_MAGIC = 0        // Bytes 0-3: Magic "POSB"
        private const val OFFSET_SALDO_NORMAL = 0
        private const val OFFSET_VERSION = 4      // Byte 4: Versión de formato
        private const val OFFSET_FLAGS = 5        // Byte 5: Flags
        private const val OFFSET_SALDO_CORTESIA = 4
        private const val OFFSET_COSTO_TARJETA = 8

        // Reintentos por bloque
        private const val MAX_BLOCK_RETRIES = 5

        private const val PRESENCE_CHECK_DELAY_MS = 30L

        // Esperas en milisegundos
        private const val RETRY_DELAY_MS = 200L
        private const val STABILIZATION_DELAY_MS = 150L
    }

    override fun initialize() {
        // getDefaultAdapter returns null on devices without NFC, and hasNFCSupport relies on that.
        nfcAdapter = NfcAdapter.getDefaultAdapter(context)
        Log.d(TAG, "AndroidNFCHelper inicializado")
    }

    override fun release() {
        // closeReader runs first, so the listener and tag are cleared before the adapter reference
        // is dropped.
        closeReader()
        nfcAdapter = null
        Log.d(TAG, "AndroidNFCHelper liberado")
    }

    override fun setMinWriteCounter(minCounter: Int) {
        minWriteCounter = minCounter
        Log.d(TAG, "minWriteCounter establecido a: $minCounter")
    }

    override fun hasNFCSupport(): Boolean {
        return nfcAdapter != null
    }

    override fun isNFCEnabled(): Boolean {
        // A null adapter, whether before initialize or after release, counts as disabled.
        return nfcAdapter?.isEnabled == true
    }

    override fun openReader(
        protocol: NFCHelper.NFCProtocol,
        timeoutSeconds: Int,
        listener: NFCHelper.NFCListener,
        customKey: ByteArray?
    ) {
        currentListener = listener
        Log.d(TAG, "Lector NFC listo - esperando tag ($protocol)")
    }

    override fun closeReader() {
        currentListener = null
        currentTag = null
        Log.d(TAG, "Lector NFC cerrado")
    }

    /**
     * Procesa un Tag detectado: lo guarda como tag actual, avisa si el protocolo
     * configurado no coincide con la tarjeta y notifica al listener.
     */
    fun processTag(tag: Tag, protocol: NFCHelper.NFCProtocol, customKey: ByteArray? = null) {
        // The tag is stored before the listener is notified, so readTag or writeTag called from
        // onTagDetected can find it.
        currentTag = tag

        val tagId = bytesToHex(tag.id)
        val tipoTarjetaReal = detectTagType(tag)

        Log.d(TAG, "Tag detectado: $tagId, protocolo configurado: $protocol, tipo real: $tipoTarjetaReal")

        // Verificar incompatibilidad protocolo vs tarjeta real
        if (tipoTarjetaReal != null && tipoTarjetaReal != protocol) {
            val protocoloConfigurado = if (protocol == NFCHelper.NFCProtocol.M0_ULTRALIGHT) "M0 (NTAG/Ultralight)" else "M1 (MIFARE Classic)"
            val tipoReal = if (tipoTarjetaReal == NFCHelper.NFCProtocol.M0_ULTRALIGHT) "M0 (NTAG/Ultralight)" else "M1 (MIFARE Classic)"
            Log.e(TAG, "⚠️ MISMATCH DE PROTOCOLO: Configurado=$protocoloConfigurado, Tarjeta=$tipoReal")
            Log.e(TAG, "   → Cambiar protocolo en Configuración → Seguridad → Protocolo Cashless")
        }

        currentListener?.onTagDetected(tagId)
    }

    /**
     * Detecta el tipo de tarjeta físicamente.
     * Si la tarjeta responde como MIFARE Classic y como Ultralight, se prefiere M1.
     */
    fun detectTagType(tag: Tag): NFCHelper.NFCProtocol? {
        return when {
            // MifareClassic is checked first, so a tag that exposes both technologies is reported
            // as M1. Swapping the order would flag such cards as M0 and raise false mismatches.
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
        // If the tag is neither Classic nor Ultralight, no error message is returned; only a known
        // type that differs from the configured protocol counts as a mismatch.
        val realType = detectTagType(tag) ?: return null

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
        // Returns null until processTag has run, and again after closeReader clears the tag.
        val tag = currentTag ?: return null

        return when (protocol) {
            // Only the M1 path receives the key and the checksum flag.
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
        // With no current tag, the write fails and returns false without touching the card.
        val tag = currentTag ?: return false

        return when (protocol) {
            // Only the M1 path receives the key and the key-change flag.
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
        // With no current tag, it returns no data and a failed write.
        val tag = currentTag ?: return Pair(null, false)

        Log.d(TAG, "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        Log.d(TAG, "readAndWriteInSameSession() - Mantener conexión activa")
        Log.d(TAG, "Protocolo: $protocol, Nuevo saldo: $nuevoSaldoCentavos centavos")
        // Multi-balance fields are logged only when balanceData is given. Otherwise
        // nuevoSaldoCentavos alone describes the write.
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

}
