package com.rallenix.posberry.kiosco

import android.app.Activity
import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.rallenix.posberry.DeviceOwnerHelper
import com.rallenix.posberry.LocalPOS

/**
 * Modo kiosco completo: barras del sistema ocultas, pantalla encendida, Lock Task (si la app es
 * Device Owner) y teclas del sistema bloqueadas.
 */
object KioscoLockManager {
    private const val TAG = "KioscoLockManager"

    // Barras del sistema ocultas por enableFullKioskMode; restoreImmersiveModeIfNeeded las vuelve a ocultar
    @Volatile
    private var immersiveActivo = false

    /**
     * allowPayment: la pantalla abre la app/lector de pago de otro paquete, así que no se ancla la tarea.
     */
    fun enableFullKioskMode(
        activity: Activity,
        allowPayment: Boolean = false,
        hideSystemBars: Boolean = true,
        updateState: Boolean = true
    ) {
        Log.d(TAG, "🔒 Modo kiosco completo en ${activity.javaClass.simpleName} (allowPayment=$allowPayment)")
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (hideSystemBars) {
            ocultarBarras(activity)
        }
        if (updateState) {
            immersiveActivo = hideSystemBars
        }
        if (!allowPayment && LocalPOS.getLocalPOS().modoAdmin) {
            DeviceOwnerHelper.iniciarLockTask(activity)
        }
    }

    fun restoreImmersiveModeIfNeeded(activity: Activity) {
        if (immersiveActivo) {
            ocultarBarras(activity)
        }
    }

    /**
     * true = la tecla se consume (bloqueada).
     */
    fun filterKeyEvent(event: KeyEvent, bloquearTeclasSistema: Boolean): Boolean {
        if (!bloquearTeclasSistema) return false
        return when (event.keyCode) {
            KeyEvent.KEYCODE_HOME,
            KeyEvent.KEYCODE_APP_SWITCH,
            KeyEvent.KEYCODE_MENU,
            KeyEvent.KEYCODE_SEARCH,
            KeyEvent.KEYCODE_ASSIST -> {
                Log.d(TAG, "⛔ Tecla bloqueada: ${event.keyCode}")
                true
            }
            else -> false
        }
    }

    private fun ocultarBarras(activity: Activity) {
        try {
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)
            val controller = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } catch (e: Exception) {
            Log.e(TAG, "Error ocultando barras del sistema: ${e.message}")
        }
    }
}
