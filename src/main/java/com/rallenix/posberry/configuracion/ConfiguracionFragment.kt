package com.rallenix.posberry.configuracion

import androidx.preference.Preference

import com.rallenix.posberry.R

// Extension function para configurar layout multilinea en un preference
private fun Preference.applyMultilineLayout() {
    // Uses R.layout.preference_multiline instead of the default preference layout.
    this.setLayoutResource(R.layout.preference_multiline)
}
