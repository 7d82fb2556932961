/*
 * Room DAO for Notificaciones rows. It covers list inserts with REPLACE, single-row replace, a row
 * count and a full delete. It also reads establa = 1 rows, either all at once or in pages ordered
 * by idtabla.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.ListaNotificaciones
import com.rallenix.posberry.data.Notificaciones

@Dao
interface NotificacionesDao
{
    @Query("UPDATE Notificaciones SET  ultimamodificaciondml = :ultimaModificacionDMLRemota WHERE idtabla = 'Notificaciones'")
    abstract fun actualizarModeloDML(ultimaModificacionDMLRemota : String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarNotificaciones( notificaciones: ListaNotificaciones)

    @Query("SELECT * FROM Notificaciones where establa = 1 ") //1 es venata
    abstract fun traerParaCargarEnApi():List<Notificaciones>

    // LIMIT offset,count: offset "20" with limit 10 returns rows 21–30 in idtabla order.
    @Query("SELECT * FROM Notificaciones where establa = 1 order by idtabla limit :offset,:limit") //1 es venata
    abstract fun traerLoteParaCargarEnApi(offset: String,limit: Int ): List<Notificaciones>

    // This counts every row regardless of establa.
    @Query("SELECT COUNT(*) FROM Notificaciones")
    abstract fun esTablaVacia(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun reemplazarItem( item:Notificaciones )

    @Query("DELETE FROM Notificaciones")
    suspend fun borrarNotificaciones()
}
