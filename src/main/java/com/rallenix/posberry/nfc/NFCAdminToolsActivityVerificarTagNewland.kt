package com.rallenix.posberry.nfc

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Crea diagnóstico con los datos ya leídos del tag Newland
 * y lo muestra en el hilo principal.
 */
internal suspend fun NFCAdminToolsActivity.verificarTagNewlandOnReadComplete(tagData: NFCHelper.NFCTagData) {
    // Building the diagnosis runs on the caller's dispatcher. Only showing it switches to the main
    // thread.
    val diagnostico = crearDiagnosticoDesdeTagData(tagData)
    withContext(Dispatchers.Main) {
        mostrarDiagnostico(diagnostico)
    }
}
