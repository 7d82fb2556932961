package com.rallenix.posberry.impresoras

import com.dantsu.escposprinter.EscPosPrinterCommands

/**
 * Función auxiliar para imprimir texto USB
 */
fun imprimirTextoUsb(printer: EscPosPrinterCommands, texto: String) {
    // The caller must pass a printer whose connection is already open.
    printer.printText(texto)
}
