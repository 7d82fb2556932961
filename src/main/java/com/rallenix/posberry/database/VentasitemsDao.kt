/*
 * Room DAO for sale line items: inserts from API sync and from the device, a whole-table delete,
 * replacing updates and upload queries. Every insert uses IGNORE, so an item whose key already
 * exists is left as it is.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.rallenix.posberry.data.ListaVentasitems
import com.rallenix.posberry.data.Ventasitems

@Dao
interface VentasitemsDao {
    //region ABM Ventasitems ----------------------------------------------------------------
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertarVentasitemsAPI(ventas: List<Ventasitems>?)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertarVentasitems(item: Ventasitems?)

    @Query("delete from ventasitems")
    suspend fun borrarVentasitems()

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Ventasitems?)

    /**
     * Overload of insertarVentasitems that takes a whole ListaVentasitems instead of one item.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertarVentasitems(ventas: ListaVentasitems?)


    //endregion

    //region Consultas Ventasitems ---------------------------------------------------------
    @Query("SELECT * FROM Ventasitems WHERE activo = 1 AND b_borrado= 0 AND ordenotra=0")
    fun traerParaCargarEnApi(): List<Ventasitems?>?

    @Query("SELECT * FROM ventasitems WHERE activo=1 AND b_borrado=0 AND b_online AND ordenotra=0 AND id > :offset ORDER BY id limit :limit")
    fun traerLoteParaCargarEnApi(offset: String?, limit: Int): List<Ventasitems>

    /**
     * Counts only active items, whether or not they are marked deleted.
     */
    @Query("select count(id_item_venta) from ventasitems where activo=1")
    fun esTablaVacia(): Int

    /**
     * Here the id is matched against the text '0'.
     */
    @Query("update Ventasitems set UltimaModificacionDMLRemota = :ultimaModificacionDMLRemota where id_item_venta = '0'")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String?)
}
