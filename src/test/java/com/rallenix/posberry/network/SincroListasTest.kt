/*
 * Feeds JSON batches straight into Sincro's private batch code through reflection, then reads the
 * result back through the Room DAOs, with no network involved. setUp resets the LocalPOS singleton
 * and opens the database before creating Sincro, and tearDown closes it after each test. The
 * procesar helper takes the place of the sync's page loop, so each call is one page of one table.
 * The last test calls the upload-side method the same way.
 */
package com.rallenix.posberry.network

import android.app.Application
import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.database.POSBerryRoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Sincro's storing of the lists that the back-end sends (its own parse/insert code, no network). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SincroListasTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var db: POSBerryRoomDatabase
    private lateinit var sincro: Sincro

    @Before
    fun setUp() {
        // Cleared so that getLocalPOS builds a new instance and the dominio set next applies.
        LocalPOS::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        LocalPOS.getLocalPOS(context).dominio = "sincrotest"
        db = POSBerryRoomDatabase.getDatabase(context, true)!!
        sincro = Sincro(context)
    }

    @After
    fun tearDown() {
        db.close()
    }

    private fun lote(json: String): JsonArray = JsonParser.parseString(json).asJsonArray

    // procesarEInsertarLote is what obtenerDatosTablaDesdeApi calls with each page it receives
    private suspend fun procesar(tabla: String, filas: JsonArray) {
        // Takes the first declared method with this name and makes it callable despite its private
        // access.
        val m = Sincro::class.java.declaredMethods.first { it.name == "procesarEInsertarLote" }.apply { isAccessible = true }
        // A suspend function called through reflection takes the continuation as an extra last
        // argument. Passing the current one lets the call either return at once or suspend and
        // later resume this coroutine.
        suspendCoroutineUninterceptedOrReturn<Any?> { m.invoke(sincro, tabla, filas, it) }
    }

    @Test
    fun aReceivedProductListIsStoredInRoom() = runBlocking(Dispatchers.IO) {
        procesar("Productos", lote("""[
            {"id":"1","idempresa":"1","scodproducto":"7790001","snombre":"Agua mineral 500 ml","rpreciou":800.0,"idfamilia":"1"},
            {"id":"2","idempresa":"1","scodproducto":"7790002","snombre":"Gaseosa cola 1,5 l","rpreciou":2100.0,"idfamilia":"1"}]"""))

        // esTablaVacia returns the row count here: two rows were stored.
        assertEquals(2, db.productosDao().esTablaVacia())
        val gaseosa = db.productosDao().traerProducto("2")!!
        assertEquals("Gaseosa cola 1,5 l", gaseosa.snombre)
        assertEquals(2100.0, gaseosa.rpreciou!!, 0.0)
        Unit
    }

    @Test
    fun theModelRowsStampsAndBatchRules() = runBlocking(Dispatchers.IO) {
        // a new database holds one model row per table with an empty stamp: the first sync loads every table in full
        val modelos = db.modelosDao()
        // existeModelo returns 1 when the table's model row is present.
        assertEquals(1, modelos.existeModelo("Productos"))
        assertEquals("", modelos.obtenerUltimaModificacionDML("Productos"))
        // More than 40 model rows, one per table.
        assertTrue(modelos.esTablaVacia() > 40)

        // a row sent again replaces the stored one; each stored row gets the local batch time
        procesar("empresas", lote("""[{"id":"1","srazonsocial":"Comercio","sdominio":"demo","insertedon":"2000-01-01T00:00:00.000Z"}]"""))
        procesar("Empresas", lote("""[{"id":"1","srazonsocial":"Comercio de Prueba","sdominio":"demo"}]"""))
        assertEquals(1, db.empresasDao().esTablaVacia())
        // The later batch's name is the one kept, and only one row exists.
        val empresa = db.empresasDao().traerEmpresas()!!
        assertEquals("Comercio de Prueba", empresa.srazonsocial)
        assertNotEquals("2000-01-01T00:00:00.000Z", empresa.insertedon)

        // an unknown table stores nothing and does not fail; a malformed batch fails to the caller
        procesar("NoExiste", lote("""[{"id":"9"}]"""))
        try {
            // A string where rpreciou takes a number makes the batch throw.
            procesar("Productos", lote("""[{"id":"3","rpreciou":"caro"}]"""))
            fail("a malformed batch must not pass")
        } catch (e: Exception) {
            // Reached only through the exception, and no row of the failed batch is left behind.
            assertEquals(0, db.productosDao().esTablaVacia())
        }
        Unit
    }

    @Test
    fun aSaleWithNoCustomerGoesUpWhileNoCustomerIsStored() = runBlocking(Dispatchers.IO) {
        // The sale has an empty idcliente, and the database holds no Clientes row.
        db.ventasDao().insertarVenta(Ventas(id = "V1", idempresa = "1", idtipodoc = "FCB", idpv = 1, idnumdoc = 1, idcliente = "", fdocumento = "2024-05-02 10:00:00",
            rtotneto = 100.0, rtotbruto = 121.0, scondventa = "CDO", idsucursal = 1, iddeposito = 1, iaplicstock = -1))
        val m = Sincro::class.java.declaredMethods.first { it.name == "obtenerLoteParaSubir" }.apply { isAccessible = true }
        // Cast to a list because invoke returns Any?.
        val lote = suspendCoroutineUninterceptedOrReturn<Any?> { m.invoke(sincro, "ventas", "", 10, it) } as List<*>
        // The sale is still picked for upload, and its empty idcliente is kept.
        assertEquals("", (lote.single() as Ventas).idcliente)
    }
}
