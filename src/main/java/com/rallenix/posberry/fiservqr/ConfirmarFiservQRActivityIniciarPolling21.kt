package com.rallenix.posberry.fiservqr

private suspend fun ConfirmarFiservQRActivity.iniciarPolling21(status: FiservPaymentOrderStatus) {

    // The final status goes to pagoExitoso unchanged.
    pagoExitoso(status)
}
