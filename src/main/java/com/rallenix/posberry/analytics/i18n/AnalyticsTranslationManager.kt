package com.rallenix.posberry.analytics.i18n

import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager

/**
 * ğŸŒ Translation Manager para Analytics
 * Delega a KioscoTranslationManager para compartir el idioma global
 */
object AnalyticsTranslationManager {

    /**
     * A getter, so every access resolves texts for the current global language, and a language
     * change in KioscoTranslationManager applies without recreating this object.
     */
    val textos: AnalyticsTextos.Textos
        get() = AnalyticsTextos.get(KioscoTranslationManager.idioma)

    // Accesos rÃ¡pidos a cada secciÃ³n
    val topBar get() = textos.topBar
    val periods get() = textos.periods
    val kpis get() = textos.kpis
    val topProducts get() = textos.topProducts
    val categorySales get() = textos.categorySales
    val paymentMethods get() = textos.paymentMethods
    val customerSegments get() = textos.customerSegments
    val revenueTrend get() = textos.revenueTrend
    val cashless get() = textos.cashless
    val common get() = textos.common
}
