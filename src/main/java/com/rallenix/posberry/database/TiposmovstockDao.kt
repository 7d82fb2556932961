/*
 * Room DAO over tiposmovstock: rows tagged subIdSincro 'nuvem' are read whole or in id-ordered
 * batches, with REPLACE upserts and bulk inserts, a row count, a full delete, and one
 * ultimaModificacionDML value written to all rows.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.ListaTiposmovstock
import com.rallenix.posberry.data.Tiposmovstock

@Dao
interface TiposmovstockDao {

    /**
     * offset is inclusive: after a batch ending at id 30, passing 30 again returns that row a
     * second time.
     */
    @Query("select * from tiposmovstock where subIdSincro == 'nuvem' and id >= :offset order by id limit :limit")
    fun traerLoteParaCargarEnApi(offset: String?, limit: Int): List<Tiposmovstock>

    @Query("SELECT * FROM tiposmovstock WHERE subIdSincro = 'nuvem' ORDER BY id")
    fun traerParaCargarEnApi(): List<Tiposmovstock?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Tiposmovstock)

    @Query("UPDATE tiposmovstock SET ultimaModificacionDML = :ultimaModificacionDMLRemota")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)

    @Query("SELECT COUNT(*) FROM tiposmovstock")
    fun esTablaVacia(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarTiposmovstock(tiposmovstock: ListaTiposmovstock?)

    @Query("DELETE FROM tiposmovstock")
    suspend fun borrarTiposmovstock()
}
