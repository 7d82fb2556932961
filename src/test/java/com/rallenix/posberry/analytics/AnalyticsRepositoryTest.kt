/*
 * Fills the "analytics" realm's Ventas and Ventasitems tables with five sales and checks the state
 * that AnalyticsRepository.loadAnalytics builds for HOY. Only V1 and V2 count for today: V3 is
 * annulled, V4 belongs to point of sale 4 and V5 is dated in the previous period, where it is the
 * base for the change figures.
 */
package com.rallenix.posberry.analytics

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.analytics.models.AnalyticsState
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.kvsanalytics.models.AnalyticsPeriod
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The analytics dashboard's cards, computed from the sales rows of this point of sale. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsRepositoryTest {

    @Test
    fun todaysSalesMakeTheKpiAndTopProductCards() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS().dominio = "analytics"
        LocalPOS.getLocalPOS().idPV = 3
        val db = POSBerryRoomDatabase.getDatabase(app, close = true)!!.openHelper.writableDatabase
        val hoy = AnalyticsPeriod.HOY.getFechas().first
        val ayer = AnalyticsPeriod.HOY.getFechasAnterior().first
        // a sale: total, date, point of sale, annulled; its lines: product, quantity, line total
        fun venta(id: String, total: Double, fecha: String, pv: Int = 3, anulada: String? = null, vararg lineas: Triple<String, Double, Double>) {
            db.execSQL("INSERT INTO Ventas(id, idempresa, idtipodoc, idpv, idnumdoc, idcliente, fdocumento, rtotneto, rtotbruto, scondventa, idsucursal, iddeposito, iaplicstock, banulado) " +
                "VALUES (?, 'E1', 'TIQ', ?, 1, ?, ?, ?, ?, 'EFE', 1, 1, -1, ?)", arrayOf(id, pv, "C$id", fecha, total, total, anulada))
            lineas.forEachIndexed { i, (producto, cantidad, importe) ->
                db.execSQL("INSERT INTO Ventasitems(id, idventa, idnumlinea, idpv, idnumdoc, idproducto, sconcepto, rcantidad, rpreciou, rneto, rtotal) " +
                    "VALUES (?, ?, ?, ?, 1, ?, ?, ?, 0, ?, ?)", arrayOf("$id-$i", id, i, pv, producto, "Nombre $producto", cantidad, importe, importe))
            }
        }
        venta("V1", 100.0, hoy, lineas = arrayOf(Triple("P1", 2.0, 100.0)))
        venta("V2", 200.0, hoy, lineas = arrayOf(Triple("P2", 1.0, 200.0)))
        venta("V3", 500.0, hoy, anulada = "T", lineas = arrayOf(Triple("P2", 5.0, 500.0)))  // annulled
        venta("V4", 900.0, hoy, pv = 4, lineas = arrayOf(Triple("P2", 9.0, 900.0)))        // another point of sale
        venta("V5", 150.0, ayer, lineas = arrayOf(Triple("P1", 1.0, 150.0)))               // the period before

        val state = AnalyticsRepository(app).loadAnalytics(AnalyticsPeriod.HOY) as AnalyticsState.Success
        with(state.kpi) {
            // 100 from V1 plus 200 from V2; the 500 of V3 and the 900 of V4 are left out.
            assertEquals(300.0, totalRevenue, 0.001)
            // The previous period had V5's 150, so 300 is (300 - 150) / 150 × 100 = +100 %.
            assertEquals(100.0, totalRevenueChange, 0.001)
            assertEquals(2, totalOrders)
            // 300 over the 2 orders.
            assertEquals(150.0, avgOrderValue, 0.001)
            // The previous period's single order of 150 has the same average, so the change is 0
            // %.
            assertEquals(0.0, avgOrderValueChange, 0.001)
        }
        // P1 ranks first with 2 units against P2's 1, although P2 brought more revenue, 200
        // against 100.
        assertEquals(listOf("P1", "P2"), state.topProducts.map { it.productId })
        assertEquals(listOf(1, 2), state.topProducts.map { it.rank })
        assertEquals(100.0, state.topProducts[0].percentageChange, 0.001)   // 1 -> 2
        assertEquals(200.0, state.topProducts[1].totalRevenue, 0.001)
        // P1 holds 2 of the 3 units sold today, 66.667 %.
        assertEquals(66.667, state.topProducts[0].percentageOfTotal, 0.01)
        // The daily trend points add up to the 300 of today's revenue.
        assertEquals(300.0, state.revenueTrend.sumOf { it.revenue }, 0.001)
        // both of today's customers buy for the first time
        assertEquals(listOf(2, 0), state.customerSegments.map { it.count })
        // 2 of the 2 customers, 100 %.
        assertEquals(100.0, state.customerSegments[0].percentageOfBase, 0.001)
    }
}
