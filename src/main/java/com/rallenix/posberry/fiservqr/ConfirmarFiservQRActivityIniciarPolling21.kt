package com.rallenix.posberry.fiservqr

internal suspend fun ConfirmarFiservQRActivity.iniciarPolling21(status: FiservPaymentOrderStatus) {

    // The final status goes to pagoExitoso unchanged.
    pagoExitoso(status)
}
