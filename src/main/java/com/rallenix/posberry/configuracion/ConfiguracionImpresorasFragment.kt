/*
 * Builds the printer settings screen in code and keeps each row in the default shared preferences
 * under its key. onCreatePreferences creates every row, attaches it to a new root screen and then
 * sets which of the four kitchen-printer rows are visible from the kitchen_command switch.
 * Clicking a kitchen-printer row opens ComanderaSettingsDialogFragment. When that dialog reports
 * through onSettingsSaved, and again on each onResume, the row summaries are rebuilt from the
 * stored printer id and copy count. Printer names come from the shared LocalPOS printer list,
 * matched by id.
 */
package com.rallenix.posberry.configuracion

import androidx.preference.Preference
import com.rallenix.posberry.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.core.content.edit
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.rallenix.posberry.LocalPOS

// Extension function para configurar layout multilinea en un preference
private fun Preference.applyMultilineLayout() {
    // Changes only the row layout resource. It does not touch the title, summary or stored value.
    this.setLayoutResource(R.layout.preference_multiline)
}

/**
 * Overload that ignores its receiver and styles its argument instead. Inside an apply block both
 * are the same preference, so applyMultilineLayout(this) styles the row being built.
 */
private fun Preference.applyMultilineLayout(preference: Preference) = preference.applyMultilineLayout()

class ConfiguracionImpresorasFragment : PreferenceFragmentCompat(),
    ComanderaSettingsDialogFragment.ComanderaSettingsListener {
    var localPOS: LocalPOS =
        LocalPOS.getLocalPOS()
    // These lateinit fields are assigned only in onCreatePreferences. Anything that reads them,
    // such as mostrarOcultarComanderas, throws UninitializedPropertyAccessException if it runs
    // before that.
    private lateinit var imprimirTicketDeCambio: SwitchPreferenceCompat
    private lateinit var preguntarImprimirTicketDeCambio: SwitchPreferenceCompat
    private lateinit var imprimirValePorProductoIndividual: SwitchPreferenceCompat
    private lateinit var imprimirComandaAlCerrarTicket: SwitchPreferenceCompat
    private lateinit var imprimirComandaEnMostrador: SwitchPreferenceCompat
    private lateinit var imprimirComandaConFuenteGrande: SwitchPreferenceCompat
    private lateinit var impresoraComandera1: Preference
    private lateinit var impresoraComandera2: Preference
    private lateinit var impresoraComandera3: Preference
    private lateinit var impresoraComandera4: Preference
    private lateinit var usarImpresoraDeComandas: SwitchPreferenceCompat
    // Suffix for the Bluetooth and USB printer keys. onPreferenceTreeClick matches on the same
    // keys that onActivityResult writes, so both must build them from this one value.
    private var extraText = ""

    override fun onCreatePreferences(
        savedInstanceState: Bundle?,
        rootKey: String?
    ) {

        Log.e("ConfiguracionImpresoras", "=== onCreatePreferences de ConfiguracionImpresorasFragment ===")

        val preferenceManager = preferenceManager
        val preferenceContext = preferenceManager.context
        // A fresh root is created on each call and only takes effect when assigned to
        // preferenceScreen further down.
        val root = preferenceManager.createPreferenceScreen(preferenceContext)

        // Throwaway preference that exists only to load the print icon once. Every row below
        // copies its icon.
        val impresoraIcon = androidx.preference.Preference(preferenceContext).apply {
            icon = androidx.core.content.ContextCompat.getDrawable(preferenceContext, R.drawable.ic_print_black_24dp)
        }

        // Crear lista de nombres de impresoras
        val printerEntries = mutableListOf<String?>()
        val printerValues = mutableListOf<String>()
        // Index 0 is the "none" choice, and choosing it stores an empty string under "printer".
        // The other entries follow LocalPOS impresoras in order, names as labels and ids as stored
        // values. For example, two printers give three entries. Both lists must keep the same
        // length because ListPreference pairs them by index.
        printerEntries.add(getString(R.string.ninguna))
        printerValues.add("")
        for (i in LocalPOS.getLocalPOS().impresoras.indices){
            printerEntries.add(LocalPOS.getLocalPOS().impresoras[i].sNombre)
            printerValues.add(LocalPOS.getLocalPOS().impresoras[i].id)
        }

        // Configuración de impresora principal
        val imprimirCtrl = androidx.preference.ListPreference(preferenceContext).apply {
            // The stored value is manual, normal or preguntar, paired by index with the labels
            // from R.array.opcionesTicket, so that array needs three labels in the same order.
            key = "print"
            title = getString(R.string.settings_printer_print_mode_title)
            summary = getString(R.string.settings_printer_prin_mode_subtitle)
            icon = impresoraIcon.icon
            entries = resources.getStringArray(R.array.opcionesTicket).toList().toTypedArray()
            entryValues = arrayOf("manual", "normal", "preguntar")
            applyMultilineLayout(this)
        }

        val impresoraLp = androidx.preference.ListPreference(preferenceContext).apply {
            // Stores the chosen printer's id, not its name, so a renamed printer stays selected.
            key = "printer"
            title = getString(R.string.settings_ticket_printer_title)
            summary = getString(R.string.settings_ticket_printer_subtitle)
            icon = impresoraIcon.icon
            entries = printerEntries.toTypedArray()
            entryValues = printerValues.toTypedArray()
            applyMultilineLayout(this)
        }

        // Comanderas
        impresoraComandera1 = Preference(preferenceContext).apply {
            // A plain Preference stores nothing by itself. Its summary is filled by
            // actualizarDescripcionesComanderas from the values under comandera1 and
            // comandera1copias.
            key = "comandera1"
            title = getString(R.string.settings_kitchen_printer1_title)
            summary = getString(R.string.settings_kitchen_printer1_subtitle)
            icon = impresoraIcon.icon
            applyMultilineLayout(this)
        }

        impresoraComandera2 = Preference(preferenceContext).apply {
            key = "comandera2"
            title = getString(R.string.settings_kitchen_printer2_title)
            summary = getString(R.string.settings_kitchen_printer2_subtitle)
            icon = impresoraIcon.icon
            applyMultilineLayout(this)
        }

        impresoraComandera3 = Preference(preferenceContext).apply {
            key = "comandera3"
            title = getString(R.string.settings_kitchen_printer3_title)
            summary = getString(R.string.settings_kitchen_printer3_subtitle)
            icon = impresoraIcon.icon
            applyMultilineLayout(this)
        }

        impresoraComandera4 = Preference(preferenceContext).apply {
            key = "comandera4"
            title = getString(R.string.settings_kitchen_printer4_title)
            summary = getString(R.string.settings_kitchen_printer4_subtitle)
            icon = impresoraIcon.icon
            applyMultilineLayout(this)
        }

        usarImpresoraDeComandas = androidx.preference.SwitchPreferenceCompat(preferenceContext).apply {
            // This switch controls whether the four kitchen-printer rows are visible. Its key is
            // also matched in onPreferenceTreeClick.
            key = "kitchen_command"
            title = getString(R.string.kitchen_command_title)
            summary = getString(R.string.kitchen_command_subtitle)
            icon = impresoraIcon.icon
            applyMultilineLayout(this)
        }

        // Kept as a local because nothing else in the fragment reads it after it is added.
        val comandaSimple = androidx.preference.SwitchPreferenceCompat(preferenceContext).apply {
            key = "comanda_simple"
            title = getString(R.string.comanda_simple)
            summary = getString(R.string.comanda_simple_summary)
            icon = impresoraIcon.icon
            applyMultilineLayout(this)
        }

        imprimirComandaAlCerrarTicket = androidx.preference.SwitchPreferenceCompat(preferenceContext).apply {
            key = "kitchen_command_printer_ticket"
            title = getString(R.string.kitchen_command_printer_ticket_title)
            summary = getString(R.string.kitchen_command_printer_ticket_subtitle)
            icon = impresoraIcon.icon
            applyMultilineLayout(this)
        }

        imprimirComandaEnMostrador = androidx.preference.SwitchPreferenceCompat(preferenceContext).apply {
            key = "kitchen_command_printer_bar"
            title = getString(R.string.kitchen_command_printer_bar_title)
            summary = getString(R.string.kitchen_command_printer_bar_subtitle)
            icon = impresoraIcon.icon
            applyMultilineLayout(this)
        }

        imprimirComandaConFuenteGrande = androidx.preference.SwitchPreferenceCompat(preferenceContext).apply {
            key = "kitchen_command_big_font"
            title = getString(R.string.kitchen_command_big_font)
            summary = getString(R.string.kitchen_command_big_font_summary)
            icon = impresoraIcon.icon
            applyMultilineLayout(this)
        }

        imprimirTicketDeCambio = androidx.preference.SwitchPreferenceCompat(preferenceContext).apply {
            key = "ticket_de_cambio"
            title = getString(R.string.imprimir_ticket_de_cambio)
            summary = getString(R.string.imprimir_ticket_de_cambio_summary)
            icon = impresoraIcon.icon
            applyMultilineLayout(this)
        }

        preguntarImprimirTicketDeCambio = androidx.preference.SwitchPreferenceCompat(preferenceContext).apply {
            key = "preguntar_ticket_de_cambio"
            title = getString(R.string.preguntar_imprimir_ticket_de_cambio)
            summary = getString(R.string.preguntar_imprimir_ticket_de_cambio_summary)
            icon = impresoraIcon.icon
            applyMultilineLayout(this)
        }

        imprimirValePorProductoIndividual = androidx.preference.SwitchPreferenceCompat(preferenceContext).apply {
            key = "imprimir_vale_por_producto_individual"
            title = getString(R.string.imprimir_vale_por_producto_individual)
            summary = getString(R.string.imprimir_vale_por_producto_individual_summary)
            icon = impresoraIcon.icon
            applyMultilineLayout(this)
        }

        // Agregar los preferences a la pantalla raíz
        root.addPreference(imprimirCtrl)
        // The order of these calls is the display order. The kitchen-printer rows go last, just
        // after the options that depend on them.
        root.addPreference(impresoraLp)
        root.addPreference(imprimirComandaConFuenteGrande)
        root.addPreference(usarImpresoraDeComandas)
        root.addPreference(imprimirComandaAlCerrarTicket)
        root.addPreference(imprimirComandaEnMostrador)
        root.addPreference(comandaSimple)
        root.addPreference(imprimirTicketDeCambio)
        root.addPreference(preguntarImprimirTicketDeCambio)
        root.addPreference(imprimirValePorProductoIndividual)


        root.addPreference(impresoraComandera1)
        root.addPreference(impresoraComandera2)
        root.addPreference(impresoraComandera3)
        root.addPreference(impresoraComandera4)



        // Once added to a root made by this preferenceManager, each switch loads its saved state.
        // That is what lets the next call read the stored kitchen_command value.
        preferenceScreen = root
        // Sets the initial visibility. Without it the four kitchen-printer rows would show even
        // when kitchen_command is off.
        mostrarOcultarComanderas()
    }

    override fun onDialogClosed() {
        // Called when a kitchen-printer dialog closes, to clear any keyboard the dialog left open.
        hideKeyboardWithDelay()
    }

    private fun hideKeyboardWithDelay() {
        // Runs on the main thread 500 ms later. By then the fragment may be detached, and
        // hideKeyboard then returns early.
        Handler(Looper.getMainLooper()).postDelayed({
            hideKeyboard()
        }, 500) // 500 milliseconds delay
    }

    private fun hideKeyboard() {
        // Returns without doing anything when the fragment has no context or no view.
        val imm = (context ?: return).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow((view ?: return).windowToken, 0)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        Log.e("ConfiguracionImpresoras", "=== onPreferenceTreeClick de ConfiguracionImpresorasFragment ===")

        // Matched keys return true. Any other key returns false and keeps the library's default
        // click handling, such as opening a list preference's dialog.
        val handled = when (preference.key) {
            "bluetoothprinter_$extraText" -> {
                val intent = Intent(context, DeviceListActivity::class.java)
                startActivityForResult(intent, requestBluetooth)
                true
            }

            "usbprinter_$extraText" -> {
                startActivityForResult(
                    Intent(
                        context,
                        USBListActivity::class.java
                    ), requestUSB
                )
                true
            }

            "kitchen_command" -> {
                // The switch has already toggled and saved its new state before this callback
                // runs, so isChecked is the new value here.
                mostrarOcultarComanderas()
                true
            }

            "comandera1" -> {
                // Numbers 1 to 4 match the keys comandera1 to comandera4, which
                // actualizarDescripcionesComanderas reads back.
                mostrarDialogoComandera(1)
                true
            }

            "comandera2" -> {
                mostrarDialogoComandera(2)
                true
            }

            "comandera3" -> {
                mostrarDialogoComandera(3)
                true
            }

            "comandera4" -> {
                mostrarDialogoComandera(4)
                true
            }

            else -> false
        }
        
        return handled
    }

    private fun mostrarDialogoComandera(numero: Int) {

        Log.wtf("ConfiguracionImpresoras", "Mostrando diálogo para comandera $numero")
        val dialog = ComanderaSettingsDialogFragment.newInstance(numero)
        // All four printers use the same dialog tag, and the dialog is hosted by this fragment's
        // child fragment manager.
        dialog.show(childFragmentManager, "ComanderaSettingsDialog")
    }

    // Implementación del listener para cuando se guardan los ajustes de una comandera
    override fun onSettingsSaved() {

        Log.wtf("ConfiguracionImpresoras", "=== onSettingsSaved llamado ===")
        
        // Actualizar las descripciones de las comanderas
        actualizarDescripcionesComanderas()
    }

    fun mostrarOcultarComanderas() {
        // Hiding the rows does not clear their stored printer or copy count. Turning the switch
        // back on shows the previous settings.
        impresoraComandera1.isVisible = usarImpresoraDeComandas.isChecked
        impresoraComandera2.isVisible = usarImpresoraDeComandas.isChecked
        impresoraComandera3.isVisible = usarImpresoraDeComandas.isChecked
        impresoraComandera4.isVisible = usarImpresoraDeComandas.isChecked
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every !! here means an OK result with no intent or no address extra throws a
        // NullPointerException.
        if (requestCode == requestBluetooth && resultCode == Activity.RESULT_OK) {
            val sharedPref = androidx.preference.PreferenceManager.getDefaultSharedPreferences(requireContext())
            // commit = true writes synchronously, so the value is on disk before this method
            // returns.
            sharedPref.edit(commit = true) {
                putString(
                    "bluetoothprinter_$extraText",
                    data!!.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS)!!
                )
            }
        }

        if (requestCode == requestUSB && resultCode == Activity.RESULT_OK) {
            val sharedPref = androidx.preference.PreferenceManager.getDefaultSharedPreferences(requireContext())
            sharedPref.edit(commit = true) {
                putString(
                    "usbprinter_$extraText",
                    data!!.getStringExtra("deviceName")!!
                )
            }
        }

        // Actualizar los summaries de las comanderas
        if (requestCode == requestComandera && resultCode == Activity.RESULT_OK) {
            actualizarDescripcionesComanderas()
        }

    }

    override fun onResume() {
        super.onResume()

        // Refreshes summaries on every return to the screen. This runs after onCreatePreferences,
        // so findPreference can already find the rows.
        actualizarDescripcionesComanderas()
    }

    private fun actualizarDescripcionesComanderas() {
        Log.wtf("ConfiguracionImpresoras", "Iniciando actualización de descripciones de comanderas")
        val sharedPref = androidx.preference.PreferenceManager.getDefaultSharedPreferences(requireContext())

        // Each pass reads comandera<i> for the printer id and comandera<i>copias for the count,
        // which defaults to 1. For example, comandera2 holding the id of a printer named Barra,
        // with comandera2copias at 2, gives the summary "Barra - Copias: 2".
        for (i in 1..4) {
            val impresoraId = sharedPref.getString("comandera$i", "")
            val copias = sharedPref.getInt("comandera$i" + "copias", 1)
            
            Log.wtf("ConfiguracionImpresoras", "Comandera $i - ID Impresora: $impresoraId, Copias: $copias")
            
            val nombreImpresora = obtenerNombreImpresora(impresoraId)
            val preference = findPreference<Preference>("comandera$i")
            // An empty name covers three cases: no stored id, an id no longer in LocalPOS, or a
            // printer with a null name. All of them show the "no printer selected" text. The safe
            // call skips rows that are missing.
            preference?.summary = if (nombreImpresora.isNotEmpty()) {
                "$nombreImpresora - Copias: $copias"
            } else {
                getString(R.string.no_printer_selected)
            }
            
            Log.wtf("ConfiguracionImpresoras", "Comandera $i - Nombre Impresora: $nombreImpresora, Summary: ${preference?.summary}")
        }
    }

    private fun actualizarDescripcionComandera(preference: Preference, numero: Int, sharedPref: android.content.SharedPreferences) {
        val impresoraId = sharedPref.getString("comandera$numero", "")
        val copias = sharedPref.getInt("comandera$numero" + "copias", 1)

        val nombreImpresora = obtenerNombreImpresora(impresoraId)
        
        preference.summary = if (nombreImpresora.isNotEmpty()) {
            "$nombreImpresora - Copias: $copias"
        } else {
            getString(R.string.no_printer_selected)
        }
    }

    private fun obtenerNombreImpresora(impresoraId: String?): String {
        // Both null and empty ids count as "no printer" and skip the list search.
        if (impresoraId.isNullOrEmpty()) return ""
        
        // Returns the first printer whose id matches, or an empty string when none does.
        val impresora = LocalPOS.getLocalPOS().impresoras.find { it.id == impresoraId }
        return impresora?.sNombre ?: ""
    }

    companion object {
        /**
         * These codes tell the results apart in onActivityResult, so each must stay distinct.
         */
        const val requestBluetooth = 1
        const val requestUSB = 2
        const val requestComandera = 3
    }
}
