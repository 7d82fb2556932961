/*
 * Room DAO over stockenfecha: rows tagged subIdSincro 'nuvem' are read whole or in idStock-ordered
 * batches, and the table can be bulk-inserted, upserted row by row, counted, emptied, or stamped
 * with one ultimaModificacionDML value across all rows.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.ListaStockenfecha
import com.rallenix.posberry.data.Stockenfecha

@Dao
interface StockenfechaDao {

    @Query("select * from stockenfecha where subIdSincro == 'nuvem' and idStock >= :offset order by idStock limit :limit")
    fun traerLoteParaCargarEnApi(offset: String?, limit: Int): List<Stockenfecha>

    @Query("SELECT * FROM stockenfecha WHERE subIdSincro = 'nuvem' ORDER BY idStock")
    fun traerParaCargarEnApi(): List<Stockenfecha?>?

    @Query("UPDATE stockenfecha SET ultimaModificacionDML = :ultimaModificacionDMLRemota")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)

    @Query("SELECT COUNT(*) FROM stockenfecha")
    fun esTablaVacia(): Int

    /**
     * REPLACE removes the conflicting row before inserting, so every column takes the value held
     * in item.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Stockenfecha)

    @Query("DELETE FROM stockenfecha")
    suspend fun borrarStockenfecha()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarStockenfecha(stockenfecha: ListaStockenfecha?)
}
