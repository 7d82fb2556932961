/*
 * Stores two deletion reasons and two deleted lines stamped with the current time, then runs the
 * search in VerMotivosEliminacionActivity. An empty end date must stop the search with a toast.
 * With the prefilled date restored, the list must show both lines, each with its own reason's
 * name. The default time zone is set before each test and restored after, so "today" is reckoned
 * in the same zone as the stored times.
 */
package com.rallenix.posberry.motivoseliminacion

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Motivoseliminacion
import com.rallenix.posberry.data.Pedidositemseliminados
import com.rallenix.posberry.database.usarBaseEnMemoria
import com.rallenix.posberry.elegirDia15
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.TimeZone

/** The deleted-lines log: the lines deleted today, with the reason chosen for each; a day picked in the calendar fills its field. */
@RunWith(RobolectricTestRunner::class)
class VerMotivosEliminacionActivityTest {
    /**
     * Read when the test instance is built, before zonaDelComercio changes it.
     */
    private val zona = TimeZone.getDefault()
    @Before fun zonaDelComercio() = TimeZone.setDefault(TimeZone.getTimeZone("America/Argentina/Buenos_Aires"))
    @After fun restaurarZona() = TimeZone.setDefault(zona)

    @Test
    fun todaysDeletedLinesAreListedWithTheirReasons() {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS(app).dominio = "motivos"
        val db = usarBaseEnMemoria(app)
        runBlocking {
            db.motivoseliminacionDao().insert(Motivoseliminacion("M1", "Error de carga"))
            db.motivoseliminacionDao().insert(Motivoseliminacion("M2", "Cliente se arrepintió"))
            // as the sales screen logs a line deleted with a reason (EliminarItemPorPosicionSuspend.kt)
            for ((motivo, linea) in listOf("M1" to "CAFE", "M2" to "MEDIALUNA"))
                // nowString stamps both the deletion and the line's time, which places them inside
                // today's range.
                db.pedidositemseliminadosDao().replace(Pedidositemseliminados(linea, motivo, "caja1", "Vendedor Principal", 2,
                    Globales.nowString(), linea, Globales.nowString()))
        }
        val a = Robolectric.buildActivity(VerMotivosEliminacionActivity::class.java).setup().get()
        val hasta = a.findViewById<EditText>(R.id.etFechaHasta)
        // Keeps the end date the screen filled in, so it can be put back after the empty-field
        // check.
        val manana = hasta.text.toString()
        hasta.setText("")
        a.findViewById<View>(R.id.btnBuscar).performClick()
        assertEquals("Por favor, ingrese ambas fechas.", ShadowToast.getTextOfLatestToast())

        hasta.setText(manana)
        // 550 ms clears that window with a 50 ms margin.
        Thread.sleep(550)   // the button ignores a second press within 500 ms
        a.findViewById<View>(R.id.btnBuscar).performClick()
        val rv = a.binding.rvVerMotivos
        val fin = System.currentTimeMillis() + 10_000
        // The deadline is checked inside the loop, so a list that never fills fails the test
        // instead of hanging it.
        while (rv.adapter?.itemCount != 2) { assertTrue(System.currentTimeMillis() < fin); shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // Measuring and laying out the list binds its view holders, which
        // findViewHolderForAdapterPosition needs.
        rv.measure(800, 1200); rv.layout(0, 0, 800, 1200)
        val filas = (0 until 2).map { i -> rv.findViewHolderForAdapterPosition(i)!!.itemView.let {
            it.findViewById<TextView>(R.id.tvLinea).text.toString() to it.findViewById<TextView>(R.id.tvMotivos).text.toString() } }
        // Compared as sets, so the order of the rows does not matter.
        assertEquals(setOf("CAFE" to "Error de carga", "MEDIALUNA" to "Cliente se arrepintió"), filas.toSet())
        assertEquals(elegirDia15(a, hasta), hasta.text.toString())
    }
}
