/*
 * Room DAO for pedidosstock rows tied to an order by idpedido and to a line by idnumlinea. Rows
 * are read per order and deleted per order, per line or per imesa. Unsent rows are paged out by
 * dultimamodificacion, and the Modelo row with ientidad=7 keeps the last-change stamp.
 */
package com.rallenix.posberry.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert

import com.rallenix.posberry.data.ListaPedidosstock
import com.rallenix.posberry.data.Pedidosstock

@Dao
interface PedidosstockDao {

    @Upsert()
    suspend fun reemplazarItem(item: Pedidosstock)

    @Transaction
    @Insert( onConflict = REPLACE)
    suspend fun insertarPedidosstock(pedidositems: ListaPedidosstock)

    /**
     * GROUP BY idproductoextendido yields one row per value: three rows sharing it come back as
     * one, with the other columns taken from one of them.
     */
    @Transaction
    @Query("Select * From pedidosstock where idpedido =:idpedido group by idproductoextendido order by idnumlinea")
    suspend fun traerItems( idpedido:String): List<Pedidosstock>

    @Transaction
    @Query("Select * From pedidosstock where idpedido =:idpedido group by idproductoextendido order by idnumlinea")
    fun traerItemsAPI( idpedido:String): List<Pedidosstock>

    @Query("DELETE FROM pedidosstock where idpedido = :idPedido and idproductoextendido = :idProductoExtendido and inumlinea = :idnumlinea")
    suspend fun borrarItemDePedido(idPedido:String,idProductoExtendido:String,idnumlinea:Int )

    @Query("DELETE FROM pedidosstock where idpedido = :idPedido")
    suspend fun borrarItemsDePedido(idPedido:String )

    @Query("DELETE FROM pedidosstock where idpedido IN (SELECT id from pedidos where imesa = :imesa) and idproductoextendido = :idproductoextendido and inumlinea = :idnumlinea")
    suspend fun borrarItemDeMesa(imesa:Int,idproductoextendido:String,idnumlinea:Int)

    /**
     * Matches pedidosstock.id against pedidositems.id for orders on that imesa, so both
     * pedidositems and pedidos rows must still exist; run it before deleting either.
     */
    @Query("DELETE FROM pedidosstock where id IN (SELECT id from pedidositems where idpedido IN (SELECT id from pedidos where imesa = :imesa))")
    suspend fun borrarItemsDeMesa(imesa:Int)

    @Query("DELETE FROM pedidosstock where id IN (SELECT id from pedidositems where idpedido IN (SELECT id from pedidos where imesa = :imesa))")
    fun borrarItemsDeMesaAPI(imesa:Int)

    @Query("Select idproductoextendido,idnumlinea,sObs from pedidosstock where idpedido = :idPedido")
    suspend fun getPedidosStockByPedido(idPedido: String): List<Pedidosstock>

    /**
     * LiveData over the whole table, re-emitted on any change to pedidosstock.
     */
    @Query("SELECT * FROM pedidosstock")
    fun todosLosPedidosStock(): LiveData<List<Pedidosstock>>

    /**
     * Returns the sObs of every row on one line of an order, mapped to OpcionalesNombre by column
     * name.
     */
    @Transaction
    @Query("Select sObs from pedidosstock where idnumlinea = :idNumLinea and idpedido = :idPedido")
    suspend fun traerNombreOpcionales( idPedido:String,idNumLinea: Int): List<OpcionalesNombre>

    //TRASH
    @Query("Select iultimamodificacion from Modelo where ientidad=7")
    fun esTablaVacia(): Int

    @Query("update modelo set dultimamodificacion=:ultimaModificacionDMLRemota,iultimamodificacion=strftime('%s',:ultimaModificacionDMLRemota) where ientidad=7")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)

    @Insert(onConflict = REPLACE)
    fun reemplazarItemAPI(item: Pedidosstock)

    @Query("DELETE FROM pedidosstock ")
    suspend fun borrarPedidosstock()

    @Query("Select * from Pedidosstock where iupdated=0 order by dultimamodificacion ASC")
    fun traerParaCargarEnApi(): List<Pedidosstock>

    /**
     * Pass the last dultimamodificacion already sent; rows equal to it are skipped.
     */
    @Query("Select * from Pedidosstock where iupdated=0 and dultimamodificacion> :offset order by dultimamodificacion ASC limit :limit")
    fun traerLoteParaCargarEnApi(offset: String, limit: Int): List<Pedidosstock>

}
