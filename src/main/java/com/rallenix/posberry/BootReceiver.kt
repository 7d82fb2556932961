/*
 * Starts MainActivity after the device boots, if auto-start is enabled. onReceive ignores every
 * action except the two boot-completed broadcasts. It reads the auto-start flag through
 * StorageManager under the old preferences name. When the flag is true, it keeps the broadcast
 * open with goAsync, waits five seconds in a coroutine and launches the activity. The pending
 * result is finished whether the launch succeeds or throws.
 */
package com.rallenix.posberry

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import com.rallenix.posberry.storage.StorageManager

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BootReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "BootReceiver"
        private const val OLD_PREFS_NAME = "com.rallenix.posberry_preferences"
        private const val BOOT_DELAY_MS = 5000L
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d(TAG, "🔔 onReceive: ${intent?.action}")
        Log.d(TAG, "Dispositivo desbloqueado: ${context?.let { StorageManager.isUserUnlocked(it) }}")

        // LOCKED_BOOT_COMPLETED arrives before the user unlocks, so the flag may be read while
        // only device-protected storage is available.
        if (intent?.action != Intent.ACTION_BOOT_COMPLETED &&
            intent?.action != Intent.ACTION_LOCKED_BOOT_COMPLETED) {
            return
        }

        context?.let {
            // The flag must come back true to launch; false is passed as the default.
            val autoStartEnabled = StorageManager.migrateBooleanToDeviceStorage(
                context = it,
                oldPrefsName = OLD_PREFS_NAME,
                key = "auto_start_enabled",
                defaultValue = false
            )

            Log.d(TAG, "✅ Auto-start enabled: $autoStartEnabled")

            if (autoStartEnabled) {
                // goAsync keeps the broadcast pending past onReceive's return; the finally block
                // calls finish exactly once.
                val pendingResult = goAsync()

                GlobalScope.launch {
                    try {
                        delay(BOOT_DELAY_MS)

                        val activityIntent = Intent(it, MainActivity::class.java).apply {
                            // NEW_TASK is required because the launch comes from a receiver
                            // context, not from an activity.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                            // From API 29, CLEAR_TOP and SINGLE_TOP make an existing MainActivity
                            // be reused instead of stacked.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            }
                        }

                        it.startActivity(activityIntent)
                        Log.i(TAG, "✅ POSBerry GO iniciado automáticamente")
                    } catch (e: Exception) {
                        Log.e(TAG, "❌ Error al iniciar la aplicación: ${e.message}", e)
                    } finally {
                        pendingResult.finish()
                    }
                }
            } else {
                Log.d(TAG, "ℹ️ Auto-start deshabilitado, no se inicia la aplicación")
            }
        }
    }
}
