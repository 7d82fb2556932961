package com.rallenix.posberry.clientes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.database.ClientesRepository
import com.rallenix.posberry.database.POSBerryRoomDatabase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ClientesViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: ClientesRepository

    val todosLosClientes: LiveData<List<Clientes>>

    init {
        // The !! turns a null database into a NullPointerException while the ViewModel is being
        // created.
        val appDatabase = POSBerryRoomDatabase.getDatabase(application)!!
        val roomDao = appDatabase.clientesDao()
        repository = ClientesRepository(roomDao)
        todosLosClientes = repository.todosLosClientes
    }

    fun insertarCliente(cliente: Clientes) = viewModelScope.launch {
        repository.insertarCliente(cliente)
    }

    fun actualizarCliente(cliente: Clientes) = viewModelScope.launch {
        repository.actualizarCliente(cliente)
    }

    suspend fun traerCliente(id: String?): Clientes? {
        return repository.traerCliente(id)
    }

    fun traerClientePorCodigo(sCodCliente: String): Clientes? {
        return repository.traerClientePorCodigo(sCodCliente)
    }

    fun obtenerSaldoCliente(idCliente: String): Double? {
        return repository.obtenerSaldoCliente(idCliente)
    }

    fun traerCodClienteMasAlto(): String? {
        return repository.traerCodClienteMasAlto()
    }
}
