/*
 * Room access to the supplier table: a listing limited to flagged suppliers, lookups by id or of
 * the lowest id, upserts, a row count, and reads paged by id plus a stamp written to every row for
 * upload.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.ListaProveedores
import com.rallenix.posberry.data.Proveedores

@Dao
interface ProveedoresDao {
    /**
     * Only suppliers with MostrarEnListadodeProveedores 'S', sorted by name.
     */
    @Query("SELECT * FROM Global.proveedores WHERE MostrarEnListadodeProveedores='S' ORDER BY Nombre")
    fun traerProveedores(): List<Proveedores>

    @Query("SELECT * FROM Global.proveedores WHERE Id=:id")
    fun traerProveedor(id: String): Proveedores?

    @Query("SELECT * FROM Global.proveedores ORDER BY id LIMIT 1")
    fun traerPrimerProveedor(): Proveedores?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarProveedores(proveedores : ListaProveedores?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item:Proveedores?):Unit

    @Query("SELECT COUNT(*) FROM Global.proveedores")
    fun esTablaVacia(): Int

    @Query("SELECT * FROM Global.proveedores order by id")
    fun traerParaCargarEnApi(): List<Proveedores>

    /**
     * offset is the last id already received, not a count of rows to skip.
     */
    @Query("SELECT * FROM Global.proveedores WHERE id>:offset ORDER BY id LIMIT :limit")
    fun traerLoteParaCargarEnApi( offset:String?,limit:Int): List<Proveedores>

    // Actualizar el campo ultimaModificacionDMLRemota en todas las filas
    @Query("UPDATE Global.proveedores SET ultimaModificacionDMLRemota=:ultimaModificacionDMLRemota")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String?)
}
