package com.rallenix.posberry.recibos

import com.rallenix.posberry.Globales

// Reciben la Activity como un parámetro explícito.

suspend fun imprimirPdfSinCompartir(activity: DetalleReciboActivity) {
    // Same call as imprimirPdfCompartir, except the last argument is false.
    Globales.generateAndSharePDF(activity, activity.idVenta, false)
}
