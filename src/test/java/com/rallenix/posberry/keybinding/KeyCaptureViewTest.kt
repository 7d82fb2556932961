/*
 * Opens the key-binding screen, focuses the capture field and sends a back key press and release.
 * The screen must then be finishing.
 */
package com.rallenix.posberry.keybinding

import android.os.Looper
import android.view.KeyEvent
import com.rallenix.posberry.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KeyCaptureViewTest {
    /** The screen leaves KeyBindingManager's singleton on this test's application; the next test gets its own. */
    @After
    fun olvidarAtajos() {
        // The static INSTANCE field is private, so reflection makes it writable before clearing it
        // to null.
        KeyBindingManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun backWhileTheCaptureFieldHasFocusLeavesTheScreen() {
        Robolectric.buildActivity(KeyBindingActivity::class.java).setup().use { c ->
            val a = c.get()
            // The assertion makes sure both back key events are sent while the capture view holds
            // focus.
            assertTrue(a.findViewById<KeyCaptureView>(R.id.keyCaptureView).requestFocus())
            a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            // Idling runs whatever the key handling posted before isFinishing is checked.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(a.isFinishing)
        }
    }
}
