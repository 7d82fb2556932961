/*
 * Room DAO over renglones with no reads beyond a row count: bulk insert and single-row upserts
 * both replace rows on key conflict, borrarRenglones empties the table, and actualizarModeloDML
 * writes one value into every row's ultimaModificacionDML.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.ListaRenglones
import com.rallenix.posberry.data.Renglones

@Dao
interface RenglonesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarRenglones(renglones: ListaRenglones)

    @Query("UPDATE renglones SET ultimaModificacionDML = :ultimaModificacionDMLRemota")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)

    @Query("SELECT COUNT(*) FROM renglones")
    fun esTablaVacia(): Int

    @Query("DELETE FROM renglones")
    suspend fun borrarRenglones()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Renglones)
}
