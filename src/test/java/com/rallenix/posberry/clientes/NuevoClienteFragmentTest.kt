/*
 * Drives NuevoClienteActivity against an in-memory database seeded with one Argentine company. The
 * first test picks tax conditions from the dropdown and presses save, each time checking the
 * resulting toast, until an 11-digit CUIT with no dashes saves exactly one row. The second test
 * checks that ilistadeprecios is stored as 1 when the company has no price-list count. The third
 * test draws the TextInputLayout into bitmaps to check that the label sits above the picked value.
 * esperar pumps the main looper between checks so posted and background work can land.
 */
package com.rallenix.posberry.clientes

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.data.Empresas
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** A customer typed into the new-customer screen is checked by its tax condition and saved. */
@RunWith(RobolectricTestRunner::class)
class NuevoClienteFragmentTest {

    /**
     * Polls cond every 20 ms for up to 10 s, idling the main looper each pass; the final
     * assertTrue fails the test if cond never held.
     */
    private fun esperar(cond: () -> Boolean) {
        val fin = System.currentTimeMillis() + 10_000
        while (!cond() && System.currentTimeMillis() < fin) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue("timed out", cond())
    }

    @Test
    fun aConsumerNeedsADocumentAndATaxpayerAValidCuitBeforeSaving() {
        val app = RuntimeEnvironment.getApplication()
        // the icon library's provider is not in the app manifest yet (requested): start it as the merged manifest would
        com.mikepenz.iconics.Iconics.init(app)
        LocalPOS.getLocalPOS().apply { dominio = "clientes"; pais = "Argentina" }
        val db = usarBaseEnMemoria(app)
        db.empresasDao().insertarEmpresas(ListaEmpresas().apply { add(Empresas("E1", "Empresa", spais = "Argentina", icantidadlistasdeprecios = 1)) })
        // Reads ids straight from the clientes table; generateSequence stops at the first null,
        // that is when the cursor has no more rows, and use closes the cursor.
        fun ids() = db.query("SELECT id FROM clientes", null).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

        Robolectric.buildActivity(NuevoClienteActivity::class.java).setup().use { c ->
            val a = c.get()
            fun campo(id: Int, texto: String) = a.findViewById<TextView>(id)!!.setText(texto)
            // Debounce set to 0 so each of the quick successive clicks below is handled.
            val guardar = a.findViewById<ButtonSound>(R.id.button_save)!!.apply { setDebounceTime(0) }
            fun guardarY(mensaje: String) {
                // Cleared first so the wait below only sees the toast raised by this click.
                ShadowToast.reset()
                guardar.performClick()
                esperar { ShadowToast.getTextOfLatestToast() != null }
                assertEquals(mensaje, ShadowToast.getTextOfLatestToast())
            }
            // A filled price-list field shows the company has loaded; typing before that could be
            // overwritten.
            esperar { a.findViewById<TextView>(R.id.listaDePrecios)!!.text.isNotEmpty() }
            campo(R.id.codigo, "C-1"); campo(R.id.razonSocial, "Ana Pérez"); campo(R.id.limiteDeDescuento, "10")
            // the condition picked from its list: Consumidor Final, then Responsable Inscripto
            val iva = a.findViewById<android.widget.AutoCompleteTextView>(R.id.condicionIVA)!!
            // The item is clicked through the popup's list, so the selection goes through the same
            // path as a user's pick.
            fun elegir(i: Int) { iva.showDropDown(); shadowOf(app).latestListPopupWindow.listView!!.performItemClick(null, i, i.toLong()) }
            elegir(0)
            guardarY("Por favor ingrese el DNI.")
            elegir(1)
            guardarY("Por favor ingrese el ${com.rallenix.posberry.Globales.traducirCUIT()}.")
            // Differs from the accepted 20123456786 only in its last digit, so it is rejected as
            // invalid, not as missing.
            campo(R.id.cuit, "20123456785")
            guardarY("${com.rallenix.posberry.Globales.traducirCUIT()} no válido.")
            // with dashes the padrón look-up (Autocompletar) can't take it as a number: neither offered nor saved
            campo(R.id.cuit, "20-12345678-6")
            // These are the digits of the accepted 20123456786 with dashes, so the rejection comes
            // from the dashes alone.
            assertEquals(android.view.View.GONE, a.findViewById<android.view.View>(R.id.btnAutocompletar)!!.visibility)
            guardarY("${com.rallenix.posberry.Globales.traducirCUIT()} no válido.")
            // Three rejected saves have written nothing.
            assertTrue(ids().isEmpty())

            campo(R.id.cuit, "20123456786")
            guardarY(a.getString(R.string.guardado))
        }
        // The row may be written after the toast, so the test waits for it.
        esperar { ids().size == 1 }
        val cliente = runBlocking { db.clientesDao().traerCliente(ids().single()) }!!
        // The condition is stored as its display text, and idempresa comes from the seeded company
        // E1.
        assertEquals(listOf("C-1", "Ana Pérez", "Responsable Inscripto", "20123456786", "E1"),
            listOf(cliente.scodcliente, cliente.srazonsocial, cliente.scondicioniva, cliente.scuit, cliente.idempresa))
        // Drops the singleton database so the next test starts from a fresh one.
        POSBerryRoomDatabase.destroyInstance()
    }

    @Test
    fun aCustomerIsSavedWhenTheCompanyKeepsNoPriceListCount() {
        val app = RuntimeEnvironment.getApplication()
        com.mikepenz.iconics.Iconics.init(app)
        LocalPOS.getLocalPOS().apply { dominio = "clientes"; pais = "Argentina" }
        val db = usarBaseEnMemoria(app)
        // This company is built without icantidadlistasdeprecios, unlike the first test's company,
        // which has it set to 1.
        db.empresasDao().insertarEmpresas(ListaEmpresas().apply { add(Empresas("E1", "Empresa", spais = "Argentina")) })
        fun ids() = db.query("SELECT id FROM clientes", null).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

        Robolectric.buildActivity(NuevoClienteActivity::class.java).setup().use { c ->
            val a = c.get()
            // A fixed 25 passes of about 20 ms each are used here instead of waiting on the
            // price-list field.
            repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }   // the company and the lists load
            fun campo(id: Int, texto: String) = a.findViewById<TextView>(id)!!.setText(texto)
            campo(R.id.codigo, "C-1"); campo(R.id.razonSocial, "Ana Pérez"); campo(R.id.limiteDeDescuento, "10")
            val iva = a.findViewById<AutoCompleteTextView>(R.id.condicionIVA)!!
            // Item 1 is Responsable Inscripto, so a valid CUIT is needed to save.
            iva.showDropDown(); shadowOf(app).latestListPopupWindow.listView!!.performItemClick(null, 1, 1L)
            campo(R.id.cuit, "20123456786")
            a.findViewById<ButtonSound>(R.id.button_save)!!.apply { setDebounceTime(0) }.performClick()
            esperar { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(a.getString(R.string.guardado), ShadowToast.getTextOfLatestToast())
        }
        esperar { ids().size == 1 }
        // With no count on the company, the customer is saved with price list 1.
        assertEquals(1, runBlocking { db.clientesDao().traerCliente(ids().single()) }!!.ilistadeprecios)
        POSBerryRoomDatabase.destroyInstance()
    }

    /**
     * Native graphics give real pixels to compare, and the fixed screen qualifiers give the layout
     * a size to draw at.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w800dp-h600dp-land-mdpi")
    fun aPickedTaxConditionIsDrawnBelowItsLabel() {
        val app = RuntimeEnvironment.getApplication()
        com.mikepenz.iconics.Iconics.init(app)
        LocalPOS.getLocalPOS().apply { dominio = "clientes"; pais = "Argentina" }
        usarBaseEnMemoria(app)
        Robolectric.buildActivity(NuevoClienteActivity::class.java).setup().use { c ->
            val til = c.get().findViewById<TextInputLayout>(R.id.tilCondicionIVA)!!
            val iva = til.editText as AutoCompleteTextView
            // Passing false as the filter flag sets the text without opening the dropdown.
            iva.setText(iva.adapter.getItem(1).toString(), false)
            // One simulated second lets the label finish moving up from its resting place.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // the field drawn with the label alone and with the value alone, each against the field with neither
            fun dibujo(valor: Int, etiqueta: Int) = Bitmap.createBitmap(til.width, til.height, Bitmap.Config.ARGB_8888).also {
                iva.setTextColor(valor); til.setDefaultHintTextColor(ColorStateList.valueOf(etiqueta)); til.draw(Canvas(it)) }
            val nada = dibujo(Color.TRANSPARENT, Color.TRANSPARENT)
            // Rows where any pixel differs from the blank drawing; only the part that was made
            // visible can cause a difference.
            fun filas(b: Bitmap) = (0 until b.height).filter { y -> (0 until b.width).any { x -> b.getPixel(x, y) != nada.getPixel(x, y) } }
            val etiqueta = filas(dibujo(Color.TRANSPARENT, Color.GRAY)); val valor = filas(dibujo(Color.BLACK, Color.TRANSPARENT))
            assertEquals("Responsable Inscripto", iva.text.toString())
            // Every label row must lie above every value row, and both must have drawn something.
            assertTrue("label rows $etiqueta, value rows $valor", etiqueta.isNotEmpty() && valor.isNotEmpty() && etiqueta.max() < valor.min())
        }
        POSBerryRoomDatabase.destroyInstance()
    }
}
