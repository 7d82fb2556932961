package com.rallenix.posberry.productos

import android.widget.FrameLayout
import com.rallenix.posberry.ventas.ProductoOpcional
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The optionals list of the product screen: a quantity typed in a row goes to that row's product. */
@RunWith(RobolectricTestRunner::class)
class ProductosOpcionalesAdapterTest {

    @Test
    fun aRecycledRowChangesOnlyTheProductItNowShows() {
        val queso = ProductoOpcional("Queso", "O1", "P1", "E1", 1.0, "P", true, "Comidas", "")
        val jamon = ProductoOpcional("Jamón", "O2", "P2", "E2", 2.0, "P", true, "Comidas", "")
        val adapter = ProductosOpcionalesAdapter(listOf(queso, jamon))
        val fila = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.onBindViewHolder(fila, 0)
        adapter.onBindViewHolder(fila, 1)   // the row scrolled away and shown again for the second product
        fila.editText.setText("3")
        assertEquals(listOf(1.0, 3.0), listOf(queso.rcantidad, jamon.rcantidad))
    }
}
