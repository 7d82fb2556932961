/*
 * Seek bar listener with the same behavior as the setup-listeners one: progress 0 to 2 becomes
 * small, medium or big in the size label, and anything else shows unknown.
 */
package com.rallenix.posberry.configuracion

import android.widget.SeekBar

import com.rallenix.posberry.R

class ConfiguracionNuevaImpresoraActivitySetupSeekBarFontSizeListener(private val activity: ConfiguracionNuevaImpresoraActivity) :
    android.widget.SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean,
    ) {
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
        // The printer is written only on release, so intermediate positions never reach it; a null
        // printer skips the write.
        activity.impresora?.setFontSize(seekBar?.progress ?: 1)
    }
}
