/*
 * Room access to purchase items: a replacing bulk insert, a full delete, a primary-key update,
 * full and date-bounded reads for upload, an emptiness check, and the ComprasItems row of Modelos.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.rallenix.posberry.data.Comprasitems
import com.rallenix.posberry.data.ListaComprasitems

@Dao
interface ComprasitemsDao  {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarComprasitems (compras: ListaComprasitems)

    /**
     * Removes every item regardless of its purchase; the compras table is untouched.
     */
    @Query("DELETE FROM comprasitems")
    suspend fun borrarComprasitems()

    @Update
    suspend fun reemplazarItem(item: Comprasitems)

    @Query("SELECT * FROM comprasitems")
    fun traerParaCargarEnApi(): List<Comprasitems>

    // trae los registros modificados en un rango de fechas
    @Query("SELECT * FROM comprasitems WHERE last_dml_datetime>= :offset AND last_dml_datetime<= :limit")
    fun traerLoteParaCargarEnApi(offset:String, limit:Int): List<Comprasitems>

    // devuelve 1 si esta vacia
    // devuelve cero si tiene algo adentro
    @Query("SELECT CASE WHEN EXISTS (SELECT 1 FROM comprasitems) THEN 0 ELSE 1 END")
    fun esTablaVacia(): Int

    /**
     * Writes only the Modelos row named 'ComprasItems'; if no row matches, nothing changes.
     */
    @Query("UPDATE Modelos SET ultimamodificaciondml = :ultimaModificacionDMLRemota WHERE idtabla = 'ComprasItems'")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)

}
