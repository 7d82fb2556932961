/*
 * Applies the activity's kiosk configuration and then sets up its banner, in that order.
 */
package com.rallenix.posberry.kiosco

class AplicarConfiguracionKiosco(private val activity: KioscoBienvenidaActivity) {
    fun invoke() {
        activity.aplicarConfiguracionKiosco()
        activity.configurarBanner()
    }
}
