/*
 * Room access to cuotasxcondpago: a replacing bulk insert, a read ordered by cantidad, a full
 * delete, an update, upload reads, an emptiness check, and the CuotasXCondPago row of Modelos.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.rallenix.posberry.data.Cuotasxcondpago
import com.rallenix.posberry.data.ListaCuotasxcondpago

@Dao
interface CuotasxcondpagoDao  {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarCuotasxcondpago (cuotasxcondpago: ListaCuotasxcondpago)

    /**
     * This read blocks the caller and does not filter by payment condition; rows with equal
     * cantidad come back in no set order.
     */
    @Query("SELECT * from cuotasxcondpago ORDER by cantidad ASC")
    fun traerTodasLasCuotasxcondpago(): List<Cuotasxcondpago>

    @Query("DELETE FROM cuotasxcondpago")
    suspend fun borrarCuotasxcondpago()

    @Update
    suspend fun reemplazarItem(item: Cuotasxcondpago)

    /**
     * Returns the same rows as traerTodasLasCuotasxcondpago, but unordered.
     */
    @Query("SELECT * FROM cuotasxcondpago")
    fun traerParaCargarEnApi(): List<Cuotasxcondpago>

    // trae los registros modificados en un rango de fechas
    @Query("SELECT * FROM cuotasxcondpago WHERE last_dml_datetime >= :offset AND last_dml_datetime <= :limit")
    fun traerLoteParaCargarEnApi(offset:String, limit:Int): List<Cuotasxcondpago>

    // devuelve 1 si esta vacia
    // devuelve cero si tiene algo adentro
    @Query("SELECT CASE WHEN EXISTS (SELECT 1 FROM cuotasxcondpago) THEN 0 ELSE 1 END")
    fun esTablaVacia(): Int

    /**
     * If no Modelos row matches, zero rows change and no error is raised.
     */
    @Query("UPDATE Modelos SET ultimamodificaciondml = :ultimaModificacionDMLRemota WHERE idtabla = 'CuotasXCondPago'")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)


}
