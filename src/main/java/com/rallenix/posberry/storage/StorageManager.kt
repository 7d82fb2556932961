package com.rallenix.posberry.storage

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.UserManager
import android.util.Log

/**
 * StorageManager - Gestor de almacenamiento para compatibilidad DE/CE
 *
 * DEVICE STORAGE (DE): siempre disponible, incluso antes del primer desbloqueo.
 * CREDENTIAL STORAGE (CE): solo disponible con el usuario desbloqueado.
 */
object StorageManager {
    
    private const val TAG = "StorageManager"
    private const val DEVICE_PREFS = "device_encrypted_prefs"
    private const val CREDENTIAL_PREFS = "credential_prefs"
    
    /**
     * Verifica si el usuario está desbloqueado
     */
    fun isUserUnlocked(context: Context): Boolean {
        // UserManager.isUserUnlocked exists only from API 24; older versions have no locked phase
        // where credential storage is unreadable.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
            userManager.isUserUnlocked
        } else {
            true // En versiones < 7.0, CE y DE son lo mismo (siempre desbloqueado)
        }
    }
    
    /**
     * Obtiene SharedPreferences que SIEMPRE están disponibles
     */
    fun getDeviceStorage(context: Context): SharedPreferences {
        val storageContext = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Device-protected storage is a separate directory, so these prefs are a different
            // file from any same-named prefs in the normal context.
            context.createDeviceProtectedStorageContext()
        } else {
            context.applicationContext
        }
        
        return storageContext.getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE)
    }
    
    /**
     * Obtiene SharedPreferences solo si usuario desbloqueado
     * Retorna null si usuario bloqueado
     */
    fun getCredentialStorage(context: Context): SharedPreferences? {
        // Checked first because on API 24+ opening credential-protected prefs while the user is
        // locked throws IllegalStateException.
        if (!isUserUnlocked(context)) {
            Log.w(TAG, "⚠️ Dispositivo bloqueado - Credential storage no disponible")
            return null
        }
        
        return try {
            context.applicationContext.getSharedPreferences(CREDENTIAL_PREFS, Context.MODE_PRIVATE)
        } catch (e: IllegalStateException) {
            Log.e(TAG, "❌ Error accediendo a Credential storage: ${e.message}")
            null
        }
    }
    
    /**
     * Migra un valor desde CE storage a DE storage si es necesario
     * 
     * @param context Contexto de la aplicación
     * @param oldPrefsName Nombre del SharedPreferences CE original (ej: "config")
     * @param key Llave del valor a migrar
     * @param defaultValue Valor por defecto si no se encuentra
     * @return El valor del String
     */
    fun migrateStringToDeviceStorage(
        context: Context,
        oldPrefsName: String,
        key: String,
        defaultValue: String? = null
    ): String? {
        val deviceStorage = getDeviceStorage(context)
        
        // Si ya existe en DE storage, usarlo
        if (deviceStorage.contains(key)) {
            val value = deviceStorage.getString(key, defaultValue)
            Log.d(TAG, "✅ Valor '$key' ya existe en DE storage")
            return value
        }
        
        // Intentar leer de CE storage (solo si usuario desbloqueado)
        if (isUserUnlocked(context)) {
            try {
                // Read through the caller's context, not the DE context, so oldPrefsName resolves
                // to that context's normal prefs file.
                val cePrefs = context.getSharedPreferences(oldPrefsName, Context.MODE_PRIVATE)
                if (cePrefs.contains(key)) {
                    val value = cePrefs.getString(key, defaultValue)
                    
                    // Guardar en DE storage para futuros accesos
                    deviceStorage.edit().putString(key, value).apply()
                    Log.d(TAG, "🔄 Migrado '$key' de '$oldPrefsName' a DE storage")
                    
                    return value
                }
            } catch (e: Exception) {
                Log.e(TAG, "❌ Error migrando '$key' desde '$oldPrefsName': ${e.message}")
            }
        }
        
        // Reached when locked, on failure, or when neither store has the key. Nothing is written,
        // so a later unlocked call can still migrate.
        Log.d(TAG, "ℹ️ Valor '$key' no encontrado, usando default")
        return defaultValue
    }
    
    /**
     * Migra un valor Boolean desde CE storage a DE storage si es necesario
     */
    fun migrateBooleanToDeviceStorage(
        context: Context,
        oldPrefsName: String,
        key: String,
        defaultValue: Boolean = false
    ): Boolean {
        val deviceStorage = getDeviceStorage(context)
        
        // Same DE-first rule as the String version: a DE entry stops any further CE read.
        if (deviceStorage.contains(key)) {
            val value = deviceStorage.getBoolean(key, defaultValue)
            Log.d(TAG, "✅ Valor '$key' ya existe en DE storage: $value")
            return value
        }
        
        if (isUserUnlocked(context)) {
            try {
                val cePrefs = context.getSharedPreferences(oldPrefsName, Context.MODE_PRIVATE)
                if (cePrefs.contains(key)) {
                    val value = cePrefs.getBoolean(key, defaultValue)
                    deviceStorage.edit().putBoolean(key, value).apply()
                    Log.d(TAG, "🔄 Migrado '$key' de '$oldPrefsName' a DE storage: $value")
                    return value
                }
            } catch (e: Exception) {
                Log.e(TAG, "❌ Error migrando '$key' desde '$oldPrefsName': ${e.message}")
            }
        }
        
        Log.d(TAG, "ℹ️ Valor '$key' no encontrado, usando default: $defaultValue")
        return defaultValue
    }
    
    /**
     * Migra un valor Int desde CE storage a DE storage si es necesario
     */
    fun migrateIntToDeviceStorage(
        context: Context,
        oldPrefsName: String,
        key: String,
        defaultValue: Int = 0
    ): Int {
        val deviceStorage = getDeviceStorage(context)
        
        if (deviceStorage.contains(key)) {
            val value = deviceStorage.getInt(key, defaultValue)
            Log.d(TAG, "✅ Valor '$key' ya existe en DE storage: $value")
            return value
        }
        
        if (isUserUnlocked(context)) {
            try {
                val cePrefs = context.getSharedPreferences(oldPrefsName, Context.MODE_PRIVATE)
                if (cePrefs.contains(key)) {
                    val value = cePrefs.getInt(key, defaultValue)
                    deviceStorage.edit().putInt(key, value).apply()
                    Log.d(TAG, "🔄 Migrado '$key' de '$oldPrefsName' a DE storage: $value")
                    return value
                }
            } catch (e: Exception) {
                Log.e(TAG, "❌ Error migrando '$key' desde '$oldPrefsName': ${e.message}")
            }
        }
        
        Log.d(TAG, "ℹ️ Valor '$key' no encontrado, usando default: $defaultValue")
        return defaultValue
    }
    
    /**
     * Obtiene un String de SharedPreferences de forma segura
     * Intenta leer de CE storage primero (si está desbloqueado), luego DE storage
     */
    fun getStringSafe(
        context: Context,
        prefsName: String,
        key: String,
        defaultValue: String? = null
    ): String? {
        // Si usuario está desbloqueado, intentar leer de CE storage primero
        if (isUserUnlocked(context)) {
            // Opposite order to the migrate functions. CE wins here when present, so a differing
            // DE copy is ignored while unlocked.
            try {
                val cePrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                if (cePrefs.contains(key)) {
                    return cePrefs.getString(key, defaultValue)
                }
            } catch (e: Exception) {
                Log.w(TAG, "No se pudo leer de CE storage: ${e.message}")
            }
        }
        
        // Si no está en CE storage, leer de DE storage
        return getDeviceStorage(context).getString(key, defaultValue)
    }
    
    /**
     * Guarda un valor en DE storage (siempre disponible)
     */
    fun putStringInDeviceStorage(context: Context, key: String, value: String?) {
        // Passing null removes the key, so a later migrate call would look in CE again.
        getDeviceStorage(context).edit().putString(key, value).apply()
        Log.d(TAG, "💾 Guardado '$key' en DE storage")
    }
    
    /**
     * Guarda un valor Boolean en DE storage
     */
    fun putBooleanInDeviceStorage(context: Context, key: String, value: Boolean) {
        getDeviceStorage(context).edit().putBoolean(key, value).apply()
        Log.d(TAG, "💾 Guardado '$key' = $value en DE storage")
    }
}
