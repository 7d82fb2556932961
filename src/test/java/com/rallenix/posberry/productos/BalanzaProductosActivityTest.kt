/*
 * Checks what the scale-products screen and the TCP transmission helper write to a scale, using a
 * ServerSocket on loopback port 10001 that records every byte it gets and answers "ACK" after each
 * read. Each screen test first seeds the shared LocalPOS and an in-memory database, then builds
 * the activity and polls the main looper while background work runs. The two TCP tests decode the
 * recorded bytes as ISO-8859-1 and look for fixed-width records. The third test only counts the
 * configured scales on a tab. Both TCP tests bind the same port, so each listener must close once
 * its single connection ends.
 */
package com.rallenix.posberry.productos

import com.rallenix.posberry.lineasEnPaginaCorta
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.configuracion.BalanzaConfig
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.usarBaseEnMemoria
import com.rallenix.posberry.util.BalanzaTransmisionHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

/** Two products sent to a Systel scale over TCP at the address its settings hold. */
@RunWith(RobolectricTestRunner::class)
class BalanzaProductosActivityTest {

    @Test
    fun theListedProductsReachTheSelectedScaleWithPluNameAndPrice() {
        val app = RuntimeEnvironment.getApplication()
        com.mikepenz.iconics.Iconics.init(app)   // what the icon library's provider does; the app's manifest does not list it
        // The company "E1" set here matches the idempresa of the family and products inserted
        // below, so the screen's queries for this company find them.
        LocalPOS.getLocalPOS(app).apply { dominio = "balanzas"; idEmpresa = "E1"; idPV = 1 }
        val db = usarBaseEnMemoria(app)
        runBlocking {
            db.familiasDao().insertarFamilia(Familias("F1", "E1", "FIAMBRES", bactivo = "T"))
            // listOf over mixed values gives List<Any>, so destructuring through component1..4
            // yields Any, and each field needs the casts in the next line.
            for ((id, plu, nombre, precio) in listOf(listOf("P1", "101", "QUESO CREMOSO", 5400.5), listOf("P2", "102", "JAMÓN COCIDO", 7200.0)))
                db.productosDao().insertarProducto(Productos(id = id as String, idempresa = "E1", scodproducto = plu as String, snombre = nombre as String,
                    rpreciou = precio as Double, rtopedescuento = 0.0, idfamilia = "F1", bactivo = "T", besfraccionado = "T"))
        }
        // clear() drops any scales the shared LocalPOS already holds, so position 0 of the scales
        // list is always B1. guardarBalanzas then stores the list before the activity is built.
        LocalPOS.getLocalPOS().balanzas.apply { clear(); add(BalanzaConfig().apply { id = "B1"; nombre = "Fiambrería"; tipo = "Systel Cuora"; conexion = "wifi"; wifi = "127.0.0.1" }) }
        LocalPOS.getLocalPOS().guardarBalanzas(app)
        // the scale: acknowledges every frame
        val server = ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 10001)) }
        val recibido = ByteArrayOutputStream()
        // The listener accepts exactly one connection and reads until end of stream. The test
        // thread later reads recibido, so both sides lock on it.
        thread(isDaemon = true) { server.use { s -> s.accept().use { c -> val buf = ByteArray(4096)
            while (true) { val n = c.getInputStream().read(buf); if (n < 0) break
                synchronized(recibido) { recibido.write(buf, 0, n) }; c.getOutputStream().write("ACK".toByteArray()) } } } }

        // setup() takes the activity through create, start and resume. The decor view is the root
        // for every lookup below.
        val root = Robolectric.buildActivity(BalanzaProductosActivity::class.java).setup().get().window.decorView
        root.findViewById<View>(R.id.btnAplicar).performClick()
        val lista = root.findViewById<View>(R.id.include).findViewById<RecyclerView>(R.id.recyclerview)
        // One deadline of 20 s covers both waits, the product load here and the transmission
        // result further down.
        val fin = System.currentTimeMillis() + 20_000
        // Each pass runs the main looper's pending tasks and then sleeps, so background loading
        // can post its result. Without the idle call, the adapter would never reach 2 items.
        while (lista.adapter?.itemCount != 2) { assertTrue(System.currentTimeMillis() < fin); shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // no scale ticked: nothing is sent
        root.findViewById<View>(R.id.buttonEnviarBalanza).performClick()
        assertEquals("Error: seleccione al menos una balanza", ShadowToast.getTextOfLatestToast())

        // A RecyclerView creates view holders only after it has been measured and laid out.
        // Without these calls, findViewHolderForAdapterPosition(0) returns null and the !! below
        // throws.
        val balanzas = root.findViewById<RecyclerView>(R.id.recyclerBalanzas).apply { measure(600, 400); layout(0, 0, 600, 400) }
        balanzas.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CheckBox>(R.id.checkBalanza).performClick()
        root.findViewById<View>(R.id.buttonEnviarBalanza).performClick()
        var resumen = ""
        // Polls the latest dialog's message until it reads "Fiambrería: OK (2/2)". On timeout, the
        // assertion reports the last text seen.
        while (resumen != "Fiambrería: OK (2/2)") {
            assertTrue(resumen, System.currentTimeMillis() < fin)
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
            resumen = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvMensaje)?.text?.toString() ?: ""
        }
        // ISO-8859-1 maps each byte to one char, so any byte decodes. Taking the same lock keeps
        // the read from overlapping a write on the listener thread.
        val bytes = synchronized(recibido) { String(recibido.toByteArray(), Charsets.ISO_8859_1) }
        // PLU (4), name (18, no accents), price with two decimals (6)
        assertTrue(bytes, bytes.contains("0101QUESO CREMOSO     540050"))
        // The accent is gone: "JAMÓN COCIDO" arrives as "JAMON COCIDO", 12 letters plus 6 spaces
        // to fill 18, and 7200.0 arrives as 720000.
        assertTrue(bytes, bytes.contains("0102JAMON COCIDO      720000"))
    }

    @Test
    fun aPriceWithCentsReachesTheScaleToTheCent() {
        // Only the effect on the shared LocalPOS is wanted here. The returned instance is dropped.
        LocalPOS.getLocalPOS(RuntimeEnvironment.getApplication())
        val server = ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 10001)) }
        val recibido = ByteArrayOutputStream()
        thread(isDaemon = true) { server.use { s -> s.accept().use { c -> val buf = ByteArray(4096)
            while (true) { val n = c.getInputStream().read(buf); if (n < 0) break
                synchronized(recibido) { recibido.write(buf, 0, n) }; c.getOutputStream().write("ACK".toByteArray()) } } } }
        // 19.99 x 100 is 1998.9999999999998 in binary
        val producto = ProductosBalanza("P1", "QUESO CREMOSO", "101", 19.99, "", "", "", "", "", "FIAMBRES", true)
        // The helper is given only the host, so the record reaches the listener only if the helper
        // connects to port 10001 itself.
        assertTrue(runBlocking { BalanzaTransmisionHelper.transmitirSystelTCP("127.0.0.1", listOf(producto), null, false) }.success)
        val bytes = synchronized(recibido) { String(recibido.toByteArray(), Charsets.ISO_8859_1) }
        // Both six-digit fields after the name must hold 001999. Truncating 1998.9999999999998
        // would give 001998, so the helper has to round to the nearest cent.
        assertTrue(bytes, bytes.contains("0101QUESO CREMOSO     001999001999"))
    }

    @Test
    fun theScalesTabListsAllTheScalesWhereThePageLeavesLessRoom() {
        val app = RuntimeEnvironment.getApplication()
        com.mikepenz.iconics.Iconics.init(app)
        LocalPOS.getLocalPOS(app).apply { dominio = "balanzas"; idEmpresa = "E1"; idPV = 1 }
        val db = usarBaseEnMemoria(app)
        runBlocking { db.familiasDao().insertarFamilia(Familias("F1", "E1", "FIAMBRES", bactivo = "T")) }
        // Six scales, B1 to B6, all at the loopback address.
        LocalPOS.getLocalPOS().balanzas.apply { clear(); for (i in 1..6) add(BalanzaConfig().apply { id = "B$i"; nombre = "Balanza $i"; tipo = "Systel Cuora"; conexion = "wifi"; wifi = "127.0.0.1" }) }
        LocalPOS.getLocalPOS().guardarBalanzas(app)
        val a = Robolectric.buildActivity(BalanzaProductosActivity::class.java).setup().get()
        // Tab index 2, the third tab, holds the scales list.
        a.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val balanzas = a.findViewById<RecyclerView>(R.id.recyclerBalanzas)
        assertEquals(6, balanzas.adapter!!.itemCount)
        // Beyond the adapter's count, lineasEnPaginaCorta against android.R.id.content must also
        // give 6 for this list.
        assertEquals(6, lineasEnPaginaCorta(balanzas, android.R.id.content))
    }
}
