/*
 * A no-argument click handler bound to one payment method and one of its card breakdowns. When
 * invoked, it forwards the method name and the card name to onCardDetailClick.
 */
package com.rallenix.posberry.analytics.ui.components

import com.rallenix.posberry.analytics.models.CardBreakdown
import com.rallenix.posberry.analytics.models.PaymentMethodSales

internal class CardDetailClickAction(
    private val onCardDetailClick: (String, String) -> Unit,
    private val method: PaymentMethodSales,
    private val card: CardBreakdown
) : () -> Unit {
    override fun invoke() {
        onCardDetailClick(method.methodName, card.cardName)
    }
}
