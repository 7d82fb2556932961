/*
 * Room DAO for sales (Ventas), their line items and reporting views. It writes sales one at a time
 * or in batches, feeds paged and LiveData receipt lists built on the views vwVentasBuscaNC and
 * vwRecibosVentas, and supports fiscal bookkeeping: it finds the highest issued document number
 * and records CAE or CAEA results. Type 'X' documents are left out of the counts and of the
 * vwRecibosVentas lists. actualizarModeloDML stores the sync stamp on the row whose id_venta is 0.
 */
package com.rallenix.posberry.database

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.rallenix.posberry.data.ListaVentas
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.data.Ventasitems
import com.rallenix.posberry.ivaventas.IVAVentasResult
import com.rallenix.posberry.recibos.ReciboItem
import com.rallenix.posberry.recibos.VentasConNCResult

@Dao
interface VentasDao {
    //region ABM Ventas ----------------------------------------------------------------
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarVenta(venta: Ventas?)

    /**
     * IGNORE skips rows whose key already exists, unlike insertarVenta, which replaces them. A
     * batch therefore never overwrites a sale already stored locally.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertarVentas(ventas: ListaVentas?)

    @Query("delete from ventas")
    suspend fun borrarVentas()

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Ventas?)

    /**
     * Blocking twin of reemplazarItem, for callers outside a coroutine.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun reemplazarItemAPI(item: Ventas?)

    //region Consultas Ventas ---------------------------------------------------------
    @Query("select * from ventas where id_venta=:idVenta ")
    fun traerVenta(idVenta: String?): Ventas

    @Query("SELECT * FROM Ventas WHERE activo= 1 AND b_borrado= 0 AND ordenotra=0")
    fun traerParaCargarEnApi(): List<Ventas?>?

    @Query("SELECT * FROM ventas WHERE activo=1 AND b_borrado=0 AND b_online AND ordenotra=0 AND id > :offset ORDER BY id limit :limit")
    fun traerLoteParaCargarEnApi(offset: String?, limit: Int): List<Ventas>

    /**
     * Counts active, undeleted sales that are not type 'X'. Returns 0 when none match.
     */
    @Query("select count(id_venta) from ventas where activo=1 and b_borrado=0 and id_tipo_doc <> 'X'")
    fun esTablaVacia(): Int

    /**
     * Counts numbered sales issued under the given CAEA point of sale.
     */
    @Query("select count(id_venta) from ventas where activo=1 and b_borrado=0 and id_num_doc >0 and id_tipo_doc <> 'X' and idpvcaea = :idPVCAEA")
    fun traerCountVentasParaRecibosCAEA(idPVCAEA: Int): Int

    /**
     * The PagingSource loads pages on demand. BETWEEN includes both ends of the range, and rows
     * are sorted by type, then by number descending within each type.
     */
    @Query("select * from ventas where (fecha between :fDesde and :fHasta) order by id_tipo_doc,id_num_doc DESC")
    fun traerVentasParaRecibosFlow(fDesde: String?, fHasta: String?): PagingSource<Int, Ventas>

    /**
     * DISTINCT over the selected columns merges repeated view rows for the same document.
     */
    @Query("select distinct idNumDoc,idNumPV,descripcion,idTipoDoc,fecha from vwVentasBuscaNC where (fecha between :fDesde and :fHasta) and idNumPV=:idPV order by idNumDoc DESC")
    fun traerVentasConNCParaRecibosFlow(fDesde: String?, fHasta: String?, idPV: Int): PagingSource<Int, VentasConNCResult>

    /**
     * Filters by operator and point of sale only, with no date range, and caps the result at
     * limite rows.
     */
    @Query("select distinct idNumDoc,idNumPV,descripcion,idTipoDoc,fecha from vwVentasBuscaNC where operador=:operador and idNumPV=:idPV order by idNumDoc DESC limit :limite")
    fun traerVentasRestringidas(operador: String?, idPV: Int, limite: Int): PagingSource<Int, VentasConNCResult>


    /**
     * Returns only document types C, B and R in the inclusive date range.
     */
    @Query("select * from ventas where (id_tipo_doc in ('C','B','R')) and (fecha between :fDesde and :fHasta) order by id_tipo_doc,id_num_doc DESC")
    fun traerVentasParaRecibos(fDesde: String?, fHasta: String?): List<Ventas?>?

    @Query("SELECT * FROM Ventas WHERE idnctipodoc = :idTipoDoc AND idncpv = :idPV AND idncnumdoc = :idNumDoc")
    fun buscarNotasDeCreditoRelacionadas(idTipoDoc: String?, idPV: Int, idNumDoc: Int): List<Ventas>

    /**
     * Returns null when no sale matches that point of sale, type and number.
     */
    @Query("select id_venta from ventas where id_num_pv=:idPV and id_tipo_doc=:idTipoDoc and id_num_doc=:idNumDoc")
    fun buscarVenta(idPV: String?, idTipoDoc: String?, idNumDoc: Int): String?

    @Query("select * from vwRecibosVentas " +
            "where id_num_doc>0 and id_tipo_doc <> 'X' " +
            "order by UltimaModificacionDMLRemota asc")
    /**
     * The LiveData emits again whenever the tables behind the view change. Rows come oldest
     * modification first.
     */
    fun traerVentasParaRecibosPSP(): LiveData<List<Ventas>>

    @Query("select * from vwRecibosVentas " +
            "where id_tipo_doc <> 'X' " +
            "and ((id_num_doc>0 and idPVCAEA = :idPVCAEA) or (id_tipo_doc='H')) " +
            "order by idPuntoVenta asc, id_num_doc asc;")
    /**
     * Type 'H' rows are included whatever their number or CAEA point of sale. The others need a
     * positive number on the given CAEA point of sale.
     */
    fun traerVentasParaRecibosCAEA(idPVCAEA: Int): LiveData<List<Ventas>>

    /**
     * Returns the highest number among online, active documents of this point of sale and type
     * that have no CAE yet.
     */
    @Query("select max(id_num_doc) from vwVentasBuscaNC where id_num_pv = :idPV and id_tipo_doc=:idTipoDoc and b_online and activo=1 and Cae is Null")
    fun numeroDeDocumentoMasAltoPorTipo(idPV: Int, idTipoDoc: String?): Int

    /**
     * CAEA variant: it drops the online and missing-CAE conditions and keeps only active
     * documents.
     */
    @Query("select max(id_num_doc) from vwVentasBuscaNC where id_num_pv = :idPV and id_tipo_doc=:idTipoDoc and activo=1")
    fun numeroDeDocumentoMasAltoPorTipoCAEA(idPV: Int, idTipoDoc: String?): Int //endregion

    @Query("select * from ventasitems where id_venta=:idVenta")
    fun traerVentasItems(idVenta: String?): List<Ventasitems>

    /**
     * Same rows as traerVentasItems, mapped onto ReciboItem by matching column names.
     */
    @Query("select * from ventasitems where id_venta=:idVenta")
    fun traerDetalleParaRecibos(idVenta: String?): List<ReciboItem>

    /**
     * Touches only a sale that already has a CAE and whose infocae contains ERROR. It rewrites
     * infocae as the fixed text plus that CAE and sets Impreso to 1.
     */
    @Query("update ventas set infocae='VENTA MARCADA COMO INFORMADA. NRO. CAE: ' || Cae, Impreso=1 where Cae is not null and infocae like '%ERROR%' and id_venta=:idVenta")
    fun marcarComoInformadaVenta(idVenta: String?)

    @Query("update ventas set idDelivery = :idDelivery where id_venta =:ventaId")
    suspend fun actualizarIdDelivery(ventaId: String?, idDelivery: String?)

    /**
     * Returns the first row ordered by activo and then by fecha ascending. Rows with activo 0 come
     * first, and within each group the earliest date comes first. Returns null when the point of
     * sale has no sales.
     */
    @Query("SELECT * FROM Ventas WHERE id_num_pv = :idPV ORDER BY activo, fecha ASC")
    fun traerUltimaVenta(idPV: Int): Ventas?

    @Query("update Ventas set token_llamador = :token where id_venta =:ventaId")
    suspend fun actualizarTokenLlamador(ventaId: String?, token: String?)

    /**
     * Only the row with id_venta 0 receives the stamp.
     */
    @Query("update Ventas set UltimaModificacionDMLRemota = :ultimaModificacionDMLRemota where id_venta = 0")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String?)

    /**
     * Id, number and type must all match; if any of them differs, the update changes nothing.
     */
    @Query("UPDATE Ventas SET Cae = :cae, CaeFchVto = :caeFchVto WHERE id_venta = :idVenta AND id_num_doc=:idNumDoc AND id_tipo_doc=:idTipoDoc")
    fun actualizarVentaCAE(idVenta: String?, idNumDoc: Int, idTipoDoc: String?, cae: String?, caeFchVto: String?)

    /**
     * Clears Cae and stores fcaeainformado in CaeFchVto. Unlike actualizarVentaCAE, the type
     * parameter comes last.
     */
    @Query("UPDATE Ventas SET Cae = null, CaeFchVto = :fcaeainformado WHERE id_venta = :facturaId AND id_num_doc=:facturaNro AND id_tipo_doc=:tipoDoc")
    fun actualizarVentaCAEA(facturaId: String?, facturaNro: Int, fcaeainformado: String?, tipoDoc: String?)

    /**
     * Combines sales from vwventasiva (excluding 'FC') with rows from vwReciboventasiva over the
     * same inclusive dates. UNION ALL keeps duplicate rows.
     */
    @Query("select * from (select id_pv_tipodoc,fecha,ImporteNeto,Iva,ImporteExento,ImporteNoGravado,ImporteTotal from vwventasiva where (fecha between :fDesde and :fHasta) and id_pv_tipodoc <>'FC') union all select id_pv_tipodoc,fecha,ImporteNeto,Iva,ImporteExento,ImporteNoGravado,ImporteTotal from vwReciboventasiva where (fecha between :fDesde and :fHasta);")
    fun ivaVentas(fDesde: String?, fHasta: String?): List<IVAVentasResult?>?
}
