/*
 * Reloads preferences on resume and then rebuilds the UI that depends on them. cargarPreferencias
 * runs first, so the font scale, favorites, printers, search lists and sale mode all read the
 * fresh values.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log
import androidx.lifecycle.Lifecycle

internal fun VentasTabletActivity.onResumeRefresh() {
    cargarPreferencias()
    adapter.refreshFontScale()
    inicializarFavoritosRubrosFamilias()
    inicializarImpresorasyBalanzas() // Inicializar impresoras y balanzas con preferencias actualizadas
    inicializarBuscadorProductos() // Reinicializar listas del buscador
    updateSaleMode() // Actualizar UI de preventa/venta

    // Restarts the periodic text and clock runnables on their handlers.
    updateTextHandler.post(updateTextRunnable)
    updateClockHandler.post(updateClockRunnable)

    // The keyboard height provider resumes only when the lifecycle already reports RESUMED, and a
    // null provider is skipped.
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        keyboardHeightProvider?.onResume()
    }

    Log.d("VentasTabletActivity", "🔄 Actualizando visibilidad de mesas y lista de precios en UI...")
    actualizarVisibilidadMesas()
    actualizarVisibilidadBarraDeMesas()
    actualizarVisibilidadListaPrecios()
    Log.d("VentasTabletActivity", "🔄 Actualizando barra de mesas...")
    actualizarBarraDeMesas()
}
