/*
 * Logs each conversation status change, then applies it through handleStatusChange on the
 * activity's UI thread.
 */
package com.rallenix.posberry.soporteia

import android.util.Log
import io.elevenlabs.models.ConversationStatus

fun SoporteIAActivity.onStatusChanged(status: ConversationStatus) {
    Log.d("SoporteIAActivity", ">>> STATUS CAMBIÓ: $status")
    runOnUiThread {
        handleStatusChange(status)
    }
}
