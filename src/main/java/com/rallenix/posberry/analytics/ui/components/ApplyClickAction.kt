/*
 * Turns the desde and hasta date and time values into two text timestamps and passes them to
 * onApply. Those values live in shared MutableState holders that the date and time setters write.
 * Nothing is read until invoke runs, so it always uses the latest picked values.
 */
package com.rallenix.posberry.analytics.ui.components

import androidx.compose.runtime.MutableState

internal class ApplyClickAction(
    private val onApply: (String, String) -> Unit,
    private val desdeYear: MutableState<Int>,
    private val desdeMonth: MutableState<Int>,
    private val desdeDay: MutableState<Int>,
    private val desdeHour: MutableState<Int>,
    private val desdeMinute: MutableState<Int>,
    private val hastaYear: MutableState<Int>,
    private val hastaMonth: MutableState<Int>,
    private val hastaDay: MutableState<Int>,
    private val hastaHour: MutableState<Int>,
    private val hastaMinute: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // The month state is zero-based, hence the +1. Fields are zero-padded, so year 5, month 0,
        // day 3, hour 9, minute 7 becomes 0005-01-03 09:07.
        val desde = String.format(
            "%04d-%02d-%02d %02d:%02d",
            desdeYear.value,
            desdeMonth.value + 1,
            desdeDay.value,
            desdeHour.value,
            desdeMinute.value
        )
        val hasta = String.format(
            "%04d-%02d-%02d %02d:%02d",
            hastaYear.value,
            hastaMonth.value + 1,
            hastaDay.value,
            hastaHour.value,
            hastaMinute.value
        )
        onApply(desde, hasta)
    }
}
