/*
 * Runs an inactivity countdown on CountDownTimer. It calls onShowWarning once when the remaining
 * whole seconds reach 10 and calls onTimeout when the count ends. Both callbacks are wrapped so
 * their exceptions are only logged. isRunning and isPaused record the state. Pausing cancels the
 * countdown without keeping the time left, so resume and reset both begin a fresh countdown of
 * timeoutSeconds.
 */
package com.rallenix.posberry.kiosco

import android.os.CountDownTimer
import android.util.Log

/**
 * Manejador de cuenta regresiva para timeouts con advertencia
 */
class KioscoInactivityTimer(
    private val timeoutSeconds: Int,
    private val onShowWarning: (() -> Unit)? = null,
    private val onTimeout: () -> Unit
) {
    
    private var timer: CountDownTimer? = null
    private var isRunning = false
    private var isPaused = false
    /**
     * Set on the first warning of a run, so the warning fires at most once until start runs again.
     */
    private var warningShown = false
    
    companion object {
        private const val TAG = "KioscoInactivityTimer"
        private const val TICK_INTERVAL_MS = 1000L  // 1 segundo
        /**
         * This is compared by equality with the truncated seconds, so the warning fires only if a
         * tick lands inside that second.
         */
        private const val WARNING_THRESHOLD_SECONDS = 10  // Mostrar advertencia a los 10 segundos
    }
    
    /**
     * Inicia o reinicia el timer de inactividad
     */
    fun start() {
        if (isRunning) {
            Log.w(TAG, "⚠️ Timer ya está corriendo, cancelando y reiniciando")
            cancel()
        }
        
        // With a zero or negative timeout no timer is created and isRunning stays false, even
        // after a running timer was just cancelled.
        if (timeoutSeconds <= 0) {
            Log.w(TAG, "⚠️ Timer deshabilitado (timeout <= 0)")
            return
        }
        
        warningShown = false  // Resetear advertencia en cada inicio
        
        // Multiplying by 1000L makes the duration a Long, so large second counts cannot overflow
        // Int.
        timer = object : CountDownTimer((timeoutSeconds * 1000L), TICK_INTERVAL_MS) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, for example 10999 ms left gives 10.
                val secondsRemaining = (millisUntilFinished / 1000).toInt()
                
                // Mostrar advertencia cuando quedan 10 segundos
                if (secondsRemaining == WARNING_THRESHOLD_SECONDS && !warningShown && onShowWarning != null) {
                    warningShown = true
                    Log.w(TAG, "⚠️ Mostrando diálogo de advertencia (10 segundos restantes)")
                    try {
                        onShowWarning.invoke()
                    } catch (e: Exception) {
                        Log.e(TAG, "❌ Error mostrando diálogo de advertencia", e)
                    }
                }
                
                // Mostrar mensaje cada 30 segundos (solo informativo)
                if (secondsRemaining % 30 == 0) {
                    Log.d(TAG, "⏱️ Inactividad: $secondsRemaining segundos restantes")
                }
            }
            
            override fun onFinish() {
                Log.w(TAG, "⏰ Timer de inactividad expirado (${timeoutSeconds} segundos)")
                // The flag is cleared before the callback, so onTimeout can call start or reset
                // and begin a new run.
                isRunning = false
                try {
                    onTimeout.invoke()
                } catch (e: Exception) {
                    Log.e(TAG, "❌ Error ejecutando callback de timeout", e)
                }
            }
        }.apply {
            start()
        }
        
        isRunning = true
        isPaused = false
        Log.d(TAG, "▶️ Timer iniciado: $timeoutSeconds segundos")
    }
    
    /**
     * Reinicia el timer; si no estaba corriendo ni pausado, lo inicia
     */
    fun reset() {
        // A fully idle timer, including one that has expired or been cancelled, starts fresh here.
        // A paused timer ignores reset until resume.
        if (!isRunning && !isPaused) {
            start()
            return
        }
        
        if (isPaused) {
            Log.d(TAG, "⏸️ Timer pausado, no se reinicia")
            return
        }
        
        // Because isRunning is still true, start would cancel through its own check anyway.
        timer?.cancel()
        start()
    }
    
    /**
     * Pausa el timer
     */
    fun pause() {
        if (!isRunning) return
        
        // The time left is not saved, so the countdown resumes from the full timeout.
        timer?.cancel()
        isRunning = false
        isPaused = true
        Log.d(TAG, "⏸️ Timer pausado")
    }
    
    /**
     * Reanuda el timer
     */
    fun resume() {
        if (!isPaused) return
        
        isPaused = false
        start()
        Log.d(TAG, "▶️ Timer reanudado")
    }
    
    /**
     * Cancela el timer
     */
    fun cancel() {
        // isPaused is also cleared, so a later reset starts a new countdown instead of being
        // ignored.
        timer?.cancel()
        timer = null
        isRunning = false
        isPaused = false
        Log.d(TAG, "⏹️ Timer cancelado")
    }
    
    /**
     * Verifica si el timer está activo
     */
    fun isActive(): Boolean = isRunning
}
