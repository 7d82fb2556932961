package com.rallenix.posberry.analytics.ui

import androidx.compose.runtime.MutableState

/**
 * Handler para abrir el diálogo de rango personalizado
 */
internal class CustomDateDialogOpener(
    private val showCustomDateDialog: MutableState<Boolean>
) : () -> Unit {
    
    /**
     * Only ever sets true; this handler never closes the dialog.
     */
    override fun invoke() {
        showCustomDateDialog.value = true
    }
}
