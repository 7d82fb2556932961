package com.rallenix.posberry.kiosco

import android.util.Log

/**
 * Re-filtra las familias del kiosco según el catálogo actual.
 * Descarta familias sin productos con precio y actualiza el adapter solo si queda alguna.
 */
internal suspend fun KioscoFamiliasActivity.refiltrarFamilias() {
    // A null value means the list has not been loaded yet, so nothing is filtered and the adapter
    // stays as it is.
    val familiasActuales = familiasViewModel.familiasConProductosKiosco.value
    if (familiasActuales != null) {
        val familiasFiltradas = familiasActuales.filter { familia ->
            familiaTieneProductosConPrecio(familia.id)
        }
        Log.d(
            "KioscoFamilias",
            "📋 Re-filtrado familias: ${familiasActuales.size} -> ${familiasFiltradas.size}"
        )
        // If no family is left, the adapter keeps its previous list instead of showing an empty
        // screen.
        if (familiasFiltradas.isNotEmpty()) {
            adapter.setFamilias(familiasFiltradas)
        }
    }
}
