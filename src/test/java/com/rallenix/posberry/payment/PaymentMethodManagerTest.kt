/*
 * Checks which methods PaymentMethodManager offers from the LocalPOS credentials, and how
 * getPendingPaymentOrFallback pulls an integrated payment out of a sale. The singleton is cleared
 * by reflection so getInstance builds one over this test's settings. Credentials, the pending
 * payment and the singleton are reset at the end.
 */
package com.rallenix.posberry.payment

import android.app.Application
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.Tarjetas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentMethodManagerTest {
    @Test
    fun onlyConfiguredMethodsAreOfferedAndAnUnconfirmedIntegratedPaymentIsTakenOnce() {
        val app: Application = RuntimeEnvironment.getApplication()
        val local = LocalPOS.getLocalPOS(app).apply { mpClient_id = ""; mpClient_secret = ""; mpAccess_token = "" }
        // the app keeps one manager; a fresh one here reads this test's LocalPOS and application
        val instancia = PaymentMethodManager::class.java.getDeclaredField("instance").apply { isAccessible = true }
        instancia.set(null, null)
        val manager = PaymentMethodManager.getInstance(app)
        // With all credentials blank, "mp_qr" is not offered. A client id alone is not enough; it
        // appears once the access token is also set.
        assertFalse(manager.refreshAvailablePaymentMethods().any { it.id == "mp_qr" })
        local.mpClient_id = "id"
        assertFalse(manager.refreshAvailablePaymentMethods().any { it.id == "mp_qr" })   // a secret is needed too
        local.mpAccess_token = "token"
        assertTrue(manager.refreshAvailablePaymentMethods().any { it.id == "mp_qr" })
        assertFalse(manager.refreshAvailablePaymentMethods().any { it.id == "clover_integrated" })   // not a Clover device

        // Cleared first so that a pending payment left by another test cannot answer the calls
        // below.
        PaymentMethodManager.clearPendingPayment()
        val vm = VentaViewModel(app, false)
        vm.tarjetas.add(Tarjetas().apply { tipo = "efectivo"; total = 100.0 })
        vm.tarjetas.add(Tarjetas().apply { tipo = "mercadopago"; total = 50.0; confirmado = true })
        // Cash and a confirmed card payment leave nothing pending.
        assertNull(PaymentMethodManager.getPendingPaymentOrFallback(vm))
        vm.tarjetas.add(Tarjetas().apply { tipo = "mppoint"; total = 80.0; cuotas = 3 })
        // The unconfirmed mppoint line becomes the pending payment, with type MP_POINT and its 3
        // cuotas. It is removed from the sale, so tarjetas drops from 3 to 2.
        val pendiente = PaymentMethodManager.getPendingPaymentOrFallback(vm)!!
        assertEquals(IntegratedPaymentType.MP_POINT, pendiente.type)
        assertEquals(3, pendiente.cuotas)
        assertEquals(2, vm.tarjetas.size)    // moved out of the sale, so it is not charged twice
        // The pending payment is kept: a second call returns the same object instead of searching
        // the sale again.
        assertSame(pendiente, PaymentMethodManager.getPendingPaymentOrFallback(vm))
        PaymentMethodManager.clearPendingPayment()
        local.apply { mpClient_id = ""; mpAccess_token = "" }
        instancia.set(null, null)
    }
}
