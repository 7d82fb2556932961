/*
 * Opens ProductosTabletActivity at the width and height given in @Config, where the product list
 * and the editor share the screen. The test seeds a cashier whose role may edit and add products,
 * plus one product "Agua". It taps the first row and waits for the editor to show that product.
 * Then it renames the product and sends a raw touch to GUARDAR's on-screen centre. The stored name
 * must change, and the assertion after the controller closes confirms it.
 */
package com.rallenix.posberry.productos

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Empresas
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.ListaEmpresas
import com.rallenix.posberry.data.ListaOperadores
import com.rallenix.posberry.data.ListaPermisosxrol
import com.rallenix.posberry.data.Operadores
import com.rallenix.posberry.data.Permisosxrol
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.usarBaseEnMemoria
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The products screen: list and editor side by side on a small POS terminal. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h600dp-land-mdpi")
class ProductosTabletActivityTest {

    /** Idles the main looper until [cond] holds, for 10 s at most. */
    private fun idleUntil(cond: () -> Boolean) {
        // Unlike the other test files' helpers, this one never fails on timeout. The assertion
        // after the wait decides the outcome.
        val end = System.currentTimeMillis() + 10_000
        while (!cond() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun aTapOnTheEditorsGuardarSavesTheProduct() {
        val app = RuntimeEnvironment.getApplication()
        // usuario "caja1" matches the operator stored below. The operator's role R1 is then looked
        // up for permissions on "Productos".
        LocalPOS.getLocalPOS().apply { dominio = "catalogo"; pais = "Argentina"; bUsarGetin = false; usuario = "caja1" }
        val db = usarBaseEnMemoria(app)
        runBlocking {   // a cashier whose role may add and edit products, and one product
            db.empresasDao().insertarEmpresas(ListaEmpresas().apply { add(Empresas("E1", "Empresa", spais = "Argentina", scondicioniva = "Responsable Inscripto")) })
            db.operadoresDao().insertarOperadores(ListaOperadores().apply { add(Operadores("O1", "E1", "caja1", "", semail = "", idrol = "R1", rtopedescuento = 0.0)) })
            // The role may edit and add products.
            db.permisosxrolDao().insertarPermisosxrol(ListaPermisosxrol().apply { add(Permisosxrol("P1", "E1", "R1", idtabla = "Productos", bpuedeeditar = "T", bpuedeagregar = "T")) })
            db.familiasDao().insertarFamilia(Familias("F1", "E1", "Bebidas", bactivo = "T"))
            db.productosDao().insertarProducto(Productos(id = "P1", idempresa = "E1", scodproducto = "1", snombre = "Agua",
                rpreciou = 100.0, rtopedescuento = 0.0, idfamilia = "F1", sfamilia = "Bebidas", bactivo = "T"))
        }
        Robolectric.buildActivity(ProductosTabletActivity::class.java).setup().use { c ->
            val a = c.get()
            val lista = a.findViewById<RecyclerView>(R.id.recyclerview)!!
            idleUntil { lista.childCount > 0 }
            // Tapping the first row loads that product into the editor beside the list.
            lista.getChildAt(0).performClick()
            val nombre = a.findViewById<com.rallenix.posberry.componentes.CustomEditText>(R.id.nombre)!!
            idleUntil { nombre.text.toString() == "Agua" }
            nombre.setText("Agua con gas")
            // a finger on GUARDAR, where the screen shows it: GUARDAR takes it, not the "+" beside it
            val guardar = a.findViewById<TextView>(R.id.button_save)!!
            // getLocationInWindow gives the view's top-left corner in window coordinates, so
            // adding half the width and height gives its centre.
            val xy = IntArray(2).also { guardar.getLocationInWindow(it) }
            val x = xy[0] + guardar.width / 2f
            val y = xy[1] + guardar.height / 2f
            val t = SystemClock.uptimeMillis()
            // The events go to the decor view, not to the button, so the window's own hit testing
            // decides which view receives the touch.
            a.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
            a.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
            // Waits until the stored name is no longer "Agua", which happens only once the save
            // has written.
            idleUntil { db.productosDao().traerProducto("P1")!!.snombre != "Agua" }
        }
        assertEquals("Agua con gas", db.productosDao().traerProducto("P1")!!.snombre)
        // Drops the in-memory database so the next test starts from a new one.
        POSBerryRoomDatabase.destroyInstance()
    }
}
