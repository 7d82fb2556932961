/*
 * Fills the history card from the totals and the movement page passed in, plus two values read
 * from the activity: historialTotalMovimientos and historialExpandido. The caller must set the
 * total first, because the discrepancy banner, the range counter and every button depend on it.
 * The code shows the totals and the discrepancy banner. It then shows either the empty state or
 * the list, with the expand or collapse button and page buttons only when expanded.
 */
package com.rallenix.posberry.nfc

import android.view.View
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Movcaja

/**
 * Actualiza la vista del historial con los datos cargados.
 *
 * Modo normal: colapsado, sin paginación.
 * Modo expandido: con paginación.
 */
internal fun StandardCashlessActivity.actualizarVistaHistorial(
    totalCargas: Double,
    totalConsumos: Double,
    netoLocal: Double,
    hayDiscrepancia: Boolean,
    saldoActual: Double,
    movimientos: List<Movcaja>,
    paginaActual: Int,
    offset: Int,
    tamanoPagina: Int
) {
    cardHistorial?.visibility = View.VISIBLE

    // Resumen de totales
    tvTotalCargas?.text = "+${formatearSaldo(totalCargas)}"
    tvTotalConsumos?.text = "-${formatearSaldo(totalConsumos)}"
    tvNetoLocal?.text = formatearSaldo(netoLocal)

    // Alerta de discrepancia
    if (hayDiscrepancia && historialTotalMovimientos > 0) {
        layoutDiscrepancia?.visibility = View.VISIBLE
        // The difference is what the balance holds beyond local movements: saldoActual 50 and
        // netoLocal 30 give 20, shown as "Hay +20…". Zero or negative values take the second
        // branch, which adds no sign of its own.
        val diferencia = saldoActual - netoLocal
        val textoDiscrepancia = if (diferencia > 0) {
            "Hay +${formatearSaldo(diferencia)} de otros equipos"
        } else {
            "Hay ${formatearSaldo(diferencia)} de otros equipos"
        }
        tvDiscrepancia?.text = textoDiscrepancia
    } else {
        layoutDiscrepancia?.visibility = View.GONE
    }

    // Lista de movimientos
    if (movimientos.isEmpty() && paginaActual == 0) {
        rvHistorial?.visibility = View.GONE
        tvSinMovimientos?.visibility = View.VISIBLE
        tvContadorMovimientos?.text = "0 mov."
        btnVerMas?.visibility = View.GONE
        layoutPaginacion?.visibility = View.GONE
        btnHistorialAnterior?.visibility = View.GONE
        btnHistorialSiguiente?.visibility = View.GONE
    } else {
        rvHistorial?.visibility = View.VISIBLE
        tvSinMovimientos?.visibility = View.GONE
        historialAdapter?.setMovimientos(movimientos)

        val desde = offset + 1
        // Clamped to the total: offset 20, 5 items and total 25 give "21-25 de 25".
        val hasta = minOf(offset + movimientos.size, historialTotalMovimientos)
        tvContadorMovimientos?.text = "$desde-$hasta de $historialTotalMovimientos"

        // Botón Ver más / Colapsar
        if (historialTotalMovimientos > HISTORIAL_COLLAPSED_SIZE) {
            btnVerMas?.visibility = View.VISIBLE
            if (historialExpandido) {
                btnVerMas?.text = "Colapsar"
                btnVerMas?.setIconResource(R.drawable.ic_expand_less)
            } else {
                // Counts everything beyond the collapsed size, not only the next page.
                val restantes = historialTotalMovimientos - HISTORIAL_COLLAPSED_SIZE
                btnVerMas?.text = "Ver más ($restantes)"
                btnVerMas?.setIconResource(R.drawable.ic_expand_more)
            }
        } else {
            btnVerMas?.visibility = View.GONE
        }

        // Paginación (solo en modo expandido)
        if (historialExpandido) {
            layoutPaginacion?.visibility = View.VISIBLE
            val hayAnterior = paginaActual > 0
            // Uses the page size, not the items received: offset 20, page 10 and total 25 give 30
            // < 25, so "next" is hidden.
            val haySiguiente = offset + tamanoPagina < historialTotalMovimientos

            btnHistorialAnterior?.visibility = if (hayAnterior) View.VISIBLE else View.GONE
            btnHistorialSiguiente?.visibility = if (haySiguiente) View.VISIBLE else View.GONE
        } else {
            // In collapsed mode, all paging controls stay hidden whatever the page.
            layoutPaginacion?.visibility = View.GONE
            btnHistorialAnterior?.visibility = View.GONE
            btnHistorialSiguiente?.visibility = View.GONE
        }
    }
}
