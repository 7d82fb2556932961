/*
 * Refreshes the spooler menu with the real flags while the service runs or files are queued;
 * otherwise both indicators go false, even if archivosAntiguosEnSpooler is true.
 */
package com.rallenix.posberry.ventastablet

/**
     * Actualiza el menú del spooler según su estado
     */
    internal fun verificaEstadoSpoolerAction(
        servicioIniciado: Boolean,
        archivosEnSpooler: Boolean,
        activity: VentasTabletActivity,
        archivosAntiguosEnSpooler: Boolean
    ) {
        if (servicioIniciado || archivosEnSpooler) {
            activity.actualizarMenuSpooler(archivosEnSpooler, archivosAntiguosEnSpooler)
        } else {
            activity.actualizarMenuSpooler(false, false)
        }
    }
