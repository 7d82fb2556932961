package com.rallenix.posberry.fiservqr

private suspend fun ConfirmarFiservQRActivity.mostrarQROrden(qrDataToShow: String) {
    // Mostrar QR de la Orden de Pago
    mostrarQR(qrDataToShow)

}
