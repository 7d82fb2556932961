/*
 * Checks that the application's start-up gives LocalPOS a hardware id of nine uppercase hex digits
 * followed by "A".
 */
package com.rallenix.posberry

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class POSBerryApplicationTest {
    @Test
    fun theStartGivesTheDeviceItsHardwareId() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is POSBerryApplication)
        // the id is made in the application's background start-up
        val until = System.currentTimeMillis() + 10_000
        // Polls every 50 ms for up to 10 seconds; if the id is still empty by then, the regex
        // check below fails on "".
        while (LocalPOS.getLocalPOS(app).hardwareID.isEmpty() && System.currentTimeMillis() < until) Thread.sleep(50)
        assertTrue(Regex("[0-9A-F]{9}A").matches(LocalPOS.getLocalPOS(app).hardwareID))
    }
}
