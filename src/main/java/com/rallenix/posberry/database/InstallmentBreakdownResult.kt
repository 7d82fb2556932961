package com.rallenix.posberry.database

// --- Clase de Datos para Desglose de Cuotas ---
data class InstallmentBreakdownResult(
    val methodName: String?,
    val cardName: String?,
    val installments: Int?,
    val totalAmount: Double, // Corresponde a SUM()
    val transactionCount: Int // Corresponde a COUNT()
)
