/*
 * Room DAO over puntosventa: full or date-filtered reads, lookups by idPV or idSucursal, reads of
 * rows tagged subIdSincro 'nuvem' whole or in idPV-ordered batches, and REPLACE upserts. The date
 * filter compares DATE's YYYY-MM-DD text strictly, so fecha needs that form and changes on fecha's
 * own day are left out. A batch offset is an inclusive idPV, so the next batch must start above
 * the last key seen.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.ListaPuntosventa
import com.rallenix.posberry.data.Puntosventa

@Dao
interface PuntosventaDao {
    @Query("SELECT * FROM puntosventa")
    fun traerPuntosVentaAPI(): List<Puntosventa>?

    @Query("SELECT * FROM puntosventa where DATE(ultimaModificacionRemota) > :fecha")
    fun traerPuntosVentaAPIFecha(fecha: String): List<Puntosventa>?

    @Query("select * from puntosventa where subIdSincro == 'nuvem' and idPV >= :offset order by idPV limit :limit")
    fun traerLoteParaCargarEnApi(offset: String?, limit: Int): List<Puntosventa>

    @Query("SELECT * FROM puntosventa WHERE subIdSincro = 'nuvem' ORDER BY idPV")
    fun traerParaCargarEnApi(): List<Puntosventa>?

    @Query("UPDATE puntosventa SET ultimaModificacionDML = :ultimaModificacionDMLRemota")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String)

    /**
     * Returns the row count, not a flag; zero means the table is empty.
     */
    @Query("SELECT COUNT(*) FROM puntosventa")
    fun esTablaVacia(): Int

    /**
     * Null when no row has this idPV.
     */
    @Query("SELECT nombreComercio FROM puntosventa WHERE idPV = :idPV")
    fun textoAcercaDe(idPV: Int): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertarPuntosventa(puntosventa: ListaPuntosventa?)

    @Query("SELECT * FROM puntosventa WHERE idPV = :idPV")
    fun puntoDeVentaPorID(idPV: Int): Puntosventa?

    @Query("SELECT fechaListaCertificado From puntosventa WHERE idPV = :idPV LIMIT 1")
    fun obtenerFechaCertificadoVencido(idPV: Int): String?

    @Query("SELECT idPV FROM puntosventa WHERE idSucursal = :idSucursal")
    fun puntosDeVentaPorSucursal(idSucursal: Int): List<Int>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Puntosventa)

}
