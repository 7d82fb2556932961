package com.rallenix.posberry.componentes

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.kiosco.KioscoUIHelper
import com.google.android.material.button.MaterialButton

class MaterialButtonSound : MaterialButton {

    private var lastClickTime = 0L
    private var debounceTime = 500L // 500ms de tiempo de protección por defecto

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * Same debounce rules as ButtonSound: the first click passes, and ignored clicks return true
     * without calling the listener.
     */
    override fun performClick(): Boolean {
        val currentTime = System.currentTimeMillis()

        // Verificar si ha pasado suficiente tiempo desde el último click
        if ((currentTime - lastClickTime) < debounceTime) {
            Log.d(
                "ButtonDebounce",
                "Click ignorado en '${text}' - muy rápido (${currentTime - lastClickTime}ms < ${debounceTime}ms)"
            )
            return true // Consumir el evento sin procesarlo
        }

        // Set before the sound and super call, so a click triggered again from inside the listener
        // is debounced too.
        lastClickTime = currentTime

        // Reproducir sonido de click
        try {
            // Any exception here falls back to the LocalPOS pool, which plays only if button
            // sounds are on and the pool is not null.
            KioscoUIHelper.reproducirSonidoClick(context)
        } catch (e: Exception) {
            // Fallback a soundPool de LocalPOS si KioscoUIHelper falla
            if (LocalPOS.getLocalPOS().usarSonidosBotones) {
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
        // No bounds check; zero or a negative value effectively turns debouncing off.
        debounceTime = timeMs
        Log.d("ButtonDebounce", "Debounce configurado en ${timeMs}ms para '$text'")
    }

    fun getDebounceTime(): Long {
        return debounceTime
    }
}
