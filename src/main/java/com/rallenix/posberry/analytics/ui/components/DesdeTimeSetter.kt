/*
 * Stores a picked hour and minute in the shared desde time states, which ApplyClickAction reads
 * when applying.
 */
package com.rallenix.posberry.analytics.ui.components

import androidx.compose.runtime.MutableState

internal class DesdeTimeSetter(
    private val desdeHour: MutableState<Int>,
    private val desdeMinute: MutableState<Int>
) : (Int, Int) -> Unit {
    override fun invoke(hour: Int, minute: Int) {
        desdeHour.value = hour
        desdeMinute.value = minute
    }
}
