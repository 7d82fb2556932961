/*
 * Logs every broadcast it receives, and opens MainActivity only when the system reports that this
 * app's own package was replaced. FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is
 * not an activity. With a null context, nothing is started.
 */
package com.rallenix.posberry.intro

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.rallenix.posberry.MainActivity

class UpdateReceiver : BroadcastReceiver() {
    companion object {
        private const val TAG = "UpdateReceiver"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d(TAG, "onReceive ${intent?.action ?: "unknown action"}")
        if (intent?.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            val launchIntent = Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(launchIntent)
        }
    }
}
