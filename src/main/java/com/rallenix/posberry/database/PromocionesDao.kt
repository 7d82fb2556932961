/*
 * Room access to the promotions table: a read of the promotions flagged for WhatsApp, reads from a
 * given date onward, a name-ordered LiveData list for the UI, and upserts. It also runs the upload
 * cycle shared by the other tables, with reads paged by id and a stamp of
 * ultimaModificacionDMLRemota written to every row.
 */
package com.rallenix.posberry.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.ListaPromociones
import com.rallenix.posberry.data.Promociones

@Dao
interface PromocionesDao {
    /**
     * Only rows with realizarwhatsapp 'S', in no particular order.
     */
    @Query("SELECT * FROM Global.promociones WHERE realizarwhatsapp ='S'")
    fun traerPromociones():List<Promociones>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarPromociones(promociones: ListaPromociones?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item:Promociones?):Unit

    /**
     * Uses >=, so promotions dated exactly on fecha are included.
     */
    @Query("SELECT * FROM Global.promociones WHERE fecha>=:fecha")
    fun traerPromocionesFecha(fecha: String?):List<Promociones>

    @Query("SELECT * FROM Global.promociones order by nombre")
    fun traerTodasLasPromociones(): LiveData<List<Promociones>>

    @Query("SELECT COUNT(*) FROM Global.promociones")
    fun esTablaVacia():Int

    @Query("SELECT * FROM Global.promociones order by id")
    fun traerParaCargarEnApi():List<Promociones>

    @Query("SELECT * FROM Global.promociones WHERE id>:offset ORDER BY id LIMIT :limit")
    fun traerLoteParaCargarEnApi( offset:String?,limit:Int): List<Promociones>

    // Actualizar el campo ultimaModificacionDMLRemota en todas las filas
    @Query("UPDATE Global.promociones SET ultimaModificacionDMLRemota=:ultimaModificacionDMLRemota")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String?)
}
