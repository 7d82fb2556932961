/*
 * Builds a UsbDevice through reflection, using its hidden 16-parameter constructor, and registers
 * it with the shadow UsbManager without permission. USBListActivity is opened with tipo Impresora,
 * and clicking the device's row must leave the activity open. After a broadcast on the app's USB
 * permission action grants access, the activity must finish with RESULT_OK and return the device's
 * name in the deviceName extra.
 */
package com.rallenix.posberry.configuracion

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The USB device picker: a device picked without permission is returned once the user grants it. */
@RunWith(RobolectricTestRunner::class)
class USBListActivityTest {

    @Test
    fun aDeviceWithoutPermissionIsReturnedOnlyOnceGranted() {
        val app = RuntimeEnvironment.getApplication()
        // single() requires exactly one constructor with 16 parameters on the platform in use;
        // otherwise the test fails here.
        val impresora = UsbDevice::class.java.declaredConstructors.single { it.parameterCount == 16 }.run {
            isAccessible = true   // a USB printer as the system lists it: name, ids, class 7, no product name
            newInstance("/dev/bus/usb/001/002", 0x0483, 0x5743, 7, 1, 2, "Fabricante", null, "1.0", arrayOf<UsbConfiguration>(),
                ReflectionHelpers.createNullProxy(Class.forName("android.hardware.usb.IUsbSerialReader")), false, false, false, false, false) as UsbDevice
        }
        // false registers the device with no permission granted, which is the case this test
        // covers.
        shadowOf(app.getSystemService(Context.USB_SERVICE) as UsbManager).addOrUpdateUsbDevice(impresora, false)
        Robolectric.buildActivity(USBListActivity::class.java, Intent().putExtra("tipo", "Impresora")).setup().use { c ->
            val a = c.get()
            // Advances the main looper clock by 600 ms, so work the screen posts with a delay runs
            // before the list is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            val lista = a.findViewById<RecyclerView>(R.id.rvList)
            // The list is measured and laid out by hand so that a view holder exists for position
            // 0.
            lista.measure(800, 1200); lista.layout(0, 0, 800, 1200)
            lista.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(a.isFinishing)   // the system's permission dialog is up
            // setPackage keeps the broadcast within the app. The extras carry the same device and
            // a granted flag.
            a.sendBroadcast(Intent("com.rallenix.posberry.USB_PERMISSION").setPackage(a.packageName)
                .putExtra(UsbManager.EXTRA_DEVICE, impresora).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(a.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
            // The returned name is the device path passed first to the constructor.
            assertEquals("/dev/bus/usb/001/002", shadowOf(a).resultIntent.getStringExtra("deviceName"))
        }
    }
}
