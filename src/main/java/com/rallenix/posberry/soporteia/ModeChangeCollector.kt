/*
 * Logs each new conversation mode, then hands it to handleModeChange on the UI thread.
 */
package com.rallenix.posberry.soporteia

import android.util.Log
import io.elevenlabs.models.ConversationMode

fun SoporteIAActivity.onModeChanged(mode: ConversationMode) {
    Log.d("SoporteIAActivity", ">>> MODE CAMBIÓ: $mode")
    runOnUiThread {
        handleModeChange(mode)
    }
}
