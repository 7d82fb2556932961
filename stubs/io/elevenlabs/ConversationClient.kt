// Stand-in for the ElevenLabs Android SDK: the conversation service cannot be reached from here, so a session reports an error and never connects
package io.elevenlabs

import android.content.Context
import io.elevenlabs.models.ConversationEvent
import io.elevenlabs.models.ConversationMode
import io.elevenlabs.models.ConversationStatus
import io.elevenlabs.models.DisconnectionDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ConversationConfig(
    val agentId: String,
    val clientTools: Map<String, ClientTool> = emptyMap(),
    val microphoneSource: Int? = null,
    val useSpeaker: Boolean = true,
    val audioMode: Int? = null,
    val audioUsage: Int? = null,
    val onAudio: ((ByteArray) -> Unit)? = null,
    val onMessage: ((String, String?) -> Unit)? = null,
    val onInterruption: (() -> Unit)? = null,
    val onError: ((String) -> Unit)? = null,
    val onConnect: ((String) -> Unit)? = null,
    val onDisconnect: ((DisconnectionDetails) -> Unit)? = null,
    val onUnhandledClientToolCall: ((ConversationEvent.ClientToolCall) -> Unit)? = null
)

class ConversationSession internal constructor(initialStatus: ConversationStatus, private val config: ConversationConfig) {
    private val statusFlow = MutableStateFlow(initialStatus)
    private val modeFlow = MutableStateFlow(ConversationMode.LISTENING)

    val status: StateFlow<ConversationStatus> get() = statusFlow
    val mode: StateFlow<ConversationMode> get() = modeFlow

    fun setMicMuted(muted: Boolean) {}

    fun sendContextualUpdate(text: String) {}

    fun endSession() {
        statusFlow.value = ConversationStatus.DISCONNECTED
        config.onDisconnect?.invoke(DisconnectionDetails("user"))
    }
}

object ConversationClient {
    private const val NOT_AVAILABLE = "ElevenLabs conversation service not available"

    fun startSession(config: ConversationConfig, context: Context): ConversationSession {
        config.onError?.invoke(NOT_AVAILABLE)
        return ConversationSession(ConversationStatus.ERROR, config)
    }
}
