/*
 * Room DAO over tiposcondventa: a cash-condition check, rows tagged subIdSincro 'nuvem' read whole
 * or in idcondventa-ordered batches keyed by an inclusive offset, REPLACE bulk and single upserts,
 * a row count, a full delete, and a table-wide ultimaModificacionDML stamp. A null idCondVenta
 * never matches in the cash check, so that check returns null.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.ListaTiposcondventa
import com.rallenix.posberry.data.Tiposcondventa

@Dao
interface TiposcondventaDao {

    // Devuelve 'SI' cuando la condición de venta es en efectivo, null en otro caso
    @Query("SELECT 'SI' FROM tiposcondventa WHERE idcondventa = :idCondVenta AND tbcmEfectivo = 'S'")
    fun condicionDeVentaEsContado(idCondVenta: String?): String?

    @Query("select * from tiposcondventa where subIdSincro == 'nuvem' and idcondventa >= :offset order by idcondventa limit :limit")
    fun traerLoteParaCargarEnApi(offset: String?, limit: Int): List<Tiposcondventa>

    /**
     * Returns every 'nuvem' row in one list; the batched query pages through the same rows.
     */
    @Query("SELECT * FROM tiposcondventa WHERE subIdSincro = 'nuvem' ORDER BY idcondventa")
    fun traerParaCargarEnApi(): List<Tiposcondventa?>?

    @Query("UPDATE tiposcondventa SET ultimaModificacionDML = :ultimaModificacionDMLRemota")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)

    @Query("SELECT COUNT(*) FROM tiposcondventa")
    fun esTablaVacia(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarTiposcondventa(tiposcondventa: ListaTiposcondventa?)

    @Query("DELETE FROM tiposcondventa")
    suspend fun borrarTiposcondventa()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Tiposcondventa)
}
