/*
 * Drives VentasTabletActivity under Robolectric against an in-memory database. Each test goes
 * through pantallaDeVentas, which resets the app's singletons, writes the settings and login flag
 * that a login leaves, opens the screen, waits until it has settled, hands the activity to the
 * test body and closes the screen when the body returns. esperar is the shared wait: it keeps
 * pumping the main looper while background work runs, so a test reads state only once its
 * condition holds. venderCafeEnEfectivo makes a cash sale, and elegidorDeReimpresion builds on it
 * to reach the reprint chooser. Printing is caught at the edge of the app: a loopback socket,
 * started services or activities, or a proxy printer interface.
 */
package com.rallenix.posberry.ventastablet

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.configuracion.ListaImpresoraConfig
import com.rallenix.posberry.data.Cajas
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Pedidos
import com.rallenix.posberry.data.Pedidositems
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.Globales
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.usarBaseEnMemoria
import com.rallenix.posberry.spooler.POSBerryPrinterService
import com.iposprinter.iposprinterservice.IPosPrinterService
import java.lang.reflect.Proxy
import androidx.room.Room
import androidx.test.platform.app.InstrumentationRegistry
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Robolectric runs the activity on the JVM; its main looper only advances when a test idles it,
 * which is why the helpers below idle it so often.
 */
@RunWith(RobolectricTestRunner::class)
class VentasTabletActivityTest {
    /**
     * The Robolectric application context, shared by the settings, preferences, files and database
     * that each test touches.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Assigned by pantallaDeVentas before any test body runs; the delivery test swaps it for a
     * database of its own inside abrir.
     */
    private lateinit var db: POSBerryRoomDatabase

    /**
     * Polls hecho until it returns true. Each round first checks the 15 s limit, then runs the
     * main thread's pending work, then sleeps 20 ms so background coroutines can move on.
     */
    private fun esperar(que: String, hecho: () -> Boolean) {
        // Wall-clock deadline: a condition that never holds fails the test with the message que
        // after about 15 seconds, not forever.
        val limite = System.currentTimeMillis() + 15_000
        while (!hecho()) {
            // Example: if the deadline has passed and hecho is still false, this assertion fails
            // with que; if hecho turns true, the loop ends before this check runs again.
            assertTrue(que, System.currentTimeMillis() < limite)
            // Posted callbacks, such as the UI updates that follow a database read, only run when
            // the main looper is idled.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The state a login leaves (with the generic customer the first sync brings, unless told), then the sales screen. */
    private fun pantallaDeVentas(conClienteGenerico: Boolean = true, mesas: Int = 0, intent: Intent? = null,
                                 abrir: (() -> Unit) -> Unit = { it() }, prueba: (VentasTabletActivity) -> Unit) {
        // the app's singletons start fresh, as in a new process (earlier tests in this JVM leave theirs)
        LocalPOS::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The view model's static instance is cleared the same way as LocalPOS's, so no cart or
        // customer is carried over from an earlier test.
        VentaViewModel::class.java.getDeclaredField("instancia").apply { isAccessible = true }.set(null, null)
        // These values are set before the activity is built, so they are already in place when it
        // starts; cantidadDeMesas takes the mesas argument, which the tables test sets to 20.
        LocalPOS.getLocalPOS(context).apply { dominio = "demo"; usuario = "caja1@demo"; idPV = 1; idEmpresa = "E1"
            idClienteGenerico = 1; accionImprimirJalvelia = 0; accionCobroGenerico = 0; cantidadDeMesas = mesas; mesaSeleccionada = 0 }
        // The test then reads and writes through db. The delivery test replaces this database
        // inside abrir, before the screen is set up.
        db = usarBaseEnMemoria(context)
        // With conClienteGenerico false the customers table starts empty, and the wait below skips
        // the customer name check.
        if (conClienteGenerico) runBlocking { db.clientesDao().insertarCliente(Clientes(id = "C1", idempresa = "E1", scodcliente = "1",
            srazonsocial = "CONSUMIDOR FINAL", scondicioniva = "Consumidor Final", bactivo = "T", rtopedescuento = 0.0)) }
        // commit writes at once, so the flag and its timestamp are stored before the activity is
        // built below.
        context.getSharedPreferences("login_state", Context.MODE_PRIVATE).edit()
            .putBoolean("login_exitoso_reciente", true)
            .putLong("login_exitoso_timestamp", System.currentTimeMillis()).commit()
        // binding the screen's own intent finds no service on a device
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(ComponentName(context, VentasTabletActivity::class.java))
        // abrir receives a function that runs setup(), which takes the activity through create,
        // start and resume. The default runs it at once; the delivery test does work before and
        // after it. use closes the controller when prueba returns, which the spooler test depends
        // on.
        Robolectric.buildActivity(VentasTabletActivity::class.java, intent).apply { abrir { setup() } }.use { controller ->
            shadowOf(Looper.getMainLooper()).idle()
            val activity = controller.get()
            // (renglones.json is written when onCreate's limpiarVenta has emptied the cart, or an order's lines are loaded)
            esperar("the sales screen did not settle") {
                (!conClienteGenerico || activity.findViewById<TextView>(R.id.tvCliente)?.text?.toString() == "CONSUMIDOR FINAL") &&
                    File(context.filesDir, "renglones.json").exists()
            }
            // Fails if the screen finished itself during start-up.
            assertFalse(activity.isFinishing)
            // prueba runs inside use, while the screen is still open.
            prueba(activity)
        }
    }

    /**
     * Sells one 150.0 product for cash. Callers then expect a single cash movement of 150.0.
     */
    private fun venderCafeEnEfectivo(activity: VentasTabletActivity) {
        // runBlocking waits for the cash box to open, with a zero starting balance, before
        // anything is added to the cart.
        runBlocking { Globales.abrirCaja(context, 0.0) }
        // pesar = false and mostrarPopupOpcionales = false add the product without a weighing or
        // options step. At rpreciou 150.0 the sale comes to 150.0.
        activity.agregarItem(Productos(id = "P1", idempresa = "E1", scodproducto = "P1", snombre = "CAFE",
            rpreciou = 150.0, rtopedescuento = 0.0, rstock = 10.0), pesar = false, mostrarPopupOpcionales = false)
        // the quick cash button, as the cashier presses it (it brings the totals up to date first)
        activity.findViewById<View>(R.id.buttonEfectivo2).performClick()
    }

    /**
     * A full path: a login, then the screen, then one cash sale written to the database.
     */
    @Test
    fun theSalesScreenComesUpAfterALogin() = pantallaDeVentas { activity ->
        // the generic customer is loaded in the background and shown
        assertEquals("C1", activity.ventaViewModel.cliente.id)
        assertNotNull(activity.findViewById<TextView>(R.id.textViewTotal))

        // a product and the quick cash button: the sale is saved and paid in cash
        venderCafeEnEfectivo(activity)
        // (the screen clears idventa once the sale is done: wait on the cash movement that the sale writes)
        esperar("no sale saved") { db.movcajaDao().traerParaCargarEnApi().isNotEmpty() }
        // single() also fails if the sale wrote more than one movement.
        val mov = db.movcajaDao().traerParaCargarEnApi().single()
        // The quick cash button records the payment condition as EFECTIVO, for the 150.0 price of
        // the product.
        assertEquals("EFECTIVO", mov.scondpago)
        assertEquals(150.0, mov.rimporte, 0.001)
    }

    /** A cash sale, then REIMPRIMIR: the print chooser it opens. */
    private fun elegidorDeReimpresion(activity: VentasTabletActivity): Dialog {
        // The reprint button is only pressed once the sale's cash movement exists.
        venderCafeEnEfectivo(activity)
        esperar("no sale saved") { db.movcajaDao().traerParaCargarEnApi().isNotEmpty() }
        activity.findViewById<View>(R.id.buttonReimprimirUltimoTicket).performClick()
        // The chooser is recognised by its cardCancelar view, so an earlier dialog that is still
        // the latest one does not count.
        esperar("no print chooser") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.cardCancelar) != null }
        // The same dialog the wait found, since no dialog opens in between.
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Cancelar must dismiss the chooser.
     */
    @Test
    fun cancelarClosesTheReprintChooser() = pantallaDeVentas { activity ->
        val chooser = elegidorDeReimpresion(activity)
        chooser.findViewById<View>(R.id.cardCancelar).performClick()
        // Runs the dismissal, which may be posted, before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(chooser.isShowing)
    }

    /**
     * At mdpi 1 dp is 1 px, so in this landscape 800x600 dp configuration heightPixels is 600, the
     * limit each card's bottom edge is checked against.
     */
    @Test
    @Config(qualifiers = "w800dp-h600dp-land-mdpi")
    fun eachReprintCardHoldsItsIconAndTextOnScreen() = pantallaDeVentas { activity ->
        val chooser = elegidorDeReimpresion(activity)
        // Each triple holds a card, its icon and its label, in the order the chooser shows them.
        val tarjetas = listOf(Triple(R.id.cardCancelar, R.id.ivCancelar, R.id.labelCancelar), Triple(R.id.cardImprimir, R.id.ivImprimir, R.id.labelImprimir),
            Triple(R.id.cardNoImprimir, R.id.ivNo, R.id.labelNo), Triple(R.id.cardPDF, R.id.ivPDF, R.id.labelGenerar), Triple(R.id.cardQR, R.id.ivQR, R.id.labelQR))
        for ((tarjeta, icono, texto) in tarjetas) {
            val card = chooser.findViewById<View>(tarjeta)
            // generateSequence walks from the view's parent up the tree until parent is null; the
            // card must be one of those ancestors, compared by identity.
            for (id in listOf(icono, texto)) assertTrue(card.resources.getResourceEntryName(id) + " is not inside its card",
                generateSequence(chooser.findViewById<View>(id).parent) { it.parent }.any { it === card })
            // Bottom edge = the card's top y on screen + its height. Example: a card whose top is
            // at 520 with a height of 90 ends at 610, which is above the 600 limit and fails.
            val fondo = IntArray(2).also { card.getLocationOnScreen(it) }[1] + card.height
            assertTrue(card.resources.getResourceEntryName(tarjeta) + " ends at $fondo", fondo <= card.resources.displayMetrics.heightPixels)
        }
        // The labels, read in the same card order, must match these texts exactly.
        assertEquals(listOf("Cancelar", "Imprimir", "No imprimir", "PDF", "QR"), tarjetas.map { chooser.findViewById<TextView>(it.third).text.toString() })
    }

    /**
     * With 20 tables the tables bar is shown.
     */
    @Test
    fun withTablesTheTablesBarLeavesTheProductsInView() = pantallaDeVentas(mesas = 20) { activity ->
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.mesasStatusBar).visibility)
        // the bar is a thin strip: the product grid below it has room
        assertTrue(activity.findViewById<View>(R.id.rvCardItem).height > 0)
    }

    /**
     * The screen opens with an empty customers table, so the customers arrive after it is already
     * running.
     */
    @Test
    fun theCustomerPickerListsTheCustomersAndPicksOne() = pantallaDeVentas(conClienteGenerico = false) { activity ->
        // the screen opened before any customer was there; then the first sync brings two
        runBlocking {
            // Both rows are written after the screen opened; the screen has to pick them up on its
            // own.
            db.clientesDao().insertarCliente(Clientes(id = "C1", idempresa = "E1", scodcliente = "1", srazonsocial = "CONSUMIDOR FINAL",
                scondicioniva = "Consumidor Final", bactivo = "T", rtopedescuento = 0.0))
            db.clientesDao().insertarCliente(Clientes(id = "C2", idempresa = "E1", scodcliente = "2", srazonsocial = "MARIA GOMEZ",
                scondicioniva = "Responsable Inscripto", bactivo = "T", rtopedescuento = 0.0))
        }
        // clientes is the screen's own list, so the wait ends only when the screen has seen both
        // rows.
        esperar("the customers did not reach the screen") { activity.clientes.size == 2 }
        // a tap on the customer's name opens the picker
        val nombre = activity.findViewById<TextView>(R.id.tvCliente)
        // A down and an up event at (1, 1), inside the view, 50 ms apart, sent straight to the
        // view as a tap.
        val t = SystemClock.uptimeMillis()
        nombre.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        nombre.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // The picker is a PopupWindow, found through the shadow application and not among the
        // dialogs.
        val picker = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(picker.isShowing)
        // The adapter of the customer list; its itemCount follows the search filter.
        val filas = picker.contentView.findViewById<RecyclerView>(R.id.rvClientes).adapter!!
        assertEquals(2, filas.itemCount)
        // a name and Enter pick the customer that matches
        val buscar = picker.contentView.findViewById<EditText>(R.id.editTextBuscar)
        // The lower-case "maria" still leaves MARIA GOMEZ, so the filter does not depend on case;
        // 1 of the 2 rows remains.
        buscar.setText("maria")
        assertEquals(1, filas.itemCount)
        // Done on the search box picks the only row that is left.
        buscar.onEditorAction(EditorInfo.IME_ACTION_DONE)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(picker.isShowing)
        // The pick reaches both the view model and the name shown on the screen.
        assertEquals("C2", activity.ventaViewModel.cliente.id)
        assertEquals("MARIA GOMEZ", nombre.text.toString())
    }

    /**
     * The ticket is received by a local socket that stands where a network printer would, and its
     * bytes are checked afterwards.
     */
    @Test
    fun aQuickCashSaleIsPrintedOnTheNetworkPrinter() {
        // Filled by the reader thread and read once the socket is closed.
        val recibido = ByteArrayOutputStream()
        ServerSocket(9100, 5, InetAddress.getByName("127.0.0.1")).use { impresora ->
            val lector = thread { runCatching { impresora.accept().use { it.getInputStream().copyTo(recibido) } } }
            pantallaDeVentas { activity ->
                // a network ESC/POS printer as the settings store it, and the ticket printed "normal"
                LocalPOS.getLocalPOS().impresoras = ListaImpresoraConfig().apply { add(ImpresoraConfig().apply {
                    id = "I1"; sNombre = "Caja"; sTipo = "generica1"; sConexion = "wifi"; sPapel = "80mm"; sWIFI = "127.0.0.1" }) }
                // Stores the list that was just set on LocalPOS.
                LocalPOS.getLocalPOS().guardarImpresoras(context)
                // The default preferences choose printer I1 and the "normal" print mode; commit
                // stores them before the sale starts.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("printer", "I1").putString("print", "normal").commit()

                venderCafeEnEfectivo(activity)
                // the spooler that the sale starts, run as the system runs a started service
                var spooler: Intent? = null
                // nextStartedService removes each intent as it returns it, so every round looks at
                // new starts until one is aimed at POSBerryPrinterService.
                esperar("the sale started no spooler") {
                    spooler = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
                        ?.takeIf { it.component?.className == POSBerryPrinterService::class.java.name }
                    spooler != null
                }
                // Robolectric does not run started services by itself, so the spooler is created
                // and its start command is delivered here, with flags 0 and startId 1.
                val servicio = Robolectric.buildService(POSBerryPrinterService::class.java, spooler).create().startCommand(0, 1)
                // The reader thread ends once the spooler has closed its connection, so the whole
                // ticket is in recibido.
                esperar("no ticket at the printer") { !lector.isAlive }
                // Destroying the service ends its work before the database is checked and the
                // socket is closed.
                servicio.destroy()
                // and the sale is saved, paid in cash
                assertEquals(listOf("EFECTIVO" to 150.0), db.movcajaDao().traerParaCargarEnApi().map { it.scondpago to it.rimporte })
            }
        }
        // ISO-8859-1 maps each byte to one character, so the ESC/POS control bytes decode without
        // errors and the text around them can be searched.
        val ticket = recibido.toString(Charsets.ISO_8859_1.name())
        // One or more spaces may stand between Total and the amount, so the check does not depend
        // on the padding of the line.
        assertTrue(ticket, ticket.contains("CAFE") && Regex("Total +150.00").containsMatchIn(ticket))
    }

    /**
     * A delivery opened with FACTURAR_DELIVERY must keep its order id and its line, even when a
     * clearing finishes after the order was loaded.
     */
    @Test
    fun aDeliveryOpenedToBeInvoicedKeepsItsLinesAndItsId() {
        // Action and Value are the extras the screen reads to open delivery D1 for invoicing.
        val facturar = Intent(context, VentasTabletActivity::class.java).putExtra("Action", "FACTURAR_DELIVERY").putExtra("Value", "D1")
        // Counted down right after the screen has opened; until then, customer lookups made off
        // the main thread are held back.
        val abierta = CountDownLatch(1)
        pantallaDeVentas(intent = facturar, abrir = { abre ->
            // the generic customer looked up off the main thread (as a clearing does) is answered once the screen has
            // opened and taken the order: a clearing then ends last, as it did in some runs
            db.close()
            db = Room.inMemoryDatabaseBuilder(context, POSBerryRoomDatabase::class.java).allowMainThreadQueries().setQueryCallback({ sql, _ ->
                if (sql.contains("scodcliente =") && Looper.myLooper() == null) abierta.await(5, TimeUnit.SECONDS) }, { it.run() }).build()
            POSBerryRoomDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, db)
            runBlocking {
                // These rows go into the database swapped in just above. Its query callback runs
                // inline ({ it.run() }) on the thread making the query, so a lookup by scodcliente
                // from a thread without a Looper waits there until abierta is counted down, for at
                // most 5 seconds.
                db.clientesDao().insertarCliente(Clientes(id = "C1", idempresa = "E1", scodcliente = "1", srazonsocial = "CONSUMIDOR FINAL",
                    scondicioniva = "Consumidor Final", bactivo = "T", rtopedescuento = 0.0))
                db.productosDao().reemplazarItem(Productos(id = "P1", idempresa = "E1", scodproducto = "P1", snombre = "CAFE", rpreciou = 150.0, rtopedescuento = 0.0))
                // The order the intent names: id D1, for customer C1.
                db.pedidosDao().reemplazarItem(Pedidos(id = "D1", idempresa = "E1", idcliente = "C1", itipo = 2, iestado = 1))
                // One line of 2 units at 150.0, with rneto 300.0, which the test expects to find
                // in the cart.
                db.pedidositemsDao().reemplazarItem(Pedidositems(id = "L1", idpedido = "D1", idempresa = "E1", idnumlinea = 1, idproducto = "P1", snombre = "CAFE",
                    rcantidad = 2.0, rpreciou = 150.0, rneto = 300.0, rdescuentos = 0.0, rimpuestos = 0.0, rporciva = 0.0, rcostou = 0.0))
            }
            abre(); abierta.countDown()
        }) { activity ->
            esperar("the order's line did not load") { activity.ventaViewModel.renglones.size == 1 && activity.calculoTotalesJob?.isActive != true }
            // The extra 500 ms and idle give a late clearing time to run, so the checks below
            // would see a cart it had emptied.
            Thread.sleep(500); shadowOf(Looper.getMainLooper()).idle()
            // The screen still holds the delivery's id after everything has run.
            assertEquals("D1", activity.ventaViewModel.idDelivery)
            assertEquals(listOf("CAFE" to 2.0), activity.ventaViewModel.renglones.map { it.snombre to it.rcantidad })
        }
    }

    /**
     * The general discount is typed on the dialog's keypad and applied to the totals.
     */
    @Test
    fun theGeneralDiscountIsTypedOnItsKeypad() = pantallaDeVentas { activity ->
        activity.agregarItem(Productos(id = "P1", idempresa = "E1", scodproducto = "P1", snombre = "CAFE",
            rpreciou = 200.0, rtopedescuento = 100.0, rstock = 10.0), pesar = false, mostrarPopupOpcionales = false)
        // The dialog is called directly rather than through a button.
        activity.dialogoDescuentoGeneral(activity)
        val dialogo = ShadowDialog.getLatestDialog()
        // Pressing 1 and then 5 builds the text "15", one digit at a time.
        listOf(R.id.button1, R.id.button5).forEach { dialogo.findViewById<Button>(it).performClick() }
        assertEquals("15", dialogo.findViewById<TextView>(R.id.etDiscount).text.toString())
        // Accepting closes the dialog and starts a totals recalculation; the wait below lets that
        // job finish.
        dialogo.findViewById<Button>(R.id.btnAceptar).performClick()
        esperar("the totals were not recalculated") { activity.calculoTotalesJob?.isActive != true }
        assertFalse(dialogo.isShowing)
        // Worked numbers: 15% of 200.0 is 30.0, so the total is 200.0 − 30.0 = 170.0.
        assertEquals(15.0, activity.ventaViewModel.descuentoPorc, 0.001)
        assertEquals(170.0, activity.ventaViewModel.totales.total, 0.001)
    }

    /**
     * After the screen is paused and resumed, its USB permission receiver must still get the
     * reply.
     */
    @Test
    fun theUsbPermissionReplyIsHeardAfterAnotherScreenWasOnTop() = pantallaDeVentas { activity ->
        // the charge screen covers the sales screen and closes again (a device calls no onServiceDisconnected on unbind)
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false)
        // The same lifecycle order a covering screen causes: pause and stop, then restart, start
        // and resume.
        InstrumentationRegistry.getInstrumentation().apply { callActivityOnPause(activity); callActivityOnStop(activity)
            callActivityOnRestart(activity); callActivityOnStart(activity); callActivityOnResume(activity) }
        // setPackage sends the broadcast only to this app's receivers.
        context.sendBroadcast(Intent("com.rallenix.posberry.USB_PERMISSION_VENTA").setPackage(context.packageName))
        // Delivers the broadcast and runs the dialog it opens.
        shadowOf(Looper.getMainLooper()).idle()
        // The standard message view of the latest dialog; null if no dialog or no message is
        // showing.
        val aviso = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        assertEquals("No dio los permisos necesarios para el USB", aviso)
    }

    /**
     * A cash close printed through the driver app must carry the close report as text.
     */
    @Test
    fun theCashCloseSentToThePosPrinterDriverHoldsTheClose() = pantallaDeVentas { activity ->
        LocalPOS.getLocalPOS().impresoras = ListaImpresoraConfig().apply { add(ImpresoraConfig().apply {
            // The printer type posprinterdriver sends prints to the driver app; it needs no
            // connection fields.
            id = "I1"; sNombre = "Caja"; sTipo = "posprinterdriver"; sPapel = "80mm" }) }
        // Makes I1 the selected printer.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("printer", "I1").commit()
        // The cash box to be closed, with 150.0 in cash; the report is built from this object.
        activity.ventaViewModel.cajas = Cajas(id = "K1", idempresa = "E1", finicio = "2024-05-02T12:00:00Z", rsaldoinicial = 0.0,
            rtotefectivo = 150.0, rtottarjetas = 0.0, rtotacredito = 0.0, rtotmovcaja = 0.0, rdiferencia = 0.0)
        activity.imprimirCierreDeCaja()
        // Gathers every started activity; nextStartedActivity removes each one it returns, so none
        // is lost between polls.
        val iniciadas = mutableListOf<Intent>()
        esperar("nothing sent to the driver") {
            // Drains all activities started since the last round into iniciadas.
            generateSequence { shadowOf(activity).nextStartedActivity }.forEach { iniciadas += it }
            iniciadas.any { it.`package` == "com.fidelier.posprinterdriver" }
        }
        // single() also fails if the report was sent to the driver more than once.
        val envio = iniciadas.single { it.`package` == "com.fidelier.posprinterdriver" }
        // The report goes to the driver as EXTRA_TEXT; the intent is included in the failure
        // message.
        assertTrue(envio.toString(), envio.getStringExtra(Intent.EXTRA_TEXT)!!.contains("CIERRE DE CAJA"))
    }

    /**
     * An electronic invoice printed on the IPosPrinter must show its CAE.
     */
    @Test
    fun anElectronicInvoiceOnTheIposPrinterShowsItsCae() = pantallaDeVentas { activity ->
        LocalPOS.getLocalPOS().apply { iTipo = 3; cuit = "20111111112"; condicionIVA = "Responsable Inscripto" }
        // A sale carrying CAE 74123456789012, which the printout must show.
        activity.ventaViewModel.venta = Ventas(id = "V1", idempresa = "E1", idtipodoc = "FCB", idpv = 1, idnumdoc = 7, idcliente = "C1",
            fdocumento = "2024-05-02T12:00:00Z", rtotneto = 0.0, rtotbruto = 0.0, scondventa = "CDO", cae = "74123456789012",
            caefchvto = "20240512", idsucursal = 1, iddeposito = 1, iaplicstock = 1)
        // Every text passed to printSpecifiedTypeText, in order.
        val textos = mutableListOf<String>()
        // A dynamic proxy implements IPosPrinterService. Each call goes to this lambda, which
        // records the text of printSpecifiedTypeText, returns 0 from methods that return int and
        // returns null from the rest.
        val impresora = Proxy.newProxyInstance(IPosPrinterService::class.java.classLoader, arrayOf(IPosPrinterService::class.java)) { _, m, args ->
            if (m.name == "printSpecifiedTypeText") textos += args[0] as String
            if (m.returnType == Int::class.javaPrimitiveType) 0 else null }
        // The proxy takes the place of the bound printer service in the activity's private field.
        VentasTabletActivity::class.java.getDeclaredField("mIPosPrinterService").apply { isAccessible = true }.set(activity, impresora)
        // runBlocking runs the suspend print to its end before the texts are checked.
        runBlocking { activity.imprimirIPosPrinter() }
        // The CAE line must be one whole text, ending in a newline.
        assertTrue(textos.toString(), "CAE Nro: 74123456789012\n" in textos)
    }

    @Test
    fun theSpoolerCheckStopsWhenTheScreenIsClosed() {
        // Set inside the body, so the screen can still be checked after pantallaDeVentas has
        // closed it.
        lateinit var pantalla: VentasTabletActivity
        // pantallaDeVentas returns only after use has closed the controller, so the check below
        // looks at a screen that has been shut down.
        pantallaDeVentas { pantalla = it }
        // (a runnable posted on a handler is a message with what 0)
        assertFalse(pantalla.spoolerHandler.hasMessages(0))
    }
}
