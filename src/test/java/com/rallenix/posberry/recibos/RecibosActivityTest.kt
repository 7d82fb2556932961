/*
 * Covers the receipts screens over an in-memory database, with the company and point of sale set
 * on the shared LocalPOS. venta builds sales that share client, amounts and number, so a test
 * varies only the id, type, point of sale, date, stock flag and any linked original document. One
 * test reads the phone screen's paging adapter snapshot to check which sales are listed for today
 * and this point of sale. The tablet tests drive the receipt list and detail fragments. esperar
 * polls the main looper with a 10 s limit, and tearDown destroys the database after every test.
 */
package com.rallenix.posberry.recibos

import com.rallenix.posberry.lineasEnPaginaCorta
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.iconics.Iconics
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.data.Ventasitems
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.usarBaseEnMemoria
import com.rallenix.posberry.recibos.imprimirNormal as reimprimir
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecibosActivityTest {
    /**
     * Every sale has neto 100.0 and bruto 121.0. When nc is given, the original's type, point of
     * sale and number are copied into the idnc fields, which links the credit note to that sale.
     */
    private fun venta(id: String, tipo: String, pv: Int, fecha: String, aplicStock: Int, nc: Ventas? = null) = Ventas(
        id = id, idempresa = "E1", idtipodoc = tipo, idpv = pv, idnumdoc = 1, idcliente = "C1", fdocumento = fecha,
        rtotneto = 100.0, rtotbruto = 121.0, scondventa = "CDO", idsucursal = 1, iddeposito = 1, iaplicstock = aplicStock,
        idnctipodoc = nc?.idtipodoc, idncpv = nc?.idpv, idncnumdoc = nc?.idnumdoc
    )

    /**
     * Runs after every test, so the in-memory database never carries over to the next test.
     */
    @After
    fun tearDown() {
        POSBerryRoomDatabase.destroyInstance()
    }

    @Test
    fun todaysSalesOfThisPointOfSaleAreListedWithTheirCreditNotes() {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS(app).apply { idPV = 1; idEmpresa = "E1" }
        val db = usarBaseEnMemoria(app)
        val hoy = Globales.nowString()
        val venta = venta("V1", "PSP", 1, hoy, -1)
        runBlocking {
            db.clientesDao().insertarCliente(Clientes(id = "C1", idempresa = "E1", scodcliente = "1",
                srazonsocial = "CONSUMIDOR FINAL", scondicioniva = "Consumidor Final", rtopedescuento = 0.0))
            db.ventasDao().insertarVenta(venta)
            db.ventasDao().insertarVenta(venta("N1", "NCP", 1, hoy, 1, nc = venta))
            // V2 and V3 each differ from V1 in only one respect, point of sale or date, so each
            // checks one filter.
            db.ventasDao().insertarVenta(venta("V2", "PSP", 2, hoy, -1))                          // another point of sale
            db.ventasDao().insertarVenta(venta("V3", "PSP", 1, "2020-01-02T12:00:00.000Z", -1))   // another day
        }
        Robolectric.buildActivity(RecibosActivity::class.java).setup().use { controller ->
            val rv = controller.get().findViewById<RecyclerView>(R.id.recyclerview)
            val limite = System.currentTimeMillis() + 10_000
            // Waits until at least two receipts have reached the paging adapter.
            while ((rv.adapter?.itemCount ?: 0) < 2) {
                assertTrue("no receipts listed", System.currentTimeMillis() < limite)
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // snapshot() returns the items the paging adapter has loaded so far.
            val recibos = (rv.adapter as RecibosPagingAdapter).snapshot().items
            // the sale, marked as refunded, and its credit note with the amount going out
            assertEquals(mapOf("V1" to (121.0 to true), "N1" to (-121.0 to false)),
                recibos.associate { it.id to (it.total to it.tieneNotasDeCredito) })
            // The client name comes from the C1 client row, not from the sale itself.
            assertEquals("CONSUMIDOR FINAL", recibos[0].cliente)
        }
    }

    @Test
    fun aPickedReceiptShowsAllItsLinesWhereThePageLeavesLessRoom() {
        val app = RuntimeEnvironment.getApplication()
        Iconics.init(app)
        LocalPOS.getLocalPOS(app).apply { idPV = 1; idEmpresa = "E1" }
        val db = usarBaseEnMemoria(app)
        runBlocking {
            db.ventasDao().insertarVenta(venta("V1", "PSP", 1, Globales.nowString(), -1))
            for (i in 1..5) db.ventasitemsDao().insertarVentasitems(Ventasitems("I$i", "V1", "E1", i, "PSP", 1, 1,
                rcantidad = 1.0, rpreciou = 20.0, rneto = 20.0, rtotal = 24.2, sconcepto = "Producto $i"))
        }
        Robolectric.buildActivity(RecibosTabletActivity::class.java).setup().use { controller ->
            val a = controller.get()
            val recibos = a.findViewById<View>(R.id.fragment).findViewById<RecyclerView>(R.id.recyclerview)
            // Only V1 exists, so exactly one row appears before it is tapped.
            esperar { recibos.childCount == 1 }
            recibos.getChildAt(0).performClick()
            val lineas = a.findViewById<View>(R.id.fragment2).findViewById<RecyclerView>(R.id.recyclerview)
            esperar { lineas.adapter!!.itemCount == 5 }
            shadowOf(Looper.getMainLooper()).idle()
            // The five lines must all count through lineasEnPaginaCorta against R.id.layoutEditar.
            assertEquals(5, lineasEnPaginaCorta(lineas, R.id.layoutEditar))
        }
    }

    @Test
    fun reprintingFromTheTabletDetailLoadsACardSurchargeLine() {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS(app).apply { idPV = 1; idEmpresa = "E1" }
        val db = usarBaseEnMemoria(app)
        runBlocking {
            db.ventasDao().insertarVenta(venta("V1", "PSP", 1, Globales.nowString(), -1))
            db.ventasitemsDao().insertarVentasitems(Ventasitems("I1", "V1", "E1", 1, "PSP", 1, 1,
                rcantidad = 1.0, rpreciou = 10.0, rneto = 10.0, rtotal = 10.0, sconcepto = "RECARGO TARJETA"))
        }
        Robolectric.buildActivity(RecibosTabletActivity::class.java).setup().use { controller ->
            val detalle = controller.get().supportFragmentManager.findFragmentById(R.id.fragment2) as DetalleReciboFragment
            // The sale id is set on the detail fragment before reprinting, and reimprimir
            // (imprimirNormal imported under that name) runs for that id.
            detalle.idVenta = "V1"
            runBlocking { detalle.reimprimir() }
            // Each item's sconcepto must show up as the snombre of a row in the view model's
            // lines.
            esperar { detalle.ventaViewModel.renglones.any { it.snombre == "RECARGO TARJETA" } }
        }
    }

    /**
     * Idles the main looper every 20 ms until cond holds, and fails the test after 10 s.
     */
    private fun esperar(cond: () -> Boolean) {
        val limite = System.currentTimeMillis() + 10_000
        while (!cond()) { assertTrue(System.currentTimeMillis() < limite); shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }
}
