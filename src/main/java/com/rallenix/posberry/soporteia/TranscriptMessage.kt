package com.rallenix.posberry.soporteia

/**
 * Data class para representar un mensaje en el chat
 */
data class TranscriptMessage(
    val text: String,
    val isUser: Boolean,
    val timestamp: Long = System.currentTimeMillis()
)
