/*
 * With kitchen_command set to true, clicking the comandera1 preference on
 * ConfiguracionImpresorasActivity opens a dialog. For the copies field and the printer spinner,
 * the test reads the view just before each field in the column that holds the copies field. Those
 * views must be TextViews reading Copias and Impresora.
 */
package com.rallenix.posberry.configuracion

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.rallenix.posberry.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The printers settings: print mode, ticket printer and the comanderas, each comandera edited in a dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h600dp-land-mdpi")
class ConfiguracionImpresorasActivityTest {
    @Test
    fun theComanderaDialogNamesItsCopiesAndPrinterRightAboveTheirFields() {
        // Committed before the activity is built, so the screen starts with the comanderas turned
        // on.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("kitchen_command", true).commit()
        Robolectric.buildActivity(ConfiguracionImpresorasActivity::class.java).setup().use { c ->
            val f = c.get().supportFragmentManager.findFragmentById(R.id.settings_container) as ConfiguracionImpresorasFragment
            f.findPreference<Preference>("comandera1")!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val d = ShadowDialog.getLatestDialog()
            val campos = listOf(d.findViewById<View>(R.id.editTextCopias), d.findViewById<View>(R.id.spinnerImpresora))
            val columna = campos[0].parent as ViewGroup
            // For each field the test takes the sibling at index minus one. If that sibling is not
            // a TextView, as? yields null and the comparison fails.
            assertEquals(listOf("Copias", "Impresora"), campos.map { (columna.getChildAt(columna.indexOfChild(it) - 1) as? TextView)?.text?.toString() })
        }
    }
}
