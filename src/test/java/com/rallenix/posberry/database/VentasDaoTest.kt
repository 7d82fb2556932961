/*
 * Stores four sales and their lines in an in-memory database, then checks the CAEA pending count
 * per point of sale before and after actualizarVentaCAEA, and the per-document rows that ivaVentas
 * returns for March. Sales come from venta, which gives rtotneto and rtotbruto the same amount,
 * and lines from item, which derives the tax and the total from the net and the rate.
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
class VentasDaoTest {
    private fun venta(id: String, tipo: String, bruto: Double, aplicStock: Int, fecha: String = "2025-03-10T12:00:00.000Z", pvCaea: Int? = null) =
        Ventas(id = id, idempresa = "E1", idtipodoc = tipo, idpv = 1, idpvcaea = pvCaea, idnumdoc = 1, idcliente = "C1",
            fdocumento = fecha, rtotneto = bruto, rtotbruto = bruto, scondventa = "CDO", idsucursal = 1, iddeposito = 1,
            iaplicstock = aplicStock)

    /**
     * With neto 100.0 and iva 21.0, rvaloriva is 21.0 and rtotal 121.0.
     */
    private fun item(id: String, venta: String, neto: Double, iva: Double) = Ventasitems(id = id, idventa = venta,
        idempresa = "E1", idnumlinea = 1, idtipodoc = "FCB", idpv = 1, idnumdoc = 1, rcantidad = 1.0, rpreciou = neto,
        rneto = neto, rporciva = iva, rvaloriva = neto * iva / 100, rtotal = neto * (1 + iva / 100))

    @Test
    fun pendingCaeaDocumentsAndTheIvaBookFollowTheDocuments() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), POSBerryRoomDatabase::class.java)
            .allowMainThreadQueries().build()
        val dao = db.ventasDao()
        // 281.5 is the sum of its three lines: 121.0 + 110.5 + 50.0.
        dao.insertarVenta(venta("F1", "FCB", 281.5, -1, pvCaea = 5))
        // 121.0 is its single line of 100.0 at 21%.
        dao.insertarVenta(venta("N1", "NCB", 121.0, 1))
        dao.insertarVenta(venta("P1", "PSP", 10.0, -1, pvCaea = 5))                              // not fiscal
        dao.insertarVenta(venta("V0", "FCB", 99.0, -1, fecha = "2025-02-01T12:00:00.000Z"))    // out of the range
        listOf(item("I1", "F1", 100.0, 21.0), item("I2", "F1", 100.0, 10.5), item("I3", "F1", 50.0, 0.0),
            item("I4", "N1", 100.0, 21.0)).forEach { db.ventasitemsDao().insertarVentasitems(it) }

        // the CAEA point of sale's fiscal documents count until they are informed
        assertEquals(1, dao.traerCountVentasParaRecibosCAEA(5))
        // Point of sale 6 has no documents; P1 also uses point of sale 5, so the count of 1 above
        // is F1 alone.
        assertEquals(0, dao.traerCountVentasParaRecibosCAEA(6))
        // Marks F1 as informed, after which it no longer counts.
        dao.actualizarVentaCAEA("F1", 1, "2025-03-11T10:00:00.000Z", "FCB")
        assertEquals(0, dao.traerCountVentasParaRecibosCAEA(5))

        // one row a document of the range; IVA by rate; a credit note subtracts
        val libro = dao.ivaVentas("2025-03-01T00:00:00.000Z", "2025-03-31T23:59:59.999Z")!!.filterNotNull().associateBy { it.id }
        // V0, dated February, falls outside the range, while P1 is listed even though it is not
        // fiscal.
        assertEquals(setOf("F1", "N1", "P1"), libro.keys)
        val f = libro.getValue("F1")
        // IVA is 21.0 + 10.5 = 31.5, and IVA0 carries the 50.0 net of the zero-rate line rather
        // than a tax amount.
        assertEquals(listOf(281.5, 31.5, 21.0, 10.5, 50.0), listOf(f.Total, f.IVA, f.IVA21, f.IVA105, f.IVA0))
        val nc = libro.getValue("N1")
        // The credit note's amounts come out negated: a total of -121.0 and -21.0 at 21%.
        assertEquals(listOf(-121.0, -21.0), listOf(nc.Total, nc.IVA21))
        db.close()
    }
}
