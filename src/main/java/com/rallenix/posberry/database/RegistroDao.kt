/*
 * Room DAO over the registro table: bulk insert and single-row REPLACE upserts, a full wipe, a row
 * count, one ultimaModificacionDML value stamped on every row, and reads of rows tagged
 * subIdSincro 'nuvem' whole or in idRegistro-ordered batches whose offset is an inclusive key.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.ListaRegistro
import com.rallenix.posberry.data.Registro

@Dao
interface RegistroDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarRegistro(registro: ListaRegistro)

    @Query("UPDATE registro SET ultimaModificacionDML = :ultimaModificacionDMLRemota")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)

    @Query("SELECT COUNT(*) FROM registro")
    fun esTablaVacia(): Int

    @Query("DELETE FROM registro")
    suspend fun borrarRegistro()

    @Query("select * from registro where subIdSincro == 'nuvem' and idRegistro >= :offset order by idRegistro limit :limit")
    fun traerLoteParaCargarEnApi(offset: String?, limit: Int): List<Registro>

    @Query("SELECT * FROM registro WHERE subIdSincro = 'nuvem' ORDER BY idRegistro")
    fun traerParaCargarEnApi(): List<Registro?>

    /**
     * If several rows share idPV, only the first row's value is returned; null when none match.
     */
    @Query("select ultimaSincronizacion from registro where idPV = :idPV")
   suspend fun obtenerUltimaSincronizacion(idPV: Int): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Registro)
}
