/*
 * Stores a picked date in the shared desde year, month and day states. The month is kept as given,
 * and ApplyClickAction adds one to it when formatting.
 */
package com.rallenix.posberry.analytics.ui.components

import androidx.compose.runtime.MutableState

internal class DesdeDateSetter(
    private val desdeYear: MutableState<Int>,
    private val desdeMonth: MutableState<Int>,
    private val desdeDay: MutableState<Int>
) : (Int, Int, Int) -> Unit {
    override fun invoke(year: Int, month: Int, day: Int) {
        desdeYear.value = year
        desdeMonth.value = month
        desdeDay.value = day
    }
}
