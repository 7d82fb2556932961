/*
 * Checks that a payment launched from inside PaymentLauncher's result callback keeps its method
 * id. The manager singleton is cleared by reflection and refreshed with an access token set, so
 * "mp_qr" is offered. The first result's callback launches a second payment of 50.0, and both
 * results must report "mp_qr".
 */
package com.rallenix.posberry.payment

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.rallenix.posberry.LocalPOS
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentLauncherTest {
    @Test
    fun aPaymentLaunchedFromTheResultCallbackKeepsItsMethodId() {
        val app: Application = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS(app).mpAccess_token = "token"
        PaymentMethodManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        PaymentMethodManager.getInstance(app).refreshAvailablePaymentMethods()
        shadowOf(Looper.getMainLooper()).idle()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val resultados = mutableListOf<PaymentResult>()
        lateinit var launcher: PaymentLauncher
        // lateinit lets the callback refer to the launcher it is being passed to.
        launcher = PaymentLauncher(controller.get()) { r ->
            resultados.add(r)
            if (resultados.size == 1) launcher.launchPayment("mp_qr", 50.0)   // the next split payment
        }
        controller.start().resume()
        val shadow = shadowOf(controller.get())
        launcher.launchPayment("mp_qr", 100.0)
        // Each call answers the most recently started activity: first the 100.0 payment, then the
        // one launched by the callback.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        assertEquals(listOf("mp_qr", "mp_qr"), resultados.map { (it as PaymentResult.Success).paymentMethodId })
        // Token and singleton are process-wide, so both are reset for later tests.
        LocalPOS.getLocalPOS(app).mpAccess_token = ""
        PaymentMethodManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
