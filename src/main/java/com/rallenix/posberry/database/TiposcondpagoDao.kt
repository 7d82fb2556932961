/*
 * Room DAO over tiposcondpago: rows tagged subIdSincro 'nuvem' are read whole or in
 * idtipoCondPago-ordered batches with an inclusive key offset, alongside REPLACE upserts and bulk
 * inserts, a row count, and one ultimaModificacionDML value stamped on all rows.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.ListaTiposcondpago
import com.rallenix.posberry.data.Tiposcondpago

@Dao
interface TiposcondpagoDao {

    @Query("select * from tiposcondpago where subIdSincro == 'nuvem' and idtipoCondPago >= :offset order by idtipoCondPago limit :limit")
    fun traerLoteParaCargarEnApi(offset: String?, limit: Int): List<Tiposcondpago>

    @Query("SELECT * FROM tiposcondpago WHERE subIdSincro = 'nuvem' ORDER BY idtipoCondPago")
    fun traerParaCargarEnApi(): List<Tiposcondpago?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Tiposcondpago)

    @Query("UPDATE tiposcondpago SET ultimaModificacionDML = :ultimaModificacionDMLRemota")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)

    @Query("SELECT COUNT(*) FROM tiposcondpago")
    fun esTablaVacia(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarTiposcondpago(tiposcondpago: ListaTiposcondpago?)

    /**
     * Unlike traerParaCargarEnApi, this returns every row regardless of subIdSincro, ordered by
     * idtipoCondPago.
     */
    @Query("SELECT * FROM tiposcondpago order by idtipoCondPago")
    fun traerTodosLosTiposcondpago(): List<Tiposcondpago>
}
