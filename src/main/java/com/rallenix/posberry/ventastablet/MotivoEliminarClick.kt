/*
 * Serves as a function that takes the chosen reason: it logs the reason text, runs the delete
 * action, and then dismisses the dialog.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log

import androidx.appcompat.app.AlertDialog

import com.rallenix.posberry.data.Motivoseliminacion

class MotivoEliminarClick(
    private val functionEliminar: () -> Unit,
    private val dialog: AlertDialog
) : (Motivoseliminacion) -> Unit {
    override fun invoke(motivo: Motivoseliminacion) {
        Log.d("MOTIVOSELIMINACION", motivo.smotivo)
        functionEliminar()
        dialog.dismiss()
    }
}
