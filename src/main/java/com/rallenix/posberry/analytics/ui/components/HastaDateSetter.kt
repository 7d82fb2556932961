/*
 * Stores a picked date in the shared hasta year, month and day states. The month is kept as given,
 * and ApplyClickAction adds one to it when formatting.
 */
package com.rallenix.posberry.analytics.ui.components

import androidx.compose.runtime.MutableState

internal class HastaDateSetter(
    private val hastaYear: MutableState<Int>,
    private val hastaMonth: MutableState<Int>,
    private val hastaDay: MutableState<Int>
) : (Int, Int, Int) -> Unit {
    override fun invoke(year: Int, month: Int, day: Int) {
        hastaYear.value = year
        hastaMonth.value = month
        hastaDay.value = day
    }
}
