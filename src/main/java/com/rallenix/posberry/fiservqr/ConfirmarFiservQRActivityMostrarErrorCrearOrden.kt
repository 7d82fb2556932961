/*
 * Reports a failed payment order creation through mostrarError with a fixed message.
 */
package com.rallenix.posberry.fiservqr

private suspend fun ConfirmarFiservQRActivity.mostrarErrorCrearOrden() {
    mostrarError("Error al crear orden de pago en Fiserv")
}
