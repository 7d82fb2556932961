/*
 * Lets the user pick a printer and a copy count for one numbered comandera and stores both in the
 * default shared preferences. onCreate reads the comandera number from the intent. setupSpinner
 * then fills the parallel impresoras and impresorasId lists from LocalPOS, and only after that
 * does loadPreferences map the stored id back to a spinner position. The save button writes the
 * selected id and the copy count, then closes the activity. Spinner position i matches index i in
 * impresorasId, and both loading and saving rely on that.
 */
package com.rallenix.posberry.configuracion

import android.os.Bundle
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R

class ComanderaSettingsActivity : BaseActivity() {
    private lateinit var spinnerImpresora: Spinner
    /**
     * Display names for the spinner: index 0 is the "ninguna" entry, followed by the printers in
     * LocalPOS order.
     */
    var impresoras: MutableList<String> = mutableListOf()
    /**
     * Printer ids kept index-aligned with impresoras; index 0 holds the id paired with the
     * "ninguna" entry.
     */
    var impresorasId: MutableList<String> = mutableListOf()
    private lateinit var editTextCopias: EditText
    private lateinit var buttonGuardar: Button
    private var numeroCommandera: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.wtf("ComanderaSettings", "=== onCreate de ComanderaSettingsActivity ===")
        setContentView(R.layout.activity_comandera_settings)
        
        // Obtener el número de comandera del intent
        numeroCommandera = intent.getIntExtra("numeroCommandera", 1)
        Log.d("ComanderaSettings", "Número de comandera: $numeroCommandera")
        
        // Inicializar vistas
        spinnerImpresora = findViewById(R.id.spinnerImpresora)
        editTextCopias = findViewById(R.id.editTextCopias)
        buttonGuardar = findViewById(R.id.buttonGuardar)
        
        // The spinner must be filled before loadPreferences runs, because otherwise impresorasId
        // is empty and the saved printer can never be found.
        setupSpinner()
        loadPreferences()
        
        buttonGuardar.setOnClickListener {
            savePreferences()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.wtf("ComanderaSettings", "=== onResume de ComanderaSettingsActivity ===")
    }

    private fun setupSpinner() {
        getListaImpresoras()

        // Crear adaptador con la lista de impresoras
        val adapter = ArrayAdapter<String>(
            this,
            android.R.layout.simple_spinner_item,
            impresoras
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerImpresora.adapter = adapter
        
        Log.d("ComanderaSettings", "Spinner configurado con ${impresoras.size} impresoras")
    }
    
    private fun loadPreferences() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        
        // Cargar impresora
        val impresoraId = prefs.getString("comandera${numeroCommandera}", "")
        Log.d("ComanderaSettings", "Cargando preferencias - ID de impresora guardada: $impresoraId")
        // For comandera 2 the key is "comandera2". An id that is not among the current printers
        // leaves the spinner on its default first position.
        val impresoraPosicion = impresorasId.indexOf(impresoraId)
        if (impresoraPosicion != -1) {
            spinnerImpresora.setSelection(impresoraPosicion)
            Log.d("ComanderaSettings", "Impresora seleccionada en posición: $impresoraPosicion")
        } else {
            Log.w("ComanderaSettings", "No se encontró la impresora guardada en la lista")
        }
        
        // Cargar cantidad de copias
        val copias = prefs.getInt("comandera${numeroCommandera}copias", 1)
        // For comandera 2 the copy count comes from "comandera2copias" and defaults to 1.
        editTextCopias.setText(copias.toString())
        Log.d("ComanderaSettings", "Copias cargadas: $copias")
    }

    private fun savePreferences() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val editor = prefs.edit()
        
        // Guardar impresora
        val impresoraPosicion = spinnerImpresora.selectedItemPosition
        // Reads the id from the parallel list at the spinner position; position 0 stores the id
        // paired with "ninguna".
        val impresoraId = impresorasId[impresoraPosicion]
        editor.putString("comandera${numeroCommandera}", impresoraId)
        Log.d("ComanderaSettings", "Guardando ID de impresora: $impresoraId para comandera$numeroCommandera")
        
        // Guardar cantidad de copias
        val copias = editTextCopias.text.toString().toIntOrNull() ?: 1
        editor.putInt("comandera${numeroCommandera}copias", copias)
        Log.d("ComanderaSettings", "Guardando número de copias: $copias para comandera$numeroCommandera")

        // commit writes synchronously and returns whether it succeeded, so the outcome is known
        // and logged before finish closes the activity.
        if (editor.commit()) {
            Log.d("ComanderaSettings", "Preferencias guardadas exitosamente")
        } else {
            Log.e("ComanderaSettings", "Error al guardar las preferencias")
        }
    }

    private fun getListaImpresoras() {
       // Clearing both lists first keeps them aligned and free of duplicates if this runs more
       // than once.
       impresoras.clear()
       impresorasId.clear()
        val nombre = getString(R.string.ninguna)
       impresoras.add(nombre)
       impresorasId.add("")

        for (i in 0..<LocalPOS.getLocalPOS().impresoras.size) {
           impresoras.add(LocalPOS.getLocalPOS().impresoras[i].sNombre)
           impresorasId.add(LocalPOS.getLocalPOS().impresoras[i].id)
        }

        Log.d("ComanderaSettings", "Lista de impresoras cargada: ${impresoras.size} impresoras")
    }

}
