package com.rallenix.posberry.nfc

import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.util.Log
import java.io.IOException

class AndroidNFCHelper : NFCHelper {

    private var currentTag: Tag? = null

    companion object

    // =========================================================================================
    // LECTURA DE TAG M1 (MIFARE Classic)
    // =========================================================================================

    /**
     * Lee y valida un tag MIFARE Classic usando el sistema de autenticación en cascada
     *
     * VALIDACIÓN: magic number + checksum con salt derivado del UID.
     * Si el checksum no coincide, se devuelve el saldo vacío.
     */
    private fun readTagM1(tag: Tag, customKey: ByteArray?, skipChecksumValidation: Boolean): NFCTagData? {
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
            Thread.sleep(150)
            Log.d("NFC-Android", "✓ Delay de estabilización completado (150ms)")

            // ⚠️ LOGGING CRÍTICO: Identificar problemas en autenticación
            val uidHexForAuth = bytesToHex(uid)
            Log.d("NFC-Android", "Iniciando autenticación M1 (sector 1)...")

            // ✅ Autenticar usando sistema de fallback
            val (authSuccess, isNewTag) = autenticarM1ConFallback(mifareClassic, 1, customKey)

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
            val headerBlock = mifareClassic.readBlock(4)
            val saldoBlock = mifareClassic.readBlock(5)
            val checksumBlock = mifareClassic.readBlock(6)

            val headerMagic = headerBlock.copyOfRange(0, 4)

            // Determinar tipo de tag: NUEVO o CON MAGIC
            val tieneMagicNumber = validarMagicNumber(headerMagic)
            val esNuevoTag = !tieneMagicNumber

            // Leer formatVersion (byte 4) y flags (byte 5) desde el header (bloque 4)
            // formatVersion: 2 = Multi-saldo; cualquier otro valor = Legacy/v1 (1 saldo)
            val formatVersion: Byte
            val flags: Byte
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
                saldo = if (esNuevoTag || !tieneMagicNumber) 0 else bytesToInt(saldoBytes)
                multiSaldoData = if (!esNuevoTag) NFCBalanceData.fromLegacySaldo(saldo, true) else null
                Log.d("NFC-Android", "  ═══ FORMATO LEGACY/V1 ═══")
                Log.d("NFC-Android", "  Saldo: $saldo centavos")
            }

            // Validar checksum: solo para tags CON magic number (que pueden tener checksum válido)
            if (!esNuevoTag && tieneMagicNumber) {
                val checksumBytesRead = checksumBlock.copyOfRange(0, 4)
                val checksumValue = bytesToInt(checksumBytesRead)

                // ✅ Para v2, validar con saldoDisponible; para v1, validar con saldo
                val saldoParaValidar = if (formatVersion == 2.toByte()) multiSaldoData?.saldoDisponible ?: 0 else saldo
                val checksumCalculado = calcularChecksumConSalt(saldoParaValidar, salt)
                Log.d("NFC-Android", "M1 - Checksum leído: $checksumValue, esperado: $checksumCalculado (saldo=$saldoParaValidar)")

                if (!validarChecksumConSalt(saldoParaValidar, checksumValue, salt)) {
                    // Checksum inválido: se descarta el saldo leído
                    Log.w("NFC-Android", "✗ Checksum inválido en tag M1 (no coincide)")
                    multiSaldoData = NFCBalanceData.empty()
                    saldo = 0
                } else {
                    Log.d("NFC-Android", "✓ Checksum M1 válido")
                }
            }

            // Leer metadata del sector 2 (bloques 8-10)
            var idEmpresa: String? = null
            var writeCounter: Int? = null
            var signatureBytes: ByteArray? = null

            // Autenticar sector 2 (clave de fábrica o personalizada) para leer la metadata
            var sector2Authenticated = false
            try {
                val magicKeyA = MifareKeyManager.FACTORY_KEY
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
                    val idEmpresaBlock = mifareClassic.readBlock(8)
                    val firstNonZero = idEmpresaBlock.indexOfFirst { it != 0.toByte() && it != 0xFF.toByte() }
                    if (firstNonZero >= 0) {
                        idEmpresa = idEmpresaBlock.takeWhile { it != 0.toByte() }.toByteArray().toString(Charsets.UTF_8).trim()
                        if (idEmpresa.isEmpty()) idEmpresa = null
                        Log.d("NFC-Android", "✓ idEmpresa leído: $idEmpresa")
                    }
                } catch (e: Exception) {
                    Log.w("NFC-Android", "⚠️ No se pudo leer idEmpresa: ${e.message}")
                }

                try {
                    // Leer bloque 9: writeCounter (4 bytes como Int)
                    val counterBlock = mifareClassic.readBlock(9)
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
                    val sigBlock = mifareClassic.readBlock(10)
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

            return NFCTagData(
                uid = uidStr,
                protocol = NFCProtocol.M1_CLASSIC,
                header = if (tieneMagicNumber) headerMagic.copyOfRange(0, 4) else null,
                saldo = saldo,
                // Solo leer checksum si tiene magic pattern válido
                checksum = if (!esNuevoTag) checksumBlock.copyOfRange(0, 4) else null,
                // ✅ CRÍTICO: Nuevo si NO tiene magic pattern
                esNuevo = esNuevoTag,
                idEmpresa = idEmpresa,
                writeCounter = writeCounter,
                signature = signatureBytes,
                // Multi-saldo v2
                multiSaldoData = multiSaldoData,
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
        val tag = currentTag ?: return false

        return when (protocol) {
            NFCProtocol.M0_ULTRALIGHT -> writeTagM0MultiSaldo(tag, balanceData, forzarIdEmpresa)
            NFCProtocol.M1_CLASSIC -> writeTagM1MultiSaldo(tag, balanceData, customKey, cambiarClave, forzarIdEmpresa)
        }
    }
}
