/*
 * Resets the admin tools screen after a failed card read. It sets the error state and leaves only
 * the retry button visible among the actions. It also clears procesandoTag and permitirDeteccion.
 */
package com.rallenix.posberry.nfc

import com.rallenix.posberry.nfc.NFCAdminToolsActivity.EstadoUI

internal suspend fun NFCAdminToolsActivity.mostrarErrorLecturaClover() {
        actualizarEstado("Error leyendo tarjeta", EstadoUI.ERROR)
        binding.cardAcciones.visibility = android.view.View.VISIBLE
        binding.btnNuevaLectura.visibility = android.view.View.VISIBLE
        // The new-read button is relabelled so that it serves as the retry action.
        binding.btnNuevaLectura.text = "Reintentar"
        binding.btnRepararFirma.visibility = android.view.View.GONE
        binding.btnSyncCounter.visibility = android.view.View.GONE
        binding.btnRepararChecksum.visibility = android.view.View.GONE
        binding.btnRepararEmpresa.visibility = android.view.View.GONE
        binding.btnHistorial.visibility = android.view.View.GONE
        binding.btnFormatear.visibility = android.view.View.GONE
        procesandoTag = false
        permitirDeteccion = false
}
