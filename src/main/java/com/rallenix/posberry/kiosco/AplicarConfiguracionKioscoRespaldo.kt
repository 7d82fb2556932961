/*
 * Calls the activity's kiosk configuration step and then its banner setup, in that order, each
 * time it is invoked.
 */
package com.rallenix.posberry.kiosco

class AplicarConfiguracionKioscoRespaldo(private val activity: KioscoBienvenidaActivity) {
    fun invoke() {
        activity.aplicarConfiguracionKiosco()
        activity.configurarBanner()
    }
}
