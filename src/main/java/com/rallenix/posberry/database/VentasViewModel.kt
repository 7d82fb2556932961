/*
 * Builds a VentasRepository from the shared Room database when the ViewModel is created. It
 * exposes only a suspend insert, so callers must run it inside a coroutine.
 */
package com.rallenix.posberry.database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.rallenix.posberry.data.Ventas

class VentasViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: VentasRepository


    init {
        val ventassDao: VentasDao = POSBerryRoomDatabase.getDatabase(application)!!.ventasDao()
        repository = VentasRepository(ventassDao)

    }

    suspend fun insertarVenta(venta: Ventas?) {
        repository.insertarVenta(venta)
    }
}
