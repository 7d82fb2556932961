/*
 * Exercises ConfiguracionNuevaImpresoraActivity both for a new printer and for editing one. The
 * pantalla helper builds the screen with an intent whose extras come from a receiver lambda; with
 * no extras the screen is opened for a new printer. The recargadas helper empties
 * LocalPOS.impresoras and reloads it from storage, so each check reads what was saved. One test
 * covers the save rules and the fact that an edit keeps a single entry. The other checks that each
 * label sits right above its field and that the password field carries a hint.
 */
package com.rallenix.posberry.configuracion

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Adding and editing a printer in settings: the list the spooler prints to, kept in impresoras.json. */
@RunWith(RobolectricTestRunner::class)
class ConfiguracionNuevaImpresoraActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The screen is set up in full. Callers close it through use.
     */
    private fun pantalla(extras: Intent.() -> Unit = {}) = Robolectric.buildActivity(
        ConfiguracionNuevaImpresoraActivity::class.java, Intent(app, ConfiguracionNuevaImpresoraActivity::class.java).apply(extras)).setup()

    /**
     * Without the reset, cargarImpresoras would run on top of entries still held in memory.
     */
    private fun recargadas(): List<ImpresoraConfig> {
        LocalPOS.getLocalPOS().impresoras = ListaImpresoraConfig()
        LocalPOS.getLocalPOS().cargarImpresoras(app)
        return LocalPOS.getLocalPOS().impresoras
    }

    @Test
    fun aNewWifiPrinterIsSavedAndAnEditKeepsOneEntry() {
        LocalPOS.getLocalPOS().impresoras = ListaImpresoraConfig()   // the process-wide list may hold another test's printers
        pantalla().use { c ->
            val b = c.get().binding
            b.spinnerTipo.setSelection(0)       // generica1
            b.spinnerConexion.setSelection(1)   // wifi
            b.spinnerAncho.setSelection(1)      // 58mm
            c.get().mostrarOcultarBotones()
            assertEquals(View.VISIBLE, b.editTextWIFI.visibility)
            assertEquals(View.GONE, b.buttonBluetooth.visibility)
            b.editTextWIFI.setText("10.0.0.9")
            // A debounce time of 0 lets both presses below take effect.
            b.buttonGuardar.setDebounceTime(0)
            b.buttonGuardar.performClick()
            // With no name the save stops at this toast, and the screen stays open.
            assertEquals("Por favor ingrese el Nombre de la impresora.", ShadowToast.getTextOfLatestToast())
            assertFalse(c.get().isFinishing)   // no name: nothing saved
            b.editTextNombre.setText("Caja")
            b.buttonGuardar.performClick()
            assertTrue(c.get().isFinishing)
            // A valid save finishes the screen with RESULT_OK.
            assertEquals(Activity.RESULT_OK, shadowOf(c.get()).resultCode)
        }
        // single() fails if the refused first press had also stored an entry.
        val guardada = recargadas().single()
        assertEquals(listOf("Caja", "generica1", "wifi", "58mm", "10.0.0.9"),
            listOf(guardada.sNombre, guardada.sTipo, guardada.sConexion, guardada.sPapel, guardada.sWIFI))
        // The id is assigned on save, since nothing in the form sets it. The edit below uses it to
        // reopen this entry.
        assertTrue(guardada.id.isNotEmpty())

        // With isNewPrinter set to false and the saved id, the screen loads that entry instead of
        // starting blank.
        pantalla { putExtra("isNewPrinter", false); putExtra("id", guardada.id) }.use { c ->
            val b = c.get().binding
            assertEquals("Caja", b.editTextNombre.text.toString())
            assertEquals(1, b.spinnerConexion.selectedItemPosition)
            assertEquals(View.VISIBLE, b.buttonEliminar.visibility)
            b.editTextNombre.setText("Barra")
            b.buttonGuardar.performClick()
        }
        // After the rename, the list still holds one entry, with the same id and the new name.
        assertEquals(listOf(guardada.id to "Barra"), recargadas().map { it.id to it.sNombre })
    }

    @Test
    fun eachLabelSitsRightAboveItsFieldAndThePasswordIsHinted() {
        pantalla().use { c ->
            val b = c.get().binding
            // Only with wifi selected is the IP label visible, which the isShown check below
            // needs.
            b.spinnerConexion.setSelection(1)   // wifi: the IP label and field show
            shadowOf(Looper.getMainLooper()).idle()
            val columna = b.editTextNombre.parent as ViewGroup
            val pares = listOf(b.textViewNombre to b.editTextNombre, b.textViewWIFI to b.editTextWIFI, b.textViewPapel to b.spinnerAncho,
                b.textViewConexion to b.spinnerConexion, b.textViewTipo to b.spinnerTipo, b.textViewTipo2 to b.spinnerTipo2,
                columna.getChildAt(columna.indexOfChild(b.switchEspaciosEnBlancoAlFinal) + 1) as TextView to b.editTextCantidad)
            assertEquals(listOf("Nombre", "Dirección IP", "Ancho del papel", "Conexión", "Tipo", "Modelo", "Cantidad"), pares.map { it.first.text.toString() })
            for ((label, campo) in pares) {
                // The label must be the sibling directly before its field. The label text doubles
                // as the failure message.
                assertEquals(label.text.toString(), columna.indexOfChild(label) + 1, columna.indexOfChild(campo))
                // The label must be visible and its bottom must not fall below the field's top.
                assertTrue(label.text.toString(), label.isShown && label.bottom <= campo.top)
            }
            // The hint is read from the TextInputLayout inside the custom field that holds the
            // password.
            assertEquals("Clave", b.editTextPrinterPassword.findViewById<TextInputLayout>(R.id.tilCustomEditText).hint)
        }
    }
}
