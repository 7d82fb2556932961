/*
 * Renders two identical cart lines through VentasListAdapter in a RecyclerView measured at 336 by
 * 400 pixels, with a 10 % discount on the second line, and compares the widths of the two name
 * views. The lines come from the shared VentaViewModel, which is reset first so these are its only
 * lines.
 */
package com.rallenix.posberry.ventas

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The sales screen's cart: a line's discount takes no room from its product's name. */
@RunWith(RobolectricTestRunner::class)
class VentasListAdapterTest {

    @Test
    fun aDiscountedLineKeepsTheWidthOfItsName() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val venta = VentaViewModel.getVentaViewModel(RuntimeEnvironment.getApplication()).apply { reset() }
        // Both products share one long name, so the discount is the only difference between the
        // rows.
        for (id in listOf("P1", "P2")) venta.agregarItem(Productos(id = id, idempresa = "E1", scodproducto = id,
            snombre = "Ensalada de frutas de estación", rpreciou = 1250.0, rtopedescuento = 100.0, stipoproducto = "P"))
        // onChangeData is called after the discount is set and before the adapter binds the rows.
        venta.renglones[1].apply { discount = 10.0; onChangeData() }
        val lista = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = VentasListAdapter(activity).apply { setVentas(venta.renglones) }
            // Measuring and laying out by hand places both rows without attaching the list to a
            // window, which lets findViewHolderForAdapterPosition find them.
            measure(View.MeasureSpec.makeMeasureSpec(336, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            layout(0, 0, 336, 400)
        }
        // sin is the width of the undiscounted row's name, and con is the width of the discounted
        // row's name.
        val (sin, con) = (0..1).map { lista.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.nombre).width }
        assertEquals(View.VISIBLE, lista.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.descuento).visibility)
        assertEquals(sin, con)
    }
}
