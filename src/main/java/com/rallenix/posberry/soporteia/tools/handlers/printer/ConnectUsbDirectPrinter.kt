package com.rallenix.posberry.soporteia.tools.handlers.printer

import com.dantsu.escposprinter.EscPosPrinterCommands

/** Conecta una impresora USB ESC/POS. Devuelve true si connect() no lanza excepción. */
internal fun connectUsbDirectPrinter(escPosPrinter: EscPosPrinterCommands): Boolean {
    // Failure shows up only as an exception from connect(), never as false.
    escPosPrinter.connect()
    return true
}
