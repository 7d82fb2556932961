package com.rallenix.posberry.kiosco.cashless

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Movcaja
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.nfc.NFCHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class KioscoCashlessViewModel : ViewModel(), NFCHelper.NFCListener {

    companion object {
        private const val TAG = "KioscoCashlessVM"
    }

    /**
     * While this is null, history loads return empty and cash movements are skipped.
     */
    private var appContext: Context? = null

    // --- Paginación de historial ---
    private val pageSize = 50
    private var currentOffset = 0
    private var isLoadingHistorial = false
    private var hasMoreData = true
    private var currentTagUid: String? = null

    private suspend fun cargarHistorialMovimientos(tagUid: String): List<MovimientoNFC> {
        return withContext(Dispatchers.IO) {
            try {
                // With no context, database or DAO the history is empty rather than an error.
                val context = appContext ?: return@withContext emptyList()
                val db = POSBerryRoomDatabase.getDatabase(context) ?: return@withContext emptyList()
                val movcajaDao = db.movcajaDao() ?: return@withContext emptyList()

                // Usar query con resetTag para filtrar movimientos desde último RESET
                val modoFiltrado = "NFC:$tagUid%"
                // LIKE prefix pattern. It matches every reference written as "NFC:<uid>" or
                // "NFC:<uid>|...", and the RESET reference marks where the current cycle starts.
                val modoInicioCiclo = "NFC:$tagUid|RESET"
                
                // Always reads the first page: 50 rows from offset 0.
                val movimientos = movcajaDao.traerHistorialNFCDesdeResetPaginado(
                    modoFiltrado,
                    modoInicioCiclo,
                    50,
                    0
                )
                
                Log.d(TAG, "🔍 HISTORIAL DEBUG: Mostrando ${movimientos.size} movimientos desde último reset")

                // Formateadores de entrada, las fechas guardadas están en UTC
                val sdfIso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                val sdfDevice = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                sdfIso.timeZone = TimeZone.getTimeZone("UTC")
                sdfDevice.timeZone = TimeZone.getTimeZone("UTC")

                // Aplicar timezone personalizado a formateadores de salida usando itimezoneoffset directamente
                val offsetHoras = LocalPOS.getLocalPOS().itimezoneoffset
                // Whole-hour offset, e.g. -3 gives "GMT-3" and 5 gives "GMT+5".
                // TimeZone.getTimeZone returns GMT for an id it does not recognise.
                val sOffset = String.format("GMT%+d", offsetHoras)
                val tzPOS = TimeZone.getTimeZone(sOffset)
                
                val dateFormat2 = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                val timeFormat2 = SimpleDateFormat("HH:mm", Locale.getDefault())
                dateFormat2.timeZone = tzPOS
                timeFormat2.timeZone = tzPOS

                // Convertir Movcaja a MovimientoNFC con tipo correcto
                movimientos.map { movcaja ->
                    val dateObj: Date? = try {
                        // Stored dates are UTC, in ISO form with 'T' or with a space. If neither
                        // parses, fecha falls back to the first 10 characters of the raw text and
                        // hora stays empty.
                        sdfIso.parse(movcaja.fmovimiento)
                    } catch (e: Exception) {
                        // Fallback: formato "yyyy-MM-dd HH:mm:ss"
                        try {
                            sdfDevice.parse(movcaja.fmovimiento)
                        } catch (e2: Exception) { null }
                    }

                    val strFecha = dateObj?.let { dateFormat2.format(it) } ?: movcaja.fmovimiento.take(10)
                    val strHora = dateObj?.let { timeFormat2.format(it) } ?: ""
                    
                    val refPago = movcaja.scondpago
                    val refMov = movcaja.srefpago
                    
                    // Either marker counts as courtesy: scondpago "CORTESIA" or a reference ending
                    // in "|CORTESIA". registrarMovimientoCaja writes both for a courtesy top-up.
                    val esCortesia = (refPago != null && refPago.equals("CORTESIA", ignoreCase = true)) || 
                                     (refMov != null && refMov.contains("|CORTESIA"))

                    // Order matters. Courtesy rows are stored with rimporte 0 and no idventa, so
                    // they must be matched first. Reset rows are shown as CONSUMO and are checked
                    // before "Carga". The sign of rimporte decides only when the type name matches
                    // neither.
                    val tipoMov = when {
                        esCortesia -> TipoMovimientoNFC.CARGA_CORTESIA
                        // CONSUMO: Hay idventa (venta en POS)
                        movcaja.idventa != null -> TipoMovimientoNFC.CONSUMO
                        // RESET: Tipo de movimiento es "Reset"
                        movcaja.stipomovcaja?.contains("Reset", ignoreCase = true) == true -> TipoMovimientoNFC.CONSUMO
                        // CARGA: Tipo de movimiento es "Carga" o importe positivo
                        movcaja.stipomovcaja?.contains("Carga", ignoreCase = true) == true -> TipoMovimientoNFC.CARGA
                        movcaja.rimporte > 0 -> TipoMovimientoNFC.CARGA
                        // Default: CONSUMO (negativo)
                        else -> TipoMovimientoNFC.CONSUMO
                    }

                    // Courtesy rows keep rimporte at 0, so the real amount comes from
                    // rmontoacreditado, or 0.0 when it is null. Other rows show the absolute
                    // value, e.g. -150.0 is shown as 150.0.
                    MovimientoNFC(
                        fecha = strFecha,
                        hora = strHora,
                        tipo = tipoMov,
                        monto = if (esCortesia) movcaja.rmontoacreditado ?: 0.0 else kotlin.math.abs(movcaja.rimporte), // Mostrar monto positivo
                        idventa = movcaja.idventa
                    )
                }.toList()

            } catch (e: Exception) {
                Log.e(TAG, "Error al cargar historial de movimientos", e)
                emptyList()
            }
        }
    }

    /**
     * Registra un movimiento de carga en la caja (tabla Movcaja)
     *
     * @param tagUid UID del tag NFC
     * @param montoCarga Monto que se suma al saldo
     * @param saldoAnterior Saldo anterior del tag
     * @param saldoNuevo Saldo después de la carga
     * @param referenciaPago Referencia del pago, determina el medio (MERCADO PAGO, MPPOINT, CLOVER, TARJETA, EFECTIVO)
     * @param tipoCarga Tipo de carga; CORTESIA no suma en caja
     */
    private suspend fun registrarMovimientoCaja(
        tagUid: String,
        montoCarga: Double,
        saldoAnterior: Double,
        saldoNuevo: Double,
        referenciaPago: String,
        tipoCarga: TipoCarga = TipoCarga.NORMAL
    ) {
        val esCortesia = (tipoCarga == TipoCarga.CORTESIA)
        
        withContext(Dispatchers.IO) {
            try {
                // Without a context nothing is inserted and the caller is not told.
                val context = appContext ?: return@withContext
                val db = POSBerryRoomDatabase.getDatabase(context) ?: return@withContext
                val tiposmovcajaDao = db.tiposmovcajaDao()
                val movcajaDao = db.movcajaDao()

                // Obtener tipo de movimiento para recarga NFC (iTipo 40)
                val iTipoMovimiento = tiposmovcajaDao.traerIdMinimoPorTipo(40)
                // Fallback label when no name is found for the id of type 40.
                val sTipoMovimiento = tiposmovcajaDao.traerTipoMovCajaPorId(iTipoMovimiento) ?: "Carga de saldo NFC"

                // Decimales para formatear
                val decimales = LocalPOS.getLocalPOS().icantidaddecimales
                // Saldos use the POS decimal setting with a dot separator, e.g. 2 decimals turns
                // 1234.5 into "1234.50".
                fun formatearSaldo(valor: Double): String = String.format(Locale.US, "%.${decimales}f", valor)

                // Determinar medio de pago para la tabla de cierre
                val sTag = "NFC:$tagUid"
                
                // Courtesy overrides whatever referenciaPago holds. The substring checks run in
                // order, so a reference containing both "mppoint" and "mercadopago" counts as
                // MPPOINT. Any other non-blank reference is TARJETA. A blank one is EFECTIVO,
                // stored with the bare "NFC:<uid>" reference.
                val (mediopago, referenciaBD) = when {
                    esCortesia -> {
                        "CORTESIA" to "$sTag|CORTESIA" // Marcamos en la referencia también
                    }
                    referenciaPago.contains("mppoint", ignoreCase = true) -> {
                        "MPPOINT" to "$sTag|$referenciaPago"
                    }
                    referenciaPago.contains("clover", ignoreCase = true) -> {
                        "CLOVER" to "$sTag|$referenciaPago"
                    }
                    referenciaPago.contains("mercadopago", ignoreCase = true) -> {
                        "MERCADO PAGO" to "$sTag|$referenciaPago"
                    }
                    referenciaPago.isNotBlank() -> {
                        "TARJETA" to "$sTag|$referenciaPago"
                    }
                    else -> {
                        "EFECTIVO" to sTag
                    }
                }

                // Caja abierta actual
                val cajaAbierta = Globales.obtenerCajaAbierta(context)

                // Construir descripción legible con saldo
                val descripcion = if (esCortesia) {
                    "Cortesía $${String.format(Locale.US, "%.2f", montoCarga)} - UID: $tagUid - Saldo: ${formatearSaldo(saldoAnterior)} → ${formatearSaldo(saldoNuevo)}"
                } else {
                    "Carga Kiosco NFC - UID: $tagUid - Saldo: ${formatearSaldo(saldoAnterior)} → ${formatearSaldo(saldoNuevo)}"
                }

                // A courtesy row puts 0 in rimporte so it adds nothing to the cash total. Its
                // amount goes in rmontoacreditado, which the history reads back.
                val movimientoCaja = Movcaja(
                    cuuidreg = UUID.randomUUID().toString(),
                    id_empresa = LocalPOS.getLocalPOS().idEmpresa,
                    caja = cajaAbierta,
                    idpventa = LocalPOS.getLocalPOS().idPV,
                    fmovimiento = Globales.nowString(),
                    // IMPORTANTE: Si es cortesía, NO registrar monto en caja (queda en 0)
                    rimporte = if (esCortesia) 0.0 else montoCarga, 
                    nrocomprobante = null,
                    stipomovcaja = sTipoMovimiento,
                    scondpago = mediopago, // Guardar "CORTESIA" si corresponde
                    scondpagodetalle = descripcion,
                    sobservaciones = "T",
                    lanulado = "F",
                    iTipoMovimiento = iTipoMovimiento,
                    srefpago = referenciaBD,
                    smodificadopor = LocalPOS.getLocalPOS().usuario.split("@")[0],
                    dfechamodificado = Globales.nowString(),
                    tipdocumento = null,
                    nrodocumento = null,
                    nrocianulacion = null,
                    fechacianulado = null,
                    sdenominaciones = null,
                    idventa = null,
                    realMontoPagado = null,
                    rmontoacreditado = if(esCortesia) montoCarga else null // Guardamos monto real de cortesía
                )

                movcajaDao.insertarMovcaja(movimientoCaja)

                Log.d(TAG, "✅ Movimiento de caja registrado exitosamente")
                Log.d(TAG, "   - Medio: $mediopago")
                Log.d(TAG, "   - Monto registrado: $${movimientoCaja.rimporte} (real: $$montoCarga)")
                Log.d(TAG, "   - Referencia: $referenciaBD")
                Log.d(TAG, "   - UID Tag: $tagUid")
                if (esCortesia) Log.d(TAG, "   - ⚠️ CORTESIA: No suma en caja")

            } catch (e: Exception) {
                // An insert failure is only logged, so the caller gets no error even though no
                // cash movement was saved.
                Log.e(TAG, "❌ Error al registrar movimiento de caja", e)
            }
        }
    }

}
