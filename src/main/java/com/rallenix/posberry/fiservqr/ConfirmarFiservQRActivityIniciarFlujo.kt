/*
 * Suspending extension that starts the payment flow by passing the API key to iniciarFlujoPago.
 */
package com.rallenix.posberry.fiservqr

internal suspend fun ConfirmarFiservQRActivity.iniciarFlujoPagoDesdeApiKey(apiKey: String) {
    iniciarFlujoPago(apiKey)
}
