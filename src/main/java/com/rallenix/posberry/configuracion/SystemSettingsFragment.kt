/*
 * Shows two plain rows, change point of sale and delete app data, and each opens its own activity.
 * Clicks are routed by key in onPreferenceTreeClick rather than through listeners on each
 * preference, so the keys set in onCreatePreferences must match the branches there exactly.
 */
package com.rallenix.posberry.configuracion

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.rallenix.posberry.R

class SystemSettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = preferenceManager.context
        val screen = preferenceManager.createPreferenceScreen(context)

        // Cambiar punto de venta
        val cambiarPuntoVentaPref = Preference(context).apply {
            key = "cambiar_punto_venta"
            title = getString(R.string.cambiar_punto_venta)
            summary = getString(R.string.cambiar_punto_venta_summary)
            icon = ContextCompat.getDrawable(context, R.drawable.ic_baseline_view_list_24)
        }
        screen.addPreference(cambiarPuntoVentaPref)

        // Borrar datos de la app
        val borrarDatosPref = Preference(context).apply {
            key = "borrar_datos_app"
            title = getString(R.string.borrar_datos_app)
            summary = getString(R.string.borrar_datos_app_summary)
            icon = ContextCompat.getDrawable(context, R.drawable.ic_baseline_delete_forever_24)
        }
        screen.addPreference(borrarDatosPref)

        preferenceScreen = screen
    }

    /**
     * Returning true consumes the click after starting the activity; any other key falls through
     * to the default handling of the base class.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            "cambiar_punto_venta" -> {
                // Launch activity for changing POS
                startActivity(Intent(context, CambiarPuntoVentaActivity::class.java))
                return true
            }
            "borrar_datos_app" -> {
                // Launch activity for deleting app data
                startActivity(Intent(context, BorrarDatosActivity::class.java))
                return true
            }
        }
        // Any key not matched above reaches this default handling, including a key that was
        // renamed in only one of the two places.
        return super.onPreferenceTreeClick(preference)
    }
}
