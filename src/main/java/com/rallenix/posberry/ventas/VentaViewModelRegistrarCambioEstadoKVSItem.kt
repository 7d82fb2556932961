/*
 * Records a KVS state change for one order item and saves it. An existing statistic for the item
 * is reused; otherwise one is built from the item's order plus family and product tags, with the
 * family tag taken from the product first and from the item's family only as a fallback. After
 * saving, the view model's cached statistics are cleared so the next read reloads them.
 */
package com.rallenix.posberry.ventas

import android.app.Application
import android.util.Log

import com.rallenix.posberry.data.EstadisticasKVS
import com.rallenix.posberry.data.Pedidositems
import com.rallenix.posberry.database.POSBerryRoomDatabase

/**
 * Registra un cambio de estado KVS para un item específico
 */
internal suspend fun VentaViewModel.registrarCambioEstadoKVSItem(
    application: Application,
    item: Pedidositems,
    nuevoEstado: Int
) {
    // Without a database instance nothing is recorded.
    val db = POSBerryRoomDatabase.getDatabase(application) ?: return
    val kvsDao = db.estadisticasKVSDao()
    val pedidosDao = db.pedidosDao()
    val productosDao = db.productosDao()
    val familiasDao = db.familiasDao()

    val estadistica = kvsDao.buscarPorItem(item.id) ?: run {
        // A missing order returns from the whole function, so nothing is created or saved.
        val pedido = pedidosDao.traerPedidoPorId(item.idpedido) ?: return

        // Informacion del producto y familia
        var itagFamilia = 0
        var itagProducto = 0
        item.idproducto?.let { idProd ->
            productosDao.traerProducto(idProd)?.let { prod ->
                itagProducto = prod.itag2 ?: 0
                itagFamilia = prod.itag ?: 0
            }
        }
        // A family tag of 0 from the product, or no product at all, falls back to the item's
        // family record.
        if (itagFamilia == 0){
            item.idfamilia?.let { idFam ->
                familiasDao.traerFamilia(idFam)?.let { fam ->
                    itagFamilia = fam.itag ?: 0
                }
            }
        }
        EstadisticasKVS.crearDesdeItem(item, pedido, itagFamilia, itagProducto, item.snombre)
    }

    estadistica.registrarCambioEstado(nuevoEstado)
    // Saved after the state change so the stored record includes it.
    kvsDao.insertar(estadistica)

    // Invalidar cache para forzar recarga
    cachedEstadisticasKVS = null

    Log.d("KVS", "Estado registrado: item=${item.snombre}, nuevoEstado=$nuevoEstado")
}
