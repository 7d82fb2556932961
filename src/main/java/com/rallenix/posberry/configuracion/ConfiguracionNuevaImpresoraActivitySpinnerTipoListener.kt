/*
 * Spinner listener for the type choice that reruns the activity's button show and hide logic on
 * each selection and ignores an empty selection.
 */
package com.rallenix.posberry.configuracion

class ConfiguracionNuevaImpresoraActivitySpinnerTipoListener(private val activity: ConfiguracionNuevaImpresoraActivity) :
    android.widget.AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: android.widget.AdapterView<*>?,
        view: android.view.View?,
        position: Int,
        id: Long,
    ) {
        activity.mostrarOcultarBotones()
    }

    override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {
    }
}
