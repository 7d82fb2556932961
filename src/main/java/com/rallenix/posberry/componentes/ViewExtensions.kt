/*
 * Adds click listeners that drop repeat taps arriving within a delay of the last accepted one. The
 * time of that last accepted click is stored in the view's own tag under R.id.last_click_time, so
 * each view keeps its own state.
 */
package com.rallenix.posberry.componentes

import android.util.Log
import android.view.View

import com.rallenix.posberry.R

/**
 * Returns 0 when no click has been recorded, so the first click always passes.
 */
private fun View.getLastClickTime(): Long = getTag(R.id.last_click_time) as? Long ?: 0L

private fun View.setLastClickTime(value: Long) {
    setTag(R.id.last_click_time, value)
}

fun View.setOnClickListenerDebounced(
    preventDoubleClickDelay: Long = 500L,
    actionName: String = "ClickDebounce",
    action: (View) -> Unit
) {
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        val lastClick = getLastClickTime()

        // Ignored clicks do not update the stored time, so the delay is measured from the last
        // accepted click, not the last tap.
        if (currentTime - lastClick >= preventDoubleClickDelay) {
            setLastClickTime(currentTime)
            Log.d(actionName, "Click válido - ejecutando acción (${currentTime - lastClick}ms desde último click)")
            action(it)
        } else {
            Log.d(actionName, "Click ignorado - muy rápido (${currentTime - lastClick}ms < ${preventDoubleClickDelay}ms)")
        }
    }
}

/**
 * Same behavior under another name, with its own default log tag.
 */
fun View.setOnSafeClickListener(
    debounceTime: Long = 500L,
    tag: String = "SafeClick",
    onClick: (View) -> Unit
) {
    setOnClickListenerDebounced(debounceTime, tag, onClick)
}
