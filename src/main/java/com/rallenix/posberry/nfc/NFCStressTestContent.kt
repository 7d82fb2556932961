/*
 * Draws the stress test screen inside a Material theme using the activity's current state, stats
 * and config values, and sends each user action back to the activity.
 */
package com.rallenix.posberry.nfc

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun NFCStressTestContent(colorScheme: ColorScheme, activity: NFCStressTestActivity) {
    MaterialTheme(colorScheme = colorScheme) {
        NFCStressTestScreen(
            state = activity._state.value,
            stats = activity._stats.value,
            config = activity._config.value,
            logs = activity._logs.toList(),
            onConfigChange = { activity._config.value = it },
            onStart = { activity.iniciarTest() },
            onStop = { activity.detenerTest() },
            onClearLogs = { activity.limpiarLogs() },
            onBack = { activity.finish() }
        )
    }
}
