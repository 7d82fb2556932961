package com.rallenix.posberry.impresoras

/**
 * Función para imprimir texto por WiFi
 */
suspend fun imprimirTextoWiFi(impresoras: Impresoras, texto: String) {
    // Does nothing if escposPrinter is null.
    impresoras.escposPrinter?.printText(texto)
}
