/*
 * Room access to purchases: a replacing bulk insert, lookups of one purchase with its items and
 * taxes by purchase id, a full delete, upload reads, an emptiness check, the Compras row of
 * Modelos, and a date-range read for receipts. The queries and the Modelos update block the
 * caller, while the insert, delete and update suspend.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.rallenix.posberry.data.Compras
import com.rallenix.posberry.data.Comprasitems
import com.rallenix.posberry.data.Impuestosxcompra
import com.rallenix.posberry.data.ListaCompras

@Dao
interface ComprasDao  {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarCompras (compras: ListaCompras)

    /**
     * Returns null when the id is absent; items and taxes are read separately with the same id.
     */
    @Query("SELECT * FROM compras c WHERE c.id = :idCompra LIMIT 1")
    fun traerComprasPorID(idCompra: String) : Compras?

    @Query("SELECT * FROM comprasitems ci WHERE ci.id_compra = :idCompra ORDER BY ci.denominacion ASC")
    fun traerComprasItemsPorID(idCompra: String) : List<Comprasitems>

    /**
     * Unlike the item list, this is unordered; it is empty when the purchase has no taxes.
     */
    @Query("SELECT * FROM impuestosxcompra WHERE id_compra = :idCompra")
    fun traerImpuestosPorID(idCompra: String) : List<Impuestosxcompra>

    /**
     * Clears only the compras table; comprasitems and impuestosxcompra are not touched by this
     * statement.
     */
    @Query("DELETE FROM compras")
    suspend fun borrarCompras()

    @Update
    suspend fun reemplazarItem(item: Compras)

    @Query("SELECT * FROM compras")
    fun traerParaCargarEnApi(): List<Compras>

    // trae los registros modificados en un rango de fechas
    @Query("SELECT * FROM compras WHERE last_dml_datetime>= :offset AND last_dml_datetime<= :limit")
    fun traerLoteParaCargarEnApi(offset:String, limit:Int): List<Compras>

    // devuelve 1 si esta vacia
    // devuelve cero si tiene algo adentro
    @Query("SELECT CASE WHEN EXISTS (SELECT 1 FROM compras) THEN 0 ELSE 1 END")
    fun esTablaVacia(): Int

    /**
     * If Modelos has no 'Compras' row, zero rows change and no error is raised.
     */
    @Query("UPDATE Modelos SET ultimamodificaciondml = :ultimaModificacionDMLRemota WHERE idtabla = 'Compras'")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)

    // devuelve las compras desde un rango de fechas para poder
    // listar en los recibos.
    @Query("SELECT * FROM compras WHERE fechaemision >= :fDesde AND fechaemision <= :fHasta ORDER BY nrocomprobantefiscal;")
    fun traerComprasParaRecibos(fDesde:String, fHasta:String): List<Compras>

}
