/*
 * For three pairs of connection mode and layout, with Clover disabled and no IP address, opens
 * ConfirmarCloverActivity for a total of 1500. In every run it checks that the screen stays open
 * and reports no RESULT_OK. In the kiosk runs it also checks that the status text shows the
 * not-configured message.
 */
package com.rallenix.posberry.clover

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** With no Clover device set up, a card payment is refused on screen and never approved. */
@RunWith(RobolectricTestRunner::class)
class ConfirmarCloverActivityTest {

    @Test
    fun withoutAConfiguredCloverThePaymentIsRefusedOnScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Set once on the shared LocalPOS; each loop run only changes cloverConnectionMode.
        LocalPOS.getLocalPOS().apply { cloverEnabled = false; cloverIpAddress = "" }
        // the self-service (kiosk) layout holds the status text; the counter layout is checked for no approval only
        for ((modo, kiosco) in listOf("SNPD" to true, "CLOUD" to true, "SNPD" to false)) {
            LocalPOS.getLocalPOS().cloverConnectionMode = modo
            val intent = Intent(app, ConfirmarCloverActivity::class.java).putExtra("total", 1500.0).putExtra("FROM_KIOSCO", kiosco)
            Robolectric.buildActivity(ConfirmarCloverActivity::class.java, intent).setup().use { c ->
                shadowOf(Looper.getMainLooper()).idle()
                val a = c.get()
                // The mode is the assertion message, so a failure names the run it came from.
                if (kiosco) assertEquals(modo, a.getString(R.string.clover_not_configured), a.findViewById<TextView>(R.id.textViewEsperandoPago)!!.text.toString())
                assertFalse(a.isFinishing)
                // Without RESULT_OK the caller is never told the payment was approved.
                assertNotEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
            }
        }
    }
}
