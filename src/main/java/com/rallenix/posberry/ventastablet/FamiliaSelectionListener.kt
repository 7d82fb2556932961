package com.rallenix.posberry.ventastablet

class FamiliaSelectionListener(private val activity: VentasTabletActivity) : CategoryAdapter.FamiliaSeleccionadaListener {
    override fun onSelect(index: Int, id: String) {
        // Both the index and the id are stored before filtering, so filtroProductosPorFamilia uses
        // the new family.
        activity.familiaSeleccionada = index
        activity.familiaSeleccionadaStr = id
        activity.filtroProductosPorFamilia()
    }
}
