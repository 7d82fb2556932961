package com.rallenix.posberry

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalPOSTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    // a new process: the singleton is gone, the preferences stay
    private fun reiniciar(): LocalPOS {
        LocalPOS::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        return LocalPOS.getLocalPOS(context)
    }

    @Before
    fun setUp() {
        reiniciar()
    }

    @Test
    fun theSessionSurvivesARestart() {
        val pos = LocalPOS.getLocalPOS(context)
        pos.dominio = "demo"
        pos.usuario = "admin@demo"
        pos.password = "demo1234"
        pos.idSucursal = 2
        pos.idPV = 3

        val despues = reiniciar()
        assertEquals("demo", despues.dominio)
        assertEquals("admin@demo", despues.usuario)
        assertEquals("demo1234", despues.password)
        assertEquals(3, despues.idPV)
        assertEquals(2, despues.idSucursal)
    }

    @Test
    fun theDomainAndPointOfSaleRules() {
        val pos = LocalPOS.getLocalPOS(context)
        // nothing stored yet: no domain, no point of sale, branch 1
        assertEquals(null, pos.dominio)
        assertEquals(0, pos.idPV)
        assertEquals(1, pos.idSucursal)

        // an empty domain never replaces the one set
        pos.dominio = "demo"
        pos.dominio = ""
        assertEquals("demo", reiniciar().dominio)

        // a point of sale lost from memory is read back from the preferences
        LocalPOS.getLocalPOS().idPV = 0
        context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).edit().putInt("current_idPV", 7).commit()
        assertEquals(7, LocalPOS.getLocalPOS(context).idPV)
    }
}
