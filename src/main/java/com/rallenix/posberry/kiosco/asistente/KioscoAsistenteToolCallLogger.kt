/*
 * Fallback for client tool calls that no handler takes: it logs each call at warning level and
 * does nothing else.
 */
package com.rallenix.posberry.kiosco.asistente

import android.util.Log

import io.elevenlabs.models.ConversationEvent

/**
 * Handler para tool calls no manejados.
 */
object KioscoAsistenteToolCallLogger : (ConversationEvent.ClientToolCall) -> Unit {
    override fun invoke(toolCall: ConversationEvent.ClientToolCall) {
        Log.w("KioscoAsistenteActivity", "Tool call no manejado: $toolCall")
    }
}
