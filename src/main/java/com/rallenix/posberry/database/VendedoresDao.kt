/*
 * Room data-access interface for the Vendedores table. Reads come in three forms: an observable
 * LiveData list for the screens, plain lists for syncing with the API, and single-row lookups.
 * actualizarModeloDML stores a sync timestamp on the row whose id_vendedor is 0, and
 * traerIdVendedorParaPedidos reads back the highest such timestamp. The insert and update methods
 * are suspend functions that replace rows on conflict.
 */
package com.rallenix.posberry.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.rallenix.posberry.data.ListaVendedores
import com.rallenix.posberry.data.Vendedores

@Dao
interface VendedoresDao {
    @Transaction
    @Query("SELECT * FROM Vendedores ORDER BY id_vendedor")
    fun traerTodosLosVendedores(): LiveData<List<Vendedores>>

    @Query("SELECT * FROM Vendedores ORDER BY id_vendedor")
    fun traerTodosLosVendedoresAPI(): List<Vendedores>

    /**
     * Returns rows whose UltimaModificacionDMLRemota sorts after fecha, plus any row whose
     * id_vendedor equals fecha.
     */
    @Query("SELECT * FROM Vendedores where id_vendedor = :fecha or UltimaModificacionDMLRemota > :fecha ORDER BY id_vendedor")
    fun traerTodosLosVendedoresAPIFecha(fecha: String): List<Vendedores>

    /**
     * Keyset paging: pass the largest id of the previous batch as offset to get the next limit
     * rows by id. A bare b_online matches any nonzero value.
     */
    @Query("SELECT * FROM vendedores WHERE activo=1 AND b_borrado=0 AND b_online AND ordenotra=0 AND id > :offset ORDER BY id limit :limit")
    fun traerLoteParaCargarEnApi(offset: String?, limit: Int): List<Vendedores>

    @Query("SELECT * FROM Vendedores WHERE activo= 1 AND b_borrado= 0 AND ordenotra=0")
    fun traerParaCargarEnApi(): List<Vendedores>

    @Query("select * from vendedores where id_vendedor =:id")
    fun traerVendedor(id: String?): Vendedores

    /**
     * The bare "And activo" accepts any row whose activo is nonzero.
     */
    @Query("SELECT * FROM Vendedores WHERE codvendedor =:sCodVendedor And activo")
    fun traerVendedorPorCodigo(sCodVendedor: String?): Vendedores

    /**
     * Returns a row count, so 0 means the table is empty.
     */
    @Query("SELECT count(id_vendedor) FROM vendedores")
    fun esTablaVacia(): Int

    /**
     * Returns the newest remote-modification stamp. On an empty table max yields null and coalesce
     * substitutes the fixed literal.
     */
    @Query("select coalesce(max(UltimaModificacionDMLRemota),'19900101T19:00:00-0300') from Vendedores")
    fun traerIdVendedorParaPedidos(): String

    /**
     * REPLACE deletes a conflicting row and inserts the new one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarVendedores(vendedores: ListaVendedores?)

    @Query("update vendedores set UltimaModificacionDMLRemota = :ultimaModificacionDMLRemota where id_vendedor = 0")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String?)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Vendedores?)
}
