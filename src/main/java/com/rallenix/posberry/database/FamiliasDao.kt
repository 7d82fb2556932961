/*
 * Room DAO for the Familias table: LiveData lists for screens, plain lists for sync with a remote
 * API, and inserts and updates. Reads filtered on activo = 2 can be paged with limit and offset.
 * actualizarModeloDML writes the Configuraciones row with id 1, the same statement the Fperrores,
 * Impuestos and Impuestosxcompra DAOs use.
 */
package com.rallenix.posberry.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.rallenix.posberry.data.FamiliaWeb
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.ListaFamilias

@Dao
interface FamiliasDao {

    /**
     * REPLACE deletes any row with the same key before inserting, so insertarFamilia also acts as
     * an upsert.
     */
    @Insert(onConflict = REPLACE)
    suspend fun insertarFamilia(familia: Familias)

    /**
     * DISTINCT collapses a family that has several products to one row.
     */
    @Query("Select distinct f.* from Familias As f Join Producto As p on f.id = p.familiaPadre Order By orden")
    fun traerFamiliasConProductosKiosco(): LiveData<List<Familias>>

    /**
     * Compares updatedon as text, so fecha must use the same format; rows never stamped are always
     * returned.
     */
    @Query("SELECT * from Familias WHERE deletedon IS NULL AND (updatedon >= :fecha or updatedon is null) ORDER BY sfamilia ASC")
    open fun traerFamiliasAPIFecha(fecha: String): List<Familias>


    @Query("Select distinct * from Familias Order By orden DESC")
    open fun traerFamiliasAPI(): List<Familias>



    @Insert
    suspend fun insertarFamilias(familias: ListaFamilias)


    @Query("select * from Familias order by id asc limit 1")
    fun traerPrimeraFamilia(): Familias?

    @Query("DELETE from Familias")
    suspend fun borrarTodasLasFamilias()

    @Update
    suspend fun actualizarFamilia(familia: Familias)

    /**
     * A null id compares as NULL in SQL and matches nothing, so the result is null.
     */
    @Transaction
    @Query("Select * from Familias Where id=:id")
    fun traerFamilia(id: String?): Familias?

    @Query("SELECT * FROM Familias WHERE IsDeleted =0 AND IsDescontinuado =0 AND esFavorito = :ignorarWeb ORDER BY nombre")
    fun traerFamiliasParaWeb(ignorarWeb: Boolean = false): List<FamiliaWeb>

    /**
     * Passing false selects only non-favorites, not all families.
     */
    @Query("Select distinct * from Familias where esFavorito = :soloFavoritos Order By orden")
    fun traerFamilias(soloFavoritos: Boolean): List<Familias>

    @Query("Select distinct * from Familias where id <> '00000000-0000-0000-0000-000000000000' Order By orden")
    fun traerTodasLasFamilias(): LiveData<List<Familias>>

    @Transaction
    @Query("Select * from Familias where id <> '00000000-0000-0000-0000-000000000000' AND esFavorito = :soloFavoritos Order By orden")
    open fun traerTodasLasFamiliasConRubros(soloFavoritos: Boolean): List<Familias>

    @Transaction
    @Query("Select distinct * from Familias where id <> '00000000-0000-0000-0000-000000000000' Order By orden")
    fun traerTodasLasFamiliasSimple(): List<Familias> //para viewmodel

    @Transaction
    @Query("SELECT * FROM Familias WHERE activo = 2")
    fun traerParaCargarEnApi(): List<Familias>

    @Transaction
    @Query("SELECT * FROM Familias WHERE activo = 2 limit :limit offset :offset")
    fun traerLoteParaCargarEnApi(offset: String, limit: Int): List<Familias>

    @Query("UPDATE Configuraciones SET ultimaModificacionDMLRemota = :ultimaModificacionDMLRemota WHERE id = 1")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)

    /**
     * Returns the row count, so 0 means empty; LIMIT 1 changes nothing because COUNT yields a
     * single row.
     */
    @Query("SELECT COUNT(*) FROM Familias LIMIT 1")
    fun esTablaVacia(): Int

    /**
     * This method is not suspend, so Room requires it to run off the main thread.
     */
    @Update
    fun actualizarFamiliaAPI(familia: Familias)

    @Update
    suspend fun reemplazarItem(item: Familias)
}
