/*
 * Adapter listener that forwards the chosen payment method's nombre to CobrarGenericoActivity for
 * selection.
 */
package com.rallenix.posberry.ventastablet

class MedioSelectedHandler(private val activity: CobrarGenericoActivity) : MediosDePagoListAdapter.MedioSelectedListener {
    override fun onMedioSelected(medio: MediosDePago) {
        activity.seleccionarMedioDePago(medio.nombre)
    }
}
