/*
 * Wraps AnalyticsViewModel.changePeriod as an (AnalyticsPeriod) -> Unit object, so it can be
 * passed wherever a period callback is expected.
 */
package com.rallenix.posberry.analytics.ui

import com.rallenix.posberry.analytics.AnalyticsViewModel
import com.rallenix.posberry.kvsanalytics.models.AnalyticsPeriod

/**
 * Handler para cambio de período
 */
internal class PeriodChangeHandler(
    private val viewModel: AnalyticsViewModel
) : (AnalyticsPeriod) -> Unit {
    
    /**
     * Forwards the chosen period unchanged.
     */
    override fun invoke(period: AnalyticsPeriod) {
        viewModel.changePeriod(period)
    }
}
