/*
 * Draws a horizontal status bar with one colored segment per table, and reports which table the
 * user tapped. setMesas stores the list, and calculateSegments turns it into rectangles laid out
 * from the left edge. onSizeChanged repeats that layout, and onDraw paints the rectangles. A
 * repeating runnable, posted from init, toggles a shared alpha every 500 ms so that closed tables
 * blink. The same segment list that is drawn is also used for hit-testing in onTouchEvent.
 */
package com.rallenix.posberry.componentes

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.rallenix.posberry.R
import com.rallenix.posberry.ventastablet.Mesa

import kotlin.math.max
import kotlin.math.min

class MesasStatusBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Colores según estado de la mesa
    private val colorLibre = ContextCompat.getColor(context, R.color.MesaLibre)
    private val colorOcupada = ContextCompat.getColor(context, R.color.MesaOcupada)
    private val colorPidioCuenta = ContextCompat.getColor(context, R.color.MesaPorCobrar)
    /**
     * Drawn across the whole view when the table list is empty.
     */
    private val colorSinMesas = ContextCompat.getColor(context, R.color.selected_color)

    // Paint personalizado reutilizable
    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    /**
     * Never used by onDraw, so segments are drawn without an outline.
     */
    private val borderPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 2f * context.resources.displayMetrics.density // Convertir a px
        color = Color.BLACK
    }

    private var mesas: List<Mesa> = emptyList()
    private val segmentos = mutableListOf<SegmentoMesa>()
    /**
     * Called on finger-up with the table whose segment contains the touch x.
     */
    var onMesaClickListener: ((Mesa) -> Unit)? = null

    // Variables para la animación de parpadeo
    private var pulseAlpha = 255
    /**
     * Alternates pulseAlpha between 255 and 100 and reposts itself every 500 ms until
     * onDetachedFromWindow removes it. It only redraws while at least one table is closed, which
     * saves invalidations otherwise.
     */
    private val pulseRunnable = object : Runnable {
        override fun run() {
            pulseAlpha = if (pulseAlpha == 255) 100 else 255
            // Solo invalidate si hay mesas cerradas
            if (mesas.any { it.cerrada }) {
                invalidate()
            }
            postDelayed(this, 500)
        }
    }

    // Propiedades para personalizar el diseño (valores fijos)
    private val anchoMinimo = dpToPx(8f) // Ancho mínimo en dp
    private val anchoMaximo = dpToPx(40f) // Ancho máximo en dp
    private val espaciado = dpToPx(1f) // Espaciado entre segmentos en dp

    private data class SegmentoMesa(
        val mesa: Mesa,
        val rect: RectF
    )

    init {
        setupPulseAnimation()
    }

    /**
     * Establece las mesas a mostrar en la barra de estado
     */
    fun setMesas(nuevasMesas: List<Mesa>) {
        mesas = nuevasMesas
        calculateSegments()
        invalidate()
    }

    private fun getColorMesa(mesa: Mesa): Int {
        // A closed table takes precedence over its amount, so a closed table with montoTotal > 0
        // still gets colorPidioCuenta. Any other table with a positive total counts as occupied.
        return when {
            mesa.cerrada -> {
                colorPidioCuenta
            }
            mesa.montoTotal > 0.0 -> {
                colorOcupada
            }
            else -> {
                colorLibre
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        calculateSegments()
    }

    private fun calculateSegments() {
        segmentos.clear()

        // Clearing first means an empty list or an unmeasured view leaves no stale segments for
        // drawing or touch.
        if (mesas.isEmpty() || width == 0 || height == 0) return

        // The view width minus the gaps is split evenly across the tables. With density 1 and
        // width 300, 10 tables give (300-9)/10 = 29.1 px each. Three tables give 99.3, which is
        // clamped to 40, so the bar covers only 3*40+2 = 122 px from the left.
        val anchoCalculado = (width - (espaciado * (mesas.size - 1))) / mesas.size
        val anchoFinal = max(min(anchoCalculado, anchoMaximo), anchoMinimo)

        var posicionX = 0f

        for (mesa in mesas) {
            // Each segment spans the full height, so only x matters for hit-testing.
            val rect = RectF(
                posicionX,
                0f,
                posicionX + anchoFinal,
                height.toFloat()
            )

            segmentos.add(SegmentoMesa(mesa, rect))
            posicionX += anchoFinal + espaciado
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (mesas.isEmpty()) {
            // Dibujar barra de color de selección si no hay mesas
            paint.color = colorSinMesas
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
            return
        }

        for (segmento in segmentos) {
            // Determinar color según estado de la mesa
            val color = getColorMesa(segmento.mesa)

            // Aplicar alpha para efecto de parpadeo solo si está cerrada
            paint.color = if (segmento.mesa.cerrada) {
                // Only the closed tables take the blinking alpha. The table's color is otherwise
                // drawn unchanged.
                val colorConAlpha = adjustAlpha(color, pulseAlpha)
                colorConAlpha
            } else {
                color
            }

            // Dibujar el rectángulo principal
            canvas.drawRect(segmento.rect, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Returning true on ACTION_DOWN is required for the view to receive the matching
            // ACTION_UP.
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_UP -> {
                val x = event.x
                for (segmento in segmentos) {
                    // Bounds are inclusive, so an x exactly on a shared edge goes to the first
                    // matching segment. Taps in the gaps or past the last segment fall through to
                    // super.
                    if (x >= segmento.rect.left && x <= segmento.rect.right) {
                        onMesaClickListener?.invoke(segmento.mesa)
                        return true
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    private fun setupPulseAnimation() {
        // Removing any pending copy first prevents two runnables from doubling the toggle rate.
        removeCallbacks(pulseRunnable)
        post(pulseRunnable)
    }

    // Funciones de utilidad
    private fun dpToPx(dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }

    private fun adjustAlpha(color: Int, alpha: Int): Int {
        // Keeps the RGB bits and replaces the top byte with alpha. For example, alpha 100 gives
        // about 39% opacity.
        return (color and 0x00FFFFFF) or (alpha shl 24)
    }

    // Cleanup
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(pulseRunnable)
    }
}
