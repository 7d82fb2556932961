/*
 * Room DAO for pedidositems, the lines of an order keyed by idpedido. Lines are read, replaced and
 * deleted per order, per product, per line id or per imesa. The imesa queries reach lines through
 * a subquery on pedidos, so they depend on the parent order rows still existing. Unsent rows are
 * paged out by dultimamodificacion, and the Modelo row with ientidad=6 keeps the last-change
 * stamp.
 */
package com.rallenix.posberry.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert

import com.rallenix.posberry.data.ListaPedidositems
import com.rallenix.posberry.data.Pedidositems

@Dao
interface PedidositemsDao {

    @Upsert()
    suspend fun reemplazarItem(item: Pedidositems)

    @Transaction
    @Insert( onConflict = REPLACE)
    suspend fun insertarPedidositems(pedidositems: ListaPedidositems)

    @Transaction
    @Query("Select * From pedidositems where idpedido = :idpedido order by idproducto")
    suspend fun traerItems( idpedido:String): List<Pedidositems>

    /**
     * Blocking twin of traerItems for callers already on a worker thread.
     */
    @Transaction
    @Query("Select * From pedidositems where idpedido = :idpedido order by idproducto")
    fun traerItemsAPI( idpedido:String): List<Pedidositems>

    /**
     * Includes lines of finished orders, since the subquery does not filter on ifinalizo.
     */
    @Transaction
    @Query("Select * From pedidositems where idpedido IN (SELECT id from pedidos where imesa = :imesa)")
    suspend fun traerItemsMesa(imesa: Int): List<Pedidositems>

    @Query("Select * From pedidositems where idpedido = :idPedido")
    suspend fun getPedidosItemsByPedido(idPedido: String): List<Pedidositems>


    /**
     * Several lines can share idproducto; Room returns only the first row produced.
     */
    @Transaction
    @Query("Select * From pedidositems where idpedido = :idpedido and idproducto = :idproducto")
    suspend fun traerItem( idpedido:String,idproducto:String): Pedidositems

    @Transaction
    @Query("Select * From pedidositems where idpedido = :idpedido and id = :id")
    suspend fun traerItemPorID( idpedido:String,id: String): Pedidositems


    @Transaction
    @Query("Select * From pedidositems where id = :id")
    suspend fun traerItemPorUUID( id: String): Pedidositems

    @Query("DELETE FROM pedidositems")
    suspend fun borrarPedidositems()

    /**
     * Removes every line of that product in the order, whereas borrarItemDePedidoPorID removes the
     * one line with that id.
     */
    @Query("DELETE FROM pedidositems where idpedido = :idPedido and idproducto = :idProducto")
    suspend fun borrarItemDePedido(idPedido: String, idProducto: String)

    @Query("DELETE FROM pedidositems where idpedido = :idPedido and id = :id")
    suspend fun borrarItemDePedidoPorID(idPedido: String, id: String)

    @Query("DELETE FROM pedidositems where idpedido = :idPedido")
    suspend fun borrarPedido(idPedido: String)


    @Query("DELETE FROM pedidositems where idproducto = :idproducto and idpedido IN (SELECT id from pedidos where imesa = :imesa)")
    suspend fun borrarItemDeMesa(imesa: Int, idproducto: String)

    @Query("DELETE FROM pedidositems where id = :id and idpedido IN (SELECT id from pedidos where imesa = :imesa)")
    suspend fun borrarItemDeMesaPorID(imesa: Int, id: String)

    /**
     * Must run before the Pedidos rows for imesa are deleted, or the subquery is empty and nothing
     * is removed.
     */
    @Query("DELETE FROM pedidositems where idpedido IN (SELECT id from pedidos where imesa = :imesa)")
    suspend fun borrarItemsDeMesa(imesa: Int)

    @Query("DELETE FROM pedidositems where idpedido IN (SELECT id from pedidos where imesa = :imesa)")
    fun borrarItemsDeMesaAPI(imesa: Int)


    /**
     * Spans all orders, keeping lines with ilineaeliminada 0, sorted by sobs as text.
     */
    @Query("SELECT * FROM pedidositems where ilineaeliminada = 0 ORDER BY sobs")
    fun traerPedidosItemsLivedata(): LiveData<List<Pedidositems>>


    //TRASH
    @Query("Select iultimamodificacion from Modelo where ientidad=6")
    fun esTablaVacia(): Int

    @Query("update modelo set dultimamodificacion=:ultimaModificacionDMLRemota,iultimamodificacion=strftime('%s',:ultimaModificacionDMLRemota) where ientidad=6")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)

    // Herramientas API
    @Query("Select * from pedidositems where iupdated=0 order by dultimamodificacion ASC")
    fun traerParaCargarEnApi(): List<Pedidositems>

    /**
     * Pass the last dultimamodificacion already sent; the strict > skips rows equal to it.
     */
    @Query("Select * from pedidositems where iupdated=0 and dultimamodificacion> :offset order by dultimamodificacion ASC limit :limit")
    fun traerLoteParaCargarEnApi(offset: String, limit: Int): List<Pedidositems>

    @Insert( onConflict = REPLACE)
    fun reemplazarItemAPI(item: Pedidositems)


}
