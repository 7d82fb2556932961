package com.rallenix.posberry.ventastablet

import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.data.Motivoseliminacion

// Función para mostrar los motivos de eliminación en un RecyclerView en el diálogo
fun mostrarMotivosDialogo(
    motivos: List<Motivoseliminacion>,
    rvDialogoEliminar: RecyclerView,
    btnCancelar: Button,
    dialog: AlertDialog,
    functionEliminar: () -> Unit, // Acción a realizar al elegir un motivo
    functionCancelar: () -> Unit  // Acción a realizar si se cancela el diálogo
){
    // Picking a reason runs functionEliminar and dismisses the dialog.
    val adapter = MotivoEliminarAdapter(motivos, MotivoEliminarClick(functionEliminar, dialog))
    rvDialogoEliminar.adapter = adapter
    // Cancel closes the dialog before running functionCancelar.
    btnCancelar.setOnClickListener {
        dialog.dismiss()
        functionCancelar()
    }
    // Builds views, so it must be called on the main thread.
    dialog.show()
}
