package com.rallenix.posberry.fiservqr

private suspend fun ConfirmarFiservQRActivity.iniciarFlujoPago8(qrDataToShow: String) {
    // Mostrar QR de la Orden de Pago
    mostrarQR(qrDataToShow)

}
