/*
 * Reports a failed branch creation through mostrarError with a fixed message.
 */
package com.rallenix.posberry.fiservqr

private suspend fun ConfirmarFiservQRActivity.mostrarErrorCrearSucursal() {
    mostrarError("Error al crear sucursal en Fiserv")
}
