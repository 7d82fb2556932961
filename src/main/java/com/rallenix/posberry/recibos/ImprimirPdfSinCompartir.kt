/*
 * Hands the sale id to Globales.generateAndSharePDF with the flag set to false; the fragment
 * version uses requireActivity, which throws if the fragment is detached.
 */
package com.rallenix.posberry.recibos

import com.rallenix.posberry.Globales

// Reciben la Activity como un parámetro explícito.

suspend fun imprimirPdfSinCompartir(activity: DetalleReciboActivity) {
    Globales.generateAndSharePDF(activity, activity.idVenta, false)
}

suspend fun DetalleReciboFragment.imprimirPdfSinCompartir(){
    Globales.generateAndSharePDF(requireActivity(), idVenta, false)
}
