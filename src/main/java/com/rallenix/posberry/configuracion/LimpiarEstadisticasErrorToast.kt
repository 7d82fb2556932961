package com.rallenix.posberry.configuracion

/**
 * Clase para mostrar toast de error al limpiar estadísticas
 */
class LimpiarEstadisticasErrorToast(
    private val activity: ConfiguracionKVSActivity,
    private val e: Exception
) {
    /**
     * A null exception message shows as the text "null", because Kotlin string templates print
     * null that way.
     */
    fun mostrar() {
        android.widget.Toast.makeText(
            activity,
            "Error al limpiar estadísticas: ${e.message}",
            android.widget.Toast.LENGTH_LONG
        ).show()
    }
}
