/*
 * Walks the kiosk order from the family grid to the pay button. The @Before fills the database
 * with three families and six products and resets the shared sale. The test then opens
 * KioscoFamiliasActivity and passes the intent it starts on to KioscoProductosActivity. It taps
 * two products and presses pay. Screens load from the database asynchronously, so each list is
 * awaited with esperar before its rows are tapped.
 */
package com.rallenix.posberry.kiosco

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The kiosk order: families from the catalogue, products into the cart, the pay button. */
@RunWith(RobolectricTestRunner::class)
class KioscoPedidoTest {
    private lateinit var app: Application

    /**
     * Products default to being shown in the kiosk ("T"); passing "F" marks one as hidden.
     */
    private fun producto(id: String, familia: String, precio: Double, kiosco: String = "T") = Productos(
        id = id, idempresa = "E1", scodproducto = id, snombre = "Producto $id", rpreciou = precio,
        rtopedescuento = 0.0, bactivo = "T", stipoproducto = "P", idfamilia = familia, bmostrarenKiosco = kiosco
    )

    /**
     * The test expects two families and only two products in F1, P1 and P2. It leaves out P4 at
     * price 0, the hidden P5, and F3, whose only product is hidden.
     */
    private val catalogo = listOf(producto("P1", "F1", 100.0), producto("P2", "F1", 50.0), producto("P3", "F2", 30.0),
        producto("P4", "F1", 0.0), producto("P5", "F1", 80.0, kiosco = "F"), producto("P6", "F3", 20.0, kiosco = "F"))

    /**
     * Runs before each test, so every test starts from this catalogue and an empty sale.
     */
    @Before
    fun catalogo() = runBlocking {
        app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS().dominio = "kiosco"
        val db = POSBerryRoomDatabase.getDatabase(app, close = true)!!
        db.familiasDao().insertarFamilia(Familias("F1", "E1", "Bebidas", bactivo = "T", iorden = 1))
        db.familiasDao().insertarFamilia(Familias("F2", "E1", "Postres", bactivo = "T", iorden = 2))
        db.familiasDao().insertarFamilia(Familias("F3", "E1", "Fuera del kiosco", bactivo = "T", iorden = 3))
        catalogo.forEach { db.productosDao().insertarProducto(it) }
        VentaViewModel.getVentaViewModel(app).reset()
    }

    /**
     * Waits up to 10 seconds. Each round, idleFor moves the looper clock 100 ms, so delayed posts
     * run as well as those already due.
     */
    private fun esperar(hasta: () -> Boolean) {
        val limite = System.currentTimeMillis() + 10_000
        while (!hasta() && System.currentTimeMillis() < limite) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("timed out", hasta())
    }

    /**
     * Lays out at 1000 × 2000 px so the row at pos has a view holder, and clicks the view with
     * that id inside it. It then runs one second of looper time so the click takes effect.
     */
    private fun RecyclerView.pulsar(pos: Int, id: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 2000)
        findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun aFamilyAndTwoProductsMakeAnOrderOf150ThatGoesToPay() {
        val familias = Robolectric.buildActivity(KioscoFamiliasActivity::class.java).setup().get()
        val grilla = familias.findViewById<RecyclerView>(R.id.rvFamiliasConImagenes)!!
        esperar { grilla.adapter!!.itemCount == 2 }
        grilla.pulsar(0, R.id.constraintFamiliaConImagen)
        val abierta = shadowOf(familias).nextStartedActivity
        assertEquals(KioscoProductosActivity::class.java.name, abierta.component!!.className)
        assertEquals("F1", abierta.getStringExtra("id"))

        // The activity is built from the intent the family tap started, so it carries "id" = "F1".
        val productos = Robolectric.buildActivity(KioscoProductosActivity::class.java, abierta).setup().get()
        val lista = productos.findViewById<RecyclerView>(R.id.rvKioscoProductos)!!
        esperar { lista.adapter!!.itemCount == 2 }
        lista.pulsar(0, R.id.constraintKioscoProducto)
        lista.pulsar(1, R.id.constraintKioscoProducto)
        val venta = VentaViewModel.getVentaViewModel(app)
        assertEquals(listOf("P1", "P2"), venta.renglones.map { it.id })
        // 150 is 100 for P1 plus 50 for P2, one of each.
        assertEquals(150.0, venta.totales.total, 0.001)
        val pagar = productos.findViewById<View>(R.id.btnIrCarrito)!!
        assertTrue(pagar.isEnabled)
        pagar.performClick()
        assertEquals(KioscoCobrarActivity::class.java.name, shadowOf(productos).nextStartedActivity.component!!.className)
    }
}
