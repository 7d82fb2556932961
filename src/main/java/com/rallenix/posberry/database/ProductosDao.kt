/*
 * Room access to the product catalog: counts, upserts, updates and deletes, plus the read queries
 * behind the sales, kiosk, price-check, scale and cost-listing screens, several returned as
 * LiveData so observers get a fresh list whenever the table changes. Two queries return non-entity
 * rows: PreciosConCostos for the cost report and ProductosBalanza for the scale views. Most sales
 * reads share a base filter of a non-empty name and EliminadoCuit 'N' and then differ on
 * ELIMINADO, MostrarEnPantallaDeVentas or FAVORITOKIOSCO. Upload pages rows by id, then stamps
 * ultimaModificacionDMLRemota on every row, and the API reads pick the rows whose stamp is missing
 * or differs.
 */
package com.rallenix.posberry.database

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.rallenix.posberry.data.ListaProductos
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.productos.ProductosBalanza

@Dao
interface ProductosDao {

    /**
     * A null sTipoProducto counts nothing, because a comparison with NULL is never true in SQL.
     */
    @Query("SELECT COUNT(*) FROM Global.productos WHERE TipoProducto=:sTipoProducto")
    fun contarProductos(sTipoProducto:String?) : Int
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarProducto(producto: Productos?)

    /**
     * Every row in the list is upserted; an existing key is overwritten, not duplicated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarProductos(productos: ListaProductos?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun reemplazarItem(item: Productos?)

    /**
     * Removes every product row unconditionally.
     */
    @Query("DELETE FROM Global.productos")
    suspend fun borrarTodosLosProductos()

    /**
     * Result shape for getPreciosConCostos; Room fills these parameters from result columns by
     * name, so each alias in that query (CostoU, UltCompra, Proveedor, Familia, CostoUSinIVA) has
     * to keep matching a parameter here.
     */
    class PreciosConCostos (
        var id: String?,
        var Codigo: String?,
        var EAN: String?,
        var Nombre: String?,
        var CostoU: Double?,
        var UltCompra: Double?,
        var PrecioU: Double?,
        var Proveedor: String?,
        var StockMinimo: Double?,
        var Familia: String?,
        var Stock: Double?,
        var CostoUSinIVA:Double?
        )
    /**
     * CostoU rounds the pre-VAT cost and the VAT factor to two decimals each, then rounds their
     * product: CostoUSinIVA 100.456 with AlicuotaIVA 21 gives 100.46 × 1.21 = 121.5566, reported
     * as 121.56. Proveedor appends dots to the main supplier's name according to which of
     * IdProveedor2 and IdProveedor3 are not "X": neither gives no dot, only the second gives ".",
     * only the third gives "..", and both give "...". The inner joins drop products whose family
     * or whose family's supplier is missing.
     */
    @SuppressLint("RestrictedApi")
    @Query(
        "SELECT "+
                "productos.id, "+
                "productos.Codigo,"+
                "productos.EAN,"+
                "productos.Nombre,"+
                "ROUND(ROUND(productos.CostoUSinIVA,2)*ROUND((1+(productos.AlicuotaIVA/100)),2),2) CostoU,"+
                "DATE(productos.UltCompra) UltCompra,"+
                "productos.PrecioU,"+
                "CONCAT(proveedores.Nombre,IF(productos.IdProveedor2=\"X\",IF((productos.IdProveedor3<>\"X\"),\".\",\"\"),\".\"),IF((productos.IdProveedor2<>\"X\"),IF((productos.IdProveedor3<>\"X\"),\".\",\"\"),\"\"),IF((productos.IdProveedor3=\"X\"),\"\",\".\")) Proveedor,"+
                "productos.stockminimo,"+
                "familiaproductos.Nombre Familia,"+
                "productos.stock,"+
                "ROUND(productos.CostoUSinIVA,2) CostoUSinIVA "+
                "FROM Global.productos INNER JOIN (Global.proveedores INNER JOIN Global.familiaproductos ON proveedores.Id = familiaproductos.IdProveedor) ON (productos.IdFamiliaProductos = familiaproductos.Id) "+
                "WHERE productos.EliminadoCuit ='N' AND proveedores.IdEmpresa=:idempresa AND IF(:idfamilia IS NULL,TRUE,productos.IdFamiliaProductos=:idfamilia) AND IF(:concomprasenlosultimosdias IS NULL,TRUE,(TO_DAYS(curdate())-TO_DAYS(productos.UltCompra)<=:concomprasenlosultimosdias)) AND IF(:concambiosenloscostosenlosultimosdias IS NULL,TRUE,(TO_DAYS(curdate())-TO_DAYS(productos.FechaHoraModificacionCosto)<=:concambiosenloscostosenlosultimosdias)) AND IF(:listadeprecios IS NULL,TRUE,productos.listadeprecios=:listadeprecios)"+
                " order by nombre"
    )
    /**
     * Each nullable filter is skipped when null. The day filters compare whole days from today:
     * with concomprasenlosultimosdias 30, a product last bought 30 days ago stays and one bought
     * 31 days ago is dropped. The same rule applies to FechaHoraModificacionCosto. idempresa is
     * compared directly, so a null idempresa returns no rows.
     */
    fun getPreciosConCostos(idfamilia:String?, concomprasenlosultimosdias: Int?, concambiosenloscostosenlosultimosdias:Int?, listadeprecios:Int?, idempresa:String?) : List<PreciosConCostos>

    // Cada filtro se aplica sólo si su bandera está activa.
    @Query(
        "SELECT productos.*, "+
                "CASE :precioElegido WHEN 2 THEN productos.precio2 WHEN 3 THEN productos.precio3 WHEN 4 THEN productos.precio4 "+
                "WHEN 5 THEN productos.precio5 WHEN 6 THEN productos.precio6 WHEN 7 THEN productos.precio7 ELSE productos.precio1 END PrecioElegido "+
                "FROM Global.productos "+
                "WHERE productos.Nombre != '' AND productos.EliminadoCuit = 'N' "+
                "AND (:filtrarPorFamilia = 0 OR productos.IdFamiliaProductos = :filtroFamilia) "+
                "AND (:filtrarPorProveedor = 0 OR productos.IdProveedor = :filtroProveedor) "+
                "AND (:filtrarPorSoloActivos = 0 OR productos.ELIMINADO <> 'S') "+
                "AND (:filtrarPorFraccionados = 0 OR productos.Fraccionado = 'S') "+
                "AND (:filtrarModificadosCon = 0 OR productos.FechaHoraModificacion >= :filtrarModificadosTiempo) "+
                "AND (:filtrarModificadosSin = 0 OR productos.FechaHoraModificacion < :filtrarModificadosTiempo) "+
                "AND (:filtrarConMovimiento = 0 OR productos.UltCompra >= :filtrarConMovimientoTiempo) "+
                "AND (:filtrarSinVentas = 0 OR productos.UltVenta IS NULL OR productos.UltVenta < :filtrarSinVentasTiempo) "+
                "AND (:filtrarConFaltantes = 0 OR productos.Stock < productos.StockMinimo) "+
                "AND (:filtrarOferta = 0 OR productos.Oferta = 'S') "+
                "ORDER BY productos.Nombre"
    )
    /**
     * precioElegido 2 to 7 selects that price column as PrecioElegido; any other value, including
     * 1 or 0, falls back to precio1. Room binds the Boolean flags as 0 or 1, so each false flag
     * makes its condition true. Setting filtrarModificadosCon and filtrarModificadosSin together
     * returns nothing, because no date can be both at or after and before
     * filtrarModificadosTiempo. Under filtrarSinVentas, products that were never sold (null
     * UltVenta) count as unsold.
     */
    fun mostrarProductosBalanza(precioElegido: Int, filtrarPorFamilia: Boolean, filtroFamilia: String?,
                                filtrarPorProveedor: Boolean, filtroProveedor: String?, filtrarPorSoloActivos: Boolean,
                                filtrarPorFraccionados: Boolean, filtrarModificadosCon: Boolean, filtrarModificadosSin: Boolean,
                                filtrarModificadosTiempo: String?, filtrarConMovimiento: Boolean, filtrarConMovimientoTiempo: String?,
                                filtrarSinVentas: Boolean, filtrarSinVentasTiempo: String?, filtrarConFaltantes: Boolean,
                                filtrarOferta: Boolean): List<ProductosBalanza>

    /**
     * Matches by primary key and changes nothing if the row is absent.
     */
    // Products named like either pattern (the search text, and its words joined by %), shaped for
    // the scale transfer; ordered by family when orden is "familia", then by name.
    @Query("SELECT id, COALESCE(snombre,'') AS nombre, COALESCE(scodproducto,'') AS codigo, rpreciou AS precio, COALESCE(sean,'') AS ean, COALESCE(sean2,'') AS ean2, COALESCE(sean3,'') AS ean3, COALESCE(sean4,'') AS ean4, COALESCE(sean5,'') AS ean5, COALESCE(sfamilia,'') AS familia, (besfraccionado = 'T') AS fraccionado, idiasvencimiento AS diasVencimiento, idiasconsumopreferente AS diasConsumoPreferente, (bimprimirfechaenvasado = 'T') AS imprimirFechaEnvasado, 0 AS `check` FROM Productos WHERE deletedon IS NULL AND (snombre LIKE :patron OR snombre LIKE :patronPalabras) ORDER BY CASE :orden WHEN 'familia' THEN sfamilia END, snombre")
    fun getProductosMatch(patron: String, patronPalabras: String, orden: String): List<ProductosBalanza>

    @Update
    suspend fun actualizarProducto(producto: Productos?)

    /**
     * limit 1 makes the result a single product, or null when no id matches.
     */
    @Query("Select * from productos where id=:id limit 1")
    fun traerProducto(id:String?): Productos?

    @Query("Select * from productos where Nombre=:scodproducto limit 1")
    fun traerProductoNombre(scodproducto:String?): Productos?

    @Query("Select * from productos where Nombre!='' and ELIMINADO<>'S' order by nombre")
    fun traerTodosLosProductos(): LiveData<List<Productos>>

    /**
     * Same filter and order as traerTodosLosProductos, but returned as a plain list from one
     * blocking read that does not observe later changes.
     */
    @Query("SELECT * from productos where Nombre!='' and ELIMINADO<>'S' order by nombre")
    fun traerTodosLosProductosActivos(): List<Productos>

    /**
     * Productos con nombre, no eliminados por CUIT y visibles en la pantalla de ventas.
     * No filtra por ELIMINADO, así que incluye también los inactivos.
     */
    @Query(
        "SELECT * FROM Global.productos " +
        "WHERE Nombre != '' " +
        "AND EliminadoCuit = 'N' " +
        "AND MostrarEnPantallaDeVentas = 'S' " +
        "ORDER BY Nombre"
    )
    fun traerTodosLosProductosParaVenta(): LiveData<List<Productos>>

    // No filtra por proveedor: el LEFT JOIN mantiene los productos sin proveedor vinculado.
    @Query("""
        SELECT p.* FROM Global.productos p
        LEFT JOIN Global.proveedoresxproductos pxp ON p.id = pxp.IdProducto
                                                       -- ★ sin filtro de IdProveedor → productos con costo en cualquier shop
        WHERE p.Nombre != ''
          AND p.EliminadoCuit = 'N'
          AND p.MostrarEnPantallaDeVentas = 'S'
        ORDER BY p.Nombre
    """)
    fun traerTodosLosProductosFiltrados(idProveedor: String?): LiveData<List<Productos>>

    /**
     * Productos con MostrarEnPantallaDeVentas = 'S' sin filtro de proveedor.
     */
    @Query("SELECT * FROM Global.productos WHERE Nombre != '' AND EliminadoCuit = 'N' AND MostrarEnPantallaDeVentas = 'S' ORDER BY Nombre")
    fun traerProductosParaVentaFiltrados(idProveedor: String?): LiveData<List<Productos>>

    /**
     * Trae todos los favoritos kiosco, sin filtro de proveedor.
     */
    @Query("SELECT * FROM Global.productos WHERE FAVORITOKIOSCO = 'S' AND Nombre != '' ORDER BY Nombre")
    fun traerProductosFavoritosKiosco(): LiveData<List<Productos>>

    /**
     * Favoritos kiosco con imagen no vacía y menos de 2 imágenes (CantidadImagenes).
     */
    @Query("SELECT * FROM Global.productos WHERE FAVORITOKIOSCO = 'S' AND Nombre != '' AND COALESCE(CantidadImagenes, 0) < 2 AND Imagen IS NOT NULL AND Imagen != '' ORDER BY Nombre")
    fun traerFavoritosKioscoFiltrados(idProveedor: String?): LiveData<List<Productos>>

    /**
     * Productos cuyo nombre empieza con 2 o más dígitos (ej: '10-BEBIDAS', '20-SNACK'),
     * sin importar si tienen FAVORITOKIOSCO o no. Los que tienen 1 solo dígito inicial
     * ('1-HAMBURGU', '5-PIZZA') quedan afuera.
     * Excluye los que empiezan con 'VARIOS' o '/'.
     */
    @Query("SELECT * FROM Global.productos WHERE Nombre != '' AND Nombre REGEXP '^[0-9]{2,}' AND Nombre NOT LIKE 'VARIOS%' AND Nombre NOT LIKE '/%' ORDER BY Nombre")
    fun traerRubrosFiltrados(idProveedor: String?): LiveData<List<Productos>>

    /**
     * The same name filter as traerRubrosFiltrados, taking no argument; neither query checks
     * ELIMINADO or EliminadoCuit, so deleted products whose names match still appear.
     */
    @Query("SELECT * FROM Global.productos WHERE Nombre != '' AND Nombre REGEXP '^[0-9]{2,}' AND Nombre NOT LIKE 'VARIOS%' AND Nombre NOT LIKE '/%' ORDER BY Nombre")
    fun traerTodosLosRubros(): LiveData<List<Productos>>

    /**
     * Productos con FAVORITOKIOSCO='S':
     *  - excluye los que empiezan con 1 o 2 dígitos y guion
     *  - excluye VARIOS (VARIOS1, VARIOS2, ...)
     *  - excluye productos eliminados
     */
    @Query("SELECT * FROM Global.productos WHERE FAVORITOKIOSCO = 'S' AND ELIMINADO <> 'S' AND (Nombre IS NULL OR Nombre NOT REGEXP '^[0-9]{1,2}-' AND Nombre NOT LIKE 'VARIOS%')")
    fun traerProductosFavoritosDebug(): List<Productos>

    /**
     * This is the sales-screen filter of traerTodosLosProductosParaVenta plus ELIMINADO <> 'S',
     * returned once as a plain list instead of LiveData.
     */
    @Query(
        """
  SELECT p.*
  FROM Global.productos p
  LEFT JOIN Global.proveedoresxproductos pxp ON p.id = pxp.IdProducto AND pxp.IdEmpresa= 1
  WHERE p.Nombre != ''
    AND p.ELIMINADO <> 'S' --
    AND p.EliminadoCuit = 'N'
    AND p.MostrarEnPantallaDeVentas = 'S'
  ORDER BY p.Nombre
"""
    )
    fun  traerTodosLosProductosActivosParaVenta(): List<Productos>

    /**
     * buscar is used as the LIKE pattern exactly as given, so any wildcards come from the caller:
     * '%COCA%' matches names containing COCA, while 'COCA' matches only that exact name.
     */
    @Query("Select * from productos where Nombre like :buscar order by nombre")
    fun traerProductosVerificadorDePrecios(buscar:String?) : List<Productos>

    /**
     * Ids with no row, or with ELIMINADO 'S', are simply absent, so the result can be shorter than
     * ids and follows no set order.
     */
    @Query("SELECT * FROM Global.productos WHERE id IN (:ids) AND ELIMINADO <> 'S'")
    fun traerProductosPorIds(ids: List<String>): List<Productos>

    /**
     * Same lookup as traerProductosPorIds without the ELIMINADO check, so deleted products come
     * back too.
     */
    @Query("SELECT * FROM Global.productos WHERE id IN (:ids)")
    fun traerProductosPorIdsIncluyendoEliminados(ids: List<String>): List<Productos>

    /**
     * The first barcode argument is written to the codigo column and the second to ean.
     */
    @Query("Update productos SET codigo =:sean, ean = :sean2 where Id = :id")
    fun actualizarCodigosDeBarras(id:String?, sean:String?, sean2:String?)

    /**
     * All seven price columns are always written: rpreciou goes to precio1 and rpreciouN to
     * precioN. These are the same columns that mostrarProductosBalanza picks from through
     * precioElegido.
     */
    @Query("Update productos SET precio1=:rpreciou, precio2=:rpreciou2, precio3=:rpreciou3, precio4=:rpreciou4, precio5=:rpreciou5, precio6=:rpreciou6, precio7=:rpreciou7 where Id = :id")
    fun actualizarPrecios(id:String?, rpreciou:Double, rpreciou2:Double, rpreciou3:Double, rpreciou4:Double, rpreciou5:Double, rpreciou6:Double,rpreciou7:Double)

    /**
     * Non-suspending counterpart of actualizarProducto, so it runs on the caller's thread.
     */
    @Update
    fun actualizarProductosAPI( producto: Productos?)

    /**
     * Returns the row count, not a flag; zero means the table is empty.
     */
    @Query("SELECT COUNT(*) FROM Global.productos")
    fun esTablaVacia(): Int

    /**
     * Orders the whole table by name, unlike traerLoteParaCargarEnApi, which pages by id.
     */
    @Query("SELECT * FROM Global.productos order by nombre")
    fun traerParaCargarEnApi(): List<Productos>

    /**
     * COALESCE returns 0 instead of NULL when the table has no rows.
     */
    @Query("select COALESCE(max(id),0) from productos")
    fun traerIdMasAlto(): String?

    @Query("SELECT * FROM Global.productos WHERE id>:offset ORDER BY id LIMIT :limit")
    fun traerLoteParaCargarEnApi( offset:String?,limit:Int): List<Productos>

    // Actualizar el campo ultimaModificacionDMLRemota en todas las filas
    @Query("UPDATE Global.productos SET ultimaModificacionDMLRemota=:ultimaModificacionDMLRemota")
    fun actualizarModeloDML(ultimaModificacionDMLRemota: String?)

    /**
     * Selects rows that have never been stamped and that have a provider; && acts as AND in this
     * dialect.
     */
    @Query("SELECT * FROM Global.productos WHERE ultimaModificacionDMLRemota is null && idproveedor is not null order by nombre")
    fun traerTodosLosProductosAPI() : List<Productos>

    /**
     * Rows with no stamp, or a stamp different from fecha. After actualizarModeloDML(f) stamps
     * every row, calling this with the same f returns nothing until some row's stamp changes or is
     * cleared.
     */
    @Query("SELECT * FROM Global.productos WHERE ultimaModificacionDMLRemota is null || ultimaModificacionDMLRemota<>:fecha order by nombre")
    fun traerTodosLosProductosAPIFecha(fecha:String?) : List<Productos>
}
