/*
 * Room access to the extended-product table, whose rows are looked up by IdProducto or grouped by
 * IdProductoExtendido. Alongside upserts, full reads and a wipe, it runs the same upload cycle as
 * the other tables: reads paged by idproducto, a stamp of ultimaModificacionDMLRemota written to
 * every row, and a read of the rows whose stamp is missing or differs.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.rallenix.posberry.data.ListaProductosextendido
import com.rallenix.posberry.data.Productosextendido

@Dao
interface ProductosextendidoDao {
    /* Este grupo de queries, son para manejar los productosextendidos */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarProductosextendido(productosextendido : ListaProductosextendido?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item:Productosextendido?):Unit

    /**
     * Declared to return one entity; if several rows share an IdProducto, Room returns the first
     * row the query yields, and null if none match.
     */
    @Query("SELECT * FROM Global.productosextendido WHERE IdProducto=:id")
    fun traerPorId(id:String?):Productosextendido?

    @Query("SELECT * FROM Global.productosextendido WHERE IdProductoExtendido=:idProductoExtendido order by NombreProductoExtendido")
    fun traerPorProductoExtendido(idProductoExtendido:String?):List<Productosextendido>

    @Query("SELECT * FROM Global.productosextendido order by NombreProductoExtendido")
    fun traerTodo():List<Productosextendido>

    @Query("DELETE FROM Global.productosextendido")
    suspend fun borrarProductosextendido()

    @Query("SELECT COUNT(*) FROM Global.productosextendido")
    fun esTablaVacia(): Int

    @Query("SELECT * FROM Global.productosextendido order by idproducto")
    fun traerParaCargarEnApi(): List<Productosextendido>

    /**
     * offset is the last idproducto of the previous batch, not a count of rows to skip.
     */
    @Query("SELECT * FROM Global.productosextendido WHERE idproducto>:offset ORDER BY idproducto LIMIT :limit")
    fun traerLoteParaCargarEnApi( offset:String?,limit:Int): List<Productosextendido>

    @Query("UPDATE Global.productosextendido SET ultimaModificacionDMLRemota=:ultimaModificacionDMLRemota")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String?)

    @Update
    fun actualizarProductosAPI( item: Productosextendido?)

    /**
     * Picks rows never stamped or stamped with a value other than fecha, sorted by
     * extended-product name.
     */
    @Query("SELECT * FROM Global.productosextendido WHERE ultimaModificacionDMLRemota is null OR ultimaModificacionDMLRemota<>:fecha order by nombreproductoextendido")
    fun traerTodoFecha(fecha:String?) : List<Productosextendido>
}
