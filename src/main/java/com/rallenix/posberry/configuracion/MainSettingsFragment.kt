/*
 * Builds the main settings menu in code as a flat screen of plain Preference rows, each with a
 * string key, title, summary and icon. Clicks are dispatched by those same keys. Most keys swap in
 * a sub-fragment through the host SettingsActivity's loadSettingsFragment, while the language and
 * cashless rows start separate activities. The cashless row exists only on Clover or Newland
 * devices or those with NFC, decided once when the screen is created.
 */
package com.rallenix.posberry.configuracion

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.nfc.NFCToolsActivity

class MainSettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // 1. Crea el contexto válido
        val context = preferenceManager.context
        // Screen is built empty here and attached to the fragment only at the end, after every row
        // is added.
        val screen = preferenceManager.createPreferenceScreen(context)

        // 2. Configuración General
        val generalPref = Preference(context).apply {
            // Key strings must match the cases in onPreferenceTreeClick exactly; a mismatch leaves
            // the row doing nothing.
            key = "general_settings"
            title = getString(R.string.configuracion_general)
            summary = getString(R.string.configuracion_general_summary)
            icon = ContextCompat.getDrawable(context, R.drawable.ic_settings)
        }

        // 3. Configuración de Ventas
        val salesPref = Preference(context).apply {
            key = "sales_settings"
            title = getString(R.string.configuracion_de_ventas)
            summary = getString(R.string.configuracion_de_ventas_summary)
            icon = ContextCompat.getDrawable(context, R.drawable.sales)
        }

        // 4. Configuración de Interfaz
        val uiPref = Preference(context).apply {
            key = "interface_settings"
            title = getString(R.string.configuracion_de_interfaz)
            summary = getString(R.string.configuracion_de_interfaz_summary)
            icon = ContextCompat.getDrawable(context, R.drawable.ic_palette_48px)
        }

        // 5. Configuración de Dispositivos
        val devicePref = Preference(context).apply {
            key = "device_settings"
            title = getString(R.string.configuracion_de_dispositivos)
            summary = getString(R.string.configuracion_de_dispositivos_summary)
            icon = ContextCompat.getDrawable(context, R.drawable.ic_print_black_24dp)
        }

        // 5A. Configuración Cashless (solo en Clover, Newland o equipos con NFC)
        val cashlessPref = if (Globales.esClover() || Globales.esNewland() || Globales.tieneNFC(requireContext())) {
            Preference(context).apply {
                key = "cashless_settings"
                title = getString(R.string.cashless_settings_title)
                // Clover gets its own summary even though it passes the same condition as Newland
                // and NFC devices.
                summary = if (Globales.esClover()) {
                    getString(R.string.cashless_settings_summary_clover)
                } else {
                    getString(R.string.cashless_settings_summary)
                }
                icon = ContextCompat.getDrawable(context, R.drawable.ic_nfc)
            }
        } else null

        // 6. Configuración de Facturación
        val billingPref = Preference(context).apply {
            key = "billing_settings"
            title = getString(R.string.configuracion_de_facturacion)
            summary = getString(R.string.configuracion_de_facturacion_summary)
            icon = ContextCompat.getDrawable(context, R.drawable.ic_attach_money_black_24dp)
        }

        val securityPref = Preference(context).apply {
            key = "security_settings"
            title = getString(R.string.configuracion_de_seguridad)
            summary = getString(R.string.configuracion_de_seguridad_summary)
            icon = ContextCompat.getDrawable(context, R.drawable.safety_and_security)
        }

        val dataPref = Preference(context).apply {
            key = "data_settings"
            title = getString(R.string.configuracion_de_datos)
            summary = getString(R.string.configuracion_de_datos_summary)
            icon = ContextCompat.getDrawable(context, R.drawable.ic_baseline_perm_data_setting_24)
        }

        val languagePref = Preference(context).apply {
            key = "language_settings"
            title = getString(R.string.idioma)
            summary = getString(R.string.configura_el_idioma_de_la_aplicacion)
            icon = ContextCompat.getDrawable(context, R.drawable.ic_language_24)
        }


        // 9. Configuración del sistema
        val systemPref = Preference(context).apply {
            key = "system_settings"
            title = getString(R.string.configuracion_de_sistema)
            summary = getString(R.string.configuracion_de_sistema_summary)
            icon = ContextCompat.getDrawable(context, R.drawable.ic_settings)
        }

        // Display order follows these add calls, not the numbering in the comments above, so
        // language appears second, right after general.
        screen.addPreference(generalPref)
        screen.addPreference(languagePref)
        screen.addPreference(salesPref)
        screen.addPreference(uiPref)
        screen.addPreference(devicePref)
        // Adds the cashless row only when it was built, keeping it between devices and billing.
        cashlessPref?.let { screen.addPreference(it) }
        screen.addPreference(billingPref)
        screen.addPreference(securityPref)
        screen.addPreference(dataPref)
        screen.addPreference(systemPref)

        // Assigning preferenceScreen is what makes the fragment show the rows.
        preferenceScreen = screen
    }

    /**
     * The safe cast in each fragment case means that when the host is not a SettingsActivity, the
     * click is silently ignored.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            "language_settings" -> {
                // Language and cashless open new activities on the back stack instead of replacing
                // this fragment.
                startActivity(Intent(activity, ConfiguracionLenguajeActivity::class.java))
            }
            "general_settings" -> (activity as? SettingsActivity)?.loadSettingsFragment(GeneralSettingsFragment())
            "sales_settings" -> (activity as? SettingsActivity)?.loadSettingsFragment(SalesSettingsFragment())
            "interface_settings" -> (activity as? SettingsActivity)?.loadSettingsFragment(InterfaceSettingsFragment())
            "device_settings" -> (activity as? SettingsActivity)?.loadSettingsFragment(DeviceSettingsFragment())
            "cashless_settings" -> startActivity(Intent(activity, NFCToolsActivity::class.java))
            "billing_settings" -> (activity as? SettingsActivity)?.loadSettingsFragment(BillingSettingsFragment())
            "security_settings" -> (activity as? SettingsActivity)?.loadSettingsFragment(SecuritySettingsFragment())
            "data_settings" -> (activity as? SettingsActivity)?.loadSettingsFragment(DataSettingsFragment())
            "system_settings" -> (activity as? SettingsActivity)?.loadSettingsFragment(SystemSettingsFragment())
        }

        // Always reports the click as handled, including unknown keys, so the default handling in
        // the superclass never runs.
        return true
    }
}
