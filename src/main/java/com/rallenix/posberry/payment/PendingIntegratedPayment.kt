package com.rallenix.posberry.payment

/**
 * Pago integrado elegido en la pantalla de cobro y todavía no procesado por el dispositivo.
 * PaymentMethodManager lo guarda hasta que la pantalla de venta lo lanza.
 */
data class PendingIntegratedPayment(
    val type: IntegratedPaymentType,
    val total: Double,
    val totalConCoeficiente: Double,
    val coeficiente: Double,
    val cuotas: Int,
    val nombreTarjeta: String,
    val codigoTarjeta: String,
    val merchantIdTarjeta: String?,
    val referencia: String? = null
) {
    val merchantid: String?
        get() = merchantIdTarjeta
}
