package com.rallenix.posberry.configuracion

import androidx.preference.Preference
import com.rallenix.posberry.R

// Usa el layout multilínea en la preferencia
private fun androidx.preference.Preference.applyMultilineLayout() {
    // Private top-level, so visible only in this file; the other settings file declares its own
    // copy.
    layoutResource = R.layout.preference_multiline
}
