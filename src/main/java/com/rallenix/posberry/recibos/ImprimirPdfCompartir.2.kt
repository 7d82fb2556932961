package com.rallenix.posberry.recibos

import com.rallenix.posberry.Globales

/**
 * Throws IllegalStateException if the fragment is not attached to an activity. Differs from
 * imprimirPdfSinCompartir only by passing true.
 */
suspend fun DetalleReciboFragment.imprimirPdfCompartir(){
    Globales.generateAndSharePDF(requireActivity(), idVenta, true)
}
