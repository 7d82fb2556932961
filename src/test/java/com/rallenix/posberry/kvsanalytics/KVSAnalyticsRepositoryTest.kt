/*
 * Writes kitchen item statistics straight into the EstadisticasKVS table with SQL, then checks the
 * figures that KVSAnalyticsRepository derives for a period. Each item's creation date comes from a
 * period's own range, so a row falls inside or outside the period without depending on a fixed
 * clock time. The first test checks the average, the on-time share and the stage shares. The
 * second checks that yesterday's figures, product rankings and per-order totals leave out a row
 * dated today.
 */
package com.rallenix.posberry.kvsanalytics

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.kvsanalytics.models.AnalyticsPeriod
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.TimeZone

/** The kitchen display's times card, computed from the kitchen's item statistics. */
@RunWith(RobolectricTestRunner::class)
class KVSAnalyticsRepositoryTest {

    @Test
    fun todaysKitchenTimesMakeTheAverageOnTimeShareAndStages() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS().dominio = "kvs"
        val db = POSBerryRoomDatabase.getDatabase(app, close = true)!!.openHelper.writableDatabase
        val hoy = AnalyticsPeriod.HOY.getFechas().first
        // The first value of the previous period's range, so item E counts only toward the
        // comparison.
        val ayer = AnalyticsPeriod.HOY.getFechasAnterior().first
        // id, created, pending, preparing, waiting, total (seconds), active
        fun item(id: String, fecha: String, p: Int, pr: Int, e: Int, total: Int, activo: Int = 1) = db.execSQL(
            "INSERT INTO EstadisticasKVS(id, fechaCreacion, fechaEntregado, tiempoPendiente, tiempoPreparacion, tiempoEspera, tiempoTotal, esMostrador, activo) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?, 0, ?)", arrayOf(id, fecha, fecha, p, pr, e, total, activo))
        item("A", hoy, 60, 120, 120, 300)
        item("B", hoy, 60, 480, 360, 900)
        item("C", hoy, 0, 1200, 0, 1200)           // late (over 15 minutes)
        item("D", hoy, 0, 0, 5000, 5000, activo = 0) // removed
        item("E", ayer, 0, 600, 0, 600)             // the day before

        val kpi = KVSAnalyticsRepository(app).getAnalyticsKPI(AnalyticsPeriod.HOY)
        // Today's active items are A, B and C: (300 + 900 + 1200) / 3 = 800 s, shown as 13:20. D
        // is left out as inactive and E as yesterday's.
        assertEquals(800.0, kpi.tiempoPromedioSegundos, 0.001)
        assertEquals("13:20", kpi.tiempoPromedioMinutos)
        assertEquals(3, kpi.totalPedidos)
        // Today's 800 s against yesterday's 600 s gives 800 − 600 = 200.
        assertEquals(200.0, kpi.cambioVsAnterior, 0.001)
        // A (300 s) and B (900 s, exactly 15 minutes) count as on time, while C (1200 s) does not,
        // giving 2 of 3.
        assertEquals(66.667, kpi.porcentajeATiempo, 0.01)
        // The stage sums over A, B and C are 120, 1800 and 480 out of 2400 s, which gives 5, 75
        // and 20 percent. Rounding to one decimal keeps the comparison exact.
        assertEquals(listOf(5.0, 75.0, 20.0), listOf(kpi.porcentajePendiente, kpi.porcentajePreparacion, kpi.porcentajeEspera).map { Math.round(it * 10) / 10.0 })
    }

    @Test
    fun yesterdaysFiguresLeaveOutTodaysItems() = runBlocking {
        val tz = TimeZone.getDefault()
        // Sets the default zone for this test only; the finally block restores the previous one
        // even when an assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Argentina/Buenos_Aires"))
        try {
            val app = RuntimeEnvironment.getApplication()
            LocalPOS.getLocalPOS().dominio = "kvs"
            val db = POSBerryRoomDatabase.getDatabase(app, close = true)!!.openHelper.writableDatabase
            fun item(id: String, fecha: String, total: Int, producto: String) = db.execSQL(
                "INSERT INTO EstadisticasKVS(id, fechaCreacion, fechaEntregado, tiempoTotal, esMostrador, activo, nombreProducto, idproducto, comanda) " +
                    "VALUES (?, ?, ?, ?, 0, 1, ?, ?, 1)", arrayOf(id, fecha, fecha, total, producto, producto))
            item("A", AnalyticsPeriod.AYER.getFechas().first, 300, "Cafe")
            item("B", AnalyticsPeriod.AYER.getFechas().first, 600, "Tostado")
            item("C", AnalyticsPeriod.HOY.getFechas().first, 3000, "Pizza")   // today, after yesterday's end

            val repo = KVSAnalyticsRepository(app)
            val kpi = repo.getAnalyticsKPI(AnalyticsPeriod.AYER)
            // A and B give (300 + 600) / 2 = 450 s. If C's 3000 s leaked in, both figures would
            // change.
            assertEquals(listOf(2, 450.0), listOf(kpi.totalPedidos, kpi.tiempoPromedioSegundos))
            // Slowest first, so Tostado (600 s) leads; the fast list is the same two in reverse.
            assertEquals(listOf("Tostado", "Cafe"), repo.getProductosLentos(AnalyticsPeriod.AYER).map { it.nombreProducto })
            assertEquals(listOf("Cafe", "Tostado"), repo.getProductosRapidos(AnalyticsPeriod.AYER).map { it.nombreProducto })
            // Every row carries comanda 1, so yesterday gives a single entry holding its two
            // items.
            assertEquals(listOf(2), repo.getRendimientoComandas(AnalyticsPeriod.AYER).map { it.total })
        } finally {
            TimeZone.setDefault(tz)
        }
    }
}
