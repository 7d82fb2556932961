/*
 * Draws a background and a delete icon under a row while it is dragged left. Rows cannot be
 * dragged to move, only swiped left, and each subclass supplies onSwiped to act on the row.
 */
package com.rallenix.posberry.ventas

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.R

/**
 * Deslizar un renglón a la izquierda para borrarlo: dibuja el fondo rojo con el ícono de borrar;
 * la subclase decide qué hacer en onSwiped.
 */
abstract class SwipeToDeleteCallback(context: Context) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    private val icono = ContextCompat.getDrawable(context, R.drawable.ic_delete_black_24dp)
    private val fondo = ColorDrawable(Color.parseColor("#f44336"))

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        val item = viewHolder.itemView
        if (dX < 0) {
            // The background grows with the drag, spanning from the row's right edge leftward by
            // the drag distance.
            fondo.setBounds(item.right + dX.toInt(), item.top, item.right, item.bottom)
            fondo.draw(c)
            icono?.let {
                // The margin that centres the icon vertically is reused as its gap from the right
                // edge; a null drawable draws only the background.
                val margen = (item.height - it.intrinsicHeight) / 2
                val top = item.top + margen
                it.setBounds(item.right - margen - it.intrinsicWidth, top, item.right - margen, top + it.intrinsicHeight)
                it.draw(c)
            }
        }
        // super moves the row itself, so the background and icon are drawn first and stay beneath
        // it.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
