/*
 * Room access to the clientes table: observable and one-shot reads, replacing inserts and updates,
 * a full delete, upload reads, an emptiness check, and a write to the Clientes row of Modelos.
 * Suspend methods run on Room's executors, while the plain ones block the thread that calls them.
 */
package com.rallenix.posberry.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.ListaClientes

@Dao
interface ClientesDao  {

    /**
     * Room re-runs this query and emits a new list whenever the clientes table changes, as long as
     * the LiveData is observed.
     */
    @Query("SELECT * from clientes ORDER by nombre ASC")
    fun traerTodosLosClientes(): LiveData<List<Clientes>>

    /**
     * Unlike the LiveData read, this returns a one-time snapshot ordered by codigo instead of by
     * name.
     */
    @Query("SELECT * from clientes ORDER by codigo ASC")
    fun traerTodosLosClientesAPI(): List<Clientes>

    /**
     * The comparison is inclusive, so a row stamped exactly at fecha is returned again on the next
     * call with the same value.
     */
    @Query("SELECT * from clientes where last_dml_datetime >=:fecha ORDER by codigo ASC")
    fun traerTodosLosClientesAPIFecha( fecha: String): List<Clientes>

    /**
     * With REPLACE, a row with the same primary key is deleted and the new one inserted, so
     * repeating an insert overwrites the row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarCliente (cliente: Clientes)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarClientes (clientes: ListaClientes)

    /**
     * Rows are matched by primary key; if none matches, nothing is written and no error is raised.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun actualizarCliente (cliente : Clientes)

    /**
     * A null id never matches, because id = NULL is not true in SQL, so the result is null, just
     * as for an id that does not exist.
     */
    @Query("SELECT * FROM clientes c WHERE c.id = :id LIMIT 1")
    suspend fun traerCliente (id : String?) : Clientes?

    @Query("SELECT * FROM clientes c WHERE c.codigo = :sCodCliente LIMIT 1")
    fun traerClientePorCodigo(sCodCliente: String) : Clientes?

    @Query("SELECT * FROM clientes c WHERE c.consumidorfinal = 1 LIMIT 1")
    fun traerClienteGenerico() : Clientes?

    @Query("SELECT id FROM clientes c WHERE c.consumidorfinal = 1 LIMIT 1")
    fun traerIdClienteParaPedidos() : String?

    @Query("SELECT MAX(codigo) FROM clientes ")
    fun traerCodClienteMasAlto() :String?

    @Query("SELECT saldoencuentacliente FROM clientes c WHERE c.id = :idCliente ")
    fun obtenerSaldoCliente( idCliente: String?) :Double?


    @Query("SELECT * FROM clientes c WHERE c.consumidorfinal = 1 LIMIT 1")
    fun traerClienteConsumidorFinal() : Clientes?


    @Query("SELECT * FROM clientes c WHERE c.consumidorfinal = 1 AND  c.id = :idCliente LIMIT 1")
    fun traerClienteGenericoPorID(idCliente: String) : Clientes?



    @Query("DELETE FROM clientes")
    suspend fun borrarTodosLosClientes()

    /**
     * Does the same primary-key update as actualizarCliente, but without an explicit conflict
     * strategy.
     */
    @Update
    suspend fun reemplazarItem(item: Clientes)

    /**
     * Loads the whole table in no set order.
     */
    @Query("SELECT * FROM clientes")
    fun traerParaCargarEnApi(): List<Clientes>

    // trae los registros modificados en un rango de fechas
    @Query("SELECT * FROM clientes WHERE last_dml_datetime>= :offset AND last_dml_datetime<= :limit")
    fun traerLoteParaCargarEnApi(offset:String, limit:Int): List<Clientes>

    // devuelve 1 si esta vacia
    // devuelve cero si tiene algo adentro
    @Query("SELECT CASE WHEN EXISTS (SELECT 1 FROM clientes) THEN 0 ELSE 1 END")
    fun esTablaVacia(): Int

    /**
     * Changes only the Modelos row whose idtabla is 'Clientes'; if that row is absent, zero rows
     * change and no error is raised.
     */
    @Query("UPDATE Modelos SET ultimamodificaciondml = :ultimaModificacionDMLRemota WHERE idtabla = 'Clientes'")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)




}
