/*
 * Keeps LauncherActivity in front on devices flagged as MP Point by relaunching it whenever the
 * screen turns on or the user unlocks. On any other device the service stops itself in onCreate
 * and never registers anything. Otherwise onCreate registers a runtime broadcast receiver, and
 * onDestroy unregisters it. Each relaunch depends on the launcher_mode_enabled flag in the
 * mp_point_config preferences, which counts as enabled when the flag was never written.
 */
package com.rallenix.posberry.mppoint

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.util.Log
import com.rallenix.posberry.LauncherActivity
import com.rallenix.posberry.POSBerryApplication

class MPPointLauncherService : Service() {

    private val TAG = "MPPointLauncherService"
    /**
     * Kept in a field so onDestroy can unregister the same receiver instance. It stays null when
     * the service stops itself before registering.
     */
    private var screenReceiver: BroadcastReceiver? = null

    override fun onCreate() {
        super.onCreate()
        
        if (!POSBerryApplication.isMPPointDevice) {
            Log.d(TAG, "No es dispositivo MP Point, deteniendo servicio")
            // Returning before registerScreenReceiver leaves screenReceiver null, so the onDestroy
            // that follows stopSelf has nothing to unregister.
            stopSelf()
            return
        }
        
        Log.d(TAG, "Iniciando servicio de launcher para MP Point")
        
        registerScreenReceiver()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after it is killed. That runs
        // onCreate again, which re-registers the receiver.
        return START_STICKY
    }

    // Brings the launcher back whenever the screen turns on or the user unlocks the device
    private fun registerScreenReceiver() {
        screenReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    Intent.ACTION_SCREEN_ON -> {
                        Log.d(TAG, "Pantalla encendida - verificando launcher")
                        ensurePOSBerryInForeground()
                    }
                    Intent.ACTION_USER_PRESENT -> {
                        Log.d(TAG, "Usuario presente - verificando launcher")
                        ensurePOSBerryInForeground()
                    }
                }
            }
        }

        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        // Registered at runtime against the service context, so broadcasts arrive only while this
        // service instance is alive.
        registerReceiver(screenReceiver, filter)
    }

    private fun ensurePOSBerryInForeground() {
        try {
            val intent = Intent(this, LauncherActivity::class.java)
            // NEW_TASK is needed to start an activity from a Service context. SINGLE_TOP reuses an
            // instance already on top instead of stacking another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            
            val prefs = getSharedPreferences("mp_point_config", Context.MODE_PRIVATE)
            // Defaults to true, so a missing key still relaunches the launcher. Only an explicit
            // false suppresses it.
            if (prefs.getBoolean("launcher_mode_enabled", true)) {
                startActivity(intent)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error al traer POSBerry al frente: ${e.message}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        
        screenReceiver?.let {
            try {
                // Wrapped in try so a receiver that is not registered cannot make service teardown
                // throw.
                unregisterReceiver(it)
            } catch (e: Exception) {
                Log.e(TAG, "Error al desregistrar receptor: ${e.message}")
            }
        }
    }
}
