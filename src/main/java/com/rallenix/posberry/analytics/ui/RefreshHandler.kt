/*
 * Wraps AnalyticsViewModel.refresh as a () -> Unit object, so it can be passed as a callback.
 */
package com.rallenix.posberry.analytics.ui

import com.rallenix.posberry.analytics.AnalyticsViewModel

/**
 * Handler para refrescar datos
 */
internal class RefreshHandler(
    private val viewModel: AnalyticsViewModel
) : () -> Unit {
    
    override fun invoke() {
        viewModel.refresh()
    }
}
