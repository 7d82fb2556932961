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

/** The settings screens list their preferences as rows: several at once, each title above its summary. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h600dp-land-mdpi")
class SettingsActivityTest {
    @Test
    fun generalAndSalesSettingsShowRowsWithTheTitleAboveTheSummary() {
        Robolectric.buildActivity(SettingsActivity::class.java).setup().use { c ->
            val a = c.get()
            val alto = a.findViewById<View>(android.R.id.content)!!.height
            fun abrir(titulo: Int): List<View> {
                val lista = a.findViewById<RecyclerView>(androidx.preference.R.id.recycler_view)!!
                (0 until lista.childCount).map { lista.getChildAt(it) }
                    .first { it.findViewById<TextView>(android.R.id.title).text == a.getString(titulo) }.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                val filas = a.findViewById<RecyclerView>(androidx.preference.R.id.recycler_view)!!
                return (0 until filas.childCount).map { filas.getChildAt(it) }
            }
            val generales = abrir(R.string.configuracion_general)
            assertEquals(2, generales.size)   // offline mode and screen lock, both in view
            a.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            for (fila in generales + abrir(R.string.configuracion_de_ventas)) {
                assertTrue("row ${fila.height} of $alto", fila.height < alto / 5)
                val resumen = fila.findViewById<TextView>(android.R.id.summary)
                if (resumen.visibility == View.VISIBLE) assertTrue(fila.findViewById<View>(android.R.id.title).bottom <= resumen.top)
            }
        }
    }
}
