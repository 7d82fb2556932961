/*
 * Logs a warning showing the received client tool call and takes no other action on it.
 */
package com.rallenix.posberry.soporteia

import android.util.Log
import io.elevenlabs.models.ConversationEvent

object UnhandledToolCallHandler : Function1<ConversationEvent.ClientToolCall, Unit> {
    override fun invoke(toolCall: ConversationEvent.ClientToolCall) {
        Log.w("SoporteIAActivity", ">>> UNHANDLED TOOL CALL: $toolCall")
    }
}
