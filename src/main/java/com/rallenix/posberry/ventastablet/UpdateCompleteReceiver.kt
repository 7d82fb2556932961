/*
 * Handles the download-complete broadcast for an APK update: it hides the progress bar, checks
 * that the file exists, installs directly when the installed and downloaded signatures match, and
 * otherwise hands the file and updateDialog to activity.showSignatureWarningDialog.
 */
package com.rallenix.posberry.ventastablet

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import java.io.File

// Receptor del broadcast de descarga completada
class UpdateCompleteReceiver(
    private val progressUpdateVentas: ProgressBar,
    private val apkFilePath: File,
    private val activity: VentasTabletActivity,
    private val appContext: Context,
    private val updateDialog: AlertDialog
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        progressUpdateVentas.visibility = View.GONE
        if (apkFilePath.exists()) {
            val firmaApkActual = activity.getInstalledApkSignature(appContext)
            val apkDownloadedFilePath = activity.getApkSignature(appContext, apkFilePath.absolutePath)
            // A null from either signature lookup counts as a mismatch, so a signature that cannot
            // be read also leads to the warning dialog.
            if (firmaApkActual != null && apkDownloadedFilePath != null && firmaApkActual == apkDownloadedFilePath) {
                // Firmas coinciden, proceder con la instalación
                activity.installApkNuevo(appContext, apkFilePath)
                Log.d("Updater", "Firmas coinciden, proceder con la instalación")
            } else {
                // Firmas no coinciden, mostrar diálogo de advertencia
                activity.showSignatureWarningDialog(appContext, apkFilePath, updateDialog)
                Log.d("Updater", "Firmas no coinciden, mostrar diálogo de advertencia")
            }
        }
        // This runs whether or not the file exists, so each registration handles a single
        // broadcast; unregistering a receiver that was not registered on appContext throws
        // IllegalArgumentException.
        appContext.unregisterReceiver(this)
    }
}
