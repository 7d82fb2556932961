/*
 * Drives cash sales, a refund's credit note, a reprint and CAEA sales through VentaViewModel and
 * the app's screens against a local AfipStandIn server, then checks the saved Ventas rows, the
 * spooled print jobs and the bytes that a network printer socket receives. Before the first test
 * the companion generates the AFIP and merchant key pairs with keytool, starts the server and a
 * CONNECT proxy to it, and replaces the JVM's proxy selector, default SSL socket factory and trust
 * store properties; detener restores them after the last test. Each test starts from a cleared
 * LocalPOS singleton holding the merchant's PEM certificate and key, a new in-memory database and
 * a new VentaViewModel. Most tests go through venta, which charges one productoA in cash and reads
 * the sale's row back as strings.
 */
package com.rallenix.posberry.facturaelectronica

import com.rallenix.posberry.tunelConnect
import afip.AfipStandIn
import android.app.Application
import androidx.sqlite.db.SimpleSQLiteQuery
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.iconics.Iconics
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.caea.InformarPendientes
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.configuracion.ListaImpresoraConfig
import com.rallenix.posberry.impresoras.Impresoras
import com.rallenix.posberry.recibos.RecibosPagingAdapter
import com.rallenix.posberry.recibos.ReembolsarActivity
import com.rallenix.posberry.recibos.RecibosTabletActivity
import com.rallenix.posberry.spooler.POSBerryPrinterService
import com.rallenix.posberry.ventastablet.VentasTabletActivity
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.ListaOperadores
import com.rallenix.posberry.data.ListaPermisosxrol
import com.rallenix.posberry.data.Operadores
import com.rallenix.posberry.data.Permisosxrol
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.usarBaseEnMemoria
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.Tarjetas
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.SocketAddress
import java.net.URI
import java.nio.file.Files
import java.security.KeyStore
import java.time.Duration
import java.util.Base64
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import kotlin.concurrent.thread

/**
 * A cash sale on a point of sale that invoices electronically, against the AFIP stand-in (stubs/afip): the AFIP
 * hosts reach it through a local tunnelling proxy, and its certificate is trusted, as the try's hosts file and
 * trust store do. The merchant's certificate and key are made here with keytool.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FacturaElectronicaTest {
    /**
     * Rebuilt in setUp for every test; venta and several tests drive the sale through it directly.
     */
    private lateinit var vm: VentaViewModel
    private lateinit var db: POSBerryRoomDatabase
    /**
     * A getter, so every use asks Robolectric for the current test's application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Class-level state shared by every test: the key files, the AfipStandIn server, the proxy
     * socket, and the JVM-wide proxy selector and SSL socket factory saved before standIn()
     * replaces them.
     */
    companion object {
        // Created when the companion is first loaded; keytool writes each alias's PKCS12 file
        // here, and detener deletes the directory.
        private val dir = Files.createTempDirectory("afip").toFile()
        private lateinit var standIn: AfipStandIn
        private lateinit var proxy: ServerSocket
        // Read at class load, before standIn() installs its own selector, so that detener can put
        // the original back.
        private val selector = ProxySelector.getDefault()
        // Saved the same way for HttpsURLConnection's default SSL socket factory.
        private val fabrica: SSLSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()

        // Runs the JDK's keytool from java.home to create a 2048-bit RSA key pair with a
        // self-signed certificate valid for 2 days, stored as <alias>.p12 in dir.
        private fun keytool(alias: String, dname: String, ext: String) {
            val p = ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-alias", alias,
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", dname, "-ext", ext, "-storetype", "PKCS12",
                "-keystore", File(dir, "$alias.p12").path, "-storepass", "changeit", "-keypass", "changeit").redirectErrorStream(true).start()
            // Reading all of the merged output drains the pipe, so keytool cannot block on a full
            // buffer before waitFor; any exit code other than 0 fails the setup.
            p.inputStream.readBytes()
            assertEquals(0, p.waitFor())
        }

        // Loads an alias's PKCS12 file back with the same store password.
        private fun almacen(alias: String) = KeyStore.getInstance("PKCS12").apply { FileInputStream(File(dir, "$alias.p12")).use { load(it, "changeit".toCharArray()) } }

        // Wraps DER bytes in PEM armour; the MIME encoder breaks the Base64 text into lines of 76
        // characters.
        private fun pem(tipo: String, der: ByteArray) =
            "-----BEGIN $tipo-----\n" + Base64.getMimeEncoder().encodeToString(der) + "\n-----END $tipo-----\n"

        @JvmStatic
        @BeforeClass
        fun standIn() {
            // The AFIP certificate lists the AFIP host names as DNS subject alternative names, so
            // hostname checks pass on connections tunnelled to the local server.
            keytool("afip", "CN=afip", "SAN=dns:wsaahomo.afip.gov.ar,dns:fwshomo.afip.gob.ar,dns:wswhomo.afip.gov.ar")
            // The merchant certificate, limited to digital signatures, becomes the afipCrt and
            // afipKey of every test's LocalPOS.
            keytool("comercio", "CN=comercio, SERIALNUMBER=CUIT 30712345671", "KU=digitalSignature")
            // The key files must exist first because the server is given afip.p12; port 0 lets the
            // system pick a free port, read back as listeningPort.
            standIn = AfipStandIn.iniciar("127.0.0.1", 0, File(dir, "afip.p12").path, "changeit", "stubs/afip/padron.json")
            // CONNECT proxy: every tunnel goes to the stand-in
            proxy = tunelConnect(standIn.listeningPort)
            ProxySelector.setDefault(object : ProxySelector() {
                // Only hosts containing .afip. go through the HTTP proxy; every other URI connects
                // directly.
                override fun select(uri: URI) = listOf(if (uri.host.contains(".afip.")) Proxy(Proxy.Type.HTTP, proxy.localSocketAddress) else Proxy.NO_PROXY)
                override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: java.io.IOException?) {}
            })
            // Trust managers built from afip.p12, so the default SSL socket factory trusts the
            // AFIP certificate served by the local server.
            val confianza = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(almacen("afip")) }
            HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getInstance("TLS").apply { init(null, confianza.trustManagers, null) }.socketFactory)
            // The same store is named in the JSSE trust store properties, for connections that do
            // not use HttpsURLConnection's default factory.
            System.setProperty("javax.net.ssl.trustStore", File(dir, "afip.p12").path)
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        }

        // Undoes standIn() after the last test: it restores the selector, the socket factory and
        // the trust store properties, closes the proxy, stops the server and deletes the key
        // files.
        @JvmStatic
        @AfterClass
        fun detener() {
            ProxySelector.setDefault(selector)
            HttpsURLConnection.setDefaultSSLSocketFactory(fabrica)
            listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType").forEach { System.clearProperty(it) }
            proxy.close()
            standIn.stop()
            dir.deleteRecursively()
        }
    }

    @Before
    fun setUp() {
        val comercio = almacen("comercio")
        // Clears the LocalPOS singleton by reflection, so getLocalPOS builds a new one and no
        // setting carries over from an earlier test.
        LocalPOS::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        LocalPOS.getLocalPOS(app).apply {
            dominio = "demo"; usuario = "caja1@demo"; idEmpresa = "E1"; iTipo = 3; pais = "Argentina"
            condicionIVA = "Responsable Inscripto"; cuit = "30-71234567-1"; bFEEnProduccion = false
            // The merchant certificate and its PKCS#8 private key, as PEM text.
            afipCrt = pem("CERTIFICATE", comercio.getCertificate("comercio").encoded)
            afipKey = pem("PRIVATE KEY", comercio.getKey("comercio", "changeit".toCharArray()).encoded)
        }
        db = usarBaseEnMemoria(app)
        vm = VentaViewModel(app, false)
        // Printing stays off unless a test turns imprimirFE on.
        vm.imprimirFE = false
    }

    @After
    fun tearDown() {
        // Both singletons are dropped again so the next test's setUp starts from scratch.
        POSBerryRoomDatabase.destroyInstance()
        LocalPOS::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Shared by most tests; the first test builds its own consumidor with a different srazonsocial
     * and no bactivo.
     */
    private val consumidor = Clientes(id = "C1", idempresa = "E1", scodcliente = "1", srazonsocial = "CONSUMIDOR FINAL",
        scondicioniva = "Consumidor Final", bactivo = "T", rtopedescuento = 0.0)

    /**
     * The condition is checked before any waiting, so one that already holds returns at once;
     * otherwise each pass idles the main looper and sleeps 20 ms, and the assertion fails with que
     * once 20 seconds have gone by.
     */
    private fun esperar(que: String, hecho: () -> Boolean) {
        val limite = System.currentTimeMillis() + 20_000
        while (!hecho()) {
            assertTrue(que, System.currentTimeMillis() < limite)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The printer that tickets go to: a network one on this machine. */
    private fun impresoraDeRed() {
        LocalPOS.getLocalPOS().impresoras = ListaImpresoraConfig().apply { add(ImpresoraConfig().apply { id = "I1"; sTipo = "generica1"; sConexion = "wifi"; sPapel = "80mm"; sWIFI = "127.0.0.1" }) }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("printer", "I1").commit()
    }

    /** The commands of the one print job spooled for the printer. */
    private fun trabajoImpreso() = Impresoras().apply { setContext(app) }.readJSONFromFile(app.filesDir.list()!!.single { it.startsWith("impresion_") })!!.impresion

    /** The customer, and the cashier allowed [permiso]. */
    private fun cajeroQuePuede(permiso: String) = runBlocking { db.clientesDao().insertarCliente(consumidor)
        // Operator O1 gets role R1, and one Permisosxrol row grants that role the given permission
        // with bpermitido T.
        db.operadoresDao().insertarOperadores(ListaOperadores().apply { add(Operadores("O1", "E1", "caja1", "", semail = "", idrol = "R1", rtopedescuento = 0.0)) })
        db.permisosxrolDao().insertarPermisosxrol(ListaPermisosxrol().apply { add(Permisosxrol("P1", "E1", "R1", spermiso = permiso, bpermitido = "T")) }) }

    /**
     * Priced 121.0 with 21% IVA, so a sale of one unit comes to 121.0.
     */
    private val productoA = Productos(id = "A", idempresa = "E1", scodproducto = "A", snombre = "Producto A", rpreciou = 121.0,
        rtopedescuento = 100.0, rporciva = 21.0, rstock = 100.0, idfamilia = "F1")

    /** A cash sale for [cliente] on point of sale [pv]; its saved row. */
    private fun venta(pv: Int, cliente: Clientes): Map<String, String?> {
        // Each call picks the point of sale; consecutive sales on the same one get consecutive
        // numbers, as the first test checks.
        LocalPOS.getLocalPOS().idPV = pv
        vm.reset()
        vm.cliente = cliente
        vm.agregarItem(productoA)
        // One cash tender of 121.0 at coefficient 1.0 covers productoA exactly.
        vm.tarjetas.add(Tarjetas().apply { tipo = "efectivo"; nombre = "Efectivo"; codigo = "EFE"; total = 121.0; totalConCoeficiente = 121.0; coeficiente = 1.0 })
        // runBlocking waits until prepararVenta has finished, so the row can be read right after.
        runBlocking { vm.prepararVenta("CDO", app, false) }
        // Reads the saved row by vm.idventa; getString turns every column into text, so idpv 1
        // comes back as "1" and a missing CAE as null.
        return db.query(SimpleSQLiteQuery("SELECT idtipodoc, idpv, idnumdoc, cae, caefchvto FROM Ventas WHERE id = ?", arrayOf(vm.idventa))).use { c ->
            assertTrue(c.moveToFirst())
            c.columnNames.associateWith { c.getString(c.getColumnIndexOrThrow(it)) }
        }
    }

    @Test
    fun aCashSaleGetsItsNumberAndCaeFromAfipAndTheNextOneTheNextNumber() {
        // A local consumidor that hides the class property for this test.
        val consumidor = Clientes(id = "C1", idempresa = "E1", scodcliente = "1", srazonsocial = "Consumidor Final",
            scondicioniva = "Consumidor Final", rtopedescuento = 0.0)
        val primera = venta(1, consumidor)
        // returnCode 0 is expected, with sErrAfip as the failure message.
        assertEquals(vm.sErrAfip, 0, vm.returnCode)
        assertEquals(listOf("FCB", "1", "1"), listOf(primera["idtipodoc"], primera["idpv"], primera["idnumdoc"]))
        // A CAE here is 14 digits beginning with 7, and its expiry date is 8 digits.
        assertTrue(primera["cae"]!!, primera["cae"]!!.matches(Regex("7\\d{13}")))
        assertTrue(primera["caefchvto"]!!.matches(Regex("\\d{8}")))
        assertEquals(primera["cae"], vm.sBarCodeCAE)                 // what the ticket prints
        // The QR carries the same CAE as a number.
        assertEquals(primera["cae"]!!.toLong(), vm.qrfe!!.codAut)

        val segunda = venta(1, consumidor)
        // The next sale on the same point of sale gets number 2 and a different CAE.
        assertEquals("2", segunda["idnumdoc"])
        assertTrue(segunda["cae"] != primera["cae"])
    }

    @Test
    fun anInvoicesQrIsOneUrlWithoutLineBreaks() {
        // Built by hand, with no sale or server behind it.
        val qr = QRFE().apply { fecha = "2024-05-01"; setComprobante("FCB"); nroCmp = 1; importe = 121.0; tipoDocRec = 99; codAut = 71234567890123 }.toQRText()
        assertFalse(qr, qr.contains("\n"))
        // Base64.getDecoder() rejects line breaks, so the payload after ?p= must be one unbroken
        // Base64 string, and it must hold codAut.
        assertTrue(qr, String(Base64.getDecoder().decode(qr.substringAfter("?p="))).contains("\"codAut\": 71234567890123"))
    }

    @Test
    fun aTypeAInvoiceForABuyerWithoutCuitIsRefusedWithAfipsError() {
        // A Responsable Inscripto buyer known only by sdocumento, sold to on point of sale 2.
        val inscripto = Clientes(id = "C2", idempresa = "E1", scodcliente = "2", srazonsocial = "Ana Perez",
            scondicioniva = "Responsable Inscripto", rtopedescuento = 0.0, sdocumento = "12345678")
        val rechazada = venta(2, inscripto)
        // The server's refusal gives returnCode 200: the row is saved as FCA without a CAE, and
        // sErrAfip holds error 10013.
        assertEquals(200, vm.returnCode)
        assertEquals("FCA", rechazada["idtipodoc"])
        assertNull(rechazada["cae"])
        assertTrue(vm.sErrAfip, vm.sErrAfip.startsWith("10013 : Para comprobantes clase A"))
    }

    @Test
    fun theInvoiceOfAQuickCashSaleOnTheSalesScreenIsPrintedWithItsTotal() {
        // the sales screen as a login leaves it, with a network printer; the company's CUIT as the settings hold it
        VentaViewModel::class.java.getDeclaredField("instancia").apply { isAccessible = true }.set(null, null)
        // Settings the sales screen reads when it starts; guardarImpresoras saves the printer list
        // as well.
        LocalPOS.getLocalPOS().apply { idPV = 3; idClienteGenerico = 1; accionImprimirJalvelia = 0; accionCobroGenerico = 0; cantidadDeMesas = 0
            impresoras = ListaImpresoraConfig().apply { add(ImpresoraConfig().apply { id = "I1"; sTipo = "generica1"; sConexion = "wifi"; sPapel = "80mm"; sWIFI = "127.0.0.1" }) }
            guardarImpresoras(app) }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("printer", "I1").putString("print", "normal").putString("cuit", "30-71234567-1").commit()
        // The timestamp is the current time, so the stored login counts as recent.
        app.getSharedPreferences("login_state", Context.MODE_PRIVATE).edit().putBoolean("login_exitoso_reciente", true)
            .putLong("login_exitoso_timestamp", System.currentTimeMillis()).commit()
        // The customer is stored and a cash register opened with 0.0 before the screen starts.
        runBlocking { db.clientesDao().insertarCliente(consumidor); Globales.abrirCaja(app, 0.0) }
        // Any bindService call for the VentasTabletActivity component fails under Robolectric.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, VentasTabletActivity::class.java))
        val recibido = ByteArrayOutputStream()
        ServerSocket(9100, 5, InetAddress.getByName("127.0.0.1")).use { impresora ->
            val lector = thread { runCatching { impresora.accept().use { it.getInputStream().copyTo(recibido) } } }
            Robolectric.buildActivity(VentasTabletActivity::class.java).setup().use { controller ->
                val activity = controller.get()
                // The screen is ready once the client label shows CONSUMIDOR FINAL, the generic
                // customer stored above.
                esperar("the sales screen did not settle") { activity.findViewById<TextView>(R.id.tvCliente).text.toString() == "CONSUMIDOR FINAL" }
                activity.agregarItem(Productos(id = "P1", idempresa = "E1", scodproducto = "P1", snombre = "CAFE", rpreciou = 150.0,
                    rtopedescuento = 0.0, rstock = 10.0, rporciva = 21.0), pesar = false, mostrarPopupOpcionales = false)
                val boton = activity.findViewById<View>(R.id.buttonEfectivo2)
                esperar("the total was not shown") { boton.isEnabled }
                // the totals that the quick cash button brings up to date are held back while the charge could run,
                // and AFIP's answers while they come in
                val ocupados = CountDownLatch(maxOf(2, Runtime.getRuntime().availableProcessors()))
                val suelta = CountDownLatch(1)
                repeat(ocupados.count.toInt()) { GlobalScope.launch(Dispatchers.Default) { ocupados.countDown(); suelta.await() } }
                ocupados.await()
                // Remembers the current recount job so the click can be seen replacing it.
                val calculo = activity.calculoTotalesJob
                // The AfipStandIn object's monitor is held until the charge has run and the
                // delayed recount has come due.
                synchronized(standIn) {
                    boton.performClick()
                    // A new calculoTotalesJob shows the click started its own recount, which
                    // cannot run while the Default threads are held.
                    esperar("the button did not charge") { activity.calculoTotalesJob !== calculo }
                    // About 400 ms of main looper work while the recount is still held back.
                    repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
                    // Frees the blocked Default threads so the held-back work can go on.
                    suelta.countDown()
                    // 150.0 is the coffee's price; the total reaching it shows the charge ran.
                    esperar("the charge did not run") { activity.ventaViewModel.totales.totalFinal == 150.0 }
                    // the cart's delayed recount, started by the product, comes due after the button was pressed
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
                    repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
                }
                // The sale leaves a spool file named impresion_ in filesDir.
                esperar("no print job") { app.filesDir.list()!!.any { it.startsWith("impresion_") } }
                // One start command of POSBerryPrinterService sends the spooled job to the
                // listener.
                Robolectric.buildService(POSBerryPrinterService::class.java).create().startCommand(0, 1)
                // The reader thread ends once the printer connection has been read to its end.
                esperar("no ticket at the printer") { !lector.isAlive }
            }
        }
        // ISO-8859-1 maps every byte to one character, so printer control bytes cannot break the
        // decoding.
        val ticket = recibido.toString(Charsets.ISO_8859_1.name())
        // The ticket must name Factura B and show 150.00 both as the total and as the cash paid.
        assertTrue(ticket, ticket.contains("Factura B") && Regex("Total +150.00").containsMatchIn(ticket) && Regex("Efectivo: +150.00").containsMatchIn(ticket))
    }

    @Test
    fun aRefundsCreditNoteIsPrintedWithTheRefundAsTotalPaidBackInCash() {
        impresoraDeRed()
        // The original sale on point of sale 5, kept together with a copy of its lines taken
        // before reset.
        venta(5, consumidor)
        val original = vm.venta!!
        val lineas = vm.renglones.toList()
        // all its lines refunded, handed to the credit note as the refund screen does; printing chosen
        vm.reset(); vm.renglones.addAll(lineas); vm.imprimirFE = true
        // The credit note refers to the original's point of sale, number and document type, and to
        // the cash movements saved with it.
        runBlocking { vm.prepararVenta("CDO", app, true, true, original.idpv, original.idnumdoc, original.idtipodoc, db.movcajaDao().traerMovcajaDeVenta(original.id)) }
        // NCB is expected, with sErrAfip as the failure message.
        assertEquals(vm.sErrAfip, "NCB", vm.venta!!.idtipodoc)
        // Only the String parameters of the print commands are searched, and each is matched whole
        // by the regexes.
        val texto = trabajoImpreso().flatMap { it.parametros }.filterIsInstance<String>()
        assertTrue(texto.toString(), texto.any { Regex("Total +121.00").matches(it) } && texto.any { Regex("Efectivo: +121.00").matches(it) })
    }

    @Test
    fun aRefundAnsweredImprimirInThePrintChooserPrintsItsCreditNote() {
        // a cashier who may refund, on a point of sale that asks how to print
        VentaViewModel::class.java.getDeclaredField("instancia").apply { isAccessible = true }.set(null, vm)
        impresoraDeRed()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("print", "preguntar").commit()
        cajeroQuePuede("actReembolsar")
        venta(7, consumidor)
        // productoA is stored in the products table as well.
        runBlocking { db.productosDao().insertarProducto(productoA) }
        val intent = Intent(app, ReembolsarActivity::class.java).putExtra("idventa", vm.idventa)
        Robolectric.buildActivity(ReembolsarActivity::class.java, intent).setup().use { controller ->
            val lineas = controller.get().findViewById<RecyclerView>(R.id.recyclerview)
            // Waits for the refund list to show the single sale line, then ticks it, presses
            // Reembolsar and confirms.
            esperar("the sale's line is not listed") { lineas.childCount == 1 }
            lineas.getChildAt(0).findViewById<View>(R.id.checkBox).performClick()
            controller.get().findViewById<View>(R.id.buttonReembolsar).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // The print chooser is the newest dialog once it holds cardImprimir, and choosing it
            // must spool one job.
            esperar("no print chooser") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.cardImprimir) != null }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.cardImprimir).performClick()
            esperar("no print job") { app.filesDir.list()!!.any { it.startsWith("impresion_") } }
        }
        val texto = trabajoImpreso().flatMap { it.parametros }.filterIsInstance<String>()
        // The credit note is recognised by the prefix Nota de cr and by its total of 121.00.
        assertTrue(texto.toString(), texto.any { it.contains("Nota de cr") } && texto.any { Regex("Total +121.00").matches(it) })
    }

    /**
     * A landscape 800x600 dp screen at mdpi.
     */
    @Test
    @Config(qualifiers = "w800dp-h600dp-land-mdpi")
    fun aSaleReprintedFromItsReceiptAfterAnotherPrintsItsOwnTotalAndQr() {
        // two sales invoiced, then the first reprinted from its receipt by a cashier who may reprint, on a network printer
        VentaViewModel::class.java.getDeclaredField("instancia").apply { isAccessible = true }.set(null, vm)
        Iconics.init(app)
        impresoraDeRed()
        cajeroQuePuede("actReimprimirTicket")
        // The first sale is the one reprinted; the second leaves the view model holding a
        // different, later sale.
        val primera = venta(6, consumidor)
        val id = vm.idventa
        venta(6, consumidor)
        // Printing is turned on so the reprint spools a job.
        vm.imprimirFE = true
        Robolectric.buildActivity(RecibosTabletActivity::class.java).setup().use { controller ->
            val recibos = controller.get().findViewById<View>(R.id.fragment).findViewById<RecyclerView>(R.id.recyclerview)
            esperar("the receipts are not listed") { recibos.childCount == 2 }
            // The receipt's position comes from the paging adapter's snapshot, so the click
            // reaches the first sale whatever order the list uses.
            recibos.findViewHolderForAdapterPosition((recibos.adapter as RecibosPagingAdapter).snapshot().items.indexOfFirst { it.id == id })!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The reprint button lives in the detail fragment, fragment2.
            controller.get().findViewById<View>(R.id.fragment2).findViewById<View>(R.id.buttonReimprimir).performClick()
            esperar("no reprint asked") { ShadowDialog.getLatestDialog()?.isShowing == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            esperar("no print job") { app.filesDir.list()!!.any { it.startsWith("impresion_") } }
        }
        val impresion = trabajoImpreso()
        val texto = impresion.flatMap { it.parametros }.filterIsInstance<String>()
        // The QR text is the first parameter of the only imprimirQR command; its payload after ?p=
        // is decoded with the MIME decoder.
        val qr = String(Base64.getMimeDecoder().decode((impresion.single { it.metodo == "imprimirQR" }.parametros[0] as String).substringAfter("?p=")))
        // The reprint shows the total of 121.00 and no Efectivo: line.
        assertTrue(texto.toString(), texto.any { Regex("Total +121.00").matches(it) } && texto.none { it.startsWith("Efectivo:") })
        // The QR must carry number 1, written as 1.0, and the first sale's CAE, not the second's.
        assertTrue(qr, qr.contains("\"nroCmp\": 1.0,") && qr.contains("\"codAut\": ${primera["cae"]}"))
    }

    @Test
    fun aSaleInCaeaModeCarriesTheFortnightsCaeaAndInformTodoInformsIt() {
        // CAEA mode on, with 9 as the CAEA point of sale.
        LocalPOS.getLocalPOS().apply { modoCAEA = true; idPVCAEA = 9 }
        // refrescarCAEA returning an empty string counts as success.
        assertEquals("", vm.refrescarCAEA(app))
        // The first-fortnight CAEA applies up to day 15 of the month and the second one after it;
        // on the 20th, for instance, AFIPCAEA2Q is used.
        val caea = LocalPOS.getLocalPOS().caea.run { if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) <= 15) AFIPCAEA1Q else AFIPCAEA2Q }
        // A CAEA here is 14 digits beginning with 3.
        assertTrue(caea, caea.matches(Regex("3\\d{13}")))
        // the sale asks AFIP for no CAE: it carries the CAEA, numbered on its own
        runBlocking { db.clientesDao().insertarCliente(consumidor) }
        val venta = venta(1, consumidor)
        // The row stores the CAEA in its cae column, and its number is 1.
        assertEquals(listOf("FCB", "1", caea), listOf(venta["idtipodoc"], venta["idnumdoc"], venta["cae"]))
        assertEquals(caea.toLong(), vm.qrfe!!.codAut)
        // the pending CAEA sales, all informed
        Robolectric.buildActivity(InformarPendientes::class.java).setup().use { controller ->
            val lista = controller.get().findViewById<RecyclerView>(R.id.recyclerview)
            // InformarPendientes lists the one pending sale; the informarTodo menu action, once
            // confirmed, informs it and empties the list.
            esperar("the sale is not pending") { lista.adapter!!.itemCount == 1 }
            controller.get().findViewById<Toolbar>(R.id.topAppBar).menu.performIdentifierAction(R.id.menu_informarTodo, 0)
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            esperar("the list did not empty") { lista.adapter!!.itemCount == 0 }
        }
        // Informing sets fcaeainformado on the sale.
        assertNotNull(db.ventasDao().traerVenta(vm.venta!!.id).fcaeainformado)
    }

    @Test
    fun aCaeaSaleAfterCaeSalesIsNumberedAndInformedInItsOwnPointOfSale() {
        // Two CAE sales take numbers 1 and 2 on point of sale 4.
        repeat(2) { venta(4, consumidor) }
        LocalPOS.getLocalPOS().apply { modoCAEA = true; idPVCAEA = 7 }
        assertEquals("", vm.refrescarCAEA(app))
        val venta = venta(4, consumidor)
        // The CAEA sale starts at 1, not 3, because it is numbered on CAEA point of sale 7.
        assertEquals("1", venta["idnumdoc"])
        // Informs it directly: document FCB with its CAEA, point of sale 7 and number 1.
        val informe = vm.caeaRegInformativo(vm.venta!!.id, "FCB", venta["cae"]!!, "", consumidor, emptyList(), 7, 1, 0L, null, vm.venta, app)
        // ok is expected, with sErrMsg as the failure message.
        assertTrue(informe.sErrMsg, informe.ok)
    }

    @Test
    fun aCaeaTheStandInDidNotIssueIsRefusedWithItsMessage() {
        // A CAEA written in by hand for both fortnights, with dates that make it valid on any day;
        // the server never issued it.
        LocalPOS.getLocalPOS().apply { modoCAEA = true; idPVCAEA = 8
            caea.apply { AFIPCAEA1Q = "31234567890123"; AFIPCAEA2Q = AFIPCAEA1Q; AFIPCAEA1QFECHA = "2000-01-01"; AFIPCAEA2QFECHA = AFIPCAEA1QFECHA
                AFIPCAEA1QVIGENCIA = "2999-12-31"; AFIPCAEA2QVIGENCIA = AFIPCAEA1QVIGENCIA } }
        val venta = venta(1, consumidor)
        val informe = vm.caeaRegInformativo(vm.venta!!.id, "FCB", venta["cae"]!!, "", consumidor, emptyList(), 8, 1, 0L, null, vm.venta, app)
        // Informing it fails, and the message starts with error 10020, naming the CAEA and the
        // merchant's CUIT.
        assertFalse(informe.ok)
        assertTrue(informe.sErrMsg, informe.sErrMsg.startsWith("10020 : El CAEA informado (31234567890123) no fue otorgado a la CUIT 30712345671"))
    }
}
