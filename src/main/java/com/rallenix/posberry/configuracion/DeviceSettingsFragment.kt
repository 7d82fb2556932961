/*
 * Builds the device-settings menu in code and sends taps on its entries to the matching
 * configuration screen. onCreatePreferences creates one Preference per entry, each with a string
 * key, a title, a summary and an icon. It adds them to a new PreferenceScreen in display order and
 * installs that screen as preferenceScreen. Two groups depend on the device: the MP Point Plus and
 * Clover entries appear only when Globales.esClover returns false, and NFC appears only when
 * Globales.tieneNFC returns true. onPreferenceTreeClick dispatches on the same key strings, so a
 * key renamed in one method must be renamed in the other.
 */
package com.rallenix.posberry.configuracion

import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.ordenar.Dispositivos

class DeviceSettingsFragment: PreferenceFragmentCompat() {
    /**
     * A fresh screen is built on every call and no XML resource is read, so the order of the
     * addPreference calls further down is the order the user sees.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = preferenceManager.context
        val screen = preferenceManager.createPreferenceScreen(context)

        // Iconos compartidos
        val printerIcon = Preference(context)
        // printerIcon, scaleIcon, posIcon and wifiIcon are never added to the screen. They only
        // carry a drawable, which later entries copy through their icon property.
        printerIcon.icon = ContextCompat.getDrawable(context, R.drawable.ic_print_black_24dp)
        val scaleIcon = Preference(context)
        scaleIcon.icon = ContextCompat.getDrawable(context, R.drawable.ic_scale24)
        val posIcon = Preference(context)
        posIcon.icon = ContextCompat.getDrawable(context, R.drawable.pos_icon)
        val wifiIcon = Preference(context)
        wifiIcon.icon = ContextCompat.getDrawable(context, R.drawable.ic_baseline_wifi_24)

        // Scanner
        val scanPreference = Preference(context)
        // This key is the only one that loads a fragment inside SettingsActivity instead of
        // starting an activity; see its branch in onPreferenceTreeClick.
        scanPreference.key = "scanner_settings"
        scanPreference.title = getString(R.string.scanner)
        scanPreference.summary = getString(R.string.configuracion_de_escaner_summary)
        scanPreference.icon = ContextCompat.getDrawable(context, R.drawable.ic_barcode)

        // PrinterList
        val printerlistPreference = Preference(context)
        printerlistPreference.key = "printerlist"
        printerlistPreference.title = getString(R.string.settings_printer_list_title)
        printerlistPreference.summary = getString(R.string.printerlist_summary)
        printerlistPreference.icon = ContextCompat.getDrawable(context, R.drawable.ic_print_black_24dp)

        // PrinterPrinters
        val printerPrintersPreference = Preference(context)
        printerPrintersPreference.key = "printerPrinters"
        printerPrintersPreference.title = getString(R.string.settings_printer_printers)
        printerPrintersPreference.summary = getString(R.string.printerPrinters_summary)
        printerPrintersPreference.icon = printerIcon.icon

        // Balanza
        val scalePreference = Preference(context)
        scalePreference.key = "balanza1"
        scalePreference.title = getString(R.string.weight_based_products)
        scalePreference.summary = getString(R.string.balanza1_summary)
        scalePreference.icon = ContextCompat.getDrawable(context, R.drawable.ic_scale24)

        // Lista de Balanza
        val scaleListPreference = Preference(context)
        scaleListPreference.key = "listaDeBalanzas"
        scaleListPreference.title = getString(R.string.list_of_scales)
        scaleListPreference.summary = getString(R.string.listaDeBalanzas_summary)
        scaleListPreference.icon = scaleIcon.icon

        // Bluetooth
        val bluetoothPreference = Preference(context)
        bluetoothPreference.key = "bluetoothsettings"
        bluetoothPreference.title = "Bluetooth"
        bluetoothPreference.summary = getString(R.string.bluetoothsettings_summary)
        bluetoothPreference.icon = ContextCompat.getDrawable(context, R.drawable.ic_baseline_bluetooth_24)

        // MPP
        val mppPreference = Preference(context)
        mppPreference.key = "configurarMPP"
        mppPreference.title = "Configurar MP Point Plus / Smart"
        mppPreference.summary= getString(R.string.configurarMPP_summary)
        mppPreference.icon = posIcon.icon

        // Clover
        val cloverPreference = Preference(context)
        cloverPreference.key = "configurarClover"
        cloverPreference.title = "Configurar Clover"
        cloverPreference.summary= getString(R.string.configurarClover_summary)
        val cloverLogo = ContextCompat.getDrawable(context, R.drawable.clover)
        // The Clover drawable is tinted black and its bounds are set to 85 percent of its
        // intrinsic size, truncated by toInt. For example, a 48 by 48 drawable gets bounds 0, 0,
        // 40, 40, because 48 × 0.85 = 40.8. If getDrawable returns null, the ?. calls are skipped
        // and the entry gets a null icon.
        cloverLogo?.setTint(ContextCompat.getColor(context, android.R.color.black))
        cloverLogo?.setBounds(
            0,
            0,
            (cloverLogo.intrinsicWidth * 0.85).toInt(),
            (cloverLogo.intrinsicHeight * 0.85).toInt()
        )
        cloverPreference.icon = cloverLogo

        // Wifi
        val wifiPreference = Preference(context)
        wifiPreference.key = "wifisettings"
        wifiPreference.title = "WiFi"
        wifiPreference.summary = getString(R.string.wifisettings_summary)
        wifiPreference.icon = wifiIcon.icon

        // NFC
        val nfcPreference = Preference(context)
        nfcPreference.key = "nfcsettings"
        nfcPreference.title = "NFC"
        nfcPreference.summary = getString(R.string.nfcsettings_summary)
        nfcPreference.icon = ContextCompat.getDrawable(context, R.drawable.ic_nfc)

        // Ordenar
        val ordenarPreference = Preference(context)
        ordenarPreference.key = "ordenar"
        ordenarPreference.title = getString(R.string.configuracion_de_ordenar)
        ordenarPreference.summary = getString(R.string.configuracion_de_ordenar_summary)
        ordenarPreference.icon = ContextCompat.getDrawable(context, R.drawable.ic_baseline_wifi_24)

        // KVS - Kitchen Video System
        val kvsPreference = Preference(context)
        kvsPreference.key = "kvs_settings"
        kvsPreference.title = getString(R.string.kvs_settings_title)
        kvsPreference.summary = getString(R.string.kvs_settings_summary)
        kvsPreference.icon = ContextCompat.getDrawable(context, R.drawable.ic_restaurant_24)

        // Audio Settings (Bluetooth/Micrófono)
        val audioSettingsPreference = Preference(context)
        audioSettingsPreference.key = "audio_tools"
        audioSettingsPreference.title = getString(R.string.audio_tools_title)
        audioSettingsPreference.summary = getString(R.string.audio_tools_summary)
        audioSettingsPreference.icon = ContextCompat.getDrawable(context, R.drawable.ic_headset_mic_24)

        // Etiquetadora
        val labelerIcon = Preference(context)
        labelerIcon.icon = ContextCompat.getDrawable(context, R.drawable.registradora)

        // .:Adding preferences to the root:.
        screen.addPreference(printerlistPreference)
        screen.addPreference(printerPrintersPreference)
        screen.addPreference(scanPreference)
        screen.addPreference(scalePreference)
        screen.addPreference(scaleListPreference)
        screen.addPreference(ordenarPreference)
        screen.addPreference(kvsPreference)
        // Where Globales.esClover returns true, the MP Point Plus and Clover entries are left out,
        // so their branches in onPreferenceTreeClick cannot be reached on that device.
        // requireContext throws IllegalStateException if the fragment is detached.
        if (!Globales.esClover(requireContext())) {
            screen.addPreference(mppPreference)
            screen.addPreference(cloverPreference)
        }
        screen.addPreference(audioSettingsPreference)
        screen.addPreference(bluetoothPreference)
        screen.addPreference(wifiPreference)
        // The NFC entry exists only when Globales.tieneNFC returns true. Otherwise the nfcsettings
        // branch below is never taken.
        if(Globales.tieneNFC(requireContext())) {
            screen.addPreference(nfcPreference)
        }
        // Assigning preferenceScreen last installs the hierarchy in one step, after every entry
        // has its key and icon.
        preferenceScreen = screen
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Every handled key returns true, which marks the click as consumed. A preference whose
        // key matches no branch, including a null key, falls through to the superclass.
        when (preference.key) {
            "audio_tools" -> {
                startActivity(Intent(context, AudioSettingsActivity::class.java))
                return true
            }
            "scanner_settings" -> {
                (activity as? SettingsActivity)?.loadSettingsFragment(ScannerSettingsFragment())
                // True is returned even when the host is not a SettingsActivity, in which case the
                // safe cast yields null and no fragment is loaded.
                return true
            }
            "kvs_settings" -> {
                startActivity(Intent(context, ConfiguracionKVSActivity::class.java))
                return true
            }
            "printerPrinters" -> {
                startActivity(Intent(context, ConfiguracionImpresorasActivity::class.java))
                return true
            }
            "printerlist" -> {
                startActivity(Intent(context, ConfiguracionListaDeImpresorasActivity::class.java))
                return true
            }
            "balanza1" -> {
                startActivity(Intent(context, ConfiguracionBalanzaActivity::class.java))
                return true
            }
            "listaDeBalanzas" -> {
                startActivity(Intent(context, ConfiguracionListaDeBalanzasActivity::class.java))
                return true
            }
            "bluetoothsettings" -> {
                // Bluetooth, WiFi and NFC are delegated to Globales with the host activity instead
                // of an Intent built here. requireActivity throws IllegalStateException if the
                // fragment is not attached.
                Globales.ejecutarConfiguracionBluetooth(requireActivity())
                return true
            }
            "configurarMPP" -> {
                startActivity(Intent(context, ConfiguracionMercadoPagoPointPlusActivity::class.java))
                return true
            }
            "configurarClover" -> {
                startActivity(Intent(context, ConfiguracionCloverActivity::class.java))
                return true
            }
            "wifisettings" -> {
                Globales.ejecutarConfiguracionWiFi(requireActivity())
                return true
            }
            "nfcsettings" -> {
                Globales.ejecutarConfiguracionNFC(requireActivity())
                return true
            }
            "ordenar" -> {
                // Dispositivos is imported from the ordenar package. It is the only target here
                // that lies outside this package.
                startActivity(Intent(context, Dispositivos::class.java))
                return true
            }
        }
        // Only keys with no branch above reach the library's default handling, and none of the
        // entries built in onCreatePreferences are such keys.
        return super.onPreferenceTreeClick(preference)
    }
}
