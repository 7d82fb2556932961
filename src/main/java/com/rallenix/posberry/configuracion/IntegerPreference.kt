/*
 * A dialog preference that stores one Int. The summary shows the current value, and the dialog
 * fragment prefills an EditText with it. On OK, the fragment parses the text, asks the change
 * listener, then persists the value and notifies. Text that fails to parse leaves the value
 * unchanged.
 */
package com.rallenix.posberry.configuracion

import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.preference.DialogPreference
import androidx.preference.PreferenceDialogFragmentCompat
import com.rallenix.posberry.R

class IntegerPreference(context: Context) : DialogPreference(context) {

    private var currentValue: Int = 0
    private var editText: EditText? = null

    init {
        // Usar R.layout para acceder al layout definido en el proyecto
        setDialogLayoutResource(R.layout.preference_integer_input)
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        // A default that is not an Int, such as the String "5", becomes 0 before getPersistedInt
        // uses it as the fallback.
        currentValue = getPersistedInt(defaultValue as? Int ?: 0)
    }

    override fun getSummary(): CharSequence? {
        return currentValue.toString()
    }

    class IntegerPreferenceDialogFragment : PreferenceDialogFragmentCompat() {

        override fun onBindDialogView(view: View) {
            super.onBindDialogView(view)

            val preference = preference as IntegerPreference
            val editText = view.findViewById<EditText>(R.id.editTextInteger)
            editText.setText(preference.currentValue.toString())
        }

        override fun onDialogClosed(positiveResult: Boolean) {
            if (positiveResult) {
                val preference = preference as IntegerPreference
                val editText = dialog?.findViewById<EditText>(R.id.editTextInteger)

                try {
                    // Blank text, spaced text or an out-of-range value such as "3000000000" throws
                    // NumberFormatException and is ignored. A missing EditText yields the text
                    // "null", which also fails to parse.
                    val value = editText?.text.toString().toInt()
                    if (preference.callChangeListener(value)) {
                        preference.currentValue = value
                        preference.persistInt(preference.currentValue)
                        // Lets the shown summary pick up the new currentValue.
                        preference.notifyChanged()
                    }
                } catch (e: NumberFormatException) {
                    // Entrada no válida: se ignora
                }
            }
        }
    }
}
