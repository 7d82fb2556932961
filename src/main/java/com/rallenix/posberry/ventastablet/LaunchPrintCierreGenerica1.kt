/*
 * Prints the cash-register closing report. It first counts the stored sales linked to the local
 * POS's idPVCAEA, so the printer is told whether any of those sales are still pending.
 */
package com.rallenix.posberry.ventastablet

import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.impresoras.Impresoras
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun VentasTabletActivity.launchPrintCierreGenerica1(impresoras: Impresoras) {
    val database = POSBerryRoomDatabase.getDatabase(this)!!
    val countVentasParaRecibos = database.ventasDao().traerCountVentasParaRecibosCAEA(LocalPOS.getLocalPOS().idPVCAEA)
    // Any count of one or more marks pending sales, and a count of zero means none.
    val tienePendientes = countVentasParaRecibos > 0
    lifecycleScope.launch(Dispatchers.Main) {
        impresoras.imprimirCierreDeCaja(ventaViewModel, tienePendientes)
    }
}
