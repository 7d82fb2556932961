/*
 * Logs the received disconnection details at error level under the SoporteIAActivity tag; it does
 * nothing else.
 */
package com.rallenix.posberry.soporteia

import android.util.Log
import io.elevenlabs.models.DisconnectionDetails

object DisconnectCallback : Function1<DisconnectionDetails, Unit> {
    override fun invoke(details: DisconnectionDetails) {
        Log.e("SoporteIAActivity", ">>> DISCONNECT CALLBACK - Details: $details")
    }
}
