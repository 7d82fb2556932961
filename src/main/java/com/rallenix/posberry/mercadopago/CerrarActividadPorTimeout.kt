package com.rallenix.posberry.mercadopago

/**
 * Cierra la actividad por timeout
 */
private suspend fun ConfirmarMercadoPagoPointPlusActivity.cerrarActividadPorTimeout() {
    // Only this screen closes; the cart is left untouched.
    finish()
}
