/*
 * Seeds one purchase, C1, with four service lines of 1 × 2,500 net and 3,025 total each. It opens
 * ComprasTabletActivity and clicks the only row in the list fragment (R.id.fragment). It then
 * waits for the detail fragment (R.id.fragment2) to hold all four lines. The final check passes
 * the detail list and R.id.layoutEditar to lineasEnPaginaCorta and expects 4.
 */
package com.rallenix.posberry.compras

import com.rallenix.posberry.lineasEnPaginaCorta
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.iconics.Iconics
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Compras
import com.rallenix.posberry.data.Comprasitems
import com.rallenix.posberry.data.ListaCompras
import com.rallenix.posberry.data.ListaComprasitems
import com.rallenix.posberry.database.usarBaseEnMemoria
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The purchases screen: a purchase picked in the list shows every one of its lines in the detail. */
@RunWith(RobolectricTestRunner::class)
class ComprasTabletActivityTest {

    /**
     * Idles the main looper every 20 ms until cond holds, and fails the test after 10 seconds.
     */
    private fun esperar(cond: () -> Boolean) {
        val fin = System.currentTimeMillis() + 10_000
        while (!cond()) { assertTrue(System.currentTimeMillis() < fin); shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun aPickedPurchaseShowsAllItsLinesWhereThePageLeavesLessRoom() {
        val app = RuntimeEnvironment.getApplication()
        // Iconics is initialised before the activity is built.
        Iconics.init(app)
        LocalPOS.getLocalPOS(app).apply { dominio = "compras"; idEmpresa = "E1"; idSucursal = 1; idPV = 1 }
        val db = usarBaseEnMemoria(app)
        // One timestamp is used for the document, load and accounting dates.
        val hoy = Globales.nowString()
        runBlocking {
            db.comprasDao().insertarCompras(ListaCompras().apply { add(Compras("C1", "E1", 1, "PR1", "CCA", 3, 1234,
                fdocumento = hoy, fcarga = hoy, fcontable = hoy, rtotneto = 10000.0, rtotbruto = 12100.0, iaplicstock = 1)) })
            // The items get ids I1 to I4 and line numbers 1 to 4, all under purchase C1.
            db.comprasitemsDao().insertarComprasitems(ListaComprasitems().apply { for (i in 1..4) add(Comprasitems("I$i", "C1", "E1", 1, i,
                rcantidad = 1.0, rpreciou = 2500.0, rtotal = 3025.0, sconcepto = "Servicio $i")) })
        }
        val a = Robolectric.buildActivity(ComprasTabletActivity::class.java).setup().get()
        val compras = a.supportFragmentManager.findFragmentById(R.id.fragment)!!.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        // Waits until the list shows exactly the one seeded purchase before clicking it.
        esperar { compras.childCount == 1 }
        compras.getChildAt(0).performClick()
        val detalle = a.supportFragmentManager.findFragmentById(R.id.fragment2)!!.requireView()
        val lineas = detalle.findViewById<RecyclerView>(R.id.recyclerview)
        // Waits for the detail adapter to hold all four items, then idles so their rows are laid
        // out before they are counted.
        esperar { lineas.adapter!!.itemCount == 4 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, lineasEnPaginaCorta(lineas, R.id.layoutEditar))
    }
}
