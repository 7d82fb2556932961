/*
 * Fetches transaction details for a method and card name, then publishes the list and that pair.
 */
package com.rallenix.posberry.analytics.ui

import androidx.compose.runtime.MutableState

import com.rallenix.posberry.analytics.AnalyticsViewModel
import com.rallenix.posberry.analytics.models.TransactionDetail

/**
 * Carga detalles de transacciones por tarjeta
 */
internal suspend fun loadCardDetails(
    viewModel: AnalyticsViewModel,
    methodName: String,
    cardName: String,
    transactionDetails: MutableState<List<TransactionDetail>>,
    transactionDialogData: MutableState<TransactionDialogData?>
) {
    // An exception here leaves both states unchanged.
    val details = viewModel.loadTransactionDetails(methodName, cardName)
    transactionDetails.value = details
    
    // Set after the list, so observers of this value see matching details.
    transactionDialogData.value = TransactionDialogData(
        methodName = methodName,
        cardName = cardName
    )
}
