/*
 * Reads a MIFARE Classic tag's balances, checksum, company id, write counter and signature, checks
 * them against the local POS data and shows the result as a diagnostic. Tag I/O runs in the
 * caller's coroutine context, and the movcaja counter lookup runs on Dispatchers.IO. Every UI
 * update is pushed to Dispatchers.Main. Each failure path sets an error state, clears
 * procesandoTag and shows a toast through mostrarError.
 */
package com.rallenix.posberry.nfc

import com.rallenix.posberry.nfc.NFCAdminToolsActivity.DiagnosticoTarjeta
import com.rallenix.posberry.nfc.NFCAdminToolsActivity.EstadoUI
import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.util.Log
import android.widget.Toast
import com.rallenix.posberry.LocalPOS
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NFCAdminToolsActivity.diagnosticarTagAndroidBody(tag: Tag, uid: String) {
        try {
            // MifareClassic.get returns null when the tag does not support that technology, so the
            // early return happens before any connect attempt.
            val mifare = MifareClassic.get(tag)
            if (mifare == null) {
                withContext(Dispatchers.Main) {
                    actualizarEstado("Tag no compatible", EstadoUI.ERROR)
                    procesandoTag = false
                    mostrarError("Este tag no es MIFARE Classic.")
                }
                return
            }

            // ============================================
            // CONECTAR CON BACKOFF
            // ============================================
            fun configurarTimeout(mifare: MifareClassic) {
                try {
                    mifare.timeout = 2000
                    Log.d("NFC-AdminTools", "Timeout configurado: 2000ms")
                } catch (e: Exception) {
                    Log.w("NFC-AdminTools", "No se pudo configurar timeout: ${e.message}")
                }
            }

            // Up to three connect attempts. The loop breaks on the first success, and the third
            // IOException is rethrown to the outer catch. The wait before attempts 2 and 3 is
            // attempt × 100 ms, so attempt 2 waits 200 ms.
            for (attempt in 1..3) {
                try {
                    if (attempt > 1) {
                        Log.d("NFC-AdminTools", "Reintento de connect ($attempt/3)...")
                        // ✅ Delay ascendente: 100ms, 200ms
                        kotlinx.coroutines.delay(attempt * 100L)
                    }
                    mifare.connect()
                    break
                } catch (e: IOException) {
                    Log.w("NFC-AdminTools", "connect() falló (intento $attempt): ${e.message}")
                    if (attempt >= 3) throw e
                }
            }
            // The timeout is set only after connect succeeds, and a short pause follows before the
            // first authentication.
            configurarTimeout(mifare)
            // ✅ Pausa tras conectar
            kotlinx.coroutines.delay(150)
            // ============================================

            // 1️⃣ Autenticar sector 1 para balance
            if (!mifare.authenticateSectorWithKeyA(1, MifareKeyManager.FACTORY_KEY)) {
                mifare.close()
                withContext(Dispatchers.Main) {
                    actualizarEstado("Autenticación fallida", EstadoUI.ERROR)
                    procesandoTag = false
                    mostrarError("No se pudo autenticar el sector de balance.")
                }
                return
            }

            // 2️⃣ Leer bloque de metadata (bloque 4)
            val bloque4 = mifare.readBlock(4)
            // Bytes 4 and 5 of block 4 hold the format version and the flag bits. The version
            // stays a signed Byte and is passed to the diagnostic unchanged.
            val version = bloque4[4]
            val flags = bloque4[5].toInt() and 0xFF
            Log.d("NFC-AdminTools", "Android Bloque 4: version=$version, flags=$flags")

            // 3️⃣ Leer bloque de balance (bloque 5)
            val bloqueBalance = mifare.readBlock(5)
            // Each balance is a big-endian 32-bit value built from four consecutive bytes, and
            // masking with 0xFF prevents sign extension. For example, bytes 00 00 01 F4 give 500.
            // Bytes 12 to 15 of block 5 are not read.
            val balance18 = ((bloqueBalance[0].toInt() and 0xFF) shl 24) or
                                ((bloqueBalance[1].toInt() and 0xFF) shl 16) or
                                ((bloqueBalance[2].toInt() and 0xFF) shl 8) or
                                (bloqueBalance[3].toInt() and 0xFF)
            val balance84 = ((bloqueBalance[4].toInt() and 0xFF) shl 24) or
                                ((bloqueBalance[5].toInt() and 0xFF) shl 16) or
                                ((bloqueBalance[6].toInt() and 0xFF) shl 8) or
                                (bloqueBalance[7].toInt() and 0xFF)
            val balance210 = ((bloqueBalance[8].toInt() and 0xFF) shl 24) or
                                ((bloqueBalance[9].toInt() and 0xFF) shl 16) or
                                ((bloqueBalance[10].toInt() and 0xFF) shl 8) or
                                (bloqueBalance[11].toInt() and 0xFF)

            // 4️⃣ Leer checksum y verificar
            val bloqueChecksum = mifare.readBlock(6)
            // Only the first four bytes of block 6 are used, decoded big-endian like the balances.
            val checksumStored = ((bloqueChecksum[0].toInt() and 0xFF) shl 24) or
                                     ((bloqueChecksum[1].toInt() and 0xFF) shl 16) or
                                     ((bloqueChecksum[2].toInt() and 0xFF) shl 8) or
                                     (bloqueChecksum[3].toInt() and 0xFF)

            // Bits 0 and 1 of the flags byte decide the total, and balance210 is subtracted only
            // when bit 0 is set and bit 1 is clear. Example: 1000 + 200 with balance210 = 300
            // gives 900 under flags 0x01 and 1200 under flags 0x03.
            val usaModo18 = (flags and 0x01) != 0
            val hasData210 = (flags and 0x02) != 0
            val balanceTotal = balance18 + balance84 - if (usaModo18 && !hasData210) balance210 else 0

            // Calcular checksum con salt
            val salt = MifareKeyManager.generateSaltForUID(uid)
            // The checksum is recomputed from the derived total, not from the three raw balances,
            // combined with a salt derived from the UID.
            val checksumCalculated = calcularChecksumConSalt(balanceTotal, salt)
            val checksumValid = checksumStored == checksumCalculated

            // 5️⃣ Autenticar sector 2 para empresa, contador, firma
            var empresaTag: String? = null
            var contadorTarjeta = 0
            var firmaBytes: ByteArray? = null
            var firmaValida = false

            // A failed sector 2 authentication is not treated as an error, and the diagnostic
            // still goes ahead with the sector 1 data.
            if (mifare.authenticateSectorWithKeyA(2, MifareKeyManager.FACTORY_KEY)) {
                // Leer bloque 8: idEmpresa
                val bloque8 = mifare.readBlock(8)
                // The 16 bytes of block 8 become the company id with NUL padding trimmed from both
                // ends, decoded with the platform default charset.
                empresaTag = String(bloque8).trim('\u0000')

                // Leer bloque 9: contador
                val bloque9 = mifare.readBlock(9)
                contadorTarjeta = ((bloque9[0].toInt() and 0xFF) shl 24) or
                                      ((bloque9[1].toInt() and 0xFF) shl 16) or
                                      ((bloque9[2].toInt() and 0xFF) shl 8) or
                                      (bloque9[3].toInt() and 0xFF)

                // Leer bloque 10: firma
                val bloque10 = mifare.readBlock(10)
                // All 16 bytes of block 10 are kept as the raw signature, whether or not they get
                // validated.
                firmaBytes = bloque10

                // Validar firma si hay empresa
                if (!empresaTag.isNullOrBlank()) {
                    val secretKey = NfcSecurityManager.getEmpresaSecretKey(empresaTag)
                    val balanceData = NFCHelper.NFCBalanceData(
                        saldoNormal = balance18,
                        saldoCortesia = balance84,
                        costoTarjetaPagado = balance210,
                        tarjetaCobrada = usaModo18,
                        tarjetaBonificada = hasData210
                    )
                    firmaValida = NfcSecurityManager.validateSignatureMultiBalance(
                        uid = uid,
                        balanceData = balanceData,
                        writeCounter = contadorTarjeta,
                        idEmpresa = empresaTag,
                        storedSignature = firmaBytes,
                        empresaKey = secretKey
                    )
                }
            }

            // The tag is released before the movcaja counter lookup, which runs on Dispatchers.IO.
            mifare.close()

            // Obtener contador del movcaja
            val localPOS = LocalPOS.getLocalPOS()
            val contadorMovcaja = withContext(Dispatchers.IO) {
                obtenerWriteCounterMovcaja( uid, localPOS)
            }

            // Determinar empresa local (máx 16 chars)
            val empresaLocal = localPOS.idEmpresa.let {
                if (it.length > 16) it.substring(0, 16) else it
            }

            // The global state combines the company match, signature, checksum, tag counter versus
            // movcaja counter and the normal balance. Note that balance18 is passed here, not the
            // derived total.
            val resultadoGlobal = determinarEstadoGlobal(
                idEmpresaTarjeta = empresaTag,
                idEmpresaSistema = empresaLocal,
                firmaValida = firmaValida,
                checksumValido = checksumValid,
                writeCounterTarjeta = contadorTarjeta,
                ultimoCounterLocal = contadorMovcaja,
                saldoNormal = balance18
            )

            // Both the raw balances and the derived total are reported, with costoTarjeta being
            // balance210 unchanged.
            val diagnostico = DiagnosticoTarjeta(
                uid = uid,
                protocol = NFCHelper.NFCProtocol.M1_CLASSIC,
                formatVersion = version,
                saldoNormal = balance18,
                saldoCortesia = balance84,
                costoTarjeta = balance210,
                saldoDisponible = balanceTotal,
                writeCounterTarjeta = contadorTarjeta,
                writeCounterMovcaja = contadorMovcaja,
                checksumValido = checksumValid,
                firmaValida = firmaValida,
                idEmpresaTarjeta = empresaTag,
                idEmpresaSistema = empresaLocal,
                estadoGlobal = resultadoGlobal,
                rawSignature = firmaBytes
            )

            withContext(Dispatchers.Main) {
                mostrarDiagnostico(diagnostico)
            }

        } catch (e: Exception) {
            // Any exception lands here and gets the same error handling as the early returns,
            // including the rethrown third connect failure and a failed readBlock.
            Log.e("NFC-AdminTools", "Error diagnosticando tag Android", e)
            withContext(Dispatchers.Main) {
                actualizarEstado("Error de diagnóstico", EstadoUI.ERROR)
                procesandoTag = false
                mostrarError("Error: ${e.message}")
            }
    }
}

/**
 * Avisa del error de diagnóstico; el estado y los flags ya los dejó el llamador.
 */
private fun NFCAdminToolsActivity.mostrarError(mensaje: String) {
    // The activity itself serves as the Context the Toast needs.
    Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show()
}
