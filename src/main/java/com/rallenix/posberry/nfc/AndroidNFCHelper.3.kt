package com.rallenix.posberry.nfc

import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight
import android.util.Log
import com.rallenix.posberry.LocalPOS

class AndroidNFCHelper : NFCHelper {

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
        val mifareClassic = MifareClassic.get(tag) ?: run {
            Log.e("NFC-Android", "❌ MifareClassic.get(tag) retornó NULL")
            return Pair(null, false)
        }

        try {
            Log.d("NFC-Android", "═══════════════════════════════════════════════")
            Log.d("NFC-Android", "   LECTURA + ESCRITURA M1 (MISMA SESIÓN)")
            Log.d("NFC-Android", "═══════════════════════════════════════════════")


            mifareClassic.connect()

            Log.d("NFC-Android", "✓ Conectado a tag M1 (lectura + escritura)")

            // Configurar timeout ANTES de operar
            try {
                mifareClassic.timeout = 2000
                Log.d("NFC-Android", "✓ Timeout configurado: 2000ms")
            } catch (e: Exception) {
                Log.w("NFC-Android", "⚠️ No se pudo configurar timeout: ${e.message}")
            }

            // Delay de estabilización
            Thread.sleep(150)
            Log.d("NFC-Android", "✓ Delay de estabilización completado (150ms)")

            // ===== FASE 1: LECTURA =====
            val uid = tag.id
            val uidHex = bytesToHex(uid)

            Log.d("NFC-Android", "PASO 1: Autenticación para lectura...")

            // Autenticar para lectura
            val (authSuccess, usedDefaultKey) = autenticarM1ConFallback(
                mifareClassic, 1, customKey
            )

            if (!authSuccess) {
                Log.e("NFC-Android", "❌ Autenticación M1 fallida")
                mifareClassic.close()
                return Pair(null, false)
            }

            Log.d("NFC-Android", "✓ Autenticación exitosa, leyendo datos...")

            // Leer TODOS los datos
            val block4 = mifareClassic.readBlock(4) // Magic Number
            val block5 = mifareClassic.readBlock(5) // Saldo
            val block6 = mifareClassic.readBlock(6) // Checksum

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

            val currentTagData = NFCHelper.NFCTagData(
                uid = uidHex,
                protocol = NFCHelper.NFCProtocol.M1_CLASSIC,
                magicNumber = if (tieneMagic) magicNumber else null,
                saldoCentavos = saldoCentavos,
                checksum = if (tieneMagic) checksumBytes else null,
                esVirgen = esVirgen
            )

            // ===== FASE 2: ESCRITURA (MISMA SESIÓN) =====
            Log.d("NFC-Android", "PASO 2: Escribiendo nuevo saldo (misma sesión)...")

            // Determinar si usamos formato multi-saldo o legacy
            if (balanceData != null) {
                // ===== FORMATO MULTI-SALDO (V2) =====
                val bd = balanceData
                Log.d("NFC-Android", "  → Usando formato MULTI-SALDO (v2)")
                Log.d("NFC-Android", "    saldoNormal=${bd.saldoNormal}, cortesia=${bd.saldoCortesia}")
                Log.d("NFC-Android", "    costoTarjeta=${bd.costoTarjetaPagado}, cobrada=${bd.tarjetaCobrada}, bonificada=${bd.tarjetaBonificada}")
                
                // Escribir Magic Number con versión 2
                val block4Data = ByteArray(16)
                for (i in 0 until 16) block4Data[i] = 0
                MAGIC_NUMBER.copyInto(block4Data, 0)  // bytes 0-3: Magic
                block4Data[4] = 2  // byte 4: Versión = 2
                block4Data[5] = bd.flagsToByte()  // byte 5: Flags
                mifareClassic.writeBlock(4, block4Data)
                Log.d("NFC-Android", "✓ Bloque 4 escrito (Magic/Version/Flags)")
                
                // Escribir saldos multi-saldo (Bloque 5)
                val block5Data = ByteArray(16)
                for (i in 0 until 16) block5Data[i] = 0
                intToBytes(bd.saldoNormal).copyInto(block5Data, 0)
                intToBytes(bd.saldoCortesia).copyInto(block5Data, 4)
                intToBytes(bd.costoTarjetaPagado).copyInto(block5Data, 8)
                mifareClassic.writeBlock(5, block5Data)
                Log.d("NFC-Android", "✓ Bloque 5 escrito (Saldos multi-saldo)")
                
                // Checksum legacy basado en saldo disponible
                val checksum = calcularChecksumConSalt(bd.saldoDisponible, salt)
                val block6Data = ByteArray(16)
                for (i in 0 until 16) block6Data[i] = 0
                intToBytes(checksum).copyInto(block6Data, 0)
                mifareClassic.writeBlock(6, block6Data)
                Log.d("NFC-Android", "✓ Bloque 6 escrito (Checksum: $checksum basado en disponible=${bd.saldoDisponible})")
                
            } else {
                // ===== FORMATO LEGACY =====
                Log.d("NFC-Android", "  → Usando formato LEGACY")
                
                if (!tieneMagic) {
                    // Escribir magic number (bloque 4)
                    val block4Data = ByteArray(16)
                    for (i in 0 until 16) {
                        block4Data[i] = 0
                    }
                    MAGIC_NUMBER.copyInto(block4Data, 0)
                    mifareClassic.writeBlock(4, block4Data)
                    Log.d("NFC-Android", "✓ Magic number escrito")
                }

                // Escribir nuevo saldo (bloque 5)
                val block5Data = ByteArray(16)
                for (i in 0 until 16) {
                    block5Data[i] = 0
                }
                intToBytes(nuevoSaldoCentavos).copyInto(block5Data, 0)
                mifareClassic.writeBlock(5, block5Data)
                Log.d("NFC-Android", "✓ Saldo escrito: $nuevoSaldoCentavos centavos")

                // Escribir checksum (bloque 6)
                val nuevoChecksum = calcularChecksumConSalt(nuevoSaldoCentavos, salt)
                val block6Data = ByteArray(16)
                for (i in 0 until 16) {
                    block6Data[i] = 0
                }
                intToBytes(nuevoChecksum).copyInto(block6Data, 0)
                mifareClassic.writeBlock(6, block6Data)
                Log.d("NFC-Android", "✓ Checksum escrito: $nuevoChecksum")
            }

            // 4. Cambiar clave MIFARE si se solicitó (opcional)
            if (usedDefaultKey && cambiarClave && customKey != null) {
                try {
                    val sectorTrailerData = MifareKeyManager.generateSectorTrailer(customKey, customKey)
                    mifareClassic.writeBlock(7, sectorTrailerData)
                    Log.d("NFC-Android", "✓ Clave MIFARE cambiada")
                } catch (e: Exception) {
                    Log.w("NFC-Android", "No se pudo cambiar la clave MIFARE", e)
                }
            }

            // 5. Escribir firma de seguridad HMAC en sector 2 (bloques 8, 9, 10)
            Log.d("NFC-Android", "PASO 3: Escribiendo sector 2 (seguridad HMAC)...")
            
            // Autenticar sector 2
            val auth2 = mifareClassic.authenticateSectorWithKeyA(2, MifareKeyManager.FACTORY_KEY)
            if (!auth2) {
                Log.e("NFC-Android", "  ├─ ❌ CRÍTICO: No se pudo autenticar sector 2")
                throw Exception("No se pudo autenticar sector 2 para escribir firma HMAC")
            }
            Log.d("NFC-Android", "  ├─ ✓ Sector 2 autenticado")

            // Obtener idEmpresa de LocalPOS (máximo 16 caracteres)
            val localPos = LocalPOS.getLocalPOS()
            val idEmpresaLocal = localPos.idEmpresa.let {
                if (it.length > 16) it.substring(0, 16) else it
            }

            // Leer idEmpresa existente del tag (si ya fue inicializado por otra empresa)
            // IMPORTANTE: Si el tag ya tiene datos, NO sobrescribirlos
            val idEmpresaExistente: String? = try {
                val blockBytes = mifareClassic.readBlock(8)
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
                Log.d("NFC-Android", "  ├─ Conservando idEmpresa existente: $idEmpresaExistente")
                idEmpresaExistente
            } else {
                // Tag nuevo o no inicializado: usar empresa local y escribirla
                Log.d("NFC-Android", "  ├─ Escribiendo idEmpresa: $idEmpresaLocal")
                val empresaBytes = idEmpresaLocal.toByteArray(Charsets.UTF_8)
                val empresaBlock = ByteArray(16) { 0 }
                empresaBytes.copyInto(empresaBlock, 0, 0, minOf(empresaBytes.size, 16))
                mifareClassic.writeBlock(8, empresaBlock)
                idEmpresaLocal
            }

            // ===== ANTI-REPLAY: Leer writeCounter existente del tag =====
            val writeCounterExistente: Int = try {
                val counterBlock = mifareClassic.readBlock(9)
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
            mifareClassic.writeBlock(9, counterBlockData)
            
            // VERIFICACIÓN: Leer de vuelta y confirmar que se escribió correctamente
            val counterVerificado = mifareClassic.readBlock(9)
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
            val signature = NfcSecurityManager.calculateSignatureMultiBalance(
                uidHex, bdParaFirmar, nuevoWriteCounter, idEmpresa, secretKey
            )
            val signatureHexDebug = signature.joinToString("") { "%02X".format(it) }
            Log.d("NFC-Android", "  ├─   → Firma V2 calculada: $signatureHexDebug")

            // Escribir firma de 16 bytes en bloque 10
            mifareClassic.writeBlock(10, signature)
            
            // VERIFICACIÓN: Leer de vuelta y confirmar que se escribió correctamente
            val firmaVerificada = mifareClassic.readBlock(10)
            val firmaVerificadaHex = firmaVerificada.joinToString(""){ "%02X".format(it) }
            if (!firmaVerificada.contentEquals(signature)) {
                Log.e("NFC-Android", "  ├─ ❌ VERIFICACIÓN FALLÓ: firma esperada=$signatureHexDebug, leída=$firmaVerificadaHex")
                throw Exception("Verificación de firma HMAC falló")
            }
            Log.d("NFC-Android", "  ├─ ✓ Firma HMAC verificada: $firmaVerificadaHex")

            mifareClassic.close()

            Log.d("NFC-Android", "✓✓✓ Escritura M1 completada exitosamente en misma sesión ✓✓✓")

            return Pair(currentTagData, true)

        } catch (e: Exception) {
            Log.e("NFC-Android", "Error en readAndWriteM1InSameSession", e)
            try { mifareClassic.close() } catch (_: Exception) {}
            return Pair(null, false)
        }
    }

    private fun readTagM0(tag: Tag): NFCHelper.NFCTagData? {
        val mifareUltralight = MifareUltralight.get(tag) ?: return null

        try {
            mifareUltralight.connect()

            val uid = tag.id
            val uidHex = bytesToHex(uid)

            // Bloques 4, 5, 6 en Ultralight (cada bloque = 4 bytes, empezamos en página 4)
            val dataBlocks = mifareUltralight.readPages(4)

            val magicNumber = dataBlocks.copyOfRange(0, 4)
            val saldoBytes = dataBlocks.copyOfRange(4, 8)
            val checksumBytes = dataBlocks.copyOfRange(8, 12)

            val tieneMagic = validarMagicNumber(magicNumber)
            val esVirgen = !tieneMagic

            Log.d("NFC-Android", "M0 - UID: $uidHex, Magic: ${bytesToHex(magicNumber)}, Saldo raw: ${bytesToHex(saldoBytes)}, Checksum: ${bytesToHex(checksumBytes)}")
            Log.d("NFC-Android", "M0 - tieneMagic: $tieneMagic, esVirgen: $esVirgen")

            // Calcular salt basado en UID para tags M0 (consistente con M1)
            val salt = MifareKeyManager.generateSaltForUID(uidHex)

            var saldoCentavos = 0
            
            if (tieneMagic) {
                saldoCentavos = bytesToInt(saldoBytes)
                val checksumLeido = bytesToInt(checksumBytes)
                // Calcular checksum esperado con salt basado en UID
                val checksumEsperado = calcularChecksumConSalt(saldoCentavos, salt)
                Log.d("NFC-Android", "M0 - Saldo: $saldoCentavos centavos, Checksum leído: $checksumLeido, Checksum esperado: $checksumEsperado, Salt: $salt")
                
                if (checksumLeido != checksumEsperado) {
                    Log.w("NFC-Android", "✗ Checksum inválido en tag M0 (no coincide)")
                    saldoCentavos = 0
                } else {
                    Log.d("NFC-Android", "✓ Checksum M0 válido")
                }
            }

            mifareUltralight.close()

            return NFCHelper.NFCTagData(
                uid = uidHex,
                protocol = NFCHelper.NFCProtocol.M0_ULTRALIGHT,
                magicNumber = if (tieneMagic) magicNumber else null,
                saldoCentavos = saldoCentavos,
                checksum = if (tieneMagic) checksumBytes else null,
                esVirgen = esVirgen
            )

        } catch (e: Exception) {
            Log.e("NFC-Android", "Error leyendo tag M0", e)
            try { mifareUltralight.close() } catch (_: Exception) {}
            return null
        }
    }

    companion object {
        // Magic number para identificar tags inicializados por la app
        private val MAGIC_NUMBER = byteArrayOf(0x50, 0x42, 0x45, 0x52)
    }

    private var minWriteCounter: Int = 0


}
