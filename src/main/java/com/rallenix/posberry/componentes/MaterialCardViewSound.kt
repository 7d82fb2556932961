package com.rallenix.posberry.componentes

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.google.android.material.card.MaterialCardView

class MaterialCardViewSound : MaterialCardView {
    
    private var lastClickTime = 0L
    private var debounceTime = 500L // 500ms de tiempo de protección por defecto
    
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Debounced like the buttons: 500 ms by default, the first click passes, and ignored clicks
     * return true so the listener is skipped.
     */
    override fun performClick(): Boolean {
        // Wall-clock time: if the clock moves back, clicks stay ignored until it catches up.
        val currentTime = System.currentTimeMillis()
        
        // Verificar si ha pasado suficiente tiempo desde el último click
        if ((currentTime - lastClickTime) < debounceTime) {
            Log.d("CardDebounce", "Click ignorado en MaterialCardView - muy rápido (${currentTime - lastClickTime}ms < ${debounceTime}ms)")
            return true // Consumir el evento sin procesarlo
        }
        
        // Updated only for accepted clicks, so repeated fast taps cannot push the window forward.
        lastClickTime = currentTime
        
        // Reproducir sonido personalizado
        if(LocalPOS.getLocalPOS().usarSonidosBotones)
            LocalPOS.getLocalPOS().soundPool?.play(LocalPOS.getLocalPOS().soundKey,
                1f, 1f, 0, 0, 1f)
        
        return super.performClick()
    }
    
    // Método para configurar el tiempo de debounce
    fun setDebounceTime(timeMs: Long) {
        // No validation; zero or a negative value disables the check.
        debounceTime = timeMs
        Log.d("CardDebounce", "Debounce configurado en ${timeMs}ms para MaterialCardView")
    }
    
    fun getDebounceTime(): Long {
        return debounceTime
    }
}
