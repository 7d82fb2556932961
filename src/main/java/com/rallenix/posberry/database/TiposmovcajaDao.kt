/*
 * Room DAO over tiposmovcaja: lookups by tipo and by id, a fixed list of four ids, rows tagged
 * subIdSincro 'nuvem' read whole or in id-ordered batches, REPLACE upserts, a row count, a full
 * delete, and a table-wide ultimaModificacionDML stamp.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.ListaTiposmovcaja
import com.rallenix.posberry.data.Tiposmovcaja

@Dao
interface TiposmovcajaDao {

    /**
     * Picks the row that sorts first by id among those of the given tipo.
     */
    @Query("select id from tiposmovcaja where tipo = :iTipo order by id limit 1")
    fun traerIdMinimoPorTipo(iTipo: Int): String

    /**
     * A null descri comes back as empty text, but an unknown id matches no row.
     */
    @Query("select  ifnull(descri,'') from tiposmovcaja where id = :id")
    fun traerTipoMovCajaPorId(id: String?): String

    /**
     * ID and id name the same column, since SQLite identifiers ignore case.
     */
    @Query("select * from tiposmovcaja where ID = '1' or ID = '2' or ID = '3' or ID = '4' order by ID")
    fun traerParaNuevoMovimientoDeCaja(): List<Tiposmovcaja>

    @Query("select * from tiposmovcaja where subIdSincro == 'nuvem' and id >= :offset order by id limit :limit")
    fun traerLoteParaCargarEnApi(offset: String?, limit: Int): List<Tiposmovcaja>

    @Query("SELECT * FROM tiposmovcaja WHERE subIdSincro = 'nuvem' ORDER BY id")
    fun traerParaCargarEnApi(): List<Tiposmovcaja?>?

    @Query("UPDATE tiposmovcaja SET ultimaModificacionDML = :ultimaModificacionDMLRemota")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)

    @Query("SELECT COUNT(*) FROM tiposmovcaja")
    fun esTablaVacia(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarTiposmovcaja(tiposmovcaja: ListaTiposmovcaja?)

    @Query("DELETE FROM tiposmovcaja")
    suspend fun borrarTiposmovcaja()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Tiposmovcaja)
}
