/*
 * Room access to the role-permission table: bulk and single-row upserts, a full wipe, a row count,
 * and reads ordered by id for upload to the remote side. The verificar methods select a single
 * scalar from a database-side Global function for a user plus a table or permission name, and hand
 * the returned string to the caller unchanged. Paged reads expect the caller to pass the last id
 * it received as the next offset.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.ListaPermisosxrol
import com.rallenix.posberry.data.Permisosxrol

@Dao
interface PermisosxrolDao {
    /**
     * REPLACE overwrites a row whose key already exists instead of failing, so loading the same
     * list twice leaves one row per key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarPermisosxrol(pedidositems: ListaPermisosxrol?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Permisosxrol?)

    /**
     * The SELECT always yields one row; a NULL from the function comes back as a null String.
     */
    @Query("SELECT Global.verificar_permiso_agregar(:sUsuario,:sTabla)")
    fun verificarPermisoAgregar(sUsuario: String?, sTabla: String?): String?

    @Query("SELECT Global.verificar_permiso_editar(:sUsuario,:sTabla)")
    fun verificarPermisoEditar(sUsuario: String?, sTabla: String?): String?

    @Query("SELECT Global.verificar_permiso_eliminar(:sUsuario,:sTabla)")
    fun verificarPermisoEliminar(sUsuario: String?, sTabla: String?): String?

    @Query("SELECT Global.verificar_permiso_por_permiso(:sUsuario,:sPermiso)")
    fun verificarPermisoPorPermiso(sUsuario: String?, sPermiso: String?): String?

    @Query("SELECT Global.verificar_permiso_por_tabla(:sUsuario,:sTabla)")
    fun verificarPermisoPorTabla(sUsuario: String?, sTabla: String?): String?

    @Query("SELECT COUNT(*) FROM Global.permisosxrol")
    fun esTablaVacia(): Int

    @Query("DELETE FROM Global.permisosxrol")
    suspend fun borrarPermisosxrol()

    @Query("SELECT * FROM Global.permisosxrol order by id")
    fun traerParaCargarEnApi():List<Permisosxrol>

    /**
     * offset is the last id of the previous batch, not a row count, so passing back the final id
     * returned gives the next limit rows after it.
     */
    @Query("SELECT * FROM Global.permisosxrol WHERE id>:offset ORDER BY id LIMIT :limit")
    fun traerLoteParaCargarEnApi(offset:String?, limit: Int): List<Permisosxrol>

    /**
     * There is no WHERE clause, so every row receives the same stamp.
     */
    @Query("UPDATE Global.permisosxrol SET ultimaModificacionDMLRemota=:ultimaModificacionDMLRemota")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String?)
}
