/*
 * Room DAO for sales stock rows, with the same layout as VentasitemsDao. It has ignore-on-conflict
 * inserts for API sync and the device, a whole-table delete, replacing updates, upload queries for
 * active, undeleted rows and a method that writes the sync stamp.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.rallenix.posberry.data.ListaVentasstock
import com.rallenix.posberry.data.Ventasstock

@Dao
interface VentasstockDao {
    //region ABM Ventasstock ----------------------------------------------------------------
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertarVentasstockAPI(ventasstock: List<Ventasstock?>?)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertarVentasstock(ventasstock: ListaVentasstock?)

    @Query("delete from ventasstock")
    suspend fun borrarVentasstock()

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Ventasstock?)


    /**
     * Inserts one row. It differs from insertarVentasstock only in the capital S and in taking a
     * single item.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertarVentasStock(item: Ventasstock?)


    //endregion

    //region Consultas Ventasstock ---------------------------------------------------------
    @Query("SELECT * FROM Ventasstock WHERE activo= 1 AND b_borrado= 0 AND ordenotra=0")
    fun traerParaCargarEnApi(): List<Ventasstock?>?

    @Query("SELECT * FROM ventasstock WHERE activo=1 AND b_borrado=0 AND b_online AND ordenotra=0 AND id > :offset ORDER BY id limit :limit")
    fun traerLoteParaCargarEnApi(offset: String?, limit: Int): List<Ventasstock>

    /**
     * Counts non-null id_item_venta values over active rows only.
     */
    @Query("select count(id_item_venta) from ventasstock where activo=1")
    fun esTablaVacia(): Int

    /**
     * Only the row whose id_venta_stock is '0' receives the stamp.
     */
    @Query("update Ventasstock set UltimaModificacionDMLRemota = :ultimaModificacionDMLRemota where id_venta_stock = '0'")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String?)
}
