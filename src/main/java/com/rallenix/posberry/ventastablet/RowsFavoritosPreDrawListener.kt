package com.rallenix.posberry.ventastablet

import android.view.ViewTreeObserver
import android.widget.LinearLayout

/**
 * Implementación concreta de [android.view.ViewTreeObserver.OnPreDrawListener]
 * que inicializa las filas de favoritos, rubros y familias justo antes del
 * primer pintado del layout.
 *
 * Se auto-desregistra en la primera llamada a [onPreDraw] para no disparar
 * tareas redundantes en los frames siguientes.
 *
 * @param layoutAccesoRapido Vista contenedora de los favoritos en la UI.
 * @param activity Referencia a la actividad principal para poder llamar a
 *   [VentasTabletActivity.inicializarRowsFavoritosRubrosFamilias].
 */
class RowsFavoritosPreDrawListener(
    private val layoutAccesoRapido: LinearLayout,
    private val activity: VentasTabletActivity
) : ViewTreeObserver.OnPreDrawListener {

    /**
     * Se dispara una sola vez (gracias al auto-unregister), inicializa las filas
     * y deja que el dibujado continúe normalmente.
     */
    override fun onPreDraw(): Boolean {
        // Removed first, so later frames, including any the new rows cause, never reach this
        // listener again.
        layoutAccesoRapido.viewTreeObserver.removeOnPreDrawListener(this)
        activity.inicializarRowsFavoritosRubrosFamilias()
        // Returning true lets this frame draw; false would cancel it.
        return true
    }
}
