package com.rallenix.posberry.nfc

import android.content.Context
import com.rallenix.posberry.ui.AlertaMejoradaDialog

/**
 * Diálogo de tarjeta bloqueada (contador anti-clonación retrocedido): título, mensaje e instrucciones.
 */
object TarjetaBloqueadaDialog {

    fun mostrar(
        context: Context,
        titulo: String,
        mensaje: String,
        instrucciones: String,
        onDismiss: (() -> Unit)? = null
    ) {
        AlertaMejoradaDialog.error(context, titulo, "$mensaje\n\n$instrucciones", onAceptar = onDismiss)
    }
}
