package com.rallenix.posberry.analytics

import com.rallenix.posberry.analytics.models.PaymentMethodSales

/** Carga en paralelo de loadAnalytics: delega en loadPaymentMethods. */
internal suspend fun AnalyticsRepository.loadPaymentMethodsDeferred(fechaDesde: String, fechaHasta: String): List<PaymentMethodSales> =
    loadPaymentMethods(fechaDesde, fechaHasta)
