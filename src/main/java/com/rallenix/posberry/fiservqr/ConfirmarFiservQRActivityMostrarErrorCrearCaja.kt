/*
 * Reports a failed cashier creation through mostrarError with a fixed message.
 */
package com.rallenix.posberry.fiservqr

private suspend fun ConfirmarFiservQRActivity.mostrarErrorCrearCaja() {
    mostrarError("Error al crear caja en Fiserv")
}
