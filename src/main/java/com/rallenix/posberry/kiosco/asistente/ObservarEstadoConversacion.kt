package com.rallenix.posberry.kiosco.asistente

import kotlinx.coroutines.flow.collectLatest

/**
 * Observar cambios en el status de la conversación usando StateFlow
 */
internal suspend fun observarEstadoConversacion(activity: KioscoAsistenteActivity) {
    // Suspends while the flow is collected; returns at once if the session or its status is null.
    activity.conversationSession?.status?.collectLatest { status ->
        activity.runOnUiThread {
            activity.handleStatusChange(status)
        }
    }
}
