package com.rallenix.posberry.kvs

import android.app.Application
import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.JsonParser
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Pedidos
import com.rallenix.posberry.data.Pedidositems
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.util.Collections

/** The KVS send queue, against a KVS server played by this test on this machine (the app's fixed port 8000). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KVSQueueManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Synchronized because the server's handler thread appends to it while the test thread reads
     * it.
     */
    private val recibidos: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * Volatile so that a status set by the test thread is seen by the handler thread on the next
     * request.
     */
    @Volatile private var estado = 200
    private lateinit var servidor: HttpServer
    private lateinit var dao: ColaEnvioKVSDao

    @Before
    fun setUp() {
        // Clears the private static instance so that getLocalPOS builds a new one and the dominio
        // below applies to this test only.
        LocalPOS::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        LocalPOS.getLocalPOS(context).dominio = "kvs"
        dao = POSBerryRoomDatabase.getDatabase(context, true)!!.colaEnvioKVSDao()
        // commit writes synchronously, so the manager already reads these settings on its first
        // send.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("kvs_mode", "client").putBoolean("kvs_client_enabled", true)
            .putString("kvs_server_manual_ip", "127.0.0.1").commit()
        servidor = HttpServer.create(InetSocketAddress("127.0.0.1", 8000), 0).apply {
            createContext("/api/kvs/recibir-comanda") { ex ->
                recibidos.add(ex.requestBody.readBytes().toString(Charsets.UTF_8))
                // A length of -1 means the response has no body.
                ex.sendResponseHeaders(estado, -1)
                ex.close()
            }
            start()
        }
    }

    @After
    fun tearDown() {
        // Frees port 8000, which the next test's setUp binds again.
        servidor.stop(0)
    }

    private fun pedido(id: String, iorigen: Int? = null) = Pedidos(id = id, idempresa = "1", imesa = 5, iorigen = iorigen)
    private fun item(idPedido: String) = Pedidositems(id = "$idPedido-1", idpedido = idPedido, idempresa = "1", idnumlinea = 1, snombre = "Medialuna", rcantidad = 2.0)

    @Test
    fun aComandaIsQueuedAndDeliveredToTheKitchen() = runBlocking {
        KVSQueueManager(context).enviarComanda(pedido("p1"), listOf(item("p1")))

        val enviado = JsonParser.parseString(recibidos.single()).asJsonObject
        assertEquals("p1", enviado.getAsJsonObject("pedido")["id"].asString)
        assertEquals("Medialuna", enviado.getAsJsonArray("items")[0].asJsonObject["snombre"].asString)
        assertEquals("Mesa 5", enviado["referencia"].asString)
        assertEquals("ENVIADO", dao.getPorIdPedido("p1")!!.estado)
    }

    @Test
    fun failuresAreRetriedUntilTheLimitAndOthersAreNotQueued() = runBlocking {
        val cola = KVSQueueManager(context)
        estado = 500
        cola.enviarComanda(pedido("p2"), listOf(item("p2")))
        // After one failed send the row stays PENDIENTE with one attempt counted.
        dao.getPorIdPedido("p2")!!.let { assertEquals("PENDIENTE" to 1, it.estado to it.intentos) }

        // the same order is queued once; the 200th failure is the last
        cola.enviarComanda(pedido("p2"), listOf(item("p2")))
        // Set to 199 so that the single send made by procesarCola is the 200th attempt, which
        // moves the row to ERROR_PERMANENTE.
        dao.actualizar(dao.getPorIdPedido("p2")!!.copy(intentos = 199))
        cola.procesarCola()
        dao.getPorIdPedido("p2")!!.let { assertEquals("ERROR_PERMANENTE" to 200, it.estado to it.intentos) }
        // Only two bodies reached the server: the first failed send and the one made by
        // procesarCola.
        assertEquals(2, recibidos.size)

        // an order that came from outside is not sent back, nor anything with the client mode off
        cola.enviarComanda(pedido("p3", iorigen = 99), listOf(item("p3")))
        // Committed before the next send so that the manager sees client mode turned off.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("kvs_client_enabled", false).commit()
        cola.enviarComanda(pedido("p4"), listOf(item("p4")))
        // Only p2's row exists, so neither p3 nor p4 was queued.
        assertEquals(1, dao.getAll().size)
    }
}
