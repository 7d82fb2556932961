package com.rallenix.posberry.soporteia

import android.util.Log

class MessageCallback(private val activity: SoporteIAActivity) : Function2<String, String, Unit> {
    override fun invoke(param1: String, param2: String) {
        // Determinar cuál parámetro es el mensaje y cuál es el rol
        val message: String
        val role: String
        
        // The argument order is inferred: a value starting with "{" after trimming is the message,
        // the other the role.
        when {
            // Si param1 parece ser JSON (conversation history)
            param1.trim().startsWith("{") -> {
                message = param1
                role = param2
            }
            // Si no, param2 es el mensaje y param1 el rol
            else -> {
                message = param2
                role = param1
            }
        }
        
        // Only the first 100 characters are logged.
        Log.d("SoporteIAActivity", ">>> MESSAGE [role=$role]: ${message.take(100)}...")
        activity.runOnUiThread {
            activity.handleMessage(message, role)
        }
    }
}
