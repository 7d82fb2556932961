package com.rallenix.posberry.analytics

import com.rallenix.posberry.analytics.models.CategorySales

/** Carga en paralelo de loadAnalytics: delega en loadCategorySales. */
internal suspend fun AnalyticsRepository.loadCategoriesDeferred(fechaDesde: String, fechaHasta: String): List<CategorySales> =
    loadCategorySales(fechaDesde, fechaHasta)
