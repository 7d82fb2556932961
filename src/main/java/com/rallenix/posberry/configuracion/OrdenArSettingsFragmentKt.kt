package com.rallenix.posberry.configuracion

import androidx.preference.Preference
import com.rallenix.posberry.R

/**
 * Aplica un diseño personalizado que permite múltiples líneas en el título.
 */
private fun Preference.applyMultilineLayout() {
    // Private to this file; it swaps in a row layout that lets the title wrap onto several lines.
    layoutResource = R.layout.preference_multiline
}
