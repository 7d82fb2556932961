package com.rallenix.posberry.ventastablet

import android.util.Log
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.database.MotivoseliminacionDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//se carga la lista de motivos de eliminación
suspend fun cargarMotivosEliminar(
    mMotivosEliminacionDao: MotivoseliminacionDao,
    rvDialogoEliminar: RecyclerView,
    btnCancelar: Button,
    dialog: AlertDialog,
    functionEliminar: () -> Unit, // Función para cuando se elige un motivo
    functionCancelar: () -> Unit  // Función para cuando se cancela el diálogo
) {
    try {
        // Runs in the caller's coroutine context, so callers should keep this query off the main
        // thread.
        val motivos = mMotivosEliminacionDao.all()
        // The adapter and dialog are only touched on the main thread.
        withContext(Dispatchers.Main) {
            mostrarMotivosDialogo(motivos, rvDialogoEliminar, btnCancelar, dialog, functionEliminar, functionCancelar)
        }
    } catch (e: Exception) {
        // On failure nothing is shown and neither callback runs.
        Log.e("PopupMontos", "Error al cargar motivos de eliminación", e)
    }
}
