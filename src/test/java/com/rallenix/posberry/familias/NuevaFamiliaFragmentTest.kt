/*
 * Opens the new-family screen over an in-memory database seeded with one company, one operator and
 * one role permission. It types a family name, picks an entry from the printer drop-down and
 * saves. The test waits for the save by idling the main looper until the activity finishes, then
 * reads the stored row back with a raw query. The database instance is destroyed at the end, so
 * later tests open a fresh one.
 */
package com.rallenix.posberry.familias

import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.data.Empresas
import com.rallenix.posberry.data.ListaEmpresas
import com.rallenix.posberry.data.ListaOperadores
import com.rallenix.posberry.data.ListaPermisosxrol
import com.rallenix.posberry.data.Operadores
import com.rallenix.posberry.data.Permisosxrol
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

/** A family typed into the new-family screen is saved with the printer picked from its list. */
@RunWith(RobolectricTestRunner::class)
class NuevaFamiliaFragmentTest {

    @Test
    fun aPrinterPickedFromTheListIsStoredAsItsNumber() {
        val app = RuntimeEnvironment.getApplication()
        // The usuario value must equal the operator name inserted below, so that operator's role
        // R1 and its permission row apply to this session.
        LocalPOS.getLocalPOS().apply { dominio = "catalogo"; pais = "Argentina"; usuario = "caja1" }
        com.mikepenz.iconics.Iconics.init(app)   // what the icon library's provider does; the app's manifest does not list it
        val db = usarBaseEnMemoria(app)
        runBlocking {   // a cashier whose role may add and edit families
            db.empresasDao().insertarEmpresas(ListaEmpresas().apply { add(Empresas("E1", "Empresa", spais = "Argentina")) })
            db.operadoresDao().insertarOperadores(ListaOperadores().apply { add(Operadores("O1", "E1", "caja1", "", semail = "", idrol = "R1", rtopedescuento = 0.0)) })
            db.permisosxrolDao().insertarPermisosxrol(ListaPermisosxrol().apply { add(Permisosxrol("P1", "E1", "R1", idtabla = "Familias", bpuedeeditar = "T", bpuedeagregar = "T")) })
        }
        Robolectric.buildActivity(NuevaFamiliaActivity::class.java).setup().use { c ->
            val a = c.get()
            shadowOf(Looper.getMainLooper()).idle()
            a.findViewById<TextView>(R.id.nombre)!!.setText("Pizzas")
            a.findViewById<AutoCompleteTextView>(R.id.impresora)!!.showDropDown()
            // Position 1 in the popup list is the entry expected to end up stored as itag 1.
            shadowOf(app).latestListPopupWindow.listView!!.performItemClick(null, 1, 1L)
            // With a zero debounce time, the click made right after setup is handled rather than
            // dropped.
            a.findViewById<ButtonSound>(R.id.button_save)!!.apply { setDebounceTime(0) }.performClick()
            val fin = System.currentTimeMillis() + 10_000
            // The loop idles the main looper repeatedly so asynchronous work can post back until
            // saving finishes the activity. It stops after 10 s, so a save that never completes
            // fails the assertion instead of hanging.
            while (!a.isFinishing && System.currentTimeMillis() < fin) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        }
        // Exactly one row named Pizzas must exist, with itag 1. A duplicate row, or no row at all,
        // would change the list and fail the check.
        assertEquals(listOf(1), db.query("SELECT itag FROM familias WHERE sfamilia = ?", arrayOf("Pizzas")).use { c -> List(c.count) { c.moveToNext(); c.getInt(0) } })
        POSBerryRoomDatabase.destroyInstance()
    }
}
