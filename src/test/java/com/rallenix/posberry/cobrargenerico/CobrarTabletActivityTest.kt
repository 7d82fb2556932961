/*
 * Each test resets the shared VentaViewModel from getVentaViewModel and adds one item of 250. It
 * then opens CobrarTabletActivity and hands "Efectivo" to its CobroGenericoFragmentMD3 as the
 * payment method list would. An amount is then typed or keyed and accepted. The tests check
 * change, remaining balance, the cash discount, decimal entry on the numpad, and the refusal of a
 * second cash payment. setUp points LocalPOS and an in-memory database at each test, and tearDown
 * destroys that database.
 */
package com.rallenix.posberry.cobrargenerico

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.database.usarBaseEnMemoria
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CobrarTabletActivityTest {
    private lateinit var app: Application
    private lateinit var db: POSBerryRoomDatabase

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Set before the database and the sale, whose product uses idempresa "E1".
        LocalPOS.getLocalPOS(app).apply { dominio = "demo"; usuario = "caja1@demo"; idPV = 1; idEmpresa = "E1"; iTipo = 0 }
        db = usarBaseEnMemoria(app)
    }

    @After
    fun tearDown() {
        POSBerryRoomDatabase.destroyInstance()
    }

    /**
     * A sale of 250 in the checkout screen with "Efectivo" chosen, as the method list hands it on;
     * [antes] sets the sale up further before the screen opens.
     */
    private fun conEfectivoElegido(
        antes: (VentaViewModel) -> Unit = {},
        prueba: (CobrarTabletActivity, CobroGenericoFragmentMD3, VentaViewModel) -> Unit
    ) {
        val vm = VentaViewModel.getVentaViewModel(app)
        // The view model is shared, so it is reset before the sale is built and again after the
        // test.
        vm.reset()
        vm.agregarItem(Productos(id = "A", idempresa = "E1", scodproducto = "A", snombre = "A", rpreciou = 250.0, rtopedescuento = 0.0, rstock = 10.0))
        antes(vm)

        Robolectric.buildActivity(CobrarTabletActivity::class.java).setup().use { controller ->
            shadowOf(Looper.getMainLooper()).idle()
            val activity = controller.get()
            val cobro = activity.supportFragmentManager.findFragmentById(R.id.fragment2) as CobroGenericoFragmentMD3
            // The method name is the same resource string the method list passes on.
            cobro.alRecibirMedioDePago(activity.getString(R.string.pagar_efectivo), "", "", 0, false)
            // Lets the fragment show the amount entry before the test types into it.
            shadowOf(Looper.getMainLooper()).idle()
            prueba(activity, cobro, vm)
        }
        vm.reset()
    }

    @Test
    fun cashOverTheTotalGivesChangeAndClosesTheCheckout() = conEfectivoElegido { activity, cobro, vm ->
        cobro.requireView().findViewById<EditText>(R.id.textViewImporteRecibido).setText("500")
        cobro.requireView().findViewById<Button>(R.id.btnAceptar).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // 500 received against a total of 250 gives 250 change; the cash payment is recorded at
        // 250, not 500, and nothing remains due.
        assertEquals(250.0, vm.totales.totalVuelto, 0.001)
        assertEquals(250.0, vm.tarjetas.single { it.tipo == "efectivo" }.total, 0.001)
        assertEquals(0.0, vm.saldoRestante, 0.001)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aShortCashPaymentStaysOpenForTheRestAndASecondCashPaymentIsRefused() {
        // Split integrated payments are turned off for this run.
        LocalPOS.getLocalPOS().permitirDividirPagosIntegrados = false
        val vm = VentaViewModel.getVentaViewModel(app)
        vm.reset()
        vm.agregarItem(Productos(id = "A", idempresa = "E1", scodproducto = "A", snombre = "A", rpreciou = 250.0, rtopedescuento = 0.0, rstock = 10.0))

        Robolectric.buildActivity(CobrarTabletActivity::class.java).setup().use { controller ->
            shadowOf(Looper.getMainLooper()).idle()
            val activity = controller.get()
            val cobro = activity.supportFragmentManager.findFragmentById(R.id.fragment2) as CobroGenericoFragmentMD3
            fun pagar(monto: String) {
                cobro.alRecibirMedioDePago(activity.getString(R.string.pagar_efectivo), "", "", 0, false)
                shadowOf(Looper.getMainLooper()).idle()
                cobro.requireView().findViewById<EditText>(R.id.textViewImporteRecibido).setText(monto)
                cobro.requireView().findViewById<Button>(R.id.btnAceptar).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
            pagar("100")
            // 250 − 100 leaves 150 due, so the checkout stays open.
            assertEquals(150.0, vm.saldoRestante, 0.001)
            assertFalse(activity.isFinishing)
            pagar("150")
            // A second cash payment is refused with a toast and adds no second entry to tarjetas.
            assertEquals(activity.getString(R.string.ya_agrego_el_medio_de_pago_efectivo), ShadowToast.getTextOfLatestToast())
            assertEquals(1, vm.tarjetas.size)
            assertFalse(activity.isFinishing)
        }
        vm.reset()
    }

    @Test
    fun aFirstCashPaymentKeepsTheCashDiscount() = conEfectivoElegido(
        antes = { it.totales.rBonifEfectivo = 10.0 }   // 10 % off for cash
    ) { _, cobro, vm ->
        cobro.requireView().findViewById<EditText>(R.id.textViewImporteRecibido).setText("250")
        cobro.requireView().findViewById<Button>(R.id.btnAceptar).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // 10 % off 250 gives 225, both on the cash entry's totalConCoeficiente and on the sale's
        // final total.
        assertEquals(225.0, vm.tarjetas.single { it.tipo == "efectivo" }.totalConCoeficiente, 0.001)
        assertEquals(225.0, vm.sumarTotalFinal(), 0.001)
    }

    @Test
    fun twoDecimalsCanBeTypedOnTheNumpad() = conEfectivoElegido { _, cobro, _ ->
        val importe = cobro.requireView().findViewById<EditText>(R.id.textViewImporteRecibido)
        // Cleared so the keys build the amount from nothing.
        importe.setText("")
        for (tecla in listOf(R.id.button1, R.id.button2, R.id.buttonComa, R.id.button5, R.id.button5)) {
            cobro.requireView().findViewById<Button>(tecla).performClick()
        }

        // Keys 1, 2, comma, 5, 5 give "12.55": the comma key writes a dot, and both decimals are
        // kept.
        assertEquals("12.55", importe.text.toString())
    }
}
