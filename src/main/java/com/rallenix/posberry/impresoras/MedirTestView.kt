package com.rallenix.posberry.impresoras

import android.util.Log
import android.view.View
import android.widget.LinearLayout

/**
 * Prepara el View en Main thread: Mide y Layout
 *
 * @return El View preparado, o null si su altura medida es 0
 */
suspend fun medirTestView(impresoras: Impresoras) : LinearLayout? {
    Log.d("Impresoras", "Preparando View en Main thread...")

    // MEDIR: Establecer tamaño del View
    val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(impresoras.viewWidth, View.MeasureSpec.EXACTLY)
    // UNSPECIFIED lets the measured height grow to fit all the content; only the width is fixed.
    val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    // This throws if testView was never assigned.
    impresoras.testView!!.measure(widthMeasureSpec, heightMeasureSpec)
    val finalHeight = impresoras.testView!!.measuredHeight

    Log.d("Impresoras", "View medido: ${impresoras.testView!!.measuredWidth}x$finalHeight")

    // A height of zero or less means there is nothing to render, so the caller gets null and
    // nothing is laid out.
    if (finalHeight <= 0) {
        Log.e("Impresoras", "ERROR: View tiene altura 0, no se puede imprimir")
        return null
    }

    // LAYOUT: Aplicar dimensiones
    impresoras.testView!!.layout(0, 0, impresoras.viewWidth, finalHeight)

    return impresoras.testView
}
