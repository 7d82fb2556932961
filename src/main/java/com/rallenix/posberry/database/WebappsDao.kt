/*
 * Room DAO for Webapps rows. It offers a full list ordered by id_webapp, upload queries for
 * active, undeleted rows, a row count, a batch insert that keeps existing rows, a replacing update
 * and a method that writes the sync stamp.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.rallenix.posberry.data.ListaWebapps
import com.rallenix.posberry.data.Webapps

@Dao
interface WebappsDao {

    /**
     * Only the row with id_webapp 0 receives the stamp.
     */
    @Query("update webapps set UltimaModificacionDMLRemota = :ultimaModificacionDMLRemota where id_webapp = 0")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String?)

    @Query("SELECT * FROM Webapps ORDER BY id_webapp")
    fun traerWebapps(): List<Webapps?>?

    @Query("SELECT * FROM Webapps WHERE activo= 1 AND b_borrado= 0 AND ordenotra=0")
    fun traerParaCargarEnApi(): List<Webapps?>?

    @Query("SELECT * FROM webapps WHERE activo=1 AND b_borrado=0 AND b_online AND ordenotra=0 AND id > :offset ORDER BY id limit :limit")
    fun traerLoteParaCargarEnApi(offset: String?, limit: Int): List<Webapps>

    /**
     * Counts every row, including inactive and deleted ones.
     */
    @Query("select count(id_webapp) from webapps")
    fun esTablaVacia(): Int

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertarWebapps(webapps: ListaWebapps?)


    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Webapps?)
}
