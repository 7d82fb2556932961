package com.rallenix.posberry.mercadopago

import kotlinx.coroutines.CoroutineScope

// ✅ Cierra la actividad cuando expiró el pago.
internal class FinishAfterPaymentTimeout(
    private val activity: ConfirmarMercadoPagoActivity
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; finishing the activity is the whole action.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        activity.finish()
    }
}
