/*
 * Renders one dropdown menu item for each entry of periodLabels, in the map's iteration order.
 * Each item shows its label and, on click, passes its period, the custom-date callback, the
 * selection callback and the shared expanded state to PeriodOptionClick. Content is an extension
 * on ColumnScope, so it has to be called from inside a column-scoped menu body.
 */
package com.rallenix.posberry.analytics.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.rallenix.posberry.kvsanalytics.models.AnalyticsPeriod

internal class PeriodMenuItemsContent(
    private val periodLabels: Map<AnalyticsPeriod, String>,
    private val onCustomDateRequest: () -> Unit,
    private val onPeriodSelected: (AnalyticsPeriod) -> Unit,
    private val expanded: MutableState<Boolean>
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ColumnScope.Content() {
        // The remember keys include the MutableState holder itself, not its value, so toggling
        // expanded keeps the same cached click lambda for each period.
        periodLabels.entries.forEach { (period, label) ->
            val onClick = remember(period, onCustomDateRequest, onPeriodSelected, expanded) {
                {
                    PeriodOptionClick(period, onCustomDateRequest, onPeriodSelected, expanded)
                }
            }
            DropdownMenuItem(
                text = { PeriodLabelText(label) },
                onClick = onClick,
                contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
            )
        }
    }
}
