/*
 * Wraps a Compose Dialog that draws behind the system bars. Once the dialog is shown, its window
 * is passed to applyImmersiveModeToDialogWindow. Back press or a tap outside calls
 * onDismissRequest.
 */
package com.rallenix.posberry.analytics.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider

@Composable
fun ImmersiveModeDialog(onDismissRequest: () -> Unit, content: @Composable () -> Unit) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            decorFitsSystemWindows = false,
        )
    ) {
        // If the view's parent is not a DialogWindowProvider, the safe cast gives null, and null
        // is passed on.
        val dialogWindowProvider = LocalView.current.parent as? DialogWindowProvider
        // The Unit key runs this effect once each time the dialog enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            applyImmersiveModeToDialogWindow(dialogWindowProvider?.window)
        }
        content()
    }
}
