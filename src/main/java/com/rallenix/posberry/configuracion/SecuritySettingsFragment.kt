/*
 * Builds the security settings screen in code and handles its actions: setting or removing the
 * exit PIN, and giving up device-owner control. Three sections are shown only when their
 * conditions hold at build time: the device-owner rows when LocalPOS is in modoAdmin, the table
 * option when the POS has tables, and the NFC cashless rows when cashless_enabled is on and the
 * device is Clover or has NFC. Clicking the PIN row opens a chain of dialogs that ends in
 * actualizarResumenPin, which rewrites that row's summary. Device-owner removal needs two
 * confirmations before ejecutarDesactivacionDeviceOwner runs.
 */
package com.rallenix.posberry.configuracion

import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import com.rallenix.posberry.DeviceOwnerPinHelper
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.MyDeviceAdminReceiver
import com.rallenix.posberry.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Each preference saves its value under its key string, so those strings are what other code
 * reads; the rows are built once per creation of the fragment.
 */
class SecuritySettingsFragment : PreferenceFragmentCompat() {

    /**
     * Each condition is checked only here, so a change elsewhere, such as turning on
     * cashless_enabled, shows up only when the fragment is created again.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = preferenceManager.context
        val screen = preferenceManager.createPreferenceScreen(context)

        // === Sección Device Owner / PIN de Salida ===
        if (LocalPOS.getLocalPOS().modoAdmin) {
            // Configurar PIN de salida (Device Owner)
            val pinPref = Preference(context).apply {
                key = "device_owner_exit_pin"
                title = "PIN para salir del modo kiosco"

                // The summary is set once here; actualizarResumenPin repeats these same two
                // strings after each PIN change, so both places must stay in step.
                val tienePin = DeviceOwnerPinHelper.tienePinConfigurado(requireActivity())
                summary = if (tienePin) {
                    "PIN configurado - Toque para cambiar"
                } else {
                    "No configurado - Toque para establecer"
                }

                icon = ContextCompat.getDrawable(context, R.drawable.ic_lock_open_gray_24dp)
                applyMultilineLayout()
                // Returning true marks the click as handled, so the preference does no default
                // action of its own.
                setOnPreferenceClickListener {
                    mostrarDialogoConfiguracionPin()
                    true
                }
            }
            screen.addPreference(pinPref)

            // Opción para desactivar Device Owner
            val disableDeviceOwnerPref = Preference(context).apply {
                key = "disable_device_owner"
                title = "Desactivar modo propietario"
                summary = "Remueve el control de dispositivo. Requiere reinstalar para reactivar."
                icon = ContextCompat.getDrawable(context, R.drawable.ic_error)
                applyMultilineLayout()
                setOnPreferenceClickListener {
                    mostrarDialogoDesactivarDeviceOwner()
                    true
                }
            }
            screen.addPreference(disableDeviceOwnerPref)
        }

        // === Otras opciones de seguridad existentes ===

        // Motivos de anulación para venta por mostrador
        val motivosMostradorPref = SwitchPreferenceCompat(context).apply {
            key = "usar_motivos_eliminacion_mostrador"
            title = getString(R.string.usar_motivos_eliminacion_mostrador)
            summary = getString(R.string.usar_motivos_eliminacion_mostrador_summary)
            icon = ContextCompat.getDrawable(context, R.drawable.ic_baseline_grid_on_24_black)
            applyMultilineLayout()
        }
        screen.addPreference(motivosMostradorPref)
        // The table option appears only when cantidadDeMesas is at least 1; with 0 the row is left
        // out of the screen.
        if (LocalPOS.getLocalPOS().cantidadDeMesas > 0) {
            // Motivos de anulación para venta por mesas
            val motivosMesasPref = SwitchPreferenceCompat(context).apply {
                key = "usar_motivos_eliminacion_mesas"
                title = getString(R.string.usar_motivos_eliminacion_mesas)
                summary = getString(R.string.usar_motivos_eliminacion_mesas_summary)
                icon = ContextCompat.getDrawable(context, R.drawable.ic_baseline_grid_on_24_black)
                applyMultilineLayout()
            }
            screen.addPreference(motivosMesasPref)
        }

        // Cashless via NFC
        val cashlessEnabled = PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getBoolean("cashless_enabled", false)
        // For example, with cashless_enabled false nothing below is shown on any device; with it
        // true, a Clover device qualifies without the tieneNFC check, because esClover
        // short-circuits the OR.
        if (cashlessEnabled && (Globales.esClover() || Globales.tieneNFC(requireContext()))) {
            // Protocol selection
            val protocolPref = ListPreference(context).apply {
                key = "cashless_protocol"
                title = getString(R.string.cashless_protocol_title)
                icon = ContextCompat.getDrawable(context, R.drawable.ic_nfc)
                // On Clover the list holds a single choice, m1. Both branches default to m1, so a
                // device with no stored value starts with m1 either way.
                if (Globales.esClover()) {
                    summary = "Solo M1 disponible en Clover (escritura completa)"
                    entries = arrayOf("M1 (MIFARE Classic 1K)")
                    entryValues = arrayOf("m1")
                    setDefaultValue("m1")
                } else {
                    summary = getString(R.string.cashless_protocol_summary)
                    // The entries and values arrays pair up by index, so they must keep the same
                    // length and order.
                    entries = resources.getStringArray(R.array.nfc_protocol_entries)
                    entryValues = resources.getStringArray(R.array.nfc_protocol_values)
                    setDefaultValue("m1")
                }
                applyMultilineLayout()
            }
            screen.addPreference(protocolPref)

            // Anti-clone security
            val anticlonePref = SwitchPreferenceCompat(context).apply {
                key = "cashless_anticlone_enabled"
                title = getString(R.string.cashless_anticlone_title)
                summaryOn = getString(R.string.cashless_anticlone_summary)
                summaryOff = getString(R.string.cashless_anticlone_summary_off)
                icon = ContextCompat.getDrawable(context, R.drawable.safety_and_security)
                // Anti-clone defaults to on and NFC login below defaults to off; a default is used
                // only while the key has no stored value.
                setDefaultValue(true)
                applyMultilineLayout()
            }
            screen.addPreference(anticlonePref)

            // NFC Login enabled
            val loginNfcPref = SwitchPreferenceCompat(context).apply {
                key = "login_nfc_enabled"
                title = getString(R.string.login_nfc_enabled_title)
                summaryOn = getString(R.string.login_nfc_enabled_summary_on)
                summaryOff = getString(R.string.login_nfc_enabled_summary_off)
                icon = ContextCompat.getDrawable(context, R.drawable.ic_nfc)
                setDefaultValue(false)
                applyMultilineLayout()
            }
            screen.addPreference(loginNfcPref)
        }

        // The screen is shown only once it is assigned here, and only from then on can
        // findPreference in actualizarResumenPin find its rows.
        preferenceScreen = screen
    }

    /**
     * The PIN state is read again at click time instead of being trusted from the summary, so the
     * chosen branch follows the stored state.
     */
    private fun mostrarDialogoConfiguracionPin() {
        val tienePin = DeviceOwnerPinHelper.tienePinConfigurado(requireActivity())

        // With a PIN, the user chooses between changing and deleting it; with none, the setup
        // dialog opens straight away, since there is no PIN to check.
        if (tienePin) {
            // Mostrar opciones: Cambiar o Eliminar PIN
            MaterialAlertDialogBuilder(requireContext())
                .setTitle("Configuración de PIN")
                .setMessage("¿Qué desea hacer?")
                .setPositiveButton("Cambiar PIN") { _, _ ->
                    cambiarPin()
                }
                .setNegativeButton("Eliminar PIN") { _, _ ->
                    confirmarEliminarPin()
                }
                .setNeutralButton("Cancelar", null)
                .show()
        } else {
            // No hay PIN configurado, mostrar diálogo para configurar uno nuevo
            DeviceOwnerPinHelper.mostrarDialogoConfigurarPin(requireActivity()) {
                actualizarResumenPin()
            }
        }
    }

    /**
     * The setup dialog opens only from inside the lambda passed to mostrarDialogoVerificarPin, so
     * a new PIN can be set only if that helper calls it back.
     */
    private fun cambiarPin() {
        // Primero verificar PIN actual
        DeviceOwnerPinHelper.mostrarDialogoVerificarPin(requireActivity(), {
            // PIN verificado, ahora configurar el nuevo
            DeviceOwnerPinHelper.mostrarDialogoConfigurarPin(requireActivity()) {
                actualizarResumenPin()
                Toast.makeText(requireContext(), "PIN actualizado", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Deletion waits for the positive button; the summary is refreshed only after eliminarPin
     * returns.
     */
    private fun confirmarEliminarPin() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Eliminar PIN")
            .setMessage("¿Está seguro que desea eliminar el PIN de salida?\n\nSin PIN configurado, cualquiera podrá salir del modo kiosco.")
            .setPositiveButton("Eliminar") { _, _ ->
                DeviceOwnerPinHelper.eliminarPin(requireActivity())
                actualizarResumenPin()
                Toast.makeText(requireContext(), "PIN eliminado", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }

    /**
     * findPreference returns null when modoAdmin was false at build time; in that case the let
     * block is skipped and nothing changes.
     */
    private fun actualizarResumenPin() {
        val pinPref = findPreference<Preference>("device_owner_exit_pin")
        pinPref?.let {
            val tienePin = DeviceOwnerPinHelper.tienePinConfigurado(requireActivity())
            it.summary = if (tienePin) {
                "PIN configurado - Toque para cambiar"
            } else {
                "No configurado - Toque para establecer"
            }
        }
    }

    /**
     * This is the first of two confirmations; Desactivar only leads to the typed check, and
     * Cancelar closes with no effect.
     */
    private fun mostrarDialogoDesactivarDeviceOwner() {
        // Primera confirmación
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Desactivar modo propietario")
            .setMessage("¿Está seguro que desea desactivar el modo propietario del dispositivo?\n\n" +
                    "Esta acción:\n" +
                    "• Desactivará el modo kiosco\n" +
                    "• Permitirá desinstalar la aplicación\n" +
                    "• Para reactivar, deberá reinstalar la app con ADB\n\n" +
                    "Esta acción no se puede deshacer fácilmente.")
            .setPositiveButton("Desactivar") { _, _ ->
                confirmarDesactivacionDeviceOwner()
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }

    /**
     * The typed word is compared ignoring case, so "desactivar" also passes. Any other text, empty
     * included, shows a toast and stops. The padding and margin numbers are raw pixels, not dp.
     */
    private fun confirmarDesactivacionDeviceOwner() {
        // Segunda confirmación: escribir el texto de confirmación
        val editText = EditText(requireContext()).apply {
            hint = "DESACTIVAR"
            setPadding(48, 32, 48, 32)
        }

        // The EditText sits inside a FrameLayout so that the start and end margins in its
        // LayoutParams take effect within the dialog's custom view.
        val container = FrameLayout(requireContext()).apply {
            addView(editText, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMarginStart(48)
                setMarginEnd(48)
            })
        }

        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Confirmar desactivación")
            .setMessage("Escriba 'DESACTIVAR' para confirmar:")
            .setView(container)
            .setPositiveButton("Confirmar") { _, _ ->
                val text = editText.text?.toString() ?: ""
                if (text.equals("DESACTIVAR", ignoreCase = true)) {
                    ejecutarDesactivacionDeviceOwner()
                } else {
                    Toast.makeText(requireContext(), "Texto incorrecto. Operación cancelada.", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }

    /**
     * The order matters: every DevicePolicyManager call that passes componentName runs before
     * clearDeviceOwnerApp, while the app still holds device owner, which those calls need. Errors
     * from stopLockTask, setKeyguardDisabled and putInt are ignored. An error from
     * setLockTaskPackages or clearDeviceOwnerApp jumps to the outer catch, so modoAdmin stays true
     * and the app stays open.
     */
    private fun ejecutarDesactivacionDeviceOwner() {
        try {
            val dpm = requireContext().getSystemService(Context.DEVICE_POLICY_SERVICE) as android.app.admin.DevicePolicyManager
            val componentName = MyDeviceAdminReceiver.getComponentName(requireContext())

            // Desactivar modo kiosco
            try {
                requireActivity().stopLockTask()
            } catch (e: Exception) {
                // Ignorar
            }

            // Limpiar lista de paquetes lock task (esto quita el modo kiosco)
            dpm.setLockTaskPackages(componentName, arrayOf())

            // Reactivar Keyguard si fue deshabilitado
            try {
                dpm.setKeyguardDisabled(componentName, false)
            } catch (e: Exception) {
                // Ignorar
            }

            // Restaurar el estado de provisión del dispositivo
            try {
                android.provider.Settings.Global.putInt(
                    requireContext().contentResolver,
                    android.provider.Settings.Global.DEVICE_PROVISIONED, 1)
            } catch (e: Exception) {
                // Ignorar
            }

            // Finalmente, remover el device owner
            dpm.clearDeviceOwnerApp(requireContext().packageName)

            // This flag is cleared only after clearDeviceOwnerApp has returned without throwing.
            LocalPOS.getLocalPOS().modoAdmin = false

            Toast.makeText(
                requireContext(),
                "Modo propietario desactivado. La app ya puede ser desinstalada.",
                Toast.LENGTH_LONG
            ).show()

            // Cerrar la app
            requireActivity().finishAffinity()

        } catch (e: Exception) {
            // Only failures from the calls that are not wrapped in their own try blocks reach
            // here; the message is shown and the screen stays open.
            Toast.makeText(
                requireContext(),
                "Error al desactivar: ${e.message}",
                Toast.LENGTH_LONG
            ).show()
        }
    }



}

/**
 * Swaps in a multiline row layout so that long titles and summaries wrap; every row on the
 * security screen uses it.
 */
private fun Preference.applyMultilineLayout() {
    layoutResource = R.layout.preference_multiline
}
