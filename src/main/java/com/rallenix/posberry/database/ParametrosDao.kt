/*
 * Room DAO that keeps Parametros rows and the Modelo row whose ientidad is 10. Writes are single
 * upserts or REPLACE batch inserts. Reads fetch one row by idpv, all rows, rows newer than a given
 * dultimamodificacion, or unsent rows (iupdated=0) in stamp order for upload.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert

import com.rallenix.posberry.data.ListaParametros
import com.rallenix.posberry.data.Parametros

@Dao
interface ParametrosDao {
    @Upsert()
    suspend fun reemplazarItem(item: Parametros)

    /**
     * Not suspend, so Room requires it off the main thread; LIMIT 1 keeps a single row even if
     * several share idpv.
     */
    @Query("Select * from Parametros where idpv = :idPV limit 1")
    fun traerParametros(idPV: Int): Parametros

    @Query("Delete from Parametros")
    suspend fun borrarParametros()

    @Transaction
    @Insert( onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarParametros(parametros: ListaParametros)

    @Query("Select iultimamodificacion from Modelo where ientidad=10")
    fun esTablaVacia(): Int

    /**
     * strftime('%s', ...) stores the same stamp as Unix seconds beside the text form; text SQLite
     * cannot parse yields NULL there.
     */
    @Query("update modelo set dultimamodificacion=:ultimaModificacionDMLRemota,iultimamodificacion=strftime('%s',:ultimaModificacionDMLRemota) where ientidad=10")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)

    //API
    @Query("Select * from Parametros where iupdated=0 order by dultimamodificacion ASC")
    fun traerParaCargarEnApi(): List<Parametros>

    /**
     * offset is the last dultimamodificacion already sent, not a row count; the strict > skips
     * rows stamped exactly at offset.
     */
    @Query("Select * from Parametros where iupdated=0 and dultimamodificacion> :offset order by dultimamodificacion ASC limit :limit")
    fun traerLoteParaCargarEnApi(offset: String, limit: Int): List<Parametros>

    @Query("SELECT * FROM parametros where dultimamodificacion > :fecha order by dultimamodificacion ASC")
    fun traerTodosLosParametrosFecha(fecha: String): List<Parametros>

    @Query("SELECT * FROM parametros order by dultimamodificacion ASC")
    fun traerTodosLosParametros(): List<Parametros>
}
