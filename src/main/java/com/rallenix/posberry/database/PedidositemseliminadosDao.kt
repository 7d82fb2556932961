/*
 * Room DAO that upserts Pedidositemseliminados rows and reads those whose order has ci_1 within
 * two inclusive bounds and a non-empty icuit.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.rallenix.posberry.data.Pedidositemseliminados

@Dao
interface PedidositemseliminadosDao {
    @Upsert()
    suspend fun replace(obj: Pedidositemseliminados)

    /**
     * A NULL icuit fails icuit != '', so such orders are left out.
     */
    @Query(
        "SELECT * FROM Pedidositemseliminados where idpedido in " +
                "(select id from Pedidos where ci_1 between :fdesde and :fhasta and icuit != '') order by dultimamodificacion ASC"
    )
    suspend  fun obtener(fdesde: String, fhasta: String): List<Pedidositemseliminados>

}
