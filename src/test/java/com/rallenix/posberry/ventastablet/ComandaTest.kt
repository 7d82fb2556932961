/*
 * Opens the tablet sales screen, puts products on a table and leaves it, then inspects the kitchen
 * print job written to filesDir. abrirVentas clears the LocalPOS and VentaViewModel static
 * instances and sets up a point of sale with printer K1 named Cocina. It writes the
 * kitchen_command and tag-to-printer preferences and seeds the in-memory database with a customer,
 * a seller and the products. It then launches VentasTabletActivity and waits until the customer
 * and products are loaded. Every wait goes through hasta, which idles the main looper between
 * checks.
 */
package com.rallenix.posberry.ventastablet

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.configuracion.ListaImpresoraConfig
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Vendedores
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.usarBaseEnMemoria
import com.rallenix.posberry.impresoras.Impresoras
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A table's order, on leaving the table, goes to the kitchen printer of its products' tag as a spooler job. */
@RunWith(RobolectricTestRunner::class)
class ComandaTest {

    private fun hasta(cond: () -> Boolean) {
        // Waits up to 10 seconds; each round idles the main looper so posted work runs, then
        // sleeps 20 ms.
        val fin = System.currentTimeMillis() + 10_000
        while (!cond()) { assertTrue("timed out", System.currentTimeMillis() < fin); shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    /** The state a login leaves, kitchen tickets on with [comanderas] (tag key to printer id), and the sales screen open on [productos]. */
    private fun abrirVentas(context: Context, comanderas: Map<String, String>, productos: List<Productos>): Pair<VentasTabletActivity, POSBerryRoomDatabase> {
        // Clears the static instance and instancia fields by reflection before the settings below
        // are applied.
        LocalPOS::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        VentaViewModel::class.java.getDeclaredField("instancia").apply { isAccessible = true }.set(null, null)
        LocalPOS.getLocalPOS(context).apply { dominio = "demo"; usuario = "caja1@demo"; idPV = 1; idEmpresa = "E1"
            idClienteGenerico = 1; accionImprimirJalvelia = 0; accionCobroGenerico = 0; cantidadDeMesas = 6; mesaSeleccionada = 0
            impresoras = ListaImpresoraConfig().apply {
                add(ImpresoraConfig().apply { id = "K1"; sNombre = "Cocina"; sTipo = "generica1"; sConexion = "wifi"; sWIFI = "127.0.0.1"; sPapel = "80mm" }) }
            guardarImpresoras(context) }
        // commit writes the preferences synchronously, before the activity starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("kitchen_command", true)
            .apply { comanderas.forEach { (tag, impresora) -> putString(tag, impresora) } }.commit()
        val db = usarBaseEnMemoria(context)
        runBlocking {
            db.clientesDao().insertarCliente(Clientes(id = "C1", idempresa = "E1", scodcliente = "1", srazonsocial = "CONSUMIDOR FINAL", rtopedescuento = 0.0))
            db.vendedoresDao().reemplazarItem(Vendedores("V1", "E1", "1", "Principal", "Vendedor"))
            productos.forEach { db.productosDao().insertarProducto(it) }
        }
        // Records a successful login at the current time in the login_state preferences.
        context.getSharedPreferences("login_state", Context.MODE_PRIVATE).edit()
            .putBoolean("login_exitoso_reciente", true).putLong("login_exitoso_timestamp", System.currentTimeMillis()).commit()
        // Under Robolectric, bindService calls for this component fail from here on.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(ComponentName(context, VentasTabletActivity::class.java))
        val activity = Robolectric.buildActivity(VentasTabletActivity::class.java).setup().get()
        // The screen is ready once the customer label shows the seeded CONSUMIDOR FINAL and every
        // seeded product is loaded.
        hasta { activity.findViewById<TextView>(R.id.tvCliente)?.text?.toString() == "CONSUMIDOR FINAL" && activity.productos.size == productos.size }
        return activity to db
    }

    @Test
    fun leavingATableQueuesItsNewLinesForTheKitchenPrinter() {
        val context: Context = RuntimeEnvironment.getApplication()
        val productos = listOf(Productos(id = "P1", idempresa = "E1", scodproducto = "P1", snombre = "MILANESA", rpreciou = 900.0, rtopedescuento = 0.0, itag = 1),
            Productos(id = "P2", idempresa = "E1", scodproducto = "P2", snombre = "FLAN CASERO", rpreciou = 400.0, rtopedescuento = 0.0, itag = 1))
        // kitchen tickets on, tag 1 to the kitchen printer
        val (activity, db) = abrirVentas(context, mapOf("comandera1" to "K1"), productos)

        // Moves the screen from table 0 to table 3.
        runBlocking { guardarYCambiarMesa(activity, 0, 3) }
        // one product after the other, as a cashier taps them: each is saved into the table's order
        activity.agregarItem(productos[0], cantidad = 2.0, pesar = false, mostrarPopupOpcionales = false)
        // The wait lasts until the table's order holds the first line.
        hasta { runBlocking { db.pedidositemsDao().traerItemsMesa(3).size == 1 } }
        activity.agregarItem(productos[1], pesar = false, mostrarPopupOpcionales = false)
        hasta { runBlocking { db.pedidositemsDao().traerItemsMesa(3).size == 2 } }
        // Leaving table 3 for table 0 is what sends the order to the kitchen.
        runBlocking { guardarYCambiarMesa(activity, 3, 0) }

        // single fails if no job file or more than one was written.
        val trabajo = context.filesDir.listFiles()!!.single { it.name.startsWith("impresion_") }
        val json = Impresoras().apply { setContext(context) }.readJSONFromFile(trabajo.name)!!
        assertEquals("Cocina", json.impresora)
        // The lines' parameters are joined with newlines so each printed piece can be searched.
        val texto = json.impresion.flatMap { it.parametros }.joinToString("\n")
        // 2.00 is the milanesa line's quantity.
        assertTrue(texto, texto.contains("Mesa: 3") && texto.contains("2.00") && texto.contains("MILANESA") && texto.contains("FLAN CASERO"))
        // printed lines are marked, so the next ticket of this table carries only what is new
        assertEquals(listOf(2.0, 1.0), runBlocking { db.pedidositemsDao().traerItemsMesa(3).sortedBy { it.snombre }.reversed().map { it.icantidadimpreso } })
    }

    @Test
    fun aLineOfATagWithNoKitchenPrinterStaysToBeSentUntilItHasOne() {
        val context: Context = RuntimeEnvironment.getApplication()
        val postre = Productos(id = "P2", idempresa = "E1", scodproducto = "P2", snombre = "FLAN CASERO", rpreciou = 400.0, rtopedescuento = 0.0, itag = 2)
        // kitchen tickets on, but no printer chosen for tag 2 yet
        val (activity, db) = abrirVentas(context, mapOf("comandera2" to ""), listOf(postre))
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        runBlocking { guardarYCambiarMesa(activity, 0, 3) }
        activity.agregarItem(postre, pesar = false, mostrarPopupOpcionales = false)
        hasta { runBlocking { db.pedidositemsDao().traerItemsMesa(3).size == 1 } }
        runBlocking { guardarYCambiarMesa(activity, 3, 0) }
        // no ticket: the line is not marked as printed
        assertTrue(context.filesDir.listFiles()!!.none { it.name.startsWith("impresion_") })
        // The elvis treats an unset printed quantity as zero.
        assertEquals(0.0, runBlocking { db.pedidositemsDao().traerItemsMesa(3).single().icantidadimpreso } ?: 0.0, 0.001)

        // once tag 2 has its printer, the next kitchen print of the table sends the line
        prefs.edit().putString("comandera2", "K1").commit()
        // Prints table 3's pending kitchen lines directly, without leaving the table.
        runBlocking { activity.imprimirLineaPorPOSComandaInternal(3) }
        // Only now is a job file written, and exactly one.
        val trabajo = context.filesDir.listFiles()!!.single { it.name.startsWith("impresion_") }
        val texto = Impresoras().apply { setContext(context) }.readJSONFromFile(trabajo.name)!!.impresion.flatMap { it.parametros }.joinToString("\n")
        assertTrue(texto, texto.contains("Mesa: 3") && texto.contains("FLAN CASERO"))
    }
}
