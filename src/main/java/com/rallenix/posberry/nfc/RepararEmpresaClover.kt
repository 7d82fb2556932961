/*
 * Repairs a card's company ownership on a Clover reader while keeping its balances. It polls the
 * reader until a card appears and checks that its UID matches the diagnosed card. It then computes
 * a new signature and a salted checksum for the current POS's idEmpresa and an incremented write
 * counter. It writes the checksum, idEmpresa, signature and counter blocks, and posts each UI
 * change on the Main dispatcher. Any exception thrown along the way ends in an error state showing
 * its message.
 */
package com.rallenix.posberry.nfc

import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.ui.AlertaMejoradaDialog
import com.clover.sdk.v3.mifare.connector.IMifareCardReaderClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun repararEmpresaClover(
        activity: NFCAdminToolsActivity,
        diagnostico: NFCAdminToolsActivity.DiagnosticoTarjeta,
        client: IMifareCardReaderClient
) {
    try {
        val uidOriginal = diagnostico.uid
        val localPOS = LocalPOS.getLocalPOS()
        // Only the first 16 characters of the POS company id are used, and the same value feeds
        // the secret key, the signature and block 8, so all three agree.
        val idEmpresaActual = localPOS.idEmpresa.take(16)
        // The counter goes up by one, for example 7 becomes 8, and the signature is computed over
        // this new value so it matches what block 9 will hold.
        val nuevoCounter = diagnostico.writeCounterTarjeta + 1

        Log.d("NFC-AdminTools", "Esperando tarjeta para reparar empresa...")

        // ✅ PASO 2: Esperar detección de la MISMA tarjeta
        var uidEncontrado: String? = null
        // Every one of the four block writes below uses this same key string.
        val defaultKey = "FFFFFFFFFFFF"

        // Polls at most 30 times with a 500 ms pause after each miss, so it waits about 15 seconds
        // before giving up.
        for (intento in 1..30) {
            try {
                val persistentData = client.cardUuid()
                if (persistentData != null && persistentData.cardCardUuid != null) {
                    uidEncontrado = persistentData.cardCardUuid
                    Log.d("NFC-AdminTools", "Tarjeta detectada: $uidEncontrado")
                    break
                }
            } catch (e: Exception) {}
            Thread.sleep(500)

            // Refreshes the waiting message on attempts 4, 8, and so on up to 28, which is seven
            // updates at most.
            if (intento % 4 == 0) {
                withContext(Dispatchers.Main) { activity.mostrarEsperaTarjeta(intento) }
            }
        }

        if (uidEncontrado == null) {
            withContext(Dispatchers.Main) { activity.mostrarNoDetectada() }
            return
        }

        // ✅ PASO 3: Verificar que es la MISMA tarjeta
        if (!uidEncontrado.equals(uidOriginal, ignoreCase = true)) {
            // The comparison ignores case, so "04ab" and "04AB" match. A different UID stops the
            // repair before anything is written.
            withContext(Dispatchers.Main) {
                activity.mostrarUidDiferente(uidOriginal, uidEncontrado)
            }
            return
        }

        withContext(Dispatchers.Main) {
            activity.mostrarReparandoEmpresa()
        }

        // ✅ PASO 4: Recalcular checksum con nuevo counter
        val nuevoBalance =
                NFCHelper.NFCBalanceData(
                        diagnostico.saldoNormal,
                        diagnostico.saldoCortesia,
                        diagnostico.costoTarjeta,
                        diagnostico.costoTarjeta > 0,
                        false
                )

        // The key and signature are derived from the POS's idEmpresa, not the one stored on the
        // card, and this is what moves the card to this company.
        val secretKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresaActual)
        val newSignature =
                NfcSecurityManager.calculateSignatureMultiBalance(
                        uidEncontrado,
                        nuevoBalance,
                        nuevoCounter,
                        idEmpresaActual,
                        secretKey
                )

        // The salt depends on the UID, so the same balance gives a different checksum on each
        // card.
        val salt = MifareKeyManager.generateSaltForUID(uidEncontrado)
        val newChecksum =
                activity.calcularChecksumConSalt(nuevoBalance.saldoDisponible, salt)

        Log.d("NFC-AdminTools", "Reparando empresa Clover:")
        Log.d("NFC-AdminTools", "  UID: $uidEncontrado")
        Log.d("NFC-AdminTools", "  idEmpresa nuevo: $idEmpresaActual")
        Log.d("NFC-AdminTools", "  Saldo normal: ${diagnostico.saldoNormal}")
        Log.d("NFC-AdminTools", "  Saldo cortesia: ${diagnostico.saldoCortesia}")
        Log.d("NFC-AdminTools", "  Nuevo counter: $nuevoCounter")

        // Preparar datos de bloques
        val checksumData =
                activity.intToBytes(newChecksum) +
                        ByteArray(12) {
                            0
                        }
        // take(16) limits the block to 16 bytes. If intToBytes returns 4 bytes, the 12 zero bytes
        // fill it out to exactly 16.
        val checksumHex = activity.byteArrayToHexString(
                checksumData.take(16).toByteArray()
        )

        // copyOf(16) pads with zero bytes or cuts the encoded id. A multi-byte UTF-8 character can
        // make 16 characters longer than 16 bytes.
        val empresaData = idEmpresaActual.toByteArray(Charsets.UTF_8).copyOf(16)
        val empresaHex = activity.byteArrayToHexString(empresaData)

        val counterData =
                activity.intToBytes(nuevoCounter) +
                        ByteArray(12) {
                            0
                        }
        val counterHex = activity.byteArrayToHexString(counterData.take(16).toByteArray())

        // copyOf(16) makes the signature exactly one 16-byte block, padding with zeros if it is
        // shorter.
        val signatureData = newSignature.copyOf(16)
        val signatureHex = activity.byteArrayToHexString(signatureData)

        // ✅ PASO 5: Escribir bloques actualizados
        var exito = true
        // Uses a non-short-circuit "and", so all four writes are tried even after one fails, and
        // exito ends true only if every write succeeded.
        exito =
                exito and
                        activity.escribirBloqueClover(
                                client,
                                6,
                                defaultKey,
                                checksumHex,
                                "Checksum"
                        )
        exito =
                exito and
                        activity.escribirBloqueClover(
                                client,
                                8,
                                defaultKey,
                                empresaHex,
                                "idEmpresa"
                        )
        exito =
                exito and
                        activity.escribirBloqueClover(
                                client,
                                10,
                                defaultKey,
                                signatureHex,
                                "Firma"
                        )
        exito =
                exito and
                        // The counter block is written last, after the checksum, idEmpresa and
                        // signature blocks.
                        activity.escribirBloqueClover(
                                client,
                                9,
                                defaultKey,
                                counterHex,
                                "Counter"
                        )

        if (exito) {
            Log.d("NFC-AdminTools", "✓ Empresa reparada exitosamente")

            withContext(Dispatchers.Main) {
                activity.actualizarEstado(
                        "Empresa reparada exitosamente",
                        NFCAdminToolsActivity.EstadoUI.EXITO
                )

                // The total is shown in units divided by 100. For example, 1250 plus 250 shows as
                // 15.0. Only the first 8 UID characters are displayed.
                AlertaMejoradaDialog.exito(
                        activity,
                        "Empresa Reparada",
                        "La tarjeta ahora pertenece a esta empresa.\n\n" +
                                "UID: ${uidEncontrado.take(8)}...\n" +
                                "Saldo mantenido: ${(diagnostico.saldoNormal + diagnostico.saldoCortesia) / 100.0}"
                )

                // Clears the last read and turns detection back on, so the next card presented is
                // read fresh.
                activity.ultimaLectura = null
                activity.permitirDeteccion = true
            }
        } else {
            withContext(Dispatchers.Main) {
                activity.actualizarEstado(
                        "Error escribiendo bloques\nReintenta acercando la tarjeta",
                        NFCAdminToolsActivity.EstadoUI.ERROR
                )
            }
        }
    } catch (e: Exception) {
        // Catches failures from the POS lookup, key derivation, signature computation or block
        // writes, and turns them into the error UI.
        Log.e("NFC-AdminTools", "Error reparando empresa Clover", e)
        withContext(Dispatchers.Main) {
            activity.actualizarEstado(
                    "Error: ${e.message}",
                    NFCAdminToolsActivity.EstadoUI.ERROR
            )
        }
    }
}
