package com.rallenix.posberry.recibos

class VerificarPreviosCoroutine(private val activity: ReembolsarActivity) {
    /**
     * Runs on the caller's dispatcher; ConDevolucionHandler launches it on IO.
     */
    suspend fun run() {
        // Verificar reembolsos previos y continuar
        activity.verificarReembolsosPreviosYContinuar()
    }
}
