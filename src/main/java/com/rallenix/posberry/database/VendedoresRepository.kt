/*
 * Passes calls straight through to VendedoresDao. The LiveData list is fetched once, when the
 * repository is built, and the two lookups run synchronously on the caller's thread.
 */
package com.rallenix.posberry.database

import androidx.lifecycle.LiveData
import com.rallenix.posberry.data.Vendedores

class VendedoresRepository(private val vendedoresDao: VendedoresDao) {
    val todosLosVendedores: LiveData<List<Vendedores>> =
        vendedoresDao.traerTodosLosVendedores()


     fun traerVendedor(id: String):Vendedores {
         return vendedoresDao.traerVendedor(id)
     }



    fun traerVendedorPorCodigo(sCodVendedor: String): Vendedores? {
        return vendedoresDao.traerVendedorPorCodigo(sCodVendedor)
    }

}
