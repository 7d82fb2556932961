/*
 * Stores and toggles a "launcher mode" flag for MP Point devices, and walks the user through
 * dialogs that lead to the system's home-app settings. Both flags live in the private
 * SharedPreferences file "mp_point_config". The flow chains together: the one-time prompt in
 * checkAndPromptFirstTime opens showLauncherConfigDialog. Its positive button calls
 * toggleLauncherMode, which on enabling offers promptSetAsDefaultLauncher. That and the dialog's
 * neutral button end in openSystemLauncherSettings. Within this object the flag only chooses the
 * dialog text and button label; making the app the home screen is left to the system settings
 * screen.
 */
package com.rallenix.posberry.configuracion

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast
import com.rallenix.posberry.POSBerryApplication
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Configuración y activación de modo launcher MP Point
 */
object MPPointLauncherSettings {
    /**
     * Log tag shared by every Log call in this object.
     */
    private const val TAG = "MPLauncherSettings"
    /**
     * Same file also holds the "has_prompted_launcher" flag written by checkAndPromptFirstTime.
     */
    private const val PREFS_NAME = "mp_point_config"
    private const val KEY_LAUNCHER_ENABLED = "launcher_mode_enabled"
    
    /**
     * Verifica si el modo launcher está habilitado
     */
    fun isLauncherModeEnabled(context: Context): Boolean {
        // Reads fresh on each call, so a value written with apply() by toggleLauncherMode is
        // visible immediately; a missing key yields false, so launcher mode starts off.
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return prefs.getBoolean(KEY_LAUNCHER_ENABLED, false)
    }
    
    /**
     * Muestra diálogo de configuración de modo launcher
     */
    fun showLauncherConfigDialog(activity: Activity) {
        // Device gate: on any other device the user gets only a long toast and no dialog.
        if (!POSBerryApplication.isMPPointDevice) {
            Toast.makeText(
                activity,
                "Esta función solo está disponible en dispositivos MP Point",
                Toast.LENGTH_LONG
            ).show()
            return
        }
        
        // Captured once when the dialog is built; the positive button flips this snapshot, so a
        // dialog left open while the flag changes elsewhere would write the opposite of the stored
        // value's inverse.
        val isEnabled = isLauncherModeEnabled(activity)
        
        MaterialAlertDialogBuilder(activity)
            .setTitle("Configurar Modo Launcher MP Point")
            .setMessage(buildConfigMessage(isEnabled))
            .setPositiveButton(if (isEnabled) "Desactivar" else "Activar") { _, _ ->
                toggleLauncherMode(activity, !isEnabled)
            }
            .setNegativeButton("Cancelar", null)
            .setNeutralButton("Configuración Sistema") { _, _ ->
                openSystemLauncherSettings(activity)
            }
            .show()
    }

    /**
     * Construye el mensaje del diálogo según el estado actual del modo launcher
     */
    private fun buildConfigMessage(isEnabled: Boolean): String {
        // Text only describes the effects; nothing here starts the app on boot.
        return if (isEnabled) {
            "El modo launcher está ACTIVADO.\n\n" +
            "POSBerry se ejecutará automáticamente al encender el dispositivo " +
            "y será la aplicación principal.\n\n" +
            "¿Desea desactivar el modo launcher?"
        } else {
            "El modo launcher está DESACTIVADO.\n\n" +
            "Al activarlo:\n" +
            "• POSBerry se iniciará automáticamente al encender el dispositivo\n" +
            "• Será la aplicación principal del MP Point\n" +
            "• Tomará control total del dispositivo\n" +
            "• Ideal para uso en punto de venta dedicado\n\n" +
            "¿Desea activar el modo launcher?"
        }
    }
    
    /**
     * Activa o desactiva el modo launcher
     */
    fun toggleLauncherMode(context: Context, enable: Boolean) {
        // Any exception from the write, log or toast is caught below, so callers never see a
        // failure.
        try {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            // apply() updates the in-memory prefs at once and writes to disk in the background; a
            // crash before the write finishes can lose the change.
            prefs.edit().putBoolean(KEY_LAUNCHER_ENABLED, enable).apply()
            
            Log.d(TAG, "Modo launcher ${if (enable) "ACTIVADO" else "DESACTIVADO"}")
            
            Toast.makeText(
                context,
                if (enable) "Modo launcher activado. POSBerry será el launcher principal."
                else "Modo launcher desactivado",
                Toast.LENGTH_LONG
            ).show()
            
            // Only an Activity can host the follow-up dialog, so a plain Context gets the toast
            // but no prompt; disabling never opens system settings.
            if (enable && context is Activity) {
                // Ofrecer configurar como launcher del sistema
                promptSetAsDefaultLauncher(context)
            }
        } catch (e: Exception) {
            // Only e.message is logged, without the stack trace.
            Log.e(TAG, "Error configurando modo launcher: ${e.message}")
            Toast.makeText(
                context,
                "Error al configurar modo launcher",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
    
    /**
     * Solicita al usuario configurar POSBerry como launcher predeterminado
     */
    private fun promptSetAsDefaultLauncher(activity: Activity) {
        MaterialAlertDialogBuilder(activity)
            .setTitle("Configurar como Launcher Predeterminado")
            .setMessage(
                "¿Desea configurar POSBerry como el launcher predeterminado del dispositivo?"
            )
            .setPositiveButton("Configurar") { _, _ ->
                openSystemLauncherSettings(activity)
            }
            .setNegativeButton("Más tarde", null)
            .show()
    }
    
    /**
     * Abre la configuración del sistema para seleccionar launcher
     */
    private fun openSystemLauncherSettings(activity: Activity) {
        // Tries the dedicated home-app screen first, then general settings with a hint, then gives
        // up with a short toast.
        try {
            // Intentar abrir configuración de launcher del sistema
            val intent = Intent(android.provider.Settings.ACTION_HOME_SETTINGS)
            // startActivity throws (e.g. ActivityNotFoundException) when no activity handles the
            // action, which is what drops into the fallback.
            activity.startActivity(intent)
        } catch (e: Exception) {
            // Fallback: abrir configuración general
            try {
                // Reached only after the first startActivity threw.
                val intent = Intent(android.provider.Settings.ACTION_SETTINGS)
                activity.startActivity(intent)
                
                // Hint toast appears only once general settings actually started.
                Toast.makeText(
                    activity,
                    "Busque 'Aplicaciones predeterminadas' o 'Launcher'",
                    Toast.LENGTH_LONG
                ).show()
            } catch (e2: Exception) {
                // Both intents failed; the user is told and nothing else happens.
                Toast.makeText(
                    activity,
                    "No se pudo abrir la configuración del sistema",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
    
    /**
     * Verifica si debe mostrar el prompt de configuración automática
     */
    fun checkAndPromptFirstTime(activity: Activity) {
        // Non-MP Point devices are never prompted and never get the flag set, so switching the
        // device type later would still show the prompt once.
        if (!POSBerryApplication.isMPPointDevice) return
        
        val prefs: SharedPreferences = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Separate one-time flag; missing means the prompt has not been shown.
        val hasPrompted = prefs.getBoolean("has_prompted_launcher", false)
        
        if (!hasPrompted) {
            // setCancelable(false) forces a choice between the two buttons; "Configurar ahora"
            // opens the config dialog, which re-checks the device gate.
            MaterialAlertDialogBuilder(activity)
                .setTitle("Dispositivo MP Point Detectado")
                .setMessage(
                    "Se detectó que está usando un dispositivo Mercado Pago Point.\n\n" +
                    "POSBerry puede configurarse como el launcher principal del dispositivo para:\n" +
                    "• Iniciar automáticamente al encender\n" +
                    "• Tomar control total del punto de venta\n" +
                    "• Mejorar la experiencia del usuario\n\n" +
                    "Puede configurar esto más tarde desde Configuración."
                )
                .setPositiveButton("Configurar ahora") { _, _ ->
                    showLauncherConfigDialog(activity)
                }
                .setNegativeButton("Más tarde", null)
                .setCancelable(false)
                .show()
            
            // show() does not wait for an answer, so the flag is saved as soon as the dialog
            // appears, whatever the user picks; the prompt then never returns for this prefs file.
            prefs.edit().putBoolean("has_prompted_launcher", true).apply()
        }
    }
}
