package com.rallenix.posberry.analytics

import com.rallenix.posberry.analytics.models.CashlessSummary

/** Carga en paralelo de loadAnalytics: delega en loadCashlessSummary. */
internal suspend fun AnalyticsRepository.loadCashlessDeferred(fechaDesde: String, fechaHasta: String): CashlessSummary? =
    loadCashlessSummary(fechaDesde, fechaHasta)
