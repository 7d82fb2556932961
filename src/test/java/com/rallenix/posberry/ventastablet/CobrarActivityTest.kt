/*
 * Starts CobrarActivity on the shared VentaViewModel, holding one 21.20 item with 5.10 already on
 * a card. It types a received amount on the keypad and presses the charge button. The checks cover
 * the displayed amount, the change, the cash tender recorded in the model, and the activity
 * finishing with RESULT_OK. tearDown resets the shared model and drops the database, so this sale
 * does not carry over to other tests.
 */
package com.rallenix.posberry.ventastablet

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.usarBaseEnMemoria
import com.rallenix.posberry.ventas.VentaViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The cash screen of the sales screen's Efectivo button (request code 1). */
@RunWith(RobolectricTestRunner::class)
class CobrarActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        VentaViewModel.getVentaViewModel(app).reset()
        POSBerryRoomDatabase.destroyInstance()
    }

    @Test
    fun theRestAfterACardIsPaidInCashTypedWithAZeroCent() {
        // The point of sale settings are applied before the database and the model are used.
        LocalPOS.getLocalPOS(app).apply { dominio = "demo"; usuario = "caja1@demo"; idPV = 1; idEmpresa = "E1"; iTipo = 0 }
        usarBaseEnMemoria(app)
        // a sale of 21.20, 5.10 of it on a card
        val vm = VentaViewModel.getVentaViewModel(app)
        vm.reset()
        vm.agregarItem(Productos(id = "A", idempresa = "E1", scodproducto = "A", snombre = "A", rpreciou = 21.2, rtopedescuento = 0.0, rstock = 10.0))
        vm.tarjetas.add(Tarjetas().apply { total = 5.1; totalConCoeficiente = 5.1; coeficiente = 1.0; tipo = "tarjeta"; nombre = "VISA" })

        Robolectric.buildActivity(CobrarActivity::class.java).setup().use { controller ->
            shadowOf(Looper.getMainLooper()).idle()
            val activity = controller.get()
            // the cashier receives 20.05
            for (tecla in listOf(R.id.button2, R.id.button0, R.id.buttonPunto, R.id.button0, R.id.button5)) {
                activity.findViewById<View>(tecla).performClick()
            }
            assertEquals("20.05", activity.findViewById<TextView>(R.id.textViewImporteRecibido).text.toString())
            // 21.20 − 5.10 = 16.10 is left to pay, so receiving 20.05 gives 3.95 in change.
            assertEquals(3.95, vm.totales.totalVuelto, 0.001)

            activity.findViewById<View>(R.id.buttonCobrar).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The cash tender is recorded for the 16.10 owed, not the 20.05 received.
            assertEquals(16.1, vm.tarjetas.single { it.tipo == "efectivo" }.total, 0.001)
            assertTrue(activity.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        }
    }
}
