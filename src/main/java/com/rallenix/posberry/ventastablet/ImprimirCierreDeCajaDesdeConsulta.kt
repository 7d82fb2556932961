package com.rallenix.posberry.ventastablet

import androidx.lifecycle.lifecycleScope

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.impresoras.Impresoras

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Atajo que primero consulta en la base de datos si existen ventas pendientes de
 * recibos CAEA antes de delegar la impresión del cierre.
 */
fun VentasTabletActivity.imprimirCierreDeCajaDesdeConsulta(impresoras: Impresoras) {
    // Throws NullPointerException if getDatabase returns null.
    val daoVentas =
        POSBerryRoomDatabase.getDatabase(this)!!.ventasDao()
    // Any count above zero means pending: 2 gives true, 0 gives false.
    var tienePendientes: Boolean =
        daoVentas.traerCountVentasParaRecibosCAEA(
            LocalPOS.getLocalPOS().idPVCAEA
        ) > 0
    // The count is already computed here; only the print is posted to Main.
    lifecycleScope.launch(Dispatchers.Main) { imprimirCierreDeCajaConPendientes(impresoras, tienePendientes) }
}
