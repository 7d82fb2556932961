/*
 * Logs a debug line on connection, ignoring the conversation ID it receives.
 */
package com.rallenix.posberry.soporteia

import android.util.Log

object ConnectCallback : Function1<String, Unit> {
    override fun invoke(conversationId: String) {
        Log.d("SoporteIAActivity", ">>> CONNECT CALLBACK - Conexión establecida")
    }
}
