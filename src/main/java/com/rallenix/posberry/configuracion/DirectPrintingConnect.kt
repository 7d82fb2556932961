/*
 * Connects the wrapped ESC/POS command printer when the object is called as a function.
 */
package com.rallenix.posberry.configuracion

import com.dantsu.escposprinter.EscPosPrinterCommands

class DirectPrintingConnect constructor(val printer: EscPosPrinterCommands) {
    /**
     * Always returns true once connect() comes back, and any exception from connect() reaches the
     * caller.
     */
    operator fun invoke(): Boolean {
        printer.connect()
        return true
    }
}
