package com.rallenix.posberry.configuracion

import com.rallenix.posberry.R

/**
 * Actualiza el feedback visual mientras se conecta a la impresora.
 */
internal class TestWifiPrinterConectando(
    private val activity: ConfiguracionNuevaImpresoraActivity
) {
    /**
     * Only relabels the test button; its enabled state is left untouched.
     */
    fun run() {
        activity.binding.buttonProbar.text = activity.getString(R.string.label_conectando)
    }
}
