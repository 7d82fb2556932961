package com.rallenix.posberry.mercadopago

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Action: Preparar venta tras espera
 */
internal class PrepararVentaTrasEspera(
    private val activity: ConfirmarMercadoPagoActivity
) {
    /**
     * Cancelling the coroutine during this delay means prepararVenta is never called.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Esperar 3000ms antes de preparar venta
        delay(3000)
        
        // Preparar venta con modo "CDO"
        activity.prepararVenta("CDO")
    }
}
