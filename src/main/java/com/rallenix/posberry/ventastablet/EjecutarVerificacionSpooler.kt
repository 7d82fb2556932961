package com.rallenix.posberry.ventastablet

/**
 * Verifica el estado del spooler.
 */
internal suspend fun VentasTabletActivity.ejecutarVerificacionSpooler() {
    // Uses the activity's spoolerHandler and returns nothing to the caller.
    verificaEstadoSpooler(this, spoolerHandler)
}
