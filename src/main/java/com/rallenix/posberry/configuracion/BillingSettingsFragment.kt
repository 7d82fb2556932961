/*
 * Builds the billing settings screen in code rather than from XML. A switch under the
 * factura_a_monotributo key is added only when the local POS country is Argentina, followed by an
 * entry that opens EditarTicketActivity when tapped. The switch saves its on/off state under its
 * key through the fragment's preference manager. The ticket entry holds no value and is handled in
 * onPreferenceTreeClick.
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

class BillingSettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val ctx = preferenceManager.context
        val screen = preferenceManager.createPreferenceScreen(ctx)

        // La opción de factura A a monotributistas solo aplica para Argentina.
        val pais = LocalPOS.getLocalPOS().pais.lowercase()
        // The country is lowercased first, so "Argentina" and "ARGENTINA" both match.
        if (pais == "argentina") {
            val p = SwitchPreferenceCompat(ctx).apply {
                key = "factura_a_monotributo"
                title = getString(R.string.hacer_factura_a_a_los_monotributistas)
                summary = getString(R.string.factura_a_monotributo_summary)
                icon = ContextCompat.getDrawable(ctx, com.rallenix.posberry.R.drawable.ic_print_black_24dp)
            }
            p.applyMultilineLayout()
            screen.addPreference(p)
        }

        val editarTicket = Preference(ctx).apply {
            key = "editar_ticket"
            title = getString(R.string.edit_ticket)
            summary = getString(R.string.editar_ticket_summary)
            icon = ContextCompat.getDrawable(ctx, R.drawable.ic_baseline_view_list_24)
        }
        screen.addPreference(editarTicket)

        preferenceScreen = screen
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Only the ticket entry is handled here, and returning true marks the click as consumed.
        // Any other key, including the switch, falls through to the default handling.
        return when (preference.key) {
            "editar_ticket" -> {
                startActivity(Intent(context, EditarTicketActivity::class.java))
                true
            }
            else -> super.onPreferenceTreeClick(preference)
        }
    }
}

/**
 * Gives the preference the preference_multiline row layout in place of the standard one.
 */
private fun Preference.applyMultilineLayout() {
    layoutResource = R.layout.preference_multiline
}
