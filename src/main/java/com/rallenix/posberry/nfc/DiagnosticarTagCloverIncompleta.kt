/*
 * Ends a Clover card diagnosis in one of two ways: an incomplete read shows an error with only a
 * retry button, and any other read shows the collected diagnostic. Both branches clear the
 * processing and detection flags.
 */
package com.rallenix.posberry.nfc

import android.util.Log
import android.view.View
import com.rallenix.posberry.nfc.NFCAdminToolsActivity.DiagnosticoTarjeta
import com.rallenix.posberry.nfc.NFCAdminToolsActivity.EstadoUI

internal suspend fun NFCAdminToolsActivity.diagnosticarTagCloverIncompleta(
    lecturaIncompleta: Boolean,
    diagnostico: DiagnosticoTarjeta
) {
    // When this is true, the diagnostico argument is not used.
    if (lecturaIncompleta) {
        Log.w("NFC-AdminTools", "Lectura incompleta detectada - pidiendo reintento manual")
        actualizarEstado("Lectura incompleta", EstadoUI.ERROR)
        binding.cardAcciones.visibility = View.VISIBLE
        binding.btnNuevaLectura.visibility = View.VISIBLE
        binding.btnNuevaLectura.text = "Reintentar"
        binding.btnRepararFirma.visibility = View.GONE
        binding.btnSyncCounter.visibility = View.GONE
        binding.btnRepararChecksum.visibility = View.GONE
        binding.btnRepararEmpresa.visibility = View.GONE
        binding.btnHistorial.visibility = View.GONE
        binding.btnFormatear.visibility = View.GONE
        procesandoTag = false
        permitirDeteccion = false
    } else {
        // The flags are reset after the diagnostic is shown, so detection stays off.
        mostrarDiagnostico(diagnostico)
        procesandoTag = false
        permitirDeteccion = false
    }
}
