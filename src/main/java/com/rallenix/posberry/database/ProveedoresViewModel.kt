/*
 * Forwards supplier reads from the UI to a repository built once in init over the shared
 * database's proveedores DAO.
 */
package com.rallenix.posberry.database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.rallenix.posberry.data.Proveedores

class ProveedoresViewModel(application: Application) :
    AndroidViewModel(application) {
    private val repository: ProveedoresRepository

    init {
        // Construction fails with NullPointerException if getDatabase returns null.
        val productosDao =
            POSBerryRoomDatabase.getDatabase(application)!!.proveedoresDao()
        repository = ProveedoresRepository(productosDao)
    }

    suspend fun traerProveedores(): List<Proveedores> {
        return repository.traerProveedores()
    }
}
