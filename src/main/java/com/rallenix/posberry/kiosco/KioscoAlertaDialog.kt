package com.rallenix.posberry.kiosco

import android.content.Context

import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import com.rallenix.posberry.ui.AlertaMejoradaDialog

/**
 * Helper para mostrar dialogs de alerta mejorados específicamente para el kiosco.
 * Utiliza AlertaMejoradaDialog.
 */
object KioscoAlertaDialog {

    /**
     * Muestra un dialog de alerta del tipo especificado.
     *
     * @param context Contexto de la actividad/fragmento
     * @param titulo Título de la alerta
     * @param mensaje Mensaje de la alerta
     * @param tipo Tipo de alerta: "advertencia", "info", "error", "exito"
     * @param onDismiss Callback opcional cuando se cierra el dialog
     */
    fun mostrar(
        context: Context,
        titulo: String,
        mensaje: String,
        tipo: String = "advertencia",
        onDismiss: (() -> Unit)? = null
    ) {
        // Any unknown type string falls back to the same warning style as the default.
        val tipoAlerta = when (tipo) {
            "advertencia" -> AlertaMejoradaDialog.TipoAlerta.ADVERTENCIA
            "info" -> AlertaMejoradaDialog.TipoAlerta.INFO
            "error" -> AlertaMejoradaDialog.TipoAlerta.ERROR
            "exito" -> AlertaMejoradaDialog.TipoAlerta.EXITO
            else -> AlertaMejoradaDialog.TipoAlerta.ADVERTENCIA
        }

        // If the translations cannot be read, a fixed label is used so the dialog still opens.
        val textoBoton = try {
            KioscoTranslationManager.getTextos().dialogos.entendido
        } catch (e: Exception) {
            "ENTENDIDO"
        }

        AlertaMejoradaDialog(
            context,
            titulo,
            mensaje,
            tipoAlerta,
            textoBoton,
            null,
            true,
            onDismiss,
            null
        ).show()
    }

    /**
     * Muestra un dialog de alerta de error.
     */
    fun error(
        context: Context,
        titulo: String,
        mensaje: String,
        onDismiss: (() -> Unit)? = null
    ) {
        // These wrappers only fix the type string, which must match one of the branches in
        // mostrar; otherwise it silently becomes a warning.
        mostrar(context, titulo, mensaje, "error", onDismiss)
    }

    /**
     * Muestra un dialog de alerta de advertencia.
     */
    fun advertencia(
        context: Context,
        titulo: String,
        mensaje: String,
        onDismiss: (() -> Unit)? = null
    ) {
        mostrar(context, titulo, mensaje, "advertencia", onDismiss)
    }

    /**
     * Muestra un dialog de alerta informativa.
     */
    fun info(
        context: Context,
        titulo: String,
        mensaje: String,
        onDismiss: (() -> Unit)? = null
    ) {
        mostrar(context, titulo, mensaje, "info", onDismiss)
    }

    /**
     * Muestra un dialog de alerta de éxito.
     */
    fun exito(
        context: Context,
        titulo: String,
        mensaje: String,
        onDismiss: (() -> Unit)? = null
    ) {
        mostrar(context, titulo, mensaje, "exito", onDismiss)
    }
}
