/*
 * Room DAO over sucursales: single and list reads, a date-filtered read, rows tagged subIdSincro
 * 'nuvem' read in full or in idSucursal-ordered batches, REPLACE upserts, a full delete, and
 * table-wide updates of usarLlamador and ultimaModificacionDML.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.ListaSucursales
import com.rallenix.posberry.data.Sucursales

@Dao
interface SucursalesDao {

    /**
     * Returns only the first row when several exist, and null when the table is empty.
     */
    @Query("SELECT * FROM sucursales")
    fun traerSucursales(): Sucursales?

    @Query("select * from sucursales where subIdSincro == 'nuvem' and idSucursal >= :offset order by idSucursal limit :limit")
    fun traerLoteParaCargarEnApi(offset: String?, limit: Int): List<Sucursales>

    @Query("SELECT * FROM sucursales WHERE subIdSincro = 'nuvem' ORDER BY idSucursal")
    fun traerParaCargarEnApi(): List<Sucursales?>

    @Query("UPDATE sucursales SET ultimaModificacionDML = :ultimaModificacionDMLRemota")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)

    @Query("SELECT COUNT(*) FROM sucursales")
    fun esTablaVacia(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Sucursales)

    @Query("DELETE FROM sucursales")
    suspend fun borrarSucursales()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarSucursales(ventas: ListaSucursales?)

    /**
     * No WHERE clause, so every sucursal gets the same usarLlamador.
     */
    @Query("UPDATE sucursales SET usarLlamador = :usarLlamador")
    suspend fun actualizarUsarLlamador(usarLlamador: String)

    @Query("SELECT * FROM sucursales")
    fun traerSucursalesAPI(): List<Sucursales?>

    /**
     * A null fecha makes the comparison NULL, so no rows come back; otherwise fecha must be
     * YYYY-MM-DD text.
     */
    @Query("SELECT * FROM sucursales where DATE(ultimaModificacionRemota) > :fecha")
    fun traerSucursalesAPIFecha(fecha: String?): List<Sucursales?>


}
