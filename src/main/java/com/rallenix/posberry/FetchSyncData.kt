/*
 * Loads the generic client, the promotions, the branches and the companies from their DAOs and
 * returns them together in one list. The client is looked up by the code held in LocalPOS's
 * idClienteGenerico. Callers must read each result by its index.
 */
package com.rallenix.posberry

import android.util.Log
import com.rallenix.posberry.database.ClientesDao
import com.rallenix.posberry.database.EmpresasDao
import com.rallenix.posberry.database.PromocionesDao
import com.rallenix.posberry.database.SucursalesDao

internal fun fetchSyncData(
    clientesDao: ClientesDao,
    promocionesDao: PromocionesDao,
    sucursalesDao: SucursalesDao,
    empresasDao: EmpresasDao
): List<Any?> {
    val pos = LocalPOS.getLocalPOS()
    Log.d("KioscoScannerProductos", "ID Cliente Genérico: ${pos.idClienteGenerico}")

    // Order is client, promotions, branches, companies; the list is List<Any?>, so position alone
    // tells them apart.
    return listOf(
        clientesDao.traerClientePorCodigo(pos.idClienteGenerico.toString()),
        promocionesDao.traerPromociones(),
        sucursalesDao.traerSucursales(),
        empresasDao.traerEmpresas()
    )
}
