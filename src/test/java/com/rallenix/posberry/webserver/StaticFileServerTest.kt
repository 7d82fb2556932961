/*
 * Runs StaticFileServer on a free loopback port over an in-memory database and calls it with
 * HttpURLConnection as its clients do: pages and their scripts, API routes, path refusals, device
 * registration and approval by MAC address, table orders, order changes and the encrypted list of
 * sellers. start builds the database and the server before each test and stop shuts both down
 * after it, so each test begins with empty tables. Tests either fill tables through db() and read
 * them back over HTTP, or post over HTTP and check the rows through the DAOs.
 */
package com.rallenix.posberry.webserver

import android.app.Application
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Tiposcondpago
import com.rallenix.posberry.data.Vendedores
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.usarBaseEnMemoria
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL

/** The embedded web server, started on a free local port and called over HTTP as its clients do. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StaticFileServerTest {
    /**
     * The Robolectric application, passed to LocalPOS, the database and the server.
     */
    private lateinit var app: Application
    private lateinit var server: StaticFileServer
    /**
     * The free port chosen in start, used by every request.
     */
    private var port = 0

    @Before
    fun start() {
        app = RuntimeEnvironment.getApplication()
        // The domain is set before the server is created.
        LocalPOS.getLocalPOS(app).dominio = "pruebaweb"
        // The returned database is not kept; db() fetches it again each time.
        usarBaseEnMemoria(app)
        // Port 0 makes the system pick a free port; the socket is closed at once so the server can
        // bind to that port.
        port = ServerSocket(0).use { it.localPort }
        server = StaticFileServer(port, app, app)
        server.start(5000, false)
    }

    @After
    fun stop() {
        server.stop()
        // Dropping the database instance lets the next test start with a new in-memory database.
        POSBerryRoomDatabase.destroyInstance()
    }

    /**
     * getDatabase is called on every use, so each test reaches the instance that start created; !!
     * fails at once if there is none.
     */
    private fun db() = POSBerryRoomDatabase.getDatabase(app)!!

    /**
     * Returns the status code and body of one request. mac is sent as X-Device-MAC and cabeceras
     * adds any other headers; a body is sent as JSON.
     */
    private fun http(method: String, path: String, body: String? = null, mac: String? = null,
                     cabeceras: Map<String, String> = emptyMap()): Pair<Int, String> {
        val con = URL("http://127.0.0.1:$port$path").openConnection() as HttpURLConnection
        con.requestMethod = method
        mac?.let { con.setRequestProperty("X-Device-MAC", it) }
        cabeceras.forEach { (k, v) -> con.setRequestProperty(k, v) }
        if (body != null) {
            // doOutput is needed before the output stream can be written.
            con.doOutput = true
            con.setRequestProperty("Content-Type", "application/json")
            con.outputStream.use { it.write(body.toByteArray()) }
        }
        // HttpURLConnection throws when the input stream is read for a status of 400 or more, so
        // the error stream is read instead. With no body at all the result is "".
        val stream = if (con.responseCode < 400) con.inputStream else con.errorStream
        return con.responseCode to (stream?.bufferedReader()?.use { it.readText() } ?: "")
    }

    /**
     * Registers a device with fixed details. The notification test expects a text that begins with
     * the manufacturer and model sent here, "Acme T1".
     */
    private fun registrar(mac: String) = http("POST", "/deviceregistration",
        """{"macAddress":"$mac","manufacturer":"Acme","model":"T1","appType":"OrdenAr","appVersion":"2.0"}""")

    @Test
    fun theApiRoutesAnswerFromTheDeviceTables() {
        // A single payment type, so the first element of the answer has to be this row.
        runBlocking { db().tiposcondpagoDao().reemplazarItem(Tiposcondpago("1", "E1", "EFE", "Efectivo", itipo = 1)) }

        val (status, body) = http("GET", "/api/payment-types")
        assertEquals(200, status)
        // The rows come back as a JSON array, with the table's column names as keys.
        assertEquals("Efectivo", JSONArray(body).getJSONObject(0).getString("sdescripcion"))
        // the same list under the other api names of LocalApiHandler
        assertEquals(body, http("GET", "/api/metodos-pago").second)
        // Without the X-Device-MAC header, /health reports no_device_info.
        val salud = JSONObject(http("GET", "/health").second)
        assertEquals("no_device_info", salud.getString("status"))
    }

    @Test
    fun everyPageIsServedAndTheCallsOfItsScriptAnswer() {
        // These settings are on before the pages are fetched; switching usarPantallaAlCliente off
        // below changes what /cd answers.
        LocalPOS.getLocalPOS().apply { usarPantallaAlCliente = true; cantidadDeMesas = 9; usarVerificadorDePrecios = true }
        for (pagina in listOf("/", "/cd", "/kds", "/kvs", "/vp", "/ventas", "/oss", "/order")) {
            // Raw connections here, so the content type and the script tag can be read together.
            val con = URL("http://127.0.0.1:$port$pagina").openConnection() as HttpURLConnection
            assertEquals(pagina, 200, con.responseCode)
            // The content type must be exactly text/html, with no charset added.
            assertEquals(pagina, "text/html", con.contentType)
            assertTrue(pagina, con.inputStream.bufferedReader().readText().contains("<script>"))
        }
        LocalPOS.getLocalPOS().usarPantallaAlCliente = false
        // With the customer display switched off, /cd answers with a message instead of the page.
        assertTrue(http("GET", "/cd").second.contains("no está habilitada"))

        runBlocking {
            // A product and a generic customer for the list, price, order and sale routes below.
            db().productosDao().reemplazarItem(Productos(id = "P1", idempresa = "E1", scodproducto = "P1", idproveedor = "PR1",
                snombre = "Cafe", rpreciou = 100.0, rtopedescuento = 0.0, rstock = 10.0))
            db().clientesDao().insertarCliente(Clientes(id = "CG", idempresa = "E1", scodcliente = "1",
                srazonsocial = "Consumidor Final", bactivo = "T", rtopedescuento = 0.0))
        }
        // the product list of /, /ventas and /order; the price checker
        assertEquals("Cafe", JSONArray(http("GET", "/productos").second).getJSONObject(0).getString("snombre"))
        // sean carries the name to look up, and the answer holds that product's price.
        assertEquals(100.0, JSONArray(http("GET", "/precioproductos?sean=Cafe").second).getJSONObject(0).getDouble("rpreciou"), 0.0)
        // the price checker's page sends the pattern that the route's LIKE takes, so part of a name finds the product
        assertTrue(http("GET", "/vp").second.contains("encodeURIComponent('%' + codigo.value + '%')"))

        // /order posts a table's order as its script builds it, with the total of its lines; /kds and /oss list it,
        // /kds changes its states
        assertTrue(http("GET", "/order").second.contains("rtotbruto: items.reduce("))
        // The item says rcantidad 2 at rpreciou 100, yet rtotal and rtotbruto are both 100. The
        // total check below expects 100.0, the posted total, not 2 × 100 = 200.
        val orden = """{"cerrar_mesa":false,"modificada":false,"items":[{"id":"i1","idempresa":"E1","idnumlinea":1,
            "idproducto":"P1","snombre":"Cafe","rcantidad":2,"rpreciou":100,"rtotal":100,"nuevo":true}],
            "pedido":{"idempresa":"E1","imesa":"4","iestado":1,"fcarga":"2026-12-15 01:00:00","idcliente":"","rtotbruto":100}}"""
        // Only the status is checked; the order is read back through /mesaswebsocket.
        assertEquals(200, http("POST", "/pedidosmesas", orden).first)
        // Reads the first order again on every call, so each check sees the state after the latest
        // post.
        fun pedido() = JSONObject(http("GET", "/mesaswebsocket").second).getJSONArray("pedidos").getJSONObject(0)
        assertEquals("Cafe", pedido().getJSONArray("items").getJSONObject(0).getString("snombre"))
        // The order's id from the listing is used to read the stored total through the DAO.
        assertEquals(100.0, db().pedidosDao().traerMostrarPedidosPorId(pedido().getString("id")).total!!, 0.0)   // PedidosDetalle's total
        // Setting the item i1 to state 6 also shows up as state 6 on its order in the listing.
        assertEquals(200, http("POST", "/itemskvs", """{"id":"i1","iestado":6}""").first)
        assertEquals(6, pedido().getInt("iestado"))
        // /pedidoskvs sets the state of the order itself, by its id, back to 1.
        assertEquals(200, http("POST", "/pedidoskvs", """{"id":"${pedido().getString("id")}","iestado":1}""").first)
        assertEquals(1, pedido().getInt("iestado"))

        // /ventas registers a cash sale
        val venta = """{"venta":{},"ventaitems":[{"idproducto":"P1","rcantidad":1,"rpreciou":100,"rneto":100}],
            "refectivo":100,"rtotal":100,"bgrabarventa":true,"bimprimir":true}"""
        // One unit at 100 paid with 100 in cash, with bgrabarventa set.
        assertEquals(200, http("POST", "/registrarVentaCompleta", venta).first)
        // Reads the first row of Ventas with a raw query; its rtotbruto must be the 100 of the
        // sale.
        assertEquals(100.0, db().query("SELECT rtotbruto FROM Ventas", null).use { it.moveToFirst(); it.getDouble(0) }, 0.0)
    }

    @Test
    fun unknownRoutesMissingFilesAndPathsOutOfHtdocsAreNotFound() {
        // An unknown API route answers 404 with a JSON body.
        val (status, body) = http("GET", "/api/no-existe")
        assertEquals(404, status)
        // The route is reported without its leading slash.
        assertEquals("api/no-existe", JSONObject(body).getString("route"))
        // Missing pages and scripts are 404 as well.
        assertEquals(404, http("GET", "/no-existe.html").first)
        assertEquals(404, http("GET", "/webapps/no-existe.js").first)
        // the font is an asset of the app, but a path that climbs out of htdocs is refused
        assertEquals(404, http("GET", "/cd/../fonts/mono.ttf").first)
        assertEquals(404, http("GET", "/../fonts/mono.ttf").first)
        // a browser's preflight gets the CORS answer
        val con = URL("http://127.0.0.1:$port/pedidosmesas").openConnection() as HttpURLConnection
        con.requestMethod = "OPTIONS"
        assertEquals(200, con.responseCode)
        // Any origin is allowed.
        assertEquals("*", con.getHeaderField("Access-Control-Allow-Origin"))
    }

    @Test
    fun aNewDeviceIsPendingUntilApprovedThenGetsIn() {
        // With this setting on, a new device has to wait for the owner's approval.
        LocalPOS.getLocalPOS().preguntarVinculacionOrdenAr = true
        val mac = "AA:BB:CC:00:00:01"
        // A first registration is left pending.
        assertEquals("pending", JSONObject(registrar(mac).second).getString("status"))
        // A pending device cannot log in.
        assertEquals(403, http("GET", "/validatelogin", mac = mac).first)
        // the owner is told: ordenar.DeviceApprovalReceiver posts the notification that opens Dispositivos
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // The notification manager's shadow lists the notifications that were posted.
        val avisos = org.robolectric.Shadows.shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        // single() also fails if more than one notice was posted for this one device.
        assertTrue(avisos.allNotifications.single().extras.getString("android.text")!!.startsWith("Acme T1"))

        // Approving the device moves it from the pending list to the whitelist, as the next two
        // checks show.
        assertEquals(200, http("POST", "/api/approve-device", """{"macAddress":"$mac"}""").first)

        assertTrue(runBlocking { db().whitelistDao().isDeviceAuthorized(mac) })
        assertTrue(runBlocking { db().pendingDeviceDao().getAllPendingDevices() }.isEmpty())
        // past the device check: now only the missing login parameters are refused
        assertEquals(400, http("GET", "/validatelogin", mac = mac).first)
        // Registering again after approval reports approved.
        assertEquals("approved", JSONObject(registrar(mac).second).getString("status"))
    }

    @Test
    fun rejectedRevokedUnknownAndBadRequestsStayOut() {
        LocalPOS.getLocalPOS().preguntarVinculacionOrdenAr = true
        val mac = "AA:BB:CC:00:00:02"
        // The device is left pending.
        registrar(mac)
        // /health and /me both report the pending state.
        assertEquals("pending", JSONObject(http("GET", "/health", mac = mac).second).getString("status"))
        assertEquals("pending", JSONObject(http("GET", "/me", mac = mac).second).getString("status"))

        // Rejecting marks the device as rejected in the whitelist table.
        assertEquals(200, http("POST", "/api/reject-device", """{"macAddress":"$mac"}""").first)
        assertTrue(runBlocking { db().whitelistDao().isDeviceRejected(mac) })
        // After a rejection, registration, /me and /validatelogin all answer 403.
        assertEquals(403, registrar(mac).first)
        assertEquals(403, http("GET", "/me", mac = mac).first)
        assertEquals(403, http("GET", "/validatelogin", mac = mac).first)
        // /health still answers, with the rejected status.
        assertEquals("rejected", JSONObject(http("GET", "/health", mac = mac).second).getString("status"))
        // the web payment QR and its check answer no device that is not authorised
        assertEquals(401, http("POST", "/generarqrwebjwt", """{"mesa":1,"total":10.0}""", mac = mac).first)
        assertEquals(401, http("POST", "/validarpagowebjwt", """{"token":"x"}""", mac = mac).first)

        // approving or rejecting a device that never asked, or a body without a MAC, is refused
        val otra = """{"macAddress":"AA:BB:CC:99:99:99"}"""
        // Approving or rejecting a device that never registered is a 400.
        assertEquals(400, http("POST", "/api/approve-device", otra).first)
        assertEquals(400, http("POST", "/api/reject-device", otra).first)
        // A body that is not JSON makes approval fail with 500.
        assertEquals(500, http("POST", "/api/approve-device", "no es json").first)
        // The refused approval left no whitelist entry.
        assertFalse(runBlocking { db().whitelistDao().isDeviceWhitelisted("AA:BB:CC:99:99:99") })

        // a device the owner chose not to ask about is let in at once; revoking it makes it unknown
        LocalPOS.getLocalPOS().preguntarVinculacionOrdenAr = false
        // Registered while preguntarVinculacionOrdenAr is false, so it is approved at once.
        val auto = "AA:BB:CC:00:00:03"
        assertEquals("approved", JSONObject(registrar(auto).second).getString("status"))
        // Revoking removes the approval: /me then answers 401, not 403.
        assertEquals(200, http("POST", "/api/revoke-device", """{"macAddress":"$auto"}""").first)
        assertEquals(401, http("GET", "/me", mac = auto).first)
    }

    /**
     * Builds a table order in the form /pedidosmesas takes. The first item, id itemId, has
     * cantidad units and one option, LECHE. The second item always has 3 units, is marked as an
     * addition (besadicional) and names the first item as its parent.
     */
    private fun pedido(mesa: Int, cantidad: Double, modificada: Boolean = false, itemId: String = "it1") =
        """{"cerrar_mesa":false,"modificada":$modificada,"pedido":{"idempresa":"E1","imesa":"$mesa","iestado":1,
        "fcarga":"2026-12-15 01:00:00","idcliente":"C1"},"items":[
        {"id":"$itemId","idempresa":"E1","idnumlinea":1,"idproducto":"P1","snombre":"Cafe","rcantidad":$cantidad,
         "opcionales":[{"id":"op1","idempresa":"E1","idnumlinea":1,"idproducto":"LECHE","rcantidad":1}]},
        {"id":"it2","idempresa":"E1","idnumlinea":2,"idproducto":"P2","snombre":"Medialuna","rcantidad":3,
         "besadicional":true,"sidrenglonpadre":"$itemId"}]}"""

    @Test
    fun anOrderPostedForATableIsStoredWithItsItemsAndOptions() {
        // The MAC header is sent, but this device was never registered; the order is still
        // accepted.
        val (status, body) = http("POST", "/pedidosmesas", pedido(5, 2.0), mac = "AA:BB:CC:00:00:05")
        assertEquals(200, status)
        // The answer carries the id given to the new order.
        val id = JSONObject(body).getString("pedido_id")

        // The order is found by its table number, 5.
        val guardado = db().pedidosDao().traerPedidoAPI(5)
        assertEquals(id, guardado.id)
        // An order posted through this route is stored with iorigen 1.
        assertEquals(1, guardado.iorigen)
        val items = db().pedidositemsDao().traerItemsAPI(id).sortedBy { it.idnumlinea }
        // Sorted by line number: the first item's 2 units, then the 3 of the addition.
        assertEquals(listOf(2.0, 3.0), items.map { it.rcantidad })
        // The JSON true of besadicional is stored as "T".
        assertEquals("T", items[1].besadicional)
        assertEquals("it1", items[1].sidrenglonpadre)
        // The option LECHE is stored in the pedidosstock table, under the same order id.
        assertEquals("LECHE", db().pedidosstockDao().traerItemsAPI(id).single().idproducto)
        // Posting an order sends the broadcast that prints the kitchen tickets.
        assertTrue(org.robolectric.Shadows.shadowOf(app).broadcastIntents
            .any { it.action == "com.rallenix.posberry.ACCION_IMPRIMIR_COMANDAS" })
    }

    @Test
    fun aTableOrderIsReplacedOnlyByAValidChangeAndBadOrdersAreRefused() {
        // a change to a table that has no open order: it was already charged
        val cobrada = http("POST", "/pedidosmesas", pedido(7, 2.0, modificada = true))
        // A change (modificada true) for a table with no open order is refused with 400.
        assertEquals(400, cobrada.first)
        assertTrue(cobrada.second.contains("La mesa ya fue cobrada."))
        // A body that is not JSON, or an order without items, is also a 400.
        assertEquals(400, http("POST", "/pedidosmesas", "no es json").first)
        assertEquals(400, http("POST", "/pedidosmesas", """{"pedido":{"imesa":"7"}}""").first)

        // The first order for table 7, with 2 units on the first item.
        val primero = JSONObject(http("POST", "/pedidosmesas", pedido(7, 2.0)).second).getString("pedido_id")
        // fewer of a product than already ordered is refused and the order stays
        val menos = http("POST", "/pedidosmesas", pedido(7, 1.0, modificada = true))
        assertEquals(400, menos.first)
        // The refused change left the first order in place.
        assertEquals(primero, db().pedidosDao().traerPedidoAPI(7).id)
        // more replaces the order of the table, items included
        val (status, body) = http("POST", "/pedidosmesas", pedido(7, 4.0, modificada = true))
        assertEquals(200, status)
        val nuevo = JSONObject(body).getString("pedido_id")
        // The table now points at the new order, and the items of the first one are gone.
        assertEquals(nuevo, db().pedidosDao().traerPedidoAPI(7).id)
        assertTrue(db().pedidositemsDao().traerItemsAPI(primero).isEmpty())
        // The first line of the new order carries the new amount of 4.0.
        assertEquals(4.0, db().pedidositemsDao().traerItemsAPI(nuevo).first { it.idnumlinea == 1 }.rcantidad!!, 0.0)
    }

    @Test
    fun aChangeThatCannotBeSavedLeavesTheOpenOrderOfTheTable() {
        // The order that the failed changes below must leave in place.
        val primero = JSONObject(http("POST", "/pedidosmesas", pedido(9, 2.0)).second).getString("pedido_id")
        // a malformed field in the second item, then in the order itself
        assertNotEquals(200, http("POST", "/pedidosmesas", pedido(9, 3.0).replace("\"idnumlinea\":2", "\"idnumlinea\":\"dos\"")).first)
        // "iestado":1 appears only in the order object, since the items have no iestado.
        assertNotEquals(200, http("POST", "/pedidosmesas", pedido(9, 3.0).replace("\"iestado\":1", "\"iestado\":\"uno\"")).first)
        // After both failures the table still points at the first order, with its items and its
        // option unchanged.
        assertEquals(primero, db().pedidosDao().traerPedidoAPI(9).id)
        assertEquals(listOf(2.0, 3.0), db().pedidositemsDao().traerItemsAPI(primero).sortedBy { it.idnumlinea }.map { it.rcantidad })
        assertEquals("LECHE", db().pedidosstockDao().traerItemsAPI(primero).single().idproducto)
    }

    @Test
    fun theOrderRoutesChangeAStoredOrderByItsId() {
        // An order stored by the table route; the routes below change it by its id.
        val id = JSONObject(http("POST", "/pedidosmesas", pedido(3, 1.0)).second).getString("pedido_id")

        // The payment method and the cancellation are changed by the order's id.
        assertEquals(200, http("POST", "/api/cambiar-metodo-pago", """{"id":"$id","scondpago":"TARJ"}""").first)
        assertEquals(200, http("POST", "/api/orders/$id/anular").first)
        val guardado = runBlocking { db().pedidosDao().traerPedidoPorId(id) }
        assertEquals("TARJ", guardado.scondpago)
        // The cancellation is stored as "T" in banulado.
        assertEquals("T", guardado.banulado)

        // An unknown id answers 404 on both routes.
        assertEquals(404, http("POST", "/api/orders/no-existe/anular").first)
        assertEquals(404, http("POST", "/api/cambiar-metodo-pago", """{"id":"no-existe","scondpago":"EFE"}""").first)
    }

    @Test
    fun theSellersGoOnlyEncryptedAndOnlyToAnApprovedDevice() {
        // One seller whose surname, Gomez, must not appear in plain text.
        runBlocking { db().vendedoresDao().reemplazarItem(Vendedores("V1", "E1", "7", "Gomez", "Rosa")) }
        // The headers that ask for the encrypted answer.
        val cifrado = mapOf("X-Device-Fingerprint" to "huella-1", "X-Encryption-Version" to "1.0")
        val mac = "AA:BB:CC:00:00:20"

        // An unregistered device is refused, with or without these headers.
        assertEquals(403, http("GET", "/vendedores", mac = mac).first)
        val (rechazo, motivo) = http("GET", "/vendedores", mac = mac, cabeceras = cifrado)
        assertEquals(403, rechazo)
        // The refusal with the encryption headers comes with this message.
        assertEquals("Device not authorized", JSONObject(motivo).getString("message"))

        // Automatic approval, so registering lets the device in.
        LocalPOS.getLocalPOS().preguntarVinculacionOrdenAr = false
        registrar(mac)
        val (status, body) = http("GET", "/vendedores", mac = mac, cabeceras = cifrado)
        assertEquals(200, status)
        // The answer is flagged as encrypted and does not hold the seller's surname in plain text.
        assertTrue(JSONObject(body).getBoolean("encrypted"))
        assertFalse(body.contains("Gomez"))
    }
}
