/*
 * Drives KioscoCobrarActivity through Robolectric against the shared VentaViewModel. Each test
 * resets the sale, adds products, builds the pay screen and clicks a card or a row. It then
 * inspects the view model, the started intents or the Ventas table. The pay screen reads that same
 * view model instance, so the reset at the start of each test keeps earlier lines out.
 * Asynchronous work is awaited with esperar, which pumps the main looper until a condition holds.
 */
package com.rallenix.posberry.kiosco

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoActivity
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The kiosk's pay screen hands the payment to the payment screen and sells only on its approval. */
@RunWith(RobolectricTestRunner::class)
class KioscoCobrarActivityTest {

    @Test
    fun thePayScreenSellsNothingUntilThePaymentScreenApproves() {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS().dominio = "kiosco"
        LocalPOS.getLocalPOS().mpAccess_token = "TEST-token"   // Mercado Pago QR configured
        POSBerryRoomDatabase.getDatabase(app, close = true)
        // Payment methods are refreshed after the token is set, and the looper is idled, so the QR
        // card's visibility asserted below reflects that token.
        PaymentMethodManager.getInstance(app).refreshAvailablePaymentMethods()
        shadowOf(Looper.getMainLooper()).idle()
        val venta = VentaViewModel.getVentaViewModel(app).apply { reset() }
        venta.agregarItem(Productos(id = "P1", idempresa = "E1", scodproducto = "P1", snombre = "Café",
            rpreciou = 100.0, rtopedescuento = 0.0, stipoproducto = "P"))

        val activity = Robolectric.buildActivity(KioscoCobrarActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val qr = activity.findViewById<View>(R.id.cardMPQR)!!
        assertEquals(View.VISIBLE, qr.visibility)

        // A cancel with no data and an OK with an empty Intent must both count as not approved.
        // Each pass clicks the QR card again and checks that the state is unchanged.
        for (respuesta in listOf<Pair<Int, Intent?>>(Activity.RESULT_CANCELED to null, Activity.RESULT_OK to Intent())) {
            qr.performClick()
            val pago = shadowOf(activity).nextStartedActivityForResult
            assertEquals(ConfirmarMercadoPagoActivity::class.java.name, pago.intent.component!!.className)
            // 100.0 is the single Café line: 100.0 times quantity 1.
            assertEquals(100.0, pago.intent.getDoubleExtra("total", 0.0), 0.001)
            assertTrue(pago.intent.getBooleanExtra("FROM_KIOSCO", false))
            shadowOf(activity).receiveResult(pago.intent, respuesta.first, respuesta.second)
            shadowOf(Looper.getMainLooper()).idle()
            // not approved: no sale is started, the order stays
            assertNull(venta.ventasViewModelListener)
            assertTrue(venta.tarjetas.isEmpty())
            assertEquals(1, venta.renglones.size)
        }
    }

    @Test
    fun theOrderIsEditedOnThePayScreenAndAProductGoesWithItsAddOns() {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS().dominio = "kiosco"
        // With the supervisor code turned off, the delete button below removes the line at once
        // instead of opening the code dialog.
        LocalPOS.getLocalPOS().pedirCodigoSupervisorParaEliminar = false
        POSBerryRoomDatabase.getDatabase(app, close = true)
        val venta = VentaViewModel.getVentaViewModel(app).apply { reset() }
        fun producto(id: String, precio: Double) = Productos(id = id, idempresa = "E1", scodproducto = id, snombre = id,
            rpreciou = precio, rtopedescuento = 0.0, stipoproducto = "P")
        val hamburguesa = venta.agregarItem(producto("P1", 100.0))
        venta.agregarItem(producto("A1", 20.0)).apply { esAdicional = true; idRenglonPadre = hamburguesa.idrenglon }
        venta.agregarItem(producto("P2", 50.0))

        val activity = Robolectric.buildActivity(KioscoCobrarActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val lista = activity.findViewById<RecyclerView>(R.id.rvCobroCarrito)!!
        // The RecyclerView is measured and laid out by hand on each call, because the view holder
        // for position i only exists after a layout pass.
        fun fila(i: Int, boton: Int) {
            lista.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            lista.layout(0, 0, 800, 2000)
            lista.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(boton)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        esperar { lista.adapter!!.itemCount == 2 }          // the order arrives; the add-on is shown inside its product
        fila(0, R.id.btnIncrease)
        assertEquals(2.0, hamburguesa.rcantidad, 0.0)
        // 270 is the burger at 2 × 100 = 200, plus its add-on still at 20, plus P2 at 50. So
        // increasing a product does not multiply its add-on.
        assertEquals(270.0, venta.totales.total, 0.001)
        fila(0, R.id.btnDelete)
        // Deleting the burger row also removed the add-on line tied to it by idRenglonPadre,
        // leaving only P2.
        assertEquals(listOf("P2"), venta.renglones.map { it.id })
        assertEquals(50.0, venta.totales.total, 0.001)
        assertEquals(1, lista.adapter!!.itemCount)
    }

    @Test
    fun aCashOrderIsSoldToTheGenericClientAndTheKioskGoesBackToWelcome() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS().dominio = "kiosco"
        val db = POSBerryRoomDatabase.getDatabase(app, close = true)!!
        db.clientesDao().insertarCliente(Clientes(id = "CG", idempresa = "E1", scodcliente = "1", srazonsocial = "Consumidor Final",
            bactivo = "T", rtopedescuento = 0.0))
        val venta = VentaViewModel.getVentaViewModel(app).apply { reset() }
        // the welcome screen readies the sale for the generic client
        Robolectric.buildActivity(KioscoBienvenidaActivity::class.java).setup()
        // runCatching turns a read of venta.cliente that throws, before the welcome screen has set
        // the client, into false, so the wait keeps polling.
        esperar { runCatching { venta.cliente.id == "CG" }.getOrDefault(false) }
        venta.agregarItem(Productos(id = "P1", idempresa = "E1", scodproducto = "P1", snombre = "Café",
            rpreciou = 100.0, rtopedescuento = 0.0, stipoproducto = "P"))

        val activity = Robolectric.buildActivity(KioscoCobrarActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.cardEfectivo)!!.performClick()
        var inicio: Intent? = null
        // nextStartedActivity hands out each started intent only once, so the first one seen is
        // kept in inicio and reused on later polls.
        esperar { (shadowOf(activity).nextStartedActivity ?: inicio)?.also { inicio = it } != null }
        assertEquals(KioscoBienvenidaActivity::class.java.name, inicio!!.component!!.className)
        // Exactly one sale row must exist, with condition "EFE", gross total 100 and the generic
        // client "CG".
        db.openHelper.readableDatabase.query("SELECT scondventa, rtotbruto, idcliente FROM Ventas").use { c ->
            assertTrue(c.moveToFirst())
            assertEquals("EFE", c.getString(0))
            assertEquals(100.0, c.getDouble(1), 0.001)
            assertEquals("CG", c.getString(2))
            assertEquals(1, c.count)
        }
        // The cart is emptied once the sale is recorded.
        assertTrue(venta.renglones.isEmpty())
    }

    /**
     * Polls hasta for up to 15 seconds, idling the main looper and sleeping 20 ms between checks
     * so posted callbacks and background results can land. A condition still false at the deadline
     * fails with "timed out".
     */
    private fun esperar(hasta: () -> Boolean) {
        val limite = System.currentTimeMillis() + 15_000
        while (!hasta() && System.currentTimeMillis() < limite) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", hasta())
    }
}
