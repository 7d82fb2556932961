/*
 * Room DAO for Fperrores: bulk insert, full delete, update by key, and reads of rows with activo =
 * 2, either whole or in pages of limit rows after offset. It also checks for an empty table by
 * count and writes Configuraciones row 1.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.rallenix.posberry.data.Fperrores
import com.rallenix.posberry.data.ListaFperrores

@Dao
interface FperroresDao {

    @Insert
    suspend fun insertarFperrores(fperrores: ListaFperrores)

    @Query("DELETE from Fperrores")
    suspend fun borrarFperrores()

    @Update
    suspend fun reemplazarItem(item: Fperrores)

    @Transaction
    @Query("SELECT * FROM Fperrores WHERE activo = 2")
    fun traerParaCargarEnApi(): List<Fperrores>

    @Transaction
    @Query("SELECT * FROM Fperrores WHERE activo = 2 limit :limit offset :offset")
    fun traerLoteParaCargarEnApi(offset: String, limit: Int): List<Fperrores>

    @Query("UPDATE Configuraciones SET ultimaModificacionDMLRemota = :ultimaModificacionDMLRemota WHERE id = 1")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)

    @Query("SELECT COUNT(*) FROM Fperrores LIMIT 1")
    fun esTablaVacia(): Int
}
