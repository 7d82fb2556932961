/*
 * Connects a blocking printer query to a coroutine. run() asks the connector for the printer's
 * type details on whatever thread executes it, then resumes the continuation exactly once.
 */
package com.rallenix.posberry.productos

import com.clover.sdk.v1.printer.Printer
import com.clover.sdk.v1.printer.PrinterConnector
import kotlin.coroutines.Continuation

// Reanuda la continuación con el ancho en puntos de la impresora
class PrinterTypeDetailsRunnable(
    private val connector: PrinterConnector,
    private val printer: Printer,
    private val continuation: Continuation<Int>
) : Runnable {
    override fun run() {
        // Any exception from the query resumes the continuation with a failure, so the suspended
        // caller gets the exception thrown instead of staying suspended.
        try {
            val printerTypeDetails = connector.getPrinterTypeDetails(printer)
            val numDotsWidth = printerTypeDetails.numDotsWidth
            continuation.resumeWith(Result.success(numDotsWidth))
        } catch (e: Exception) {
            continuation.resumeWith(Result.failure(e))
        }
    }
}
