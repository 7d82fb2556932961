package com.rallenix.posberry.clover

import com.rallenix.posberry.R

/**
 * Función auxiliar para mostrar error específico de conexión
 */
internal fun mostrarErrorConexion(activity: ConfirmarCloverActivity) {
    // It shares the connection-error title. The body names the connector failure.
    activity.showConnectionError(
        activity.getString(R.string.clover_connection_error),
        activity.getString(R.string.clover_connector_failed)
    )
}
