/*
 * Starts MainActivity under Robolectric and checks that the login form is shown and that the
 * receivers for the sync-finished and "checkinternet" broadcasts are each registered once and not
 * exported.
 */
package com.rallenix.posberry

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun theAppStartsOnTheLoginForm() {
        // No @Config replaces the application here, so Robolectric runs the app's own
        // POSBerryApplication.
        assertTrue(RuntimeEnvironment.getApplication() is POSBerryApplication)
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            shadowOf(Looper.getMainLooper()).idle()
            val activity = controller.get()
            assertTrue(activity.findViewById<View>(R.id.edtUsuario) is EditText)
            assertTrue(activity.findViewById<View>(R.id.edtPassword) is EditText)
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnConectarse).visibility)
        }
    }

    @Test
    fun theSyncAndInternetReceiversTakeOnlyTheAppsOwnBroadcasts() {
        // The flag is turned back off in finally, so the shared singleton does not keep it for
        // later tests.
        LocalPOS.getLocalPOS().pantallaCompleta = true
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup().use {
                for (accion in listOf(MainActivity.ACTION_FINISHED_SYNC, "checkinternet")) {
                    val receptores = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
                        .filter { it.intentFilter.hasAction(accion) }
                    assertEquals(accion, 1, receptores.size)
                    // Masking the flags compares only the RECEIVER_NOT_EXPORTED bit, whatever
                    // other flags the registration sets.
                    assertEquals(accion, Context.RECEIVER_NOT_EXPORTED, receptores[0].flags and Context.RECEIVER_NOT_EXPORTED)
                }
            }
        } finally {
            LocalPOS.getLocalPOS().pantallaCompleta = false
        }
    }
}
