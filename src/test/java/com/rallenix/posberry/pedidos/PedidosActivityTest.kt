/*
 * Runs two order flows against an in-memory Room database, with Iconics initialised by hand. The
 * first starts the embedded StaticFileServer on a free port and posts a counter order as JSON to
 * /pedidosmesas. After a 200 answer it opens PedidosActivity and expects the client's name and a
 * "LAN" number in the list. The second stores an order with six lines directly and checks that
 * PedidosTabletActivity shows every line in its detail. hasta polls the main looper for up to five
 * seconds, and cerrar destroys the database instance after each test.
 */
package com.rallenix.posberry.pedidos

import com.rallenix.posberry.lineasEnPaginaCorta
import android.app.Application
import android.os.Looper
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.iconics.Iconics
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Pedidos
import com.rallenix.posberry.data.Pedidositems
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.webserver.StaticFileServer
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
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** A counter order sent by a device to the embedded server reaches the orders screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PedidosActivityTest {
    @After
    fun cerrar() = POSBerryRoomDatabase.destroyInstance()

    /**
     * Idles the main looper every 10 ms until the condition holds. The final assert fails after
     * 5000 ms.
     */
    private fun hasta(condicion: () -> Boolean) {
        val limite = System.currentTimeMillis() + 5000
        while (!condicion() && System.currentTimeMillis() < limite) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condicion())
    }

    @Test
    fun aCounterOrderPostedToTheServerShowsInTheOrdersList() {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS(app).dominio = "pruebapedidos"
        val db = usarBaseEnMemoria(app)
        Iconics.init(app)   // what iconics' IconicsContentProvider does; the app's manifest does not list it (requested)
        runBlocking {
            // The client the posted order names, so its row can show the client's name.
            db.clientesDao().reemplazarItem(Clientes(id = "C1", idempresa = "E1", scodcliente = "1",
                srazonsocial = "Ana Lopez", rtopedescuento = 0.0))
        }
        // The load time is now in UTC, so the order falls inside both list filters used below.
        val ahora = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        // Binding port 0 yields a free port. The socket is closed at once so the server can take
        // it.
        val port = ServerSocket(0).use { it.localPort }
        val server = StaticFileServer(port, app, app).apply { start(5000, false) }
        try {
            val con = URL("http://127.0.0.1:$port/pedidosmesas").openConnection() as HttpURLConnection
            con.requestMethod = "POST"
            con.doOutput = true
            con.setRequestProperty("Content-Type", "application/json")
            con.outputStream.use {
                // The order header names client C1 and table "0", with a single item line.
                it.write(("""{"cerrar_mesa":false,"pedido":{"idempresa":"E1","imesa":"0","iestado":1,"iorigen":1,""" +
                    """"fcarga":"$ahora","idcliente":"C1","rtotbruto":2500},"items":[{"id":"i1","idempresa":"E1",""" +
                    """"idnumlinea":1,"idproducto":"P1","rcantidad":1}]}""").toByteArray())
            }
            assertEquals(200, con.responseCode)
        } finally {
            // Stopped in finally so the port is released even when the response assertion fails.
            server.stop()
        }

        val activity = Robolectric.buildActivity(PedidosActivity::class.java).setup().get()
        val lista = activity.findViewById<RecyclerView>(R.id.rvPedidosList)!!
        // the screen opens on "caja abierta" (no caja is open here), then the choice "since yesterday"
        hasta { lista.adapter!!.itemCount == 1 }
        // Switching the filter re-queries the list, and the order must still be there.
        activity.findViewById<Spinner>(R.id.spinnerPedidos)!!.setSelection(2)
        hasta { lista.adapter!!.itemCount == 1 }
        // Without a measure and layout no view holder exists for position 0.
        lista.measure(0, 0); lista.layout(0, 0, 800, 600)
        val fila = lista.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(fila.findViewById<TextView>(R.id.textViewCliente)!!.text.startsWith("Ana Lopez"))
        assertTrue(fila.findViewById<TextView>(R.id.textViewNumero)!!.text.startsWith("LAN"))
    }

    @Test
    fun aPickedOrderShowsAllItsLinesWhereThePageLeavesLessRoom() {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS(app).dominio = "pruebapedidos"
        val db = usarBaseEnMemoria(app)
        Iconics.init(app)
        val ahora = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        runBlocking {
            db.clientesDao().reemplazarItem(Clientes(id = "C1", idempresa = "E1", scodcliente = "1", srazonsocial = "Ana Lopez", rtopedescuento = 0.0))
            db.pedidosDao().reemplazarItem(Pedidos(id = "P1", idempresa = "E1", idcliente = "C1", imesa = 0, iestado = 1, iorigen = 1,
                fcarga = ahora, rtotbruto = 600.0))
            // Six lines of 100.0 each add up to the 600.0 stored as the order's gross total.
            for (i in 1..6) db.pedidositemsDao().reemplazarItem(Pedidositems(id = "L$i", idpedido = "P1", idempresa = "E1", idnumlinea = i,
                idproducto = "X$i", snombre = "Producto $i", rcantidad = 1.0, rpreciou = 100.0, rtotal = 100.0))
        }
        val activity = Robolectric.buildActivity(PedidosTabletActivity::class.java).setup().get()
        // the first order of the list is shown in the detail
        val lineas = activity.findViewById<RecyclerView>(R.id.RecyclerViewDetallePedidos)!!
        // The detail shows the first order of the list, so all six of its lines must load.
        hasta { lineas.adapter!!.itemCount == 6 }
        // All six lines must still fit where the page leaves less room.
        assertEquals(6, lineasEnPaginaCorta(lineas, R.id.fragment2))
    }
}
