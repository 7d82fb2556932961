/*
 * Shows a dialog for choosing which printer a numbered comandera prints to and how many copies it
 * makes. Both values are kept in the default SharedPreferences under "comandera<n>" and
 * "comandera<n>copias". The number arrives through the arguments from newInstance. onCreateDialog
 * builds two parallel lists of printer names and ids, points the spinner at the stored id, and
 * fills in the stored copy count. Save writes both values synchronously and then calls
 * onSettingsSaved followed by onDialogClosed on the listener. Cancel calls only onDialogClosed.
 */
package com.rallenix.posberry.configuracion

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R

class ComanderaSettingsDialogFragment : DialogFragment() {

    companion object {
        /**
         * The number goes into the arguments Bundle, not a field, so it is still there when the
         * framework recreates the fragment and onCreateDialog reads it again.
         */
        fun newInstance(numeroCommandera: Int): ComanderaSettingsDialogFragment {
            Log.wtf("ComanderaSettings", "Creando nueva instancia para comandera $numeroCommandera")
            return ComanderaSettingsDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("numeroCommandera", numeroCommandera)
                }
            }
        }
    }

    /**
     * This is resolved in onAttach, and the button handlers call it null-safely.
     */
    private var listener: ComanderaSettingsListener? = null
    private var numeroCommandera: Int = 0
    private lateinit var spinnerImpresora: Spinner
    private lateinit var editTextCopias: EditText
    /**
     * impresoras and impresorasId are parallel lists. Spinner position i shows impresoras[i] and
     * saves impresorasId[i]. Position 0 is always the "ninguna" entry.
     */
    private val impresoras = mutableListOf<String>()
    private val impresorasId = mutableListOf<String>()
    private val localPOS = LocalPOS.getLocalPOS()


    /**
     * onSettingsSaved fires only from the Save button. onDialogClosed fires from both Save and
     * Cancel.
     */
    interface ComanderaSettingsListener {
        fun onSettingsSaved()
        fun onDialogClosed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked before the host context. If neither implements the
        // interface, attaching throws, so every host must implement it.
        listener = parentFragment as? ComanderaSettingsListener
            ?: context as? ComanderaSettingsListener
            ?: throw RuntimeException("$context must implement ComanderaSettingsListener")
        Log.wtf("ComanderaSettings", "Fragment adjuntado al contexto")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This falls back to 1 when the arguments are missing or have no number, so a bare
        // constructor edits comandera 1.
        numeroCommandera = arguments?.getInt("numeroCommandera", 1) ?: 1
        Log.wtf("ComanderaSettings", "Creando diálogo para comandera $numeroCommandera")

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_comandera_settings, null)

        spinnerImpresora = view.findViewById(R.id.spinnerImpresora)
        editTextCopias = view.findViewById(R.id.editTextCopias)

        // The order matters: setupSpinner fills impresorasId, and loadPreferences needs that list
        // for its indexOf lookup.
        setupSpinner()
        loadPreferences()
        return AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.comandera_settings_title, numeroCommandera))
            .setView(view)
            .setPositiveButton(R.string.save) { _, _ ->
                savePreferences()
                // savePreferences uses commit, so the values are already on disk when the listener
                // is notified.
                listener?.onSettingsSaved()
                listener?.onDialogClosed()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                listener?.onDialogClosed()
            }
            .create()
    }


    private fun setupSpinner() {
        getListaImpresoras()
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, impresoras)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerImpresora.adapter = adapter

        // Obtener la impresora actual de las preferencias
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // For comandera 2 the key is "comandera2". When nothing is stored, the default equals the
        // id given to the "ninguna" entry, so position 0 is selected.
        val savedPrinterId = prefs.getString("comandera$numeroCommandera", "")
        // This is -1 when the stored id no longer matches any listed printer. In that case the
        // spinner keeps its first item, "ninguna".
        val currentPosition = impresorasId.indexOf(savedPrinterId)

        Log.wtf("ComanderaSettings", "ID de impresora guardada: $savedPrinterId")
        Log.wtf("ComanderaSettings", "Posición de la impresora guardada: $currentPosition")

        if (currentPosition != -1) {
            spinnerImpresora.setSelection(currentPosition)
            Log.wtf("ComanderaSettings", "Seleccionada impresora en posición: $currentPosition")
        } else {
            Log.wtf("ComanderaSettings", "No se encontró la impresora guardada en la lista")
        }
    }


    private fun loadPreferences() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val savedPrinterId = prefs.getString("comandera$numeroCommandera", "")
        val currentPosition = impresorasId.indexOf(savedPrinterId)

        Log.wtf("ComanderaSettings", "Cargando preferencias - ID de impresora guardada: $savedPrinterId, Posición: $currentPosition")

        if (currentPosition != -1) {
            spinnerImpresora.setSelection(currentPosition)
        } else {
            Log.wtf("ComanderaSettings", "No se encontró la impresora guardada en la lista")
        }

        // For comandera 2 the key is "comandera2copias", and it defaults to 1 copy.
        val copias = prefs.getInt("comandera${numeroCommandera}copias", 1)
        editTextCopias.setText(copias.toString())
        Log.wtf("ComanderaSettings", "Copias cargadas: $copias")
    }

    private fun savePreferences() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())

        val editor = prefs.edit()
        val selectedPosition = spinnerImpresora.selectedItemPosition

        Log.wtf("ComanderaSettings", "Índice de impresora seleccionado: $selectedPosition")

        // selectedItemPosition is -1 when nothing is selected. The bounds check then saves the
        // same id as "ninguna".
        val selectedPrinterId = if (selectedPosition >= 0 && selectedPosition < impresorasId.size) {
            impresorasId[selectedPosition]
        } else {
            "" // Si no hay selección válida, guardamos un string vacío
        }
        Log.wtf("ComanderaSettings", "ID de impresora seleccionada: $selectedPrinterId")
        editor.putString("comandera$numeroCommandera", selectedPrinterId)

        // Blank or non-numeric text becomes 1. For example, "abc" gives 1 and "3" gives 3.
        val copias = editTextCopias.text.toString().toIntOrNull() ?: 1
        Log.wtf("ComanderaSettings", "Número de copias: $copias")
        editor.putInt("comandera${numeroCommandera}copias", copias)

        // commit writes synchronously and returns whether it succeeded, which lets the result be
        // logged before the listener runs.
        val saveResult = editor.commit()
        if (saveResult) {
            if (selectedPrinterId.isEmpty()) {
                Log.wtf("ComanderaSettings", "Comandera $numeroCommandera desasignada exitosamente")
            } else {
                Log.wtf("ComanderaSettings", "Preferencias guardadas exitosamente para comandera $numeroCommandera - Impresora: $selectedPrinterId, Copias: $copias")
            }
        } else {
            Log.wtf("ComanderaSettings", "Error al guardar las preferencias para comandera $numeroCommandera")
        }

        // Verificar que se guardó correctamente
        val savedPrinterId = prefs.getString("comandera$numeroCommandera", "")
        // The -1 default makes a missing copies entry stand out in the log, because 1 is a real
        // value.
        val savedCopias = prefs.getInt("comandera${numeroCommandera}copias", -1)
        Log.wtf(
            "ComanderaSettings",
            "Verificación después de guardar - ID Impresora: $savedPrinterId, Copias: $savedCopias"
        )
    }

    private fun hideKeyboardWithDelay() {
        Handler(Looper.getMainLooper()).postDelayed({
            hideKeyboard()
        }, 500) // 500ms de retraso
    }
    private fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        dialog?.window?.decorView?.windowToken?.let { imm.hideSoftInputFromWindow(it, 0) }
        Log.wtf("ComanderaSettings", "Teclado ocultado")
    }


    /**
     * Both lists are cleared first, so calling this again does not duplicate entries. Printers
     * with an empty id are skipped. For example, printers A (id "p1") and B (empty id) give names
     * [ninguna, A] and ids ["", "p1"].
     */
    private fun getListaImpresoras() {
        impresoras.clear()
        impresorasId.clear()
        val ninguna = getString(R.string.ninguna)
        impresoras.add(ninguna)
        impresorasId.add("")
        for (impresora in LocalPOS.getLocalPOS().impresoras) {
            if (impresora.id.isNotEmpty()) {
                impresoras.add(impresora.sNombre)
                impresorasId.add(impresora.id)
                Log.wtf("ComanderaSettings", "Impresora añadida: Nombre=${impresora.sNombre}, ID=${impresora.id}")
            } else {
                Log.wtf("ComanderaSettings", "Impresora ignorada (ID vacío): Nombre=${impresora.sNombre}")
            }
        }
        Log.wtf("ComanderaSettings", "Lista de impresoras cargada: ${impresoras.size} impresoras")
        Log.wtf("ComanderaSettings", "Nombres de impresoras: ${impresoras.joinToString()}")
        Log.wtf("ComanderaSettings", "IDs de impresoras: ${impresorasId.joinToString()}")
    }



    /**
     * This only logs and then delegates. The listener calls come from the buttons, not from here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        Log.wtf("ComanderaSettings", "Diálogo cerrado para comandera $numeroCommandera")
        super.onDismiss(dialog)
    }
}
