/*
 * Wraps ClientesDao for UI code and passes each call straight through, exposing only the LiveData
 * list, single-client reads, inserts, updates, and the balance and highest-code lookups.
 */
package com.rallenix.posberry.database

import androidx.lifecycle.LiveData
import com.rallenix.posberry.data.Clientes

class ClientesRepository (private val clientesDao:ClientesDao){

    /**
     * Created once with the repository, so every observer of this property shares one query.
     */
    val todosLosClientes: LiveData<List<Clientes>> = clientesDao.traerTodosLosClientes()

    suspend fun insertarCliente (cliente:Clientes){
        clientesDao.insertarCliente(cliente)
    }

    suspend fun actualizarCliente (cliente: Clientes){
        clientesDao.actualizarCliente(cliente)
    }

    suspend fun traerCliente (id : String?) : Clientes? {
        return clientesDao.traerCliente(id)
    }

    fun traerClientePorCodigo(sCodCliente: String) : Clientes?{
      return clientesDao.traerClientePorCodigo(sCodCliente)
    }


    fun obtenerSaldoCliente( idCliente: String?) :Double?{
        return clientesDao.obtenerSaldoCliente(idCliente)
    }

    fun traerCodClienteMasAlto() :String?{
        return clientesDao.traerCodClienteMasAlto()
    }



}
