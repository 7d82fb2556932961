/*
 * Room data access for the Billetesxmovcaja table, in the same shape as the other sync tables.
 * REPLACE upserts load API lists or single rows. Pending rows, those with a null insertedon or
 * updatedon, are read in id-ordered pages or all at once.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.Billetesxmovcaja
import com.rallenix.posberry.data.ListaBilletesxmovcaja

@Dao
interface BilletesxmovcajaDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarBilletesxmovcaja(billetes: ListaBilletesxmovcaja)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Billetesxmovcaja)

    /**
     * Writes the remote timestamp into the Modelos row whose idtabla is 'BilletesXMovCaja'. If no
     * row has that idtabla, nothing changes and no error is raised.
     */
    @Query("UPDATE Modelos SET ultimamodificaciondml = :ultimaModificacionDMLRemota WHERE idtabla = 'BilletesXMovCaja'")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String?)

    @Query("DELETE FROM Billetesxmovcaja")
    suspend fun borrarTodosLosBilletesxmovcaja()

    @Query("SELECT count(1) FROM Billetesxmovcaja")
    fun esTablaVacia(): Int

    /**
     * With limit 2 and ids a, b, c pending, an offset below a returns a and b, and then offset b
     * returns c.
     */
    @Query("SELECT * FROM Billetesxmovcaja WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > :offset ORDER BY id LIMIT :limit")
    fun traerLoteParaCargarEnApi(offset: String?, limit: Int): List<Billetesxmovcaja>

    @Query("SELECT * FROM Billetesxmovcaja WHERE (insertedon IS NULL OR updatedon IS NULL)")
    fun traerParaCargarEnApi(): List<Billetesxmovcaja>
}
