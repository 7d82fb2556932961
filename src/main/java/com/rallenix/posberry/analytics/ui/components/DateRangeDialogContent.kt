/*
 * Builds the body of a custom date-range dialog: a title, a "from" block and a "to" block, each
 * with a date picker and a time picker, and a row with cancel and apply buttons. The ten
 * MutableState holders belong to the caller. The pickers write into them directly, so every edit
 * triggers a recomposition that shows the new values. Apply reads all ten states at click time,
 * formats each end as text and hands both strings to onApply. Cancel only calls onDismiss and
 * leaves the states as they are.
 */
package com.rallenix.posberry.analytics.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.rallenix.posberry.analytics.i18n.AnalyticsTextos

/**
 * Encapsula los composables y lógica para el diálogo de rango de fecha.
 */
class DateRangeDialogContent(
    private val periods: AnalyticsTextos.Periods,
    private val desdeYear: MutableState<Int>,
    private val desdeMonth: MutableState<Int>,
    private val desdeDay: MutableState<Int>,
    private val desdeHour: MutableState<Int>,
    private val desdeMinute: MutableState<Int>,
    private val hastaYear: MutableState<Int>,
    private val hastaMonth: MutableState<Int>,
    private val hastaDay: MutableState<Int>,
    private val hastaHour: MutableState<Int>,
    private val hastaMinute: MutableState<Int>,
    private val onDismiss: () -> Unit,
    private val onApply: (String, String) -> Unit
) {

    /**
     * This is an operator extension on ColumnScope, so a caller inside a ColumnScope can render it
     * by invoking the instance. The layout itself is built inside its own full-width Column with
     * 20dp padding, so the outer scope's arrangement does not reach the children.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = periods.personalizado,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurface
            )

            Spacer(modifier = Modifier.height(20.dp))

            Text(
                text = periods.desde,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Medium,
                color = MaterialTheme.colorScheme.primary
            )
            Spacer(modifier = Modifier.height(8.dp))

            // Within each row the weights split the width left after the 8dp gap in a 1 : 0.7
            // ratio. The date picker gets about 59% and the time picker about 41%.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The callback is remembered with the three state holders as keys, so the same
                // lambda instance is reused while those holders stay the same. Each change writes
                // year, month and day separately, and no check is made here that the day fits the
                // month.
                DateSelector(
                    year = desdeYear.value,
                    month = desdeMonth.value,
                    day = desdeDay.value,
                    onDateChange = remember(desdeYear, desdeMonth, desdeDay) {
                        { y: Int, m: Int, d: Int ->
                            desdeYear.value = y
                            desdeMonth.value = m
                            desdeDay.value = d
                        }
                    },
                    modifier = Modifier.weight(1f)
                )

                // Hour and minute for the start of the range are stored as two separate states.
                // The remembered lambda writes both of them on every change.
                TimeSelector(
                    hour = desdeHour.value,
                    minute = desdeMinute.value,
                    onTimeChange = remember(desdeHour, desdeMinute) {
                        { h: Int, m: Int ->
                            desdeHour.value = h
                            desdeMinute.value = m
                        }
                    },
                    modifier = Modifier.weight(0.7f)
                )
            }

            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = periods.hasta,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Medium,
                color = MaterialTheme.colorScheme.primary
            )
            Spacer(modifier = Modifier.height(8.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // This mirrors the "from" row, but reads and writes the hasta* states. The two
                // ends of the range are stored independently and are never compared with each
                // other in this class.
                DateSelector(
                    year = hastaYear.value,
                    month = hastaMonth.value,
                    day = hastaDay.value,
                    onDateChange = remember(hastaYear, hastaMonth, hastaDay) {
                        { y: Int, m: Int, d: Int ->
                            hastaYear.value = y
                            hastaMonth.value = m
                            hastaDay.value = d
                        }
                    },
                    modifier = Modifier.weight(1f)
                )

                // The end time uses the same 0.7 weight as the start time, so both rows line up
                // column by column.
                TimeSelector(
                    hour = hastaHour.value,
                    minute = hastaMinute.value,
                    onTimeChange = remember(hastaHour, hastaMinute) {
                        { h: Int, m: Int ->
                            hastaHour.value = h
                            hastaMinute.value = m
                        }
                    },
                    modifier = Modifier.weight(0.7f)
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // Cancel passes onDismiss straight through. Any edits already written to the
                // shared states stay in place after the dialog closes.
                TextButton(onClick = onDismiss) {
                    Text(text = periods.cancelar)
                }
                Spacer(modifier = Modifier.width(8.dp))
                // The click lambda is keyed on all ten states and on onApply, so a new onApply
                // from the caller replaces the cached lambda. The states are read through .value
                // when the button is clicked rather than when it is composed, so the latest edits
                // are always sent.
                Button(
                    onClick = remember(
                        desdeYear, desdeMonth, desdeDay, desdeHour, desdeMinute,
                        hastaYear, hastaMonth, hastaDay, hastaHour, hastaMinute,
                        onApply
                    ) {
                        {
                            // Ambos extremos del rango se entregan como texto de fecha y hora
                            val desde = "%04d-%02d-%02d %02d:%02d".format(
                                desdeYear.value, desdeMonth.value, desdeDay.value,
                                desdeHour.value, desdeMinute.value
                            )
                            // The pattern zero-pads each field to a fixed width. For example, hour
                            // 9 and minute 4 become "09:04", and a month of 3 becomes "03".
                            val hasta = "%04d-%02d-%02d %02d:%02d".format(
                                hastaYear.value, hastaMonth.value, hastaDay.value,
                                hastaHour.value, hastaMinute.value
                            )
                            // The start string is always the first argument and the end string the
                            // second.
                            onApply(desde, hasta)
                        }
                    }
                ) {
                    Text(text = periods.aplicar)
                }
            }
        }
    }
}
