package com.rallenix.posberry.ventastablet

import android.widget.Toast
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.GuestTokenResponse
import com.rallenix.posberry.impresoras.Impresoras
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Genera e imprime el cupón llamador para una venta,
 * tomando los datos del documento de la venta hallada por idVenta en el DAO de ventas.
 */
internal suspend fun VentasTabletActivity.generarEImprimirLlamadorVenta(
    idVenta: String,
    impresoras: Impresoras,
    tokenResponse: GuestTokenResponse,
    mesa: Int
) {
    // If no sale matches idVenta, these stay null and the coupon prints without document data.
    var sTipoDoc: String? = null
    var iPV: Int? = null
    var iNumDoc: Int? = null
    ventasDao.traerVenta(idVenta)?.let { ventas ->
        sTipoDoc = ventas.idtipodoc
        iPV = ventas.idpv
        iNumDoc = ventas.idnumdoc
    }

    // Todo el bloque que interactúa con la UI se envuelve en un contexto principal
    withContext(Dispatchers.Main) {
        // A table number of 0 or less is passed as null, meaning no table.
        impresoras.imprimirCuponLlamador(tokenResponse.qrUrl, sTipoDoc, iPV, iNumDoc, if (mesa > 0) mesa else null)
        // Cleared after printing so the next coupon does not reuse this URL.
        LocalPOS.getLocalPOS().qrLlamadorURL = null
        Toast.makeText(this@generarEImprimirLlamadorVenta, "Llamador impreso correctamente", Toast.LENGTH_SHORT).show()
    }
}
