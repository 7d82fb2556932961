/*
 * Stores one sale with two lines taxed at 21.0 and 10.5 in an in-memory Room database, then checks
 * that informe6 yields one IVA row per rate holding that rate's tax total.
 */
package com.rallenix.posberry.database

import android.app.Application
import androidx.room.Room
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.data.Ventasitems
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CajasDaoTest {

    @Test
    fun theVatReportHasOneRowForEachRate() = runBlocking {
        // Main-thread queries are allowed so the DAO calls can run from runBlocking on the test
        // thread; the data lives only until db.close().
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), POSBerryRoomDatabase::class.java)
            .allowMainThreadQueries().build()
        db.ventasDao().insertarVenta(Ventas(id = "F1", idempresa = "E1", idtipodoc = "FCB", idpv = 1, idnumdoc = 1,
            idcliente = "C1", fdocumento = "2025-03-10T12:00:00.000Z", rtotneto = 200.0, rtotbruto = 231.5,
            scondventa = "CDO", idsucursal = 1, iddeposito = 1, iaplicstock = -1))
        // Each line's rvaloriva equals its rate, so the expected totals are simply 21.0 and 10.5.
        for ((id, iva) in listOf("I1" to 21.0, "I2" to 10.5)) db.ventasitemsDao().insertarVentasitems(Ventasitems(
            id = id, idventa = "F1", idempresa = "E1", idnumlinea = 1, idtipodoc = "FCB", idpv = 1, idnumdoc = 1,
            rcantidad = 1.0, rpreciou = 100.0, rneto = 100.0, rdescuentos = 0.0, rpromociones = 0.0, rporciva = iva,
            rvaloriva = iva, rtotal = 100.0 + iva))

        // Only rows whose nombre starts with IVA are kept; associate lets a repeated nombre
        // overwrite the earlier row, so the map matches only with one row per rate.
        val informe = db.cajasDao().informe6(1, "2025-03-01T00:00:00.000Z", "NETO", "IVA", "IMP. INTERNO")
            .filter { it.nombre!!.startsWith("IVA") }.associate { it.nombre to it.total }
        assertEquals(mapOf("IVA 10.5" to 10.5, "IVA 21.0" to 21.0), informe)
        db.close()
    }
}
