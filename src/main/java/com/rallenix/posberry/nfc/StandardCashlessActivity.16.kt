package com.rallenix.posberry.nfc

import android.util.Log
import android.widget.EditText
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.data.Movcaja
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.payment.PaymentResult
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StandardCashlessActivity : BaseActivity() {

    private lateinit var etMonto: EditText

    private var button0: ButtonSound? = null
    private var button1: ButtonSound? = null
    private var button2: ButtonSound? = null
    private var button3: ButtonSound? = null
    private var button4: ButtonSound? = null
    private var button5: ButtonSound? = null
    private var button6: ButtonSound? = null
    private var button7: ButtonSound? = null
    private var button8: ButtonSound? = null
    private var button9: ButtonSound? = null
    private var buttonPunto: ButtonSound? = null
    private var buttonBorrar: ButtonSound? = null

    // Variables temporales para el registro de movimiento de caja
    private var montoCarga: Double = 0.0
    /**
     * These flags and lastPaymentResult must be set before registrarMovimientoCaja runs.
     * lastPaymentResult is read only when neither flag is true.
     */
    private var cargaEfectivo: Boolean = false
    private var cargaCortesia: Boolean = false
    private var lastPaymentResult: PaymentResult.Success? = null

    // ─────────────────────────────────────────────────────────────
    // Registro de Movimiento de Caja
    // ─────────────────────────────────────────────────────────────

    /**
     * Registra el movimiento de caja según tipo de pago
     *
     * - Efectivo y tarjetas: registra el monto de la carga
     * - Cortesía: registra el movimiento con importe 0 (NO suma en caja)
     *
     * @param saldoAnterior Saldo antes de la carga
     * @param saldoNuevo Saldo después de la carga
     * @param tagUid UID del TAG NFC
     * @param writeCounter Contador de escrituras del TAG
     */
    private suspend fun registrarMovimientoCaja(
        saldoAnterior: Double,
        saldoNuevo: Double,
        tagUid: String?,
        writeCounter: Int? = null
    ) {
        Log.d(TAG, "registrarMovimientoCaja() - INICIO")
        Log.d(TAG, "Monto carga: $$montoCarga, Efectivo: $cargaEfectivo, Cortesía: $cargaCortesia")

        try {
            val idCaja = Globales.obtenerCajaAbierta(this)
            val db = POSBerryRoomDatabase.getDatabase(this)!!
            val tiposmovcajaDao = db.tiposmovcajaDao()
            val database: POSBerryRoomDatabase = POSBerryRoomDatabase.getDatabase(this)!!
            val movcajaDao = database.movcajaDao()

            // Tipo de movimiento: Carga de Saldo NFC (tipo 40)
            Log.d(TAG, "Configurando tipo de movimiento para Carga de saldo NFC...")
            // The stored value is the id returned by this lookup, not the type code itself.
            val tipoMov = tiposmovcajaDao.traerIdMinimoPorTipo(40)
            Log.d(TAG, "Tipo de movimiento: Carga de saldo NFC (ID: $tipoMov)")

            // Datos del movimiento
            val medio: String
            val referencia: String
            val descripcion: String

            // Datos de pago (null si es efectivo o cortesía)
            var cuotas: Int? = writeCounter
            var starjeta: String? = null
            var sestado: String? = null
            var facreditacion: String? = null
            var rmontoacreditado: Double? = null
            var rcomision: Double? = null
            var rimpuestos: Double? = null
            var last4digits: String? = null

            // Cortesía is checked before efectivo, so if both flags are set the movement is
            // recorded as CORTESIA with a zero amount.
            when {
                cargaCortesia -> {
                    Log.d(TAG, "Registrando movimiento: CORTESIA (no suma en caja)")
                    medio = "CORTESIA"
                    // A null tagUid is written into the string as "NFC:null".
                    referencia = "NFC:$tagUid|CORTESIA"
                }
                cargaEfectivo -> {
                    Log.d(TAG, "Registrando movimiento: EFECTIVO")
                    medio = "EFECTIVO"
                    referencia = "NFC:$tagUid"
                }
                else -> {
                    // Pago con tarjeta
                    val paymentResult = lastPaymentResult
                    if (paymentResult != null) {
                        // Both MercadoPago Point ids map to the same medio. Unknown ids are stored
                        // uppercased as they come.
                        medio = when (paymentResult.paymentMethodId) {
                            "mercadopago" -> "MERCADO PAGO"
                            "clover" -> "CLOVER"
                            "mppoint_sdk" -> "MPPOINT"
                            "mppoint" -> "MPPOINT"
                            else -> paymentResult.paymentMethodId.uppercase()
                        }

                        Log.d(TAG, "Registrando movimiento: $medio")

                        // The transaction id is appended only when it has visible characters, so
                        // blank ids give the plain "NFC:<uid>" reference.
                        referencia = if (paymentResult.transactionId.isNotBlank()) {
                            "NFC:$tagUid|${paymentResult.transactionId}"
                        } else {
                            "NFC:$tagUid"
                        }

                        // Extraer datos de pago del metadata
                        val metadata = paymentResult.metadata
                        // as? Int gives null for a Long or other numeric type, which keeps the
                        // writeCounter value. The Double casts below likewise give null when
                        // metadata holds an Int.
                        cuotas = metadata["cuotas"] as? Int ?: cuotas
                        starjeta = metadata["starjeta"] as? String
                        sestado = metadata["sestado"] as? String
                        facreditacion = metadata["facreditacion"] as? String
                        rmontoacreditado = metadata["rmontoacreditado"] as? Double
                        rcomision = metadata["rcomision"] as? Double
                        rimpuestos = metadata["rimpuestos"] as? Double
                        last4digits = metadata["last4digits"] as? String
                    } else {
                        // With no flag set and no stored payment result, the movement is recorded
                        // as EFECTIVO with the full amount.
                        Log.w(TAG, "No hay información de pago, usando EFECTIVO por defecto")
                        medio = "EFECTIVO"
                        referencia = "NFC:$tagUid"
                    }
                }
            }

            // El monto "registrar" depende de si es cortesía (no se registra el efectivo)
            val montoRegistrar = if (cargaCortesia) 0.0 else montoCarga

            // rmontoacreditado: en cortesía es el valor de la carga, en otros casos viene del pago
            val rmontoacreditadoFinal = if (cargaCortesia) montoCarga else rmontoacreditado

            // Descripción según tipo
            descripcion = if (!cargaCortesia) {
                "Carga Wallet NFC - UID: $tagUid - Saldo: ${formatearSaldo(saldoAnterior)} → ${formatearSaldo(saldoNuevo)}"
            } else {
                "Cortesía $${"%.2f".format(Locale.US, montoCarga)} - UID: $tagUid - Saldo: ${formatearSaldo(saldoAnterior)} → ${formatearSaldo(saldoNuevo)}"
            }

            // A cortesía of 500.0 stores tlimporte 0.0 and rmontoacreditado 500.0, so the cash
            // total is unchanged while the loaded value is kept. Other methods store montoCarga as
            // tlimporte and the payment's rmontoacreditado, which may be null.
            val movcaja = Movcaja(
                idMovcaja = UUID.randomUUID().toString(),
                tlnumemp = LocalPOS.getLocalPOS().idEmpresa,
                tlnumcaja = idCaja,
                tlnumtic = LocalPOS.getLocalPOS().idPV,
                tlfecalta = Globales.nowString(),
                tlimporte = montoRegistrar,
                tldesccor = "Carga de saldo NFC",
                tlnumPago_rel = null,
                tlact = "T",
                tlObs = descripcion,
                tlTipoPago = medio,
                tlComprobanteFiscal = null,
                tlNoFacturable = "F",
                tltipoID_rel = tipoMov,
                tlvendedor1 = referencia,
                tlIDUsuario = LocalPOS.getLocalPOS().usuario.split("@")[0],
                tlfmod = Globales.nowString(),
                cuotas = cuotas,
                starjeta = starjeta,
                sestado = sestado,
                facreditacion = facreditacion,
                rmontoacreditado = rmontoacreditadoFinal,
                rcomision = rcomision,
                rimpuestos = rimpuestos,
                last4digits = last4digits
            )

            movcajaDao.insertarMovcaja(movcaja)

            Log.d(TAG, "✅ Movimiento de caja registrado exitosamente")
            Log.d(TAG, "   - Medio: $medio")
            Log.d(TAG, "   - Monto registrado: $${montoRegistrar} (real: $${montoCarga})")
            Log.d(TAG, "   - Referencia: $referencia")
            Log.d(TAG, "   - UID Tag: $tagUid")
            if (cargaCortesia) {
                Log.d(TAG, "   - ⚠️ CORTESIA: No suma en caja")
            }

        } catch (e: Exception) {
            // The failure is logged and shown but not rethrown, so the caller carries on as if the
            // movement had been recorded.
            Log.e(TAG, "❌ Error al registrar movimiento de caja", e)
            // No bloqueamos el flujo principal
            withContext(Dispatchers.Main) {
                mostrarErrorRegistroCaja(this@StandardCashlessActivity, e)
            }
        }
    }

    // ─────────────────────────────────────────────────────────────
    // Teclado Numérico
    // ─────────────────────────────────────────────────────────────

    private fun configurarTecladoNumerico() {
        button0?.setOnClickListener { agregarDigito("0") }
        button1?.setOnClickListener { agregarDigito("1") }
        button2?.setOnClickListener { agregarDigito("2") }
        button3?.setOnClickListener { agregarDigito("3") }
        button4?.setOnClickListener { agregarDigito("4") }
        button5?.setOnClickListener { agregarDigito("5") }
        button6?.setOnClickListener { agregarDigito("6") }
        button7?.setOnClickListener { agregarDigito("7") }
        button8?.setOnClickListener { agregarDigito("8") }
        button9?.setOnClickListener { agregarDigito("9") }
        buttonPunto?.setOnClickListener { agregarPuntoDecimal() }
        buttonBorrar?.setOnClickListener { borrarUltimoCaracter() }
    }

    private fun agregarDigito(digito: String) {
        val montoActual = etMonto.text.toString()

        // The 10-character limit counts the decimal point, so "1234567.89" accepts no more digits.
        if (montoActual.length >= 10) {
            return
        }

        // A lone "0" is replaced, so "0" then "5" gives "5", not "05". "0." is not equal to "0",
        // so it is extended to "0.5".
        if (montoActual.isEmpty() || montoActual == "0") {
            etMonto.setText(digito)
        } else {
            etMonto.setText(montoActual + digito)
        }

        actualizarDisplayMonto()
    }

    private fun agregarPuntoDecimal() {
        val montoActual = etMonto.text.toString()

        // Only one decimal point is allowed.
        if (montoActual.contains(".")) {
            return
        }

        // An empty field becomes "0." so the amount never starts with a bare point.
        if (montoActual.isEmpty()) {
            etMonto.setText("0" + ".")
        } else {
            etMonto.setText(montoActual + ".")
        }

        actualizarDisplayMonto()
    }

    private fun borrarUltimoCaracter() {
        val montoActual = etMonto.text.toString()
        if (montoActual.isNotEmpty()) {
            // Deleting the last character can leave the field empty, and "0." becomes "0".
            etMonto.setText(montoActual.dropLast(1))
            actualizarDisplayMonto()
        }
    }

    companion object {
        private const val TAG = "Cashless"
    }
}
