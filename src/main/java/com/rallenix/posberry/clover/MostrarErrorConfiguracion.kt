package com.rallenix.posberry.clover

import com.rallenix.posberry.R

/**
 * Función auxiliar para mostrar error específico de configuración
 */
internal fun mostrarErrorConfiguracion(activity: ConfirmarCloverActivity) {
    // Only fixed strings are shown. No exception detail reaches the user, unlike
    // mostrarErrorConexionFallida.
    activity.showConnectionError(
        activity.getString(R.string.clover_configuration_error),
        activity.getString(R.string.clover_config_failed)
    )
}
