/*
 * Works against a fresh in-memory database with usuario "caja1". The first test gives caja1 a role
 * with no edit or add right, saves from the toolbar, and expects the no-permission toast, an open
 * screen and no comments row. The second test seeds two comments and filters the list down to one.
 * It opens the editor from the fab and feeds back an OK result, then expects the search cleared
 * and both comments listed.
 */
package com.rallenix.posberry.comentarios

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Comentarios
import com.rallenix.posberry.data.ListaOperadores
import com.rallenix.posberry.data.ListaPermisosxrol
import com.rallenix.posberry.data.Operadores
import com.rallenix.posberry.data.Permisosxrol
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.usarBaseEnMemoria
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Line comments: the list's search and the editor's save. */
@RunWith(RobolectricTestRunner::class)
class ComentariosActivityTest {
    private lateinit var db: POSBerryRoomDatabase

    /**
     * usuario matches the operator name seeded in the first test, so the permission lookup finds
     * its role.
     */
    @Before fun base() {
        LocalPOS.getLocalPOS().apply { dominio = "comentarios"; usuario = "caja1" }
        db = usarBaseEnMemoria(RuntimeEnvironment.getApplication())
    }
    /**
     * Destroys the singleton database so each test starts from an empty one.
     */
    @After fun cerrar() = POSBerryRoomDatabase.destroyInstance()

    /**
     * Unlike the other files' helper, this one returns quietly on timeout; the assertions that
     * follow fail instead.
     */
    private fun esperar(listo: () -> Boolean) {
        val fin = System.currentTimeMillis() + 10_000
        while (!listo() && System.currentTimeMillis() < fin) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun aCashierWhoMayNotEditCannotSaveFromTheToolbar() {
        runBlocking {   // the cashier's role may not edit (the rights the editor's own save button asks for)
            db.operadoresDao().insertarOperadores(ListaOperadores().apply { add(Operadores("O1", "E1", "caja1", "", semail = "", idrol = "R1", rtopedescuento = 0.0)) })
            // Both bpuedeeditar and bpuedeagregar are "F" for role R1.
            db.permisosxrolDao().insertarPermisosxrol(ListaPermisosxrol().apply { add(Permisosxrol("P1", "E1", "R1", idtabla = "Familias", bpuedeeditar = "F", bpuedeagregar = "F")) })
        }
        Robolectric.buildActivity(NuevoComentarioActivity::class.java).setup().use { c ->
            val a = c.get()
            a.findViewById<EditText>(R.id.nombre).setText("Sin sal")
            // The save is triggered from the toolbar menu item.
            shadowOf(a).clickMenuItem(R.id.guardarIcono)
            esperar { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("No tiene permisos para realizar la acción", ShadowToast.getTextOfLatestToast())
            assertFalse(a.isFinishing)
        }
        // No comments row was written.
        assertEquals(0, db.query("SELECT id FROM comentarios", null).use { it.count })
    }

    @Test
    fun savingAFilteredCommentClearsTheSearch() {
        // Stored with ids C0 and C1.
        runBlocking { listOf("Sin sal", "Con hielo").forEachIndexed { i, t -> db.comentariosDao().insert(Comentarios("C$i", t)) } }
        Robolectric.buildActivity(ComentariosActivity::class.java).setup().use { c ->
            val a = c.get()
            val lista = a.findViewById<RecyclerView>(R.id.recyclerview)
            esperar { lista.adapter?.itemCount == 2 }
            val buscar = a.findViewById<EditText>(R.id.customEditText)   // the search box inside the list's CustomEditText
            buscar.setText("sal")
            // "sal" matches only "Sin sal"; the count is checked with no wait, so filtering must
            // already be done.
            assertEquals(1, lista.adapter!!.itemCount)
            a.findViewById<android.view.View>(R.id.fab).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The fab must start NuevoComentarioActivity for a result.
            val editor = shadowOf(a).nextStartedActivityForResult
            assertEquals(NuevoComentarioActivity::class.java.name, editor.intent.component!!.className)
            shadowOf(a).receiveResult(editor.intent, Activity.RESULT_OK, Intent())   // the editor saved and closed
            shadowOf(Looper.getMainLooper()).idle()
            // After the OK result the search box is empty and both comments are listed again.
            assertEquals("", buscar.text.toString())
            assertEquals(2, lista.adapter!!.itemCount)
        }
    }
}
