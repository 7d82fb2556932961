/*
 * Opens the about screen on its third page, pauses and resumes it, then advances the main looper's
 * clock by 1.5 seconds and checks that the processor text has been filled in, so the per-second
 * refresh still runs after a pause.
 */
package com.rallenix.posberry.acercade

import android.os.Looper
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.rallenix.posberry.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The system page of the about screen: processor usage is refreshed every second. */
@RunWith(RobolectricTestRunner::class)
class InformacionSistemaFragmentTest {

    @Test
    fun processorUsageKeepsUpdatingAfterThePageIsPausedAndResumed() {
        val pantalla = Robolectric.buildActivity(AcercaDeActivity::class.java).setup()
        // smoothScroll false switches pages at once, with no animation to wait for.
        pantalla.get().findViewById<ViewPager2>(R.id.viewPager2).setCurrentItem(2, false)
        shadowOf(Looper.getMainLooper()).idle()
        pantalla.pause().resume()
        // idleFor moves Robolectric's looper clock forward, so work posted with a one-second delay
        // runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))

        val uso = pantalla.get().findViewById<TextView>(R.id.tvProcesador).text.toString()
        assertTrue(uso, uso.startsWith("Uso:"))
    }
}
