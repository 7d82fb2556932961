/*
 * Exercises the kiosk assistant from outside. One test gets the tool map from
 * KioscoFrameworkInitializer, calls the "action" and "query" tools with plain maps, and checks the
 * result flags against the shared sale. The other drives KioscoAsistenteActivity's cash payment
 * into a failed emission through VentaEmitidaListener.
 */
package com.rallenix.posberry.kiosco.asistente

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

/** The kiosk voice assistant's tool calls, answered by the handlers KioscoFrameworkInitializer registers. */
@RunWith(RobolectricTestRunner::class)
class KioscoAsistenteToolsTest {

    @Test
    fun theAgentAddsAProductToTheOrderAndReadsTheOrderBack() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS().dominio = "kiosco"
        POSBerryRoomDatabase.getDatabase(app, close = true)
        val venta = VentaViewModel.getVentaViewModel(app).apply { reset() }
        // The hidden P2 is listed first and also matches "hamburguesa". Getting P1 shows that
        // products hidden from the kiosk are skipped rather than the first match being taken.
        venta.productos = listOf(
            Productos(id = "P2", idempresa = "E1", scodproducto = "P2", snombre = "Hamburguesa oculta", rpreciou = 10.0,
                rtopedescuento = 0.0, stipoproducto = "P", bmostrarenKiosco = "F"),  // not shown in the kiosk
            Productos(id = "P1", idempresa = "E1", scodproducto = "P1", snombre = "Hamburguesa doble", rpreciou = 100.0,
                rtopedescuento = 0.0, stipoproducto = "P", bmostrarenKiosco = "T"))
        val tools = KioscoFrameworkInitializer.initialize(app, venta, WeakReference<KioscoAsistenteActivity>(null)).tools

        val agregado = tools.getValue("action").execute(mapOf("name" to "cart.add",
            "params" to mapOf("product_name" to "hamburguesa", "quantity" to 2)))
        // On failure, the result text becomes the assertion message.
        assertTrue(agregado.result, agregado.success)
        assertEquals(listOf("P1"), venta.renglones.map { it.id })
        // Quantity 2 at 100 gives 200.
        assertEquals(200.0, venta.totales.total, 0.001)
        val pedido = tools.getValue("query").execute(mapOf("topic" to "cart.list"))
        assertTrue(pedido.success)
        assertTrue(pedido.result, pedido.result.contains("Hamburguesa doble"))

        // what the kiosk does not sell is refused, and the order stays as it was
        assertFalse(tools.getValue("action").execute(mapOf("name" to "cart.add", "params" to mapOf("product_name" to "pizza"))).success)
        // An unknown action name also fails, and neither refused call changes the one line.
        assertFalse(tools.getValue("action").execute(mapOf("name" to "cart.volar")).success)
        assertEquals(1, venta.renglones.size)

        // a position past the end of the order is not found, and no line is removed
        assertFalse(tools.getValue("action").execute(mapOf("name" to "cart.remove", "params" to mapOf("position" to 3))).success)
        assertEquals(1, venta.renglones.size)

        // a plain note is taken on the line
        assertTrue(tools.getValue("action").execute(mapOf("name" to "cart.comment", "params" to mapOf("comment" to "con espinaca"))).success)
        assertEquals("con espinaca", venta.renglones.single().comentario)
    }

    @Test
    fun aSaleThatFailsToEmitShowsTheErrorAndNoOrderNumber() {
        LocalPOS.getLocalPOS().dominio = "kiosco"
        val asistente = Robolectric.buildActivity(KioscoAsistenteActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        asistente.iniciarPagoEfectivo(7, 100.0)
        // Code 100 reaches onFinishCobrar as a failure: the error text quotes it, and the
        // order-number panel is not made visible.
        VentaEmitidaListener(asistente).onFinishCobrar(100)
        shadowOf(Looper.getMainLooper()).idle()

        assertNotEquals(View.VISIBLE, asistente.findViewById<View>(R.id.layoutNumeroPedido).visibility)
        assertEquals("Error en la venta (código 100)", asistente.findViewById<TextView>(R.id.tvError).text.toString())
    }
}
