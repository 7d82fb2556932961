/*
 * Passes a successful payment status unchanged to pagoExitoso.
 */
package com.rallenix.posberry.fiservqr

internal suspend fun ConfirmarFiservQRActivity.sondeoPagoExitoso(status: FiservPaymentOrderStatus) {

    pagoExitoso(status)
}
