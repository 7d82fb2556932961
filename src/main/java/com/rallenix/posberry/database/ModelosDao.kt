/*
 * Room DAO over the modelos table, which holds per-table sync bookkeeping keyed by idtabla
 * (ultimamodificaciondml, itiposincro) alongside rows read in establa = 1 batches. Callers check
 * presence with existeModelo, read or update a row's last-DML timestamp, and insert lists with
 * REPLACE.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.ListaModelos
import com.rallenix.posberry.data.Modelos

@Dao
interface ModelosDao
{
    @Query("UPDATE modelos SET  ultimamodificaciondml = :ultimaModificacionDMLRemota WHERE idtabla = 'Modelos'")
    abstract fun actualizarModeloDML(ultimaModificacionDMLRemota : String)

    @Query("DELETE FROM modelos WHERE idtabla = 'Modelos'")
    abstract fun limpiarUltimaModificacionDML()

    //sentencia para idtabla es como PK
    @Query("SELECT COUNT(*) FROM modelos " +
            "WHERE idtabla = :idTabla LIMIT 1")
    // COUNT(*) always yields one row, so LIMIT 1 does not cap the count itself.
    abstract fun existeModelo(idTabla: String): Int



    @Query("SELECT ultimamodificaciondml FROM modelos " +
            "WHERE idtabla = :idTabla")
    abstract fun obtenerUltimaModificacionDML(idTabla: String): String

    @Query("SELECT itiposincro FROM modelos " +
            "WHERE idtabla = :idTabla")
    abstract fun obteneriTipoSincro(idTabla: String): Int?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertarModelos(modelos: ListaModelos)



    // LIMIT a,b means offset first, then count. For example, offset "40" with limit 20 returns
    // rows 41–60 in idmovportipo order.
    @Query("SELECT * FROM modelos WHERE establa = 1   order by idmovportipo limit :offset,:limit") //1 es Venta
    abstract fun traerLoteParaCargarEnApi(offset: String,limit: Int ): List<Modelos>

    @Query("SELECT * FROM modelos WHERE establa = 1 order by idmovportipo") //1 es Venta
    abstract fun traerParaCargarEnApi():List<Modelos>

    @Query("SELECT COUNT(*) FROM modelos")
    abstract fun esTablaVacia(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun reemplazarItem( item:Modelos )
}
