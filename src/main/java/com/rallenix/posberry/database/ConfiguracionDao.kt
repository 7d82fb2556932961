/*
 * Room access to the configuracion table, read as a single settings row: replacing inserts of one
 * object or a ListaConfiguracion, updates, a one-row read, a full delete, upload reads, an
 * emptiness check, and the Configuracion row of Modelos.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.rallenix.posberry.data.Configuracion
import com.rallenix.posberry.data.ListaConfiguracion

@Dao
interface ConfiguracionDao  {

    /**
     * Two overloads share this name, and Kotlin picks one by argument type.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarConfiguracion (configuracion : Configuracion)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarConfiguracion (configuracion : ListaConfiguracion)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun actualizarConfiguracion (configuracion : Configuracion)

    /**
     * LIMIT 1 has no ORDER BY, so if several rows exist, which one comes back is not defined; the
     * result is null when the table is empty.
     */
    @Query("SELECT * FROM Configuracion LIMIT 1")
    suspend fun traerConfiguracion () : Configuracion?

    @Query("DELETE FROM Configuracion")
    suspend fun borrarConfiguracion()

    /**
     * Does the same primary-key update as actualizarConfiguracion, but without a conflict
     * strategy.
     */
    @Update
    suspend fun reemplazarItem(item: Configuracion)

    @Query("SELECT * FROM configuracion")
    fun traerParaCargarEnApi(): List<Configuracion>

    // trae los registros modificados en un rango de fechas
    @Query("SELECT * FROM configuracion WHERE last_dml_datetime>= :offset AND last_dml_datetime<=:limit")
    fun traerLoteParaCargarEnApi(offset:String, limit:Int): List<Configuracion>

    // devuelve 1 si esta vacia
    // devuelve cero si tiene algo adentro
    @Query("SELECT CASE WHEN EXISTS (SELECT 1 FROM configuracion) THEN 0 ELSE 1 END")
    fun esTablaVacia(): Int

    /**
     * If Modelos has no 'Configuracion' row, zero rows change and no error is raised.
     */
    @Query("UPDATE Modelos SET ultimamodificaciondml = :ultimaModificacionDMLRemota WHERE idtabla = 'Configuracion'")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)


}
