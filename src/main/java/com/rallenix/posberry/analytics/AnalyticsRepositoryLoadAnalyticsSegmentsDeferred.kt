package com.rallenix.posberry.analytics

import com.rallenix.posberry.analytics.models.CustomerSegment

/** Carga en paralelo de loadAnalytics: delega en loadCustomerSegments. */
internal suspend fun AnalyticsRepository.loadSegmentsDeferred(fechaDesde: String, fechaHasta: String): List<CustomerSegment> =
    loadCustomerSegments(fechaDesde, fechaHasta)
