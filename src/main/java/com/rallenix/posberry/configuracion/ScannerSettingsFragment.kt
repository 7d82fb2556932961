package com.rallenix.posberry.configuracion

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.rallenix.posberry.R

/**
 * Builds the scanner settings in code with two switches. Their state is persisted under
 * "barcode_camera" and "barcode_camera_scanning".
 */
class ScannerSettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // on below line we are taking context from our
        // preference manager for screen context
        val context = preferenceManager.context

        // on below line we are creating the preference
        // screen from our preference manager
        val screen = preferenceManager.createPreferenceScreen(context)

        val checkboxPreferenceUseCameraAsBarcodeReader = SwitchPreferenceCompat(context).apply {
            // on below line we are setting key, title and icon for switch preference.
            key = "barcode_camera"
            // on below line we are setting
            // title for our checkbox preference.
            title = getString(R.string.settings_printer_use_camera_as_barcode_reader)

            // Each getDrawable call here loads its own drawable, so the two switches do not share
            // one icon instance.
            icon = ContextCompat.getDrawable(context, R.drawable.ic_barcode)
            applyMultilineLayout()
        }

        // No dependency is set on the camera switch. This one stays enabled and can be turned on
        // even when camera scanning is off.
        val checkboxPreferenceUseCameraAsBarcodeReader_continuousScan = SwitchPreferenceCompat(context).apply {
            // on below line we are setting key, title and icon for switch preference.
            key = "barcode_camera_scanning"
            // on below line we are setting
            // title for our checkbox preference.
            title = getString(R.string.settings_printer_continuous_scan)

            icon = ContextCompat.getDrawable(context, R.drawable.ic_barcode)
            applyMultilineLayout()
        }

        screen.addPreference(checkboxPreferenceUseCameraAsBarcodeReader)
        screen.addPreference(checkboxPreferenceUseCameraAsBarcodeReader_continuousScan)
        // at last we are setting our
        // screen as preference screen
        setPreferenceScreen(screen)
    }
}

/**
 * This is private to the file, so the identical function in SalesSettingsFragment.kt does not
 * clash with it.
 */
private fun Preference.applyMultilineLayout() {
    layoutResource = R.layout.preference_multiline
}
