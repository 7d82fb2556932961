/*
 * Builds the interface settings screen in code: onCreatePreferences creates switches and lists
 * bound to preference keys, gives most of them a multiline layout through applyMultilineLayout,
 * and adds them to a new screen in a fixed order. Which items appear depends on the LocalPOS state
 * read while the screen is built. Admin mode hides the fullscreen switch, and a table count of
 * zero hides the table-bar switch. The MercadoPago transfer switch is decided on a background
 * coroutine after the screen is assigned, so it can appear a moment later at the end of the list.
 */
package com.rallenix.posberry.configuracion

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.mercadopago.MercadoPago
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fragment de settings para la sección "Interface".
 */
class InterfaceSettingsFragment : PreferenceFragmentCompat() {

    /**
     * PreferenceFragmentCompat calls this when it creates its preferences. Each value set here is
     * stored under its key by the preference manager, so renaming a key leaves any value saved
     * under the old key unread.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = preferenceManager.context
        val screen = preferenceManager.createPreferenceScreen(context)

        // This Preference is never added to the screen. It only loads the grid drawable once, and
        // every switch that reads iconGrid.icon then shares that same Drawable instance.
        val iconGrid = Preference(context).apply { icon = ContextCompat.getDrawable(context, R.drawable.ic_baseline_grid_on_24_black) }

        val switchRubros = SwitchPreferenceCompat(context).apply {
            key = "mostrar_solo_rubros"
            title = getString(R.string.mostrar_solo_rubros)
            summary = getString(R.string.mostrar_solo_rubros_summary)
            icon = iconGrid.icon
        }
        // Each switch goes through applyMultilineLayout right after it is created, so it is drawn
        // with R.layout.preference_multiline instead of the library's default layout.
        applyMultilineLayout(switchRubros)

        val switchFavoritos = SwitchPreferenceCompat(context).apply {
            key = "mostrar_solo_favoritos"
            title = getString(R.string.mostrar_solo_favoritos)
            summary = getString(R.string.mostrar_solo_favoritos_summary)
            icon = iconGrid.icon
        }
        applyMultilineLayout(switchFavoritos)

        val switchHideFamilies = SwitchPreferenceCompat(context).apply {
            key = "hide_families"
            title = getString(R.string.hide_families)
            summary = getString(R.string.hide_families_summary)
            icon = iconGrid.icon
        }
        applyMultilineLayout(switchHideFamilies)

        val switchAgrupar = SwitchPreferenceCompat(context).apply {
            key = "agrupar_opcionales_por_familia"
            title = getString(R.string.agrupar_opcionales_por_familia)
            summary = getString(R.string.agrupar_opcionales_por_familia_summary)
            icon = iconGrid.icon
        }
        applyMultilineLayout(switchAgrupar)

        val switchUnOpcional = SwitchPreferenceCompat(context).apply {
            key = "permitir_solo_un_opcional_por_familia"
            title = getString(R.string.permitir_solo_un_opcional_por_familia)
            summary = getString(R.string.permitir_solo_un_opcional_por_familia_summary)
            icon = iconGrid.icon
        }
        applyMultilineLayout(switchUnOpcional)

        val switchNoLimpiar = SwitchPreferenceCompat(context).apply {
            key = "no_limpiar_mesas_cerradas"
            title = getString(R.string.no_limpiar_mesas_cerradas)
            summary = getString(R.string.no_limpiar_mesas_cerradas_summary)
            icon = iconGrid.icon
        }
        applyMultilineLayout(switchNoLimpiar)

        val switchBarraMesas = SwitchPreferenceCompat(context).apply {
            key = "mostrar_barra_de_mesas"
            title = getString(R.string.mostrar_barra_de_mesas)
            summary = getString(R.string.mostrar_barra_de_mesas_summary)
            icon = iconGrid.icon
            // It defaults to on, so the table bar counts as shown until the user turns it off.
            setDefaultValue(true)
        }
        applyMultilineLayout(switchBarraMesas)

        // Besides being saved under its key, a change is copied straight into the shared LocalPOS
        // object, so code that reads mostrarBarraDeMesas sees it at once. Returning true lets the
        // library persist the new value; returning false would discard it.
        switchBarraMesas.setOnPreferenceChangeListener { _, newValue ->
            val local: LocalPOS = LocalPOS.getLocalPOS()
            // For a SwitchPreferenceCompat, newValue is the new checked state as a Boolean, so the
            // unchecked cast holds here.
            val cambio: Boolean = (newValue as Boolean)
            local.mostrarBarraDeMesas = cambio
            true
        }

        val iconColor = Preference(context).apply { icon = ContextCompat.getDrawable(context, R.drawable.baseline_color_lens_24) }

        // --- Color Primario ---
        val colorPref = ListPreference(context).apply {
            key = "color"
            title = getString(R.string.theme)
            summary = getString(R.string.color_summary)
            icon = iconColor.icon
            // entries and entryValues are paired by index, so the two resource arrays must keep
            // the same length and order. The stored value is the entry value, not the label. No
            // default is set for this list.
            entries = resources.getStringArray(R.array.colores)
            entryValues = resources.getStringArray(R.array.colores_values)
        }

        // --- Preference para Tamano de Texto ---
        val iconText = Preference(context).apply {
            icon = ContextCompat.getDrawable(context, com.rallenix.posberry.R.drawable.ic_baseline_text_snippet_24) // Usar un icono de texto/fuente existente
        }

        val fontScalePref = ListPreference(context).apply {
            key = "font_scale"
            title = "Tamaño de texto"
            summary = "Ajustar el tamaño del texto en toda la aplicación"
            icon = iconText.icon

            // Label i pairs with entryValues[i]. For example, picking the fifth label, Grande
            // (120%), stores the string 1.20 under font_scale.
            entries = arrayOf(
                "Diminuto (60%)",
                "Muy pequeño (70%)",
                "Pequeño (80%)",
                "Normal (100%)",
                "Grande (120%)",
                "Muy grande (140%)",
                "Gigante (170%)",
                "Extra gigante (200%)"
            )

            // These values are stored as strings, so anything that reads font_scale has to parse
            // them. Any change must keep the same count and order as entries.
            entryValues = arrayOf(
                "0.60",
                "0.70",
                "0.80",
                "1.0",
                "1.20",
                "1.40",
                "1.70",
                "2.00"
            )

            // The default 1.0 matches the Normal (100%) value exactly. A default matching no
            // entryValue would leave the list with nothing selected.
            setDefaultValue("1.0")
        }

        val iconMode = Preference(context).apply { icon = ContextCompat.getDrawable(context, R.drawable.baseline_open_in_full_24) }

        // --- Modo Pantalla Completa ---
        val switchFullscreen = SwitchPreferenceCompat(context).apply {
            key = "modo_pantalla_completa"
            title = getString(R.string.fullscreen_mode)
            summary = getString(R.string.modo_pantalla_completa_summary)
            icon = iconMode.icon
        }
        applyMultilineLayout(switchFullscreen)

        // --- Bloquear Rotación ---
        val switchBloquearRotacion = SwitchPreferenceCompat(context).apply {
            key = "bloquear_rotacion_pantalla"
            title = getString(R.string.lock_screen_rotation)
            summary = getString(R.string.bloquear_rotacion_pantalla_summary)
            icon = iconMode.icon
            // It starts off, so rotation stays free until the user locks it.
            setDefaultValue(false)
        }
        applyMultilineLayout(switchBloquearRotacion)

        val switchMostrarTransferencia = SwitchPreferenceCompat(context).apply {
            key = "mostrar_transferencia_mp"
            title = getString(R.string.pagar_mp_transferencia)
            summary = getString(R.string.mostrar_transferencia_mp_summary)
            // This switch reuses the grid icon. It is built now but added only later, from the
            // coroutine below.
            icon = iconGrid.icon
        }
        applyMultilineLayout(switchMostrarTransferencia)

        var local: LocalPOS = LocalPOS.getLocalPOS()
        // The order of addition is the display order. In admin mode the fullscreen switch is left
        // out entirely, although any value already saved under its key stays stored.
        if (!local.modoAdmin)
            screen.addPreference(switchFullscreen)
        screen.addPreference(switchBloquearRotacion)
        screen.addPreference(colorPref)
        screen.addPreference(fontScalePref)
        screen.addPreference(switchRubros)
        screen.addPreference(switchFavoritos)
        screen.addPreference(switchHideFamilies)
        screen.addPreference(switchAgrupar)
        screen.addPreference(switchUnOpcional)
        screen.addPreference(switchNoLimpiar)

        val localPos = LocalPOS.getLocalPOS()
        // With cantidadDeMesas at 0 the table-bar switch is not added. With 1 or more, it follows
        // the no-clear switch.
        if (localPos.cantidadDeMesas > 0) {
            screen.addPreference(switchBarraMesas)
        }

        // ---- MP transferencias ON/OFF ----
        val pago = MercadoPago()
        local = LocalPOS.getLocalPOS()
        // The credentials held on LocalPOS are copied into the MercadoPago object before the
        // background call uses it.
        pago.apply {
            fClient_id       = local.mpClient_id
            fClient_secret   = local.mpClient_secret
            fAccess_token    = local.mpAccess_token
            fUser_id         = local.mpUser_id
        }


        // Running on the IO dispatcher keeps getAccess_token off the main thread. lifecycleScope
        // cancels the work if the fragment's lifecycle is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            // Solo se muestra la opción si hay credenciales de Mercado Pago cargadas
            pago.getAccess_token()

            // Both fields must be non-blank after the call. For example, a token of only spaces
            // trims to empty, and the switch stays hidden.
            if (pago.fUser_id.trim().isNotEmpty() && pago.fAccess_token.trim().isNotEmpty()) {
                // Changes to the preference hierarchy are posted to the main thread. If the
                // fragment is detached, activity is null and nothing is added. Because
                // preferenceScreen is assigned first, the switch lands after all the others.
                activity?.runOnUiThread {
                    screen.addPreference(switchMostrarTransferencia)
                }
            }
        }


        // Esto va al final del "screen"
        preferenceScreen = screen
    }
}
