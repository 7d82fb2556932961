package com.rallenix.posberry.nfc

import android.util.Log
import com.rallenix.posberry.BaseActivity
import com.calvotro.sdk.v3.mifare.connector.IMifareCardReaderClient
import com.calvotro.sdk.v3.mifare.model.MifareCardDataRequest
import com.calvotro.sdk.v3.mifare.model.MifareCardKey
import kotlinx.coroutines.delay

class NFCAdminToolsActivity : BaseActivity() {

    companion object {
        private const val TAG = "NFC-AdminTools"
        private const val NFC_OPERATION_RETRY_COUNT = 5
        private const val NFC_OPERATION_RETRY_DELAY_MS = 200L
    }

    /**
     * Data class que representa el estado completo y diagnóstico de una tarjeta NFC.
     */
    data class DiagnosticoTarjeta(
        val uid: String,
        val protocol: NFCHelper.NFCProtocol,
        val formatVersion: Byte,
        val saldoNormal: Int,
        val saldoCortesia: Int,
        val costoTarjeta: Int,
        val saldoDisponible: Int,
        val writeCounterTarjeta: Int,
        val writeCounterMovcaja: Int?,
        val checksumValido: Boolean,
        val firmaValida: Boolean,
        val idEmpresaTarjeta: String?,
        val idEmpresaSistema: String,
        val estadoGlobal: SecurityValidationResult,
        val rawSignature: ByteArray?,
        val rawTagData: NFCHelper.NFCTagData? = null
    )

    private var mifareClient: IMifareCardReaderClient? = null

    // Reads one block, retrying with a short pause between attempts; null if every attempt fails.
    private suspend fun readBlockWithRetry(blockIndex: Int, keyABytes: String, tag: String): String? {
        for (i in 1..NFC_OPERATION_RETRY_COUNT) {
            try {
                val cardDataRequest =
                    MifareCardDataRequest(blockIndex, 1, MifareCardKey(10, 0, 1, keyABytes))
                val result = mifareClient?.cardClassicRead(cardDataRequest)
                result?.cardData?.let { return it }
            } catch (e: Exception) {
                Log.w(TAG, "Error leyendo $tag en intento $i: ${e.message}")
            }
            if (i < NFC_OPERATION_RETRY_COUNT) delay(NFC_OPERATION_RETRY_DELAY_MS)
        }
        return null
    }

    private fun hexStringToByteArray(s: String): ByteArray {
        val len = s.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            data[i / 2] = ((Character.digit(s[i], 16) shl 4) + Character.digit(s[i + 1], 16)).toByte()
            i += 2
        }
        return data
    }

    internal fun byteArrayToHexString(bytes: ByteArray): String = bytes.joinToString("") { "%02X".format(it) }

    /**
     * Calcula el checksum del saldo usando el salt.
     * Soporta saldos negativos.
     */
    internal fun calcularChecksumConSalt(saldoCentavos: Int, salt: String): Int {
        val saldoData = "$saldoCentavos:$salt"
        var checksum = 0
        for (char in saldoData) {
            checksum = (checksum shl 5) - checksum + char.code
            checksum = checksum and checksum
        }
        checksum = checksum xor (saldoCentavos * 31)
        return checksum
    }

    enum class EstadoUI {
        ESPERANDO,
        PROCESANDO,
        EXITO,
        ERROR,
        ADVERTENCIA
    }
}
