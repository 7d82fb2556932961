/*
 * Draws one card row inside a cashless payment method breakdown, with the card name on the left
 * and a history icon button on the right. The row keeps no state. A tap passes the method name and
 * the card name up to the caller through onCardDetailClick.
 */
package com.rallenix.posberry.analytics.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rallenix.posberry.analytics.models.CashlessCardBreakdown
import com.rallenix.posberry.analytics.models.CashlessPaymentMethod

/**
 * The expression body returns the Row directly. The callback gets (methodName, cardName) in that
 * order, so a caller that swaps the two String parameters still compiles but mixes them up.
 */
@Composable
private fun CashlessPaymentMethodItem(
    method: CashlessPaymentMethod,
    card: CashlessCardBreakdown,
    onCardDetailClick: (String, String) -> Unit
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 12.dp)
        .padding(vertical = 6.dp),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.SpaceBetween,
) {
    // The card name uses a fixed RGB colour instead of a theme colour, so it looks the same in
    // every colour scheme.
    Text(
        text = card.cardName,
        style = MaterialTheme.typography.bodySmall.copy(
            fontSize = 16.sp
        ),
        color = Color(124, 23, 118)
    )
    // Because the row uses SpaceBetween, this button sits at the far end, opposite the name.
    IconButton(
        colors = IconButtonDefaults.iconButtonColors(
            contentColor = MaterialTheme.colorScheme.primary
        ),
        onClick = { onCardDetailClick(method.methodName, card.cardName) }
    ) {
        Icon(
            imageVector = Icons.Default.History,
            contentDescription = null
        )
    }
}
