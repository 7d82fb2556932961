package com.rallenix.posberry.recibos

import com.rallenix.posberry.Globales

/**
 * Throws IllegalStateException if the fragment is not attached to an activity. Differs from
 * imprimirPdfCompartir only by passing false.
 */
suspend fun DetalleReciboFragment.imprimirPdfSinCompartir(){
    Globales.generateAndSharePDF(requireActivity(), idVenta, false)
}
