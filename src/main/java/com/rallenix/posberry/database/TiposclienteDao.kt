/*
 * Room DAO over tiposcliente: upserts and bulk inserts replace on key conflict, esTablaVacia
 * returns the row count, and actualizarModeloDML stamps every row with one value.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.ListaTiposcliente
import com.rallenix.posberry.data.Tiposcliente

@Dao
interface TiposclienteDao {

    @Query("select * from tiposcliente where subIdSincro == 'nuvem' and idTipoCliente >= :offset order by idTipoCliente limit :limit")
    fun traerLoteParaCargarEnApi(offset: String?, limit: Int): List<Tiposcliente>

    /**
     * Unlike the batch query, it applies no subIdSincro filter and sorts by tipoCliente, so it
     * returns every row.
     */
    @Query("SELECT * FROM tiposcliente order by tipoCliente")
    fun traerParaCargarEnApi(): List<Tiposcliente?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Tiposcliente)

    @Query("UPDATE tiposcliente SET ultimaModificacionDML = :ultimaModificacionDMLRemota")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)

    @Query("SELECT COUNT(*) FROM tiposcliente")
    fun esTablaVacia(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarTiposcliente(familias: ListaTiposcliente?)

    /**
     * Same rows as traerParaCargarEnApi, but sorted by idTipoCliente.
     */
    @Query("SELECT * FROM tiposcliente order by idTipoCliente")
    fun traerTiposcliente(): List<Tiposcliente>
}
