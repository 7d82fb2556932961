/*
 * Room DAO for Impuestos with the same bulk insert, activo = 2 reads, Configuraciones write and
 * count check as FperroresDao, plus traerImpuestos, which returns every row unfiltered.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.rallenix.posberry.data.Impuestos
import com.rallenix.posberry.data.ListaImpuestos

@Dao
interface ImpuestosDao {

    @Insert
    suspend fun insertarImpuestos(familias: ListaImpuestos)

    /**
     * Neither suspend nor LiveData, so callers must already be off the main thread.
     */
    @Query("Select * from Impuestos")
    fun traerImpuestos(): List<Impuestos>

    @Transaction
    @Query("SELECT * FROM Impuestos WHERE activo = 2")
    fun traerParaCargarEnApi(): List<Impuestos>

    @Transaction
    @Query("SELECT * FROM Impuestos WHERE activo = 2 limit :limit offset :offset")
    fun traerLoteParaCargarEnApi(offset: String, limit: Int): List<Impuestos>

    @Query("UPDATE Configuraciones SET ultimaModificacionDMLRemota = :ultimaModificacionDMLRemota WHERE id = 1")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)

    /**
     * Returns a count, not a flag: 0 means the table is empty.
     */
    @Query("SELECT COUNT(*) FROM Impuestos LIMIT 1")
    fun esTablaVacia(): Int

    @Update
    suspend fun reemplazarItem(item: Impuestos)
}
