package com.rallenix.posberry.ventastablet

import kotlinx.coroutines.CoroutineScope

// Lambda para acción "Actualizar Delivery" - Actualiza el delivery en el ViewModel
internal class ActualizarDeliveryAction(
    private val activity: VentasTabletActivity
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs in the caller's scope and dispatcher; unlike the change actions, it starts no IO
     * coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        activity.ventaViewModel.actualizarDelivery(activity);
    }
}
