/*
 * Room data-access interface for the Depositos table. It covers a bulk insert and delete to reload
 * the table, a row count, single-row upserts, and batched reads ordered by Ultimamodificacion for
 * upload. It also updates the ModeloDML timestamp row.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.Depositos
import com.rallenix.posberry.data.ListaDepositos

@Dao
interface DepositosDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarDepositos(depositos:ListaDepositos?)

    @Query("DELETE FROM DEPOSITOS")
    suspend fun borrarDepositos()


    @Query("SELECT COUNT(*) FROM Depositos")
    fun esTablaVacia(): Int

    @Query("UPDATE ModeloDML SET UltimaModificacionDMLLocal = :ultimaModificacionDMLRemota WHERE ID = 1")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String?)

    @Query("SELECT * FROM Depositos WHERE Id = 1")
    fun traerParaCargarEnApi(): MutableList<Depositos>

    /**
     * Keyset paging: pass the previous batch's last Ultimamodificacion as offset; the strict >
     * means rows equal to that value are skipped.
     */
    @Query("SELECT * FROM Depositos WHERE Ultimamodificacion > :offset ORDER BY Ultimamodificacion LIMIT :limit")
    fun traerLoteParaCargarEnApi(offset: String , limit: Int): MutableList<Depositos>


    // Inserta o actualiza un solo depósito
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Depositos)

}
