package com.rallenix.posberry.kiosco.asistente

import android.util.Log

/**
 * Observar cambios en el modo de la conversación usando Flow
 */
internal suspend fun observarModoConversacion(activity: KioscoAsistenteActivity) {
    // Every mode is collected, and each one is handled on the UI thread.
    activity.conversationSession?.mode?.collect { mode ->
        Log.d("KioscoAsistenteActivity", ">>> Flow mode emitió: $mode")
        activity.runOnUiThread {
            activity.handleModeChange(mode)
        }
    }
}
