/*
 * Exercises the kiosk welcome screen under each client mode flag stored in the default
 * preferences. comenzarCon covers the modes with a single start button and returns the class of
 * the screen started with language code es. abrir sets up a mode with a supervisor code and
 * returns a live activity. pulsar clicks a button and polls until a screen starts or a toast
 * appears. The orders test inserts families into the Room database and waits for the kiosk family
 * list to include each one before pressing.
 */
package com.rallenix.posberry.kiosco

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.rallenix.posberry.familias.FamiliasViewModel
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.clientes.ClientesActivity
import com.rallenix.posberry.kiosco.cashless.KioscoCashlessActivity
import com.rallenix.posberry.kiosco.turnos.ComprarTurnoActivity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.kiosco.i18n.KioscoIdioma
import com.rallenix.posberry.kiosco.i18n.KioscoTextos
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KioscoBienvenidaActivityTest {

    private fun comenzarCon(pref: String?): String? {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS().dominio = "kiosco"   // a logged-in terminal: its database is open
        // On commit, the editor applies clear before the puts whatever their order, so only the
        // flag passed in remains set.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().apply {
            if (pref != null) putBoolean(pref, true)
        }.commit()
        Robolectric.buildActivity(KioscoBienvenidaActivity::class.java).setup().use { c ->
            shadowOf(Looper.getMainLooper()).idle()
            val a = c.get()
            // In these modes the eat-in or take-away choice stays hidden and the start button is
            // used instead.
            assertEquals(View.GONE, a.findViewById<View>(R.id.layoutSeleccionTipoConsumo)!!.visibility)
            a.findViewById<View>(R.id.constarintComenzar)!!.performClick()
            val started = shadowOf(a).nextStartedActivity
            assertEquals("es", started.getStringExtra("idioma_codigo"))
            return started.component?.className
        }
    }

    @Test
    fun turnsModeWelcomeStartsTheTicketPurchase() {
        assertEquals(ComprarTurnoActivity::class.java.name, comenzarCon("modo_cliente_turnos"))
    }

    @Test
    fun cashlessAndWeighedModesStartTheirOwnScreens() {
        assertEquals(KioscoCashlessActivity::class.java.name, comenzarCon("modo_cliente_cashless"))
        assertEquals(ClientesActivity::class.java.name, comenzarCon("modo_cliente_pesable"))
    }

    private fun abrir(pref: String?): KioscoBienvenidaActivity {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS().dominio = "kiosco"
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().apply {
            if (pref != null) putBoolean(pref, true)
            // The exit dialog in the last test compares the keypad entry against this value.
            putString("codigo_supervisor", "1234")
        }.commit()
        POSBerryRoomDatabase.getDatabase(app, close = true)
        return Robolectric.buildActivity(KioscoBienvenidaActivity::class.java).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Presses a welcome button and waits (Room answers on its own thread) for what it opens. */
    private fun pulsar(a: KioscoBienvenidaActivity, id: Int): String? {
        // A toast left over from an earlier press would otherwise end the wait at once.
        ShadowToast.reset()
        a.findViewById<View>(id)!!.performClick()
        val limite = System.currentTimeMillis() + 10_000
        var abierta: android.content.Intent? = null
        while (abierta == null && ShadowToast.getLatestToast() == null && System.currentTimeMillis() < limite) {
            shadowOf(Looper.getMainLooper()).idle()
            abierta = shadowOf(a).nextStartedActivity
            Thread.sleep(10)
        }
        // Returns null when only a toast appeared or nothing opened within 10 s.
        return abierta?.component?.className
    }

    @Test
    fun ordersModeAsksEatInOrTakeAwayAndGoesByTheNumberOfKioskFamilies() = runBlocking {
        val a = abrir("modo_cliente")
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.layoutSeleccionTipoConsumo)!!.visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.constarintComenzar)!!.visibility)
        // no family with kiosk products: a notice, nothing opens
        assertNull(pulsar(a, R.id.constraintComerAqui))
        assertEquals(a.getString(R.string.no_families_available), ShadowToast.getTextOfLatestToast())
        // The consumption type is stored even though no screen opens.
        assertEquals("PARA_COMER_AQUI", LocalPOS.getLocalPOS().tipoConsumoKiosco)

        val db = POSBerryRoomDatabase.getDatabase(a)!!
        val kiosco = ViewModelProvider(a).get(FamiliasViewModel::class.java).familiasConProductosKiosco
        // Inserts an active family with one active product shown in the kiosk. It then idles until
        // the live kiosk family list contains that family, so the next press sees the new count.
        suspend fun familia(id: String) {
            db.familiasDao().insertarFamilia(Familias(id, "E1", "Familia $id", bactivo = "T"))
            db.productosDao().insertarProducto(Productos(id = "P$id", idempresa = "E1", scodproducto = "P$id", snombre = "P$id",
                rpreciou = 10.0, rtopedescuento = 0.0, bactivo = "T", stipoproducto = "P", idfamilia = id, bmostrarenKiosco = "T"))
            val limite = System.currentTimeMillis() + 10_000   // the screen sees the new family
            while (kiosco.value?.any { it.id == id } != true && System.currentTimeMillis() < limite) {
                shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
            }
        }
        familia("F1")
        assertEquals(KioscoProductosActivity::class.java.name, pulsar(a, R.id.constraintParaLlevar))   // one family: its products
        assertEquals("PARA_LLEVAR", LocalPOS.getLocalPOS().tipoConsumoKiosco)
        familia("F2")
        assertEquals(KioscoFamiliasActivity::class.java.name, pulsar(a, R.id.constraintComerAqui))     // several: the families
    }

    @Test
    fun leavingTheKioskNeedsTheSupervisorCodeAndTheLanguageChangesTheTexts() {
        val a = abrir("modo_cliente")
        // Opens the exit card, presses the given keypad buttons and confirms the entry.
        fun codigo(teclas: List<Int>) {
            a.findViewById<View>(R.id.cardSalir)!!.performClick()
            val d = ShadowDialog.getLatestDialog() as AlertDialog
            teclas.forEach { d.findViewById<View>(it)!!.performClick() }
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // 99 does not match 1234, so the failed-authentication toast appears and the kiosk stays
        // open.
        codigo(listOf(R.id.button9, R.id.button9))
        assertEquals(a.getString(R.string.autenticacion_fallida), ShadowToast.getTextOfLatestToast())
        // The right code opens a second confirmation, and its positive button finishes the
        // activity.
        codigo(listOf(R.id.button1, R.id.button2, R.id.button3, R.id.button4))
        val salir = ShadowDialog.getLatestDialog() as AlertDialog
        salir.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(a.isFinishing)

        val b = abrir("modo_cliente")
        b.findViewById<View>(R.id.btnSelectorIdioma)!!.performClick()
        val idiomas = ShadowDialog.getLatestDialog() as AlertDialog
        // The list rows follow the order of KioscoIdioma.entries, so the English row is found by
        // its enum index.
        idiomas.listView.performItemClick(null, KioscoIdioma.entries.indexOf(KioscoIdioma.INGLES), 0)
        shadowOf(Looper.getMainLooper()).idle()
        // The eat-in label must switch to the English text set, and the code badge to EN.
        assertEquals(KioscoTextos.get(KioscoIdioma.INGLES).bienvenida.comerAqui, b.findViewById<TextView>(R.id.tvComerAqui)!!.text.toString())
        assertEquals("EN", b.findViewById<TextView>(R.id.tvIdiomaCodigo)!!.text.toString())
    }
}
