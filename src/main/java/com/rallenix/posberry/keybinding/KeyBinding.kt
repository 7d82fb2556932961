package com.rallenix.posberry.keybinding

/**
 * Data class que representa una combinación de teclas (hotkey).
 * Soporta Ctrl, Alt, Shift y teclas normales.
 */
data class KeyBinding(
    val keyCode: Int,
    val isShiftPressed: Boolean = false,
    val isCtrlPressed: Boolean = false,
    val isAltPressed: Boolean = false
)
