/*
 * Checks the rules the kiosk screens rely on, without opening those screens. It covers the option
 * picker's minimum and maximum, the lock manager's window flags, task pinning and key filter, and
 * that every language's texts are filled in with Spanish's placeholders. The option tests show a
 * KioscoOpcionalesAdapter in a RecyclerView inside a throwaway activity and click the row cards.
 * The text test walks KioscoTextos by reflection.
 */
package com.rallenix.posberry.kiosco

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.kiosco.i18n.KioscoIdioma
import com.rallenix.posberry.kiosco.i18n.KioscoTextos
import com.rallenix.posberry.ventas.ProductoOpcional
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the kiosk screens rest on: option limits, the lock, the texts per language. */
@RunWith(RobolectricTestRunner::class)
class KioscoReglasTest {

    private fun opcional(n: String) = ProductoOpcional(n, n, "P1", n, 1.0, "O", true, "F1", n)

    /** Shows the adapter in a list and returns a click on row i's card. */
    private fun lista(adapter: KioscoOpcionalesAdapter): (Int) -> Unit {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_MaterialComponents_Light)
        val rv = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(rv, FrameLayout.LayoutParams(800, 2000))
        // The returned click re-measures and lays out each time, since a click may rebind rows and
        // a view holder exists only after layout.
        return { i ->
            rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 800, 2000)
            rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.card)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun choosingOptionsKeepsToTheProductsMaximumAndMinimum() {
        val a = opcional("Queso"); val b = opcional("Tomate"); val c = opcional("Cebolla")
        // maximum 1: a new pick replaces the old one
        val cambios = mutableListOf<String>()
        // The two numbers are the minimum 0 and the maximum 1. The callback records each change as
        // name=selected.
        val unico = KioscoOpcionalesAdapter(listOf(a, b), 0, 1, { op, sel -> cambios += "${op.snombre}=$sel" })
        val pulsarUnico = lista(unico)
        pulsarUnico(0); pulsarUnico(1)
        assertEquals(listOf(b), unico.getOpcionalesSeleccionados())
        // Picking Tomate first reports Queso as deselected, then Tomate as selected.
        assertEquals(listOf("Queso=true", "Queso=false", "Tomate=true"), cambios)

        // maximum 2: the third pick is refused; going below the minimum of 2 is reported
        var limite = 0; var minimo = 0
        val dos = KioscoOpcionalesAdapter(listOf(a, b, c), 2, 2, { _, _ -> },
            onLimiteAlcanzado = { limite++ }, onMinimoRequerido = { minimo++ })
        val pulsar = lista(dos)
        // The third click would exceed the maximum of 2, so it is refused and reported once
        // through onLimiteAlcanzado.
        pulsar(0); pulsar(1); pulsar(2)
        assertEquals(listOf(a, b), dos.getOpcionalesSeleccionados())
        assertEquals(1, limite)
        // Unpicking Queso drops the count to 1, under the minimum of 2. Queso is still unpicked,
        // but onMinimoRequerido fires once.
        pulsar(0)
        assertEquals(1, minimo)
        assertEquals(1, dos.getCantidadTotal())

        // maximum 0: no limit
        val libre = KioscoOpcionalesAdapter(listOf(a, b, c), 0, 0, { _, _ -> })
        val pulsarLibre = lista(libre)
        (0..2).forEach(pulsarLibre)
        assertEquals(3, libre.getCantidadTotal())
    }

    @Test
    fun theLockKeepsTheScreenOnBlocksSystemKeysAndPinsOnlyOutsidePayment() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        LocalPOS.getLocalPOS().modoAdmin = true
        // allowPayment = true keeps the screen on without pinning the task; the plain call below
        // pins it.
        KioscoLockManager.enableFullKioskMode(activity, allowPayment = true)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        assertFalse(shadowOf(activity).isLockTask)
        KioscoLockManager.enableFullKioskMode(activity)
        assertTrue(shadowOf(activity).isLockTask)

        // filterKeyEvent returns true for a key it consumes. With bloquear false it lets Home
        // through too, and Back passes in both cases.
        fun tecla(code: Int, bloquear: Boolean = true) = KioscoLockManager.filterKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code), bloquear)
        assertTrue(tecla(KeyEvent.KEYCODE_HOME))
        assertTrue(tecla(KeyEvent.KEYCODE_APP_SWITCH))
        assertFalse(tecla(KeyEvent.KEYCODE_BACK))
        assertFalse(tecla(KeyEvent.KEYCODE_HOME, bloquear = false))
    }

    @Test
    fun everyLanguageHasItsTextsWithTheSamePlaceholdersAsSpanish() {
        val es = KioscoTextos.get(KioscoIdioma.ESPANOL)
        assertNotEquals(es.bienvenida.comerAqui, KioscoTextos.get(KioscoIdioma.INGLES).bienvenida.comerAqui)
        assertNotEquals(es.bienvenida.comerAqui, KioscoTextos.get(KioscoIdioma.PORTUGUES).bienvenida.comerAqui)
        // Collects every String field as a path→text entry, using dotted paths such as
        // "bienvenida.comerAqui". It descends into nested objects whose class name starts with
        // KioscoTextos's own name, which is how nested classes are named, and skips null fields.
        fun textos(o: Any, ruta: String = ""): Map<String, String> = o.javaClass.declaredFields.flatMap { f ->
            f.isAccessible = true
            when (val v = f.get(o)) {
                is String -> listOf("$ruta${f.name}" to v)
                null -> emptyList()
                else -> if (v.javaClass.name.startsWith(KioscoTextos::class.java.name)) textos(v, "$ruta${f.name}.").toList() else emptyList()
            }
        }.toMap()
        val base = textos(es)
        // Finding more than 50 Spanish texts shows that the reflection actually reached the nested
        // groups.
        assertTrue(base.size > 50)
        val marcas = Regex("%[ds]")
        KioscoIdioma.entries.forEach { idioma ->
            textos(KioscoTextos.get(idioma)).forEach { (campo, texto) ->
                assertTrue("$idioma $campo", texto.isNotBlank())
                // %d and %s are compared as ordered lists, so a translation that swaps, drops or
                // adds one fails. base[campo]!! fails for any field that Spanish lacks.
                assertEquals("$idioma $campo", marcas.findAll(base[campo]!!).map { it.value }.toList(), marcas.findAll(texto).map { it.value }.toList())
            }
        }
    }
}
