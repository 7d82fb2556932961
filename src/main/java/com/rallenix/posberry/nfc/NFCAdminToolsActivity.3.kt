package com.rallenix.posberry.nfc

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activity para herramientas de administración de tarjetas NFC
 */
class NFCAdminToolsActivity : BaseActivity() {

    companion object {
        private const val TAG = "NFC-AdminTools"
    }

    enum class EstadoUI {
        ESPERANDO,
        PROCESANDO,
        EXITO,
        ERROR,
        ADVERTENCIA
    }

    // Variables para controlar procesamiento de tags
    private var procesandoTag = false

    /**
     * Diagnóstico específico para tags Mifare Clover
     *
     * @param uid UID de la tarjeta
     */
    fun diagnosticarTagClover(uid: String) {
        // A tag arriving while another is still being diagnosed is ignored, so only one diagnosis
        // runs at a time.
        if (procesandoTag) {
            return
        }

        procesandoTag = true
        actualizarEstado("Leyendo tarjeta...", EstadoUI.PROCESANDO)

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val keyHex = MifareKeyManager.byteArrayToHexString(MifareKeyManager.FACTORY_KEY)
                    .replace(" ", "")

                // 1. Bloque 4: Versión y Flags (usa facKey)
                val version4 = readBlockWithRetry(4, keyHex, "magic")

                var version: Byte = 0
                var esCobrada = false
                var esBonificada = false

                version4?.let { hex ->
                    if (hex.length >= 12) {
                        // The version is byte 4 and the flags are byte 5 of block 4, which is why
                        // at least 12 hex characters are required. An unparsable pair falls back
                        // to 0.
                        version = hex.substring(8, 10).toIntOrNull(16)?.toByte() ?: 0
                        val flags = hex.substring(10, 12).toIntOrNull(16) ?: 0
                        // Bit 0 marks the card as charged and bit 1 as bonified. For example,
                        // flags=0x03 sets both, and the cost is then not deducted.
                        esCobrada = (flags and 0x01) != 0
                        esBonificada = (flags and 0x02) != 0
                        Log.d(TAG, "Bloque 4: version=$version, flags=$flags (cobrada=$esCobrada, bonificada=$esBonificada)")
                    }
                }

                // 2. Bloque 5: Datos de saldos
                val saldos5 = readBlockWithRetry(5, keyHex, "saldo")

                // MEJORADO: Validar que no sea null antes de inicializar valores
                if (saldos5 == null) {
                    // No continuar con valores por defecto (0, 0, 0)
                    Log.e(TAG, "Error: Bloque 5 (saldo) devolvió null")
                    // A null block 5 stops the diagnosis entirely, so no result is ever built from
                    // zero balances.
                    withContext(Dispatchers.Main) {
                        notificarSaldoNulo(this@NFCAdminToolsActivity)
                    }
                    return@launch
                }

                // Parsear saldos del bloque 5
                val saldoNormal = saldos5.substring(0, 8).toLongOrNull(16)?.toInt() ?: 0
                // Block 5 holds three 4-byte big-endian fields as 24 hex characters. Parsing as
                // Long and then narrowing to Int lets "FFFFFFFF" become -1 instead of failing. A
                // block shorter than 24 characters makes substring throw, which ends in the error
                // dialog below.
                val saldoCortesia = saldos5.substring(8, 16).toLongOrNull(16)?.toInt() ?: 0
                val costoSolana = saldos5.substring(16, 24).toLongOrNull(16)?.toInt() ?: 0

                // Calcular disponible
                val disponible = saldoNormal + saldoCortesia -
                    (if (esCobrada && !esBonificada) costoSolana else 0)

                Log.d(TAG, "Saldos: normal=$saldoNormal, cortesia=$saldoCortesia, costo=$costoSolana, disponible=$disponible")

                // 3. Bloque 8: ID de empresa
                val idEmpresaBlock8 = readBlockWithRetry(8, keyHex, "idEmpresa")
                // The first 16 bytes are decoded as UTF-8, and padding NULs at either end are
                // removed.
                val idEmpresaTarjeta = idEmpresaBlock8?.let { idEmpresaHex ->
                    hexStringToByteArray(idEmpresaHex.take(32)).toString(Charsets.UTF_8).trim('\u0000')
                }

                // 4. Bloque 6: Checksum
                var checksumValido = false
                val checksumBlock6 = readBlockWithRetry(6, keyHex, "checksum")
                checksumBlock6?.let { hex ->
                    if (hex.length >= 8) {
                        // The stored checksum is compared against disponible, not the raw
                        // balances. For example, normal=1000, cortesia=200, costo=50, charged and
                        // not bonified gives 1150, so the flag bits also affect this result.
                        val checksumLeido = bytesToInt(hexStringToByteArray(hex.substring(0, 8)))
                        // Obtener el salt para este UID
                        val salt = MifareKeyManager.generateSaltForUID(uid)
                        // DIAGNÓSTICO: Usar disponible (no total)
                        val checksumCalculado = calcularChecksumConSalt(disponible, salt)
                        checksumValido = checksumLeido == checksumCalculado
                        Log.d(TAG, "Checksum Clover: leido=$checksumLeido, calculado=$checksumCalculado, valido=$checksumValido")
                    }
                }

                // 5. Bloque 9: WriteCounter (SIEMPRE se lee)
                var writeCounterTarjeta = 0
                val state9 = readBlockWithRetry(9, keyHex, "writeCounter")
                state9?.let { hex ->
                    if (hex.length >= 8) {
                        // Logs de debugging para ver los datos exactos
                        Log.d(TAG, "Block 9 raw: '$hex'")
                        Log.d(TAG, "Counter hex (0-8): '${hex.substring(0, 8)}'")

                        // The counter is the first 4 bytes of block 9, parsed the same way as the
                        // balances. It defaults to 0 when the block is missing or short.
                        writeCounterTarjeta = hex.substring(0, 8).toLongOrNull(16)?.toInt() ?: 0
                        Log.d(TAG, "WriteCounter parsed: $writeCounterTarjeta")
                    }
                }

                // 6. Bloque 10: Firma
                var firmaValida = false
                val firmaBlock10 = readBlockWithRetry(10, keyHex, "firma")
                val firmaTarjeta = firmaBlock10?.let { hex -> hexStringToByteArray(hex.take(32)) }
                if (firmaTarjeta != null && idEmpresaTarjeta != null && idEmpresaTarjeta.isNotBlank()) {
                    val empresaKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresaTarjeta)
                    val nfcData = NFCHelper.NFCBalanceData(
                        saldoNormal,
                        saldoCortesia,
                        costoSolana,
                        esCobrada,
                        esBonificada
                    )
                    // The signature is checked over the raw balances, flags, write counter and
                    // company id rather than over disponible. It stays false when block 8 or 10 is
                    // missing or the company id is blank.
                    firmaValida = NfcSecurityManager.validateSignatureMultiBalance(
                        uid,
                        nfcData,
                        writeCounterTarjeta,
                        idEmpresaTarjeta,
                        firmaTarjeta,
                        empresaKey
                    )
                }

                // 7. Obtener writeCounter de MOVCAJA del sistema
                val sistemaConfig = LocalPOS.getLocalPOS()
                val writeCounterMovcajaSistema = withContext(Dispatchers.IO) {
                    writeCounterMovcaja(this@NFCAdminToolsActivity, uid, sistemaConfig)
                }

                // 8. Obtener idEmpresa del sistema con truncado preventivo
                val idEmpresaSistema = if (sistemaConfig.idEmpresa.length > 16) {
                    // The system id is cut to 16 characters so it can match the 16-byte field read
                    // from block 8 when every character is one byte.
                    sistemaConfig.idEmpresa.substring(0, 16)
                } else {
                    sistemaConfig.idEmpresa
                }

                // 9. Determinar estado global usando función centralizada
                val estadoGlobal = determinarEstadoGlobal(
                    idEmpresaTarjeta,
                    idEmpresaSistema,
                    firmaValida,
                    checksumValido,
                    writeCounterTarjeta,
                    writeCounterMovcajaSistema,
                    saldoNormal
                )

                val diagnostico = DiagnosticoTarjeta(
                    uid,
                    NFCHelper.NFCProtocol.M1_CLASSIC,
                    version,
                    saldoNormal,
                    saldoCortesia,
                    costoSolana,
                    disponible,
                    writeCounterTarjeta,
                    writeCounterMovcajaSistema,
                    checksumValido,
                    firmaValida,
                    idEmpresaTarjeta,
                    idEmpresaSistema,
                    estadoGlobal,
                    firmaTarjeta
                )

                Log.d(TAG, "Diagnóstico completado: checksumValido=$checksumValido, firmaValida=$firmaValida")

                // Advertencia si hay problema de seguridad
                // (saldo > 0 O empresa asignada) Y (firma O checksum inválido)
                val mostrarAdvertenciaSeguridad = (saldoNormal > 0 || (idEmpresaTarjeta?.isNotBlank() == true)) &&
                        (!checksumValido || !firmaValida)

                withContext(Dispatchers.Main) {
                    mostrarResultado(mostrarAdvertenciaSeguridad, this@NFCAdminToolsActivity, diagnostico)
                }

            } catch (e: Exception) {
                Log.e(TAG, "Error diagnosticando tag Clover", e)
                // Any exception, including a short block, is reported on the main thread because
                // it is a UI call.
                withContext(Dispatchers.Main) {
                    mostrarErrorDiagnostico(this@NFCAdminToolsActivity)
                }
            }
        }
    }

}
