/*
 * Passes the provider's dialog window to applyImmersiveModeToDialogWindow, or null when there is
 * no provider.
 */
package com.rallenix.posberry.analytics.ui.components

import androidx.compose.ui.window.DialogWindowProvider

internal suspend fun applyImmersiveModeEffect(dialogWindowProvider: DialogWindowProvider?) {
    applyImmersiveModeToDialogWindow(dialogWindowProvider?.window)
}
