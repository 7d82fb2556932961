package com.rallenix.posberry.productos

import android.app.Activity
import android.os.Looper
import android.widget.AutoCompleteTextView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Empresas
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.ListaEmpresas
import com.rallenix.posberry.database.POSBerryRoomDatabase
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
import org.robolectric.shadows.ShadowToast

/** A product typed into the new-product screen is saved with the screen's rules and listed. */
@RunWith(RobolectricTestRunner::class)
class NuevoProductoFragmentTest {

    private fun idleUntil(deadlineMs: Long = 10_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + deadlineMs
        while (!cond() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue("timed out", cond())
    }

    private fun ids(db: POSBerryRoomDatabase) = db.productosDao().traerTodosLosProductosActivos().map { it.id }

    @Test
    fun aNewProductIsSavedAndListed() {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS().apply { dominio = "catalogo"; pais = "Argentina"; bUsarGetin = false }
        // the app's getDatabase hands out an in-memory database (the file one's first-open seeding belongs to the data part)
        val db = usarBaseEnMemoria(app)
        runBlocking {
            db.empresasDao().insertarEmpresas(ListaEmpresas().apply { add(Empresas("E1", "Empresa", spais = "Argentina", scondicioniva = "Responsable Inscripto")) })
            db.familiasDao().insertarFamilia(Familias("F1", "E1", "Bebidas", bactivo = "T"))
        }
        Robolectric.buildActivity(NuevoProductoActivity::class.java).setup().use { c ->
            val a = c.get()
            val familia = a.findViewById<AutoCompleteTextView>(R.id.familia)!!
            idleUntil { (familia.adapter?.count ?: 0) > 0 }
            fun campo(id: Int, texto: String) = a.findViewById<android.widget.TextView>(id)!!.setText(texto)
            campo(R.id.codigo, "P-100")
            a.findViewById<com.rallenix.posberry.componentes.CustomEditText>(R.id.nombre)!!.setText("Agua mineral")
            campo(R.id.precio, "1500")
            campo(R.id.topeDescuento, "150")
            val guardar = a.findViewById<com.rallenix.posberry.componentes.ButtonSound>(R.id.button_save)!!.apply { setDebounceTime(0) }
            campo(R.id.iva, "7")
            familia.setText("Bebidas", false)

            // a rate Argentina does not have is refused and nothing is saved
            guardar.performClick()
            assertEquals("Impuesto no válido", ShadowToast.getTextOfLatestToast())
            campo(R.id.iva, "21")
            familia.setText("Otra", false)
            guardar.performClick()
            assertEquals(a.getString(R.string.new_product_missing_family), ShadowToast.getTextOfLatestToast())
            assertTrue(ids(db).isEmpty())

            familia.setText("Bebidas", false)
            guardar.performClick()
            idleUntil { a.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        }
        val p = db.productosDao().traerProducto(ids(db).single())
        assertEquals(listOf<Any?>("Agua mineral", 1500.0, 21.0, 100.0, "F1", "Bebidas", "E1"),
            listOf(p.snombre, p.rpreciou, p.rporciva, p.rtopedescuento, p.idfamilia, p.sfamilia, p.idempresa))
        POSBerryRoomDatabase.destroyInstance()
    }
}
