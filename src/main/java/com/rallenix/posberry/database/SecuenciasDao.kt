/*
 * Room DAO over secuencias: reads of rows tagged subIdSincro 'nuvem', whole or in
 * idSecuencia-ordered batches, plus REPLACE upserts, a row count, a full delete and one
 * ultimaModificacionDML value stamped on every row.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.ListaSecuencias
import com.rallenix.posberry.data.Secuencias

@Dao
interface SecuenciasDao {

    /**
     * offset is an inclusive idSecuencia: a batch ending at key 40 must be followed by an offset
     * above 40, or row 40 comes back again.
     */
    @Query("select * from secuencias where subIdSincro == 'nuvem' and idSecuencia >= :offset order by idSecuencia limit :limit")
    fun traerLoteParaCargarEnApi(offset: String?, limit: Int): List<Secuencias>

    @Query("SELECT * FROM secuencias WHERE subIdSincro = 'nuvem' ORDER BY idSecuencia")
    fun traerParaCargarEnApi(): List<Secuencias?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Secuencias)

    @Query("UPDATE secuencias SET ultimaModificacionDML = :ultimaModificacionDMLRemota")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)

    @Query("SELECT COUNT(*) FROM secuencias")
    fun esTablaVacia(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarSecuencias(secuencias: ListaSecuencias?)

    @Query("DELETE FROM secuencias")
    suspend fun borrarSecuencias()
}
