package com.rallenix.posberry.soporteia.tools.handlers.printer

import android.accounts.Account

import com.clover.sdk.v1.printer.job.TextPrintJob

/** Imprime la página de prueba en una Clover. */
internal fun printCloverTestPage(printJob: TextPrintJob, handler: PrinterActionHandler, account: Account) {
    // The print uses the handler's app context and the given account.
    printJob.print(handler.appContext, account)
}
