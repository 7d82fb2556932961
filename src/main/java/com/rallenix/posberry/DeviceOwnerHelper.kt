package com.rallenix.posberry

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import android.view.WindowManager

/**
 * Helper para configurar el modo Device Owner en dispositivos POS
 * Esto permite:
 * - Modo kiosco (App como Home/Launcher en dispositivos Topwise)
 * - Lock Task Mode (App única en pantalla)
 * - Deshabilitar keyguard
 * - Mantener la pantalla encendida
 */
object DeviceOwnerHelper {
    
    private const val TAG = "DeviceOwnerHelper"
    
    /**
     * Configura la app como Device Owner si es posible
     */
    fun configurarDeviceOwner(activity: Activity): Boolean {
        try {
            Log.e(TAG, "🔧 configurarDeviceOwner() INICIADO")
            val adminComponent = MyDeviceAdminReceiver.getComponentName(activity)
            val devicePolicyManager = activity.getSystemService(Context.DEVICE_POLICY_SERVICE) as android.app.admin.DevicePolicyManager
            
            // Verificar si la app es Device Owner
            val isDeviceOwner = devicePolicyManager.isDeviceOwnerApp(activity.packageName)
            Log.e(TAG, "🔍 isDeviceOwner=$isDeviceOwner, packageName=${activity.packageName}")
            
            // Clover devices never enter admin mode, even when this app is device owner. Every
            // kiosk policy below runs only when both checks pass.
            if (isDeviceOwner && !Globales.esClover(activity)) {
                Log.e(TAG, "✅ App es Device Owner - Configurando modo kiosco")
                // Admin mode is set before the policies are applied. If any later call throws, the
                // outer catch resets it to false, although policies already applied stay in
                // effect.
                LocalPOS.getLocalPOS().modoAdmin = true
                
                // Configurar lock task mode (App única en pantalla)
                devicePolicyManager.setLockTaskPackages(
                    adminComponent,
                    arrayOf(activity.packageName)
                )
                Log.d(TAG, "✅ Lock Task whitelist configurada para: ${activity.packageName}")
                
                // En dispositivos Topwise, configurar la app como launcher/Home
                if ((Build.MANUFACTURER + " " + Build.MODEL).contains("topwise", ignoreCase = true)) {
                    // Matches "topwise" anywhere in manufacturer or model, ignoring case.
                    Log.d(TAG, "📱 Dispositivo Topwise detectado - Configurando como launcher")
                    
                    // HOME plus DEFAULT is what the Home button resolves. A persistent preferred
                    // activity makes MainActivity the launcher with no chooser, and it survives
                    // reboot until the owner clears it.
                    val intentFilter = IntentFilter(Intent.ACTION_MAIN).apply {
                        addCategory(Intent.CATEGORY_HOME)
                        addCategory(Intent.CATEGORY_DEFAULT)
                    }
                    
                    // Configurar MainActivity como la actividad principal
                    devicePolicyManager.addPersistentPreferredActivity(
                        adminComponent,
                        intentFilter,
                        ComponentName(activity.packageName, MainActivity::class.java.name)
                    )
                    Log.d(TAG, "✅ App configurada como launcher predeterminado")
                }
                
                            // Deshabilitar keyguard (pantalla de bloqueo)
            devicePolicyManager.setKeyguardDisabled(adminComponent, true)
            Log.d(TAG, "✅ Keyguard deshabilitado")
                
                // Configurar pantalla para mantenerse encendida
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                // This flag only covers this activity's window while it is visible. Charging is
                // handled by the global setting below.
                Log.d(TAG, "✅ Pantalla configurada para mantenerse encendida")
                
                // Configurar para mantener pantalla encendida mientras carga (si está disponible)
                try {
                    // Value is AC|USB|WIRELESS = 1|2|4 = "7", so the screen stays on with any
                    // power source. This has its own try so that a failure here does not make the
                    // whole setup return false.
                    devicePolicyManager.setGlobalSetting(
                        adminComponent,
                        android.provider.Settings.Global.STAY_ON_WHILE_PLUGGED_IN,
                        (android.os.BatteryManager.BATTERY_PLUGGED_AC or
                         android.os.BatteryManager.BATTERY_PLUGGED_USB or
                         android.os.BatteryManager.BATTERY_PLUGGED_WIRELESS).toString()
                    )
                    Log.d(TAG, "✅ Configurado mantener pantalla encendida mientras carga")
                } catch (e: Exception) {
                    Log.w(TAG, "⚠️ No se pudo configurar STAY_ON_WHILE_PLUGGED_IN: ${e.message}")
                }
                
                Log.d(TAG, "✅ Device Owner configurado exitosamente")
                return true
            } else {
                LocalPOS.getLocalPOS().modoAdmin = false
                Log.e(TAG, "❌ No es Device Owner o es Clover - Device Owner no configurado")
                return false
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error configurando Device Owner: ${e.message}", e)
            LocalPOS.getLocalPOS().modoAdmin = false
            return false
        }
    }
    
    /**
     * Inicializa Lock Task Mode en la actividad actual
     */
    fun iniciarLockTask(activity: Activity) {
        try {
            // Full lock task with no user prompt only applies if setLockTaskPackages already
            // whitelisted this package. Otherwise Android falls back to screen pinning.
            activity.startLockTask()
            Log.d(TAG, "✅ Lock Task Mode iniciado en ${activity.javaClass.simpleName}")
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error iniciando Lock Task Mode: ${e.message}", e)
        }
    }
    
    /**
     * Detiene Lock Task Mode
     */
    fun detenerLockTask(activity: Activity) {
        try {
            // Failures are only logged, so the caller cannot tell whether lock task actually
            // ended.
            activity.stopLockTask()
            Log.d(TAG, "✅ Lock Task Mode detenido en ${activity.javaClass.simpleName}")
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error deteniendo Lock Task Mode: ${e.message}", e)
        }
    }
    
}
