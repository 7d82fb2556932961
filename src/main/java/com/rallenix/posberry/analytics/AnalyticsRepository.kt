/*
 * Builds the analytics dashboard data for the current point of sale by running date-bounded
 * aggregate queries through the Room analytics DAO and mapping the rows into UI models.
 * loadAnalytics is the main entry point: it switches to the IO dispatcher and runs seven loaders
 * in parallel inside one coroutineScope, then combines them into a single AnalyticsState. Each
 * loader reads the sale-point id and the operator's provider ids itself. A null provider list
 * selects the unfiltered "ByPV" query and a non-null one selects the "Filtered" query with
 * comma-joined ids. The public drill-down loaders for installments, transactions, cashless details
 * and all products run on their own IO context and can be called independently. The cashless
 * section is gated by a shared preference flag.
 */
package com.rallenix.posberry.analytics

import android.app.Application
import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.analytics.models.AllProductSales
import com.rallenix.posberry.analytics.models.AnalyticsState
import com.rallenix.posberry.analytics.models.CardBreakdown
import com.rallenix.posberry.analytics.models.CashlessCardBreakdown
import com.rallenix.posberry.analytics.models.CashlessPaymentMethod
import com.rallenix.posberry.analytics.models.CashlessSummary
import com.rallenix.posberry.analytics.models.CashlessTransactionDetail
import com.rallenix.posberry.analytics.models.CategorySales
import com.rallenix.posberry.analytics.models.CustomerSegment
import com.rallenix.posberry.analytics.models.InstallmentBreakdown
import com.rallenix.posberry.analytics.models.PaymentMethodSales
import com.rallenix.posberry.analytics.models.ProductPerformance
import com.rallenix.posberry.analytics.models.RevenueTrend
import com.rallenix.posberry.analytics.models.SalesKPI
import com.rallenix.posberry.analytics.models.TransactionDetail
import com.rallenix.posberry.database.AnalyticsDao
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.kvsanalytics.models.AnalyticsPeriod
import com.rallenix.posberry.utils.OperadorProveedorHelper
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle

/**
 * Repository para el modulo de Analytics
 *
 * IMPORTANTE: Las queries de ventas filtran por IdPV del punto de venta actual
 */
class AnalyticsRepository(private val application: Application) {

    /**
     * Null when getDatabase returns null; every loader then returns an empty or zero result, and
     * loadAnalytics returns an Error state instead of querying.
     */
    private val analyticsDao: AnalyticsDao?

    init {
        // Resolved once at construction, so later database availability is not rechecked; the
        // nullable chain keeps a missing database from throwing here.
        val database = POSBerryRoomDatabase.getDatabase(application)
        analyticsDao = database?.analyticsDao()
    }

    /**
     * Obtiene el IdPV actual del punto de venta
     */
    private fun getIdPV(): Int {
        // Read on every call rather than cached, so each query uses whatever sale point LocalPOS
        // reports at that moment.
        return LocalPOS.getLocalPOS().idPV
    }

    /**
     * Obtiene los IDs de proveedores para el operador actual.
     */
    private fun getIdsProveedores(): List<String>? {
        // A null result means no provider restriction, and callers then use the ByPV queries. A
        // non-null list is joined with commas and passed to the Filtered DAO variants.
        return OperadorProveedorHelper.obtenerIdsProveedoresOperadorActual(application)
    }

    /**
     * Carga todos los datos de analytics para un periodo dado
     * FILTRADO POR IDPV del punto de venta actual
     *
     * @param period El periodo de analisis seleccionado
     * @return AnalyticsState con los datos o error
     */
    suspend fun loadAnalytics(period: AnalyticsPeriod): AnalyticsState = withContext(Dispatchers.IO) {
        // Checked before any query so a missing database gives an Error state with a message, not
        // a Success full of zero KPIs.
        if (analyticsDao == null) {
            return@withContext AnalyticsState.Error("Base de datos no disponible")
        }

        // The coroutineScope inside the try makes a failure in any async child cancel its siblings
        // and rethrow here, where the catch turns it into an Error state.
        try {
            coroutineScope {
            // The current range feeds every loader. The previous range from getFechasAnterior is
            // used only by the KPI and top-product comparisons.
            val (fechaDesde, fechaHasta) = period.getFechas()
            val (fechaAnteriorDesde, fechaAnteriorHasta) = period.getFechasAnterior()

            // LOG: Filtros utilizados
            Log.d("AnalyticsRepo", "=== FILTROS ANALYTICS ===")
            Log.d("AnalyticsRepo", "Periodo: $period")
            Log.d("AnalyticsRepo", "fechaDesde: $fechaDesde")
            Log.d("AnalyticsRepo", "fechaHasta: $fechaHasta")
            // Debug logging only. Both lookups here are separate calls from the ones each loader
            // makes.
            Log.d("AnalyticsRepo", "idPV: ${getIdPV()}")
            Log.d("AnalyticsRepo", "idsProveedores: ${getIdsProveedores()}")

            // Ejecutar todas las queries en paralelo
            val kpisDeferred = async { loadKPIs(fechaDesde, fechaHasta, fechaAnteriorDesde, fechaAnteriorHasta) }
            // The async calls inherit the IO dispatcher from withContext, so the seven loaders run
            // concurrently on IO threads; all of them read the same nullable analyticsDao.
            val topProductsDeferred = async { loadTopProducts(fechaDesde, fechaHasta, fechaAnteriorDesde, fechaAnteriorHasta) }
            val categorySalesDeferred = async { loadCategorySales(fechaDesde, fechaHasta) }
            val paymentMethodsDeferred = async { loadPaymentMethods(fechaDesde, fechaHasta) }
            val cashlessSummaryDeferred = async { loadCashlessSummary(fechaDesde, fechaHasta) }
            val customerSegmentsDeferred = async { loadCustomerSegments(fechaDesde, fechaHasta) }
            val revenueTrendDeferred = async { loadRevenueTrend(fechaDesde, fechaHasta) }

            // Esperar resultados
            val kpis = kpisDeferred.await()
            // Awaiting in this fixed order does not serialize the work, because all deferreds were
            // started above; the first failure to surface is rethrown.
            val topProducts = topProductsDeferred.await()
            val categorySales = categorySalesDeferred.await()
            val paymentMethods = paymentMethodsDeferred.await()
            val cashlessSummary = cashlessSummaryDeferred.await()
            val customerSegments = customerSegmentsDeferred.await()
            val revenueTrend = revenueTrendDeferred.await()

            // The coroutineScope block returns this value as its result, so withContext returns
            // the Success unless an exception escaped.
            AnalyticsState.Success(
                period = period,
                kpi = kpis,
                topProducts = topProducts,
                categorySales = categorySales,
                paymentMethods = paymentMethods,
                cashlessSummary = cashlessSummary,
                customerSegments = customerSegments,
                revenueTrend = revenueTrend
            )
            }
        } catch (e: Exception) {
            // Catches any exception from the parallel loaders or the period date helpers and uses
            // a generic Spanish message when it has none.
            AnalyticsState.Error(e.message ?: "Error desconocido")
        }
    }

    /**
     * Carga los KPIs principales con comparativo vs periodo anterior
     * FILTRADO POR IDPV
     */
    internal suspend fun loadKPIs(
        fechaDesde: String,
        fechaHasta: String,
        fechaDesdeAnterior: String,
        fechaHastaAnterior: String
    ): SalesKPI {
        // With no DAO, the result is an all-zero KPI so callers still get a complete object.
        val dao = analyticsDao ?: return SalesKPI(0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, 0.0)
        // Computed once and reused for all six queries, so the current and previous periods are
        // filtered the same way.
        val idsCsv = getIdsProveedores()?.joinToString(",")
        val idPV = getIdPV()

        // Periodo actual
        val totalVentas = if (idsCsv == null) dao.getTotalRevenueByPV(fechaDesde, fechaHasta, idPV)
                          else dao.getTotalRevenueFiltered(fechaDesde, fechaHasta, idPV, idsCsv)
        // The order count is the divisor for the average ticket. For example, revenue 1000.0 over
        // 8 orders gives 125.0; zero orders give 0.0 instead of dividing by zero.
        val totalOrdenes = if (idsCsv == null) dao.getTotalOrdersByPV(fechaDesde, fechaHasta, idPV)
                           else dao.getTotalOrdersFiltered(fechaDesde, fechaHasta, idPV, idsCsv)
        val totalClientes = if (idsCsv == null) dao.getTotalCustomersByPV(fechaDesde, fechaHasta, idPV)
                            else dao.getTotalCustomersFiltered(fechaDesde, fechaHasta, idPV, idsCsv)
        // The average ticket is recomputed here from two separate query results rather than
        // queried directly.
        val ticketPromedio = if (totalOrdenes > 0) totalVentas / totalOrdenes else 0.0

        // Periodo anterior
        val totalVentasAnterior = if (idsCsv == null) dao.getTotalRevenueByPV(fechaDesdeAnterior, fechaHastaAnterior, idPV)
                                  else dao.getTotalRevenueFiltered(fechaDesdeAnterior, fechaHastaAnterior, idPV, idsCsv)
        val totalOrdenesAnterior = if (idsCsv == null) dao.getTotalOrdersByPV(fechaDesdeAnterior, fechaHastaAnterior, idPV)
                                   else dao.getTotalOrdersFiltered(fechaDesdeAnterior, fechaHastaAnterior, idPV, idsCsv)
        val totalClientesAnterior = if (idsCsv == null) dao.getTotalCustomersByPV(fechaDesdeAnterior, fechaHastaAnterior, idPV)
                                    else dao.getTotalCustomersFiltered(fechaDesdeAnterior, fechaHastaAnterior, idPV, idsCsv)
        // The previous average uses the same guard, so a previous period without orders compares
        // as 0.0 and reaches the zero branch of calculatePercentChange.
        val ticketPromedioAnterior = if (totalOrdenesAnterior > 0) totalVentasAnterior / totalOrdenesAnterior else 0.0

        // Each change compares previous against current. Counts are converted to Double first so
        // the same percentage helper serves both money and counts.
        return SalesKPI(
            totalRevenue = totalVentas,
            totalRevenueChange = calculatePercentChange(totalVentasAnterior, totalVentas),
            totalOrders = totalOrdenes,
            totalOrdersChange = calculatePercentChange(totalOrdenesAnterior.toDouble(), totalOrdenes.toDouble()),
            totalCustomers = totalClientes,
            totalCustomersChange = calculatePercentChange(totalClientesAnterior.toDouble(), totalClientes.toDouble()),
            avgOrderValue = ticketPromedio,
            avgOrderValueChange = calculatePercentChange(ticketPromedioAnterior, ticketPromedio)
        )
    }

    /**
     * Carga el top 5 de productos con comparativo
     * FILTRADO POR IDPV
     */
    internal suspend fun loadTopProducts(
        fechaDesde: String,
        fechaHasta: String,
        fechaDesdeAnterior: String,
        fechaHastaAnterior: String
    ): List<ProductPerformance> {
        // Returns an empty ranking when the database is unavailable.
        val dao = analyticsDao ?: return emptyList()
        // One filter decision covers both the ranking query and every per-product lookup in the
        // previous period below.
        val idsCsv = getIdsProveedores()?.joinToString(",")
        val idPV = getIdPV()

        // The literal 5 passed to the DAO matches the documented top-five ranking; the DAO's row
        // order sets the rank numbers below.
        val productosActuales = if (idsCsv == null) dao.getTopProductsByPV(fechaDesde, fechaHasta, idPV, 5)
                                else dao.getTopProductsFiltered(fechaDesde, fechaHasta, idPV, idsCsv, 5)
        // The share denominator is the sum over the returned rows only. Quantities 6, 3 and 1 give
        // 60, 30 and 10 percent, whatever the other products sold.
        val totalCantidad = productosActuales.sumOf { it.quantitySold }

        // One extra DAO query runs per ranked product to get its previous-period quantity. A row
        // with a null productId skips that query and compares against 0.0.
        return productosActuales.mapIndexed { index, producto ->
            // Buscar cantidad en periodo anterior
            val cantidadAnterior = producto.productId?.let { productId ->
                if (idsCsv == null) dao.getProductQuantityByPV(productId, fechaDesdeAnterior, fechaHastaAnterior, idPV)
                else dao.getProductQuantityFiltered(productId, fechaDesdeAnterior, fechaHastaAnterior, idPV, idsCsv)
            } ?: 0.0

            // The rank comes from the position in the list, so rank 1 is whatever row the DAO
            // returned first. A null id becomes "" and a null name becomes "Producto".
            ProductPerformance(
                rank = index + 1,
                productId = producto.productId ?: "",
                productName = producto.productName ?: "Producto",
                quantitySold = producto.quantitySold,
                totalRevenue = producto.totalRevenue,
                percentageChange = calculatePercentChange(cantidadAnterior, producto.quantitySold),
                percentageOfTotal = if (totalCantidad > 0) (producto.quantitySold / totalCantidad) * 100 else 0.0
            )
        }
    }

    /**
     * Carga las ventas por categoria
     * FILTRADO POR IDPV
     */
    internal suspend fun loadCategorySales(fechaDesde: String, fechaHasta: String): List<CategorySales> {
        // Returns an empty list when there is no DAO.
        val dao = analyticsDao ?: return emptyList()
        val idsCsv = getIdsProveedores()?.joinToString(",")
        val idPV = getIdPV()

        // Passes 5 to the DAO, so percentages are shares of the returned categories only, not of
        // all sales in the range.
        val categorias = if (idsCsv == null) dao.getSalesByCategoryByPV(fechaDesde, fechaHasta, idPV, 5)
                         else dao.getSalesByCategoryFiltered(fechaDesde, fechaHasta, idPV, idsCsv, 5)
        // A total of zero, including an empty result, makes every share 0.0 rather than NaN.
        val totalVentas = categorias.sumOf { it.totalSales }

        return categorias.map { categoria ->
            CategorySales(
                categoryName = categoria.categoryName ?: "Sin Categoria",
                totalSales = categoria.totalSales,
                percentageOfTotal = if (totalVentas > 0) (categoria.totalSales / totalVentas) * 100 else 0.0
            )
        }
    }

    /**
     * Carga el desglose de metodos de pago con detalle de tarjetas
     * FILTRADO POR IDPV
     */
    internal suspend fun loadPaymentMethods(fechaDesde: String, fechaHasta: String): List<PaymentMethodSales> {
        // Returns an empty list when there is no DAO.
        val dao = analyticsDao ?: return emptyList()
        val idsCsv = getIdsProveedores()?.joinToString(",")
        val idPV = getIdPV()

        // Obtener resumen por metodo de pago
        val metodos = if (idsCsv == null) dao.getSalesByPaymentMethodByPV(fechaDesde, fechaHasta, idPV, 6)
                      else dao.getSalesByPaymentMethodFiltered(fechaDesde, fechaHasta, idPV, idsCsv, 6)
        // The method rows are fetched with 6 passed to the DAO, and shares are relative to the sum
        // of those rows. For example, 300.0 and 100.0 give 75 and 25 percent.
        val totalGeneral = metodos.sumOf { it.totalAmount }

        // Obtener desglose por tarjetas
        val tarjetas = if (idsCsv == null) dao.getCardBreakdownByPV(fechaDesde, fechaHasta, idPV)
                       else dao.getCardBreakdownFiltered(fechaDesde, fechaHasta, idPV, idsCsv)
        // Card rows are grouped under the same "Sin especificar" fallback used for method names
        // below, so cards with a null method still attach to the method row whose name was null.
        val tarjetasPorMetodo = tarjetas.groupBy { it.methodName ?: "Sin especificar" }
            .mapValues { (_, lista) ->
                lista.map { t ->
                    CardBreakdown(
                        methodName = t.methodName ?: "Sin especificar",
                        cardName = t.cardName ?: "Otra",
                        totalAmount = t.totalAmount,
                        transactionCount = t.transactionCount
                    )
                }
            }

        // A method with no matching card group gets an empty breakdown rather than null.
        return metodos.map { metodo ->
            val methodName = metodo.methodName ?: "Sin especificar"
            PaymentMethodSales(
                methodName = methodName,
                totalAmount = metodo.totalAmount,
                transactionCount = metodo.transactionCount,
                percentageOfTotal = if (totalGeneral > 0) (metodo.totalAmount / totalGeneral) * 100 else 0.0,
                cardBreakdown = tarjetasPorMetodo[methodName] ?: emptyList()
            )
        }
    }

    /**
     * Carga el desglose de cuotas para un método de pago y tarjeta específicos.
     * FILTRADO POR IDPV
     */
    suspend fun loadInstallmentBreakdown(
        period: AnalyticsPeriod,
        methodName: String,
        cardName: String
    ): List<InstallmentBreakdown> = withContext(Dispatchers.IO) {
        // Runs in its own IO context, so it can be called for a drill-down without loadAnalytics.
        val dao = analyticsDao ?: return@withContext emptyList()
        val idsCsv = getIdsProveedores()?.joinToString(",")
        val (fechaDesde, fechaHasta) = period.getFechas()
        val idPV = getIdPV()

        // The method and card names are passed straight through as query filters. The dates come
        // from the period's current range only.
        val results = if (idsCsv == null) dao.getInstallmentBreakdownByPV(fechaDesde, fechaHasta, methodName, cardName, idPV)
                      else dao.getInstallmentBreakdownFiltered(fechaDesde, fechaHasta, methodName, cardName, idPV, idsCsv)
        // Null fields fall back to the requested method and card names, and null installments
        // count as 1, the same default used by loadTransactionDetails.
        results.map { result ->
            InstallmentBreakdown(
                methodName = result.methodName ?: methodName,
                cardName = result.cardName ?: cardName,
                installments = result.installments ?: 1,
                totalAmount = result.totalAmount,
                transactionCount = result.transactionCount
            )
        }
    }

    /**
     * Carga el detalle de transacciones para un método de pago y tarjeta específicos.
     * FILTRADO POR IDPV
     */
    suspend fun loadTransactionDetails(
        period: AnalyticsPeriod,
        methodName: String?,
        cardName: String?
    ): List<TransactionDetail> = withContext(Dispatchers.IO) {
        // Returns an empty list when the database is unavailable.
        val dao = analyticsDao ?: return@withContext emptyList()
        val idsCsv = getIdsProveedores()?.joinToString(",")
        val (fechaDesde, fechaHasta) = period.getFechas()
        val idPV = getIdPV()

        // The method and card names here are nullable and go to the DAO unchanged; the shown code
        // does not decide what a null filter matches.
        val results = if (idsCsv == null) dao.getTransactionDetailsByPV(fechaDesde, fechaHasta, methodName, cardName, idPV)
                      else dao.getTransactionDetailsFiltered(fechaDesde, fechaHasta, methodName, cardName, idPV, idsCsv)
        // A null operation id becomes ""; the last digits and date are copied as returned,
        // including nulls if the model allows them.
        results.map { result ->
            TransactionDetail(
                operationId = result.operationId ?: "",
                installments = result.installments ?: 1,
                amount = result.amount,
                last4Digits = result.last4Digits,
                date = result.date
            )
        }
    }

    /**
     * Carga el resumen de ventas de cashless.
     * FILTRADO POR IDPV
     * IMPORTANTE: Solo se muestra si la preferencia "cashless_enabled" está activa
     * en las preferencias del POS, Y si existe actividad real de cashless en la BD.
     */
    internal suspend fun loadCashlessSummary(fechaDesde: String, fechaHasta: String): CashlessSummary? {
        // Null rather than an empty summary, so callers can hide the cashless section completely.
        val dao = analyticsDao ?: return null

        // Verificar si el cashless está habilitado
        val cashlessEnabled = isCashlessEnabled()
        // The preference check runs before any cashless query, so a disabled flag costs no
        // database work.
        if (!cashlessEnabled) {
            return null
        }

        // Verificar si existe actividad real de cashless
        val hasActivity = dao.hasCashlessActivity()
        // hasCashlessActivity takes no date or sale-point arguments, so this gate does not depend
        // on the selected period.
        if (!hasActivity) {
            return null
        }

        // Obtener IdPV para filtrar
        val idPV = getIdPV()

        // Obtener datos de cashless filtrados por IdPV
        val totalCargas = dao.getCashlessCargasByPV(fechaDesde, fechaHasta, idPV)
        val cantidadCargas = dao.getCashlessCargasCountByPV(fechaDesde, fechaHasta, idPV)
        val totalCortesias = dao.getCashlessCortesiasByPV(fechaDesde, fechaHasta, idPV)
        val cantidadCortesias = dao.getCashlessCortesiasCountByPV(fechaDesde, fechaHasta, idPV)
        // Courtesy credits are added into both the top-up amount and count. For example, 500.0 in
        // top-ups plus 50.0 in courtesies reports 550.0.
        val totalCargasCombinado = totalCargas + totalCortesias
        val cantidadCargasCombinado = cantidadCargas + cantidadCortesias
        val totalDevoluciones = dao.getCashlessDevolucionesByPV(fechaDesde, fechaHasta, idPV)
        val cantidadDevoluciones = dao.getCashlessDevolucionesCountByPV(fechaDesde, fechaHasta, idPV)
        // The cashless queries use only the sale-point id; unlike the sales loaders, this section
        // does not call getIdsProveedores.
        val tarjetasActivas = dao.getCashlessTarjetasActivasByPV(fechaDesde, fechaHasta, idPV)

        // Obtener desglose por forma de pago con detalle de tarjetas
        val formasPago = loadCashlessPaymentMethods(fechaDesde, fechaHasta, totalCargasCombinado)

        // totalCargas holds the combined top-ups and courtesies, while refunds are reported
        // separately and not subtracted.
        return CashlessSummary(
            totalCargas = totalCargasCombinado,
            cantidadCargas = cantidadCargasCombinado,
            totalDevoluciones = totalDevoluciones,
            cantidadDevoluciones = cantidadDevoluciones,
            tarjetasActivas = tarjetasActivas,
            paymentMethods = formasPago
        )
    }

    /**
     * Carga el desglose de métodos de pago para cashless con detalle de tarjetas
     * FILTRADO POR IDPV
     */
    private suspend fun loadCashlessPaymentMethods(
        fechaDesde: String,
        fechaHasta: String,
        totalCargas: Double
    ): List<CashlessPaymentMethod> {
        // Returns an empty list when there is no DAO.
        val dao = analyticsDao ?: return emptyList()

        // Obtener IdPV para filtrar
        val idPV = getIdPV()

        // Method and card rows come from two independent queries over the same range and sale
        // point, then are joined in memory by method name.
        val metodos = dao.getCashlessPaymentMethodBreakdownByPV(fechaDesde, fechaHasta, idPV)
        val tarjetas = dao.getCashlessCardBreakdownByPV(fechaDesde, fechaHasta, idPV)

        // Agrupar tarjetas por método de pago
        val tarjetasPorMetodo = tarjetas.groupBy { it.methodName ?: "Sin especificar" }
            .mapValues { (_, lista) ->
                lista.map { t ->
                    CashlessCardBreakdown(
                        methodName = t.methodName ?: "Sin especificar",
                        cardName = t.cardName ?: "Otra",
                        totalAmount = t.totalAmount,
                        transactionCount = t.transactionCount
                    )
                }
            }

        // Shares are measured against the combined top-up total passed in, not against the sum of
        // these rows, so they need not add up to 100. For example, 275.0 out of 550.0 is 50
        // percent.
        return metodos.map { metodo ->
            val methodName = metodo.methodName ?: "Sin especificar"
            CashlessPaymentMethod(
                methodName = methodName,
                totalAmount = metodo.totalAmount,
                transactionCount = metodo.transactionCount,
                percentageOfTotal = if (totalCargas > 0) (metodo.totalAmount / totalCargas) * 100 else 0.0,
                cardBreakdown = tarjetasPorMetodo[methodName] ?: emptyList()
            )
        }
    }

    /**
     * Carga los detalles de transacciones cashless para un método de pago y tarjeta.
     * FILTRADO POR IDPV
     * IMPORTANTE: Solo funciona si el cashless está habilitado
     */
    suspend fun loadCashlessTransactionDetails(
        period: AnalyticsPeriod,
        methodName: String?,
        cardName: String?
    ): List<CashlessTransactionDetail> = withContext(Dispatchers.IO) {
        // Verificar si el cashless está habilitado
        if (!isCashlessEnabled()) {
            // The flag is rechecked here because this public method can be called directly, not
            // only after loadCashlessSummary.
            return@withContext emptyList()
        }

        // Unlike loadCashlessSummary, there is no hasCashlessActivity check; with the flag on, the
        // detail query always runs.
        val dao = analyticsDao ?: return@withContext emptyList()
        val (fechaDesde, fechaHasta) = period.getFechas()
        val idPV = getIdPV()

        // The argument order differs from the non-cashless detail query, with idPV before the
        // method and card filters.
        val results = dao.getCashlessTransactionDetailsByPV(fechaDesde, fechaHasta, idPV, methodName, cardName)
        results.map { result ->
            CashlessTransactionDetail(
                operationId = result.operationId ?: "",
                installments = result.installments ?: 1,
                amount = result.amount,
                last4Digits = result.last4Digits,
                date = result.date,
                nfcUid = result.nfcUid
            )
        }
    }

    /**
     * Verifica si el cashless está habilitado en las preferencias
     */
    private fun isCashlessEnabled(): Boolean {
        // Reads the app's default SharedPreferences each time, so a changed setting applies to the
        // next load without rebuilding the repository.
        val prefs = PreferenceManager.getDefaultSharedPreferences(application)
        return prefs.getBoolean("cashless_enabled", false)
    }

    /**
     * Carga los segmentos de clientes
     * FILTRADO POR IDPV
     */
    internal suspend fun loadCustomerSegments(fechaDesde: String, fechaHasta: String): List<CustomerSegment> {
        // Returns an empty list when there is no DAO, not two zero segments.
        val dao = analyticsDao ?: return emptyList()
        val idsCsv = getIdsProveedores()?.joinToString(",")
        val idPV = getIdPV()

        val totalClientes = if (idsCsv == null) dao.getTotalCustomersByPV(fechaDesde, fechaHasta, idPV)
                            else dao.getTotalCustomersFiltered(fechaDesde, fechaHasta, idPV, idsCsv)
        val totalIngresos = if (idsCsv == null) dao.getTotalRevenueByPV(fechaDesde, fechaHasta, idPV)
                            else dao.getTotalRevenueFiltered(fechaDesde, fechaHasta, idPV, idsCsv)
        val clientesNuevos = if (idsCsv == null) dao.getNewCustomersByPV(fechaDesde, fechaHasta, idPV)
                             else dao.getNewCustomersFiltered(fechaDesde, fechaHasta, idPV, idsCsv)
        val ingresosNuevos = if (idsCsv == null) dao.getNewCustomersRevenueByPV(fechaDesde, fechaHasta, idPV)
                             else dao.getNewCustomersRevenueFiltered(fechaDesde, fechaHasta, idPV, idsCsv)

        // Returning customers are derived, not queried. With 10 customers and 4 new, this gives 6
        // returning, or 40 and 60 percent. The clamp keeps the count at zero if the new count
        // exceeds the total.
        val clientesRecurrentes = (totalClientes - clientesNuevos).coerceAtLeast(0)
        val ingresosRecurrentes = (totalIngresos - ingresosNuevos).coerceAtLeast(0.0)

        // The list always has exactly two segments, new first, with shares of the total customer
        // count.
        return listOf(
            CustomerSegment(
                segmentName = "Nuevos",
                count = clientesNuevos,
                totalRevenue = ingresosNuevos,
                percentageOfBase = if (totalClientes > 0) (clientesNuevos.toDouble() / totalClientes) * 100 else 0.0
            ),
            CustomerSegment(
                segmentName = "Recurrentes",
                count = clientesRecurrentes,
                totalRevenue = ingresosRecurrentes,
                percentageOfBase = if (totalClientes > 0) (clientesRecurrentes.toDouble() / totalClientes) * 100 else 0.0
            )
        )
    }

    /**
     * Carga la tendencia de ingresos por dia
     * FILTRADO POR IDPV
     */
    internal suspend fun loadRevenueTrend(fechaDesde: String, fechaHasta: String): List<RevenueTrend> {
        // Returns an empty list when there is no DAO.
        val dao = analyticsDao ?: return emptyList()
        val idsCsv = getIdsProveedores()?.joinToString(",")
        val idPV = getIdPV()

        val datosPorDia = if (idsCsv == null) dao.getRevenueByDayByPV(fechaDesde, fechaHasta, idPV)
                          else dao.getRevenueByDayFiltered(fechaDesde, fechaHasta, idPV, idsCsv)

        // Formato de entrada de la fecha (yyyy-MM-dd)
        val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        // Locale para nombres de días en español
        val spanishLocale = Locale("es", "ES")

        // mapNotNull drops rows with a null date or an unparsable date, so the trend can have
        // fewer points than the DAO returned and no placeholders for them.
        return datosPorDia.mapNotNull { dato ->
            val fecha = dato.dateStr
            if (fecha != null) {
                try {
                    // Parsear los primeros 10 caracteres de la fecha
                    val date = LocalDate.parse(fecha.take(10), inputFormatter)
                    // Obtenemos el día de la semana corto, el día del mes y el mes
                    val diaSemana = date.dayOfWeek.getDisplayName(TextStyle.SHORT, spanishLocale)
                    // The day and month are plain Ints, so the label has no zero padding. For
                    // example, day 5 of month 3 renders as "5/3" after the Spanish short weekday
                    // name.
                    val diaMes = date.dayOfMonth
                    val mes = date.monthValue
                    // The date field keeps the raw DAO string, including anything after the first
                    // ten characters that was ignored for parsing.
                    RevenueTrend(
                        dayLabel = "$diaSemana, $diaMes/$mes",
                        date = fecha,
                        revenue = dato.revenue
                    )
                } catch (e: Exception) {
                    // En caso de error, se omite el dato
                    null
                }
            } else {
                // Rows with no date string are skipped, like rows that fail to parse.
                null
            }
        }
    }

    /**
     * Carga TODOS los productos vendidos en el periodo con su información de producto.
     * FILTRADO POR IDPV.
     *
     * @param period El período de análisis seleccionado
     * @return Lista de AllProductSales con todos los productos vendidos
     */
    suspend fun loadAllProducts(period: AnalyticsPeriod): List<AllProductSales> = withContext(Dispatchers.IO) {
        // Returns an empty list when the database is unavailable.
        val dao = analyticsDao ?: return@withContext emptyList()
        val idsCsv = getIdsProveedores()?.joinToString(",")
        val (fechaDesde, fechaHasta) = period.getFechas()
        val idPV = getIdPV()

        // No row limit is passed here, unlike the top-products query, so every product sold in the
        // period is returned.
        val results = if (idsCsv == null) dao.getAllProductsByPV(fechaDesde, fechaHasta, idPV)
                      else dao.getAllProductsFiltered(fechaDesde, fechaHasta, idPV, idsCsv)
        // A null product code becomes "" and a null name becomes "Producto"; quantity and revenue
        // are copied unchanged.
        results.map { result ->
            AllProductSales(
                productCode = result.productCode ?: "",
                productName = result.productName ?: "Producto",
                quantitySold = result.quantitySold,
                totalRevenue = result.totalRevenue
            )
        }
    }

    /**
     * Calcula el porcentaje de cambio entre dos valores
     */
    private fun calculatePercentChange(anterior: Double, actual: Double): Double {
        // A zero baseline cannot be divided. Any positive current value counts as a 100 percent
        // rise, and zero or negative gives 0.0.
        if (anterior == 0.0) return if (actual > 0) 100.0 else 0.0
        // The change is relative to the previous value. For example, 200.0 to 250.0 gives 25.0,
        // and 200.0 to 150.0 gives -25.0.
        return ((actual - anterior) / anterior) * 100
    }
}
