/*
 * Checks kiosk layouts at fixed sizes. One test inspects the products screen's total bar. The
 * others bind three identical lines to an adapter, lay out a bare RecyclerView at a fixed pane
 * size and count the rows laid out.
 */
package com.rallenix.posberry.kiosco

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.database.POSBerryRoomDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The kiosk at 800x600: the order's total reads on its bar, and the cart and the pay screen's order show several lines. */
@RunWith(RobolectricTestRunner::class)
class KioscoLayoutsTest {

    @Test
    fun theProductsScreenShowsItsWhiteTotalOnAColouredBar() {
        LocalPOS.getLocalPOS().dominio = "kiosco"
        POSBerryRoomDatabase.getDatabase(RuntimeEnvironment.getApplication(), close = true)
        val a = Robolectric.buildActivity(KioscoProductosActivity::class.java,
            Intent().putExtra("id", "F1").putExtra("nombre", "Bebidas")).setup().get()
        val total = a.findViewById<TextView>(R.id.tvTotal)
        assertEquals(Color.WHITE, total.currentTextColor)
        // The cast fails the test if the bar's background is not a plain ColorDrawable.
        assertNotEquals(Color.WHITE, (total.background as ColorDrawable).color)
    }

    @Test
    fun threeCartLinesFitInTheCartPane() {
        val carrito = KioscoCarritoAdapter(false).apply { setItems(tresLineas()) }
        // This is the cart's pane at 480 × 470 px, and all three rows must fit in it.
        assertEquals(3, filasVisibles(carrito, 480, 470))
    }

    @Test
    fun threeOrderLinesFitInThePayScreensPane() {
        val pedido = KioscoCobrarAdapterMD3().apply { setItems(tresLineas()) }
        // The pay screen's pane is smaller, at 340 × 334 px.
        assertEquals(3, filasVisibles(pedido, 340, 334))
    }

    private fun tresLineas() = (1..3).map { CarritoItem("P$it", "Producto $it", 100.0, 100.0, 1.0, null) }.toMutableList()

    /**
     * After an exact measure and layout, childCount counts only the rows that fit in the height,
     * so taller rows would bring the result below 3. The activity only supplies a context for the
     * RecyclerView.
     */
    private fun filasVisibles(adaptador: RecyclerView.Adapter<*>, ancho: Int, alto: Int) =
        RecyclerView(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = adaptador
            measure(View.MeasureSpec.makeMeasureSpec(ancho, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(alto, View.MeasureSpec.EXACTLY))
            layout(0, 0, ancho, alto)
        }.childCount
}
