/*
 * Room DAO for Movstock rows. It covers list inserts with REPLACE, single-row replace, a row count
 * and a full delete. It also reads establa = 1 rows, either all at once or in pages ordered by
 * idventa.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.ListaMovstock
import com.rallenix.posberry.data.Movstock

@Dao
interface MovstockDao
{
    @Query("UPDATE Movstock SET  ultimamodificaciondml = :ultimaModificacionDMLRemota WHERE idtabla = 'Movstock'")
    abstract fun actualizarModeloDML(ultimaModificacionDMLRemota : String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarMovstock( movstock: ListaMovstock)

    // LIMIT offset,count: offset "0" with limit 50 gives the first 50 rows, and offset "50" gives
    // the next 50.
    @Query("SELECT * FROM Movstock WHERE establa = 1  order by idventa limit :offset,:limit") //1 es Venta
    abstract fun traerLoteParaCargarEnApi(offset: String, limit: Int): List<Movstock>

    @Query("SELECT * FROM Movstock where establa = 1") //1 es Venta
    abstract fun traerParaCargarEnApi():List<Movstock>

    // This counts every row, not only establa = 1 rows.
    @Query("SELECT COUNT(*) FROM Movstock")
    abstract fun esTablaVacia(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun reemplazarItem( item:Movstock )

    @Query("DELETE FROM Movstock")
    suspend fun borrarMovstock()

}
