package com.rallenix.posberry.configuracion

/**
 * Clase para guardar el modo KVS como servidor
 */
class VerificarYGuardarModoGuardado(
    private val activity: ConfiguracionKVSActivity
) {
    /**
     * Saves "server" without checking for other servers on the network.
     */
    fun ejecutar() {
        // Guardar directamente como servidor
        activity.guardarModoKVS("server")
    }
}
