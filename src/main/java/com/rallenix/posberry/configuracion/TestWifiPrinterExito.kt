package com.rallenix.posberry.configuracion

import android.widget.Toast
import com.rallenix.posberry.R

/**
 * Muestra confirmación visual al completar la prueba de impresión.
 */
internal class TestWifiPrinterExito(
    private val activity: ConfiguracionNuevaImpresoraActivity
) {
    /**
     * Long toast only; the button label set by earlier steps stays unchanged.
     */
    fun run() {
        Toast.makeText(activity, activity.getString(R.string.label_prueba_impresion_exitosa), Toast.LENGTH_LONG).show()
    }
}
