package com.rallenix.posberry.configuracion

import android.view.View
import android.widget.Spinner
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.componentes.CustomEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A new scale in settings: the screen opens on its connection list and saves a wifi scale to balanzas.json. */
@RunWith(RobolectricTestRunner::class)
class ConfiguracionNuevaBalanzaActivityTest {
    @Test
    fun aNewWifiScaleIsSaved() {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS().balanzas = ListaBalanzaConfig()   // the process-wide list may hold another test's scales
        Robolectric.buildActivity(ConfiguracionNuevaBalanzaActivity::class.java).setup().use { c ->
            val a = c.get()
            assertEquals(View.VISIBLE, a.findViewById<View>(R.id.buttonUSB).visibility)   // usb, the first connection
            // Position 2 of the connection spinner is the one that shows the wifi field, as the
            // next assertions check.
            a.findViewById<Spinner>(R.id.spinnerConexion).setSelection(2)
            // Applies the visibility rules for the new selection before they are checked.
            a.mostrarOcultarBotones()
            assertEquals(View.VISIBLE, a.findViewById<View>(R.id.editTextWIFI).visibility)
            assertEquals(View.GONE, a.findViewById<View>(R.id.buttonUSB).visibility)
            a.findViewById<CustomEditText>(R.id.editTextNombre).setText("Mostrador")
            a.findViewById<CustomEditText>(R.id.editTextWIFI).setText("10.0.0.7:4001")
            // A debounce time of 0 stops the button from ignoring this click.
            a.findViewById<ButtonSound>(R.id.buttonGuardar).apply { setDebounceTime(0) }.performClick()
            assertTrue(a.isFinishing)
        }
        // Emptied before cargarBalanzas, so single() sees only what was saved.
        LocalPOS.getLocalPOS().balanzas = ListaBalanzaConfig()
        LocalPOS.getLocalPOS().cargarBalanzas(app)
        val guardada = LocalPOS.getLocalPOS().balanzas.single()
        assertEquals("Mostrador", guardada.nombre)
        assertEquals("wifi", guardada.conexion)
        assertEquals("10.0.0.7:4001", guardada.wifi)
    }
}
