/*
 * Runs the Fiserv QR confirmation screen in two ways. With an empty API key, it shows the error
 * state and finishes cancelled after five seconds of looper time. With a kiosk intent, a completed
 * status handed straight to pagoExitoso makes it finish with RESULT_OK and payment_completed set.
 */
package com.rallenix.posberry.fiservqr

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.rallenix.posberry.R

/** With no Fiserv API key, the QR payment shows the error and closes cancelled. */
@RunWith(RobolectricTestRunner::class)
class ConfirmarFiservQRActivityTest {

    @Test
    fun withoutAnApiKeyThePaymentFailsAndTheScreenClosesCancelled() {
        val app = RuntimeEnvironment.getApplication()
        com.rallenix.posberry.LocalPOS.getLocalPOS().fiservApiKey = ""
        val intent = Intent(app, ConfirmarFiservQRActivity::class.java).putExtra("total", 1500.0)
        Robolectric.buildActivity(ConfirmarFiservQRActivity::class.java, intent).setup().use { c ->
            val a = c.get()
            assertEquals("Fiserv API Key no configurada", a.findViewById<TextView>(R.id.textViewEsperandoPago)!!.text.toString())
            assertEquals(View.VISIBLE, a.findViewById<View>(R.id.animacionError)!!.visibility)
            assertEquals(View.GONE, a.findViewById<View>(R.id.animacionOK)!!.visibility)
            // idleFor advances the paused main looper clock and runs work posted with delays of up
            // to five seconds, when the screen is expected to close.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            assertTrue(a.isFinishing)
            assertEquals(Activity.RESULT_CANCELED, shadowOf(a).resultCode)
        }
    }

    @Test
    fun aPaidKioskOrderReturnsPaymentCompletedSoTheKioskEmitsTheSale() {
        val app = RuntimeEnvironment.getApplication()
        com.rallenix.posberry.LocalPOS.getLocalPOS().fiservApiKey = ""
        val vm = com.rallenix.posberry.ventas.VentaViewModel.getVentaViewModel(app)
        // The view model obtained from the application keeps its cards, sale id and total between
        // tests. They are reset here, with the total matching the intent's 1500.0.
        vm.tarjetas.clear(); vm.idventa = null; vm.totales.total = 1500.0
        val intent = Intent(app, ConfirmarFiservQRActivity::class.java).putExtra("total", 1500.0).putExtra("FROM_KIOSCO", true)
        Robolectric.buildActivity(ConfirmarFiservQRActivity::class.java, intent).setup().use { c ->
            c.get().pagoExitoso(FiservPaymentOrderStatus("u1", "COMPLETED", null, 1500.0, null, null))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(Activity.RESULT_OK, shadowOf(c.get()).resultCode)
            // the kiosk (KioscoCobrarActivity, PagarTurnoActivity) emits the sale only on payment_completed = true
            assertTrue(shadowOf(c.get()).resultIntent.getBooleanExtra("payment_completed", false))
        }
        // Puts the shared cards and total back so later tests do not see this payment.
        vm.tarjetas.clear(); vm.totales.total = 0.0
    }
}
