// Stand-in for the ElevenLabs Android SDK: a tool the agent can call on the device
package io.elevenlabs

interface ClientTool {
    suspend fun execute(parameters: Map<String, Any>): ClientToolResult
}

class ClientToolResult private constructor(val success: Boolean, val result: String) {
    companion object {
        fun success(result: String): ClientToolResult = ClientToolResult(true, result)

        fun failure(error: String): ClientToolResult = ClientToolResult(false, error)
    }
}
