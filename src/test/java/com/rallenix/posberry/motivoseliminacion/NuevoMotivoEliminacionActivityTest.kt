/*
 * Tries to save a deletion reason from the toolbar as an operator whose role has neither edit nor
 * add rights, on an in-memory database from usarBaseEnMemoria. The test waits for the refusal
 * toast, then checks that the screen stayed open and that the motivoseliminacion table is still
 * empty. destroyInstance at the end drops the shared database instance so that later tests get
 * their own.
 */
package com.rallenix.posberry.motivoseliminacion

import android.os.Looper
import android.widget.EditText
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.ListaOperadores
import com.rallenix.posberry.data.ListaPermisosxrol
import com.rallenix.posberry.data.Operadores
import com.rallenix.posberry.data.Permisosxrol
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.usarBaseEnMemoria
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Deletion reasons: the editor's toolbar save asks for the same rights as its save button. */
@RunWith(RobolectricTestRunner::class)
class NuevoMotivoEliminacionActivityTest {

    @Test
    fun aCashierWhoMayNotEditCannotSaveFromTheToolbar() {
        // usuario has to match the operator's soperador below for its role to apply.
        LocalPOS.getLocalPOS().apply { dominio = "motivos"; usuario = "caja1" }
        val db = usarBaseEnMemoria(RuntimeEnvironment.getApplication())
        runBlocking {   // the cashier's role may not edit
            db.operadoresDao().insertarOperadores(ListaOperadores().apply { add(Operadores("O1", "E1", "caja1", "", semail = "", idrol = "R1", rtopedescuento = 0.0)) })
            // Role R1 gets "F" for both edit and add.
            db.permisosxrolDao().insertarPermisosxrol(ListaPermisosxrol().apply { add(Permisosxrol("P1", "E1", "R1", idtabla = "Familias", bpuedeeditar = "F", bpuedeagregar = "F")) })
        }
        Robolectric.buildActivity(NuevoMotivoEliminacionActivity::class.java).setup().use { c ->
            val a = c.get()
            a.findViewById<EditText>(R.id.nombre).setText("Error de carga")
            shadowOf(a).clickMenuItem(R.id.guardarIcono)
            val fin = System.currentTimeMillis() + 10_000
            // Polls for up to 10 s until any toast appears, idling the main looper between checks.
            while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < fin) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertEquals("No tiene permisos para realizar la acción", ShadowToast.getTextOfLatestToast())
            // A refused save leaves the editor open.
            assertFalse(a.isFinishing)
        }
        // Nothing reached the table, so the refusal came before any insert.
        assertEquals(0, db.query("SELECT id FROM motivoseliminacion", null).use { it.count })
        POSBerryRoomDatabase.destroyInstance()
    }
}
