/*
 * Routes each swipe to DeleteRechazadoBlock, launched in the Dispositivos lifecycleScope so the
 * work is cancelled when that lifecycle is destroyed.
 */
package com.rallenix.posberry.ordenar

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.ventas.SwipeToDeleteCallback

import kotlinx.coroutines.launch

class SwipeHandlerRechazados(private val dispositivos: Dispositivos) :
    SwipeToDeleteCallback(dispositivos) {
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The swipe direction is ignored.
        dispositivos.lifecycleScope.launch {
            DeleteRechazadoBlock(dispositivos, viewHolder).invoke()
        }
    }
}
