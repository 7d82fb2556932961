/*
 * Room data-access interface for Empresas. It offers blocking and LiveData reads of one row, bulk
 * and single upserts, a row count, and upload batches ordered by Ultimamodificacion. It also
 * updates the ModeloDML timestamp row.
 */
package com.rallenix.posberry.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.Empresas
import com.rallenix.posberry.data.ListaEmpresas

@Dao
interface EmpresasDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertarEmpresas(empresas: ListaEmpresas?)

    /**
     * Blocking read that returns null on an empty table; traerEmpresa runs the same query but
     * re-emits whenever Empresas changes.
     */
    @Query("SELECT * FROM Empresas LIMIT 1")
    fun traerEmpresas(): Empresas?

    // Obtener la única empresa registrada de manera reactiva
    @Query("SELECT * FROM Empresas LIMIT 1")
    fun traerEmpresa(): LiveData<Empresas>

    @Query("SELECT COUNT(*) FROM EMPRESAS")
    fun esTablaVacia(): Int

    /**
     * Writes only the ModeloDML row with ID 1, the same row the other DAOs update.
     */
    @Query("UPDATE ModeloDML SET UltimaModificacionDMLLocal = :ultimaModificacionDMLRemota WHERE ID = 1")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String?)

    /**
     * Only the row with Id 1 is read, so the list holds at most one element and is empty if that
     * row is missing.
     */
    @Query("SELECT * FROM Empresas WHERE Id = 1")
    fun traerParaCargarEnApi(): MutableList<Empresas>

    @Query("SELECT * FROM Empresas WHERE Ultimamodificacion > :offset ORDER BY Ultimamodificacion LIMIT :limit")
    fun traerLoteParaCargarEnApi(offset: String , limit: Int): MutableList<Empresas>


    // Inserta o actualiza una sola empresa
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Empresas)

}
