/*
 * Composable slot content for the apply button: inside the given RowScope it shows the localized
 * aplicar string from the Periods texts.
 */
package com.rallenix.posberry.analytics.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.rallenix.posberry.analytics.i18n.AnalyticsTextos

internal class ApplyButtonContent(private val periods: AnalyticsTextos.Periods) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(periods.aplicar)
    }
}
