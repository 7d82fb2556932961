/*
 * Shows a long toast with the successful test-print message, using the activity as context, so it
 * must run on a thread with a Looper.
 */
package com.rallenix.posberry.configuracion

import android.widget.Toast
import com.rallenix.posberry.R

class DirectPrintingSuccessToast constructor(val activity :ConfiguracionNuevaImpresoraActivity){
    operator fun invoke(){
          Toast.makeText(
            activity,
            activity.getString(R.string.label_prueba_impresion_exitosa),
            Toast.LENGTH_LONG
        ).show()
    }
}
