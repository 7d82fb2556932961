/*
 * Models the analytics screen as exactly one of loading, a loaded snapshot of every section for
 * one period, or an error carrying a message.
 */
package com.rallenix.posberry.analytics.models

import com.rallenix.posberry.kvsanalytics.models.AnalyticsPeriod

/**
 * ‚úÖ Estado unificado de Analytics
 */
sealed class AnalyticsState {
    object Loading : AnalyticsState()

    /**
     * Of all the sections, only cashlessSummary may be null.
     */
    data class Success(
        val period: AnalyticsPeriod,
        val kpi: SalesKPI,
        val topProducts: List<ProductPerformance>,
        val categorySales: List<CategorySales>,
        val paymentMethods: List<PaymentMethodSales>,
        val cashlessSummary: CashlessSummary?,
        val customerSegments: List<CustomerSegment>,
        val revenueTrend: List<RevenueTrend>
    ) : AnalyticsState()

    data class Error(val message: String) : AnalyticsState()
}
