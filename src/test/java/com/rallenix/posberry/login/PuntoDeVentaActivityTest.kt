/*
 * Drives PuntoDeVentaActivity under Robolectric on a database seeded in setUp. There a
 * Configuracion row already marks the device as set up, and branch 2 holds points of sale 1 and 7,
 * with deposit 3 tied to 7. The test first lets the screen close on its own and deletes the
 * configuration. It then hands the activity the list as the download would, picks the second entry
 * and presses Aceptar. Finally it loads the session through Globales.setearLocalPOS and checks the
 * ids and the point-of-sale list the session takes from the stored rows.
 */
package com.rallenix.posberry.login

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.widget.ArrayAdapter
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.network.PuntoDeVenta
import com.rallenix.posberry.network.Sincro
import com.rallenix.posberry.network.TodosLosPuntoDeVenta
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The point-of-sale choice. The list itself comes from the back-end (not reached in tests), so the screen is
 * started on a device that is already set up and the list is handed to it as the download would.
 */
@RunWith(RobolectricTestRunner::class)
class PuntoDeVentaActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var db: POSBerryRoomDatabase

    @Before
    fun setUp() {
        // Both singletons are cleared so the activity and the sync start from fresh instances on
        // this test's database.
        LocalPOS::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Sincro::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        LocalPOS.getLocalPOS(context).dominio = "pv"
        db = POSBerryRoomDatabase.getDatabase(context, true)!!
        db.openHelper.writableDatabase.apply {
            // This row, in branch 1, is what makes the screen close without asking for a choice.
            execSQL("INSERT INTO Configuracion(id, idempresa, idpv, idsucursal) VALUES (?, ?, ?, ?)", arrayOf("c0", "1", 1, 1))
            execSQL("INSERT INTO Operadores(id, idempresa, soperador, rtopedescuento) VALUES (?, ?, ?, ?)", arrayOf("1", "1", "admin", 100.0))
            execSQL("INSERT INTO Empresas(id, srazonsocial) VALUES (?, ?)", arrayOf("1", "Comercio"))
            execSQL("INSERT INTO Parametros(id, idempresa, idpv, isegundosentresincro) VALUES (?, ?, ?, ?)", arrayOf("1", "1", 1, 600))
            for (pv in listOf(1, 7)) execSQL("INSERT INTO Puntosventa(id, idempresa, idsucursal, idpv, sdescripcion, sdomicilio, itipo, rtopedescuento) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf("pv$pv", "1", 2, pv, "Caja $pv", "Calle 1", 0, 100.0))
            execSQL("INSERT INTO Depositoxptovta(id, iddeposito, idpv) VALUES (?, ?, ?)", arrayOf("d7", 3, 7))
        }
    }

    /**
     * Idles the main looper every 20 ms until hecho holds or 10 s pass. It returns quietly on
     * timeout, so callers make their assertions afterwards.
     */
    private fun esperar(activity: Activity, hecho: () -> Boolean) {
        val hasta = System.currentTimeMillis() + 10_000
        while (!hecho() && System.currentTimeMillis() < hasta) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // A last idle runs any work posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Counts the configuration rows for the given point of sale in branch 2.
     */
    private fun configuradas(idpv: Int) = db.query("SELECT COUNT(*) FROM Configuracion WHERE idpv = ? AND idsucursal = ?", arrayOf<Any>(idpv, 2))
        .use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun theChosenPointOfSaleBecomesTheDevicesConfiguration() {
        Robolectric.buildActivity(PuntoDeVentaActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // a device already set up needs no choice: the screen closes without one
            esperar(activity) { activity.isFinishing }
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
            // With the configuration gone, pressing Aceptar takes the path that stores a new one.
            db.openHelper.writableDatabase.execSQL("DELETE FROM Configuracion")

            activity.pv = TodosLosPuntoDeVenta().apply {
                add(PuntoDeVenta("1", 2, 1, "Caja 1", ""))
                add(PuntoDeVenta("1", 2, 7, "Caja 7", ""))
            }
            activity.spinnerPV.adapter = ArrayAdapter(activity, R.layout.spinner_tarjetas, activity.pv.map { it.sDescripcion })
            // Position 1 is "Caja 7", the second entry added above.
            activity.spinnerPV.setSelection(1)
            activity.buttonAceptar.isEnabled = true
            activity.buttonAceptar.performClick()
            esperar(activity) { shadowOf(activity).resultCode == Activity.RESULT_OK }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertEquals(1, configuradas(7))
            // Nothing was stored for point of sale 1, and the old branch-1 row was deleted, so 7
            // holds the only configuration.
            assertEquals(0, configuradas(1))

            // the session takes the chosen point of sale, its deposit and its branch's points of sale (the sync filters)
            runBlocking(Dispatchers.IO) { Globales.setearLocalPOS(context) }
            val pos = LocalPOS.getLocalPOS()
            // Deposit 3 comes from the Depositoxptovta row d7, which is linked to point of sale 7.
            assertEquals(listOf(7, 2, 3), listOf(pos.idPV, pos.idSucursal, pos.idDeposito))
            // Both points of sale of branch 2, joined with a comma.
            assertEquals("1,7", pos.sPuntosVentas)
        }
    }
}
