package com.rallenix.posberry.keybinding

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.KeyEvent
import androidx.core.content.edit

/**
 * Process-wide singleton holding bindings by screen and function, kept in step with the
 * "key_bindings" preferences file.
 */
class KeyBindingManager private constructor(context: Context) {
    companion object {
        @Volatile
        private var INSTANCE: KeyBindingManager? = null
        
        fun getInstance(context: Context): KeyBindingManager {
            return INSTANCE ?: synchronized(this) {
                // The application context is stored so the singleton does not keep an Activity
                // alive. The second null check inside the lock stops two threads from each
                // creating an instance.
                INSTANCE ?: KeyBindingManager(context.applicationContext).also {
                    INSTANCE = it
                }
            }
        }
    }

    /**
     * Maps screen to function to binding. A function has at most one binding per screen, and
     * saving again replaces it.
     */
    private val keyBindings = mutableMapOf<String, MutableMap<String, KeyBinding>>()
    private val sharedPreferences: SharedPreferences = 
        context.getSharedPreferences("key_bindings", Context.MODE_PRIVATE)

    init {
        // Loading must come first so the emptiness check sees saved bindings. In the other order
        // the defaults would overwrite the user's choices.
        loadSavedBindings()
        // Los bindings por defecto se inicializan solo si la pantalla principal no tiene ninguno
        initializeDefaultBindings()
    }

    /**
     * Inicializa los bindings por defecto solo si no existen
     */
    private fun initializeDefaultBindings() {
        // Only "PRINCIPAL" is checked. If all its bindings are removed, the defaults are written
        // again the next time the manager is created.
        val mainBindings = keyBindings["PRINCIPAL"] ?: mutableMapOf()
        if (mainBindings.isEmpty()) {
            // Bindings para las teclas de función F1-F12
            saveKeyBinding("PRINCIPAL", "Mostrar/Ocultar Productos", 131, false, false, false) // F1
            saveKeyBinding("PRINCIPAL", "Mostrar Clientes", 132, false, false, false) // F2
            saveKeyBinding("PRINCIPAL", "Nuevo Cliente", 133, false, false, false) // F3
            saveKeyBinding("PRINCIPAL", "Limpiar Venta", 134, false, false, false) // F4
            saveKeyBinding("PRINCIPAL", "Condición de Venta", 135, false, false, false) // F5
            saveKeyBinding("PRINCIPAL", "Descuento General", 136, false, false, false) // F6
            saveKeyBinding("PRINCIPAL", "Lista de Precios", 137, false, false, false) // F7
            saveKeyBinding("PRINCIPAL", "Mesas", 139, false, false, false) // F9
            saveKeyBinding("PRINCIPAL", "Efectivo", 140, false, false, false) // F10
            saveKeyBinding("PRINCIPAL", "Pantalla Completa", 141, false, false, false) // F11
            saveKeyBinding("PRINCIPAL", "Sincronizar", 142, false, false, false) // F12
            
            // Binding para abrir configuraciones (Alt+O)
            saveKeyBinding("PRINCIPAL", "Abrir Configuración", KeyEvent.KEYCODE_O, false, false, true)
        }
    }

    /**
     * Guarda un binding de tecla para una función en una pantalla específica
     */
    fun saveKeyBinding(
        screen: String,
        function: String,
        keyCode: Int,
        isShiftPressed: Boolean = false,
        isCtrlPressed: Boolean = false,
        isAltPressed: Boolean = false
    ) {
        val binding = KeyBinding(keyCode, isShiftPressed, isCtrlPressed, isAltPressed)
        
        // Primero guardamos en memoria
        keyBindings.getOrPut(screen) { mutableMapOf() }[function] = binding
        
        // Luego en SharedPreferences
        sharedPreferences.edit {
            val key = "$screen:$function"
            // For example, "Mesas" on F9 is stored as key "PRINCIPAL:Mesas" with value
            // "139,false,false,false".
            val value = "${binding.keyCode},${binding.isShiftPressed},${binding.isCtrlPressed},${binding.isAltPressed}"
            putString(key, value)
        }
    }

    /**
     * Elimina un binding específico
     */
    fun removeKeyBinding(screen: String, function: String) {
        // For an unknown screen the map is left alone, but the stored preference is still removed.
        keyBindings[screen]?.remove(function)
        sharedPreferences.edit {
            remove("$screen:$function")
        }
    }

    /**
     * Obtiene el binding de tecla para una función específica en una pantalla
     */
    fun getKeyBinding(screen: String, function: String): KeyBinding? {
        return keyBindings[screen]?.get(function)
    }

    /**
     * Obtiene todos los bindings de una pantalla específica
     */
    fun getScreenBindings(screen: String): Map<String, KeyBinding> {
        // A copy is returned, so callers cannot change the manager's map. An unknown screen gives
        // an empty map.
        return keyBindings[screen]?.toMap() ?: emptyMap()
    }

    /**
     * Carga los bindings guardados desde SharedPreferences
     */
    private fun loadSavedBindings() {
        sharedPreferences.all.forEach { (key, value) ->
            if (value is String) {
                // Each key needs a colon and each value three commas, or destructuring throws. Any
                // text other than "true" (in any case) reads as false.
                val (screen, function) = key.split(":")
                val (keyCode, isShift, isCtrl, isAlt) = value.split(",")
                
                keyBindings.getOrPut(screen) { mutableMapOf() }[function] = KeyBinding(
                    keyCode = keyCode.toInt(),
                    isShiftPressed = isShift.toBoolean(),
                    isCtrlPressed = isCtrl.toBoolean(),
                    isAltPressed = isAlt.toBoolean()
                )
            }
        }
    }

    /**
     * Para debugging: imprime todos los bindings actuales
     */
    fun debugPrintBindings() {
        Log.d("KeyBinding", "=== Bindings Guardados ===")
        keyBindings.forEach { (screen, functions) ->
            functions.forEach { (function, binding) ->
                Log.d("KeyBinding", """
                    |Pantalla: $screen
                    |Función: $function
                    |Tecla: ${binding.keyCode} (${KeyEvent.keyCodeToString(binding.keyCode)})
                    |Shift: ${binding.isShiftPressed}
                    |Ctrl: ${binding.isCtrlPressed}
                    |Alt: ${binding.isAltPressed}
                    |-------------------
                """.trimMargin())
            }
        }
    }
}
