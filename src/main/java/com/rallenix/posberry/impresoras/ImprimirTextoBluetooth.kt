package com.rallenix.posberry.impresoras

import com.esc.PrinterHelper

/**
 * Función para imprimir texto por Bluetooth
 */
fun imprimirTextoBluetooth(texto: String) {
    // Goes through the library's static helper; this function does not check the connection.
    PrinterHelper.PrintText(texto)
}
