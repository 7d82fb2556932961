/*
 * Receives broadcasts and logs each action. When the app's own package has been replaced, it
 * starts MainActivity so the app reopens after an update. Any other action is only logged.
 */
package com.rallenix.posberry

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * BroadcastReceiver que reabre la app cuando el paquete ha sido actualizado.
 */
class UpdateReceiver : BroadcastReceiver() {
    
    companion object {
        private const val TAG = "UpdateReceiver"
    }
    
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d(TAG, "onReceive ${intent?.action?:"unknown action"}")
        if (intent?.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            try {
                val mainActivityIntent = Intent(context, MainActivity::class.java)
                // NEW_TASK is needed because a receiver's context is not an Activity.
                mainActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context?.startActivity(mainActivityIntent)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
}
