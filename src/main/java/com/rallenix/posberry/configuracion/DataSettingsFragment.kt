/*
 * Builds a two-entry data settings screen in code rather than from XML, and sends taps to a
 * handler chosen by each entry's key string. The keys set in onCreatePreferences must match the
 * cases in onPreferenceTreeClick, or a tap falls through to the default handling.
 */
package com.rallenix.posberry.configuracion

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R

class DataSettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = preferenceManager.context
        val screen = preferenceManager.createPreferenceScreen(context)
        val preferenciapospero = Preference(context).apply {
            // This key is the one onPreferenceTreeClick matches to start the GPRS configuration,
            // so the two strings must change together.
            key = "datasettings"
            title = getString(R.string.datos)
            summary = getString(R.string.datasettings_summary)
            icon = ContextCompat.getDrawable(context, R.drawable.ic_baseline_perm_data_setting_24)
        }
        screen.addPreference(preferenciapospero)

        val backupPreference = Preference(context).apply {
            key = "backup"
            title = "Backup"
            summary = getString(R.string.backup_summary)
            icon = ContextCompat.getDrawable(context, R.drawable.ic_baseline_view_list_24)
        }
        screen.addPreference(backupPreference)
        // The screen is assigned only after both entries are added, so it shows them in the order
        // they were added.
        preferenceScreen = screen
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Returning true marks the tap as handled; unknown keys go to the superclass unchanged.
        return when (preference.key) {
            "datasettings" -> {
                Globales.ejecutarConfiguracionGPRS(requireActivity())
                true
            }
            "backup" -> {
                startActivity(Intent(context, ConfiguracionBackupActivity::class.java))
                true
            }
            else -> super.onPreferenceTreeClick(preference)
        }
    }

}

private fun Preference.applyMultilineLayout() {
    layoutResource = R.layout.preference_multiline
}
