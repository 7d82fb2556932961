/*
 * Acts on a boolean answer: only true dismisses the update dialog and has the activity install the
 * given APK file, while false does nothing and leaves the dialog open.
 */
package com.rallenix.posberry.ventastablet

import android.content.Context
import androidx.appcompat.app.AlertDialog
import java.io.File

class SignatureWarningCallback(
    private val updateDialog: AlertDialog,
    private val activity: VentasTabletActivity,
    private val context: Context,
    private val apkFile: File
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            updateDialog.dismiss()
            // Proceder con la instalación del APK
            activity.installApkNuevo(context, apkFile)
        }

    }
}
