package com.rallenix.posberry

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays out the page that holds [lista] (its ancestor with the id [idPagina]) as a screen that ends 100 px below the
 * top of the list, where the page scrolls to the rest of its lines; returns how many lines the list then lays out.
 */
internal fun lineasEnPaginaCorta(lista: RecyclerView, idPagina: Int): Int {
    var arriba = 0
    var v: View = lista
    while (v.id != idPagina) { arriba += v.top; v = v.parent as View }
    v.measure(View.MeasureSpec.makeMeasureSpec(v.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(arriba + 100, View.MeasureSpec.EXACTLY))
    v.layout(v.left, v.top, v.right, v.top + arriba + 100)
    return lista.childCount
}
