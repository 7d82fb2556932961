/*
 * Launches DialogActivity for a device broadcast at most once per MAC address within a 30-second
 * window, and shows a toast instead when the same MAC repeats sooner. The process-wide companion
 * map records when each MAC last opened a dialog, and expired entries are purged on every
 * broadcast before the lookup, so an old entry never blocks a new dialog.
 */
package com.rallenix.posberry.ordenar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.rallenix.posberry.R

class DeviceInfoBroadcastReceiver : BroadcastReceiver() {
    companion object {
        val canceledMacAddresses = mutableMapOf<String, Long>()
        const val TIMEOUT_MILLISECONDS = 30 * 1000L
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val macAddress = intent?.getStringExtra("macAddress")
        if (macAddress != null) {
            val currentTime = System.currentTimeMillis()

            // Limpiar las direcciones MAC antiguas en canceledMacAddresses
            cleanupCanceledMacAddresses(currentTime)

            if (!canceledMacAddresses.containsKey(macAddress)) {
                // The MAC is stamped even when context is null and no dialog starts, so it is
                // still suppressed for the next 30 seconds.
                canceledMacAddresses[macAddress] = currentTime
                val manufacturer = intent?.getStringExtra("manufacturer")
                val model = intent?.getStringExtra("model")

                // Iniciar el DialogActivity
                val dialogIntent = Intent(context, DialogActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("macAddress", macAddress)
                    putExtra("manufacturer", manufacturer)
                    putExtra("model", model)
                    putExtra("shownAt", currentTime)
                }

                context?.startActivity(dialogIntent)
            } else {
                // Esta dirección MAC ya fue cancelada recientemente, ignorarla
                Toast.makeText(context, context?.getString(R.string.device_registration_ignored), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Example: an entry stamped at 1,000 ms is kept at 31,000 (a difference of 30,000, not greater
     * than the limit) and removed at 31,001.
     */
    private fun cleanupCanceledMacAddresses(currentTime: Long) {
        // Buscar las entradas que ya han expirado
        val expired = canceledMacAddresses.filter { (_, timestamp) ->
            currentTime - timestamp > TIMEOUT_MILLISECONDS
        }

        // Eliminar las que han expirado
        canceledMacAddresses.keys.removeAll(expired.keys)
    }
}
