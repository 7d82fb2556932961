package com.rallenix.posberry.Licencias

import android.app.Application
import android.content.Context
import android.os.Looper
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.databinding.ActivitySerialBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The licence check refuses; no test here makes a key or lets anything pass it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LicenciaTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var pos: LocalPOS

    @Before
    fun setUp() {
        LocalPOS::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        pos = LocalPOS.getLocalPOS(context)
        pos.dominio = "licencia"
        pos.hardwareID = "0123456789abcdef"
    }

    @Test
    fun aDeviceWithNoSerialIsRefused() {
        assertFalse(verificarActivacionOSalir(context).resultado)
        // nor does the point of sale pass without a serial or a session token
        assertFalse(verificarPuntoDeVentaOSalir(context))
    }

    @Test
    fun aSerialOfAnotherDeviceOrAWrongOneIsRefused() {
        // the hardware id the activation was issued for differs from this device's
        pos.hardwareIDjson = "fedcba9876543210"
        assertFalse(verificarHardID())

        // a stored serial that does not open with this device's id is not loaded ...
        guardarSerial(context, """{"Serial":"bm8gZXMgdW4gc2VyaWFs","HardID":"bm8gZXMgdW4gc2VyaWFs"}""")
        assertFalse(cargarSerial(context))
        assertEquals("", pos.serial)
        // ... and with a device token to recover from, it is dropped
        guardarDeviceToken(context, "token-de-prueba")
        assertFalse(cargarSerial(context))
        assertFalse(existeSerial(context))

        // the serial screen takes no serial of the wrong length or form
        for ((serial, mensaje) in listOf("ABC" to "El largo del serial es incorrecto", "ABCX123" to "El serial es incorrecto")) {
            Robolectric.buildActivity(Serial::class.java).setup().use { controller ->
                val binding = ActivitySerialBinding.bind(controller.get().findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))
                binding.editTextSerial.setText(serial)
                binding.buttonIngresarSerial.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(mensaje, ShadowToast.getTextOfLatestToast())
                assertFalse(controller.get().isFinishing)
            }
        }
        assertEquals("", pos.serial)
    }
}
