/*
 * Builds the General settings screen entirely in code. It has a switch saved under "offline_mode"
 * and a plain preference keyed "bloquearpantalla". onPreferenceTreeClick handles both keys by
 * their key strings. A switch click copies the stored boolean into LocalPOS.modoCAEA. A click on
 * the other item opens CodigoSupervisorActivity. Any other key goes to the superclass.
 */
package com.rallenix.posberry.configuracion

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R

/**
 * Fragment de settings para la sección "General": los ítems de la pantalla de configuración que
 * ninguna otra sección tiene (modo sin conexión y bloqueo de pantalla).
 */
class GeneralSettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = preferenceManager.context
        val screen = preferenceManager.createPreferenceScreen(context)

        val offlineMode = SwitchPreferenceCompat(context).apply {
            key = "offline_mode"
            title = getString(R.string.settings_offline_mode)
            icon = ContextCompat.getDrawable(context, R.drawable.ic_baseline_sync_disabled_24)
        }
        applyMultilineLayout(offlineMode)

        val bloquearPantalla = Preference(context).apply {
            key = "bloquearpantalla"
            title = getString(R.string.bloquear_la_pantalla)
            icon = ContextCompat.getDrawable(context, R.drawable.ic_settings)
        }
        applyMultilineLayout(bloquearPantalla)

        screen.addPreference(offlineMode)
        screen.addPreference(bloquearPantalla)
        // Assigning the screen is what makes the two items appear.
        preferenceScreen = screen
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // For a SwitchPreferenceCompat, the toggle is persisted before this callback, so the value
        // read for "offline_mode" is the new one. modoCAEA is updated only on these clicks, not
        // when the screen is built.
        when (preference.key) {
            "offline_mode" -> {
                // Procesamiento Offline
                LocalPOS.getLocalPOS().modoCAEA = preference.sharedPreferences!!.getBoolean("offline_mode", false)
            }
            "bloquearpantalla" -> {
                startActivity(Intent(context, CodigoSupervisorActivity::class.java))
            }
            else -> return super.onPreferenceTreeClick(preference)
        }
        // Returning true marks the click as handled for both keys.
        return true
    }
}
