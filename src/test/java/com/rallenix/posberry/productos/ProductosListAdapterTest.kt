/*
 * Puts ProductosListAdapter in a RecyclerView inside a bare Activity, built for one price-list
 * number. mostrar hands the adapter a product list and then runs the main looper twenty times with
 * short sleeps, because the diff is computed off the main thread. fila reads the view holder at a
 * position, which is available only once the looper has laid the list out. One test checks that a
 * price change in the active list reaches a row whose product id is unchanged. The other checks
 * that the highlight moves correctly after a refresh.
 */
package com.rallenix.posberry.productos

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The product list of the catalogue screen: rows show the active price list and one highlighted product. */
@RunWith(RobolectricTestRunner::class)
class ProductosListAdapterTest {
    /**
     * Every product has a base price of 10.0. Only the second list's price can vary, so a change
     * is visible only when list 2 is active.
     */
    private fun producto(id: String, precio2: Double = 10.0) = Productos(id = id, idempresa = "E1", scodproducto = id,
        snombre = id, rpreciou = 10.0, rpreciou2 = precio2, rtopedescuento = 0.0)

    /**
     * The number passed to the adapter selects which price each row shows.
     */
    private fun lista(listaDePrecios: Int): Pair<RecyclerView, ProductosListAdapter> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = ProductosListAdapter(listaDePrecios, activity)
        val rv = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(rv)
        return rv to adapter
    }

    private fun mostrar(rv: RecyclerView, adapter: ProductosListAdapter, productos: List<Productos>) {
        adapter.setProductos(productos)
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }   // the diff runs off the main thread
    }

    private fun fila(rv: RecyclerView, i: Int) = rv.findViewHolderForAdapterPosition(i) as ProductosListAdapter.ProductosViewHolder

    @Test
    fun aNewPriceInTheActivePriceListReachesTheRow() {
        val (rv, adapter) = lista(2)
        mostrar(rv, adapter, listOf(producto("A")))
        mostrar(rv, adapter, listOf(producto("A", precio2 = 25.0)))
        // Product "A" keeps its id but its second price goes from 10.0 to 25.0, so the row must
        // show "$" followed by 25.0 formatted with %.2f in the default locale.
        assertEquals("$" + String.format("%.2f", 25.0), fila(rv, 0).productPrice.text.toString())
    }

    @Test
    fun afterARefreshTappingAnotherProductUnhighlightsThePreviousOne() {
        val (rv, adapter) = lista(1)
        mostrar(rv, adapter, listOf(producto("A"), producto("B")))
        fila(rv, 0).itemView.performClick()
        // The refreshed list holds equal products, and A is still highlighted.
        mostrar(rv, adapter, listOf(producto("A"), producto("B")))   // the list is refreshed, A still selected
        fila(rv, 1).itemView.performClick()
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
        // After B is tapped, row 0 must return to the even-row colour instead of keeping the
        // highlight.
        assertEquals(ContextCompat.getColor(rv.context, R.color.colorRowEven), (fila(rv, 0).itemView.background as ColorDrawable).color)
    }
}
