/*
 * Loads a sale's receipt lines and header data from the Room database into four Compose states. If
 * the database is unavailable nothing changes; a failed or missing detail query leaves the items
 * empty, and a failed header query leaves the three header states untouched.
 */
package com.rallenix.posberry.kiosco.cashless.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.recibos.ReciboItem

/** Obtiene el detalle de la venta y los datos del comprobante desde la BD. */
internal fun cargarDetalleVenta(
    context: Context,
    idVenta: String,
    items: MutableState<List<ReciboItem>>,
    tipoComprobante: MutableState<String>,
    puntoVenta: MutableState<String>,
    numeroComprobante: MutableState<String>
) {
    val db = POSBerryRoomDatabase.getDatabase(context) ?: return
    items.value = try {
        db.ventasDao()?.traerDetalleParaRecibos(idVenta) ?: emptyList()
    } catch (_: Exception) { emptyList() }
    try {
        db.ventasDao()?.traerVenta(idVenta)?.let { v ->
            tipoComprobante.value = v.idtipodoc ?: ""
            // Both numbers are zero-padded to a fixed width, so idpv 3 becomes "0003" and idnumdoc
            // 125 becomes "00000125".
            puntoVenta.value = v.idpv.toString().padStart(4, '0')
            numeroComprobante.value = v.idnumdoc.toString().padStart(8, '0')
        }
    } catch (_: Exception) { /* ignorar */ }
}
