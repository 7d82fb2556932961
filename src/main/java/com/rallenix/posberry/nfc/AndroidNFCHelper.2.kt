package com.rallenix.posberry.nfc

import android.nfc.Tag
import android.nfc.tech.MifareUltralight
import android.util.Log
import com.rallenix.posberry.LocalPOS
import kotlin.text.Charsets

class AndroidNFCHelper : NFCHelper {

    companion object {
        private const val TAG = "NFC-Android"

        private val MAGIC_NUMBER = byteArrayOf(
            0x1B.toByte(),
            0x01.toByte(),
            0x99.toByte(),
            0x06.toByte()
        )

        // Ubicación en Ultralight
        private const val M0_PAGINA_MAGIC = 4        // Página 4: Magic Number (4 bytes)
        private const val M0_PAGINA_SALDO = 5        // Página 5: Saldo (4 bytes)
        private const val M0_PAGINA_CHECKSUM = 6     // Página 6: Checksum (4 bytes)

        // Sector de seguridad (Páginas 8-13)
        private const val M0_PAGINA_IDEMPRESA_START = 8  // Páginas 8-11 (16 bytes)
        private const val M0_PAGINA_WRITE_COUNTER = 9    // Página 9 (4 bytes)
        private const val M0_PAGINA_FIRMA_START = 10     // Páginas 10-13 (16 bytes)
    }

    // Contador mínimo de escrituras vistas (protección antirollback)
    private var minWriteCounter: Int = 0

private fun readAndWriteM0InSameSession(tag: Tag, nuevoSaldoCentavos: Int, balanceData: NFCBalanceData? = null): Pair<NFCTagData?, Boolean> {
    val mifare = MifareUltralight.get(tag) ?: return Pair(null, false)

    return try {
        // Conectar una sola vez
        mifare.connect()
        Log.d(TAG, "✓ Conectado a tag M0 (lectura + escritura)")

        // ===== PASO 1: LECTURA =====
        val uid = bytesToHex(tag.id)

        // Leer páginas 4-7 (magic, saldo, checksum)
        val pages = mifare.readPages(4) // Lee 4 páginas a partir de la página 4
        val magic = pages.copyOfRange(0, 4)        // Página 4
        val saldoBytes = pages.copyOfRange(4, 8)   // Página 5
        val checksumBytes = pages.copyOfRange(8, 12) // Página 6

        val tieneMagic = validarMagicNumber(magic)
        val esNueva = !tieneMagic

        val salt = MifareKeyManager.generateSaltForUID(uid)
        var saldoLeido = 0
        if (tieneMagic) {
            saldoLeido = bytesToInt(saldoBytes)
            val checksumLeido = bytesToInt(checksumBytes)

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
            saldoCentavos = saldoLeido,
            checksum = if (tieneMagic) checksumBytes else null,
            esNueva = esNueva
        )

        // ===== PASO 2: ESCRITURA DATOS CRÍTICOS =====
        Log.d(TAG, "Escribiendo nuevo saldo en M0 (misma sesión)...")

        // Magic number (solo si no existe)
        if (!tieneMagic) {
            mifare.writePage(M0_PAGINA_MAGIC, MAGIC_NUMBER)
            Log.d(TAG, "✓ Magic number escrito")
        }

        // Saldo
        mifare.writePage(M0_PAGINA_SALDO, intToBytes(nuevoSaldoCentavos))
        Log.d(TAG, "✓ Saldo escrito: $nuevoSaldoCentavos centavos")

        // Checksum
        val checksum = calcularChecksumConSalt(nuevoSaldoCentavos, salt)
        mifare.writePage(M0_PAGINA_CHECKSUM, intToBytes(checksum))
        Log.d(TAG, "✓ Checksum escrito: $checksum")

        // ===== PASO 3: SECTOR DE SEGURIDAD =====
        // Cualquier error aquí cancela la operación
        Log.d(TAG, "PASO 3: Escribiendo sector de seguridad M0...")

        // 1. idEmpresa (16 bytes en páginas 8-11)
        // Limitar a 16 caracteres máximo
        val idEmpresaRaw = LocalPOS.getLocalPOS().idEmpresa
        val idEmpresa = if (idEmpresaRaw.length > 16) idEmpresaRaw.substring(0, 16) else idEmpresaRaw

        // Si la tarjeta ya tiene un idEmpresa, se conserva
        val idEmpresaExistente = try {
            val idEmpresaPages = mifare.readPages(M0_PAGINA_IDEMPRESA_START)
            if (idEmpresaPages != null && idEmpresaPages.take(16).any { it != 0x00.toByte() && it != 0xFF.toByte() }) {
                idEmpresaPages.take(16).takeWhile { it != 0x00.toByte() }.toByteArray()
                    .toString(Charsets.UTF_8)
                    .trim()
            } else {
                null
            }
        } catch (readEx: Exception) {
            Log.w(TAG, "  ├─ ⚠️ No se pudo leer idEmpresa existente M0: ${readEx.message}")
            null
        }

        val idEmpresaTarjeta = if (!idEmpresaExistente.isNullOrBlank()) {
            Log.d(TAG, "  ├─ Conservando idEmpresa existente M0: $idEmpresaExistente")
            idEmpresaExistente
        } else {
            Log.d(TAG, "  ├─ Escribiendo idEmpresa M0: $idEmpresa")
            val idEmpresaBytes = idEmpresa.toByteArray()

            // Escribir en páginas 8-11 (16 bytes en total)
            for (i in 0 until 4) {
                val bloque = ByteArray(4)
                for (j in 0 until 4) {
                    val idx = i * 4 + j
                    bloque[j] = if (idx < idEmpresaBytes.size) idEmpresaBytes[idx] else 0x00
                }
                mifare.writePage(M0_PAGINA_IDEMPRESA_START + i, bloque)
            }
            idEmpresa
        }

        // 2. Escribir writeCounter (página 9, 4 bytes)
        // ANTIROLLBACK: usar el MAYOR entre (contador tarjeta, minCounter visto por celular)
        val writeCounterActual = try {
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
        val nuevoWriteCounter = counterBase + 1
        Log.d(TAG, "  ├─ WriteCounter M0: tarjeta=$writeCounterActual, min=$minWriteCounter, base=$counterBase → $nuevoWriteCounter")

        mifare.writePage(M0_PAGINA_WRITE_COUNTER, intToBytes(nuevoWriteCounter))

        // Verificación INMEDIATA
        val counterVerifyPage = mifare.readPages(M0_PAGINA_WRITE_COUNTER)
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

        val empresaSecretKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresaTarjeta)

        // Preparar balanceData para firma multi-saldo
        val balanceDataFinal = balanceData ?: NFCBalanceData(
            saldoNormal = nuevoSaldoCentavos,
            saldoCortesia = 0,
            costoTarjetaPagado = 0,
            tieneCortesia = true,
            esCompra = false
        )

        if (balanceData != null) {
            Log.d(TAG, "  ├─   → MULTI-SALDO: normal=${balanceDataFinal.saldoNormal}, cortesia=${balanceDataFinal.saldoCortesia}, costoTarjeta=${balanceDataFinal.costoTarjetaPagado}")
        }

        val firma = NfcSecurityManager.calculateSignatureMultiBalance(
            uid = uid,
            balanceData = balanceDataFinal,
            writeCounter = nuevoWriteCounter,
            idEmpresa = idEmpresaTarjeta,
            empresaSecretKey = empresaSecretKey
        )

        Log.d(TAG, "  ├─   → Firma calculada: ${firma.joinToString("") { "%02X".format(it) }}")

        // Escribir firma en páginas 10-13
        for (i in 0 until 4) {
            val bloque = firma.copyOfRange(i * 4, (i + 1) * 4)
            mifare.writePage(M0_PAGINA_FIRMA_START + i, bloque)
        }

        // Verificación de firma
        val firmaVerificacionPages = mifare.readPages(M0_PAGINA_FIRMA_START)
        val firmaLeida = firmaVerificacionPages.copyOfRange(0, 16)
        if (!firmaLeida.contentEquals(firma)) {
            val firmaHexEsperada = firma.joinToString("") { "%02X".format(it) }
            val firmaHexLeida = firmaLeida.joinToString("") { "%02X".format(it) }
            Log.e(TAG, "  ├─ ❌ VERIFICACIÓN FALLÓ M0: firma esperada=$firmaHexEsperada, leída=$firmaHexLeida")
            throw Exception("Verificación de firma HMAC M0 falló")
        }
        Log.d(TAG, "  ├─ ✓ Firma HMAC M0 verificada: ${firmaLeida.joinToString("") { "%02X".format(it) }}")

        mifare.close()
        Log.d(TAG, "✓✓✓ Escritura M0 completada exitosamente en misma sesión ✓✓✓")
        return Pair(tagData, true)

    } catch (e: Exception) {
        Log.e(TAG, "Error en readAndWriteM0InSameSession", e)
        try {
            mifare.close()
        } catch (closeError: Exception) {
            // Ignorar error al cerrar
        }
        Pair(null, false)
    }
}

}
