/*
 * Runs the cash-register screens against an in-memory Room database set up by usarBaseEnMemoria,
 * with LocalPOS set to domain "demo", point of sale 1 and company "E1" before each test, and the
 * database instance destroyed after it. A caja is opened through Globales.abrirCaja, sales and
 * cash movements are added through VentaViewModel and NuevoMovimientoDeCajaActivity, and
 * CierreDeCajaActivity is driven through its count field, accept button and confirmation dialog.
 * Background work is awaited with hasta, and the assertions read the closed and reopened caja rows
 * and their movements from cajasDao.
 */
package com.rallenix.posberry.caja

import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.Spinner
import androidx.preference.PreferenceManager
import com.google.android.material.switchmaterial.SwitchMaterial
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.configuracion.ListaImpresoraConfig
import java.net.InetAddress
import java.net.ServerSocket
import java.util.Collections
import com.rallenix.posberry.componentes.NumericEditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.ListaTiposmovcaja
import com.rallenix.posberry.data.Tiposmovcaja
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.Tarjetas
import com.rallenix.posberry.database.usarBaseEnMemoria
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CajaTest {
    private lateinit var app: Application
    private lateinit var db: POSBerryRoomDatabase

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS(app).apply { dominio = "demo"; usuario = "caja1@demo"; idPV = 1; idEmpresa = "E1"; iTipo = 0 }
        db = usarBaseEnMemoria(app)
    }

    @After
    fun tearDown() {
        POSBerryRoomDatabase.destroyInstance()
    }

    /**
     * Unlike the polling loops that simply stop, hasta fails with "timed out" after 10 seconds, so
     * a condition that never holds stops the test at that point.
     */
    private fun hasta(condicion: () -> Boolean) {
        val limite = System.currentTimeMillis() + 10_000
        while (!condicion()) {
            assertTrue("timed out", System.currentTimeMillis() < limite)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A cash sale of 250 in a caja opened with 1000, then the closing screen with [contado] counted. */
    private fun cerrarConVentaEnEfectivo(contado: String): String = runBlocking {
        // The caja opens with a balance of 1000, and the sale below adds 250 in cash.
        Globales.abrirCaja(app, 1000.0)
        val idcaja = db.cajasDao().traerCajaAbierta(1)!!
        // paid the way the sales screen's quick cash button adds the payment
        val vm = VentaViewModel(app, false).apply {
            cliente = Clientes(id = "C1", idempresa = "E1", scodcliente = "1", srazonsocial = "Consumidor Final", rtopedescuento = 0.0)
            imprimirFE = false
            agregarItem(Productos(id = "A", idempresa = "E1", scodproducto = "A", snombre = "A", rpreciou = 250.0, rtopedescuento = 0.0, rstock = 10.0))
            tarjetas.add(Tarjetas().apply { tipo = "efectivo"; nombre = "Efectivo"; codigo = "EFE"; total = 250.0; totalConCoeficiente = 250.0 })
        }
        // The sale is recorded before the closing screen is built, so the screen's totals include
        // its cash.
        vm.prepararVenta("CDO", app, false)
        cerrar(contado)
        // Returns the id of the caja that was open, which the closing replaces with a new one.
        idcaja
    }

    /** The closing screen with [contado] counted, confirmed; gives the cash movements its list shows. */
    private fun cerrar(contado: String): List<String> =
        Robolectric.buildActivity(CierreDeCajaActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // A non-empty date text shows that the screen has loaded its caja.
            hasta { activity.findViewById<TextView>(R.id.textViewFecha).text.isNotEmpty() }
            val lista = activity.findViewById<RecyclerView>(R.id.recyclerview)
            // Reads the text of each movement row the RecyclerView has laid out, before the
            // closing is confirmed.
            val movimientos = (0 until lista.childCount).map { lista.getChildAt(it).findViewById<TextView>(R.id.textViewTexto).text.toString() }
            activity.findViewById<NumericEditText>(R.id.editTextTotalEnBilletes).setText(contado)
            activity.findViewById<Button>(R.id.buttonAceptar).performClick()
            // Pressing accept opens a confirmation dialog; its btnAceptar confirms the closing.
            ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnAceptar).performClick()
            hasta { activity.isFinishing }
            movimientos
        }

    @Test
    fun closingTheCashRegisterCountsTheCashSalesAndOpensTheNextOne() {
        // The count 1250 is the 1000 opening balance plus the 250 cash sale.
        val idcaja = cerrarConVentaEnEfectivo("1250")

        val cerrada = db.cajasDao().traerCaja(idcaja)
        assertTrue(cerrada.fcierre != null)
        assertEquals(250.0, cerrada.rtotefectivo, 0.001)
        assertEquals(1250.0, cerrada.rsaldofinal!!, 0.001)
        // 1250 counted minus the expected 1000 + 250 leaves a difference of 0.
        assertEquals(0.0, cerrada.rdiferencia, 0.001)
        val nueva = db.cajasDao().traerCajaAbierta(1)!!
        assertNotEquals(idcaja, nueva)
        // The new caja opens with the final balance of the one just closed.
        assertEquals(1250.0, db.cajasDao().traerCaja(nueva).rsaldoinicial, 0.001)
    }

    @Test
    fun theClosingsConfirmationReadsTitleThenMessageThenItsTwoButtonsInARow() = runBlocking {
        Globales.abrirCaja(app, 1000.0)
        Robolectric.buildActivity(CierreDeCajaActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            hasta { activity.findViewById<TextView>(R.id.textViewFecha).text.isNotEmpty() }
            activity.findViewById<NumericEditText>(R.id.editTextTotalEnBilletes).setText("1000")
            activity.findViewById<Button>(R.id.buttonAceptar).performClick()
            val dialogo = ShadowDialog.getLatestDialog()
            shadowOf(Looper.getMainLooper()).idle()
            val (titulo, mensaje) = listOf(R.id.tvTitulo, R.id.tvMessage).map { dialogo.findViewById<TextView>(it) }
            val (cancelar, aceptar) = listOf(R.id.btnCancelar, R.id.btnAceptar).map { dialogo.findViewById<Button>(it) }
            // Vertical screen position of each view, used to check the reading order of the
            // dialog.
            val y = listOf(titulo, mensaje, cancelar, aceptar).map { v -> IntArray(2).also { v.getLocationOnScreen(it) }[1] }
            // Title above message above the buttons, both buttons on one row, with cancel to the
            // left of accept.
            assertTrue("$y", y[0] < y[1] && y[1] < y[2] && y[2] == y[3] && cancelar.right < aceptar.left)
            // The title is drawn in a larger text size than the message.
            assertTrue(titulo.textSize > mensaje.textSize)
        }
    }

    @Test
    fun aShortageAtTheClosingIsRecordedAsACashMovement() = runBlocking {
        db.tiposmovcajaDao().insertarTiposmovcaja(ListaTiposmovcaja().apply {
            // The shortage movement recorded at the closing takes this FALTANTE type.
            add(Tiposmovcaja(id = "F", idempresa = "E1", stipomovcaja = "FALTANTE", isumaresta = -1, itipo = 3))
        })
        // 1200 counted against the expected 1000 + 250 = 1250.
        val idcaja = cerrarConVentaEnEfectivo("1200")

        val cerrada = db.cajasDao().traerCaja(idcaja)
        // 1200 - 1250 = -50.
        assertEquals(-50.0, cerrada.rdiferencia, 0.001)
        assertEquals(1200.0, cerrada.rsaldofinal!!, 0.001)
        val faltante = db.cajasDao().obtenerMovCaja(idcaja, 1).single()
        assertEquals("FALTANTE", faltante.sTipoMovCaja)
        // The movement carries the same -50 as the caja's difference.
        assertEquals(-50.0, faltante.saldo!!, 0.001)
    }

    @Test
    fun aZClosingWithTheFiscalPrinterUnreachableStillClosesWithoutACrash() = runBlocking {
        // Exceptions thrown on any thread are collected here instead of being handled by the
        // previous handler, which is put back in finally.
        val fallos = Collections.synchronizedList(mutableListOf<Throwable>())
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> fallos += e }
        // The port is bound and then released at once, so connections to it are refused.
        val puerto = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }   // nothing listens there
        LocalPOS.getLocalPOS().apply {
            iTipo = 2
            // iTipo 2 with a single printer "IF" of type hasar2dagen at the dead address; the
            // "printer" preference below selects it.
            impresoras = ListaImpresoraConfig().apply { add(ImpresoraConfig().apply { id = "IF"; sTipo = "hasar2dagen"; sWIFI = "127.0.0.1:$puerto" }) }
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("printer", "IF").commit()
        try {
            Globales.abrirCaja(app, 100.0)
            val idcaja = db.cajasDao().traerCajaAbierta(1)!!
            Robolectric.buildActivity(CierreDeCajaActivity::class.java).setup().use { controller ->
                val activity = controller.get()
                hasta { activity.findViewById<TextView>(R.id.textViewFecha).text.isNotEmpty() }
                // Switching on the Z closing makes the closing try the fiscal printer.
                activity.findViewById<SwitchMaterial>(R.id.switchCierreZ).isChecked = true
                activity.findViewById<NumericEditText>(R.id.editTextTotalEnBilletes).setText("100")
                activity.findViewById<Button>(R.id.buttonAceptar).performClick()
                ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnAceptar).performClick()
                hasta { activity.isFinishing }
            }
            // Waits until the caja row has a closing date, since the activity can finish before
            // that date is stored.
            hasta { db.cajasDao().traerCaja(idcaja).fcierre != null }
            Thread.sleep(300)   // the Z report's reply is read on an IO thread
            // No thread threw while the printer could not be reached.
            assertEquals(emptyList<Throwable>(), fallos.toList())
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
            // Turns LocalPOS back to iTipo 0 with no printers, so later tests do not try the
            // fiscal printer.
            LocalPOS.getLocalPOS().apply { iTipo = 0; impresoras = ListaImpresoraConfig() }
        }
    }

    /**
     * Opens the new-movement screen, picks the type by its text, enters the amount and accepts. It
     * returns the sum of the open caja's movements and the type of its only movement, or null when
     * there is none or more than one.
     */
    private fun movimiento(monto: String, tipo: String): Pair<Double, String?> = runBlocking {
        val idcaja = db.cajasDao().traerCajaAbierta(1)!!
        Robolectric.buildActivity(NuevoMovimientoDeCajaActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val spinner = activity.findViewById<Spinner>(R.id.spinnerTiposMovCaja)
            hasta { spinner.adapter != null }
            // Selects the first item equal to the type name; first throws NoSuchElementException
            // if no item matches.
            spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it) == tipo })
            activity.findViewById<NumericEditText>(R.id.editTextMonto).setText(monto)
            activity.findViewById<Button>(R.id.buttonAceptar).performClick()
            // A finishing screen means the movement was taken; an enabled button on an open screen
            // means it was refused.
            hasta { activity.isFinishing || activity.findViewById<Button>(R.id.buttonAceptar).isEnabled }
        }
        val movs = db.cajasDao().obtenerMovCaja(idcaja, 1)
        (movs.sumOf { it.saldo ?: 0.0 }) to movs.singleOrNull()?.sTipoMovCaja
    }

    @Test
    fun aCashWithdrawalIsRecordedWithTheSignOfItsType() = runBlocking {
        Globales.abrirCaja(app, 1000.0)
        db.tiposmovcajaDao().insertarTiposmovcaja(ListaTiposmovcaja().apply {
            add(Tiposmovcaja(id = "1", idempresa = "E1", stipomovcaja = "INGRESO", isumaresta = 1, itipo = 0))
            add(Tiposmovcaja(id = "2", idempresa = "E1", stipomovcaja = "RETIRO", isumaresta = -1, itipo = 0))
            add(Tiposmovcaja(id = "3", idempresa = "E1", stipomovcaja = "AJUSTE", isumaresta = 0, itipo = 0))
        })
        // no amount, or an amount that its type turns into 0: nothing is stored
        assertEquals(0.0 to null, movimiento("", "RETIRO"))
        // AJUSTE has isumaresta 0, so 50 × 0 = 0 and nothing is stored.
        assertEquals(0.0 to null, movimiento("50", "AJUSTE"))
        // RETIRO has isumaresta -1, so 150 is stored as -150; it is the only movement, since the
        // two before it stored nothing.
        assertEquals(-150.0 to "RETIRO", movimiento("150", "RETIRO"))
    }

    @Test
    fun cashPaidInAndTakenOutBothCountAtTheClosing() = runBlocking {
        Globales.abrirCaja(app, 1000.0)
        val idcaja = db.cajasDao().traerCajaAbierta(1)!!
        db.tiposmovcajaDao().insertarTiposmovcaja(ListaTiposmovcaja().apply {
            add(Tiposmovcaja(id = "1", idempresa = "E1", stipomovcaja = "INGRESO", isumaresta = 1, itipo = 0))
            add(Tiposmovcaja(id = "2", idempresa = "E1", stipomovcaja = "RETIRO", isumaresta = -1, itipo = 0))
            // SOBRANTE is available for an overage, but with the exact count below no such
            // movement is made.
            add(Tiposmovcaja(id = "4", idempresa = "E1", stipomovcaja = "SOBRANTE", isumaresta = 1, itipo = 4))
        })
        movimiento("500", "INGRESO")
        movimiento("200", "RETIRO")
        // The list shows the two movements in the order they were entered.
        assertEquals(listOf("INGRESO", "RETIRO"), cerrar("1300"))   // the exact count: 1000 + 500 - 200
        // 1000 + 500 - 200 = 1300 expected and counted, so the difference is 0.
        assertEquals(0.0, db.cajasDao().traerCaja(idcaja).rdiferencia, 0.001)
    }
}
