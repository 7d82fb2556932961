/*
 * Builds the scale-barcode settings screen in code instead of from XML. It holds five preferences:
 * start code, whether the code carries amount or quantity, digit layout, sum code and decimals.
 * PreferenceFragmentCompat saves each one as a string under its key. When the fragment attaches to
 * an activity, it also hides the system bars, but only if LocalPOS reports admin mode or
 * full-screen mode.
 */
package com.rallenix.posberry.configuracion

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import androidx.core.content.ContextCompat
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R

class ConfiguracionBalanzaFragment: PreferenceFragmentCompat() {

    private val localPOS = LocalPOS.getLocalPOS()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = preferenceManager.context
        val screen = preferenceManager.createPreferenceScreen(context)
        // This preference is never added to the screen. It only loads the barcode drawable once so
        // the five preferences can share it.
        val iconPreference = Preference(context).apply {
            icon = ContextCompat.getDrawable(context,R.drawable.ic_barcode)
        }
        // There is no default value, so this stays unset until the user types a start code.
        val inicioCodPreference =
            EditTextPreference(context).apply {
                key = "inicio_cod_barras"
                title = getString(R.string.settings_scale_initial_code)
                icon = iconPreference.icon
                dialogTitle = getString(R.string.settings_scale_initial_code)
            }
        val codigoContienePreference = ListPreference(context).apply {
            key = "codigo_contiene"
            title = getString(R.string.settings_scale_code_contains)
            entries = arrayOf("Importe", "Cantidad")
            // ListPreference stores the selected entryValue string: "0" for Importe and "1" for
            // Cantidad. Readers must compare or parse strings.
            entryValues = arrayOf("0", "1")
            icon = iconPreference.icon

        }
        // Each layout splits the same 12 digits into start, PLU and amount/weight. Layout 1 is
        // 2+5+5 and layout 4 is 1+4+7. Only the number "1" to "6" is stored.
        val codigoFormatoPreference = ListPreference(context).apply {
            key = "codigo_formato"
            title = getString(R.string.settings_scale_code_format)
            entries = arrayOf(
                "1(2 de inicio|5PLU|5 Imp/Peso)",
                "2(2 de inicio|4PLU|6 Imp/Peso)",
                "3(1 de inicio|5PLU|6 Imp/Peso)",
                "4(1 de inicio|4 PLU|7 Imp/Peso)",
                "5(2 de inicio|3 PLU|7 Imp/Peso)",
                "6(1 de inicio|6 PLU|5 Imp/Peso)"
            )
            entryValues = arrayOf("1", "2", "3", "4", "5", "6")
            icon = iconPreference.icon
        }
        val codigoDeSumaPreference =  EditTextPreference(context).apply {
            key = "codigo_de_suma"
            title = getString(R.string.settings_sum_code)
            icon = iconPreference.icon
            dialogTitle = getString(R.string.settings_sum_code)
            // setDefaultValue is written only when the key has no value yet, so a number the user
            // saved earlier is never overwritten. It is stored as the string "99998".
            setDefaultValue("99998")
        }
        val codigoDecimalesPreference =  EditTextPreference(context).apply {
            key = "codigo_decimales"
            title = getString(R.string.settings_decimals)
            icon = iconPreference.icon
            dialogTitle = getString(R.string.settings_decimals)
            setDefaultValue("2")
        }

        // The order of addPreference sets the order shown on screen.
        screen.addPreference(inicioCodPreference)
        screen.addPreference(codigoContienePreference)
        screen.addPreference(codigoFormatoPreference)
        screen.addPreference(codigoDeSumaPreference)
        screen.addPreference(codigoDecimalesPreference)
        preferenceScreen = screen

    }

    private fun hideSystemUI(hostActivity: Activity) {
        // The bars are hidden only when admin mode or full-screen mode is on. Otherwise the window
        // is left as it is.
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta){
            val decorView = hostActivity.window.decorView
            // The LAYOUT flags put the content behind the bars. The HIDE and FULLSCREEN flags
            // remove the navigation and status bars. IMMERSIVE_STICKY hides them again after the
            // user swipes them in.
            val visibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  //like NoTitleBar
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION  //hiding navigation
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  //actual hide
                    or View.SYSTEM_UI_FLAG_FULLSCREEN  //to hide status bar like FullScreen
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) //Optional -> will hide when you come back.
            decorView.systemUiVisibility = visibility
            // Reporting zero system insets stops views from adding padding for the bars that were
            // just hidden. The !! throws if the framework passes null insets.
            decorView.setOnApplyWindowInsetsListener { v: View?, insets: WindowInsets? ->
                insets!!.replaceSystemWindowInsets(0, 0, 0, 0)
            }

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs each time the fragment attaches. A context that is not an Activity has no
        // window to change, so it is skipped.
        if (context is Activity) {
            hideSystemUI(context)
        }
    }
}
