/*
 * Room data access for the Billetes table: upserts of a whole API list or one row, a full wipe, a
 * row count, a stamp in Modelos, and reads of rows missing insertedon or updatedon, either paged
 * by id or all at once.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.Billetes
import com.rallenix.posberry.data.ListaBilletes

@Dao
interface BilletesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarBilletes(billetes: ListaBilletes)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Billetes)

    @Query("UPDATE Modelos SET ultimamodificaciondml = :ultimaModificacionDMLRemota WHERE idtabla = 'Billetes'")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String?)

    @Query("DELETE FROM Billetes")
    suspend fun borrarTodosLosBilletes()

    @Query("SELECT count(1) FROM Billetes")
    fun esTablaVacia(): Int

    /**
     * Keyset paging: pass the largest id of the previous page as the offset. A null offset matches
     * no row, because id > NULL is never true in SQL.
     */
    @Query("SELECT * FROM Billetes WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > :offset ORDER BY id LIMIT :limit")
    fun traerLoteParaCargarEnApi(offset: String?, limit: Int): List<Billetes>

    @Query("SELECT * FROM Billetes WHERE (insertedon IS NULL OR updatedon IS NULL)")
    fun traerParaCargarEnApi(): List<Billetes>
}
