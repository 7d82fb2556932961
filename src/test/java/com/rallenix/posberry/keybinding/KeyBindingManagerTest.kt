/*
 * Reads a default binding and saves a new one through KeyBindingManager. It then checks both the
 * raw entry in the key_bindings preferences and the per-screen map.
 */
package com.rallenix.posberry.keybinding

import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A plain Application stands in for the app's own application class in this test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyBindingManagerTest {

    @Test
    fun defaultsAndANewBindingAreKeptInTheKeyBindingsPreferences() {
        val context: Context = RuntimeEnvironment.getApplication()
        val manager = KeyBindingManager.getInstance(context)

        assertEquals(139, manager.getKeyBinding("PRINCIPAL", "Mesas")?.keyCode)

        manager.saveKeyBinding("PRINCIPAL", "Mesas", 140, isShiftPressed = true)
        val prefs = context.getSharedPreferences("key_bindings", Context.MODE_PRIVATE)
        // The entry is stored as the key code followed by three flags, the first being the shift
        // flag just set.
        assertEquals("140,true,false,false", prefs.getString("PRINCIPAL:Mesas", null))
        assertEquals(140, manager.getScreenBindings("PRINCIPAL")["Mesas"]?.keyCode)
    }
}
