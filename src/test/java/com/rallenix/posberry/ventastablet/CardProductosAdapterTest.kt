/*
 * Binds one product through CardProductosAdapter into a RecyclerView laid out by hand at 80 by 400
 * pixels. It then checks the first card's price view: its text, that it is visible, and that its
 * text colour differs from its background colour.
 */
package com.rallenix.posberry.ventastablet

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The sales screen's product card shows the price the adapter writes, on a colour its text reads on. */
@RunWith(RobolectricTestRunner::class)
class CardProductosAdapterTest {

    @Test
    fun theProductCardShowsItsPriceOnAColourItsTextReadsOn() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The adapter is built with an empty list and then given the single product through
        // setProductos.
        val tarjetas = CardProductosAdapter(activity, emptyList()).apply { setProductos(listOf(Productos(id = "P1",
            idempresa = "E1", scodproducto = "P1", snombre = "Hamburguesa doble", rpreciou = 2100.0, rtopedescuento = 0.0))) }
        val lista = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = tarjetas
            measure(View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            layout(0, 0, 80, 400)
        }
        val precio = lista.getChildAt(0).findViewById<TextView>(R.id.productPrice)
        // 2100.0 is written with a dollar sign and two decimals.
        assertEquals("$2100.00", precio.text.toString())
        assertEquals(View.VISIBLE, precio.visibility)
        // The cast needs the price's background to be a ColorDrawable.
        assertNotEquals(precio.currentTextColor, (precio.background as ColorDrawable).color)
    }
}
