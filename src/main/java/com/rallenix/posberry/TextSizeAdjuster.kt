package com.rallenix.posberry

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import android.widget.TextView
import kotlin.math.sqrt

object TextSizeAdjuster {
    
    /**
     * Ajusta el tamaño del texto según la diagonal de la pantalla en píxeles
     * @param context Contexto de la aplicación
     * @param textView TextView a ajustar
     * @param baseTextSize Tamaño base del texto (en SP)
     * @param minTextSize Tamaño mínimo permitido
     * @param maxTextSize Tamaño máximo permitido
     */
    fun adjustTextSize(
        context: Context, 
        textView: TextView, 
        baseTextSize: Float, 
        minTextSize: Float, 
        maxTextSize: Float
    ) {
        // Uses the full display metrics in raw pixels, not density-independent units.
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        
        // Calcular la diagonal de la pantalla en píxeles
        val width = metrics.widthPixels.toFloat()
        val height = metrics.heightPixels.toFloat()
        val diagonal = sqrt(width * width + height * height)
        
        // Factor de ajuste: diagonal por cada 1000 píxeles
        val scaleFactor = diagonal / 1000.0f
        
        // Aplicar factor de ajuste
        val adjustedSize = baseTextSize * scaleFactor
        
        // Aplicar límites mínimo y máximo
        val finalSize = adjustedSize.coerceIn(minTextSize, maxTextSize)
        
        // Establecer el nuevo tamaño de texto
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, finalSize)
    }
}
