package com.rallenix.posberry.analytics

import com.rallenix.posberry.analytics.models.RevenueTrend

/** Carga en paralelo de loadAnalytics: delega en loadRevenueTrend. */
internal suspend fun AnalyticsRepository.loadTrendDeferred(fechaDesde: String, fechaHasta: String): List<RevenueTrend> =
    loadRevenueTrend(fechaDesde, fechaHasta)
