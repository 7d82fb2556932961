/*
 * Opens a register with a float of 500, records two cash sales through VentaViewModel, then
 * launches InformesActivity and reads the rows of its report list for two positions of the report
 * spinner. The local helper filas picks a report and reads rows until they appear and differ from
 * the previous read, which is kept in anterior. This way the second report is not mistaken for the
 * first one still on screen. Each row is read as its name, count and total texts joined by single
 * spaces.
 */
package com.rallenix.posberry.caja

import android.os.Looper
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.ventastablet.Tarjetas
import com.rallenix.posberry.database.usarBaseEnMemoria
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

/** The open register's reports, computed from its sales: the financial report and the sales by operator. */
@RunWith(RobolectricTestRunner::class)
class InformesActivityTest {

    @Test
    fun theReportsOfTheOpenRegisterCountItsSales() {
        val app = RuntimeEnvironment.getApplication()
        // The customer and product below carry idempresa "E1", matching idEmpresa here, and
        // usuario is the operator name the second report is checked for.
        LocalPOS.getLocalPOS(app).apply { dominio = "informes"; usuario = "caja1@demo"; idPV = 1; idEmpresa = "E1"; iTipo = 0 }
        usarBaseEnMemoria(app)
        runBlocking {
            // Opening float of 500; the 350 looked for below is only the two sales, 250 + 100.
            Globales.abrirCaja(app, 500.0)
            // two cash sales, paid as the sales screen's quick cash button pays them
            for (precio in listOf(250.0, 100.0)) VentaViewModel(app, false).apply {
                cliente = Clientes(id = "C1", idempresa = "E1", scodcliente = "1", srazonsocial = "Consumidor Final", rtopedescuento = 0.0)
                imprimirFE = false
                agregarItem(Productos(id = "A", idempresa = "E1", scodproducto = "A", snombre = "A", rpreciou = precio, rtopedescuento = 0.0, rstock = 10.0))
                tarjetas.add(Tarjetas().apply { tipo = "efectivo"; nombre = "Efectivo"; codigo = "EFE"; total = precio; totalConCoeficiente = precio })
            }.prepararVenta("CDO", app, false)
        }
        // the device has no iPOS printer service
        shadowOf(app).declareActionUnbindable("com.iposprinter.iposprinterservice.IPosPrintService")
        val activity = Robolectric.buildActivity(InformesActivity::class.java).setup().get()
        val lista = activity.findViewById<RecyclerView>(R.id.recyclerViewInformes)
        fun filas(posicion: Int): List<String> {
            activity.findViewById<Spinner>(R.id.spinnerReports).setSelection(posicion)
            var filas = emptyList<String>()
            val fin = System.currentTimeMillis() + 10_000
            // Keeps reading while the list is empty or still shows the last report's rows; the
            // assertTrue fails the test once the 10 s deadline passes.
            while (filas.isEmpty() || filas == anterior) {
                assertTrue("timed out", System.currentTimeMillis() < fin)
                shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
                // Measure and layout are run by hand so the RecyclerView creates its child views;
                // without them childCount stays 0.
                lista.measure(800, 2000); lista.layout(0, 0, 800, 2000)
                filas = (0 until lista.childCount).map { i -> lista.getChildAt(i).let { v ->
                    listOf(R.id.textViewNombreInforme, R.id.textViewCantidadInforme, R.id.textViewTotalInforme)
                        .joinToString(" ") { v.findViewById<TextView>(it).text.toString() } } }
            }
            // Stored so the next call waits for the new report's rows instead of returning the old
            // ones.
            anterior = filas
            return filas
        }
        val financiero = filas(0)
        // The cash row must show a count of 2 sales and a total containing 350 (250 + 100).
        assertTrue(financiero.toString(), financiero.any { it.startsWith("Efectivo 2 ") && it.contains("350") })
        // Position 2 is the sales by operator; exactly one row for caja1@demo with 2 sales
        // totalling 350.
        assertEquals(1, filas(2).count { it.startsWith("caja1@demo 2 ") && it.contains("350") })
    }

    /**
     * Starts empty, so the first call to filas only waits for rows to appear.
     */
    private var anterior = emptyList<String>()
}
