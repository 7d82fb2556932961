/*
 * Waits three seconds without blocking the thread, then prepares the sale in "CDO" mode on the
 * given activity.
 */
package com.rallenix.posberry.mercadopago

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Action: Demora antes de preparar venta
 */
internal class PrepararVentaDemora(
    private val activity: ConfirmarMercadoPagoActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(3000)
        activity.prepararVenta("CDO")
    }
}
