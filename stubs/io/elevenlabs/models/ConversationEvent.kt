// Stand-in for the ElevenLabs Android SDK: conversation models
package io.elevenlabs.models

enum class ConversationStatus { CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED, ERROR }

enum class ConversationMode { LISTENING, SPEAKING }

data class DisconnectionDetails(val reason: String)

sealed class ConversationEvent {
    data class ClientToolCall(
        val toolName: String,
        val toolCallId: String,
        val parameters: Map<String, Any>
    ) : ConversationEvent()
}
