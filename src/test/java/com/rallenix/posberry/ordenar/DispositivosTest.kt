/*
 * Drives the Dispositivos screen and the approval broadcast against an in-memory Room database,
 * then checks the whitelist and pending-device tables after each decision. Tests seed a device in
 * both tables, then approve or reject it through the list dialog, a notification action or the
 * dialog started by DeviceInfoBroadcastReceiver. Database and UI work finish on other threads, so
 * hasta polls until a condition holds or five seconds pass. base sets a test domain and swaps in
 * the in-memory database before each test. cerrar destroys the database instance so the next test
 * starts fresh.
 */
package com.rallenix.posberry.ordenar

import android.app.Application
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.PendingDevice
import com.rallenix.posberry.data.Whitelist
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.usarBaseEnMemoria
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The device screen: a device that asked the web server for access is approved or rejected here. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DispositivosTest {
    private lateinit var db: POSBerryRoomDatabase

    @Before
    fun base() {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS(app).dominio = "pruebadispositivos"
        db = usarBaseEnMemoria(app)
    }

    @After
    fun cerrar() = POSBerryRoomDatabase.destroyInstance()

    /**
     * Idles the main looper every 10 ms. The final assert turns a 5000 ms timeout into a failure.
     */
    private fun hasta(condicion: () -> Boolean) {
        val limite = System.currentTimeMillis() + 5000
        while (!condicion() && System.currentTimeMillis() < limite) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condicion())
    }

    // what StaticFileServer.handleDeviceRegistration stores for a device that must be approved
    private fun pendiente(mac: String, visto: Long = System.currentTimeMillis()) = runBlocking {
        // The same timestamp is used for both time fields of both rows. Passing an old one makes a
        // stale request.
        db.whitelistDao().insertDevice(Whitelist(mac, "Acme T1", visto, visto, "OrdenAr", "2.0", "pending", null))
        db.pendingDeviceDao().insertPendingDevice(
            PendingDevice(mac, "Acme", "T1", "Acme T1", "OrdenAr", "2.0", "14", visto, visto, 1))
    }

    /**
     * Waits for the single pending row, then opens its dialog and presses the chosen button.
     */
    private fun decidir(mac: String, boton: Int): Dispositivos {
        val activity = Robolectric.buildActivity(Dispositivos::class.java).setup().get()
        val lista = activity.findViewById<RecyclerView>(R.id.recyclerviewPendientes)!!
        hasta { lista.adapter!!.itemCount == 1 }
        // Without a measure and layout the RecyclerView binds no view holders, so position 0 would
        // be null.
        lista.measure(0, 0); lista.layout(0, 0, 800, 600)
        lista.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(boton).performClick()
        return activity
    }

    @Test
    fun approvingAPendingDeviceAuthorisesIt() {
        val mac = "AA:BB:CC:00:00:10"
        pendiente(mac)
        val activity = decidir(mac, DialogInterface.BUTTON_POSITIVE)

        // Approval marks the device authorized and clears the pending table. The screen moves it
        // from pending to associated.
        hasta { runBlocking { db.whitelistDao().isDeviceAuthorized(mac) } }
        assertTrue(runBlocking { db.pendingDeviceDao().getAllPendingDevices() }.isEmpty())
        hasta { activity.adapterAsociados.itemCount == 1 && activity.adapterPendientes.itemCount == 0 }
    }

    @Test
    fun approvingFromTheNotificationAuthorisesTheDevice() {
        val mac = "AA:BB:CC:00:00:13"
        pendiente(mac)
        val app = RuntimeEnvironment.getApplication()
        // the request StaticFileServer broadcasts; the owner taps "Aprobar" on the notification it raises
        app.sendBroadcast(Intent("com.rallenix.posberry.DEVICE_APPROVAL").putExtra("macAddress", mac)
            .putExtra("manufacturer", "Acme").putExtra("model", "T1"))
        shadowOf(Looper.getMainLooper()).idle()
        val avisos = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Exactly one notification is expected. Its "Aprobar" action is fired by sending its
        // PendingIntent.
        avisos.allNotifications.single().actions.single { it.title == "Aprobar" }.actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()

        // The activity the action started is built from its own intent, then the approval must
        // appear and the notification must be gone.
        Robolectric.buildActivity(Dispositivos::class.java, shadowOf(app).nextStartedActivity).setup()
        hasta { runBlocking { db.whitelistDao().isDeviceAuthorized(mac) } }
        assertTrue(runBlocking { db.pendingDeviceDao().getAllPendingDevices() }.isEmpty())
        assertTrue(avisos.allNotifications.isEmpty())
    }

    @Test
    fun rejectingKeepsADeviceOutAndStaleRequestsAreDropped() {
        val mac = "AA:BB:CC:00:00:11"
        pendiente(mac)
        // The second device was last seen two hours ago. After the screen loads it has no
        // whitelist row at all.
        pendiente("AA:BB:CC:00:00:12", System.currentTimeMillis() - 2 * 60 * 60 * 1000)
        val activity = decidir(mac, DialogInterface.BUTTON_NEGATIVE)

        hasta { runBlocking { db.whitelistDao().isDeviceRejected(mac) } }
        hasta { activity.adapterRechazados.itemCount == 1 && activity.adapterPendientes.itemCount == 0 }
        assertEquals(null, runBlocking { db.whitelistDao().getDevice("AA:BB:CC:00:00:12") })
    }

    @Test
    fun theFirstNoForANewDeviceOnlyRecordsTheTime() {
        val mac = "AA:BB:CC:00:00:14"
        val app = RuntimeEnvironment.getApplication()
        // The receiver is invoked directly with the device extras, and it starts the
        // DialogActivity picked up below.
        DeviceInfoBroadcastReceiver().onReceive(app, Intent().putExtra("macAddress", mac)
            .putExtra("manufacturer", "Acme").putExtra("model", "T1"))
        val dialogo = Robolectric.buildActivity(DialogActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        // Declining this first prompt does not reject the device. It only records the MAC in
        // canceledMacAddresses.
        hasta { dialogo.isFinishing }
        assertFalse(runBlocking { db.whitelistDao().isDeviceRejected(mac) })
        assertTrue(DeviceInfoBroadcastReceiver.canceledMacAddresses.containsKey(mac))
    }
}
