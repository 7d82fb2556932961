/*
 * Opens SettingsActivity on an 800 × 600 dp landscape mdpi screen. Its helper abrir clicks a row
 * of the preference list by title and returns the rows of the list that opens. One test checks
 * that the general and sales rows are each shorter than a fifth of the content height and show the
 * title above the summary. The other scrolls to the last row of the sales and main lists, checks
 * that it ends inside the window, and opens it.
 */
package com.rallenix.posberry.configuracion

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The settings screens list their preferences as rows: several at once, each title above its summary. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h600dp-land-mdpi")
class SettingsActivityTest {
    /** Taps the row titled [titulo] and returns the rows of the list it opens. */
    private fun abrir(a: SettingsActivity, titulo: Int): List<View> {
        // Only rows currently laid out are searched, so the title must be in view. If no row
        // matches, first() throws.
        val lista = a.findViewById<RecyclerView>(androidx.preference.R.id.recycler_view)!!
        (0 until lista.childCount).map { lista.getChildAt(it) }
            .first { it.findViewById<TextView>(android.R.id.title).text == a.getString(titulo) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Looked up again after the click, so the rows returned come from the list now on screen.
        val filas = a.findViewById<RecyclerView>(androidx.preference.R.id.recycler_view)!!
        // Counts only laid-out children, not every preference in the adapter.
        return (0 until filas.childCount).map { filas.getChildAt(it) }
    }

    @Test
    fun generalAndSalesSettingsShowRowsWithTheTitleAboveTheSummary() {
        Robolectric.buildActivity(SettingsActivity::class.java).setup().use { c ->
            val a = c.get()
            // Read before any list opens. It is the reference for the row-height limit.
            val alto = a.findViewById<View>(android.R.id.content)!!.height
            val generales = abrir(a, R.string.configuracion_general)
            assertEquals(2, generales.size)   // offline mode and screen lock, both in view
            // Goes back to the main list, because abrir searches the current list for the sales
            // title.
            a.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            for (fila in generales + abrir(a, R.string.configuracion_de_ventas)) {
                // With the 600 dp height at mdpi, a row must stay under a fifth of whatever height
                // the content view got.
                assertTrue("row ${fila.height} of $alto", fila.height < alto / 5)
                val resumen = fila.findViewById<TextView>(android.R.id.summary)
                // Hidden summaries are skipped, since their position means nothing.
                if (resumen.visibility == View.VISIBLE) assertTrue(fila.findViewById<View>(android.R.id.title).bottom <= resumen.top)
            }
        }
    }

    @Test
    fun theLastRowsOfTheMainAndSalesSettingsScrollIntoViewAndOpen() {
        Robolectric.buildActivity(SettingsActivity::class.java).setup().use { c ->
            val a = c.get()
            fun ultimaFila(): View {
                val lista = a.findViewById<RecyclerView>(androidx.preference.R.id.recycler_view)!!
                // Scrolls to the last adapter position, then idles so that position is laid out as
                // the final child.
                lista.scrollToPosition(lista.adapter!!.itemCount - 1)
                shadowOf(Looper.getMainLooper()).idle()
                val fila = lista.getChildAt(lista.childCount - 1)
                // The row's y in the window plus its height gives its bottom edge, which must not
                // pass the decor view's height.
                val y = IntArray(2).also { fila.getLocationInWindow(it) }[1] + fila.height
                assertTrue("last row ends at $y, below the window's ${a.window.decorView.height}", y <= a.window.decorView.height)
                return fila
            }
            abrir(a, R.string.configuracion_de_ventas)
            val tipo = ultimaFila()
            assertEquals(a.getString(R.string.tipo_customer_display), tipo.findViewById<TextView>(android.R.id.title).text)
            tipo.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)   // the choice of customer display opens
            a.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            // Back on the main list, the last row must be the system settings entry.
            assertEquals(a.getString(R.string.configuracion_de_sistema), ultimaFila().findViewById<TextView>(android.R.id.title).text)
        }
    }
}
