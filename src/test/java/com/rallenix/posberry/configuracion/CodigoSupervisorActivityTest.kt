/*
 * Turning on switchLock opens a PIN dialog on CodigoSupervisorActivity. The test checks that the
 * switch falls back to off in two cases: when OK is pressed with only two digits, and when a full
 * code's confirmation dialog is cancelled. Saving afterwards must leave bloquear_la_pantalla
 * false.
 */
package com.rallenix.posberry.configuracion

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.rallenix.posberry.R
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CodigoSupervisorActivityTest {
    /** Types [digitos] on the open PIN dialog's keypad and presses [boton]. */
    private fun pin(digitos: String, boton: Int) {
        // The keypad is looked up on the most recent dialog, so each call acts on whichever PIN
        // dialog is open at that moment.
        val dialogo = ShadowDialog.getLatestDialog() as AlertDialog
        // Subtracting '0' from a digit character gives its index into btn0 to btn9. A non-digit
        // would index out of range.
        for (d in digitos) dialogo.findViewById<View>(
            listOf(R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9)[d - '0']
        )!!.performClick()
        dialogo.getButton(boton).performClick()
        // Idles after the button press so that any next dialog is already showing for the
        // following call.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theLockGoesBackOffWhenNoFullCodeIsConfirmed() {
        Robolectric.buildActivity(CodigoSupervisorActivity::class.java).setup().use { c ->
            val a = c.get()
            // OK with two digits when creating the code
            a.switchLock.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            pin("12", DialogInterface.BUTTON_POSITIVE)
            assertFalse(a.switchLock.isChecked)

            // a full code, then the confirmation cancelled
            a.switchLock.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            pin("1234", DialogInterface.BUTTON_POSITIVE)
            // No digits, then the negative button, cancels the confirmation dialog that the full
            // code opened.
            pin("", DialogInterface.BUTTON_NEGATIVE)
            assertFalse(a.switchLock.isChecked)

            a.findViewById<View>(R.id.buttonGuardar).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("bloquear_la_pantalla", false))
        }
    }
}
