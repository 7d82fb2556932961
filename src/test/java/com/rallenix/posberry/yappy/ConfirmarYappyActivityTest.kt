/*
 * Runs ConfirmarYappyActivity under Robolectric with both Yappy keys blanked on LocalPOS and a
 * total of 1500.0 in its intent. The first test reads the status and total TextViews after setup
 * and checks that the activity has not returned RESULT_OK. The second puts a QR on the activity's
 * ventaViewModel, tears the activity down and checks that the QR has been emptied.
 */
package com.rallenix.posberry.yappy

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.rallenix.posberry.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** With no Yappy keys, no payment session is opened and nothing is approved. */
@RunWith(RobolectricTestRunner::class)
class ConfirmarYappyActivityTest {

    @Test
    fun withoutKeysNoSessionIsOpenedAndNothingIsApproved() {
        val app = RuntimeEnvironment.getApplication()
        com.rallenix.posberry.LocalPOS.getLocalPOS().apply { yappyApiKey = ""; yappySecretKey = "" }
        val intent = Intent(app, ConfirmarYappyActivity::class.java).putExtra("total", 1500.0)
        Robolectric.buildActivity(ConfirmarYappyActivity::class.java, intent).setup().use { c ->
            shadowOf(Looper.getMainLooper()).idle()
            val a = c.get()
            assertEquals(a.getString(R.string.yappy_credentials_not_configured), a.findViewById<TextView>(R.id.textViewEsperandoPago)!!.text.toString())
            // The total shown is 0.0, not the 1500.0 passed in the intent.
            assertEquals(a.getString(R.string.sales_title_total_num, 0.0), a.findViewById<TextView>(R.id.textViewTotal)!!.text.toString())
            // Any result other than RESULT_OK passes, including the default when no result was
            // set.
            assertNotEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        }
    }

    @Test
    fun closingTheScreenTakesItsQrOffTheCustomerDisplay() {
        val app = RuntimeEnvironment.getApplication()
        com.rallenix.posberry.LocalPOS.getLocalPOS().apply { yappyApiKey = ""; yappySecretKey = "" }
        val intent = Intent(app, ConfirmarYappyActivity::class.java).putExtra("total", 1500.0)
        val c = Robolectric.buildActivity(ConfirmarYappyActivity::class.java, intent).setup()
        val ventaViewModel = c.get().ventaViewModel
        ventaViewModel.yappyQr = "https://qr.yappy/pago-1"
        c.pause().stop().destroy()
        val fin = System.currentTimeMillis() + 5_000
        // Polls every 20 ms for up to 5 seconds, so the test still passes if the QR is cleared a
        // little after destroy returns.
        while (ventaViewModel.yappyQr.isNotEmpty() && System.currentTimeMillis() < fin) Thread.sleep(20)
        assertEquals("", ventaViewModel.yappyQr)
    }
}
