/*
 * An edit field that takes one key press at a time instead of text. Each key down that is neither
 * a navigation key nor a bare modifier is logged, and its KeyEvent, modifiers included, is passed
 * to the callback set through setOnKeyCallback. Back, Home and Menu keep the default handling on
 * both press and release. Every other key event is consumed, so nothing is ever typed into the
 * field.
 */
package com.rallenix.posberry.keybinding

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText
import com.rallenix.posberry.R

class KeyCaptureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {
    /**
     * Stays null until setOnKeyCallback is called; keys are then still consumed, but nothing is
     * notified.
     */
    private var onKeyCallback: ((KeyEvent) -> Unit)? = null
    /**
     * True only while the callback runs, so a key down sent to this view from inside the callback
     * is swallowed rather than forwarded a second time.
     */
    private var isProcessingKey = false

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        isClickable = true
        hint = "Haga click aquí y presione una tecla..."

        // Ajustar el estilo
        setPadding(
            resources.getDimensionPixelSize(R.dimen.padding_normal),
            resources.getDimensionPixelSize(R.dimen.padding_normal),
            resources.getDimensionPixelSize(R.dimen.padding_normal),
            resources.getDimensionPixelSize(R.dimen.padding_normal)
        )

        // Ocultar el teclado virtual cuando se hace focus
        inputType = InputType.TYPE_NULL
        setShowSoftInputOnFocus(false)
    }

    fun setOnKeyCallback(callback: (KeyEvent) -> Unit) {
        onKeyCallback = callback
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event == null) return super.onKeyDown(keyCode, event)

        when (keyCode) {
            KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_HOME,
            KeyEvent.KEYCODE_MENU -> {
                return super.onKeyDown(keyCode, event)
            }

            // Las teclas modificadoras solas se consumen sin notificar
            KeyEvent.KEYCODE_CTRL_LEFT,
            KeyEvent.KEYCODE_CTRL_RIGHT,
            KeyEvent.KEYCODE_ALT_LEFT,
            KeyEvent.KEYCODE_ALT_RIGHT,
            KeyEvent.KEYCODE_SHIFT_LEFT,
            KeyEvent.KEYCODE_SHIFT_RIGHT -> {
                // Returning true swallows a bare modifier, but its state still arrives on the next
                // key's event, so Alt+O gives one callback with KEYCODE_O and isAltPressed true.
                return true
            }

            else -> {
                if (!isProcessingKey) {
                    isProcessingKey = true
                    Log.d(
                        "KeyCaptureView", """
                        |Tecla detectada:
                        |Código: $keyCode
                        |Nombre: ${KeyEvent.keyCodeToString(keyCode)}
                        |Shift: ${event.isShiftPressed}
                        |Ctrl: ${event.isCtrlPressed}
                        |Alt: ${event.isAltPressed}
                    """.trimMargin()
                    )

                    onKeyCallback?.invoke(event)
                    isProcessingKey = false
                }
                return true
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Navigation key releases keep their default handling; every other release is consumed,
        // so none reach the default text handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME ||
            keyCode == KeyEvent.KEYCODE_MENU
        ) return super.onKeyUp(keyCode, event)
        return true
    }
}
