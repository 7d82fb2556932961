/*
 * Confirmation callback: deletes the activity's printer only when it is passed true; false does
 * nothing.
 */
package com.rallenix.posberry.configuracion

class ConfiguracionNuevaImpresoraActivityDeleteIfConfirmed(private val activity: ConfiguracionNuevaImpresoraActivity) :
    (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            activity.deletePrinter()
        }
    }
}
