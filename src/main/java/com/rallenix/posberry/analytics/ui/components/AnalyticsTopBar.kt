/*
 * Renders the analytics screen's Material 3 top app bar: a translated title, a tappable label for
 * the current period that opens a dropdown of periods, a back button and a refresh button. The
 * only local state is whether the menu is open. The selected period and any custom date label come
 * from the caller, so the label changes only after the caller handles onPeriodChange or
 * onCustomDateRequest and recomposes the bar with new values. Choosing the custom period asks the
 * caller for dates instead of reporting a period. Back and refresh pass straight through to their
 * callbacks. Colors come from the POSBerry theme composition local.
 */
package com.rallenix.posberry.analytics.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.rallenix.posberry.analytics.i18n.AnalyticsTranslationManager
import com.rallenix.posberry.analytics.ui.theme.LocalPOSBerryThemeColors
import com.rallenix.posberry.kvsanalytics.models.AnalyticsPeriod

/**
 * Top Bar para la pantalla de Analytics
 * Incluye título, selector de período, botón de regreso y botón de actualización
 * Adaptado para POSBerry con colores dinámicos
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AnalyticsTopBar(
    selectedPeriod: AnalyticsPeriod,
    onPeriodChange: (AnalyticsPeriod) -> Unit,
    onNavigateBack: () -> Unit,
    onRefresh: () -> Unit,
    onCustomDateRequest: () -> Unit,
    customDateLabel: String? = null,
    modifier: Modifier = Modifier
) {
    val colors = LocalPOSBerryThemeColors.current
    val topBar = AnalyticsTranslationManager.topBar
    val periods = AnalyticsTranslationManager.periods
    
    // remember keeps the open flag across recompositions; it starts false again whenever the bar
    // leaves and re-enters composition.
    var showPeriodMenu by remember { mutableStateOf(false) }
    
    // mapOf keeps insertion order, so the dropdown lists periods in exactly this sequence, from
    // today down to custom. The map is rebuilt on every recomposition from the current translation
    // objects.
    val periodLabels = mapOf(
        AnalyticsPeriod.HOY to periods.hoy,
        AnalyticsPeriod.AYER to periods.ayer,
        AnalyticsPeriod.ULTIMOS_7_DIAS to periods.ultimos7Dias,
        AnalyticsPeriod.ULTIMOS_30_DIAS to periods.ultimos30Dias,
        AnalyticsPeriod.ESTE_MES to periods.esteMes,
        AnalyticsPeriod.MES_PASADO to periods.mesPasado,
        AnalyticsPeriod.PERSONALIZADO to periods.personalizado
    )
    
    // The caller's custom label wins only when both conditions hold. For example, PERSONALIZADO
    // with a null label falls through to the translated custom text, and HOY with a non-null label
    // still shows the today text. A period absent from the map would fall back to the today label.
    val periodDisplayText = if (selectedPeriod == AnalyticsPeriod.PERSONALIZADO && customDateLabel != null) {
        customDateLabel
    } else {
        periodLabels[selectedPeriod] ?: periods.hoy
    }
    
    TopAppBar(
        title = {
            Column(modifier = Modifier) {
                Text(
                    text = topBar.titulo,
                    color = colors.onPrimaryColor,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
                
                // The Box anchors the DropdownMenu to the period row, so the menu opens at the row
                // rather than elsewhere in the bar.
                Box {
                    Row(
                        modifier = Modifier.clickable { showPeriodMenu = true },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Both the period text and the arrow use onPrimaryColor at 90% alpha, so
                        // they read as secondary to the full-opacity title.
                        Text(
                            text = periodDisplayText,
                            color = colors.onPrimaryColor.copy(alpha = 0.9f),
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Icon(
                            Icons.Default.ArrowDropDown,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = colors.onPrimaryColor.copy(alpha = 0.9f)
                        )
                    }
                    
                    DropdownMenu(
                        expanded = showPeriodMenu,
                        onDismissRequest = { showPeriodMenu = false }
                    ) {
                        // Each entry closes the menu after its callback. PERSONALIZADO calls
                        // onCustomDateRequest rather than onPeriodChange, so selectedPeriod stays
                        // unchanged until the caller applies a chosen range and recomposes the
                        // bar.
                        periodLabels.forEach { (period, label) ->
                            DropdownMenuItem(
                                text = { Text(label) },
                                onClick = {
                                    if (period == AnalyticsPeriod.PERSONALIZADO) {
                                        onCustomDateRequest()
                                    } else {
                                        onPeriodChange(period)
                                    }
                                    showPeriodMenu = false
                                }
                            )
                        }
                    }
                }
            }
        },
        navigationIcon = {
            IconButton(onClick = onNavigateBack) {
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = "Volver",
                    tint = colors.onPrimaryColor
                )
            }
        },
        actions = {
            IconButton(onClick = onRefresh) {
                // Refresh only invokes onRefresh; this bar holds no loading or progress state of
                // its own.
                Icon(
                    Icons.Default.Refresh,
                    contentDescription = "Actualizar",
                    tint = colors.onPrimaryColor
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colors.primaryColor
        ),
        modifier = modifier
    )
}
