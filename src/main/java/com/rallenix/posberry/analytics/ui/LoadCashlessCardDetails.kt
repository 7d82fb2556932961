/*
 * Fetches cashless transaction details for a method and card name, then publishes the list and
 * that pair.
 */
package com.rallenix.posberry.analytics.ui

import androidx.compose.runtime.MutableState

import com.rallenix.posberry.analytics.AnalyticsViewModel
import com.rallenix.posberry.analytics.models.CashlessTransactionDetail

/**
 * Carga detalles de transacciones sin efectivo por tarjeta
 */
internal suspend fun loadCashlessCardDetails(
    viewModel: AnalyticsViewModel,
    methodName: String,
    cardName: String,
    cashlessTransactionDetails: MutableState<List<CashlessTransactionDetail>>,
    cashlessDialogData: MutableState<TransactionDialogData?>
) {
    // An exception here leaves both states unchanged.
    val details = viewModel.loadCashlessTransactionDetails(methodName, cardName)
    cashlessTransactionDetails.value = details
    
    // Set after the list, so observers of this value see matching details.
    cashlessDialogData.value = TransactionDialogData(
        methodName = methodName,
        cardName = cardName
    )
}
