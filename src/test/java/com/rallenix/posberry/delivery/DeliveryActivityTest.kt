/*
 * Opens the delivery screens under Robolectric over an in-memory database and checks the rows of
 * the RecyclerviewDelivery list, the detail of the first delivery, the action buttons' colours and
 * the toolbar's back arrow. listaConUnaFila stores client C1 and the given orders, runs the
 * optional guardar step, opens the screen and waits with hasta until the list holds exactly one
 * row, then lays the list out so that row's view exists. hasta idles the main looper while
 * polling, since the list fills only after setup returns. The shared database instance is
 * destroyed after every test.
 */
package com.rallenix.posberry.delivery

import com.rallenix.posberry.lineasEnPaginaCorta
import android.app.Application
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Pedidos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.usarBaseEnMemoria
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
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import android.view.View
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.children
import com.rallenix.posberry.Globales
import com.mikepenz.iconics.Iconics
import com.rallenix.posberry.data.Pedidositems
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.ventas.VentaViewModel
import android.widget.ImageButton
import com.google.android.material.appbar.MaterialToolbar
import org.junit.Assert.assertNotNull

/** The delivery list: the delivery orders of the last hours, with their origin and state, searchable. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeliveryActivityTest {
    /**
     * Drops the shared database instance after each test, so no test reuses another's.
     */
    @After
    fun cerrar() = POSBerryRoomDatabase.destroyInstance()

    /**
     * Polls condicion for up to 5 seconds, running the main looper's queued work and sleeping 10
     * ms between tries; the final assertTrue fails the test if the deadline came first.
     */
    private fun hasta(condicion: () -> Boolean) {
        val limite = System.currentTimeMillis() + 5000
        while (!condicion() && System.currentTimeMillis() < limite) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condicion())
    }

    /**
     * The current time in UTC, in the yyyy-MM-dd HH:mm:ss form used for fcarga and fpreparacion,
     * taken once per test instance so the orders fall within the list's recent window.
     */
    private val ahora = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

    /** Juan Perez's orders stored (and what [guardar] makes for him), then [pantalla]'s delivery list opened with one row: the screen and that row. */
    private fun listaConUnaFila(vararg pedidos: Pedidos, pantalla: Class<out android.app.Activity> = DeliveryActivity::class.java,
                                guardar: suspend (Clientes) -> Unit = {}): Pair<android.app.Activity, android.view.View> {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS(app).dominio = "pruebadelivery"
        val db = usarBaseEnMemoria(app)
        // The client, the orders and guardar's work are all stored before the screen opens, with
        // the test thread blocked until they are done.
        runBlocking {
            val cliente = Clientes(id = "C1", idempresa = "E1", scodcliente = "1", srazonsocial = "Juan Perez", rtopedescuento = 0.0)
            db.clientesDao().reemplazarItem(cliente)
            pedidos.forEach { db.pedidosDao().reemplazarItem(it) }
            guardar(cliente)
        }
        val activity = Robolectric.buildActivity(pantalla).setup().get()
        val lista = activity.findViewById<RecyclerView>(R.id.RecyclerviewDelivery)!!
        // The screen must end up with exactly one row, so an order that is not a delivery never
        // makes it two.
        hasta { lista.adapter!!.itemCount == 1 }
        // Without a measure and a layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition(0) would return null.
        lista.measure(0, 0); lista.layout(0, 0, 800, 600)
        return activity to lista.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun theListShowsTheDeliveryOrdersOnlyAndFiltersThemBySearch() {
        // a delivery (itipo 2) from the LAN being prepared, and a table order that is not a delivery
        val (activity, fila) = listaConUnaFila(
            Pedidos(id = "D1", idempresa = "E1", idcliente = "C1", itipo = 2,
                iestado = 1, iorigen = 1, fcarga = ahora, fpreparacion = ahora, rtotbruto = 1500.0),
            Pedidos(id = "M1", idempresa = "E1", idcliente = "C1", itipo = 1,
                iestado = 1, iorigen = 1, imesa = 4, fcarga = ahora, rtotbruto = 99.0))
        val lista = activity.findViewById<RecyclerView>(R.id.RecyclerviewDelivery)!!
        // The label joins origin and state: iorigen 1 shows LAN and iestado 1 shows En
        // Preparacion.
        assertEquals("LAN En Preparacion", fila.findViewById<TextView>(R.id.textViewNumero)!!.text.toString())
        assertTrue(fila.findViewById<TextView>(R.id.textViewCliente)!!.text.startsWith("Juan Perez"))

        // No stored client matches Gomez, so the row disappears; searching Perez brings it back.
        activity.findViewById<EditText>(R.id.buscadorPedidos)!!.setText("Gomez")
        hasta { lista.adapter!!.itemCount == 0 }
        activity.findViewById<EditText>(R.id.buscadorPedidos)!!.setText("Perez")
        hasta { lista.adapter!!.itemCount == 1 }
    }

    @Test
    fun aDeliveryMadeAtTheCounterIsListedInPreparationToInvoiceOrDelete() {
        // guardar runs the sales screen's delivery path, so the listed order is whatever
        // hacerDelivery stores for this client.
        val (activity, fila) = listaConUnaFila(pantalla = DeliveryTabletActivity::class.java) { cliente ->
            // the sales screen's "Delivery" with a coffee in the cart
            val app = RuntimeEnvironment.getApplication()
            // The view model works with company E1, the company of the stored client.
            LocalPOS.getLocalPOS(app).idEmpresa = "E1"
            VentaViewModel(app, false).apply { this.cliente = cliente
                agregarItem(Productos(id = "P1", idempresa = "E1", scodproducto = "P1", snombre = "CAFE", rpreciou = 150.0, rtopedescuento = 0.0))
            }.hacerDelivery(app, "")
        }
        // An order made through hacerDelivery shows the LOCAL origin and the in-preparation state.
        assertEquals("LOCAL En Preparacion", fila.findViewById<TextView>(R.id.textViewNumero)!!.text.toString())
        // Both the invoice and the delete buttons must be visible for that order.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.facturarPedido, R.id.borrarPedido).map { activity.findViewById<View>(it).visibility })
    }

    @Test
    fun aWebDeliveryWaitingForApprovalIsListedWithoutADate() {
        // from the web (iorigen 2), waiting for approval: not prepared yet, so no preparation date
        val (_, fila) = listaConUnaFila(Pedidos(id = "W1", idempresa = "E1", idcliente = "C1", itipo = 2,
            iestado = 0, iorigen = 2, fcarga = ahora, rtotbruto = 800.0))
        // iorigen 2 shows WEB and iestado 0 shows Esperando Aprobación.
        assertEquals("WEB Esperando Aprobación", fila.findViewById<TextView>(R.id.textViewNumero)!!.text.toString())
        // Without fpreparacion the date and time field stays empty.
        assertEquals("", fila.findViewById<TextView>(R.id.textViewFechayHora)!!.text.toString())
    }

    @Test
    fun aPickedDeliveryShowsAllItsLinesWhereThePageLeavesLessRoom() {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS(app).dominio = "pruebadelivery"
        // Initialises the Iconics library for the application before the tablet screen is built.
        Iconics.init(app)
        val db = usarBaseEnMemoria(app)
        runBlocking {
            db.clientesDao().reemplazarItem(Clientes(id = "C1", idempresa = "E1", scodcliente = "1", srazonsocial = "Juan Perez", rtopedescuento = 0.0))
            db.pedidosDao().reemplazarItem(Pedidos(id = "D1", idempresa = "E1", idcliente = "C1", itipo = 2,
                iestado = 1, iorigen = 1, fcarga = ahora, fpreparacion = ahora, rtotbruto = 800.0))
            // Eight lines of 100.0 each, whose 800.0 matches the order's rtotbruto.
            for (i in 1..8) db.pedidositemsDao().reemplazarItem(Pedidositems(id = "L$i", idpedido = "D1", idempresa = "E1", idnumlinea = i,
                idproducto = "X$i", snombre = "Producto $i", rcantidad = 1.0, rpreciou = 100.0, rtotal = 100.0))
        }
        val activity = Robolectric.buildActivity(DeliveryTabletActivity::class.java).setup().get()
        // the first delivery of the list is shown in the detail
        val lineas = activity.findViewById<RecyclerView>(R.id.RecyclerViewPedidosItemsDetalle)!!
        // Waits until the detail adapter holds all 8 lines before lineasEnPaginaCorta is expected
        // to report 8 of them.
        hasta { lineas.adapter!!.itemCount == 8 }
        assertEquals(8, lineasEnPaginaCorta(lineas, android.R.id.content))
    }

    @Test
    fun theActionButtonsTextContrastsWithThePrimaryColourTheyArePainted() {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS(app).dominio = "pruebadelivery"
        usarBaseEnMemoria(app)
        // The tablet list and the detail screen, the latter opened for order D1, are checked the
        // same way.
        for (pantalla in listOf(Robolectric.buildActivity(DeliveryTabletActivity::class.java),
                Robolectric.buildActivity(DetalleDelivery::class.java, Intent().putExtra("idPedido", "D1")))) {
            // The buttons are the children of the first child of scrollBotones; each is cast to
            // Button, so any other kind of child fails the test.
            val botones = pantalla.setup().get().findViewById<ViewGroup>(R.id.scrollBotones).getChildAt(0) as ViewGroup
            for (b in botones.children.map { it as Button })
                // Each button's text colour must equal Globales.getContrastTextColor of its
                // ColorDrawable background, with the button's text as the failure message.
                assertEquals("${b.text}", Globales.getContrastTextColor((b.background as ColorDrawable).color), b.currentTextColor)
        }
    }

    @Test
    fun theToolbarShowsABackArrowThatLeavesTheScreen() {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS(app).dominio = "pruebadelivery"
        usarBaseEnMemoria(app)
        val activity = Robolectric.buildActivity(DeliveryTabletActivity::class.java).setup().get()
        val barra = activity.findViewById<MaterialToolbar>(R.id.topAppBar)
        assertNotNull(barra.navigationIcon)
        // The navigation button is the toolbar's only ImageButton child; single() fails if there
        // is none or more than one.
        barra.children.filterIsInstance<ImageButton>().single().performClick()
        // Clicking it must finish the activity.
        assertTrue(activity.isFinishing)
    }
}
