/*
 * Exercises NuevoProductoActivity over an in-memory database that holds company E1, with country
 * Argentina and family "Bebidas". pantallaNueva seeds the data and optionally stores a product to
 * open for editing. It opens the screen, waits for the family list and runs the test body with the
 * database as receiver. guardar fills code, name and family, clicks save and waits for the
 * activity to finish. guardado then reads the only active product and destroys the database
 * instance. Tests that skip guardado call POSBerryRoomDatabase.destroyInstance() themselves, so no
 * test leaves the shared instance behind.
 */
package com.rallenix.posberry.productos

import com.rallenix.posberry.lineasEnPaginaCorta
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
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Productosextendido

/** A product typed into the new-product screen is saved with the screen's rules and listed. */
@RunWith(RobolectricTestRunner::class)
class NuevoProductoFragmentTest {

    /**
     * Runs the main looper's pending tasks every 20 ms until cond holds or the deadline passes. It
     * then asserts cond, so a timeout fails the test with "timed out".
     */
    private fun idleUntil(deadlineMs: Long = 10_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + deadlineMs
        while (!cond() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue("timed out", cond())
    }

    /**
     * Returns the ids of active products only. An empty result after a refused save shows that
     * nothing was stored.
     */
    private fun ids(db: POSBerryRoomDatabase) = db.productosDao().traerTodosLosProductosActivos().map { it.id }

    /** The new-product screen (the editor of producto, when given, stored first) over an in-memory database holding company E1 and its family "Bebidas", once the family list has loaded. */
    private fun pantallaNueva(producto: Productos? = null, enPantalla: POSBerryRoomDatabase.(Activity, AutoCompleteTextView) -> Unit): POSBerryRoomDatabase {
        // The country is set to Argentina because the tax-rate check in
        // aNewProductIsSavedAndListed accepts 21 and refuses 7 under it.
        LocalPOS.getLocalPOS().apply { dominio = "catalogo"; pais = "Argentina"; bUsarGetin = false }
        // the app's getDatabase hands out an in-memory database (the file one's first-open seeding belongs to the data part)
        val db = usarBaseEnMemoria(RuntimeEnvironment.getApplication())
        runBlocking {
            // The company's country and tax condition are stored together with its id "E1", which
            // the saved product must carry.
            db.empresasDao().insertarEmpresas(ListaEmpresas().apply { add(Empresas("E1", "Empresa", spais = "Argentina", scondicioniva = "Responsable Inscripto")) })
            db.familiasDao().insertarFamilia(Familias("F1", "E1", "Bebidas", bactivo = "T"))
            producto?.let { db.productosDao().insertarProducto(it) }
        }
        // With no product, the "id" extra is null and the screen opens empty. use{} closes the
        // controller after the block, taking the activity down.
        Robolectric.buildActivity(NuevoProductoActivity::class.java, Intent().putExtra("id", producto?.id)).setup().use { c ->
            val familia = c.get().findViewById<AutoCompleteTextView>(R.id.familia)!!
            // The body runs only once the family dropdown has at least one entry, so "Bebidas"
            // typed into it can be found.
            idleUntil { (familia.adapter?.count ?: 0) > 0 }
            // The database is the receiver, so a test body can call its DAOs directly, as
            // withThreePriceListsTheExtraPriceBoxesNameTheirLists does.
            db.enPantalla(c.get(), familia)
        }
        return db
    }

    /** Code, name and family typed, then GUARDAR, as the screen closes. */
    private fun guardar(a: Activity, familia: AutoCompleteTextView) {
        a.findViewById<android.widget.TextView>(R.id.codigo)!!.setText("P-1")
        a.findViewById<com.rallenix.posberry.componentes.CustomEditText>(R.id.nombre)!!.setText("Pizza")
        // Passing false to AutoCompleteTextView.setText leaves the dropdown unfiltered and closed.
        // Only the text changes.
        familia.setText("Bebidas", false)
        // The debounce time is set to 0 so this single click is not held back by it.
        a.findViewById<com.rallenix.posberry.componentes.ButtonSound>(R.id.button_save)!!.apply { setDebounceTime(0) }.performClick()
        // The screen finishing after GUARDAR is the signal that the save went through.
        idleUntil { a.isFinishing }
    }

    /**
     * single() throws unless exactly one active product exists. The database instance is destroyed
     * only after the product has been read.
     */
    private fun guardado(db: POSBerryRoomDatabase) = db.productosDao().traerProducto(ids(db).single())!!.also { POSBerryRoomDatabase.destroyInstance() }

    @Test
    fun aNewProductIsSavedAndListed() {
        val db = pantallaNueva { a, familia ->
            fun campo(id: Int, texto: String) = a.findViewById<android.widget.TextView>(id)!!.setText(texto)
            campo(R.id.codigo, "P-100")
            val nombre = a.findViewById<com.rallenix.posberry.componentes.CustomEditText>(R.id.nombre)!!
            assertEquals("Nombre", nombre.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.tilCustomEditText).hint)
            nombre.setText("Agua mineral")
            campo(R.id.precio, "1500")
            campo(R.id.topeDescuento, "150")
            val guardar = a.findViewById<com.rallenix.posberry.componentes.ButtonSound>(R.id.button_save)!!.apply { setDebounceTime(0) }
            campo(R.id.iva, "7")
            familia.setText("Bebidas", false)

            // a rate Argentina does not have is refused and nothing is saved
            guardar.performClick()
            // With rate 7, the toast names the tax and the save stops before the family is
            // checked.
            assertEquals("Impuesto no válido", ShadowToast.getTextOfLatestToast())
            campo(R.id.iva, "21")
            familia.setText("Otra", false)
            guardar.performClick()
            // Rate 21 passes, but "Otra" matches no family, so the save stops at the family check.
            // The next line confirms that no product was stored by either attempt.
            assertEquals(a.getString(R.string.new_product_missing_family), ShadowToast.getTextOfLatestToast())
            assertTrue(ids(this).isEmpty())

            familia.setText("Bebidas", false)
            guardar.performClick()
            idleUntil { a.isFinishing }
            // A successful save finishes the activity with RESULT_OK.
            assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        }
        val p = guardado(db)
        // The discount ceiling typed as 150 is saved as 100.0. The family name "Bebidas" resolves
        // to id "F1", and the company comes from the screen, not from typing.
        assertEquals(listOf<Any?>("Agua mineral", 1500.0, 21.0, 100.0, "F1", "Bebidas", "E1"),
            listOf(p.snombre, p.rpreciou, p.rporciva, p.rtopedescuento, p.idfamilia, p.sfamilia, p.idempresa))
    }

    @Test
    fun aNewProductOpensWithADiscountCeilingOf100AndIsSavedWithIt() {
        val db = pantallaNueva { a, familia ->
            assertEquals("100", a.findViewById<android.widget.TextView>(R.id.topeDescuento)!!.text.toString())
            guardar(a, familia)
        }
        assertEquals(100.0, guardado(db).rtopedescuento, 0.0)
    }

    @Test
    fun aSavedProductOpensWithItsPriceAndKeepsItWhenSaved() {
        val db = pantallaNueva(Productos(id = "P1", idempresa = "E1", scodproducto = "P-1", snombre = "Pizza", rpreciou = 1500.0, rcostou = 0.0,
            rtopedescuento = 0.0, idfamilia = "F1", bactivo = "T")) { a, familia ->
            assertEquals(com.rallenix.posberry.Globales.formatearDecimales(1500.0), a.findViewById<android.widget.TextView>(R.id.precio)!!.text.toString())
            guardar(a, familia)
        }
        // The price must survive the round trip unchanged at 1500.0.
        assertEquals(1500.0, guardado(db).rpreciou, 0.0)
    }

    @Test
    fun aSavedProductWithoutPrintersIsSavedWithoutThem() {
        val db = pantallaNueva(Productos(id = "P1", idempresa = "E1", scodproducto = "P-1", snombre = "Pizza", rpreciou = 1500.0,
            rtopedescuento = 0.0, idfamilia = "F1", bactivo = "T")) { a, familia -> guardar(a, familia) }
        val p = guardado(db)
        // Neither printer was stored or picked, so both itag and itag2 stay null after the save.
        assertEquals(listOf<Int?>(null, null), listOf(p.itag, p.itag2))
    }

    @Test
    fun theOptionalsTabListsAllTheProductsOptionalsWhereThePageLeavesLessRoom() {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS().apply { dominio = "catalogo"; pais = "Argentina"; bUsarGetin = false }
        val db = usarBaseEnMemoria(app)
        runBlocking {
            db.familiasDao().insertarFamilia(Familias("F1", "E1", "Comidas", bactivo = "T"))
            // Products P0 to P5 are inserted. The next loop adds five rows that tie P1 to P5 to
            // P0, and P0 is the product the screen opens.
            for (i in 0..5) db.productosDao().insertarProducto(Productos(id = "P$i", idempresa = "E1", scodproducto = "$i", snombre = "Producto $i",
                rpreciou = 100.0, rtopedescuento = 0.0, idfamilia = "F1", bactivo = "T"))
            for (i in 1..5) db.productosextendidoDao().reemplazarItem(Productosextendido("O$i", "E1", "O", "P$i", "P0", 1.0, "T"))
        }
        Robolectric.buildActivity(NuevoProductoActivity::class.java, Intent().putExtra("id", "P0")).setup().use { c ->
            val a = c.get()
            val opcionales = a.findViewById<RecyclerView>(R.id.rv_opcionales)!!
            // Waits for all five optionals before switching to tab index 3, the fourth tab.
            idleUntil { opcionales.adapter?.itemCount == 5 }
            a.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(3)!!.select()
            shadowOf(Looper.getMainLooper()).idle()
            // Both the adapter count and lineasEnPaginaCorta against android.R.id.content must
            // come to 5.
            assertEquals(5, lineasEnPaginaCorta(opcionales, android.R.id.content))
        }
        POSBerryRoomDatabase.destroyInstance()
    }

    @Test
    fun theStockTabsTwoPrinterFieldsAreToldApart() {
        pantallaNueva { a, _ ->
            a.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(2)!!.select()
            shadowOf(Looper.getMainLooper()).idle()
            // Tab index 2 must show two printer fields with different hints, "Impresora" and
            // "Impresora 2".
            assertEquals(listOf("Impresora", "Impresora 2"), listOf(R.id.tilImpresora, R.id.tilImpresora2)
                .map { a.findViewById<com.google.android.material.textfield.TextInputLayout>(it)!!.hint.toString() })
        }
        POSBerryRoomDatabase.destroyInstance()
    }

    @Test
    fun printersPickedFromTheStockTabsListsAreStoredAsTheirNumbers() {
        val db = pantallaNueva { a, familia ->
            a.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(2)!!.select()
            // Impresora: its second entry, Impresora 2: its third, picked from their lists
            for ((id, i) in listOf(R.id.impresora to 1, R.id.impresora2 to 2)) {
                a.findViewById<AutoCompleteTextView>(id)!!.showDropDown()
                // performItemClick picks list position i. Position 1 is chosen for the first
                // printer and position 2 for the second.
                shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.listView!!.performItemClick(null, i, i.toLong())
            }
            guardar(a, familia)
        }
        val p = guardado(db)
        // Each printer is stored as the list position it was picked at: 1 in itag, 2 in itag2.
        assertEquals(listOf(1, 2), listOf(p.itag, p.itag2))
    }

    @Test
    fun withThreePriceListsTheExtraPriceBoxesNameTheirLists() {
        pantallaNueva { a, _ ->
            // the company now keeps three price lists
            empresasDao().insertarEmpresas(ListaEmpresas().apply { add(Empresas("E1", "Empresa", spais = "Argentina", icantidadlistasdeprecios = 3)) })
            val cajas = listOf(R.id.tilPrecio2, R.id.tilPrecio3, R.id.tilPrecio4, R.id.tilPrecio5, R.id.tilPrecio6, R.id.tilPrecio7)
                .map { a.findViewById<com.google.android.material.textfield.TextInputLayout>(it)!! }
            // Waits until the third extra box, tilPrecio4, is hidden, which shows the screen has
            // reacted to the change.
            idleUntil { !cajas[2].isShown }
            // With three price lists, only two extra boxes remain visible, named after lists 2 and
            // 3.
            assertEquals(listOf("Lista de precios 2", "Lista de precios 3"), cajas.filter { it.isShown }.map { it.hint.toString() })
        }
        POSBerryRoomDatabase.destroyInstance()
    }
}
