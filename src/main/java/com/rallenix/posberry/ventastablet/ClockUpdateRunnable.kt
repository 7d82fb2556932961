/*
 * Shows the current hour and minute, read in a fixed GMT-03:00 zone, in the activity's textClock
 * view and then reposts itself on updateClockHandler. The text is kept in lastClockText on the
 * activity, so the view is written only when the text changes.
 */
package com.rallenix.posberry.ventastablet

import android.widget.TextView
import com.rallenix.posberry.R
import java.util.Calendar
import java.util.TimeZone

/**
 * Runnable para actualizar el reloj cada minuto
 */
class ClockUpdateRunnable(private val activity: VentasTabletActivity) : Runnable {
    override fun run() {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT-0300"))
        val hours = calendar.get(Calendar.HOUR_OF_DAY)
        val minutes = calendar.get(Calendar.MINUTE)
        val timeText = String.format("%02d:%02d", hours, minutes)

        if (timeText != activity.lastClockText) {
            val textClockView = activity.findViewById<TextView>(R.id.textClock)
            textClockView?.text = timeText
            activity.lastClockText = timeText
        }
        
        // Programar la siguiente actualización exactamente en el siguiente minuto
        val seconds = calendar.get(Calendar.SECOND)
        // At 14:05:42 this gives 18, so the next run falls at about 14:06:00.
        val delayToNextMinute = 60 - seconds
        activity.updateClockHandler.postDelayed(this, delayToNextMinute * 1000L)
    }
}
