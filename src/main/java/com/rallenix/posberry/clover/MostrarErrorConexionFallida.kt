package com.rallenix.posberry.clover

import com.rallenix.posberry.R

/**
 * Función auxiliar para mostrar error específico de conexión fallida
 */
internal fun mostrarErrorConexionFallida(
    activity: ConfirmarCloverActivity,
    e: Exception
) {
    // The exception message fills the string's format argument. A null message uses the
    // unknown-error text instead.
    activity.showConnectionError(
        activity.getString(R.string.clover_connection_error),
        activity.getString(R.string.clover_connection_failed, e.message ?: activity.getString(R.string.clover_unknown_error))
    )
}
