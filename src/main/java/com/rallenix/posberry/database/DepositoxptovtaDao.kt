/*
 * Room data-access interface for Depositoxptovta. It reloads the table in bulk, counts its rows,
 * upserts single rows and reads upload batches ordered by Ultimamodificacion. It also maps an IdPV
 * to its IdDeposito and updates the ModeloDML timestamp row.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.Depositoxptovta
import com.rallenix.posberry.data.ListaDepositoxptovta

@Dao
interface DepositoxptovtaDao {

    /**
     * A conflicting key replaces the stored row instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertarDepositoxptovta(depositoxptovta: ListaDepositoxptovta?)

    @Query("DELETE FROM DEPOSITOXPTOVTA")
    suspend fun borrarDepositoxptovta()


    @Query("SELECT COUNT(*) FROM Depositoxptovta")
    fun esTablaVacia(): Int

    @Query("UPDATE ModeloDML SET UltimaModificacionDMLLocal = :ultimaModificacionDMLRemota WHERE ID = 1")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String?)

    /**
     * Returns null when no row has this IdPV; if several match, Room returns the first row's
     * IdDeposito.
     */
    @Query("SELECT IdDeposito FROM Depositoxptovta WHERE IdPV = :idPV")
    fun traerDepositoxptovta(idPV: Int): Int?


    @Query("SELECT * FROM Depositoxptovta WHERE Id = 1")
    fun traerParaCargarEnApi(): MutableList<Depositoxptovta>

    /**
     * Pass the last Ultimamodificacion of the previous batch as offset; rows equal to it are
     * excluded by the strict comparison.
     */
    @Query("SELECT * FROM Depositoxptovta WHERE Ultimamodificacion > :offset ORDER BY Ultimamodificacion LIMIT :limit")
    fun traerLoteParaCargarEnApi(offset: String , limit: Int): MutableList<Depositoxptovta>


    // Inserta o actualiza un solo registro de depósito por punto de venta
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Depositoxptovta)

}
