package com.rallenix.posberry.nfc

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.android.material.card.MaterialCardView
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StandardCashlessActivity : BaseActivity() {

    // Referencias UI
    private lateinit var tvMontoDisplay: TextView
    internal lateinit var etMonto: EditText
    // Desglose multi-saldo
    private var layoutDesgloseSaldo: LinearLayout? = null
    private var tvSaldoNormal: TextView? = null
    private var tvSaldoCortesia: TextView? = null
    private var layoutCostoTarjeta: LinearLayout? = null
    private var tvCostoTarjeta: TextView? = null

    // Variables de estado - NFC
    private var balanceDataActual: NFCHelper.NFCBalanceData? = null

    // Historial de movimientos
    internal var cardHistorial: MaterialCardView? = null
    internal var historialTotalMovimientos = 0
    private var historialTagUid: String? = null
    private var historialPaginaActual = 0
    internal val HISTORIAL_COLLAPSED_SIZE = 5
    // Tamaño de página según orientación cuando está expandido
    private val HISTORIAL_EXPANDED_SIZE_PORTRAIT = 7
    private val HISTORIAL_EXPANDED_SIZE_LANDSCAPE = 3
    private var historialSaldoActual: Double = 0.0

    // Historial expandido/contraído
    internal var historialExpandido = false

    companion object

    /**
     * Formatea un monto numérico con separadores de miles mientras se escribe.
     * Preserva el punto decimal y los decimales si existen.
     */
    private fun formatearMontoConSeparadores(valor: String): String {
        if (valor.isEmpty()) return "$ 0"

        // Separar parte entera y decimal
        val partes = valor.split(".")
        val parteEntera = partes[0].ifEmpty { "0" }
        val parteDecimal = if (partes.size > 1) partes[1] else null

        // Convertir parte entera a número y formatear con separadores
        val entero = parteEntera.toLongOrNull() ?: 0L
        // Grouping follows the default locale, but the decimal point is always rebuilt as ".".
        // Example in an en-US locale: "1234.5" gives "$ 1,234.5", "1234." gives "$ 1,234." and
        // ".5" gives "$ 0.5".
        val formateador = DecimalFormat("#,##0", DecimalFormatSymbols.getInstance())
        val enteroFormateado = formateador.format(entero)

        // Reconstruir con el símbolo $
        return when {
            parteDecimal != null -> "$ $enteroFormateado.$parteDecimal"
            // Keeps a trailing point while the user is still typing, so "12." does not display as
            // "$ 12".
            valor.endsWith(".") -> "$ $enteroFormateado."
            else -> "$ $enteroFormateado"
        }
    }

    /**
     * Actualiza el display del monto con formato de separadores de miles.
     * El EditText mantiene el valor raw (sin separadores),
     * y tvMontoDisplay muestra el valor formateado.
     */
    private fun actualizarDisplayMonto() {
        val valorRaw = etMonto.text.toString()
        tvMontoDisplay.text = formatearMontoConSeparadores(valorRaw)
    }

    /**
     * Actualiza el desglose de multi-saldo en la UI.
     * VISIBILIDAD: Se muestra el desglose si es v2 o si hay datos de cortesía,
     * costo de tarjeta o tarjeta bonificada; si no, se oculta.
     */
    private fun actualizarDesgloseMultiSaldo(balanceData: NFCHelper.NFCBalanceData?, formatVersion: Byte = 0x00) {
        // A null balance hides the breakdown and clears the stored balance so no stale card data
        // remains.
        if (balanceData == null) {
            layoutDesgloseSaldo?.visibility = View.GONE
            balanceDataActual = null
            return
        }

        balanceDataActual = balanceData

        // Determinar si es formato v2 según el parámetro
        val isV2 = when {
            // Only 0x02 counts as v2; the default 0x00 and any other value are handled as legacy.
            formatVersion == 0x02.toByte() -> true          // v2
            else -> false                                     // v1 o desconocido
        }

        // Hay datos de cortesía/costo tarjeta/bonificación
        val tieneDatosMultiSaldo = balanceData.saldoCortesia > 0 || balanceData.costoTarjetaPagado > 0 || balanceData.tarjetaBonificada

        // No mostrar desglose si no es v2 y no hay datos multi-saldo
        if (!isV2 && !tieneDatosMultiSaldo) {
            layoutDesgloseSaldo?.visibility = View.GONE
            layoutCostoTarjeta?.visibility = View.GONE
            Log.d("Cashless", "📊 Multi-saldo OCULTO (legacy v${formatVersion.toInt()}): Normal=$${balanceData.saldoNormal / 100.0}")
            return
        }

        // Mostrar desglose con los datos
        layoutDesgloseSaldo?.visibility = View.VISIBLE
        // Balances are stored in cents, so 1250 is displayed as 12.5.
        tvSaldoNormal?.text = formatearSaldo(balanceData.saldoNormal / 100.0)
        tvSaldoCortesia?.text = formatearSaldo(balanceData.saldoCortesia / 100.0)

        // Mostrar costo tarjeta SOLO si se cobró (no bonificada)
        if (balanceData.tarjetaCobrada && !balanceData.tarjetaBonificada && balanceData.costoTarjetaPagado > 0) {
            layoutCostoTarjeta?.visibility = View.VISIBLE
            tvCostoTarjeta?.text = "-" + formatearSaldo(balanceData.costoTarjetaPagado / 100.0)
        } else {
            layoutCostoTarjeta?.visibility = View.GONE
        }

        Log.d("Cashless", "📊 Multi-saldo VISIBLE (v2=$isV2): Normal=$${balanceData.saldoNormal / 100.0}, Cortesía=$${balanceData.saldoCortesia / 100.0}, CostoTarjeta=$${balanceData.costoTarjetaPagado / 100.0}")
    }

    /**
     * Oculta el desglose de multi-saldo.
     */
    private fun ocultarDesgloseMultiSaldo() {
        layoutDesgloseSaldo?.visibility = View.GONE
        layoutCostoTarjeta?.visibility = View.GONE
        balanceDataActual = null
    }

    // ========================================
    // HISTORIAL DE MOVIMIENTOS
    // ========================================

    /**
     * Obtiene el tamaño de página según el estado expandido/contraído.
     * - Contraído: HISTORIAL_COLLAPSED_SIZE
     * - Expandido Portrait: HISTORIAL_EXPANDED_SIZE_PORTRAIT
     * - Expandido Landscape: HISTORIAL_EXPANDED_SIZE_LANDSCAPE
     */
    private fun getHistorialPageSize(): Int {
        if (!historialExpandido) {
            return HISTORIAL_COLLAPSED_SIZE
        }
        // Verificar orientación actual
        val isLandscape = resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
        // Orientation is read on every call, so the expanded page size follows rotation: 3 rows in
        // landscape, 7 in portrait.
        return if (isLandscape) {
            HISTORIAL_EXPANDED_SIZE_LANDSCAPE
        } else {
            HISTORIAL_EXPANDED_SIZE_PORTRAIT
        }
    }

    /**
     * Carga el historial de movimientos NFC desde la base de datos
     * - Siempre muestra movimientos desde último RESET
     * - Marca discrepancia si el saldo actual es positivo y difiere del calculado en más de 0.01
     *
     * @param saldoActual Saldo acumulado desde último RESET
     */
    private fun cargarHistorialMovimientos(tagUid: String, pagina: Int = 0, saldoActual: Double = historialSaldoActual) {
        val pageSize = getHistorialPageSize()
        Log.d("Cashless", "cargarHistorialMovimientos() - UID: $tagUid, página: $pagina, saldo: $saldoActual, pageSize: $pageSize")
        // State is saved before the background load so a later reload without arguments reuses
        // this UID, page and balance.
        historialTagUid = tagUid
        historialPaginaActual = pagina
        historialSaldoActual = saldoActual

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val db = POSBerryRoomDatabase.getDatabase(this@StandardCashlessActivity)
                val movcajaDao = db?.movcajaDao()

                if (movcajaDao == null) {
                    Log.e("Cashless", "MovcajaDao es null")
                    return@launch
                }

                // The offset uses the page size current at this call, so rotating or expanding
                // changes which rows a given page number covers. Example: page 2 with size 7
                // starts at row 14.
                val offset = pagina * pageSize

                // The LIKE pattern matches every payment reference that starts with this UID; the
                // exact RESET reference marks where the history starts.
                val likePattern = "NFC:$tagUid%"
                val refpagoReset = "NFC:$tagUid|RESET"

                // Traer página solicitada desde último RESET
                val movimientos = movcajaDao.traerHistorialNFCDesdeResetPaginado(
                    likePattern,
                    refpagoReset,
                    pageSize,
                    offset
                )

                // The total count is queried only on the first page; later pages keep the value
                // set by the page 0 load.
                if (pagina == 0) {
                    historialTotalMovimientos = movcajaDao.contarMovimientosNFCDesdeReset(likePattern, refpagoReset)
                }

                // Calcular totales desde el reset
                var totalCargas = 0.0
                var totalConsumos = 0.0

                // Para totales, traer todos los movimientos desde reset (hasta 1000)
                val todosMovimientos = movcajaDao.traerHistorialNFCDesdeReset(likePattern, refpagoReset, 1000)

                for (mov in todosMovimientos) {
                    val rImporte = mov.rimporte

                    val tipoMovLocal = mov.stipomovcaja ?: ""
                    val refPago = mov.srefpago ?: ""
                    // A RESET row is recognised either by its type text or by the "|RESET" suffix
                    // in its payment reference.
                    val isReset = tipoMovLocal.contains("Reset", ignoreCase = true) || refPago.contains("|RESET")

                    // Consumos: idventa != null (sin ser RESET)
                    val isConsumo = mov.idventa != null && !isReset

                    // Retiros: tipoMovLocal == "Retiro" (sin ser consumo)
                    val isRetiro = tipoMovLocal.contains("Retiro", ignoreCase = true) && !isConsumo

                    // Cargas: tipoMovLocal == "Carga" (o legacy positivo)
                    val isCarga = (tipoMovLocal.contains("Carga", ignoreCase = true)) ||
                                  (rImporte > 0 && !isConsumo && !isRetiro && !isReset)

                    // A row matches only the first branch that applies, so a RESET or a
                    // consumption also labelled "Carga" is added to consumptions, never to loads.
                    if (isConsumo || isRetiro || isReset) {
                        // Consumos, retiros y RESET suman a consumos en valor absoluto
                        totalConsumos += abs(rImporte)
                    } else if (isCarga) {
                        // Usar valor absoluto para cargas
                        totalCargas += abs(rImporte)
                    } else if (rImporte > 0) {
                        totalCargas += rImporte
                    } else if (rImporte < 0) {
                        // Usar valor absoluto para consumos
                        totalConsumos += abs(rImporte)
                    }
                }

                val saldoCalculado = totalCargas - totalConsumos

                // Detectar discrepancia: saldoActual (acumulado) vs saldoCalculado
                // Margen de 0.01
                val hayDiscrepancia = saldoActual > 0 && kotlin.math.abs(saldoCalculado - saldoActual) > 0.01

                Log.d("Cashless", "Historial página $pagina: ${movimientos.size} movimientos (total: $historialTotalMovimientos)")
                Log.d("Cashless", "Totales: cargas=$totalCargas, consumos=$totalConsumos, neto=$saldoCalculado, saldo=$saldoActual, discrepancia=$hayDiscrepancia")

                withContext(Dispatchers.Main) {
                    cargarHistorialMovimientosMain(
                        totalCargas = totalCargas,
                        totalConsumos = totalConsumos,
                        saldoCalculado = saldoCalculado,
                        hayDiscrepancia = hayDiscrepancia,
                        saldoActual = saldoActual,
                        movimientos = movimientos,
                        pagina = pagina,
                        offset = offset,
                        pageSize = pageSize
                    )
                }
            } catch (e: Exception) {
                Log.e("Cashless", "Error al cargar historial: ${e.message}", e)
                withContext(Dispatchers.Main) {
                    mostrarErrorHistorialMovimientos()
                }
            }
        }
    }

    /**
     * Oculta el historial de movimientos
     */
    private fun ocultarHistorial() {
        cardHistorial?.visibility = View.GONE
        historialTagUid = null
        historialPaginaActual = 0
        historialTotalMovimientos = 0
        // Clearing the expanded flag means the next load uses the collapsed size of 5.
        historialExpandido = false
    }

    /**
     * **Anti-Clonación de Tarjetas**
     *
     * Verifica que el nuevo writeCounter sea mayor que el último guardado en movcaja.
     *
     * @param uid UID/Tag ID de la tarjeta NFC
     * @param idempresa ID de la empresa para filtrar transacciones
     * @param newCounter Nuevo contador leído de la tarjeta
     * @return CounterValidation con el resultado de la validación
     */
    internal suspend fun validarContadorConMovcaja(uid: String, idempresa: String, newCounter: Int): CounterValidation {
        return try {
            // Obtener el último writeCounter guardado en movcaja
            val db = POSBerryRoomDatabase.getDatabase(this@StandardCashlessActivity)
            // A null database makes this throw, which the catch turns into CounterValidation.Error
            // instead of a crash.
            val movcajaDao = db!!.movcajaDao()

            val refpagoPattern = "NFC:$uid%"
            val lastWriteCounter = movcajaDao.obtenerUltimoWriteCounter(refpagoPattern, idempresa)

            // No stored counter for this card and company is treated as a new card, not as an
            // error.
            if (lastWriteCounter == null) {
                // Sin historial en movcaja para esta tarjeta
                Log.d("Cashless", "📝 Anti-clonación: Nueva tarjeta (sin historial en movcaja)")
                CounterValidation.NewCard
            } else {
                // VALIDACIÓN: El nuevo writeCounter debe ser > el último registrado
                when {
                    newCounter > lastWriteCounter -> {
                        Log.d("Cashless", "✅ Anti-clonación: Contador válido $lastWriteCounter → $newCounter")
                        CounterValidation.Valid(lastWriteCounter, newCounter)
                    }
                    newCounter == lastWriteCounter -> {
                        Log.d("Cashless", "⚠️ Anti-clonación: Mismo contador $newCounter")
                        CounterValidation.SameCounter(newCounter)
                    }
                    else -> {
                        Log.e("Cashless", "❌ Anti-clonación: CONTADOR RETROCEDIÓ $lastWriteCounter → $newCounter")
                        Log.e("Cashless", "⚠️ POSIBLE TARJETA CLONADA - Datos de movcaja sincronizados")
                        CounterValidation.Rollback(lastWriteCounter, newCounter)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("Cashless", "❌ Error validando contador con movcaja: ${e.message}", e)
            CounterValidation.Error(e.message ?: "Error desconocido")
        }
    }

}
