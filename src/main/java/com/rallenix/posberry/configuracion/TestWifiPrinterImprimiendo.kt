package com.rallenix.posberry.configuracion

import com.rallenix.posberry.R

/**
 * Muestra el estado de impresión en la UI.
 */
internal class TestWifiPrinterImprimiendo(
    private val activity: ConfiguracionNuevaImpresoraActivity
) {
    /**
     * Writes the same button label as TestWifiPrinterConectando, so whichever runs last wins.
     */
    fun run() {
        activity.binding.buttonProbar.text = activity.getString(R.string.label_imprimiendo)
    }
}
