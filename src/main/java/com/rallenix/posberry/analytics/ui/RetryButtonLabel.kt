/*
 * Shows the translated retry text; the RowScope receiver lets it be called inside a Button's row
 * content.
 */
package com.rallenix.posberry.analytics.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.rallenix.posberry.analytics.i18n.AnalyticsTranslationManager

@Composable
fun RowScope.RetryButtonLabel() {
    Text(text = AnalyticsTranslationManager.common.reintentar)
}
