/*
 * Only logs a warning when the dialog countdown ends; nothing else happens.
 */
package com.rallenix.posberry

import android.util.Log

private object CountdownEndedAction : () -> Unit {
    override fun invoke() {
        Log.w("KioscoScannerProductos", "⏰ Countdown del diálogo terminó")
    }
}
