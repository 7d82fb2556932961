/*
 * Room DAO for Movstockitems rows. It covers list inserts with REPLACE, single-row replace, a row
 * count and a full delete. It also reads establa = 1 rows, either all at once or in pages ordered
 * by idventa.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.ListaMovstockitems
import com.rallenix.posberry.data.Movstockitems

@Dao
interface MovstockitemsDao
{
    @Query("UPDATE Movstockitems SET  ultimamodificaciondml = :ultimaModificacionDMLRemota WHERE idtabla = 'Movstockitems'")
    abstract fun actualizarModeloDML(ultimaModificacionDMLRemota : String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarMovstockitems( movstockitems: ListaMovstockitems)

    @Query("SELECT * FROM Movstockitems where establa = 1  ") //1 es Movstockitems
    abstract fun traerParaCargarEnApi():List<Movstockitems>

    // LIMIT offset,count: offset "100" with limit 50 returns rows 101–150 in idventa order.
    @Query("SELECT * FROM Movstockitems where establa = 1 order by idventa limit :offset,:limit") //1 es Venta
    abstract fun traerLoteParaCargarEnApi(offset: String, limit: Int): List<Movstockitems>

    // This counts every row regardless of establa.
    @Query("SELECT COUNT(*) FROM Movstockitems")
    abstract fun esTablaVacia(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun reemplazarItem( item:Movstockitems )

    @Query("DELETE FROM Movstockitems")
    suspend fun borrarMovstockitems()

}
