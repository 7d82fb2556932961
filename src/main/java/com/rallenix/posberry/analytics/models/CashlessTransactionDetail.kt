package com.rallenix.posberry.analytics.models

/**
 * installments is not range-checked. Card digits, date and NFC UID may each be null.
 */
data class CashlessTransactionDetail(
    val operationId: String,
    val installments: Int,         // 1 = contado, >1 = cuotas
    val amount: Double,            // Monto total de la transacción
    val last4Digits: String?,      // Últimos 4 dígitos de la tarjeta
    val date: String?,             // Fecha de la transacción
    val nfcUid: String?            // UID de la tarjeta NFC
)
