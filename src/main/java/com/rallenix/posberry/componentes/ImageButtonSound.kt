package com.rallenix.posberry.componentes

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageButton
import com.rallenix.posberry.LocalPOS

class ImageButtonSound : ImageButton {
    
    private var lastClickTime = 0L
    private var debounceTime = 500L // 500ms de tiempo de protección por defecto
    
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Same debounce as ButtonSound, but the sound comes only from the LocalPOS pool, with no
     * KioscoUIHelper attempt.
     */
    override fun performClick(): Boolean {
        // Wall-clock based: if the clock moves back, clicks are ignored until it passes
        // lastClickTime plus debounceTime.
        val currentTime = System.currentTimeMillis()
        
        // Verificar si ha pasado suficiente tiempo desde el último click
        if ((currentTime - lastClickTime) < debounceTime) {
            Log.d("ImageButtonDebounce", "Click ignorado en ImageButton (contentDescription: '${contentDescription}') - muy rápido (${currentTime - lastClickTime}ms < ${debounceTime}ms)")
            // Consumed as handled: neither the sound nor the listener runs.
            return true // Consumir el evento sin procesarlo
        }
        
        // Only accepted clicks move the window, so a fast burst cannot keep extending it.
        lastClickTime = currentTime
        
        // Reproducir sonido de click
        if(LocalPOS.getLocalPOS().usarSonidosBotones)
            LocalPOS.getLocalPOS().soundPool?.play(LocalPOS.getLocalPOS().soundKey, //id
                1f,     // volume izquierdo
                1f,     // volume derecho
                0,      // pioridad
                0,      // loop
                1f);    // rate
        
        return super.performClick()
    }
    
    // Método para configurar el tiempo de debounce
    fun setDebounceTime(timeMs: Long) {
        // Not validated; zero or a negative value disables debouncing.
        debounceTime = timeMs
        Log.d("ImageButtonDebounce", "Debounce configurado en ${timeMs}ms para ImageButton (contentDescription: '$contentDescription')")
    }
    
    fun getDebounceTime(): Long {
        return debounceTime
    }
}
