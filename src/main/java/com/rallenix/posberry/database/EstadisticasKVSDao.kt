/*
 * Room DAO over estadisticas_kvs: CRUD and lookups, live counts of items by completion state, and
 * aggregate reports over date ranges. Most reads keep only activo = 1, so desactivarAntiguos hides
 * rows from them without deleting them, while limpiarAntiguos removes rows outright. Dates are
 * bound as strings and compared as text, so fechaPedido must be stored in a format whose text
 * order is time order and that strftime can also parse. The four count methods and
 * obtenerPromedios share one comanda and esMostrador filter, so equal arguments give consistent
 * figures.
 */
package com.rallenix.posberry.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.rallenix.posberry.data.EstadisticasKVS

@Dao
interface EstadisticasKVSDao {

    // ============ MÉTODOS CRUD BÁSICOS ============

    @Insert
    suspend fun insertar(estadistica: EstadisticasKVS)

    /**
     * The default conflict strategy aborts, so a duplicate key throws and Room's transaction keeps
     * none of the list.
     */
    @Insert
    suspend fun insertarTodos(estadisticas: List<EstadisticasKVS>)

    @Update
    suspend fun actualizar(estadistica: EstadisticasKVS)

    @Delete
    suspend fun eliminar(estadistica: EstadisticasKVS)

    // ============ MÉTODOS DE BÚSQUEDA ============

    @Query("SELECT * FROM estadisticas_kvs WHERE idEstadistica = :id LIMIT 1")
    suspend fun buscarPorId(id: String): EstadisticasKVS?

    @Query("SELECT * FROM estadisticas_kvs WHERE idPedido = :idPedido")
    suspend fun buscarPorPedido(idPedido: String): List<EstadisticasKVS>

    /**
     * With several rows for one idItem, LIMIT 1 returns any one of them, or null when there is
     * none.
     */
    @Query("SELECT * FROM estadisticas_kvs WHERE idItem = :idItem LIMIT 1")
    suspend fun buscarPorItem(idItem: String): EstadisticasKVS?

    // ============ MÉTODOS DE CONTADO (PENDIENTES) ============

    @Query("""
        SELECT COUNT(*) FROM estadisticas_kvs 
        WHERE fechaPedido >= :fechaDesde
        AND activo = 1
        AND tiempoFinalizacion IS NULL
        AND (:comanda IN (0,1,2) OR numeroComanda = :comanda OR (:comanda = 3 AND numeroComanda >= 3))
        AND (:filtrarTipo = 0 OR esMostrador = :esMostrador)
    """)
    /**
     * Counts unfinished items. A comanda of 0, 1 or 2 leaves numeroComanda unfiltered, 3 keeps
     * numeroComanda >= 3, and any other value, such as 5, keeps only numeroComanda = 5. A
     * filtrarTipo of 0 ignores esMostrador, and any other value keeps only rows whose esMostrador
     * equals the argument.
     */
    suspend fun contarItemsPendientes(
        fechaDesde: String,
        comanda: Int = 0,
        filtrarTipo: Int = 0,
        esMostrador: Boolean = false
    ): Int

    /**
     * Counts finished but undelivered items, where a tiempoEntrega of 0 also counts as
     * undelivered.
     */
    @Query("""
        SELECT COUNT(*) FROM estadisticas_kvs 
        WHERE fechaPedido >= :fechaDesde
        AND activo = 1
        AND tiempoFinalizacion IS NOT NULL
        AND (tiempoEntrega IS NULL OR tiempoEntrega = 0)
        AND (:comanda IN (0,1,2) OR numeroComanda = :comanda OR (:comanda = 3 AND numeroComanda >= 3))
        AND (:filtrarTipo = 0 OR esMostrador = :esMostrador)
    """)
    suspend fun contarItemsListos(
        fechaDesde: String,
        comanda: Int = 0,
        filtrarTipo: Int = 0,
        esMostrador: Boolean = false
    ): Int

    /**
     * Counts items with tiempoEntrega NULL, finished or not; a finished item with tiempoEntrega 0
     * counts in contarItemsListos but not here.
     */
    @Query("""
        SELECT COUNT(*) FROM estadisticas_kvs 
        WHERE fechaPedido >= :fechaDesde
        AND activo = 1
        AND tiempoEntrega IS NULL
        AND (:comanda IN (0,1,2) OR numeroComanda = :comanda OR (:comanda = 3 AND numeroComanda >= 3))
        AND (:filtrarTipo = 0 OR esMostrador = :esMostrador)
    """)
    suspend fun contarItemsEnPreparacion(
        fechaDesde: String,
        comanda: Int = 0,
        filtrarTipo: Int = 0,
        esMostrador: Boolean = false
    ): Int

    /**
     * An order with three undelivered items counts once.
     */
    @Query("""
        SELECT COUNT(DISTINCT idPedido) FROM estadisticas_kvs 
        WHERE fechaPedido >= :fechaDesde
        AND activo = 1
        AND tiempoEntrega IS NULL
        AND (:comanda IN (0,1,2) OR numeroComanda = :comanda OR (:comanda = 3 AND numeroComanda >= 3))
        AND (:filtrarTipo = 0 OR esMostrador = :esMostrador)
    """)
    suspend fun contarPedidosPendientes(
        fechaDesde: String,
        comanda: Int = 0,
        filtrarTipo: Int = 0,
        esMostrador: Boolean = false
    ): Int

    // ============ MÉTODOS DE LIVEDATA ============

    @Query("""
        SELECT k.* FROM estadisticas_kvs k
        INNER JOIN Pedido p ON k.idPedido = p.id
        WHERE k.fechaPedido >= :fechaDesde 
        AND k.activo = 1
        AND p.estado != 0
        ORDER BY k.fechaPedido DESC
    """)
    /**
     * Only rows whose Pedido exists with an estado other than 0 appear, newest first; Room emits a
     * new list whenever either table changes.
     */
    fun obtenerEstadisticasLiveData(fechaDesde: String): LiveData<List<EstadisticasKVS>>

    // ============ MÉTODOS DE RENDIMIENTO ============

    @Query("""
        SELECT nombreProducto, idFamilia, nombreFamilia, 
               AVG(tiempoTotal) as avgTiempoTotal,
               COUNT(*) as totalPedidos
        FROM estadisticas_kvs 
        WHERE fechaPedido >= :fechaDesde 
        AND fechaPedido <= :fechaHasta
        AND activo = 1
        AND tiempoTotal IS NOT NULL
        AND tiempoTotal > 0
        GROUP BY nombreProducto
        HAVING COUNT(*) >= 1
        ORDER BY avgTiempoTotal ASC
        LIMIT :limite
    """)
    /**
     * Groups by nombreProducto only, so idFamilia and nombreFamilia come from one row of each
     * group. NULL and zero tiempoTotal values are excluded, and limite caps the list at 10 by
     * default.
     */
    suspend fun obtenerProductosMasRapidos(fechaDesde: String, fechaHasta: String, limite: Int = 10): List<ProductoRendimiento>

    /**
     * Productos más lentos - ordenados por tiempo promedio descendente
     * Muestra los 10 productos con mayor tiempo promedio de preparación
     */
    @Query("""
        SELECT nombreProducto, idFamilia, nombreFamilia, 
               AVG(tiempoTotal) as avgTiempoTotal,
               COUNT(*) as totalPedidos
        FROM estadisticas_kvs 
        WHERE fechaPedido >= :fechaDesde 
        AND fechaPedido <= :fechaHasta
        AND activo = 1
        AND tiempoTotal IS NOT NULL
        AND tiempoTotal > 0
        GROUP BY nombreProducto
        HAVING COUNT(*) >= 1
        ORDER BY avgTiempoTotal DESC
        LIMIT :limite
    """)
    suspend fun obtenerProductosMasLentos(fechaDesde: String, fechaHasta: String, limite: Int = 10): List<ProductoRendimiento>

    // ============ MÉTODOS DE TENDENCIAS ============

    @Query("""
        SELECT strftime('%H', fechaPedido) as hora, 
               AVG(tiempoTotal) as avgTiempo,
               COUNT(*) as totalItems
        FROM estadisticas_kvs 
        WHERE fechaPedido >= :fechaDesde 
        AND fechaPedido <= :fechaHasta
        AND activo = 1
        AND tiempoTotal IS NOT NULL
        GROUP BY strftime('%H', fechaPedido)
        ORDER BY hora
    """)
    /**
     * hora is two-digit text, so it sorts 00 to 23; hours with no rows are absent, and dates
     * strftime cannot parse group under a NULL hora. Zero tiempoTotal values are averaged in here.
     */
    suspend fun obtenerTendenciaPorHora(fechaDesde: String, fechaHasta: String): List<TendenciaHora>

    @Query("""
        SELECT numeroComanda, 
               AVG(tiempoTotal) as avgTiempo,
               COUNT(*) as totalItems
        FROM estadisticas_kvs 
        WHERE fechaPedido >= :fechaDesde 
        AND fechaPedido <= :fechaHasta
        AND activo = 1
        AND tiempoTotal IS NOT NULL
        GROUP BY numeroComanda
    """)
    /**
     * There is no ORDER BY, so the order of the groups is not guaranteed.
     */
    suspend fun obtenerRendimientoPorComanda(fechaDesde: String, fechaHasta: String): List<RendimientoComanda>

    @Query("""
        SELECT numeroMesa, COUNT(DISTINCT idPedido) as totalPedidos,
               AVG(tiempoTotal) as avgTiempo
        FROM estadisticas_kvs 
        WHERE fechaPedido >= :fechaDesde 
        AND fechaPedido <= :fechaHasta
        AND activo = 1
        AND numeroMesa IS NOT NULL
        AND numeroMesa > 0
        GROUP BY numeroMesa
        ORDER BY totalPedidos DESC
    """)
    /**
     * A table with two orders of four items each reports totalPedidos 2; tables numbered NULL or
     * below 1 are left out.
     */
    suspend fun obtenerMesasMasUsadas(fechaDesde: String, fechaHasta: String): List<MesaEstadistica>

    // ============ MÉTODOS DE COMPARATIVAS ============

    @Query("""
        SELECT 
            COUNT(DISTINCT k.idPedido) as totalPedidos,
            COUNT(*) as totalItems,
            AVG(k.tiempoTotal) as avgTiempoTotal,
            SUM(CASE WHEN k.esMostrador = 1 THEN 1 ELSE 0 END) as itemsMostrador,
            SUM(CASE WHEN k.esMostrador = 0 THEN 1 ELSE 0 END) as itemsDelivery,
            SUM(CASE WHEN k.tiempoTotal <= 900 THEN 1 ELSE 0 END) as itemsATiempo,
            SUM(k.totalItem) as ingresosTotales
        FROM estadisticas_kvs k
        INNER JOIN Pedido p ON k.idPedido = p.id
        WHERE k.fechaPedido >= :fechaDesde 
        AND k.fechaPedido <= :fechaHasta
        AND k.activo = 1
        AND p.estado != 0
    """)
    /**
     * Yields one row for orders whose Pedido estado is not 0; itemsATiempo uses the fixed 900 that
     * contarItemsATiempo takes by default. With no match the COUNT columns are 0 and the SUM and
     * AVG columns are NULL.
     */
    suspend fun obtenerComparativa(
        fechaDesde: String, fechaHasta: String,
        fechaAnteriorDesde: String, fechaAnteriorHasta: String
    ): ComparativaKVS

    @Query("""
        SELECT AVG(tiempoTotal) as avgTotal,
               AVG(tiempoEspera) as avgEspera,
               AVG(tiempoPreparacion) as avgPreparacion,
               AVG(tiempoEntregaActual) as avgEntrega
        FROM estadisticas_kvs 
        WHERE fechaPedido >= :fechaDesde 
        AND fechaPedido <= :fechaHasta
        AND activo = 1
        AND tiempoTotal IS NOT NULL
        AND (:comanda IN (0,1,2) OR numeroComanda = :comanda OR (:comanda = 3 AND numeroComanda >= 3))
        AND (:filtrarTipo = 0 OR esMostrador = :esMostrador)
    """)
    /**
     * The query always yields one row, with NULL averages when nothing matches; each AVG skips
     * NULLs in its own column, so the four averages may cover different rows.
     */
    suspend fun obtenerPromedios(
        fechaDesde: String,
        fechaHasta: String,
        comanda: Int = 0,
        filtrarTipo: Int = 0,
        esMostrador: Boolean = false
    ): PromediosKVS?

    @Query("""
        SELECT COUNT(*) FROM estadisticas_kvs 
        WHERE fechaPedido >= :fechaDesde 
        AND fechaPedido <= :fechaHasta 
        AND tiempoTotal <= :umbralSegundos
        AND activo = 1
    """)
    /**
     * A NULL tiempoTotal fails the comparison and is not counted; without the Pedido join, orders
     * with estado 0 are included.
     */
    suspend fun contarItemsATiempo(fechaDesde: String, fechaHasta: String, umbralSegundos: Int = 900): Int

    @Query("""
        SELECT COUNT(*) FROM estadisticas_kvs 
        WHERE fechaPedido >= :fechaDesde 
        AND fechaPedido <= :fechaHasta 
        AND tiempoEntrega IS NOT NULL
        AND activo = 1
    """)
    /**
     * A tiempoEntrega of 0 counts as delivered here, unlike in contarItemsListos.
     */
    suspend fun contarItemsEntregados(fechaDesde: String, fechaHasta: String): Int

    @Query("SELECT COUNT(*) FROM estadisticas_kvs WHERE activo = 1")
    suspend fun contarTotal(): Int

    // ============ MÉTODOS DE LIMPIEZA ============

    @Query("DELETE FROM estadisticas_kvs WHERE activo = 1")
    suspend fun limpiarTodo(): Int

    /**
     * Deletes rows whatever their activo value and returns how many were removed; a row dated
     * exactly fechaLimite is kept.
     */
    @Query("DELETE FROM estadisticas_kvs WHERE fechaPedido < :fechaLimite")
    suspend fun limpiarAntiguos(fechaLimite: String): Int

    /**
     * Returns the number of rows matched, including rows that were already inactive.
     */
    @Query("UPDATE estadisticas_kvs SET activo = 0 WHERE fechaPedido < :fechaLimite")
    suspend fun desactivarAntiguos(fechaLimite: String): Int

    /**
     * Includes inactive rows, so subtracting contarTotal gives the number of inactive rows.
     */
    @Query("SELECT COUNT(*) FROM estadisticas_kvs")
    suspend fun contarTotalRegistros(): Int
}
