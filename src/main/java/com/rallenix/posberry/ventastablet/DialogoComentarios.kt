/*
 * Shows a single-choice dialog of comment options. On OK, the chosen option is appended to the
 * current item's comment, and the tablet comment field is refreshed when buttonSeleccionado is 7.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText

fun PopupMontos.dialogoComentarios(
    singleItems: Array<String>,
) {
    // -1 means no row is chosen. The dialog opens with nothing checked, and OK then closes it
    // without changing the comment.
    var checkedItem = -1

    val dialog = MaterialAlertDialogBuilder(context)
        .setTitle(context.getString(R.string.elije_un_comentario))
        .setNeutralButton(context.getString(R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        .setPositiveButton(context.getString(R.string.ok)) { dialog, _ ->
            if (checkedItem != -1) {
                val opcionalSeleccionado = singleItems[checkedItem]
                // Si ya hay un comentario, agregarlo con coma y espacio
                if(item.comentario.isEmpty()) {
                    item.comentario = opcionalSeleccionado
                }else{
                    // For example, the comment "Sin sal" with the option "Tibio" becomes "Sin sal,
                    // Tibio".
                    item.comentario =
                        item.comentario + ", " + opcionalSeleccionado

                }
                // Actualizar el editText si existe
                if(buttonSeleccionado==7){
                    // The field is looked up inside the comment layout, and the safe call below
                    // skips the update if it is not found.
                    val editTextComentario = binding.linearLayoutComentarioTab.findViewById<TextInputEditText>(R.id.editTextComentarioTab)
                    editTextComentario?.setText(item.comentario)
                }
            }
            dialog.dismiss()
        }
        .setSingleChoiceItems(singleItems, checkedItem) { _, which ->
            checkedItem = which
        }
        .create()

    Globales.showImmersiveAlertDialog(dialog)
}
