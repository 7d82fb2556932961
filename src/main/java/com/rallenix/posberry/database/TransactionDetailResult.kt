package com.rallenix.posberry.database

/**
 * Data class para capturar los detalles de la transacción
 */
data class TransactionDetailResult(
    val operationId: String?, // ID de transacción
    val installments: Int?, // Número de cuotas
    val amount: Double, // Monto
    val last4Digits: String?, // Últimos 4 dígitos
    val date: String?
)
