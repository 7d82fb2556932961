/*
 * Cancel callback: it only logs the dialog closing and leaves the view-model flags untouched.
 */
package com.rallenix.posberry.recibos

import android.util.Log

object CancelarOpcion : () -> Unit {
    override fun invoke() {
        Log.d("ReembolsarActivity", "Usuario cerró diálogo sin elegir - cancelando")
    }
}
