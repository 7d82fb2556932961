/*
 * Room DAO over Pedidos: upserts and REPLACE inserts, lookups by imesa or id, column updates,
 * deletes, and projections into MostrarDelivery and MostrarPedidos rows. Lists are split by ci_3
 * (0 or 1) and by iestadopedido 1, 2 or 3, and the LiveData variants re-emit whenever Pedidos
 * changes. Unsent rows (iupdated=0) are read in dultimamodificacion order, and the Modelo row with
 * ientidad=13 keeps the table's last-change stamp. Non-suspend methods block, so Room requires
 * them off the main thread.
 */
package com.rallenix.posberry.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert

import com.rallenix.posberry.data.ListaPedidos
import com.rallenix.posberry.data.Pedidos
import com.rallenix.posberry.delivery.MostrarDelivery
import com.rallenix.posberry.pedidos.MostrarPedidos

@Dao
interface PedidosDao {

    @Upsert()
    suspend fun reemplazarItem(item: Pedidos)

    /**
     * ifinalizo != 1 also drops rows whose ifinalizo is NULL; with no ORDER BY, LIMIT 1 returns an
     * unspecified open order when several share imesa.
     */
    @Query("Select * from Pedidos where imesa = :imesa and ifinalizo != 1 Limit 1")
    suspend fun traerPedido(imesa: Int): Pedidos


    @Query("Select * from Pedidos where imesa = :imesa and ifinalizo != 1 Limit 1")
    fun traerPedidoAPI(imesa: Int): Pedidos

    /**
     * Room maps the selected columns by name onto MesasOcupadas fields.
     */
    @Query("Select imesa,estadomesa,ihabilitarperfil,dtimestarted, icajero,mozo1 from Pedidos where ifinalizo!= 1")
    fun traerMesasOcupadas(): List<MesasOcupadas>

    @Query("update Pedidos set iestadomesa =:iEstado where id =:idPedido")
    fun updatePedidosEstado(iEstado: Int, idPedido: String)

    /**
     * Changing ci_3 moves the order between the lists that filter on ci_3 = 0 and ci_3 = 1.
     */
    @Query("update Pedidos set ci_3 =:iTipo where id =:idPedido")
    fun updatePedidosTipo(iTipo: Int, idPedido: String)

    @Update
    suspend fun update(pedido: Pedidos)

    /**
     * The dtotal alias is rebuilt with each term rounded before summing: dtotal 100, DIva1 21,
     * DIva2 0, DIva3 0, didm -10 gives 100 + 21 + 0 + 0 - 10 = 111, and dpropina is 10. DIva3
     * applies to the DIva1 and DIva2 amounts, not to dtotal.
     */
    @Transaction
    @Query("Select *, Round(Round(dtotal,2)+Round((((dtotal*DIva1)/100)),2)+Round((((dtotal*DIva2)/100)),2)+Round(((((dtotal*DIva1)/100)*DIva3)/100)+((((dtotal*DIva2)/100)*DIva3)/100),2)-Round(-didm,2) " + "as dtotal, Round(-didm,2) as dpropina,sformaenvio as sformaentrega from Pedidos where ci_3 = 0 and iCaja =1  order by iNroticket")
    fun traerPedidosMostrador(): List<Pedidos>

    /**
     * Marks iestadopedido 99 instead of deleting, so lists filtered on iestadopedido 1, 2 or 3
     * drop the row, while traerMostrarDelivery, which ignores iestadopedido, can still show it.
     */
    @Query("update Pedidos set iestadopedido = 99 where id =:idPedido")
    fun borrarPedidoAPI(idPedido: String)

    //Mostrar Delivery
    @Transaction
    @Query
        (
        "Select id as id, iestadopedido as iEstado, sHorasTranscurridas as sHoras, sHora as sHora, sNro as sNro, sCliente as sCliente," +
                " '$'||Round(dtotal,2) as sImporte, Round(dtotal,2) as dImporte " +
                "from Pedidos " +
                " where Pedidos.ifinalizo != 1 AND Pedidos.iestadomesa != 1 AND ci_3 = 1"
    )
    /**
     * Returns every unfinished ci_3 = 1 order whose iestadomesa is not 1, whatever its
     * iestadopedido. sImporte is text: dtotal 12.5 becomes '$12.5', as Round does not pad
     * decimals.
     */
    fun traerMostrarDelivery(iHoras: String, sBuscar: String): LiveData<List<MostrarDelivery>>

    //Mostrar PedidosDeliveryPreparacion
    @Transaction
    @Query(
        "Select id as id, iestadopedido as iEstado, sHorasTranscurridas as sHoras, sHora as sHora, sNro as sNro, sCliente as sCliente," +
                " '$'||Round(dtotal,2) as sImporte, Round(dtotal,2) as dImporte " +
                "from Pedidos where ci_3 = 1 AND iestadopedido = 1"
    )
    /**
     * Limited to iestadopedido 1; the Enviados and Entregados variants below use 2 and 3, and none
     * of the three checks ifinalizo.
     */
    fun traerMostrarDeliveryPreparacion(iHoras: String, sBuscar: String): LiveData<List<MostrarDelivery>>

    //Mostrar PedidosDeliveryEnviados
    @Transaction
    @Query(
        "Select id as id, iestadopedido as iEstado, sHorasTranscurridas as sHoras, sHora as sHora, sNro as sNro, sCliente as sCliente," +
                " '$'||Round(dtotal,2) as sImporte, Round(dtotal,2) as dImporte " +
                "from Pedidos where ci_3 = 1 AND iestadopedido = 2"
    )
    fun traerMostrarDeliveryEnviados(iHoras: String, sBuscar: String): LiveData<List<MostrarDelivery>>

    //Mostrar PedidosDeliveryEntregados
    @Transaction
    @Query(
        "Select id as id, iestadopedido as iEstado, sHorasTranscurridas as sHoras, sHora as sHora, sNro as sNro, sCliente as sCliente," +
                " '$'||Round(dtotal,2) as sImporte, Round(dtotal,2) as dImporte " +
                "from Pedidos where ci_3 = 1 AND iestadopedido = 3"
    )
    fun traerMostrarDeliveryEntregados(iHoras: String, sBuscar: String): LiveData<List<MostrarDelivery>>

    //Mostrar Pedidos
    @Transaction
    @Query(
        "Select id as id, sHoras as sHoras, sHora as sHora, sNro as sNro, sCliente as sCliente," +
                " '$'||Round(dtotal,2) as sImporte, Round(dtotal,2) as dImporte " +
                "from Pedidos where ci_3 = 0 AND iestadopedido = 1 AND iMesa = 0"
    )
    /**
     * Reads sHoras rather than sHorasTranscurridas and selects no iEstado; only ci_3 = 0 orders
     * with iMesa 0 and iestadopedido 1 qualify.
     */
    fun traerMostrarPedidos(iHoras: String, sBuscar: String): LiveData<List<MostrarPedidos>>

    //flecha de acciones en deliveries
    @Transaction
    @Query(
        "Select id as id, iestadopedido as iEstado, sHorasTranscurridas as sHoras, sHora as sHora, sNro as sNro, sCliente as sCliente," +
                " '$'||Round(dtotal,2) as sImporte, Round(dtotal,2) as dImporte " +
                "from Pedidos where id =:idPedido"
    )
    fun traerMostrarDeliveryPorId(idPedido: String): MostrarDelivery

    //flecha de acciones en pedidos
    @Transaction
    @Query(
        "Select id as id, iestadopedido as iEstado, sHorasTranscurridas as sHoras, sHora as sHora, sNro as sNro, sCliente as sCliente," +
                " '$'||Round(dtotal,2) as sImporte, Round(dtotal,2) as dImporte " +
                "from Pedidos where id =:idPedido"
    )
    /**
     * Same SQL as traerMostrarDeliveryPorId, mapped onto MostrarPedidos.
     */
    fun traerMostrarPedidosPorId(idPedido: String): MostrarPedidos


    @Transaction
    @Query("Select * from Pedidos where id = :id")
    suspend fun traerPedidoPorId(id: String): Pedidos

    /**
     * Deletes every order on that imesa, finished or not. PedidosstockDao.borrarItemsDeMesa
     * reaches its rows through pedidositems and pedidos, and PedidositemsDao.borrarItemsDeMesa
     * through pedidos, so run those first or their subqueries match nothing.
     */
    @Transaction
    @Query("DELETE FROM Pedidos where imesa = :imesa")
    suspend fun eliminarPedidoDeMesa(imesa: Int)

    /**
     * Reuses MostrarPedidos field names for other data: iCajero lands in sHoras, iMozo1 in sHora
     * and imesa in sNro.
     */
    @Transaction
    @Query(
        "Select id as id, iestadomesa as iEstado, iCajero as sHoras, iMozo1 as sHora, imesa as sNro, sCliente as sCliente," +
                " '$'||Round(dtotal,2) as sImporte, Round(dtotal,2) as dImporte " +
                "from Pedidos where iestadomesa != 1"
    )
    fun traerMostrarPedidosCajaAbierta(iHoras: String, sBuscar: String): LiveData<List<MostrarPedidos>>


    @Query("DELETE FROM Pedidos")
    suspend fun borrarPedidos()

    @Query("DELETE FROM Pedidos where id = :idPedido")
    suspend fun borrarPedido(idPedido: String)


    @Query("DELETE FROM Pedidos where imesa = :imesa")
    suspend fun borrarPedidosDeMesa(imesa: Int)

    /**
     * REPLACE deletes a row whose key conflicts and inserts the incoming one in its place.
     */
    @Insert(onConflict = REPLACE)
    suspend fun insertarPedidos(pedidos: ListaPedidos)

    @Transaction
    @Query("SELECT * FROM pedidos ORDER BY dtimestarted ASC")
    fun traerPedidosLivedata(): LiveData<List<Pedidos>>


    /**
     * Uses ifinalizo = 0, stricter than the != 1 used elsewhere, so NULL or other values are left
     * out here.
     */
    @Transaction
    @Query("SELECT * FROM pedidos where ci_2 = 0 and ifinalizo = 0 ORDER BY imesa")
    fun traerPedidosKVSLivedata(): LiveData<List<Pedidos>>

    /**
     * No LIMIT: when several orders share imesa, finished ones included, Room returns the first
     * row produced.
     */
    @Transaction
    @Query("SELECT * FROM pedidos where imesa = :mesa")
    suspend fun getPedidoByMesa(mesa: Int): Pedidos

    @Query("UPDATE pedidos SET bllamador = true WHERE id = :pedidoId")
    suspend fun marcarConLlamador(pedidoId: String)

    //Trash
    @Query("Select iultimamodificacion from Modelo where ientidad=13")
    fun esTablaVacia(): Int

    @Query("update modelo set dultimamodificacion=:ultimaModificacionDMLRemota,iultimamodificacion=strftime('%s',:ultimaModificacionDMLRemota) where ientidad=13")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)

    //KIOSCO
    @Transaction
    @Query("SELECT * FROM pedidos where bkiosko = 1 ORDER BY dtimestarted ASC")
    fun traerPedidosConMostradorLivedata(): LiveData<List<Pedidos>>


    // Herramientas API
    @Query("Select * from Pedidos where iupdated=0 order by dultimamodificacion ASC")
    fun traerParaCargarEnApi(): List<Pedidos>

    /**
     * Keyset paging: offset is the last dultimamodificacion already sent, and the strict > skips
     * rows sharing that exact stamp.
     */
    @Query("Select * from Pedidos where iupdated=0 and dultimamodificacion> :offset order by dultimamodificacion ASC limit :limit")
    fun traerLoteParaCargarEnApi(offset: String, limit: Int): List<Pedidos>

    @Insert(onConflict = REPLACE)
    fun reemplazarItemAPI(item: Pedidos)

}
