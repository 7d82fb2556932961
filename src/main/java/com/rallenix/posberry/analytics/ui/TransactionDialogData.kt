package com.rallenix.posberry.analytics.ui

/**
 * Data class para almacenar información de diálogo de transacciones
 */
internal data class TransactionDialogData(
    val methodName: String,
    val cardName: String
)
