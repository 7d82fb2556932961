/*
 * Stores a picked hour and minute in the shared hasta time states, which ApplyClickAction reads
 * when applying.
 */
package com.rallenix.posberry.analytics.ui.components

import androidx.compose.runtime.MutableState

internal class HastaTimeSetter(
    private val hastaHour: MutableState<Int>,
    private val hastaMinute: MutableState<Int>
) : (Int, Int) -> Unit {
    override fun invoke(hour: Int, minute: Int) {
        hastaHour.value = hour
        hastaMinute.value = minute
    }
}
