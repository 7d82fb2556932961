/*
 * Builds kitchen-display analytics for a chosen period by running EstadisticasKVSDao queries on
 * the IO dispatcher. Each public suspend method reads the period's start and end from getFechas
 * and hands them to one DAO query. getAnalyticsKPI is the exception: it combines averages, a
 * comparison against the getFechasAnterior range, and on-time and delivered counts into one
 * AnalyticsKPI. The only shared state is the DAO, taken once from the Room database when the
 * repository is built.
 */
package com.rallenix.posberry.kvsanalytics

import android.app.Application
import com.rallenix.posberry.database.EstadisticasKVSDao
import com.rallenix.posberry.database.MesaEstadistica
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.ProductoRendimiento
import com.rallenix.posberry.database.RendimientoComanda
import com.rallenix.posberry.database.TendenciaHora
import com.rallenix.posberry.kvsanalytics.models.AnalyticsKPI
import com.rallenix.posberry.kvsanalytics.models.AnalyticsPeriod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repositorio para obtener datos analíticos del historial de KVS
 */
class KVSAnalyticsRepository(application: Application) {
    
    /**
     * The !! makes construction throw a NullPointerException if getDatabase returns null.
     */
    private val database: POSBerryRoomDatabase = POSBerryRoomDatabase.getDatabase(application)!!
    /**
     * Internal, so code in the same module can query the DAO directly.
     */
    internal val estadisticasDao: EstadisticasKVSDao = database.estadisticasKVSDao()
    
    /**
     * Obtiene KPIs principales para el período seleccionado
     */
    suspend fun getAnalyticsKPI(period: AnalyticsPeriod): AnalyticsKPI = withContext(Dispatchers.IO) {
        // first is the start bound and second the end bound, matching the fechaDesde and
        // fechaHasta names used by the other methods.
        val fechas = period.getFechas()
        // The previous range is used only for the comparison query.
        val fechasAnteriores = period.getFechasAnterior()
        
        // Obtener promedios del período actual
        val promedios = estadisticasDao.obtenerPromedios(fechas.first, fechas.second, 0, 0, false)
        
        // Obtener comparativa
        val comparativa = estadisticasDao.obtenerComparativa(
            fechas.first, fechas.second,
            fechasAnteriores.first, fechasAnteriores.second
        )
        
        // Calcular items a tiempo (< 15 min)
        val items15Min = estadisticasDao.contarItemsATiempo(
            fechas.first, fechas.second, 900
        )
        
        // Obtener total entregados
        val totalEntregados = estadisticasDao.contarItemsEntregados(
            fechas.first, fechas.second
        )
        
        // Calcular porcentaje de items a tiempo
        val porcentajeA15Min = if (totalEntregados > 0) {
            (items15Min.toDouble() / totalEntregados * 100)
        } else 0.0
        
        // Calcular cambio respecto al período anterior
        val tiempoAnterior = comparativa?.avgAnterior ?: 0.0
        // A null comparison gives 0.0 on both sides, so the change is 0.0 rather than an error.
        val tiempoActual = comparativa?.avgActual ?: 0.0
        // Negative means the current average is lower, e.g. avgActual 420 minus avgAnterior 480
        // gives -60.0.
        val cambioTiempo = tiempoActual - tiempoAnterior
        
        // Calcular distribución del tiempo
        val pendiente = promedios?.avgPendiente ?: 0.0
        val preparacion = promedios?.avgPreparacion ?: 0.0
        val espera = promedios?.avgEspera ?: 0.0
        // This is the sum of the three phase averages, not avgTotal, so the three percentages
        // below always add up to 100 when total is positive.
        val total = pendiente + preparacion + espera
        
        // The guard avoids dividing by zero when there is no data. For example, 60, 240 and 100
        // give a total of 400, so the shares are 15, 60 and 25 percent.
        val porcentajePendiente = if (total > 0) (pendiente / total * 100) else 0.0
        val porcentajePreparacion = if (total > 0) (preparacion / total * 100) else 0.0
        val porcentajeEspera = if (total > 0) (espera / total * 100) else 0.0
        
        // Formatear tiempo en minutos:segundos
        val tiempoFormateado = formatTiempo(promedios?.avgTotal ?: 0.0)
        
        // porcentajeATiempo is the share of delivered items counted as done within 900 seconds.
        // For example, 45 of 60 gives 75.0, and zero delivered gives 0.0.
        AnalyticsKPI(
            tiempoPromedioSegundos = promedios?.avgTotal ?: 0.0,
            tiempoPromedioMinutos = tiempoFormateado,
            cambioVsAnterior = cambioTiempo,
            totalPedidos = promedios?.totalItems ?: 0,
            cambioPedidosVsAnterior = 0,
            porcentajeATiempo = porcentajeA15Min,
            cambioPorcentajeVsAnterior = 0.0,
            porcentajePendiente = porcentajePendiente,
            porcentajePreparacion = porcentajePreparacion,
            porcentajeEspera = porcentajeEspera,
            promedioTiempoPendiente = pendiente,
            promedioTiempoPreparacion = preparacion,
            promedioTiempoEspera = espera
        )
    }
    
    /**
     * Obtiene productos más lentos
     */
    suspend fun getProductosLentos(
        period: AnalyticsPeriod, 
        limite: Int = 10
    ): List<ProductoRendimiento> = withContext(Dispatchers.IO) {
        // The DAO caps the list at limite rows, 10 by default.
        estadisticasDao.obtenerProductosMasLentos(
            fechaDesde = period.getFechas().first,
            fechaHasta = period.getFechas().second,
            limite = limite
        )
    }
    
    /**
     * Obtiene productos más rápidos
     */
    suspend fun getProductosRapidos(
        period: AnalyticsPeriod,
        limite: Int = 10
    ): List<ProductoRendimiento> = withContext(Dispatchers.IO) {
        // Same date bounds and limite as getProductosLentos, but uses the fastest-products query.
        estadisticasDao.obtenerProductosMasRapidos(
            fechaDesde = period.getFechas().first,
            fechaHasta = period.getFechas().second,
            limite = limite
        )
    }
    
    /**
     * Obtiene rendimiento por comanda
     */
    suspend fun getRendimientoComandas(period: AnalyticsPeriod): List<RendimientoComanda> = 
        withContext(Dispatchers.IO) {
        // Returns one performance row per comanda for the period's date bounds.
        estadisticasDao.obtenerRendimientoPorComanda(
            fechaDesde = period.getFechas().first,
            fechaHasta = period.getFechas().second
        )
    }
    
    /**
     * Obtiene tendencia por hora del día
     */
    suspend fun getTendenciaPorHora(period: AnalyticsPeriod): List<TendenciaHora> = withContext(Dispatchers.IO) {
        // Groups the period's data by hour of day, as defined by the DAO query.
        estadisticasDao.obtenerTendenciaPorHora(
            fechaDesde = period.getFechas().first,
            fechaHasta = period.getFechas().second
        )
    }
    
    /**
     * Obtiene mesas más usadas
     */
    suspend fun getMesasMasUsadas(period: AnalyticsPeriod): List<MesaEstadistica> = withContext(Dispatchers.IO) {
        // Takes no limit, so the number of rows is whatever the DAO query returns.
        estadisticasDao.obtenerMesasMasUsadas(
            fechaDesde = period.getFechas().first,
            fechaHasta = period.getFechas().second
        )
    }
    
    /**
     * Formatea segundos a formato minutos:segundos
     */
    private fun formatTiempo(segundos: Double): String {
        // toInt truncates fractions. For example, 125.7 seconds gives 2 minutes and 5 seconds.
        val minutos = (segundos / 60).toInt()
        val segs = (segundos % 60).toInt()
        // The seconds are zero-padded to two digits, so the example gives "2:05". The format uses
        // the default locale.
        return String.format("%d:%02d", minutos, segs)
    }
}
