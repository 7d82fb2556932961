package com.rallenix.posberry.network

import com.rallenix.posberry.tunelConnect
import android.app.Application
import android.content.Context
import backend.BackendStandIn
import com.google.gson.JsonParser
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.database.POSBerryRoomDatabase
import fi.iki.elonen.NanoHTTPD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.SocketAddress
import java.net.URI
import java.net.URL
import java.nio.file.Files
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

/**
 * The sync (Sincro.sincronizar, as the sync adapter runs it after the point of sale is chosen) against the back-end
 * stand-in and its data (stubs/backend), reached over TLS through a local tunnel as the try's hosts file does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SincroConBackendTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var db: POSBerryRoomDatabase
    private lateinit var sincro: Sincro

    companion object {
        private val dir = Files.createTempDirectory("backend").toFile()
        private lateinit var standIn: BackendStandIn
        private lateinit var tunel: ServerSocket
        private val selector = ProxySelector.getDefault()
        private val fabrica: SSLSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()

        @JvmStatic
        @BeforeClass
        fun standIn() {
            val p12 = File(dir, "backend.p12").path
            val hosts = listOf("tienda-sync", "servicio", "sync-service", "tienda-pos", "pos-service", "vendor").joinToString(",") { "dns:api.$it.example" }
            ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-alias", "backend", "-keyalg", "RSA",
                "-validity", "2", "-dname", "CN=backend", "-ext", "SAN=$hosts", "-storetype", "PKCS12", "-keystore", p12,
                "-storepass", "changeit", "-keypass", "changeit").redirectErrorStream(true).start().apply { inputStream.readBytes(); assertEquals(0, waitFor()) }
            val ks = KeyStore.getInstance("PKCS12").apply { FileInputStream(p12).use { load(it, "changeit".toCharArray()) } }
            standIn = FileReader("stubs/backend/data.json").use { BackendStandIn(0, it) }
            standIn.makeSecure(NanoHTTPD.makeSSLSocketFactory(ks, KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
                .apply { init(ks, "changeit".toCharArray()) }), null)
            standIn.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true)
            // CONNECT tunnel: the back-end's api.*.example hosts go to the stand-in
            tunel = tunelConnect(standIn.listeningPort)
            ProxySelector.setDefault(object : ProxySelector() {
                override fun select(uri: URI) = listOf(if (uri.host.matches(Regex("api\\.[a-z-]+\\.example"))) Proxy(Proxy.Type.HTTP, tunel.localSocketAddress) else Proxy.NO_PROXY)
                override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: java.io.IOException?) {}
            })
            val confianza = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(ks) }
            HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getInstance("TLS").apply { init(null, confianza.trustManagers, null) }.socketFactory)
        }

        @JvmStatic
        @AfterClass
        fun detener() {
            ProxySelector.setDefault(selector)
            HttpsURLConnection.setDefaultSSLSocketFactory(fabrica)
            tunel.close()
            standIn.stop()
            dir.deleteRecursively()
        }
    }

    /** The README's start: login as admin@demo, the point of sale "Caja 1" chosen, then the first sync. */
    @Before
    fun primeraSincronizacion() = runBlocking(Dispatchers.IO) {
        LocalPOS::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        LocalPOS.getLocalPOS(context).apply { dominio = "demo"; usuario = "admin@demo"; sincronizar = true }
        db = POSBerryRoomDatabase.getDatabase(context, true)!!
        sincro = Sincro(context)
        // the login's token, as obtenerToken keeps it (its connectivity probe dials a host of its own, outside the tunnel)
        val sesion = (URL("https://api.tienda-sync.example/api/Users/login").openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"; doOutput = true
            outputStream.write("""{"username":"admin@demo","password":"demo1234","realm":"demo","ttl":7200}""".toByteArray())
        }.inputStream.bufferedReader().readText()
        LocalPOS.getLocalPOS().apply { access_token = JsonParser.parseString(sesion).asJsonObject["id"].asString; tokenObtainedAt = System.currentTimeMillis() }
        sincro.insertarConfiguracion(sincro.obtenerTodosLosPuntoDeVenta().single { it.sDescripcion == "Caja 1" })
        assertTrue(sincro.sincronizar())
    }

    private fun enElBackend(tabla: String) = JsonParser.parseString((URL("https://api.tienda-sync.example/api/$tabla").openConnection() as HttpURLConnection)
        .apply { setRequestProperty("Authorization", LocalPOS.getLocalPOS().access_token) }.inputStream.bufferedReader().readText()).asJsonArray

    @Test
    fun theFirstSyncLeavesWhatTheRegisterTheLoginAndTheSalesRead() = runBlocking(Dispatchers.IO) {
        // the point of sale's open register; cash in and out for the movement screen, shortage (3) and surplus (4) for the closing
        assertEquals("1", db.cajasDao().traerCajaAbierta(1))
        assertEquals(listOf("INGRESO" to 1, "RETIRO" to -1), db.tiposmovcajaDao().traerParaNuevoMovimientoDeCaja().map { it.stipomovcaja to it.isumaresta })
        assertEquals(listOf("FALTANTE", "SOBRANTE"), listOf(3, 4).map { db.tiposmovcajaDao().traerTipoMovCajaPorId(db.tiposmovcajaDao().traerIdMinimoPorTipo(it)) })
        // the offline login and the web server count the operator active by its bactivo "T"
        assertEquals("T", db.operadoresDao().traerOperador("admin")!!.bactivo)
        // the web server's product list (products with a supplier), each with its IVA rate, four with a barcode and
        // one sold by weight, by its scale code
        val productos = db.productosDao().traerTodosLosProductosAPI()
        assertEquals(5, productos.size)
        assertTrue(productos.all { it.rporciva == 21.0 })
        assertEquals(listOf(13, 13, 13, 13), productos.mapNotNull { it.sean?.length })
        assertEquals(listOf("123"), productos.filter { it.besfraccionado == "T" }.map { it.scodproducto })
        // the shop's tables, whose open orders the web server lists, and the point of sale's price checker (/vp)
        assertTrue(LocalPOS.getLocalPOS().cantidadDeMesas > 0)
        assertTrue(LocalPOS.getLocalPOS().usarVerificadorDePrecios)
    }

    @Test
    fun aCustomerMadeHereGoesUpAtTheNextSyncAndIsMarkedSent() = runBlocking(Dispatchers.IO) {
        // the new database's own model row for Clientes now carries the back-end's sync type
        db.clientesDao().insertarCliente(Clientes(id = "C9", idempresa = "1", scodcliente = "9", srazonsocial = "JUAN PEREZ",
            scondicioniva = "Consumidor Final", bactivo = "T", rtopedescuento = 0.0))
        Sincro::class.java.getDeclaredField("lastSyncAttempt").apply { isAccessible = true }.set(sincro, 0L)   // the sync interval passed
        assertTrue(sincro.sincronizar())

        assertTrue(enElBackend("Clientes").any { it.asJsonObject["srazonsocial"].asString == "JUAN PEREZ" })
        assertEquals(emptyList<Clientes>(), db.clientesDao().traerParaCargarEnApi())
    }
}
