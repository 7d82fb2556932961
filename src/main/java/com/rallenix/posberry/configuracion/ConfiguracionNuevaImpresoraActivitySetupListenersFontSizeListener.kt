/*
 * Seek bar listener that shows the chosen font size as text on every move and saves it to the
 * activity's printer only when the drag ends.
 */
package com.rallenix.posberry.configuracion

import android.widget.SeekBar

import com.rallenix.posberry.R

class ConfiguracionNuevaImpresoraActivitySetupListenersFontSizeListener(private val activity: ConfiguracionNuevaImpresoraActivity) :
    android.widget.SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean,
    ) {
        // Progress 0, 1 and 2 become small, medium and big; any other value shows the unknown
        // text.
        val size =
            when (progress) {
                0 -> activity.getString(R.string.Small)
                1 -> activity.getString(R.string.medium)
                2 -> activity.getString(R.string.big)
                else -> activity.getString(R.string.unknown)
            }
        activity.textViewSelectedSize.text = activity.getString(R.string.size_, size)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Skipped when impresora is null; a null seek bar falls back to 1, the medium step.
        activity.impresora?.setFontSize(seekBar?.progress ?: 1)
    }
}
