package com.rallenix.posberry.nfc

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NFCAdminToolsActivity : BaseActivity() {

    companion object

    private suspend fun crearDiagnosticoDesdeTagData(
        tagData: NFCHelper.NFCTagData
    ): DiagnosticoTarjeta {
        val localPOS = LocalPOS.getLocalPOS()
        // The system company id keeps only its first 16 characters before being compared with the
        // card's id, ignoring case.
        val empresaSistema = if (localPOS.idEmpresa.length > 16) {
            localPOS.idEmpresa.substring(0, 16)
        } else {
            localPOS.idEmpresa
        }

        // Without structured balance data, the balance is built from saldo alone.
        val balanceData = tagData.balanceData ?: NFCHelper.NFCBalanceData(tagData.saldo)
        val tieneDatosFirma = tagData.signature != null &&
            tagData.writeCounter != null &&
            tagData.idEmpresa != null

        // If the signature, counter or company is missing, the signature counts as invalid.
        val firmaValida = if (tieneDatosFirma) {
            val secretKey = NfcSecurityManager.getEmpresaSecretKey(tagData.idEmpresa!!)
            NfcSecurityManager.validateSignatureMultiBalance(
                tagData.uid,
                balanceData,
                tagData.writeCounter!!,
                tagData.idEmpresa!!,
                tagData.signature!!,
                secretKey
            )
        } else {
            false
        }

        // The checksum is stored big-endian in the first 4 bytes
        val checksumArray = tagData.checksum
        val checksumValido = if (checksumArray != null && checksumArray.size >= 4) {
            // Masking with 0xFF stops sign extension. For example, bytes 00 00 01 F4 read as 500.
            val checksumLeido = ((checksumArray[0].toInt() and 0xFF) shl 24) or
                ((checksumArray[1].toInt() and 0xFF) shl 16) or
                ((checksumArray[2].toInt() and 0xFF) shl 8) or
                (checksumArray[3].toInt() and 0xFF)
            val salt = MifareKeyManager.generateSaltForUID(tagData.uid)
            // The checksum covers only saldoDisponible, salted per card UID.
            checksumLeido == calcularChecksumConSalt(balanceData.saldoDisponible, salt)
        } else {
            false
        }

        // Last write counter recorded locally for this card's cash movements
        val ultimoCounterLocal = withContext(Dispatchers.IO) {
            // With no database the local counter stays null.
            val database = POSBerryRoomDatabase.getDatabase(this@NFCAdminToolsActivity) ?: return@withContext null
            // This lookup uses the untruncated company id.
            database.movcajaDao()?.obtenerUltimoWriteCounter("NFC:${tagData.uid}%", localPOS.idEmpresa)
        }

        val estadoGlobal = determinarEstadoGlobal(
            idEmpresaTarjeta = tagData.idEmpresa,
            idEmpresaSistema = empresaSistema,
            firmaValida = firmaValida,
            checksumValido = checksumValido,
            writeCounterTarjeta = tagData.writeCounter ?: 0,
            ultimoCounterLocal = ultimoCounterLocal,
            saldoNormal = balanceData.saldoNormal
        )

        return DiagnosticoTarjeta(
            uid = tagData.uid,
            protocol = tagData.protocol,
            formatVersion = tagData.formatVersion,
            saldoNormal = balanceData.saldoNormal,
            saldoCortesia = balanceData.saldoCortesia,
            costoTarjeta = balanceData.costoTarjetaPagado,
            saldoDisponible = balanceData.saldoDisponible,
            writeCounter = tagData.writeCounter ?: 0,
            ultimoCounterLocal = ultimoCounterLocal,
            checksumValido = checksumValido,
            firmaValida = firmaValida,
            idEmpresa = tagData.idEmpresa,
            idEmpresaSistema = empresaSistema,
            estadoGlobal = estadoGlobal,
            signature = tagData.signature,
            rawTagData = tagData
        )
    }

    private fun determinarEstadoGlobal(
        idEmpresaTarjeta: String?,
        idEmpresaSistema: String,
        firmaValida: Boolean,
        checksumValido: Boolean,
        writeCounterTarjeta: Int,
        ultimoCounterLocal: Int?,
        saldoNormal: Int
    ): SecurityValidationResult {
        // Order matters because the first matching branch wins. A zero-balance card with no
        // company or a zero counter is always reported as blank before the company, signature or
        // counter checks run.
        return when {
            saldoNormal == 0 && (idEmpresaTarjeta.isNullOrBlank() || writeCounterTarjeta == 0) ->
                SecurityValidationResult.TARJETA_VIRGEN

            !idEmpresaTarjeta.isNullOrBlank() && !idEmpresaTarjeta.equals(idEmpresaSistema, ignoreCase = true) ->
                SecurityValidationResult.OTRA_EMPRESA

            // A bad signature is flagged only when there is a normal balance. A zero-balance card
            // with an invalid signature can still reach VALIDA.
            saldoNormal > 0 && !firmaValida ->
                SecurityValidationResult.FIRMA_INVALIDA_CLONADA

            // A card counter below the last locally recorded one flags the card. A null local
            // counter skips this check.
            ultimoCounterLocal != null && writeCounterTarjeta < ultimoCounterLocal ->
                SecurityValidationResult.CONTADOR_SOSPECHOSO

            saldoNormal > 0 && (idEmpresaTarjeta.isNullOrBlank() || !checksumValido) ->
                SecurityValidationResult.DATOS_INCOMPLETOS

            else -> SecurityValidationResult.VALIDA
        }
    }

}
