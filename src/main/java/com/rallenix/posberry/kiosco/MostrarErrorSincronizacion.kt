/*
 * Shows the generic sync-error message as a short toast on the activity each time it is invoked.
 */
package com.rallenix.posberry.kiosco

import android.widget.Toast
import com.rallenix.posberry.R

class MostrarErrorSincronizacion(private val activity: KioscoBienvenidaActivity) {
    operator fun invoke() {
        Toast.makeText(activity, R.string.sync_error_generic, Toast.LENGTH_SHORT).show()
    }
}
