/*
 * ViewModel that builds its own VendedoresRepository from the app-wide Room database in init and
 * republishes that repository's LiveData list to the screens. Its lookups forward to the
 * repository and block until the query returns.
 */
package com.rallenix.posberry.database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.rallenix.posberry.data.Vendedores

class VendedoresViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: VendedoresRepository

    val todosLosVendedores: LiveData<List<Vendedores>>

    init {
        // The !! throws if getDatabase returns null, so the ViewModel cannot be constructed
        // without a database.
        val vendedoressDao: VendedoresDao = POSBerryRoomDatabase.getDatabase(application)!!.vendedoresDao()
        repository = VendedoresRepository(vendedoressDao)

        todosLosVendedores = repository.todosLosVendedores
    }

    fun traerVendedor(id: String): Vendedores? {
        return repository.traerVendedor(id)
    }

    fun traerVendedorPorCodigo(sCodVendedor: String): Vendedores? {
        return repository.traerVendedorPorCodigo(sCodVendedor)
    }
}
