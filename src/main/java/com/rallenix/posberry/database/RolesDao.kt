/*
 * Room DAO over roles with REPLACE upserts, a full delete and a row count; its reads apply no
 * subIdSincro filter. The batch query uses SQLite's LIMIT offset, count form, so offset is a
 * number of rows to skip, not a key: offset 20 with limit 10 skips twenty rows and returns up to
 * ten.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.ListaRoles
import com.rallenix.posberry.data.Roles

@Dao
interface RolesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarRoles(roles: ListaRoles)

    @Query("select * from roles")
    fun traerParaCargarEnApi(): List<Roles?>?

    @Query("select * from roles limit :offset, :limit")
    fun traerLoteParaCargarEnApi(offset: String?, limit: Int): List<Roles>

    @Query("UPDATE roles SET ultimaModificacionDML = :ultimaModificacionDMLRemota")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)

    @Query("SELECT COUNT(*) FROM roles")
    fun esTablaVacia(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Roles)

    @Query("DELETE FROM roles")
    suspend fun borrarRoles()
}
