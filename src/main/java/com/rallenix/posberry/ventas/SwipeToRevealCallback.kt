package com.rallenix.posberry.ventas

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Deslizar un renglón a la izquierda muestra "Eliminar"; al completar el gesto se llama a
 * onDeleteButtonClicked y el renglón vuelve a su lugar hasta que la subclase lo quite.
 */
abstract class SwipeToRevealCallback(context: Context) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    private val densidad = context.resources.displayMetrics.density
    private val fondo = Paint().apply { color = Color.parseColor("#f44336") }
    private val texto = Paint().apply {
        color = Color.WHITE
        textSize = 16 * densidad
        textAlign = Paint.Align.CENTER
        isAntiAlias = true
    }
    private var recyclerView: RecyclerView? = null

    abstract fun onDeleteButtonClicked(viewHolder: RecyclerView.ViewHolder)

    /** La lista en la que se usa, para volver a dibujar el renglón tras el gesto. */
    fun attachTouchListener(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val posicion = viewHolder.adapterPosition
        if (posicion != RecyclerView.NO_POSITION) {
            recyclerView?.adapter?.notifyItemChanged(posicion)
        }
        onDeleteButtonClicked(viewHolder)
    }

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        val item = viewHolder.itemView
        if (dX < 0) {
            c.drawRect(item.right + dX, item.top.toFloat(), item.right.toFloat(), item.bottom.toFloat(), fondo)
            val ancho = 96 * densidad
            c.drawText("Eliminar", item.right - ancho / 2, item.top + item.height / 2f + texto.textSize / 3, texto)
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
