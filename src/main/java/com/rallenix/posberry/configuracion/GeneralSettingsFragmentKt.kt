package com.rallenix.posberry.configuracion

import androidx.preference.Preference
import com.rallenix.posberry.R

// Usa el layout multilínea en la preferencia
private fun androidx.preference.Preference.applyMultilineLayout() {
    layoutResource = R.layout.preference_multiline
}
