package com.rallenix.posberry.ventastablet

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

// Vuelve a traer la actividad al frente cuando se presiona el botón de inicio
class HomeButtonReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Only the "homekey" reason triggers this. Other reasons for closing system dialogs
        // are ignored.
        if (intent.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS && intent.getStringExtra("reason") == "homekey") {
            val volver = Intent(context, VentasTabletActivity::class.java)
            // NEW_TASK is needed because the receiver's context may not be an activity.
            // REORDER_TO_FRONT brings an existing instance forward.
            volver.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(volver)
        }
    }
}
