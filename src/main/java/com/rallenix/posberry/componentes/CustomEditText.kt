/*
 * A compound input view that inflates custom_edittext, which holds a TextInputLayout, its
 * TextInputEditText and a ButtonSound. The button shows or hides the soft keyboard for the field.
 * The hint and start icon are read from XML attributes at construction. Watchers must be added
 * through addTextChangedListener here, because setText with notify false detaches and re-attaches
 * only the watchers recorded in textWatchers. Watchers added straight to the inner field would
 * still fire.
 */
package com.rallenix.posberry.componentes

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.rallenix.posberry.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class CustomEditText(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    private val textInputLayout: TextInputLayout
    private val editText: TextInputEditText
    /**
     * Holds every watcher added through this view, so a silent setText can detach and restore
     * them.
     */
    private val textWatchers = mutableListOf<TextWatcher>()

    init {
        // With attachToRoot true, this RelativeLayout becomes the parent, so the findViewById
        // calls below can find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.custom_edittext, this, true)

        editText = findViewById(R.id.customEditText)
        textInputLayout = findViewById(R.id.tilCustomEditText)

        findViewById<ButtonSound>(R.id.customButton).setOnClickListener {
            toggleKeyboard()
        }

        val attributes: TypedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CustomEditText, 0, 0
        )
        try {
            // Índice 0: hint, índice 1: icono de inicio
            val hint = attributes.getString(0)
            // TypedArray.getDrawable returns null when the attribute is absent, which leaves the
            // layout with no start icon.
            val startIcon = attributes.getDrawable(1)
            setHint(hint)
            setStartIconDrawable(startIcon)
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            attributes.recycle()
        }
    }
    val text: Editable?
        get() = editText.text

    fun setText(value: Editable?) {
        editText.setText(value)
    }

    /**
     * With notify true, the text is replaced normally and watchers fire. With false, all recorded
     * watchers are removed, the text is set while keeping cursor state, and the watchers are
     * re-added, so none of them sees this change.
     */
    fun setText(text: CharSequence?, notify: Boolean = true) {
        if(notify) {
            editText.setText(text, TextView.BufferType.EDITABLE)
        } else {
            textWatchers.forEach { editText.removeTextChangedListener(it) }
            editText.setTextKeepState(text)
            textWatchers.forEach { editText.addTextChangedListener(it) }
        }
    }

    private fun setHint(hint: CharSequence?) {
        textInputLayout.hint = hint
    }

    private fun setStartIconDrawable(drawable: Drawable?) {
        textInputLayout.startIconDrawable = drawable
    }

    private fun toggleKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // If the input method is active for the field, the keyboard is hidden and focus dropped.
        // Otherwise the field takes focus first, so showSoftInput has a focused view to target.
        if (imm.isActive(editText)) {
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
            editText.clearFocus()
        } else {
            editText.requestFocus()
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * The watcher is both recorded and attached, so setText with notify false can suppress it.
     */
    fun addTextChangedListener(textWatcher: TextWatcher) {
        textWatchers.add(textWatcher)
        editText.addTextChangedListener(textWatcher)
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        editText.setOnEditorActionListener(listener)
    }
}
