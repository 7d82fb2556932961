/*
 * Hands the sale id to Globales.generateAndSharePDF with the flag set to true, from either the
 * receipt activity or the fragment.
 */
package com.rallenix.posberry.recibos

import com.rallenix.posberry.Globales

suspend fun imprimirPdfCompartir(activity: DetalleReciboActivity) {
    Globales.generateAndSharePDF(activity, activity.idVenta, true)
}

suspend fun DetalleReciboFragment.imprimirPdfCompartir(){
    Globales.generateAndSharePDF(requireActivity(), idVenta, true)
}
