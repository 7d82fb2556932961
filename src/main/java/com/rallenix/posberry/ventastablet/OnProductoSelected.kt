package com.rallenix.posberry.ventastablet

import android.util.Log
import com.rallenix.posberry.data.Productos
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Callback cuando el usuario selecciona un producto desde el autocompletado.
 *
 * Optimizado con Coroutines para no bloquear el hilo de UI:
 * - agregarItem se ejecuta en Dispatchers.IO
 * - notifyDataSetChanged en Dispatchers.Main (actualización de UI)
 *
 * @param productos El producto seleccionado
 * @param busqueda Lo que el usuario escribió en el buscador (para parsear cantidad)
 */
suspend fun VentasTabletActivity.onProductoSelected(productos: Productos, busqueda: String) {
    // === PARSEAR CANTIDAD DEL BUSCADOR ===
    val unidadMedida = productos.stipoproducto ?: ""
    // The quantity and requested price come from the search text. A null stipoproducto is parsed
    // as an empty unit.
    val (cantidad, precioSolicitado) = parsearCantidadDesdeBuscador(busqueda, unidadMedida)

    // === MIDIENDO PERFORMANCE ===
    val timeStart = System.currentTimeMillis()

    // === OPERACIONES EN CORRUTINA (fuera del hilo de UI) ===
    // agregarItem se ejecuta en Dispatchers.IO para no bloquear la UI.
    withContext(Dispatchers.IO) {
        // This runs off the UI thread, so agregarItem must not touch views.
        agregarItem(productos, null, cantidad, precioSolicitado, null, false, false)
    }

    // The measured time covers only agregarItem.
    val timeEnd = System.currentTimeMillis()
    Log.d("PERFORMANCE", "onProductoSelected: Tiempo agregarItem (asíncrono): ${timeEnd - timeStart}ms")

    // === ACTUALIZAR UI (en hilo principal) ===
    withContext(Dispatchers.Main) {
        // Throws if adapterCard is null.
        adapterCard!!.notifyDataSetChanged()
    }
}
