package com.rallenix.posberry.ventas

import android.util.Log

import com.rallenix.posberry.LocalPOS

import kotlinx.coroutines.delay

/**
 * Limpia la URL del QR después de imprimir el ticket exitosamente
 */
suspend fun limpiarQrTrasImpresion() {
    // If the coroutine is cancelled during this 2000 ms wait, qrLlamadorURL is never cleared.
    delay(2000)

    val localPOS = LocalPOS.getLocalPOS()
    localPOS.qrLlamadorURL = null

    Log.d("Llamador", "QR URL limpiada después de imprimir exitosamente")
}
