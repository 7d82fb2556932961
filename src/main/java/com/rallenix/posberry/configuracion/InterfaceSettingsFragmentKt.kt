/*
 * Holds the shared helper that switches a preference to the multiline layout; the JvmName
 * annotation fixes the Java class name.
 */
@file:JvmName("InterfaceSettingsFragmentKt")

package com.rallenix.posberry.configuracion

import androidx.preference.Preference
import com.rallenix.posberry.R

internal fun applyMultilineLayout(pref: Preference) {
    pref.layoutResource = R.layout.preference_multiline
}
