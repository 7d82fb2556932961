package com.rallenix.posberry

import android.content.Context
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.rallenix.posberry.database.POSBerryRoomDatabase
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
        LocalPOS::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        LocalPOS.getLocalPOS(context)
    }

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
            activity.findViewById<TextView>(R.id.btnConectarse)!!.performClick()

            // first use of the realm offline: no database "demo" yet, so it asks for internet
            assertEquals("Primera vez usando este dominio. Se requiere conexión a internet para inicializar.", mensajeDelDialogo())
            assertEquals("demo", LocalPOS.getLocalPOS().dominio)
            assertEquals("admin@demo", LocalPOS.getLocalPOS().usuario)
            assertFalse(context.getDatabasePath("demo").exists())
            assertTrue(activity.findViewById<TextView>(R.id.btnConectarse)!!.isEnabled)
        }
    }

    @Test
    fun badUsersAndAnEmptyDatabaseAreTurnedAway() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val conectarse = MainActivity::class.java.getDeclaredMethod("conectarse").apply { isAccessible = true }
            for ((usuario, clave, mensaje) in listOf(
                Triple("", "x", R.string.login_type_user),
                Triple("admin", "x", R.string.login_user_not_valid),
                Triple("admin@", "x", R.string.login_user_not_valid),
                Triple("a@b@c", "x", R.string.login_user_not_valid),
                Triple("admin@demo", "", R.string.login_type_password))) {
                activity.findViewById<EditText>(R.id.edtUsuario)!!.setText(usuario)
                activity.findViewById<EditText>(R.id.edtPassword)!!.setText(clave)
                conectarse.invoke(activity)
                assertEquals(usuario, activity.getString(mensaje), ShadowToast.getTextOfLatestToast())
            }
            assertEquals(null, LocalPOS.getLocalPOS().dominio)

            // a realm whose database exists but holds no company, branch or point of sale
            LocalPOS.getLocalPOS().dominio = "vacia"
            POSBerryRoomDatabase.getDatabase(context, true)!!.openHelper.writableDatabase
            POSBerryRoomDatabase.getDatabase(context, true)
            activity.findViewById<EditText>(R.id.edtUsuario)!!.setText("admin@vacia")
            activity.findViewById<EditText>(R.id.edtPassword)!!.setText("x")
            conectarse.invoke(activity)
            assertEquals("Base de datos incompleta: sin empresas sin sucursales sin puntos de venta. Conecte a internet para reinicializar.",
                mensajeDelDialogo())
        }
    }
}
