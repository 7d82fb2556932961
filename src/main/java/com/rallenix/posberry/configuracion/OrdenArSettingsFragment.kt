package com.rallenix.posberry.configuracion

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.rallenix.posberry.R
import com.rallenix.posberry.ordenar.Dispositivos

/**
 * Fragment para configuración de OrdenAr.
 * Por ahora, solo tiene una opción que abre la pantalla de gestión de dispositivos.
 */
class OrdenArSettingsFragment : PreferenceFragmentCompat() {

    /**
     * Builds a single-row screen in code. The row has no summary, only a title and an icon.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context: Context = preferenceManager.context
        val screen = preferenceManager.createPreferenceScreen(context)

        // Preferencia para OrdenAr
        val ordenArPref = Preference(context).apply {
            key = "ordenar"
            title = "OrdenAr"
            icon = ContextCompat.getDrawable(context, R.drawable.ic_baseline_wifi_24)
        }

        screen.addPreference(ordenArPref)
        preferenceScreen = screen
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            "ordenar" -> {
                // Iniciar la activity para la gestión de dispositivos
                startActivity(Intent(context, Dispositivos::class.java))
                // Marks the click as handled. Any other key falls through to the default handling
                // in super.
                return true
            }
        }
        return super.onPreferenceTreeClick(preference)
    }
}
