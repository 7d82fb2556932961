/*
 * Lets the user pick the app language from a dropdown and, on save, applies that locale, stores it
 * and restarts the app. onCreate binds the views, fills the dropdown from language_array and then
 * preselects the stored language. A pick in the dropdown only updates selectedLanguageCode. The
 * save button applies the code, writes it under the "LANGUAGE" preference and then calls
 * restartAppSimple.
 */
package com.rallenix.posberry.configuracion

import android.os.Bundle
import android.content.SharedPreferences
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView

import androidx.core.content.edit
import androidx.preference.PreferenceManager

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.restartAppSimple
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

import java.util.Locale

class ConfiguracionLenguajeActivity : BaseActivity() {
    private lateinit var topAppBar: MaterialToolbar
    private lateinit var languageInputLayout: TextInputLayout
    private lateinit var languageAutoCompleteTextView: AutoCompleteTextView
    private lateinit var btnGuardar: MaterialButton
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Code that will be applied on save. loadSavedLanguage always fills it, so saving works even
     * if the user never picks a new entry.
     */
    private var selectedLanguageCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_configuracion_lenguaje)

        topAppBar = findViewById(R.id.topAppBar)
        languageInputLayout = findViewById(R.id.languageInputLayout)
        languageAutoCompleteTextView = findViewById(R.id.languageAutoCompleteTextView)
        btnGuardar = findViewById(R.id.btnGuardar)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }
        
        // Configurar el selector de idioma
        setupLanguageSelector()
        
        // Cargar idioma guardado
        loadSavedLanguage()
        
        // Configurar botón guardar
        btnGuardar.setOnClickListener {
            // The check skips the apply, store and restart steps if no code was set.
            if (selectedLanguageCode.isNotEmpty()) {
                // The locale is set and stored before the restart, so the restarted app can find
                // the new value.
                changeLanguage(selectedLanguageCode)
                guardarPreferencias(selectedLanguageCode)
                restartAppSimple()
            }
        }

        hideSystemUI()
    }
    
    private fun setupLanguageSelector() {
        val languages = resources.getStringArray(R.array.language_array)
        val adapter = ArrayAdapter(this, R.layout.dropdown_menu_popup_item, languages)
        languageAutoCompleteTextView.setAdapter(adapter)
        
        // Positions must follow the order of language_array: 0 is "en", 1 is "es", 2 is "pt". Any
        // further entry falls back to "en".
        languageAutoCompleteTextView.setOnItemClickListener { _, _, position, _ ->
            selectedLanguageCode = when (position) {
                0 -> "en"
                1 -> "es"
                2 -> "pt"
                else -> "en"
            }
        }
    }
    
    private fun changeLanguage(languageCode: String) {
        // Sets the process default locale and updates this activity's resource configuration in
        // place. Other activities only pick it up after the restart.
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        val config = resources.configuration
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }
    
    private fun guardarPreferencias(languageCode: String) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        prefs.edit {
            putString("LANGUAGE", languageCode)
        }
    }
    
    private fun loadSavedLanguage() {
        // If the key is absent, "es" is used, so on a first visit the second array entry (index 1)
        // is shown.
        val savedLanguage = sharedPreferences.getString("LANGUAGE", "es") ?: "es"
        selectedLanguageCode = savedLanguage
        
        // Establecer el texto en el AutoCompleteTextView
        val languages = resources.getStringArray(R.array.language_array)
        // An unknown stored code shows entry 0, but selectedLanguageCode keeps the unknown code.
        val position = when (savedLanguage) {
            "en" -> 0
            "es" -> 1
            "pt" -> 2
            else -> 0
        }
        // Passing false sets the text without filtering the adapter, so the dropdown still lists
        // every language.
        languageAutoCompleteTextView.setText(languages[position], false)
    }
}
