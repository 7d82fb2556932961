package com.rallenix.posberry.analytics

import com.rallenix.posberry.analytics.models.ProductPerformance

/** Carga en paralelo de loadAnalytics: delega en loadTopProducts. */
internal suspend fun AnalyticsRepository.loadProductsDeferred(
    fechaDesde: String, fechaHasta: String,
    fechaAnteriorDesde: String, fechaAnteriorHasta: String
): List<ProductPerformance> =
    loadTopProducts(fechaDesde, fechaHasta, fechaAnteriorDesde, fechaAnteriorHasta)
