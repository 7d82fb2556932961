/*
 * Copies the system UI visibility flags from the activity's decor view onto the dialog's root view
 * and onto the view three parents above the dialog view. This only happens when the dialog view's
 * context is an Activity that has a window.
 */
package com.rallenix.posberry.kiosco.cashless.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.Window

/** Sincroniza la visibilidad de la UI del sistema del diálogo con la de la activity */
private class SystemUiVisibilitySync(private val dialogView: View) : () -> Unit {
    override fun invoke() {
        // Any exception is swallowed, so a failure partway through stops the sync without reaching
        // the caller.
        try {
            (dialogView.parent as? ViewGroup)?.let { parentViewGroup ->
                var dialogWindow = parentViewGroup.parent
                while (dialogWindow != null && dialogWindow !is Window) {
                    dialogWindow = (dialogWindow as? ViewGroup)?.parent
                }
            }
            (dialogView.context as? Activity)?.window?.let { activityWindow ->
                dialogView.rootView?.systemUiVisibility = activityWindow.decorView.systemUiVisibility
                (dialogView.parent?.parent?.parent as? View)?.systemUiVisibility = activityWindow.decorView.systemUiVisibility
            }
        } catch (_: Exception) { }
    }
}
