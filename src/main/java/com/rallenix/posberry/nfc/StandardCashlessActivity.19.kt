package com.rallenix.posberry.nfc

import android.util.Log
import android.view.View
import android.widget.TextView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Movcaja
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.android.material.progressindicator.CircularProgressIndicator
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StandardCashlessActivity : BaseActivity() {

    companion object {
        private const val TAG = "Cashless"
    }

    enum class FeedbackTipo {
        SUCCESS,
        ERROR,
        WARNING
    }

    /**
     * Registra el egreso de caja cuando un usuario retira saldo de su tarjeta NFC Wallet.
     *
     * @param montoRetiro Monto que se retira de la tarjeta
     * @param tagUid UID de la tarjeta NFC
     * @param esRetiroTotal Si es retiro total (formateo)
     */
    suspend fun registrarEgresoCaja(montoRetiro: Double, tagUid: String, esRetiroTotal: Boolean = false) {
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.d(TAG, "REGISTRANDO EGRESO DE CAJA (RETIRO NFC WALLET)")
        Log.d(TAG, "Monto: ${formatearSaldo(montoRetiro)}")
        Log.d(TAG, "UID: $tagUid")
        Log.d(TAG, "Retiro total (RESET): $esRetiroTotal")
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

        // Los errores se registran y notifican sin propagarse al llamador
        val cajaId = try {
            // If reading the open register fails, the user is notified on the main thread and
            // nothing is written.
            Globales.obtenerCajaAbierta(this@StandardCashlessActivity)
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error al registrar egreso de caja", e)
            withContext(Dispatchers.Main) {
                registrarEgresoCajaError(this@StandardCashlessActivity, e)
            }
            return
        }

        // A null or empty id means no register is open. The withdrawal is then not recorded in the
        // cash book.
        if (cajaId.isNullOrEmpty()) {
            Log.e(TAG, "❌ No hay caja abierta")
            withContext(Dispatchers.Main) {
                registrarEgresoCajaSinCaja(this@StandardCashlessActivity)
            }
            return
        }

        // Any failure here, including a null database from the !! calls, is logged and reported on
        // the main thread. It is never rethrown.
        try {
            // Obtener el tipo de movimiento "Retiro de saldo NFC" (tipoMovcaja = 41)
            val database = POSBerryRoomDatabase.getDatabase(this@StandardCashlessActivity)!!
            val tiposmovcajaDao = database.tiposmovcajaDao()
            val movcajaDao = POSBerryRoomDatabase.getDatabase(this@StandardCashlessActivity)!!.movcajaDao()

            // The lowest id of type 41 is stored as tipomovcaja.
            val tiposCajaList = tiposmovcajaDao.traerIdMinimoPorTipo(41) // 41 = Retiro de saldo NFC
            val idTipoMov = tiposCajaList

            Log.d(TAG, "Tipo de movimiento: Retiro de saldo NFC (ID: $idTipoMov)")

            // Crear un soloconcepto descriptivo
            val movcajaId = UUID.randomUUID().toString()
            val idEmpresa = LocalPOS.getLocalPOS().idEmpresa
            val idPV = LocalPOS.getLocalPOS().idPV
            val fechaMovimiento = Globales.nowString()
            // The caller passes a positive amount and it is stored negated: 1500.0 is saved as
            // -1500.0.
            val monto = montoRetiro * -1 // Negativo porque es un egreso
            var soloconcepto = if (!esRetiroTotal) {
                "Retiro de saldo NFC - UID: $tagUid - Saldo retirado: ${formatearSaldo(montoRetiro)}"
            } else {
                "Retiro TOTAL de saldo NFC (Formateo) - UID: $tagUid - Saldo retirado: ${formatearSaldo(montoRetiro)}"
            }
            // Only the part before the first "@" is kept. A name with no "@" is kept whole.
            val usuario = LocalPOS.getLocalPOS().usuario.split("@")[0]
            val fechaSincronizacion = Globales.nowString()

            // Referencia para identificar el egreso:
            // - Retiro normal: "NFC:{uid}"
            // - Retiro total (formateo): "NFC:{uid}|RESET"
            var referenciaMovimiento = if (!esRetiroTotal) "NFC:${tagUid}" else "NFC:${tagUid}|RESET"

            // Crear el registro de movimiento
            val movcaja = Movcaja(
                id = movcajaId,
                idEmpresa = idEmpresa,
                idCaja = cajaId,
                idApertura = idPV,
                fecha = fechaMovimiento,
                monto = monto, // Negativo
                origen = "Retiro de saldo NFC",
                tipo = "T",
                concepto = soloconcepto,
                formapago = "EFECTIVO",
                anulado = "F",
                tipomovcaja = idTipoMov,
                referenciaNumber = referenciaMovimiento,
                nombreusuario =usuario,
                fechasync = fechaSincronizacion
            )

            // The success logs below run only if this insert returns without throwing.
            movcajaDao.insertarMovcaja(movcaja)

            Log.d(TAG, "✅ Egreso de caja registrado exitosamente")
            Log.d(TAG, "   - Tipo: Retiro de saldo NFC")
            Log.d(TAG, "   - Monto: ${formatearSaldo(montoRetiro)}")
            Log.d(TAG, "   - UID Tag: $tagUid")

        } catch (e: Exception) {
            Log.e(TAG, "❌ Error al registrar egreso de caja", e)
            withContext(Dispatchers.Main) {
                registrarEgresoCajaError(this@StandardCashlessActivity, e)
            }
        }
    }

    /**
     * Calcula el checksum V1 del saldo para el UID dado.
     */
    private fun calcularChecksum(saldoCentavos: Int, uid: String): Int {
        val uidSalt = MifareKeyManager.generateSaltForUID(uid)
        // The salt from the UID goes into the hashed text, so the checksum depends on both the
        // balance and the card.
        val data = "$saldoCentavos:$uidSalt"
        var hash = 0
        for (char in data) {
            // Shifting left by 5 and subtracting once multiplies by 31, with Int overflow wrapping
            // silently. From 0, the chars '1' (49) then '0' (48) give 49, then 49 * 31 + 48 =
            // 1567.
            hash = (hash shl 5) - hash + char.code
            hash = hash and hash
        }
        // The balance is mixed in twice: multiplied by 31 outside the hash and as text inside it.
        // A balance of 100 gives 3100 before the xor.
        return (saldoCentavos * 31) xor hash
    }

    /**
     * Crea AtomicWriteData con firma V2 multi-saldo.
     *
     * La firma V2 cubre saldoNormal + saldoCortesia + costoTarjetaPagado.
     *
     * @param tagData Datos actuales de la tarjeta
     * @param nuevoSaldoCentavos Nuevo saldo disponible tras la operación
     * @param balanceData Datos completos multi-saldo. Si es null, se crean a partir de nuevoSaldoCentavos.
     * @return AtomicWriteData listo para escribir
     */
    private fun crearAtomicWriteData(
        tagData: NFCHelper.NFCTagData,
        nuevoSaldoCentavos: Int,
        balanceData: NFCHelper.NFCBalanceData? = null
    ): NFCHelper.AtomicWriteData {
        val uid = tagData.uid
        // A card with no counter counts as 0, so its first write stores 1.
        val currentWriteCounter = tagData.writeCounter ?: 0
        // The V2 signature covers this incremented counter, so the signed value and the written
        // value must be the same.
        val newWriteCounter = currentWriteCounter + 1

        // Obtener idEmpresa (máximo 16 caracteres)
        var idEmpresaTruncado = LocalPOS.getLocalPOS().idEmpresa ?: ""
        // The same truncated id is used for the key lookup, the signature and the written data.
        // All three must keep using it. A null id becomes an empty string.
        if (idEmpresaTruncado.length > 16) {
            idEmpresaTruncado = idEmpresaTruncado.substring(0, 16)
        }

        // Crear o usar balanceData proporcionado
        val effectiveBalanceData = balanceData ?: NFCHelper.NFCBalanceData(
            saldoNormal = nuevoSaldoCentavos,
            saldoCortesia = 0,
            costoTarjetaPagado = 0,
            costoTarjetaEsCompra = !tagData.isVirgin, // true solo si NO es virgen
            cortesiaExpirada = false
        )

        // Checksum basado en saldoDisponible
        val saldoDisponibleReal = effectiveBalanceData.saldoDisponible
        // The checksum uses saldoDisponible of the effective data, not nuevoSaldoCentavos. The two
        // can differ when balanceData is supplied.
        val checksumV1 = calcularChecksum(saldoDisponibleReal, uid)

        // Calcular firma V2 multi-balance usando balanceData (o el creado arriba)
        val empresaKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresaTruncado)

        val firmaV2 = NfcSecurityManager.calculateSignatureMultiBalance(
            uid, effectiveBalanceData, newWriteCounter, idEmpresaTruncado, empresaKey
        )

        // Log de diagnóstico
        Log.d(TAG, "📝 AtomicWriteData creado (V2 multi-saldo):")
        Log.d(TAG, "   ├─ UID: $uid")
        Log.d(TAG, "   ├─ SaldoNormal: ${effectiveBalanceData.saldoNormal} centavos")
        Log.d(TAG, "   ├─ SaldoCortesia: ${effectiveBalanceData.saldoCortesia}")
        Log.d(TAG, "   ├─ CostoTarjeta: ${effectiveBalanceData.costoTarjetaPagado}")
        Log.d(TAG, "   ├─ SaldoDisponible: ${effectiveBalanceData.saldoDisponible} centavos (usado para checksum)")
        Log.d(TAG, "   ├─ Checksum: $checksumV1")
        Log.d(TAG, "   ├─ WriteCounter: $newWriteCounter")
        Log.d(TAG, "   ├─ idEmpresa: $idEmpresaTruncado")
        Log.d(TAG, "   └─ Firma V2: ${firmaV2.joinToString("") { "%02X".format(it) }}")

        // Determinar si necesitamos formatear el UID
        val formatearUID = tagData.isVirgin && nfcProtocol == NFCHelper.NFCProtocol.M1_CLASSIC

        // Format is requested only for a virgin card on M1_CLASSIC. The default protocol is
        // M0_ULTRALIGHT.
        return NFCHelper.AtomicWriteData(
            uid = uid,
            protocol = nfcProtocol,
            saldoCentavos = nuevoSaldoCentavos,
            checksum = checksumV1,
            writeCounter = newWriteCounter,
            firmaV2 = firmaV2,
            idEmpresa = idEmpresaTruncado,
            formatearUID = formatearUID,
            balanceData = effectiveBalanceData,
            configVersion = 2
        )
    }

    /**
     * Volatile so a change made on one thread is seen by reads on another.
     */
    @Volatile
    private var cargaEnProceso = false
    /**
     * This counter has no upper limit. It grows by one on every entry into recovery mode.
     */
    private var recoveryRetryCount = 0
    private var enModoRecuperacion = false
    private lateinit var tvMensajeNFC: TextView
    private lateinit var progressIndicator: CircularProgressIndicator
    private var nfcProtocol = NFCHelper.NFCProtocol.M0_ULTRALIGHT

    /**
     * Marks recovery mode, asks the user to tap the card again and frees the load flag so a new
     * read can begin.
     */
    private fun entrarModoRecuperacion(motivo: String) {
        recoveryRetryCount++
        enModoRecuperacion = true
        Log.w(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.w(TAG, "   ENTRANDO EN MODO RECUPERACIÓN")
        Log.w(TAG, "   Motivo: $motivo")
        Log.w(TAG, "   Retry: $recoveryRetryCount (SIN LÍMITE)")
        Log.w(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

        // The views are updated through runOnUiThread, so this method can be called off the main
        // thread.
        runOnUiThread {
            tvMensajeNFC.text = "⚠️ Tarjeta alejada\n\nAcerque la tarjeta de nuevo\npara verificar y completar\n\n(Intento $recoveryRetryCount)"
            progressIndicator.visibility = View.VISIBLE
            mostrarFeedbackSaldo(FeedbackTipo.WARNING)
        }
        // The flag is cleared right after posting the UI update, which may run later than this
        // line.
        cargaEnProceso = false
    }
}
