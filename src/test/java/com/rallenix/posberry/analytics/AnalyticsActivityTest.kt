/*
 * Inserts one sale dated today for point of sale 3 in the "analytics" realm, opens
 * AnalyticsActivity and reads back the texts of its Compose screen. textos walks the view tree
 * and, at each Compose root, semantica collects every node's Text in tree order, so a card's title
 * is followed by its value. The test polls until "Ventas Totales" shows, then checks the text
 * after it and the new-customer line.
 */
package com.rallenix.posberry.analytics

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.kvsanalytics.models.AnalyticsPeriod
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The analytics dashboard opens on today's cards, computed from this point of sale's sales. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsActivityTest {

    private fun textos(v: View, out: MutableList<String>) {
        // The unmerged tree keeps each Text node separate, so a title and its value come out as
        // separate entries.
        if (v is RootForTest) semantica(v.semanticsOwner.unmergedRootSemanticsNode, out)
        if (v is ViewGroup) for (i in 0 until v.childCount) textos(v.getChildAt(i), out)
    }

    private fun semantica(n: SemanticsNode, out: MutableList<String>) {
        // A node with several texts becomes one entry, joined by spaces.
        n.config.getOrNull(SemanticsProperties.Text)?.let { out += it.joinToString(" ") }
        n.children.forEach { semantica(it, out) }
    }

    @Test
    fun theDashboardShowsTodaysSalesInItsCards() {
        LocalPOS.getLocalPOS().dominio = "analytics"
        LocalPOS.getLocalPOS().idPV = 3
        // The writable SQLite handle lets the row be inserted with plain SQL and bound arguments
        // instead of entity classes.
        val db = POSBerryRoomDatabase.getDatabase(RuntimeEnvironment.getApplication(), close = true)!!.openHelper.writableDatabase
        db.execSQL("INSERT INTO Ventas(id, idempresa, idtipodoc, idpv, idnumdoc, idcliente, fdocumento, rtotneto, rtotbruto, scondventa, " +
            "idsucursal, iddeposito, iaplicstock) VALUES ('V1', 'E1', 'TIQ', 3, 1, 'C1', ?, 1234.5, 1234.5, 'EFE', 1, 1, -1)",
            arrayOf(AnalyticsPeriod.HOY.getFechas().first))

        val activity = Robolectric.buildActivity(AnalyticsActivity::class.java).setup().get()   // portrait: one scrolling column
        val limite = System.currentTimeMillis() + 10_000
        var pantalla = emptyList<String>()
        while ("Ventas Totales" !in pantalla && System.currentTimeMillis() < limite) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            pantalla = mutableListOf<String>().also { textos(activity.window.decorView, it) }
        }
        val i = pantalla.indexOf("Ventas Totales")
        // 1234.5 must appear as "1.234,50", with a dot grouping thousands and a comma before the
        // decimals; the whole text list is the failure message.
        assertTrue(pantalla.toString(), i >= 0 && pantalla[i + 1].contains("1.234,50"))
        // The sale's customer C1 counts as one new customer.
        assertTrue(pantalla.toString(), "Nuevos: 1 clientes" in pantalla)
    }
}
