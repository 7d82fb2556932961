/*
 * Checks the supervisor-code dialog that the kiosk cart opens. Each test sets the shared LocalPOS
 * domain to "kiosco" before building KioscoCarritoActivity, then calls showSupervisorCodeDialog
 * directly. It drives the latest AlertDialog by clicking its keypad buttons and idles the main
 * looper so posted work runs before the asserts.
 */
package com.rallenix.posberry.kiosco

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The kiosk cart: deleting a line asks for the supervisor code on its own keypad. */
@RunWith(RobolectricTestRunner::class)
class KioscoCarritoActivityTest {

    @Test
    fun theSupervisorKeypadTypesTheDigitsPressed() {
        val app: Application = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS(app).dominio = "kiosco"
        val carrito = Robolectric.buildActivity(KioscoCarritoActivity::class.java).setup().get()
        carrito.showSupervisorCodeDialog()
        val dialogo = ShadowDialog.getLatestDialog() as AlertDialog
        // Pressing 9 and then 0 last shows that digits are appended in press order, not sorted,
        // which gives "123490".
        listOf(R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button9, R.id.button0)
            .forEach { dialogo.findViewById<View>(it)!!.performClick() }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("123490", dialogo.findViewById<TextView>(R.id.textViewImporteRecibido)!!.text.toString())
    }

    @Test
    fun theSupervisorCodeKeepsTheKioskPinned() {
        val app: Application = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS(app).dominio = "kiosco"
        // The code "12" is committed under the "codigo_supervisor" preference before setup, so the
        // activity finds it when it is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("codigo_supervisor", "12").commit()
        val carrito = Robolectric.buildActivity(KioscoCarritoActivity::class.java).setup().get()
        // The task is pinned first, so the final assert shows that entering the right code and
        // confirming leaves it pinned.
        carrito.startLockTask()
        carrito.showSupervisorCodeDialog()
        val dialogo = ShadowDialog.getLatestDialog() as AlertDialog
        listOf(R.id.button1, R.id.button2).forEach { dialogo.findViewById<View>(it)!!.performClick() }
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(shadowOf(carrito).isLockTask)
    }
}
