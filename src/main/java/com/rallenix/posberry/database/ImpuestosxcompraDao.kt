/*
 * Room DAO for Impuestosxcompra that follows the FperroresDao pattern: bulk insert, full delete
 * through borrarDepositos, update by key, activo = 2 reads whole or paged, the Configuraciones row
 * 1 write, and a count check.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.rallenix.posberry.data.Impuestosxcompra
import com.rallenix.posberry.data.ListaImpuestosxcompra

@Dao
interface ImpuestosxcompraDao {

    @Insert
    suspend fun insertarImpuestosxcompra(depositos: ListaImpuestosxcompra)

    @Query("DELETE from Impuestosxcompra")
    suspend fun borrarDepositos()

    @Update
    suspend fun reemplazarItem(item: Impuestosxcompra)

    @Transaction
    @Query("SELECT * FROM Impuestosxcompra WHERE activo = 2")
    fun traerParaCargarEnApi(): List<Impuestosxcompra>

    /**
     * With limit 20 and offset "40", this returns rows 41 to 60 of the activo = 2 set; offset is a
     * String, so it must hold integer text.
     */
    @Transaction
    @Query("SELECT * FROM Impuestosxcompra WHERE activo = 2 limit :limit offset :offset")
    fun traerLoteParaCargarEnApi(offset: String, limit: Int): List<Impuestosxcompra>

    @Query("UPDATE Configuraciones SET ultimaModificacionDMLRemota = :ultimaModificacionDMLRemota WHERE id = 1")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)

    @Query("SELECT COUNT(*) FROM Impuestosxcompra LIMIT 1")
    fun esTablaVacia(): Int
}
