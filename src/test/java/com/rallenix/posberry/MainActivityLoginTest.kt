/*
 * Drives MainActivity's login, either through its widgets or by calling its private conectarse by
 * reflection, and checks the toasts, dialogs, stored session and started activity it leaves
 * behind. Each test starts from a freshly built LocalPOS singleton, so no domain or user carries
 * over from an earlier test. Work that the login finishes off the main thread is awaited by
 * polling: the main looper is idled and the test sleeps 20 ms between checks, for at most 10
 * seconds. The offline test first seeds the realm's Room database the way a first sync would, and
 * destroys the database instance when it is done.
 */
package com.rallenix.posberry

import android.content.Context
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.rallenix.posberry.data.Configuracion
import com.rallenix.posberry.data.Empresas
import com.rallenix.posberry.data.ListaEmpresas
import com.rallenix.posberry.data.ListaOperadores
import com.rallenix.posberry.data.ListaParametros
import com.rallenix.posberry.data.ListaPuntosventa
import com.rallenix.posberry.data.ListaSucursales
import com.rallenix.posberry.data.Operadores
import com.rallenix.posberry.data.Parametros
import com.rallenix.posberry.data.Puntosventa
import com.rallenix.posberry.data.Sucursales
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.login.MD5
import com.rallenix.posberry.ventastablet.VentasTabletActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Login through MainActivity.conectarse; the host is offline here, so nothing reaches a back-end. */
@RunWith(RobolectricTestRunner::class)
class MainActivityLoginTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Setting the private static instance field to null drops the singleton, so the next
        // getLocalPOS(context) builds a new one; without this, a domain or user set by an earlier
        // test would still be in memory.
        LocalPOS::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        LocalPOS.getLocalPOS(context)
    }

    /**
     * Polls for up to 10 seconds for the newest dialog's android.R.id.message text, idling the
     * main looper each round so that posted work runs. It returns "" when no such dialog appears,
     * so the caller's assertEquals then reports the expected text.
     */
    private fun mensajeDelDialogo(): String {
        val hasta = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < hasta) {
            shadowOf(Looper.getMainLooper()).idle()
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.let { return it.text.toString() }
            Thread.sleep(20)
        }
        return ""
    }

    @Test
    fun theRealmOfUserAtRealmBecomesTheDomainAndItsDatabase() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<EditText>(R.id.edtUsuario)!!.setText("admin@demo")
            activity.findViewById<EditText>(R.id.edtPassword)!!.setText("demo1234")
            // performClick goes through the button's click listener, the same path as a tap.
            activity.findViewById<TextView>(R.id.btnConectarse)!!.performClick()

            // first use of the realm offline: no database "demo" yet, so it asks for internet
            assertEquals("Primera vez usando este dominio. Se requiere conexión a internet para inicializar.", mensajeDelDialogo())
            // The part after "@" in "admin@demo" is stored as the domain, even though the login
            // stops at the missing database.
            assertEquals("demo", LocalPOS.getLocalPOS().dominio)
            assertEquals("admin@demo", LocalPOS.getLocalPOS().usuario)
            assertFalse(context.getDatabasePath("demo").exists())
            // The button is enabled again, so the user can retry.
            assertTrue(activity.findViewById<TextView>(R.id.btnConectarse)!!.isEnabled)
        }
    }

    @Test
    fun badUsersAndAnEmptyDatabaseAreTurnedAway() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // conectarse is private, so it is looked up by reflection and invoked directly for
            // each case.
            val conectarse = MainActivity::class.java.getDeclaredMethod("conectarse").apply { isAccessible = true }
            // Each triple holds the user text, the password and the string resource of the toast
            // that must follow: an empty user, a user with no "@", with nothing after it, or with
            // two of them, and a valid user with an empty password.
            for ((usuario, clave, mensaje) in listOf(
                Triple("", "x", R.string.login_type_user),
                Triple("admin", "x", R.string.login_user_not_valid),
                Triple("admin@", "x", R.string.login_user_not_valid),
                Triple("a@b@c", "x", R.string.login_user_not_valid),
                Triple("admin@demo", "", R.string.login_type_password))) {
                activity.findViewById<EditText>(R.id.edtUsuario)!!.setText(usuario)
                activity.findViewById<EditText>(R.id.edtPassword)!!.setText(clave)
                conectarse.invoke(activity)
                // The user text is the assertion message, so a failing case names itself.
                assertEquals(usuario, activity.getString(mensaje), ShadowToast.getTextOfLatestToast())
            }
            // None of the five inputs stores a domain, including the valid user with no password.
            assertEquals(null, LocalPOS.getLocalPOS().dominio)

            // a realm whose database exists but holds no company, branch or point of sale
            LocalPOS.getLocalPOS().dominio = "vacia"
            // Opening writableDatabase makes Room create the "vacia" database with its tables but
            // no rows, which is the incomplete case the dialog reports.
            POSBerryRoomDatabase.getDatabase(context, true)!!.openHelper.writableDatabase
            POSBerryRoomDatabase.getDatabase(context, true)
            activity.findViewById<EditText>(R.id.edtUsuario)!!.setText("admin@vacia")
            activity.findViewById<EditText>(R.id.edtPassword)!!.setText("x")
            conectarse.invoke(activity)
            assertEquals("Base de datos incompleta: sin empresas sin sucursales sin puntos de venta. Conecte a internet para reinicializar.",
                mensajeDelDialogo())
        }
    }

    @Test
    fun offlineAnActiveOperatorEntersWithTheRightPasswordOnly() {
        // what a first sync leaves in the realm's database, with its operator active ("T")
        LocalPOS.getLocalPOS().dominio = "demo"
        val db = POSBerryRoomDatabase.getDatabase(context, true)!!
        // runBlocking on Dispatchers.IO runs the DAO inserts off the main thread and waits until
        // all of them are done before the activity is built.
        runBlocking(Dispatchers.IO) {
            db.empresasDao().insertarEmpresas(ListaEmpresas().apply { add(Empresas("1", "Demo")) })
            db.sucursalesDao().insertarSucursales(ListaSucursales().apply { add(Sucursales("1", "1", 1, "Central")) })
            db.puntosventaDao().insertarPuntosventa(ListaPuntosventa().apply {
                add(Puntosventa("1", "1", 1, 1, sdescripcion = "Caja 1", sdomicilio = "", itipo = 0, rtopedescuento = 0.0)) })
            db.configuracionDao().insertarConfiguracion(Configuracion("c1", "1", 1, 1))
            db.parametrosDao().insertarParametros(ListaParametros().apply { add(Parametros("1", "1", 1, isegundosentresincro = 600)) })
            db.operadoresDao().insertarOperadores(ListaOperadores().apply {
                // The password is stored as MD5.getMd5Key of the plain text, and the login then
                // accepts "demo1234" against it.
                add(Operadores("1", "1", "admin", MD5.getMd5Key("demo1234"), semail = "", idrol = "1", rtopedescuento = 0.0, bactivo = "T")) })
        }
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val boton = activity.findViewById<TextView>(R.id.btnConectarse)!!
            // entrar types the credentials, clicks and polls until hecho holds or 10 seconds pass;
            // it does not fail on a timeout itself, so the assertion that follows each call
            // reports it.
            fun entrar(clave: String, hecho: () -> Boolean) {
                activity.findViewById<EditText>(R.id.edtUsuario)!!.setText("admin@demo")
                activity.findViewById<EditText>(R.id.edtPassword)!!.setText(clave)
                boton.performClick()
                val hasta = System.currentTimeMillis() + 10_000
                while (!hecho() && System.currentTimeMillis() < hasta) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            }
            // Waiting for the button to be enabled again, as well as for the toast, keeps the next
            // click from landing on a disabled button.
            entrar("x") { ShadowToast.showedToast("Usuario o contraseña incorrectos") && boton.isEnabled }   // enabled again after its wait
            assertTrue(ShadowToast.showedToast("Usuario o contraseña incorrectos"))
            // peekNextStartedActivity leaves the intent in place, so nextStartedActivity on the
            // next line still finds it.
            entrar("demo1234") { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals(VentasTabletActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        }
        // Destroying the Room instance keeps this realm's open database from carrying into later
        // tests.
        POSBerryRoomDatabase.destroyInstance()
    }
}
