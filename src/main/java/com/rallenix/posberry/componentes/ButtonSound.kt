package com.rallenix.posberry.componentes

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.Button
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.kiosco.KioscoUIHelper

class ButtonSound : Button {
    
    /**
     * Starts at 0, so the first click always passes the debounce check with any realistic
     * debounceTime.
     */
    private var lastClickTime = 0L
    private var debounceTime = 500L // 500ms de tiempo de protección por defecto
    
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun performClick(): Boolean {
        // Wall-clock time: if the system clock moves back, the difference goes negative and clicks
        // stay ignored until it catches up.
        val currentTime = System.currentTimeMillis()
        
        // Verificar si ha pasado suficiente tiempo desde el último click
        if ((currentTime - lastClickTime) < debounceTime) {
            Log.d("ButtonDebounce", "Click ignorado en '${text}' - muy rápido (${currentTime - lastClickTime}ms < ${debounceTime}ms)")
            // Returning true reports the click as handled, so no sound plays and the click
            // listener never runs.
            return true // Consumir el evento sin procesarlo
        }
        
        // Only accepted clicks move the window. Example with 500 ms: clicks at 0, 300 and 600 ms
        // give accepted, ignored, accepted.
        lastClickTime = currentTime
        
        // Reproducir sonido de click
        try {
            KioscoUIHelper.reproducirSonidoClick(context)
        } catch (e: Exception) {
            // Fallback a soundPool de LocalPOS si KioscoUIHelper falla
            if(LocalPOS.getLocalPOS().usarSonidosBotones) {
                // Runs only when the helper throws; if the pool is null, nothing plays.
                LocalPOS.getLocalPOS().soundPool?.play(
                    LocalPOS.getLocalPOS().soundKey,
                    1.0f,
                    1.0f,
                    0,
                    0,
                    1.0f
                )
            }
        }
        
        return super.performClick()
    }
    
    // Método para configurar el tiempo de debounce
    fun setDebounceTime(timeMs: Long) {
        // No bounds check: zero or a negative value lets every click through.
        debounceTime = timeMs
        Log.d("ButtonDebounce", "Debounce configurado en ${timeMs}ms para '$text'")
    }
    
    fun getDebounceTime(): Long {
        return debounceTime
    }
}
