/*
 * Reports a failed card read by setting the error status and showing only the retry button in the
 * actions card, then clears the processing and detection flags.
 */
package com.rallenix.posberry.nfc

import android.view.View
import com.rallenix.posberry.nfc.NFCAdminToolsActivity.EstadoUI

internal suspend fun NFCAdminToolsActivity.diagnosticarTagCloverError() {
    actualizarEstado("Error leyendo tarjeta", EstadoUI.ERROR)
    binding.cardAcciones.visibility = View.VISIBLE
    binding.btnNuevaLectura.visibility = View.VISIBLE
    binding.btnNuevaLectura.text = "Reintentar"
    binding.btnRepararFirma.visibility = View.GONE
    binding.btnSyncCounter.visibility = View.GONE
    binding.btnRepararChecksum.visibility = View.GONE
    binding.btnRepararEmpresa.visibility = View.GONE
    binding.btnHistorial.visibility = View.GONE
    binding.btnFormatear.visibility = View.GONE
    // Detection stays off, and nothing here turns it back on.
    procesandoTag = false
    permitirDeteccion = false
}
