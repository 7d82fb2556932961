package com.rallenix.posberry.analytics

import com.rallenix.posberry.analytics.models.SalesKPI

/** Carga en paralelo de loadAnalytics: delega en loadKPIs. */
internal suspend fun AnalyticsRepository.loadKpiDeferred(
    fechaDesde: String, fechaHasta: String,
    fechaAnteriorDesde: String, fechaAnteriorHasta: String
): SalesKPI =
    loadKPIs(fechaDesde, fechaHasta, fechaAnteriorDesde, fechaAnteriorHasta)
