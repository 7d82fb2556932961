/*
 * Stores a value under impresora in AppPreferences, then runs the wipe on BorrarDatosActivity: it
 * types CONFIRMO, presses the button and accepts the dialog. The test waits up to 10 seconds for
 * the activity to finish. Reading the preferences afterwards must give null. An in-memory database
 * is installed for the wipe and released at the end.
 */
package com.rallenix.posberry.configuracion

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.usarBaseEnMemoria
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Wiping the data: once confirmed, no setting keeps its old value, not even one already read in this run. */
@RunWith(RobolectricTestRunner::class)
class BorrarDatosActivityTest {

    @Test
    fun aSettingAlreadyLoadedIsGoneAfterTheWipe() {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS().dominio = "borrar"
        usarBaseEnMemoria(app)
        val prefs = app.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
        // commit() writes at once, so the value is stored before the activity starts.
        prefs.edit().putString("impresora", "Comandera 1").commit()
        // use closes the controller, so the activity is destroyed before the preferences are read
        // again.
        Robolectric.buildActivity(BorrarDatosActivity::class.java).setup().use { c ->
            val a = c.get()
            a.findViewById<EditText>(R.id.editTextConfirmacion).setText("CONFIRMO")
            a.findViewById<android.view.View>(R.id.buttonBorrarDatos).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            val fin = System.currentTimeMillis() + 10_000
            while (!a.isFinishing && System.currentTimeMillis() < fin) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertTrue(a.isFinishing)
        }
        assertEquals(null, app.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).getString("impresora", null))
        // Clears the database singleton so a later test does not receive this in-memory base.
        POSBerryRoomDatabase.destroyInstance()
    }
}
