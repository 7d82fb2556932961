/*
 * Parses the color string into a tint list and applies it to buttonMenu, moving to the main thread
 * only for the view change.
 */
package com.rallenix.posberry.clientes

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NuevoClienteFragment.asignarColorTask(color: String) {
    Log.d("ColorString", color)
    val colorS = ColorStateList.valueOf(Color.parseColor(color))
    // View properties are set on the main thread.
    withContext(Dispatchers.Main) {
       buttonMenu.backgroundTintList = colorS
    }
}
