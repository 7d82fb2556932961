package com.rallenix.posberry.ventastablet

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.Globales
import com.rallenix.posberry.database.usarBaseEnMemoria
import kotlinx.coroutines.runBlocking
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VentasTabletActivityTest {
    /** The sales screen after a login, with the generic customer shown and the cart emptied. */
    private fun <T> conLaPantallaDeVentas(prueba: (VentasTabletActivity, com.rallenix.posberry.database.POSBerryRoomDatabase) -> T): T {
        val context: Context = RuntimeEnvironment.getApplication()
        // the app's singletons start fresh, as in a new process (earlier tests in this JVM leave theirs)
        LocalPOS::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        VentaViewModel::class.java.getDeclaredField("instancia").apply { isAccessible = true }.set(null, null)
        LocalPOS.getLocalPOS(context).apply { dominio = "demo"; usuario = "caja1@demo"; idPV = 1; idEmpresa = "E1"
            idClienteGenerico = 1; accionImprimirJalvelia = 0; accionCobroGenerico = 0; cantidadDeMesas = 0; mesaSeleccionada = 0 }
        val db = usarBaseEnMemoria(context)
        // the generic customer that the first sync brings
        runBlocking { db.clientesDao().insertarCliente(Clientes(id = "C1", idempresa = "E1", scodcliente = "1",
            srazonsocial = "CONSUMIDOR FINAL", scondicioniva = "Consumidor Final", rtopedescuento = 0.0)) }
        context.getSharedPreferences("login_state", Context.MODE_PRIVATE).edit()
            .putBoolean("login_exitoso_reciente", true)
            .putLong("login_exitoso_timestamp", System.currentTimeMillis()).commit()
        // binding the screen's own intent finds no service on a device
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(ComponentName(context, VentasTabletActivity::class.java))
        return Robolectric.buildActivity(VentasTabletActivity::class.java).setup().use { controller ->
            shadowOf(Looper.getMainLooper()).idle()
            val activity = controller.get()
            // the generic customer is loaded in the background and shown
            val limite = System.currentTimeMillis() + 10_000
            // (renglones.json is written when onCreate's limpiarVenta has emptied the cart)
            while (activity.findViewById<TextView>(R.id.tvCliente)?.text?.toString() != "CONSUMIDOR FINAL" ||
                !File(context.filesDir, "renglones.json").exists()) {
                assertTrue("no customer shown", System.currentTimeMillis() < limite)
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            prueba(activity, db)
        }
    }

    @Test
    fun theSalesScreenComesUpAfterALogin() = conLaPantallaDeVentas { activity, db ->
        val context: Context = activity.application
        assertFalse(activity.isFinishing)
        assertEquals("C1", activity.ventaViewModel.cliente.id)
        assertNotNull(activity.findViewById<TextView>(R.id.textViewTotal))

        // a product and the quick cash button: the sale is saved and paid in cash
        runBlocking { Globales.abrirCaja(context, 0.0) }
        activity.agregarItem(Productos(id = "P1", idempresa = "E1", scodproducto = "P1", snombre = "CAFE",
            rpreciou = 150.0, rtopedescuento = 0.0, rstock = 10.0), pesar = false, mostrarPopupOpcionales = false)
        activity.cobrarEfectivoRapido()
        val fin = System.currentTimeMillis() + 10_000
        while (db.movcajaDao().traerMovcajaDeVenta(activity.ventaViewModel.idventa ?: "").isEmpty()) {
            assertTrue("no sale saved", System.currentTimeMillis() < fin)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val mov = db.movcajaDao().traerMovcajaDeVenta(activity.ventaViewModel.idventa!!).single()
        assertEquals("EFECTIVO", mov.scondpago)
        assertEquals(150.0, mov.rimporte, 0.001)
    }

    @Test
    fun theGeneralDiscountIsTypedOnItsKeypad() = conLaPantallaDeVentas { activity, _ ->
        activity.agregarItem(Productos(id = "P1", idempresa = "E1", scodproducto = "P1", snombre = "CAFE",
            rpreciou = 200.0, rtopedescuento = 100.0, rstock = 10.0), pesar = false, mostrarPopupOpcionales = false)
        activity.dialogoDescuentoGeneral(activity)
        val dialogo = ShadowDialog.getLatestDialog()
        listOf(R.id.button1, R.id.button5).forEach { dialogo.findViewById<Button>(it).performClick() }
        assertEquals("15", dialogo.findViewById<TextView>(R.id.etDiscount).text.toString())
        dialogo.findViewById<Button>(R.id.btnAceptar).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialogo.isShowing)
        assertEquals(15.0, activity.ventaViewModel.descuentoPorc, 0.001)
        assertEquals(170.0, activity.ventaViewModel.totales.total, 0.001)
    }
}
