/*
 * Forwards to verificarReembolsosPreviosYContinuar, so it must be called from a coroutine.
 */
package com.rallenix.posberry.recibos

internal suspend fun ReembolsarActivity.validarCodigoYReembolsarContinuar() {
    verificarReembolsosPreviosYContinuar()
}
