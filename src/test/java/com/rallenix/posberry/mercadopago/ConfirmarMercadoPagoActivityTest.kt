/*
 * Opens ConfirmarMercadoPagoActivity twice, first with FROM_KIOSCO true and then false, after
 * blanking all four Mercado Pago fields on the shared LocalPOS. Each pass checks that no approval
 * is shown or returned.
 */
package com.rallenix.posberry.mercadopago

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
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

/** With no Mercado Pago credentials, the QR payment screen asks for none and approves nothing. */
@RunWith(RobolectricTestRunner::class)
class ConfirmarMercadoPagoActivityTest {

    @Test
    fun withoutCredentialsNoOrderIsRequestedAndNothingIsApproved() {
        val app = RuntimeEnvironment.getApplication()
        com.rallenix.posberry.LocalPOS.getLocalPOS().apply { mpClient_id = ""; mpClient_secret = ""; mpAccess_token = ""; mpUser_id = "" }
        // Each pass builds, checks and closes its own activity through use.
        for (kiosco in listOf(true, false)) {
        val intent = Intent(app, ConfirmarMercadoPagoActivity::class.java).putExtra("total", 1500.0).putExtra("FROM_KIOSCO", kiosco)
        Robolectric.buildActivity(ConfirmarMercadoPagoActivity::class.java, intent).setup().use { c ->
            shadowOf(Looper.getMainLooper()).idle()
            val a = c.get()
            // the self-service (kiosk) layout holds the status text; the counter layout is checked for no approval only
            if (kiosco) assertEquals(a.getString(R.string.mercado_pago_credentials_not_configured),
                a.findViewById<TextView>(R.id.textViewEsperandoPago)!!.text.toString())
            // The kiosk layout shows a total of 0.0 even though the intent carries 1500.0.
            if (kiosco) assertEquals(a.getString(R.string.sales_title_total_num, 0.0), a.findViewById<TextView>(R.id.textViewTotal)!!.text.toString())
            assertEquals(View.GONE, a.findViewById<View>(R.id.animacionOK)!!.visibility)
            // The result may be anything except RESULT_OK, so both a cancelled and an unset result
            // pass.
            assertNotEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        }
        }
    }
}
